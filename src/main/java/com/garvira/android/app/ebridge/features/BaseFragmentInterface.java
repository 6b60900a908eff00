/*
 * Single-method contract: onBackPressed() returns a boolean to its caller, and each implementer
 * sets its meaning.
 */
package com.garvira.android.app.ebridge.features;

public interface BaseFragmentInterface {
    boolean onBackPressed();
}
