/*
 * Holds a color given as a long and splits it into four 8-bit channels when parseHexColor runs.
 * The channel getters return 0 until that call. Each setter changes one channel and leaves the
 * stored long as it was.
 */
package com.garvira.android.app.ebridge.helpers;

import kotlin.e.b.i;
import kotlin.j.a_2;

public final class ActionButtonColor {
   public ActionButtonColor(long hexInt) {
      this.hexInt = hexInt;
   }

   // Splits the value into RRGGBBAA components, left-padding it to eight hex digits
   public final void parseHexColor() {
      String beginHeader = "00000000";
      String hexCode = Long.toString(this.hexInt, a_2.ge(16));
      i.f(hexCode, "java.lang.Long.toString(this, checkRadix(radix))");
      String data = beginHeader + hexCode;
      // Only the low eight hex digits are kept, so longer values lose their high digits. For
      // example, 0xFF8000 gives "ff8000", which pads to "00ff8000" and yields red 0, green 255,
      // blue 128 and alpha 0.
      int startIndexForData = data.length() - 8;
      CharSequence hexColor = data.subSequence(startIndexForData, data.length());
      CharSequence component = hexColor.subSequence(0, 2);
      this.red = Integer.parseInt(component.toString(), a_2.ge(16));
      component = hexColor.subSequence(2, 4);
      this.green = Integer.parseInt(component.toString(), a_2.ge(16));
      component = hexColor.subSequence(4, 6);
      this.blue = Integer.parseInt(component.toString(), a_2.ge(16));
      component = hexColor.subSequence(6, 8);
      this.alpha = Integer.parseInt(component.toString(), a_2.ge(16));
   }

   public final int getA() {
      return this.alpha;
   }

   public final int getB() {
      return this.blue;
   }

   public final int getG() {
      return this.green;
   }

   public final int getR() {
      return this.red;
   }

   public final void setA(int alpha) {
      this.alpha = alpha;
   }

   public final void setB(int blue) {
      this.blue = blue;
   }

   public final void setG(int green) {
      this.green = green;
   }

   public final void setR(int red) {
      this.red = red;
   }

   private int alpha;
   private int blue;
   private int green;
   /**
    * Fixed at construction, so calling parseHexColor again always resets the channels to the same
    * values and undoes any setter changes.
    */
   private final long hexInt;
   private int red;
}
