/*
 * Converts an ounce amount to other mass units. The imperial factors are ratios: 16 oz per pound,
 * 16 dr per ounce, 437.5 gr per ounce, and 448 oz per quarter. The metric factors scale roughly
 * 28.35 g per ounce.
 */
package com.melrezo.util.unit.mass;

import java.math.BigDecimal;

public class Ounce extends AbstractMass {

    public Ounce(double amount) {
        super("Ounce", "oz", amount);
    }

    @Override
    public BigDecimal toKilogram() {
        return value.multiply(big(0.02834952));
    }

    @Override
    public BigDecimal toGram() {
        return value.multiply(big(28.34952));
    }

    @Override
    public BigDecimal toMicrogram() {
        return value.multiply(big(28349523.125));
    }

    @Override
    public BigDecimal toCentigram() {
        return value.multiply(big(2834.9523125));
    }

    @Override
    public BigDecimal toMilligram() {
        return value.multiply(big(28349.523125));
    }

    /**
     * 0.0625 is 1/16, so 8 oz gives 0.5 lb.
     */
    @Override
    public BigDecimal toPound() {
        return value.multiply(big(0.0625));
    }

    @Override
    public BigDecimal toOunce() {
        return this.value;
    }

    /**
     * About 1/448, since a quarter is 28 lb of 16 oz each.
     */
    @Override
    public BigDecimal toQuarter() {
        return value.multiply(big(0.002232142857142857));
    }

    @Override
    public BigDecimal toTon() {
        return value.multiply(big(0.000028349523125));
    }

    /**
     * 2 oz times 437.5 gives 875 gr.
     */
    @Override
    public BigDecimal toGrain() {
        return value.multiply(big(437.5));
    }

    @Override
    public BigDecimal toDram() {
        return value.multiply(big(16.0));
    }
}
