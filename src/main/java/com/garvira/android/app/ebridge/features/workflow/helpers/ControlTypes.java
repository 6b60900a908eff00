/*
 * Lists kinds of form control with no attached code, so only each constant's name and declaration
 * order tell them apart.
 */
package com.garvira.android.app.ebridge.features.workflow.helpers;

public enum ControlTypes {
    EditBox,
    CheckBox,
    RadioButtonGroup,
    Destinations,
    AttachmentControl,
    DateTimePicker,
    FastEdScoreControl,
    NihsScoreControl,
    TeamControl,
    MetricsControl,
    EventControl,
    Button,
    StackPanel,
    DateOfBirth,
    WeightControl
}
