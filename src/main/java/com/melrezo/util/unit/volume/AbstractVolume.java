package com.melrezo.util.unit.volume;

import com.melrezo.util.unit.AbstractUnit;

import java.math.BigDecimal;

/**
 * The base class for all volume types.
 */
public abstract class AbstractVolume extends AbstractUnit {

    /**
     * Constructor to be called by subclasses.
     *
     * @param unitName      The unit name
     * @param unitNameShort The unit name shortened
     * @param unitPerOunces The conversion factor
     */
    public AbstractVolume(String unitName, String unitNameShort, double unitPerOunces) {
        // The factor is passed to AbstractUnit exactly as given.
        super(unitName, unitNameShort, unitPerOunces);
    }

    /**
     * These methods have no access modifier, so only a subclass in this package can implement
     * them. A concrete subclass placed in another package will not compile. Each result is
     * returned as a BigDecimal.
     */
    abstract BigDecimal toBarrel();

    abstract BigDecimal toCentiliter();

    abstract BigDecimal toCubicCentimeter();

    abstract BigDecimal toCubicDecimeter();

    abstract BigDecimal toCubicFeet();

    abstract BigDecimal toCubicInch();

    abstract BigDecimal toCubicMeter();

    abstract BigDecimal toCubicMillimeter();

    abstract BigDecimal toCubicYards();

    abstract BigDecimal toCup();

    abstract BigDecimal toDeciliter();

    abstract BigDecimal toDram();

    abstract BigDecimal toGallon();

    abstract BigDecimal toGill();

    abstract BigDecimal toHectoLiter();

    abstract BigDecimal toLiter();

    abstract BigDecimal toMicroliter();

    abstract BigDecimal toMilliliter();

    abstract BigDecimal toMinim();

    abstract BigDecimal toOunce();

    abstract BigDecimal toPint();

    abstract BigDecimal toQuart();

    abstract BigDecimal toTablespoon();

    abstract BigDecimal toTeaspoon();
}
