/*
 * Declares an empty public class with only a no-argument constructor.
 */
package com.garvira.android.app.ebridge;

public class DataBindingInfo {

    public DataBindingInfo() {
    }
}
