/*
 * Turns a JSON object into the Control subclass named by its "type" string, as a Gson
 * JsonDeserializer for Control. The type string is matched to a ControlTypes constant by exact
 * name. The same JSON is then handed back to the Gson context with the concrete class, so that
 * subclass's fields are read. A missing context, a missing type, an unknown type name or any parse
 * error all end in a plain Control instead of an exception.
 */
package com.gd.model.helper.deserializer

import com.gd.model.workflow.AttachmentControl
import com.gd.model.workflow.ButtonControl
import com.gd.model.workflow.CheckBoxControl
import com.gd.model.workflow.Control
import com.gd.model.workflow.ControlTypes
import com.gd.model.workflow.CustomScoreControl
import com.gd.model.workflow.DateOfBirthControl
import com.gd.model.workflow.DateTimePickerControl
import com.gd.model.workflow.DestinationControl
import com.gd.model.workflow.DropdownControl
import com.gd.model.workflow.EditBoxControl
import com.gd.model.workflow.EventControl
import com.gd.model.workflow.FastEdScoreControl
import com.gd.model.workflow.MetricsControl
import com.gd.model.workflow.NihsScoreControl
import com.gd.model.workflow.RaceScoreControl
import com.gd.model.workflow.RadioButtonGroupControl
import com.gd.model.workflow.StackPanelControl
import com.gd.model.workflow.TeamControl
import com.gd.model.workflow.WeightControl
import com.gd.utils.logWarn
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class ControlDeserializer : JsonDeserializer<Control> {

    /**
     * The return type is non-null, so callers always receive a Control. A malformed element, such
     * as an array, makes asJsonObject throw, and that lands in the catch.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Control {

        try {
            // Reads the discriminator, e.g. {"type":"CheckBox",...}. When the key is absent the
            // safe-call chain yields null and the else branch applies.
            val jsonTypeType = json?.asJsonObject?.get("type")?.asString
            return if (context != null && jsonTypeType != null) {
                // valueOf is case-sensitive and throws IllegalArgumentException for a name that is
                // not a constant, e.g. "checkbox" or "Slider", which the catch turns into an empty
                // Control. The when has no else, so it must cover every ControlTypes constant, and
                // adding a constant without a branch here stops compilation.
                when (ControlTypes.valueOf(jsonTypeType)) {
                    // Each branch asks the context for the concrete class rather than Control, so
                    // the lookup targets that subclass type and the result is returned as a
                    // Control.
                    ControlTypes.EditBox -> context.deserialize(
                        json,
                        EditBoxControl::class.java
                    )
                    ControlTypes.CheckBox -> context.deserialize(
                        json,
                        CheckBoxControl::class.java
                    )
                    ControlTypes.RadioButtonGroup -> context.deserialize(
                        json,
                        RadioButtonGroupControl::class.java
                    )
                    ControlTypes.Dropdown -> context.deserialize(
                        json,
                        DropdownControl::class.java
                    )
                    ControlTypes.Destinations -> context.deserialize(
                        json,
                        DestinationControl::class.java
                    )
                    ControlTypes.AttachmentControl -> context.deserialize(
                        json,
                        AttachmentControl::class.java
                    )
                    ControlTypes.DateTimePicker -> context.deserialize(
                        json,
                        DateTimePickerControl::class.java
                    )
                    ControlTypes.FastEdScoreControl -> context.deserialize(
                        json,
                        FastEdScoreControl::class.java
                    )
                    ControlTypes.NihsScoreControl -> context.deserialize(
                        json,
                        NihsScoreControl::class.java
                    )
                    ControlTypes.RaceScoreControl -> context.deserialize(
                        json,
                        RaceScoreControl::class.java
                    )
                    ControlTypes.CustomScoreControl -> context.deserialize(
                        json,
                        CustomScoreControl::class.java
                    )
                    ControlTypes.TeamControl -> context.deserialize(
                        json,
                        TeamControl::class.java
                    )
                    ControlTypes.MetricsControl -> context.deserialize(
                        json,
                        MetricsControl::class.java
                    )
                    ControlTypes.EventControl -> context.deserialize(
                        json,
                        EventControl::class.java
                    )
                    ControlTypes.Button -> context.deserialize(
                        json,
                        ButtonControl::class.java
                    )
                ControlTypes.StackPanel -> context.deserialize(
                    json,
                    StackPanelControl::class.java
                )
                ControlTypes.DateOfBirth -> context.deserialize(
                    json,
                    DateOfBirthControl::class.java
                )
                ControlTypes.WeightControl -> context.deserialize(
                    json,
                    WeightControl::class.java
                )
                }
            } else {
                // Reached when Gson passes no context or the object has no type key. No fields are
                // copied from the JSON.
                Control()
            }
        } catch (ex:Exception) {
            // Any failure, including one inside a subclass's own fields, yields an empty Control
            // and the exception is logged.
            logWarn(ControlDeserializer::class.java, "Could not deserialize control", ex)
            return Control()
        }
    }

}
