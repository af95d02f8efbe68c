/*
 * Returns a mass as a BigDecimal by dispatching on the argument's static type. Each concrete-unit
 * overload calls that unit's own conversion method of matching name, such as toGram for a Gram.
 * The overload is picked at compile time, so callers must hold the concrete unit type to reach a
 * converting overload.
 */
package com.melrezo;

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

import java.math.BigDecimal;

public class MassVisitor {
    public BigDecimal visit(Kilogram unit) {
        return unit.toKilogram();
    }

    public BigDecimal visit(Gram unit) {
        return unit.toGram();
    }

    public BigDecimal visit(Microgram unit) {
        return unit.toMicrogram();
    }

    public BigDecimal visit(Centigram unit) {
        return unit.toCentigram();
    }

    public BigDecimal visit(Milligram unit) {
        return unit.toMilligram();
    }

    public BigDecimal visit(Pound unit) {
        return unit.toPound();
    }

    public BigDecimal visit(Ounce unit) {
        return unit.toOunce();
    }

    public BigDecimal visit(Quarter unit) {
        return unit.toQuarter();
    }

    public BigDecimal visit(Ton unit) {
        return unit.toTon();
    }

    public BigDecimal visit(Grain unit) {
        return unit.toGrain();
    }

    public BigDecimal visit(Dram unit) {
        return unit.toDram();
    }

    /**
     * Catch-all for a reference typed only as AbstractMass, including a concrete unit held through
     * that type; it returns null, so callers must handle a null result.
     */
    public BigDecimal visit(AbstractMass unit) {
        return null;
    }
}
