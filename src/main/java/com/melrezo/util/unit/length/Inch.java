/*
 * Inch length unit with unrounded products as conversion results.
 */
package com.melrezo.util.unit.length;

import com.melrezo.util.UiUtils;

import java.math.BigDecimal;

/**
 * Unit of length.
 */
public class Inch extends AbstractLength {

  public Inch(double value) {
    super("Inch", "in", value);
  }

  @Override
  public BigDecimal toFoot() {
    // 12.0 in times 0.0833333 gives 0.99999960 ft, with scale 1 plus 7.
    return value.multiply(big(0.0833333));
  }

  @Override
  public BigDecimal toYard() {
    return value.multiply(big(0.0277777808));
  }

  @Override
  public BigDecimal toInch() {
    return value;
  }

  @Override
  public BigDecimal toMeter() {
    return value.multiply(big(0.0254));
  }

  @Override
  public BigDecimal toCentimeter() {
    return value.multiply(big(2.54));
  }

  @Override
  public BigDecimal toMillimeter() {
    return value.multiply(big(25.4));
  }

  @Override
  public BigDecimal toKilometer() {
    return value.multiply(big(0.0000254));
  }

  @Override
  public BigDecimal toMile() {
    return value.multiply(big(0.00001578283));
  }

  /**
   * For values above one "es" is added to the name, so 2.0 gives "2.0 inches" and 1.0 gives "1.0
   * inch".
   */
  @Override
  public String getLabel() {
    return UiUtils.join(value, " " ,this.name.toLowerCase(), value.compareTo(BigDecimal.ONE) > 0? "es" : "");
  }

}
