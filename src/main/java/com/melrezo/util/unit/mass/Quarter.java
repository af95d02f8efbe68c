/*
 * Converts a quarter amount to other mass units. A quarter is taken as 28 lb, so the imperial
 * factors are 28 times 16 oz, 256 dr or 7000 gr. The metric factors scale 12.70058636 kg per
 * quarter by powers of ten.
 */
package com.melrezo.util.unit.mass;

import java.math.BigDecimal;

public class Quarter extends AbstractMass {

    public Quarter(double amount) {
        super("Quarter", "qrt", amount);
    }

    @Override
    public BigDecimal toKilogram() {
        return value.multiply(big(12.70058636));
    }

    @Override
    public BigDecimal toGram() {
        return value.multiply(big(12700.58636));
    }

    @Override
    public BigDecimal toMicrogram() {
        return value.multiply(big(12700586360.0));
    }

    @Override
    public BigDecimal toCentigram() {
        return value.multiply(big(1270058.636));
    }

    @Override
    public BigDecimal toMilligram() {
        return value.multiply(big(12700586.36));
    }

    /**
     * 3 qrt times 28 gives 84 lb.
     */
    @Override
    public BigDecimal toPound() {
        return value.multiply(big(28.0));
    }

    @Override
    public BigDecimal toOunce() {
        return value.multiply(big(448.0));
    }

    @Override
    public BigDecimal toQuarter() {
        return this.value;
    }

    @Override
    public BigDecimal toTon() {
        return value.multiply(big(.01270058636));
    }

    /**
     * 28 lb times 7000 gr per pound gives 196000.
     */
    @Override
    public BigDecimal toGrain() {
        return value.multiply(big(196000.0));
    }

    /**
     * 28 lb times 256 dr per pound gives 7168.
     */
    @Override
    public BigDecimal toDram() {
        return value.multiply(big(7168.0));
    }

}
