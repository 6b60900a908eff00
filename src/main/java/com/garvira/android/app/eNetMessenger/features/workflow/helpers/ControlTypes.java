/*
 * Names the kinds of form control; the constants carry no number, so only their name and ordinal
 * set them apart.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.helpers;

public enum  ControlTypes {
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
