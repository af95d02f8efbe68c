package com.melrezo.util.unit;

import android.util.Log;

import com.melrezo.util.UiUtils;
import com.melrezo.util.unit.length.AbstractLength;
import com.melrezo.util.unit.length.Centimeter;
import com.melrezo.util.unit.length.Foot;
import com.melrezo.util.unit.length.Inch;
import com.melrezo.util.unit.length.Kilometer;
import com.melrezo.util.unit.length.Meter;
import com.melrezo.util.unit.length.Mile;
import com.melrezo.util.unit.length.Millimeter;
import com.melrezo.util.unit.length.Yard;
import com.melrezo.util.unit.mass.AbstractMass;
import com.melrezo.util.unit.mass.Centigram;
import com.melrezo.util.unit.mass.Dram;
import com.melrezo.util.unit.mass.Grain;
import com.melrezo.util.unit.mass.Gram;
import com.melrezo.util.unit.mass.Kilogram;
import com.melrezo.util.unit.mass.Microgram;
import com.melrezo.util.unit.mass.Milligram;
import com.melrezo.util.unit.mass.Ounce;
import com.melrezo.util.unit.mass.Pound;
import com.melrezo.util.unit.mass.Quarter;
import com.melrezo.util.unit.mass.Ton;

import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

/**
 * Base for a measured quantity: a fixed decimal value plus display name and abbreviation;
 * subclasses supply the conversions.
 */
public abstract class AbstractUnit implements Cloneable {
  protected final BigDecimal value;
  protected final String name;
  protected final String abbr;

  /**
   * Keys are the exact display labels; any label not listed here has no unit class.
   */
  static Map<String, Class<? extends AbstractUnit>> unitClassMap = new HashMap<String, Class<? extends AbstractUnit>>();

  static {
    unitClassMap.put("Pieces",            Pieces.class);

    // length units
    unitClassMap.put("ft (Foot)",         Foot.class);
    unitClassMap.put("yd (Yard)",         Yard.class);
    unitClassMap.put("in (Inch)",         Inch.class);
    unitClassMap.put("m (Meter)",         Meter.class);
    unitClassMap.put("cm (Centimeter)",   Centimeter.class);
    unitClassMap.put("mm (Millimeter)",   Millimeter.class);
    unitClassMap.put("km (Kilometer)",    Kilometer.class);
    unitClassMap.put("mi (Mile)",         Mile.class);

    // mass units
    unitClassMap.put("kg (Kilogram)",     Kilogram.class);
    unitClassMap.put("g (Gram)",          Gram.class);
    unitClassMap.put("mcg (Microgram)",   Microgram.class);
    unitClassMap.put("cg (Centigram)",    Centigram.class);
    unitClassMap.put("mg (Milligram)",    Milligram.class);
    unitClassMap.put("lb (Pound)",        Pound.class);
    unitClassMap.put("oz (Ounce)",        Ounce.class);
    unitClassMap.put("qrt (Quarter)",     Quarter.class);
    unitClassMap.put("t (Ton)",           Ton.class);
    unitClassMap.put("gr (Grain)",        Grain.class);
    unitClassMap.put("dr (Dram)",         Dram.class);
  }


  /**
   * Returns null for a label that is not registered.
   */
  public static Class<? extends AbstractUnit> getClassByLabel(String label){
    return unitClassMap.get(label);
  }

  /**
   * Returns String representation
   * of given Unit instance
   *
   * @return string representation for given unitRecord
   */
  public String getLabel(){
    // Adds "s" only for values above one, e.g. "2.0 meters" but "1.0 meter" and "0.5 meter".
    return UiUtils.join(this.value, " " ,this.name.toLowerCase(), value.compareTo(BigDecimal.ONE) > 0? "s" : "");
  }

  public AbstractUnit(String name, String abbr, double value) {
    this.name = name;
    this.abbr = abbr;
    // Stored through the double's string form, so 2 becomes 2.0 with scale 1.
    this.value = big(value);
  }

  /**
   * Helper function! Converts a double to BigDecimal
   * through its string form
   *
   * @param d - double value
   * @return BigDecimal
   */
  protected static BigDecimal big(double d) {
    // The string form keeps the short decimal, e.g. 0.1 stays 0.1 rather than the double's full
    // binary expansion. Tiny values arrive as "1.0E-6", which BigDecimal also parses.
    return new BigDecimal(String.valueOf(d));
  }

  /**
   * Automatically rounds given value
   *
   * @param value - BigDecimal value
   * @return round BigDecimal
   */
  protected static BigDecimal round(BigDecimal value) {
    // Ten places, half up, e.g. 0.00000000005 becomes 0.0000000001.
    final int DEFAULT_DECIMAL_SCALE = 10;
    return value.setScale(DEFAULT_DECIMAL_SCALE, RoundingMode.HALF_UP);
  }

  /**
   * Returns new Instance for given label
   *
   * @param value numeric value for unit
   * @param label unit's title
   * @return instance of the Unit
   */
  public static AbstractUnit getInstance(Double value, String label){
    Class<? extends AbstractUnit> c = getClassByLabel(label);
    try {
      // Takes the first public constructor; each unit class has one, taking a double, which the
      // boxed Double unwraps into. An unknown label or a failing constructor is logged and yields
      // null.
      Constructor<?> constructor = c.getConstructors()[0];
      return (AbstractUnit) constructor.newInstance(value);
    } catch (Exception e) {
      Log.e("getUnitInstance()", e.getMessage());
    }
    return null;
  }

  /**
   * Returns new Instance for given label
   *
   * @param value string value for unit
   * @param label unit's title
   * @return instance of the Unit
   */
  public static AbstractUnit getInstance(String value, String label){
    double d;
    try {
       // Text that is not a number becomes a value of 0.
       d = Double.valueOf(value);
    } catch (NumberFormatException e) {
      d = 0;
    }
    return getInstance(d, label);
  }

  public BigDecimal getValue(){
    return this.value;
  }

  public String getName(){
    return this.name;
  }

  /**
   * For given quantity units - recalculates  value from <code>fromQuantity</code> to target one <code>targetQuantity</code>
   * , and returns result as a BigDecimal
   * of units based on it's given unit
   *
   * @param targetQuantity - target Quantity
   * @param fromQuantity source quantity
   * @return result of conversion
   */
  public static BigDecimal convertQuantity2ToUnit1(AbstractUnit targetQuantity, AbstractUnit fromQuantity){
    // Both units must belong to the same family; a mass target with a length source throws
    // ClassCastException at the cast.
    BigDecimal result = null;
    // A Pieces target returns the source value unconverted, whatever its unit.
    if (targetQuantity instanceof Pieces)
      return fromQuantity.getValue();

    //Mass Units convertation
    if (targetQuantity instanceof AbstractMass){
      AbstractMass u1 = (AbstractMass) targetQuantity;
      AbstractMass u2 = (AbstractMass) fromQuantity;
      // The target's type picks the method and the source converts into it, e.g. target Kilogram,
      // source Gram calls toKilogram on the grams.
      if (u1 instanceof Kilogram){
        result = u2.toKilogram();
      } else if (u1 instanceof Gram) {
        result = u2.toGram();
      } else if (u1 instanceof Microgram) {
        result = u2.toMicrogram();
      } else if (u1 instanceof Centigram) {
        result = u2.toCentigram();
      } else if (u1 instanceof Milligram) {
        result = u2.toMilligram();
      } else if (u1 instanceof Pound) {
        result = u2.toPound();
      } else if (u1 instanceof Ounce) {
        result = u2.toOunce();
      } else if (u1 instanceof Quarter) {
        result = u2.toQuarter();
      } else if (u1 instanceof Ton) {
        result = u2.toTon();
      } else if (u1 instanceof Grain) {
        result = u2.toGrain();
      } else if (u1 instanceof Dram) {
        result = u2.toDram();
      }
    }

    //Length Units convertation
    if (targetQuantity instanceof AbstractLength){
      AbstractLength u1 = (AbstractLength) targetQuantity;
      AbstractLength u2 = (AbstractLength) fromQuantity;
      if (u1 instanceof Foot){
        result = u2.toFoot();
      } else if (u1 instanceof Yard) {
        result = u2.toYard();
      } else if (u1 instanceof Inch) {
        result = u2.toInch();
      } else if (u1 instanceof Meter) {
        result = u2.toMeter();
      } else if (u1 instanceof Centimeter) {
        result = u2.toCentimeter();
      } else if (u1 instanceof Millimeter) {
        result = u2.toMillimeter();
      } else if (u1 instanceof Kilometer) {
        result = u2.toKilometer();
      } else if (u1 instanceof Mile) {
        result = u2.toMile();
      }
    }

    // Null when the target is neither Pieces, mass nor length.
    return result;
  }

}
