/*
 * Describes each kind of demographic input field together with the validation rule classes it
 * accepts, so callers can check a rule's class against the field's list. Integer, Date, Name,
 * String, Children and Unknown are singletons whose getters build a new list on each access.
 * Choice is the only variant that carries data, its list of options. Unknown accepts no rules.
 */
package it.quanolio.shopping.api.model.demographics

import it.quanolio.shopping.ui.demographics.validation.ValidationRule

sealed class InputFieldType {
    object Integer : InputFieldType() {
        override val supportedValidationRules: List<Class<*>>
            get() = listOf(
                ValidationRule.Integer::class.java,
                ValidationRule.Between::class.java,
                ValidationRule.Required::class.java
            )
    }
    object Date: InputFieldType() {
        override val supportedValidationRules: List<Class<*>>
            get() = listOf(
                ValidationRule.Date::class.java,
                ValidationRule.BeforeOrEqual::class.java,
                ValidationRule.Required::class.java
            )
    }

    /**
     * Choice accepts the same rule classes as Integer: Integer, Between and Required.
     */
    data class Choice(val choiceList: List<kotlin.String>): InputFieldType() {
        /**
         * Copies the companion's list once, when the instance is built, so each Choice holds its
         * own list; the companion getter builds a new one on each call.
         */
        override val supportedValidationRules: List<Class<*>> = Companion.supportedValidationRules
        companion object {
            val supportedValidationRules: List<Class<*>>
                get() = listOf(
                    ValidationRule.Integer::class.java,
                    ValidationRule.Between::class.java,
                    ValidationRule.Required::class.java
                )
        }
    }

    object Name : InputFieldType() {
        override val supportedValidationRules: List<Class<*>>
            get() = listOf(
                ValidationRule.Strings::class.java,
                ValidationRule.Required::class.java
            )
    }

    object String : InputFieldType() {
        override val supportedValidationRules: List<Class<*>>
            get() = listOf(
                ValidationRule.Required::class.java,
                ValidationRule.MaxLength::class.java
            )
    }

    /**
     * Children accepts only ChildrenValidationRule, not even Required.
     */
    object Children: InputFieldType() {
        override val supportedValidationRules: List<Class<*>>
            get() = listOf(
                ValidationRule.ChildrenValidationRule::class.java
            )
    }
    object Unknown: InputFieldType() {
        override val supportedValidationRules: List<Class<*>>
            get() = listOf()
    }

    /**
     * Holds Class objects, not rule instances, so checks compare a rule's class against this list.
     */
    abstract val supportedValidationRules: List<Class<*>>
}
