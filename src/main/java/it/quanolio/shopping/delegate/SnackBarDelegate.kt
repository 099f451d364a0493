/*
 * Shows the first model of a snackbar queue in one reused Snackbar attached to the activity's
 * content view. When that snackbar is dismissed, the model is reported to dismissAction. An empty
 * queue does nothing.
 */
package it.quanolio.shopping.delegate

import android.app.Activity
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import it.quanolio.shopping.R
import it.quanolio.shopping.domain.common.model.SimpleSnackBarModel

class SnackBarDelegate(
    val activity: Activity,
    val dismissAction: (SimpleSnackBarModel) -> Unit,
) : ISnackBarDelegate {

    override fun handleSnackBarQueue(queue: List<SimpleSnackBarModel>) {

        val modelToShow: SimpleSnackBarModel = queue.firstOrNull() ?: return

        snackBar.apply {
            setText(modelToShow.message)
            addCallback(object : Snackbar.Callback() {

                override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    // Removes this one-shot callback so that later dismissals of the reused
                    // Snackbar don't report this model again.
                    transientBottomBar.removeCallback(this)
                    dismissAction(modelToShow)
                }

                override fun onShown(sb: Snackbar) {
                    super.onShown(sb)
                }
            })

            show()
        }
    }

    /**
     * Created on first use with empty text, which each queue update replaces.
     */
    private val snackBar: Snackbar by lazy {
        Snackbar.make(activity.findViewById(android.R.id.content), "", Snackbar.LENGTH_LONG).apply {
            setActionTextColor(ContextCompat.getColor(activity, R.color.white))
        }
    }

}
