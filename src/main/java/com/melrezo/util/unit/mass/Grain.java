/*
 * Converts a grain amount to other mass units by multiplying the inherited value by a
 * grain-to-target factor. The factors are built on 0.06479891 g per grain and 7000 grains per
 * pound.
 */
package com.melrezo.util.unit.mass;

import java.math.BigDecimal;

public class Grain extends AbstractMass {

    public Grain(double amount) {
        super("Grain", "gr", amount);
    }


    @Override
    public BigDecimal toKilogram() {
        return value.multiply(big(0.00006479891));
    }

    @Override
    public BigDecimal toGram() {
        return value.multiply(big(0.06479891));
    }

    @Override
    public BigDecimal toMicrogram() {
        return value.multiply(big(64798.91));
    }

    @Override
    public BigDecimal toCentigram() {
        return value.multiply(big(6.479891));
    }

    @Override
    public BigDecimal toMilligram() {
        return value.multiply(big(64.79891));
    }

    /**
     * The factor is 1/7000 cut to fifteen decimals, so 7000 gr gives 0.999999999999 lb rather than
     * exactly 1.
     */
    @Override
    public BigDecimal toPound() {
        return value.multiply(big(0.000142857142857));
    }

    @Override
    public BigDecimal toOunce() {
        return value.multiply(big(0.00228571428571));
    }

    /**
     * This is 1/196000, from 28 lb per quarter times 7000 gr per pound, so 196000 gr maps to about
     * 1 qrt.
     */
    @Override
    public BigDecimal toQuarter() {
        return value.multiply(big(0.000005102040816326531));
    }

    @Override
    public BigDecimal toTon() {
        return value.multiply(big(0.00000006479891));
    }

    @Override
    public BigDecimal toGrain() {
        return this.value;
    }

    /**
     * About 1/27.34375, the inverse of the Dram.toGrain factor.
     */
    @Override
    public BigDecimal toDram() {
        return value.multiply(big(0.0365714286));
    }
}
