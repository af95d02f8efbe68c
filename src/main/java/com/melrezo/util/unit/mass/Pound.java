/*
 * Converts a pound amount to other mass units. The metric factors scale 0.45359237 kg per pound by
 * powers of ten, and most imperial factors are whole ratios: 16 oz, 256 dr and 7000 gr per pound.
 */
package com.melrezo.util.unit.mass;

import java.math.BigDecimal;

public class Pound extends AbstractMass {

    public Pound(double amount) {
        super("Pound", "lb", amount);
    }

    @Override
    public BigDecimal toKilogram() {
        return value.multiply(big(0.45359237));
    }

    @Override
    public BigDecimal toGram() {
        return value.multiply(big(453.59237));
    }

    @Override
    public BigDecimal toMicrogram() {
        return value.multiply(big(453592370.0));
    }

    @Override
    public BigDecimal toCentigram() {
        return value.multiply(big(45359.237));
    }

    @Override
    public BigDecimal toMilligram() {
        return value.multiply(big(453592.37));
    }

    @Override
    public BigDecimal toPound() {
        return this.value;
    }

    @Override
    public BigDecimal toOunce() {
        return value.multiply(big(16.0));
    }

    /**
     * About 1/28, since a quarter is 28 lb; 14 lb gives about 0.5 qrt.
     */
    @Override
    public BigDecimal toQuarter() {
        return value.multiply(big(0.0357142857142857));
    }

    /**
     * 0.45359237 kg per pound divided by 1000 kg per ton.
     */
    @Override
    public BigDecimal toTon() {
        return value.multiply(big(0.00045359237));
    }

    @Override
    public BigDecimal toGrain() {
        return value.multiply(big(7000.0));
    }

    @Override
    public BigDecimal toDram() {
        return value.multiply(big(256.0));
    }
}
