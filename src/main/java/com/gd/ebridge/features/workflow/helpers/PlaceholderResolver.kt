/*
 * Expands one placeholder match, such as "{Name.Option}", into text, and is meant to be passed as
 * the transform to a regex replace. The braces are stripped and the text is split on dots. The
 * first part names a property. The second part, if any, is parsed into a ControlOption. A property
 * that matches a SpecialValues entry is read from handler.specialValues, and any other property is
 * looked up in controlValues. The chosen value then goes through handler.formatOption when an
 * option was parsed, and a missing result becomes an empty string.
 */
package com.gd.ebridge.features.workflow.helpers

internal class PlaceholderResolver(
    private val handler: ExpressionsHandler,
    private val controlValues: Map<String, String?>,
    private val unacknowledgedNames: List<*>?
) : (MatchResult) -> String {
    override fun invoke(match: MatchResult): String {
        // Only the first two dot-separated parts are used, so option text that holds a dot is cut
        // at it. For example, "{A.Default(1.5)}" yields the option "Default(1".
        val nameComponents = match.value.filterNot { it == '{' || it == '}' }.split(".")
        val property = nameComponents.getOrNull(0)
        val optionAsString = nameComponents.getOrNull(1)
        val option = when {
            optionAsString == null -> null
            optionAsString.equals("Age", true) -> ControlOption.Age
            optionAsString.equals("AgeNumber", true) -> ControlOption.AgeNumber
            optionAsString.equals("AgeUnits", true) -> ControlOption.AgeUnits
            optionAsString.equals("Date", true) -> ControlOption.Date
            optionAsString.equals("Score", true) -> ControlOption.Score
            optionAsString.equals("Minutes", true) -> ControlOption.Minutes
            // The argument is the text between "(" and a trailing ")". When there is no "(", the
            // whole option text is kept, so a bare "Default" yields Default("Default").
            optionAsString.startsWith("Default", true) ->
                ControlOption.Default(optionAsString
                    .substringAfter("(", optionAsString)
                    .removeSuffix(")")
                )
            // "Substring(2,3)" gives index 2 and length 3. "Substring(2)" or "Substring(a,3)"
            // fails the check below, so the option becomes null and the raw value is returned
            // unformatted.
            optionAsString.startsWith("Substring", true) -> {
                val nums = optionAsString
                    .substringAfter("(", optionAsString)
                    .removeSuffix(")")
                    .split(",")
                val index = nums.getOrNull(0)?.toIntOrNull()
                val length = nums.getOrNull(1)?.toIntOrNull()
                if (nums.size == 2 && index != null && length != null) {
                    ControlOption.Substring(index, length)
                } else null
            }
            // Unlike the checks above, this prefix test has no ignore-case flag.
            optionAsString.startsWith("Format") -> {
                ControlOption.Format(optionAsString
                    .substringAfter("(", optionAsString)
                    .removeSuffix(")"))
            }
            else -> null
        }
        if (property != null) {
            when {
                // Special names are matched against the enum entries without regard to case. Names
                // that match none of the branches below resolve to null and so to "".
                SpecialValues.entries.any { it.name.equals(property, true) } -> {
                    val specialValue = handler.specialValues.let {
                        when {
                            property.equals("ParentDisplayName", true) -> it.getParentDisplayName()
                            property.equals("ParentOrStandardDisplayName", true) -> it.getParentDisplayName()
                            property.equals("ChildDisplayName", true) -> it.getChildDisplayName()
                            // A null list of unacknowledged names is replaced by an empty list
                            // before it is passed on.
                            property.equals("UnacknowledgedDisplayNames", true) -> it.getUnacknowledgedDisplayNames(unacknowledgedNames ?: listOf<Any>())
                            property.equals("CaseType", true) -> it.getCaseType()
                            property.equals("CaseSequenceNumber", true) -> it.getCaseSequenceNumber()?.toString()
                            property.equals("CaseCreator", true) -> it.getCaseCreatorName()
                            property.equals("CaseCreatorFacilityName", true) -> it.getCaseCreatorFacilityName()
                            property.equals("CaseCreatorOrganizationName", true) -> it.getCaseCreatorOrganizationName()
                            property.equals("Pod", true) -> it.getPodName()
                            property.equals("Room", true) -> it.getRoomNumber()?.toString()
                            else -> null
                        }
                    }
                    (if (option == null) specialValue else handler.formatOption(specialValue, option))?.let { return it }
                    return ""
                }
                else -> {
                    // Control values are looked up with the exact property text, so case matters
                    // here. A missing key and a null value both end up as "".
                    val controlValue = controlValues[property]
                    (if (option == null) controlValue else handler.formatOption(controlValue, option))?.let { return it }
                    return ""
                }
            }
        }
        return match.value

    }
}
