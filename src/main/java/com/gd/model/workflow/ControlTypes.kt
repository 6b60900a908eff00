/*
 * Enumerates the kinds of control a workflow form can hold: text, choice and date inputs, score
 * controls, team, destination and event controls, and layout elements.
 */
package com.gd.model.workflow

enum class ControlTypes {
    EditBox,
    CheckBox,
    RadioButtonGroup,
    Dropdown,
    Destinations,
    AttachmentControl,
    DateTimePicker,
    FastEdScoreControl,
    NihsScoreControl,
    RaceScoreControl,
    CustomScoreControl,
    TeamControl,
    MetricsControl,
    EventControl,
    Button,
    StackPanel,
    DateOfBirth,
    WeightControl
}
