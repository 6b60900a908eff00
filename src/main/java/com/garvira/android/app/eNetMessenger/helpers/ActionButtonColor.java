/*
 * Keeps a color number and, when parseHexColor is called, splits its last eight hex digits into
 * four channel values from 0 to 255 that the getters return. Until that call all four channels are
 * 0, and the setters can overwrite any channel afterwards.
 */
package com.garvira.android.app.eNetMessenger.helpers;

import kotlin.e.b.j;

public final class ActionButtonColor {
    private final long hexInt;
    private int r;
    private int g;
    private int b;
    private int a;

    public ActionButtonColor(long hexInt) {
        this.hexInt = hexInt;
    }

    public final int getR() {
        return r;
    }

    public final void setR(int r) {
        this.r = r;
    }

    public final int getG() {
        return g;
    }

    public final void setG(int g) {
        this.g = g;
    }

    public final int getB() {
        return b;
    }

    public final void setB(int b) {
        this.b = b;
    }

    public final int getA() {
        return a;
    }

    public final void setA(int a) {
        this.a = a;
    }

    public final void parseHexColor() {
        String str = Long.toString(hexInt, kotlin.j.a.jn(16));
        j.f(str, "java.lang.Long.toString(this, checkRadix(radix))");
        // Prefixing eight zeros before cutting keeps leading zeros. For example, 0xFF0000 prints
        // as ff0000, becomes 00000000ff0000, and is cut to 00ff0000, giving r=0, g=255, b=0 and
        // a=0.
        String hexColor = "00000000" + str;
        // Last eight hex digits, read as RRGGBBAA
        CharSequence sequence = hexColor.subSequence(hexColor.length() - 8, hexColor.length());
        this.r = (Integer.parseInt(sequence.subSequence(0, 2).toString(), kotlin.j.a.jn(16)));
        this.g = (Integer.parseInt(sequence.subSequence(2, 4).toString(), kotlin.j.a.jn(16)));
        this.b = (Integer.parseInt(sequence.subSequence(4, 6).toString(), kotlin.j.a.jn(16)));
        this.a = (Integer.parseInt(sequence.subSequence(6, 8).toString(), kotlin.j.a.jn(16)));
    }
}
