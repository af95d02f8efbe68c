/*
 * Foot length unit. Its conversions are unrounded products, whose scale is the sum of the
 * operands' scales.
 */
package com.melrezo.util.unit.length;

import com.melrezo.util.UiUtils;

import java.math.BigDecimal;

/**
 * Unit of length.
 */
public class Foot extends AbstractLength {

  public Foot(double value) {
    super("Foot" , "ft", value);
  }

  @Override
  public BigDecimal toFoot() {
    return value;
  }

  /**
   * 3.0 ft times 0.33333333 gives 0.999999990 yards rather than exactly 1.
   */
  @Override
  public BigDecimal toYard() {
    return value.multiply(big(0.33333333));
  }

  @Override
  public BigDecimal toInch() {
    return value.multiply(big(12));
  }

  @Override
  public BigDecimal toMeter() {
    return value.multiply(big(.3048));
  }

  @Override
  public BigDecimal toCentimeter() {
    return value.multiply(big(30.48));
  }

  @Override
  public BigDecimal toMillimeter() {
    return value.multiply(big(304.8));
  }

  @Override
  public BigDecimal toKilometer() {
    return value.multiply(big(0.0003048));
  }

  @Override
  public BigDecimal toMile() {
    return value.multiply(big(0.0001893939));
  }

  /**
   * Values above one read "feet", so 2.0 gives "2.0 feet" while 1.0 and 0.5 give "1.0 foot" and
   * "0.5 foot".
   */
  @Override
  public String getLabel() {
    return UiUtils.join(value, " ", value.compareTo(BigDecimal.ONE)>0?"feet":name.toLowerCase());
  }

}
