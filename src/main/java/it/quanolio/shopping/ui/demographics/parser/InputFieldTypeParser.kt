/*
 * Turns a type string and the field's already parsed rules into an InputFieldType. invoke splits
 * the string, getInputType matches the name, and hasUnsupportedRules rejects the type if any
 * rule's class is absent from that type's supported list. An unmatched name or a rejected type
 * becomes InputFieldType.Unknown rather than null.
 */
package it.quanolio.shopping.ui.demographics.parser

import it.quanolio.shopping.api.model.demographics.InputFieldType
import it.quanolio.shopping.ui.demographics.validation.ValidationRule

class InputFieldTypeParser {

    private fun getInputType(
        type: String,
        values: List<String>,
        validationRules: List<ValidationRule>,
    ): InputFieldType {
        val inputType = when (type) {
            "integer" -> {
                // For example, a field whose rules include one whose class is not in its type's
                // supported list falls through takeIf to Unknown.
                InputFieldType.Integer.takeIf { !hasUnsupportedRules(validationRules, it.supportedValidationRules) }
            }
            "date" -> {
                InputFieldType.Date.takeIf { !hasUnsupportedRules(validationRules, it.supportedValidationRules) }
            }
            "children" -> {
                InputFieldType.Children.takeIf { !hasUnsupportedRules(validationRules, it.supportedValidationRules) }
            }
            "name" -> {
                InputFieldType.Name.takeIf { !hasUnsupportedRules(validationRules, it.supportedValidationRules) }
            }
            "string" -> {
                InputFieldType.String.takeIf { !hasUnsupportedRules(validationRules, it.supportedValidationRules) }
            }
            "choice" -> {
                if (values.isEmpty()) null
                else InputFieldType.Choice(values).takeIf {
                    !hasUnsupportedRules(validationRules, it.supportedValidationRules)
                }
            }
            else -> null
        }
        return inputType ?: InputFieldType.Unknown
    }

    private fun hasUnsupportedRules(rules: List<ValidationRule>, supportedRules: List<Class<*>>): Boolean {
        // Matches exact runtime classes by equality, so a subclass of a supported rule class does
        // not count as supported.
        return rules.map { it::class.java }.any { it !in supportedRules }
    }

    /**
     * For "choice:red,blue" the name is "choice" and the values are [red, blue]; only the choice
     * branch reads the values.
     */
    operator fun invoke(typeJsonString: String, validationRules: List<ValidationRule>): InputFieldType {
        return getInputType(
            typeJsonString.substringBefore(":"),
            typeJsonString.substringAfter(":").split(","),
            validationRules
        )
    }

}
