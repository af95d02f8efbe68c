/*
 * Millimeter length unit with unrounded conversions and the inherited label.
 */
package com.melrezo.util.unit.length;

import java.math.BigDecimal;

public class Millimeter extends AbstractLength {

  public Millimeter(double value) {
    super("Millimeter", "mm", value);
  }

  @Override
  public BigDecimal toFoot() {
    return value.multiply(big(0.00328084));
  }

  @Override
  public BigDecimal toYard() {
    return value.multiply(big(0.001093613));
  }

  @Override
  public BigDecimal toInch() {
    return value.multiply(big(0.03937008));
  }

  @Override
  public BigDecimal toMeter() {
    return value.multiply(big(0.001));
  }

  @Override
  public BigDecimal toCentimeter() {
    return value.multiply(big(0.1));
  }

  @Override
  public BigDecimal toMillimeter() {
    return value;
  }

  @Override
  public BigDecimal toKilometer() {
    // Factors below 0.001 stringify in exponent form, here "1.0E-6", which the BigDecimal string
    // constructor accepts.
    return value.multiply(big(0.000001));
  }

  @Override
  public BigDecimal toMile() {
    return value.multiply(big(0.0000006213712));
  }
}
