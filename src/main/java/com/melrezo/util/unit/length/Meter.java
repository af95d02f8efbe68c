/*
 * Meter length unit with unrounded conversions and the inherited label.
 */
package com.melrezo.util.unit.length;

import java.math.BigDecimal;

public class Meter extends AbstractLength {

  public Meter(double value) {
    super("Meter", "m", value);
  }

  @Override
  public BigDecimal toFoot() {
    return value.multiply(big(3.28084));
  }

  @Override
  public BigDecimal toYard() {
    return value.multiply(big(1.093613));
  }

  @Override
  public BigDecimal toInch() {
    return value.multiply(big(39.3701));
  }

  @Override
  public BigDecimal toMeter() {
    return value;
  }

  @Override
  public BigDecimal toCentimeter() {
    // The factor becomes "100.0" via big, so 1.5 m gives 150.00 cm, with scale 1 plus 1.
    return value.multiply(big(100));
  }

  @Override
  public BigDecimal toMillimeter() {
    return value.multiply(big(1000));
  }

  @Override
  public BigDecimal toKilometer() {
    return value.multiply(big(0.001));
  }

  @Override
  public BigDecimal toMile() {
    return value.multiply(big(0.0006213712));
  }

}
