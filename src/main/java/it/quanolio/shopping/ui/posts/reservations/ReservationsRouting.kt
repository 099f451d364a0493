/*
 * Takes the user from the reservation flow to the main screen by starting MainActivity with the
 * conversations tab id attached. If starting it throws, a short error toast is shown instead.
 */
package it.quanolio.shopping.ui.posts.reservations

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import it.quanolio.shopping.main.MainActivity

class ReservationsRouting : BaseRxRouting<Activity>(), ReservationsContract.Routing {

    override fun goToReservations() {
        try {
            relatedContext?.let { context ->
                val intent = Intent(context, MainActivity::class.java)
                // CLEAR_TOP finishes any activities above an existing MainActivity instance. The
                // conversations tab id travels under the SELECT_TAB_ONCE extra. With no related
                // context, nothing happens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra(
                        "SELECT_TAB_ONCE",
                        R.id.tab_conversations
                )
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            Toast.makeText(
                    QuanolioApplication.appContext,
                    QuanolioApplication.appContext.getString(R.string.error_occurred),
                    Toast.LENGTH_SHORT
            ).show()
        }
    }
}
