/*
 * Events raised by the password inputs: a text change or a focus change, each tagged with the
 * field it came from.
 */
package it.quanolio.shopping.ui.more.settings.update.password

import it.quanolio.shopping.ui.common.event.UiEvent

sealed class PasswordUiEvent : UiEvent {
    data class ValueChange(val key: PasswordFieldKey, val value: String) : PasswordUiEvent()
    data class FocusChange(val key: PasswordFieldKey, val hasFocus: Boolean) : PasswordUiEvent()
}
