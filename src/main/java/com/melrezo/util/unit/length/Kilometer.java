/*
 * Kilometer length unit with unrounded conversions. It uses the inherited label, which adds "s"
 * for values above one, as in "2.0 kilometers".
 */
package com.melrezo.util.unit.length;

import java.math.BigDecimal;

public class Kilometer extends AbstractLength {

  public Kilometer(double value) {
    super("Kilometer", "km", value);
  }

  @Override
  public BigDecimal toFoot() {
    return value.multiply(big(3280.84));
  }

  @Override
  public BigDecimal toYard() {
    return value.multiply(big(1093.61341732));
  }

  @Override
  public BigDecimal toInch() {
    return value.multiply(big(39370.1));
  }

  @Override
  public BigDecimal toMeter() {
    // big(1000) stringifies the promoted double as "1000.0", so 2.5 km gives 2500.00 m.
    return value.multiply(big(1000));
  }

  @Override
  public BigDecimal toCentimeter() {
    return value.multiply(big(100000));
  }

  @Override
  public BigDecimal toMillimeter() {
    return value.multiply(big(1000000));
  }

  @Override
  public BigDecimal toKilometer() {
    return value;
  }

  @Override
  public BigDecimal toMile() {
    return value.multiply(big(0.6213712));
  }
}
