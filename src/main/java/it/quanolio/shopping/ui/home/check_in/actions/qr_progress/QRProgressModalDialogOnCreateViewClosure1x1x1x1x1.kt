/*
 * Function object that starts the QR scanner screen through an activity result launcher, so the
 * result goes back to whoever registered that launcher.
 */
package it.quanolio.shopping.ui.home.check_in.actions.qr_progress

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.ui.platform.ComposeView
import it.quanolio.shopping.ui.qr.scanner.viper.QRActivity

class QRProgressModalDialogOnCreateViewClosure1x1x1x1x1(
    private val scannerActivityLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val view: ComposeView
): () -> Unit {

    override fun invoke() {
        // The explicit intent is built from the ComposeView's context.
        scannerActivityLauncher.launch(Intent(view.context, QRActivity::class.java))
    }

}
