/*
 * Converts a centigram amount to other mass units by multiplying the inherited value by a fixed
 * factor. Each factor is the number of target units per centigram, so 1 cg is 0.01 g or 10 mg.
 */
package com.melrezo.util.unit.mass;

import java.math.BigDecimal;

public class Centigram extends AbstractMass {

    public Centigram(double amount) {
        super("Centigram", "cg", amount);
    }

    @Override
    public BigDecimal toKilogram() {
        return value.multiply(big(0.00001));
    }

    @Override
    public BigDecimal toGram() {
        return value.multiply(big(0.01));
    }

    @Override
    public BigDecimal toMicrogram() {
        return value.multiply(big(10000.0));
    }

    /**
     * Returns the stored value itself with no multiplication; BigDecimal is immutable, so callers
     * cannot change it through the result.
     */
    @Override
    public BigDecimal toCentigram() {
        return value;
    }

    /**
     * Uses the BigDecimal.TEN constant instead of big, so the factor is exact: 5 cg gives 50 mg.
     */
    @Override
    public BigDecimal toMilligram() {
        return value.multiply(BigDecimal.TEN);
    }

    @Override
    public BigDecimal toPound() {
        return value.multiply(big(0.0000220462262));
    }

    @Override
    public BigDecimal toOunce() {
        return value.multiply(big(0.000352739619));
    }

    @Override
    public BigDecimal toQuarter() {
        return value.multiply(big(0.00000078736522209));
    }

    /**
     * 1 cg is 1e-5 kg, and a ton here is 1000 kg (see Ton.toKilogram), which gives the 1e-8
     * factor.
     */
    @Override
    public BigDecimal toTon() {
        return value.multiply(big(0.00000001));
    }

    @Override
    public BigDecimal toGrain() {
        return value.multiply(big(0.154323584));
    }

    @Override
    public BigDecimal toDram() {
        return value.multiply(big(0.00564383391));
    }
}
