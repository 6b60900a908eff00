/*
 * Chooses the concrete Control model class for one JSON object from its type field, calls the
 * context with that same JSON and the chosen class, and returns the result as a Control. The type
 * text is resolved through ControlTypes.valueOf and a switch that maps each handled constant to
 * one model class. When the input, its type field or the context is null, a new plain Control is
 * returned instead.
 */
package com.garvira.android.app.ebridge.features.workflow.helpers.deserializer;

import com.garvira.android.app.ebridge.features.workflow.helpers.ControlTypes;
import com.garvira.android.app.ebridge.features.workflow.models.AttachmentControl;
import com.garvira.android.app.ebridge.features.workflow.models.ButtonControl;
import com.garvira.android.app.ebridge.features.workflow.models.CheckBoxControl;
import com.garvira.android.app.ebridge.features.workflow.models.Control;
import com.garvira.android.app.ebridge.features.workflow.models.DateOfBirthControl;
import com.garvira.android.app.ebridge.features.workflow.models.DateTimePickerControl;
import com.garvira.android.app.ebridge.features.workflow.models.DestinationControl;
import com.garvira.android.app.ebridge.features.workflow.models.EditBoxControl;
import com.garvira.android.app.ebridge.features.workflow.models.EventControl;
import com.garvira.android.app.ebridge.features.workflow.models.FastEdScoreControl;
import com.garvira.android.app.ebridge.features.workflow.models.MetricsControl;
import com.garvira.android.app.ebridge.features.workflow.models.NihsScoreControl;
import com.garvira.android.app.ebridge.features.workflow.models.RadioButtonGroupControl;
import com.garvira.android.app.ebridge.features.workflow.models.StackPanelControl;
import com.garvira.android.app.ebridge.features.workflow.models.TeamControl;
import com.garvira.android.app.ebridge.features.workflow.models.WeightControl;
import com.google.gson.j;
import com.google.gson.k;
import com.google.gson.l;
import com.google.gson.n;

import java.lang.reflect.Type;

import kotlin.NoWhenBranchMatchedException;
import kotlin.e.b.i;

/**
 * Has no fields, so an instance keeps no state between calls.
 */
public final class ControlDeserializer implements k<Control> {
    @Override
    public final Control deserialize(l json, Type type, j context) {
        String typeName;
        // Starts as null so that a null anywhere along the chain below leaves it null, which skips
        // the switch and leads to the plain Control fallback.
        typeName = null;
        // Each step is guarded by a null check rather than failing, so a null json yields an empty
        // Control instead of an exception.
        n jsonObject = json != null ? json.Ar() : null;
        l typeElement = jsonObject != null ? jsonObject.cg("type") : null;
        if (typeElement != null) {
            typeName = typeElement.Aq();
        }

        // Both values are needed: every branch calls the context, and the name selects the branch.
        // If either one is null, execution goes past the switch to new Control().
        if (context != null && typeName != null) {
            // valueOf matches exact, case-sensitive constant names; an unknown type string throws
            // IllegalArgumentException out of this method instead of reaching the fallback.
            ControlTypes controlType = ControlTypes.valueOf(typeName);
            switch (controlType) {

                // Every branch follows one pattern: the same unmodified json goes to the context
                // with one model class, and the result is returned cast to Control. For example,
                // "type":"EditBox" gives an EditBoxControl.
                case EditBox: {
                    Object deserialize = context.b(json, EditBoxControl.class);
                    i.f(deserialize, "context.deserialize(json…itBoxControl::class.java)");
                    return (Control) deserialize;
                }
                case CheckBox: {
                    Object deserialize = context.b(json, CheckBoxControl.class);
                    i.f(deserialize, "context.deserialize(json…ckBoxControl::class.java)");
                    return (Control) deserialize;
                }
                case RadioButtonGroup: {
                    Object deserialize = context.b(json, RadioButtonGroupControl.class);
                    i.f(deserialize, "context.deserialize(json…GroupControl::class.java)");
                    return (Control) deserialize;
                }
                // The JSON type must equal the constant name, which is not always the class name:
                // "Destinations" maps to DestinationControl and "EditBox" maps to EditBoxControl,
                // while "AttachmentControl" keeps the suffix.
                case Destinations: {
                    Object deserialize = context.b(json, DestinationControl.class);
                    i.f(deserialize, "context.deserialize(json…ationControl::class.java)");
                    return (Control) deserialize;
                }
                case AttachmentControl: {
                    Object deserialize = context.b(json, AttachmentControl.class);
                    i.f(deserialize, "context.deserialize(json…hmentControl::class.java)");
                    return (Control) deserialize;
                }
                case DateTimePicker: {
                    Object deserialize = context.b(json, DateTimePickerControl.class);
                    i.f(deserialize, "context.deserialize(json…ickerControl::class.java)");
                    return (Control) deserialize;
                }
                // FastEdScoreControl and NihsScoreControl are separate constants with separate
                // model classes, so a new score control needs both a constant and a case of its
                // own.
                case FastEdScoreControl: {
                    Object deserialize =  context.b(json, FastEdScoreControl.class);
                    i.f(deserialize, "context.deserialize(json…ScoreControl::class.java)");
                    return (Control) deserialize;
                }
                case NihsScoreControl: {
                    Object deserialize =  context.b(json, NihsScoreControl.class);
                    i.f(deserialize, "context.deserialize(json…ScoreControl::class.java)");
                    return (Control) deserialize;
                }
                case TeamControl: {
                    Object deserialize = context.b(json, TeamControl.class);
                    i.f(deserialize, "context.deserialize(json, TeamControl::class.java)");
                    return (Control) deserialize;
                }
                case MetricsControl: {
                    Object deserialize = context.b(json, MetricsControl.class);
                    i.f(deserialize, "context.deserialize(json…tricsControl::class.java)");
                    return (Control) deserialize;
                }
                case EventControl: {
                    Object deserialize = context.b(json, EventControl.class);
                    i.f(deserialize, "context.deserialize(json…EventControl::class.java)");
                    return (Control) deserialize;
                }
                case Button: {
                    Object deserialize = context.b(json, ButtonControl.class);
                    i.f(deserialize, "context.deserialize(json…uttonControl::class.java)");
                    return (Control) deserialize;
                }
                case StackPanel: {
                    Object deserialize = context.b(json, StackPanelControl.class);
                    i.f(deserialize, "context.deserialize(json…PanelControl::class.java)");
                    return (Control) deserialize;
                }
                // DateOfBirth and WeightControl differ again in whether the suffix is part of the
                // JSON name.
                case DateOfBirth: {
                    Object deserialize = context.b(json, DateOfBirthControl.class);
                    i.f(deserialize, "context.deserialize(json…BirthControl::class.java)");
                    return (Control) deserialize;
                }
                case WeightControl: {
                    Object deserialize = context.b(json, WeightControl.class);
                    i.f(deserialize, "context.deserialize(json…eightControl::class.java)");
                    return (Control) deserialize;
                }
                // Only reached by a ControlTypes constant that has no case above. Such a type
                // throws NoWhenBranchMatchedException rather than falling back to a plain Control,
                // so each added constant needs a case here.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        // No type or no context: fall back to an empty control
        return new Control();
    }
}
