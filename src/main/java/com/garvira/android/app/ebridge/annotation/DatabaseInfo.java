/*
 * Marker annotation without members, kept at runtime so reflection can find it.
 */
package com.garvira.android.app.ebridge.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DatabaseInfo {
}
