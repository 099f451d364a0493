/*
 * Title, message, cancelability and optional strategy that ConsentDialog reads to build itself.
 */
package it.quanolio.shopping.ui.dialogs.privacy

import it.quanolio.shopping.factory.strategies.ConsentDialogStrategy

data class Config(
    val title: String,
    val message: String,
    val cancelable: Boolean = true,
    val strategy: ConsentDialogStrategy? = null
)
