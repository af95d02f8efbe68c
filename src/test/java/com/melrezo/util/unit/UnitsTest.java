/*
 * Tests for AbstractUnit: getInstance turns a quantity string and a unit label into an instance of
 * the matching unit class. convertQuantity2ToUnit1 expresses one unit's quantity in another unit.
 * getLabel renders the value with the unit name in singular or plural.
 */
package com.melrezo.util.unit;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

import org.junit.Test;

/** The units as CompareFragment uses them (J15). */
public class UnitsTest {

    /**
     * Builds unit one with quantity 1 and unit two with the given quantity, so the result is that
     * quantity measured in unit one; for example, 500 g into kg gives 0.5.
     */
    private static BigDecimal convert(String quantity2, String label2, String label1) {
        return AbstractUnit.convertQuantity2ToUnit1(AbstractUnit.getInstance("1", label1), AbstractUnit.getInstance(quantity2, label2));
    }

    private static void assertNear(String expected, BigDecimal actual) {
        // BigDecimal equality also compares scale, so the result is rounded half-up to the
        // expected value's scale; for example, "2.20462" has scale 5.
        assertEquals(new BigDecimal(expected), actual.setScale(new BigDecimal(expected).scale(), RoundingMode.HALF_UP));
    }

    @Test
    public void everyLabelGivesItsUnitWithTheValue() {
        // Walks every entry of unitClassMap, so a newly registered label is checked without
        // editing this test.
        for (Map.Entry<String, Class<? extends AbstractUnit>> entry : AbstractUnit.unitClassMap.entrySet()) {
            AbstractUnit unit = AbstractUnit.getInstance("2.5", entry.getKey());
            assertEquals(entry.getValue(), unit.getClass());
            assertEquals(new BigDecimal("2.5"), unit.getValue());
        }
        // An unparseable quantity must become zero with scale 1, that is 0.0 rather than 0.
        assertEquals(BigDecimal.ZERO.setScale(1), AbstractUnit.getInstance("abc", "Pieces").getValue());
    }

    @Test
    public void quantityTwoConvertsIntoUnitOne() {
        assertNear("0.5", convert("500", "g (Gram)", "kg (Kilogram)"));
        assertNear("2.20462", convert("1", "kg (Kilogram)", "lb (Pound)"));
        assertNear("3.048", convert("10", "ft (Foot)", "m (Meter)"));
        assertNear("1.609", convert("1", "mi (Mile)", "km (Kilometer)"));
        // Pieces from kilograms is expected to keep the quantity as it is.
        assertNear("7", convert("7", "kg (Kilogram)", "Pieces"));
    }

    @Test
    public void massesAgreeInQuartersOf28PoundsAndTonsOf1000Kilograms() {
        String[][] oneGram = {{"0.001", "kg (Kilogram)"}, {"1", "g (Gram)"}, {"100", "cg (Centigram)"},
                {"1000", "mg (Milligram)"}, {"1000000", "mcg (Microgram)"}};
        for (String[] mass : oneGram) {
            // A quarter is 28 lb, about 12700.586 g, so 1 g is 1/12700.586, about 0.0000787365
            // qrt.
            assertNear("0.0000787365", convert(mass[0], mass[1], "qrt (Quarter)"));
        }
        String[][] oneQuarter = {{"28", "lb (Pound)"}, {"448", "oz (Ounce)"}, {"196000", "gr (Grain)"}, {"7168", "dr (Dram)"}};
        for (String[] mass : oneQuarter) {
            assertNear("1.00000", convert(mass[0], mass[1], "qrt (Quarter)"));
            // 28 lb is about 12.70059 kg, and divided by 1000 that is 0.0127006 t.
            assertNear("0.0127006", convert(mass[0], mass[1], "t (Ton)"));
        }
    }

    @Test
    public void labelsTakeTheirPlurals() {
        // The value is shown with one decimal; 1 and 0.5 take the singular, while 2 and 3 take the
        // plural.
        assertEquals("2.0 feet", AbstractUnit.getInstance("2", "ft (Foot)").getLabel());
        assertEquals("1.0 foot", AbstractUnit.getInstance("1", "ft (Foot)").getLabel());
        assertEquals("2.0 inches", AbstractUnit.getInstance("2", "in (Inch)").getLabel());
        assertEquals("0.5 inch", AbstractUnit.getInstance("0.5", "in (Inch)").getLabel());
        assertEquals("3.0 pieces", AbstractUnit.getInstance("3", "Pieces").getLabel());
        assertEquals("1.0 piece", AbstractUnit.getInstance("1", "Pieces").getLabel());
        assertEquals("2.0 grams", AbstractUnit.getInstance("2", "g (Gram)").getLabel());
        assertEquals("1.0 meter", AbstractUnit.getInstance("1", "m (Meter)").getLabel());
    }
}
