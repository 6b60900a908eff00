/*
 * Marker annotation with no members, kept at run time for reflection.
 */
package com.garvira.android.app.eNetMessenger.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationContext {
}
