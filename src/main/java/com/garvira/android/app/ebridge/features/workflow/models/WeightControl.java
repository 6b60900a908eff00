/*
 * Adds nothing to EditBoxControl; it only gives that control a separate type.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

public final class WeightControl extends EditBoxControl {}
