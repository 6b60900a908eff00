/*
 * Turns a JSON object that describes a form control into the matching Control subclass, choosing
 * the class from the text of its type field. If json, its type value or context is null, the
 * result is a new default Control. Otherwise the type name is resolved to a ControlTypes constant,
 * and the whole json is passed to context together with the chosen subclass. The result is cast
 * back to Control, so callers get the base type and must downcast to reach subclass fields.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.helpers.deserializer;

import com.garvira.android.app.eNetMessenger.features.workflow.helpers.ControlTypes;
import com.garvira.android.app.eNetMessenger.features.workflow.models.AttachmentControl;
import com.garvira.android.app.eNetMessenger.features.workflow.models.ButtonControl;
import com.garvira.android.app.eNetMessenger.features.workflow.models.CheckBoxControl;
import com.garvira.android.app.eNetMessenger.features.workflow.models.Control;
import com.garvira.android.app.eNetMessenger.features.workflow.models.DateOfBirthControl;
import com.garvira.android.app.eNetMessenger.features.workflow.models.DateTimePickerControl;
import com.garvira.android.app.eNetMessenger.features.workflow.models.DestinationControl;
import com.garvira.android.app.eNetMessenger.features.workflow.models.EditBoxControl;
import com.garvira.android.app.eNetMessenger.features.workflow.models.EventControl;
import com.garvira.android.app.eNetMessenger.features.workflow.models.FastEdScoreControl;
import com.garvira.android.app.eNetMessenger.features.workflow.models.MetricsControl;
import com.garvira.android.app.eNetMessenger.features.workflow.models.NihsScoreControl;
import com.garvira.android.app.eNetMessenger.features.workflow.models.RadioButtonGroupControl;
import com.garvira.android.app.eNetMessenger.features.workflow.models.StackPanelControl;
import com.garvira.android.app.eNetMessenger.features.workflow.models.TeamControl;
import com.garvira.android.app.eNetMessenger.features.workflow.models.WeightControl;
import com.google.gson.j;
import com.google.gson.k;
import com.google.gson.l;
import com.google.gson.n;

import java.lang.reflect.Type;

import kotlin.NoWhenBranchMatchedException;

public final class ControlDeserializer implements k<Control> {
    @Override
    public Control deserialize(l json, Type typeOfT, j context) {
        // Every path below either assigns this or throws, so it is always set at the return.
        Control control;
        // Each step is guarded against a null from the step before, so a null json or a null type
        // value ends in the fallback below.
        n jsonObject = json != null ? json.JZ() : null;
        l typel = jsonObject != null ? jsonObject.cm("type") : null;
        String type = typel != null ? typel.JU() : null;
        // A null context also falls back. The fallback Control is built fresh and takes none of
        // the json's values.
        if (context == null || type == null) {
            control = new Control();
        } else {
            // The type text must equal a constant name exactly. "EditBox" selects EditBoxControl,
            // while "editbox" or an unknown name throws IllegalArgumentException, so a new control
            // kind needs both a ControlTypes constant and a case here.
            ControlTypes controlTypes = ControlTypes.valueOf(type);
            // Most constants share their class's name, but some differ. Destinations builds
            // DestinationControl, Button builds ButtonControl and StackPanel builds
            // StackPanelControl.
            switch (controlTypes) {
                case EditBox: {
                    // The full json is passed on, not a part of it, with the target class fixed by
                    // the case.
                    Object deserialize = context.b(json, EditBoxControl.class);
                    kotlin.e.b.j.f(deserialize, "context.deserialize(json…itBoxControl::class.java)");
                    // The cast is needed because the result arrives as Object. It holds as long as
                    // each class named in these cases extends Control.
                    control = (Control) deserialize;
                    break;
                }
                // This case declares deserialize at switch scope, and the cases after it reuse
                // that variable without declaring it again. The braces around the EditBox and
                // WeightControl cases keep their variables separate.
                case CheckBox:
                    Object deserialize =  context.b(json, CheckBoxControl.class);
                    kotlin.e.b.j.f(deserialize, "context.deserialize(json…ckBoxControl::class.java)");
                    control =  (Control) deserialize;
                    break;
                case RadioButtonGroup:
                    deserialize =  context.b(json, RadioButtonGroupControl.class);
                    kotlin.e.b.j.f(deserialize, "context.deserialize(json…GroupControl::class.java)");
                    control =  (Control) deserialize;
                    break;
                case Destinations:
                    deserialize =  context.b(json, DestinationControl.class);
                    kotlin.e.b.j.f(deserialize, "context.deserialize(json…ationControl::class.java)");
                    control =  (Control) deserialize;
                    break;
                case AttachmentControl:
                    deserialize =  context.b(json, AttachmentControl.class);
                    kotlin.e.b.j.f(deserialize, "context.deserialize(json…hmentControl::class.java)");
                    control =  (Control) deserialize;
                    break;
                case DateTimePicker:
                    deserialize =  context.b(json, DateTimePickerControl.class);
                    kotlin.e.b.j.f(deserialize, "context.deserialize(json…ickerControl::class.java)");
                    control =  (Control) deserialize;
                    break;
                case FastEdScoreControl:
                    deserialize =  context.b(json, FastEdScoreControl.class);
                    kotlin.e.b.j.f(deserialize, "context.deserialize(json…ScoreControl::class.java)");
                    control =  (Control) deserialize;
                    break;
                case NihsScoreControl:
                    deserialize =  context.b(json, NihsScoreControl.class);
                    kotlin.e.b.j.f(deserialize, "context.deserialize(json…ScoreControl::class.java)");
                    control =  (Control) deserialize;
                    break;
                case TeamControl:
                    deserialize =  context.b(json, TeamControl.class);
                    kotlin.e.b.j.f(deserialize, "context.deserialize(json, TeamControl::class.java)");
                    control =  (Control) deserialize;
                    break;
                case EventControl:
                    deserialize =  context.b(json, EventControl.class);
                    kotlin.e.b.j.f(deserialize, "context.deserialize(json…EventControl::class.java)");
                    control =  (Control) deserialize;
                    break;
                case MetricsControl:
                    deserialize =  context.b(json, MetricsControl.class);
                    kotlin.e.b.j.f(deserialize, "context.deserialize(json…tricsControl::class.java)");
                    control =  (Control) deserialize;
                    break;
                case Button:
                    deserialize =  context.b(json, ButtonControl.class);
                    kotlin.e.b.j.f(deserialize, "context.deserialize(json…uttonControl::class.java)");
                    control =  (Control) deserialize;
                    break;
                case StackPanel:
                    deserialize =  context.b(json, StackPanelControl.class);
                    kotlin.e.b.j.f(deserialize, "context.deserialize(json…PanelControl::class.java)");
                    control =  (Control) deserialize;
                    break;
                case DateOfBirth:
                    deserialize =  context.b(json, DateOfBirthControl.class);
                    kotlin.e.b.j.f(deserialize, "context.deserialize(json…BirthControl::class.java)");
                    control =  (Control) deserialize;
                    break;
                // This branch is braced and uses its own variable name, so it shares nothing with
                // the cases above.
                case WeightControl: {
                    Object deserialize2 = context.b(json, WeightControl.class);
                    kotlin.e.b.j.f(deserialize2, "context.deserialize(json…eightControl::class.java)");
                    control = (Control) deserialize2;
                    break;
                }
                // Reached only by a ControlTypes constant that has no case above. Such a constant
                // throws NoWhenBranchMatchedException rather than falling back to a plain Control.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        // The result is either the default Control from the fallback or one of the subclasses
        // chosen above.
        return control;
    }
}
