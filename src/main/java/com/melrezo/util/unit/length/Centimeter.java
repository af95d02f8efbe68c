/*
 * Centimeter length unit.
 */
package com.melrezo.util.unit.length;

import java.math.BigDecimal;

public class Centimeter extends AbstractLength {

  public Centimeter(double value) {
    super("Centimeter", "cm", value);
  }

  /**
   * Each conversion except toCentimeter passes through round, giving ten decimal places. For
   * example, 100.0 cm to meters is 1.000 before rounding and 1.0000000000 after.
   */
  @Override
  public BigDecimal toFoot() {
    return round(value.multiply(big(.0328084)));
  }

  @Override
  public BigDecimal toYard() {
    return round(value.multiply(big(.01093613)));
  }

  @Override
  public BigDecimal toInch() {
    return round(value.multiply(big(.393701)));
  }

  @Override
  public BigDecimal toMeter() {
    return round(value.multiply(big(.01)));
  }

  @Override
  public BigDecimal toCentimeter() {
    return value;
  }

  @Override
  public BigDecimal toMillimeter() {
    return round(value.multiply(big(10)));
  }

  /**
   * big(.00001) becomes the string "1.0E-5", which the BigDecimal string constructor reads as an
   * exponent.
   */
  @Override
  public BigDecimal toKilometer() {
    return round(value.multiply(big(.00001)));
  }

  @Override
  public BigDecimal toMile() {
    return round(value.multiply(big(.00000621371)));
  }
}
