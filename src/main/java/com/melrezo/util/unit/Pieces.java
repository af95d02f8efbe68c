/*
 * A count unit with no abbreviation whose label reads "1.0 piece" or "2.0 pieces".
 */
package com.melrezo.util.unit;

import com.melrezo.util.UiUtils;

import java.math.BigDecimal;

public class Pieces extends AbstractUnit {

  public Pieces(double value) {
    super("Pieces", null, value);
  }

  @Override
  public String getLabel() {
    // The plural is used only for values above one.
    return UiUtils.join(
        this.value, " ",
        value.compareTo(BigDecimal.ONE) > 0 ? name.toLowerCase() : "piece"
    );
  }
}
