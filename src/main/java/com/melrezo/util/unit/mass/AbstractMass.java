/*
 * Base for mass units: each subclass fixes a name and abbreviation, passes its amount to
 * AbstractUnit, and implements eleven conversions that return the amount in a target unit as a
 * BigDecimal. The accept method lets a MassVisitor compute a BigDecimal from any of these units.
 */
package com.melrezo.util.unit.mass;

import com.melrezo.MassVisitor;
import com.melrezo.util.unit.AbstractUnit;

import java.math.BigDecimal;

public abstract class AbstractMass extends AbstractUnit {

    public AbstractMass(String name, String abbreviation, double amount) {
        super(name, abbreviation, amount);
    }

    abstract public BigDecimal toKilogram();

    abstract public BigDecimal toGram();

    abstract public BigDecimal toMicrogram();

    abstract public BigDecimal toCentigram();

    abstract public BigDecimal toMilligram();

    abstract public BigDecimal toPound();

    abstract public BigDecimal toOunce();

    abstract public BigDecimal toQuarter();

    abstract public BigDecimal toTon();

    abstract public BigDecimal toGrain();

    abstract public BigDecimal toDram();

    /**
     * Here this has static type AbstractMass, so the visit overload that runs is the one accepting
     * AbstractMass, whichever subclass the object is.
     */
    public BigDecimal accept(MassVisitor massVisitor) {
        return massVisitor.visit(this);
    }
}
