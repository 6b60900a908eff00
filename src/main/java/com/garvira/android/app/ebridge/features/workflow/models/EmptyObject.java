/*
 * Declares no fields or methods, so every instance holds no data.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

public final class EmptyObject {
}
