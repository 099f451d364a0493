/*
 * Identifies which of the two password inputs an event, error or check concerns.
 */
package it.quanolio.shopping.ui.more.settings.update.password

enum class PasswordFieldKey {
    PASSWORD,
    PASSWORD_REPEAT
}
