/*
 * An EditBoxControl subtype that adds no fields or methods of its own.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

public final class WeightControl extends EditBoxControl {
}
