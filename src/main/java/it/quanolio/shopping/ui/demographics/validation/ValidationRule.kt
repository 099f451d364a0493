package it.quanolio.shopping.ui.demographics.validation

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.demographics.Child
import it.quanolio.shopping.api.model.demographics.Children
import it.quanolio.shopping.ui.demographics.parser.readNameString

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Classes for handling validation rules and errors in child information.
 * These utilities provide a flexible and reusable approach to validating
 * various types of user input and formatting appropriate error messages.
 */

@StabilityInferred(parameters = 0)
sealed class ValidationRule {
    /**
     * Validates the provided string value against this validation rule
     *
     * @param value The string value to validate
     * @return true if validation passes, false otherwise
     */
    abstract fun validate(value: String): Boolean

    /**
     * Returns a localized error message for validation failures
     *
     * @param context Android context for accessing string resources
     * @return A user-friendly error message
     */
    abstract fun getErrorMessage(context: Context): String

    /**
     * Unrecognized rule (always invalid)
     */
    @StabilityInferred(parameters = 0)
    object Unknown : ValidationRule() {
        override fun validate(value: String): Boolean = false

        /**
         * This rule never passes and supplies no message text.
         */
        override fun getErrorMessage(context: Context): String = ""
    }

    /**
     * Validates that the input is an integer.
     *
     * @param value The string value to validate
     * @return true if value is a valid integer, false otherwise
     */
    @StabilityInferred(parameters = 0)
    object Integer : ValidationRule() {
        /**
         * toInt() accepts a leading sign, such as "-5". It rejects surrounding spaces, decimals,
         * and values beyond Int range, such as "2147483648".
         */
        override fun validate(value: String): Boolean = runCatching { value.toInt() }.isSuccess

        override fun getErrorMessage(context: Context): String = context.getString(R.string.input_validation_integer)
    }

    /**
     * Validates that the input is an integer between [min] and [max].
     *
     * @param min The minimum allowed value (inclusive)
     * @param max The maximum allowed value (inclusive)
     * @return true if value is a valid integer within range, false otherwise
     */
    @StabilityInferred(parameters = 0)
    data class Between(val min: Int, val max: Int) : ValidationRule() {
        /**
         * Both bounds are inclusive. With Between(0, 17), "0" and "17" pass, while "18", "-1" and
         * "abc" fail.
         */
        override fun validate(value: String): Boolean =
            runCatching { value.toInt() }
                .mapCatching { it <= max && min <= it }
                .getOrDefault(false)

        override fun getErrorMessage(context: Context): String =
            context.getString(R.string.input_validation_between, min, max)
    }

    /**
     * Validates that the input string has a specific maximum length
     *
     * @param length The maximum allowed length
     * @return true if value length is within the limit, false otherwise
     */
    @StabilityInferred(parameters = 0)
    data class MaxLength(val length: Int) : ValidationRule() {
        /**
         * Length counts UTF-16 chars, so one emoji can use two. An empty value always passes
         * unless length is negative.
         */
        override fun validate(value: String): Boolean = value.length <= length

        override fun getErrorMessage(context: Context): String = ""
    }

    /**
     * Validates that the input holds a given number of name parts
     *
     * @param size The exact number of parts required
     * @return true if the parsed value has exactly [size] parts, false otherwise
     */
    @StabilityInferred(parameters = 0)
    data class Strings(val size: Int) : ValidationRule() {
        /**
         * If parsing throws, the value fails rather than propagating the exception.
         */
        override fun validate(value: String): Boolean =
            runCatching { readNameString(value).size == size }
                .getOrDefault(false)

        override fun getErrorMessage(context: Context): String = ""
    }

    /**
     * Validates that the input is a required field (not empty or whitespace-only)
     * Values holding several name parts are checked part by part.
     *
     * @param value The string value to validate
     * @return true if value is not empty or blank, false otherwise
     */
    @StabilityInferred(parameters = 0)
    object Required : ValidationRule() {
        override fun validate(value: String): Boolean {
            return try {
                // Every parsed part must be non-blank
                val parts = readNameString(value)
                // If the value parses to zero parts, all() returns true and the value counts as
                // present.
                parts.all { s -> s.isNotBlank() }
            } catch (_: Exception) {
                // Fall back to regular validation if parsing fails
                value.isNotBlank()
            }
        }

        override fun getErrorMessage(context: Context): String =
            context.getString(R.string.field_required)
    }

    /**
     * Validates that the input is a date in yyyy-MM-dd format
     *
     * @param value The string value to validate
     * @return true if value is a valid date, false otherwise
     */
    @StabilityInferred(parameters = 0)
    object Date : ValidationRule() {
        override fun validate(value: String): Boolean =
            runCatching {
                val pos = ParsePosition(0)
                // SimpleDateFormat is not thread-safe, so each call builds its own instance.
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }
                // Two guards work together here. Strict parsing rejects impossible dates such as
                // "2023-02-30". The end-index check rejects trailing text such as "2023-01-01x",
                // which parse() would otherwise accept. This parse overload returns null rather
                // than throwing.
                format.parse(value, pos) != null && pos.index == value.length
            }
                .getOrDefault(false)

        override fun getErrorMessage(context: Context): String = context.getString(R.string.input_validation_date)
    }

    /**
     * Validates that a date is before or equal to a maximum date
     *
     * @param maxDate The maximum allowed date
     * @return true if the date value is before or equal to the maximum date, false otherwise
     */
    @StabilityInferred(parameters = 0)
    data class BeforeOrEqual(val maxDate: java.util.Date) : ValidationRule() {
        override fun validate(value: String): Boolean =
            runCatching {
                // Unlike Date, this parse is lenient and does not check the end index. An
                // unparseable value throws, which counts as false.
                val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(value)!!
                // The parsed value is midnight in the default time zone. The equality branch holds
                // only when maxDate is exactly that instant.
                date.before(maxDate) || date == maxDate
            }
                .getOrDefault(false)

        override fun getErrorMessage(context: Context): String =
            context.getString(R.string.input_validation_before_or_equal,
                              SimpleDateFormat("yyyy-MM-dd", Locale.US).format(maxDate))
    }

    /**
     * Represents validation errors for children's data
     *
     * @property index The index of the child with validation errors
     * @property invalidName Whether the child's name is invalid
     * @property invalidBirthDate Whether the child's birth date is invalid
     */
    @StabilityInferred(parameters = 0)
    data class ChildrenValidationError(
        val index: Int,
        val invalidName: Boolean = false,
        val invalidBirthDate: Boolean = false,
    )

    /**
     * Special validation rule that handles the entire list of children.
     * Unlike other rules that validate a single field value, this works with
     * the serialized children data and performs validation on each child.
     */
    @StabilityInferred(parameters = 0)
    object ChildrenValidationRule : ValidationRule() {
        override fun validate(value: String): Boolean {
            // This call sits outside any catch, so whatever it throws reaches the caller.
            val children = Children.deserialize(value)
            return if (children.hasChildren) {
                // The list overload below is the one that yields per-child errors. This overload
                // reduces them to a single pass or fail.
                validate(children.children).isEmpty()
            } else {
                // No children added is valid
                true
            }
        }

        /**
         * Validates a list of children individually and returns a list of all validation errors.
         *
         * @param childList List of children to validate
         * @return List of validation errors, empty if all children are valid
         */
        fun validate(childList: List<Child>): List<ChildrenValidationError> {
            // Create a list of all validation results for every child
            val results = childList.mapIndexed { index, child ->
                ChildrenValidationError(
                    index = index,
                    invalidName = child.name.isNullOrEmpty(),
                    invalidBirthDate = child
                        .dateOfBirth
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { !Date.validate(it) } != false,
                )
            }

            // Return only errors where validation failed
            return results.filter { it.invalidName || it.invalidBirthDate }
        }

        override fun getErrorMessage(context: Context): String = ""
    }

}
