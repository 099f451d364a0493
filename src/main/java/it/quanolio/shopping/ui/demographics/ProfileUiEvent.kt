/*
 * Events that profile fields push into a shared UiEvent stream. Value and focus changes each split
 * into a demographic variant, tagged with its field key, and an email variant.
 */
package it.quanolio.shopping.ui.demographics

import it.quanolio.shopping.ui.common.event.UiEvent

sealed class ProfileUiEvent : UiEvent {

    sealed class ValueChange(open val value: String) : ProfileUiEvent() {
        data class Demographics(val key: String, override val value: String) : ValueChange(value)
        data class Email(override val value: String) : ValueChange(value)
    }

    /**
     * The value is carried along with the focus flag, so a focus event also reports the field's
     * current value.
     */
    sealed class FocusChange(open val hasFocus: Boolean, open val value: String) : ProfileUiEvent() {
        data class Demographics(
            val key: String, override val hasFocus: Boolean, override val value: String
        ) : FocusChange(hasFocus, value)
        data class Email(override val hasFocus: Boolean, override val value: String) : FocusChange(hasFocus, value)
    }

}
