/*
 * Converts a milligram amount to other mass units. Each factor is the matching per-gram factor
 * divided by 1000, for example 0.001 g and 0.0154323584 gr per milligram.
 */
package com.melrezo.util.unit.mass;

import java.math.BigDecimal;

public class Milligram extends AbstractMass {

    public Milligram(double amount) {
        super("Milligram", "mg", amount);
    }


    @Override
    public BigDecimal toKilogram() {
        return value.multiply(big(0.000001));
    }

    @Override
    public BigDecimal toGram() {
        return value.multiply(big(0.001));
    }

    @Override
    public BigDecimal toMicrogram() {
        return value.multiply(big(1000.0));
    }

    /**
     * A milligram is a tenth of a centigram, so 25 mg gives 2.5 cg.
     */
    @Override
    public BigDecimal toCentigram() {
        return value.multiply(big(0.1));
    }

    @Override
    public BigDecimal toMilligram() {
        return this.value;
    }

    @Override
    public BigDecimal toPound() {
        return value.multiply(big(0.00000220462262));
    }

    @Override
    public BigDecimal toOunce() {
        return value.multiply(big(0.0000352739619));
    }

    @Override
    public BigDecimal toQuarter() {
        return value.multiply(big(0.000000078736522209));
    }

    /**
     * 1e-6 kg per milligram divided by 1000 kg per ton gives the 1e-9 factor.
     */
    @Override
    public BigDecimal toTon() {
        return value.multiply(big(0.000000001));
    }

    @Override
    public BigDecimal toGrain() {
        return value.multiply(big(0.0154323584));
    }

    @Override
    public BigDecimal toDram() {
        return value.multiply(big(0.000564383391));
    }
}
