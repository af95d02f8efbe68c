/*
 * Mile length unit with unrounded conversions and the inherited label.
 */
package com.melrezo.util.unit.length;

import java.math.BigDecimal;

public class Mile extends AbstractLength {

  public Mile(double value) {
    super("Mile", "mi", value);
  }

  @Override
  public BigDecimal toFoot() {
    // 2.0 mi times 5280.0 gives 10560.00 ft.
    return value.multiply(big(5280));
  }

  @Override
  public BigDecimal toYard() {
    return value.multiply(big(1760));
  }

  @Override
  public BigDecimal toInch() {
    return value.multiply(big(63360));
  }

  @Override
  public BigDecimal toMeter() {
    return value.multiply(big(1609.344));
  }

  @Override
  public BigDecimal toCentimeter() {
    return value.multiply(big(160934.4));
  }

  @Override
  public BigDecimal toMillimeter() {
    return value.multiply(big(1609344));
  }

  @Override
  public BigDecimal toKilometer() {
    return value.multiply(big(1.609344));
  }

  @Override
  public BigDecimal toMile() {
    return value;
  }
}
