/*
 * Documented marker annotation with no members, kept at runtime so reflection can detect it.
 */
package com.garvira.android.app.ebridge.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScoped {
}
