/*
 * Converts a dram amount to other mass units by scaling the inherited value with per-dram factors.
 * The metric factors follow from 1.7718452 g per dram, and the imperial ones from 16 dr per ounce
 * and 256 dr per pound.
 */
package com.melrezo.util.unit.mass;

import java.math.BigDecimal;

/** 1 dram = 1.771… g. */
public class Dram extends AbstractMass {

    public Dram(double amount) {
        super("Dram", "dr", amount);
    }

    @Override
    public BigDecimal toKilogram() {
        return value.multiply(big(0.0017718452));
    }

    @Override
    public BigDecimal toGram() {
        return value.multiply(big(1.7718452));
    }

    @Override
    public BigDecimal toMicrogram() {
        return value.multiply(big(1771845.2));
    }

    @Override
    public BigDecimal toCentigram() {
        return value.multiply(big(177.18452));
    }

    @Override
    public BigDecimal toMilligram() {
        return value.multiply(big(1771.8452));
    }

    /**
     * 0.00390625 is exactly 1/256, so 256 dr times this factor gives 1 lb.
     */
    @Override
    public BigDecimal toPound() {
        return value.multiply(big(0.00390625));
    }

    @Override
    public BigDecimal toOunce() {
        return value.multiply(big(0.0625));
    }

    @Override
    public BigDecimal toQuarter() {
        return value.multiply(big(0.00013950892857142857));
    }

    @Override
    public BigDecimal toTon() {
        return value.multiply(big(0.0000017718451953125));
    }

    /**
     * 27.34375 grains per dram is 437.5 grains per ounce divided by 16 drams per ounce.
     */
    @Override
    public BigDecimal toGrain() {
        return value.multiply(big(27.34375));
    }

    @Override
    public BigDecimal toDram() {
        return this.value;
    }
}
