/*
 * Adds derived views of a DynamicField: whether it has a Required rule, a display string for its
 * value, and whether any value is set.
 */
@file:JvmName("DynamicFieldKt")

package it.quanolio.shopping.api.model.demographics

import it.quanolio.shopping.ui.demographics.parser.readSafeNameString
import it.quanolio.shopping.ui.demographics.validation.ValidationRule

val DynamicField.isRequired get() = validation.any { it is ValidationRule.Required }

val DynamicField.safeValue
    get() =
        (value?.let {
            // Name values are split by readSafeNameString and rejoined with one space, and a null
            // value becomes the empty string.
            when (type) {
                is InputFieldType.Name -> readSafeNameString(it).let { (firstName, lastName) ->
                    "$firstName $lastName"
                }

                else -> it
            }
        }).orEmpty()

fun DynamicField.haValue() = value != null
