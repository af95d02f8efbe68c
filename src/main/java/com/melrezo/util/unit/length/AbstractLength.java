/*
 * Base for length units. Each subclass converts its own value into every length unit and returns
 * the value unchanged for its own unit.
 */
package com.melrezo.util.unit.length;

import com.melrezo.util.unit.AbstractUnit;

import java.math.BigDecimal;

public abstract class AbstractLength extends AbstractUnit {

  public AbstractLength(String name, String abbr, double value) {
    super(name, abbr, value);
  }

  public abstract BigDecimal toFoot();
  public abstract BigDecimal toYard();
  public abstract BigDecimal toInch();
  public abstract BigDecimal toMeter();
  public abstract BigDecimal toCentimeter();
  public abstract BigDecimal toMillimeter();
  public abstract BigDecimal toKilometer();
  public abstract BigDecimal toMile();

}
