/*
 * Converts a ton amount to other mass units, with a ton taken as 1000 kg. The metric factors are
 * powers of ten, and the imperial ones are about 1000 times the per-kilogram factors, for example
 * 2204.622621848776 lb per ton.
 */
package com.melrezo.util.unit.mass;

import java.math.BigDecimal;

public class Ton extends AbstractMass {

    public Ton(double amount) {
        super("Ton", "t", amount);
    }

    @Override
    public BigDecimal toKilogram() {
        return value.multiply(big(1000.0));
    }

    @Override
    public BigDecimal toGram() {
        return value.multiply(big(1000000.0));
    }

    @Override
    public BigDecimal toMicrogram() {
        return value.multiply(big(1000000000000.0));
    }

    @Override
    public BigDecimal toCentigram() {
        return value.multiply(big(100000000.0));
    }

    @Override
    public BigDecimal toMilligram() {
        return value.multiply(big(1000000000.0));
    }

    @Override
    public BigDecimal toPound() {
        return value.multiply(big(2204.622621848776));
    }

    @Override
    public BigDecimal toOunce() {
        return value.multiply(big(35273.96194958));
    }

    /**
     * This is Kilogram.toQuarter's factor times 1000, so 2 t gives about 157.47 qrt.
     */
    @Override
    public BigDecimal toQuarter() {
        return value.multiply(big(78.736522209));
    }

    /**
     * Returns the stored value itself, because the object was built in tons.
     */
    @Override
    public BigDecimal toTon() {
        return this.value;
    }

    @Override
    public BigDecimal toGrain() {
        return value.multiply(big(15432358.352941431));
    }

    @Override
    public BigDecimal toDram() {
        return value.multiply(big(564383.391193287));
    }
}
