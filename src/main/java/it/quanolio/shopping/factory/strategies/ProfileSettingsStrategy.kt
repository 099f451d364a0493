/*
 * Profile settings; the defaults show password change, skip deletion text, use MAIL archiving and
 * set no custom email screen.
 */
package it.quanolio.shopping.factory.strategies

data class ProfileSettingsStrategy(
    val loadDeletionText : Boolean = false,
    val hideChangePassword : Boolean = false,
    val dataArchiveMode : RequestDataArchiveMode = RequestDataArchiveMode.MAIL,
    val customChangeEmail: CustomChangeEmail? = null
)
