/*
 * Consent dialog contract: add any number of actions per call, then show or dismiss it.
 */
package it.quanolio.shopping.ui.dialogs.privacy

interface IConsentDialog {
    fun add(vararg actions: Action)
    fun show()
    fun dismiss()
}
