/*
 * Parses a pipe-separated rule string into ValidationRule objects. invoke splits it into
 * name:values segments, and getValidationRule maps each name to a rule. Malformed values become
 * ValidationRule.Unknown instead of raising an exception, and only empty names are dropped.
 */
package it.quanolio.shopping.ui.demographics.parser

import it.quanolio.shopping.ui.demographics.validation.ValidationRule
import java.text.SimpleDateFormat
import java.util.Locale

class ValidationRuleParser {

    private fun getValidationRule(parseRule: String, values: List<String>): ValidationRule? {
        // getOrElse turns any exception thrown inside into Unknown, whether it comes from toInt,
        // date parsing, first() or the explicit size checks.
        return kotlin.runCatching {
            when (parseRule) {
                "max" -> {
                    ValidationRule.MaxLength(values.first().toInt())
                }
                "strings" -> {
                    if (values.size != 1) throw IllegalArgumentException()
                    ValidationRule.Strings(values.first().toInt())
                }
                "required" -> {
                    ValidationRule.Required
                }
                "before_or_equal" -> {
                    if (values.size != 1) throw IllegalArgumentException()
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    ValidationRule.BeforeOrEqual(dateFormat.parse(values.first())!!)
                }
                "between" -> {
                    if (values.size != 2) throw IllegalArgumentException()
                    ValidationRule.Between(values.first().toInt(), values.last().toInt())
                }
                "children" -> ValidationRule.ChildrenValidationRule
                "integer" -> ValidationRule.Integer
                "date" -> ValidationRule.Date
                "" -> null
                else -> ValidationRule.Unknown
            }
        }.getOrElse { ValidationRule.Unknown }
    }

    operator fun invoke(validationJsonString: String): List<ValidationRule> {
        // For example, "required|between:1,10" yields Required followed by Between(1, 10).
        return validationJsonString.split("|")
            .mapNotNull { rawValidationRule ->
                getValidationRule(
                    rawValidationRule.substringBefore(":"),
                    rawValidationRule.substringAfter(":").split(",")
                )
            }
    }

}
