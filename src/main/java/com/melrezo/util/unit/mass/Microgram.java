/*
 * Converts a microgram amount to other mass units. Each factor is the matching per-gram factor
 * divided by one million, for example 0.000001 g and 0.0000154323584 gr per microgram.
 */
package com.melrezo.util.unit.mass;

import java.math.BigDecimal;

public class Microgram extends AbstractMass {

    public Microgram(double amount) {
        super("Microgram", "mcg", amount);
    }


    @Override
    public BigDecimal toKilogram() {
        return value.multiply(big(0.000000001));
    }

    @Override
    public BigDecimal toGram() {
        return value.multiply(big(0.000001));
    }

    @Override
    public BigDecimal toMicrogram() {
        return this.value;
    }

    @Override
    public BigDecimal toCentigram() {
        return value.multiply(big(0.0001));
    }

    /**
     * 2000 mcg times 0.001 gives 2 mg.
     */
    @Override
    public BigDecimal toMilligram() {
        return value.multiply(big(0.001));
    }

    @Override
    public BigDecimal toPound() {
        return value.multiply(big(0.00000000220462262));
    }

    @Override
    public BigDecimal toOunce() {
        return value.multiply(big(0.0000000352739619));
    }

    @Override
    public BigDecimal toQuarter() {
        return value.multiply(big(0.000000000078736522209));
    }

    /**
     * 1e-12 follows from 1e-9 kg per microgram and 1000 kg per ton.
     */
    @Override
    public BigDecimal toTon() {
        return value.multiply(big(0.000000000001));
    }

    @Override
    public BigDecimal toGrain() {
        return value.multiply(big(0.0000154323584));
    }

    @Override
    public BigDecimal toDram() {
        return value.multiply(big(0.000000564383391));
    }
}
