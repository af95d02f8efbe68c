/*
 * Static UI helpers: vertically centred toasts in long or short length, string joining and a null
 * test.
 */
package com.melrezo.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class UiUtils {

  public static void showMessage(String message, Context context) {
    showMessageInternal(message, context, Toast.LENGTH_LONG);
  }

  public static void showQuickMessage(String message, Context context) {
    showMessageInternal(message, context, Toast.LENGTH_SHORT);
  }

  private static void showMessageInternal(String message, Context context, int length) {
    Toast toast = Toast.makeText(context, message, length);
    // Both public toast methods share this placement, centred vertically with no offset.
    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
    toast.show();
  }

  public static String join(Object... args) {
    StringBuilder sb = new StringBuilder();
    // Each argument goes through StringBuilder.append(Object), so a null argument appears as
    // "null".
    for (Object o : args)
      sb.append(o);
    return sb.toString();
  }

  /**
   * Helper method to check if value is not null
   */
  public static boolean nonNull(Object o) {
    return o != null;
  }

}
