/*
 * Source-retention marker annotation with no members, discarded at compile time.
 */
package us.zoom.prism.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StateDescriptionType {
}
