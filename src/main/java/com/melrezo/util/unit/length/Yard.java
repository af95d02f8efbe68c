/*
 * Yard length unit with unrounded conversions and the inherited label.
 */
package com.melrezo.util.unit.length;

import java.math.BigDecimal;

public class Yard extends AbstractLength {

  public Yard(double value) {
    super("Yard", "yd", value);
  }

  @Override
  public BigDecimal toFoot() {
    // The factor becomes "3.0" via big, so 2.0 yd gives 6.00 ft.
    return value.multiply(big(3));
  }

  @Override
  public BigDecimal toYard() {
    return value;
  }

  @Override
  public BigDecimal toInch() {
    return value.multiply(big(36));
  }

  @Override
  public BigDecimal toMeter() {
    return value.multiply(big(0.9144));
  }

  @Override
  public BigDecimal toCentimeter() {
    return value.multiply(big(91.44));
  }

  @Override
  public BigDecimal toMillimeter() {
    return value.multiply(big(914.4));
  }

  @Override
  public BigDecimal toKilometer() {
    return value.multiply(big(0.0009144));
  }

  @Override
  public BigDecimal toMile() {
    return value.multiply(big(0.0005681818));
  }
}
