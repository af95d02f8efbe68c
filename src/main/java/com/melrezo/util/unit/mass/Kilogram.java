/*
 * Converts a kilogram amount to other mass units by multiplying the inherited value by a factor.
 * These factors are the per-gram ones scaled by 1000, for example 2.20462262185 lb here against
 * 0.00220462262185 in Gram.
 */
package com.melrezo.util.unit.mass;

import java.math.BigDecimal;

public class Kilogram extends AbstractMass {

    public Kilogram(double amount) {
        super("Kilogram", "kg", amount);
    }

    @Override
    public BigDecimal toKilogram() {
        return this.value;
    }

    /**
     * 2.5 kg times 1000 gives 2500 g.
     */
    @Override
    public BigDecimal toGram() {
        return value.multiply(big(1000.0));
    }

    @Override
    public BigDecimal toMicrogram() {
        return value.multiply(big(1000000000.0));
    }

    @Override
    public BigDecimal toCentigram() {
        return value.multiply(big(100000.0));
    }

    @Override
    public BigDecimal toMilligram() {
        return value.multiply(big(1000000.0));
    }

    @Override
    public BigDecimal toPound() {
        return value.multiply(big(2.20462262185));
    }

    @Override
    public BigDecimal toQuarter() {
        return value.multiply(big(0.078736522209));
    }

    @Override
    public BigDecimal toOunce() {
        return value.multiply(big(35.2739619496));
    }

    /**
     * 1 t is 1000 kg, so 250 kg gives 0.25 t.
     */
    @Override
    public BigDecimal toTon() {
        return value.multiply(big(0.001));
    }

    @Override
    public BigDecimal toGrain() {
        return value.multiply(big(15432.3584));
    }

    @Override
    public BigDecimal toDram() {
        return value.multiply(big(564.383391));
    }
}
