/*
 * Converts a gram amount to other mass units. The metric factors are powers of ten; the imperial
 * factors are per-gram values, so 453.59237 g times the toPound factor gives about 1 lb.
 */
package com.melrezo.util.unit.mass;

import java.math.BigDecimal;

public class Gram extends AbstractMass {

    public Gram(double amount) {
        super("Gram", "g", amount);
    }

    /**
     * 500 g times 0.001 gives 0.5 kg.
     */
    @Override
    public BigDecimal toKilogram() {
        return value.multiply(big(0.001));
    }

    @Override
    public BigDecimal toGram() {
        return this.value;
    }

    @Override
    public BigDecimal toMicrogram() {
        return value.multiply(big(1000000.0));
    }

    @Override
    public BigDecimal toCentigram() {
        return value.multiply(big(100.0));
    }

    @Override
    public BigDecimal toMilligram() {
        return value.multiply(big(1000.0));
    }

    @Override
    public BigDecimal toPound() {
        return value.multiply(big(0.00220462262185));
    }

    @Override
    public BigDecimal toOunce() {
        return value.multiply(big(0.0352739619496));
    }

    @Override
    public BigDecimal toQuarter() {
        return value.multiply(big(0.000078736522209));
    }

    /**
     * A ton here is 1000 kg, so one gram is 1e-6 t.
     */
    @Override
    public BigDecimal toTon() {
        return value.multiply(big(0.000001));
    }

    @Override
    public BigDecimal toGrain() {
        return value.multiply(big(15.4323584));
    }

    @Override
    public BigDecimal toDram() {
        return value.multiply(big(0.564383391));
    }
}
