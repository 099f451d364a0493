/*
 * Bottom sheet that lets the user choose e-mail sign-in or sign-up. On each start it inflates its
 * layout, wires both choices to close the sheet and then run the matching callback, and stretches
 * its window to full screen.
 */
package it.quanolio.shopping.ui.signup.auth

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialog

import it.quanolio.shopping.R
import it.quanolio.shopping.factory.strategies.ui.uistrategy.topbars.fullScreen

class EmailBottomSheet(
    context: Context,
    val onSignInClicked: () -> Unit,
    val onSignUpClicked: () -> Unit
) : BottomSheetDialog(context) {
    override fun onStart() {
        super.onStart()
        // The layout is inflated anew on every start and replaces the previous content view.
        val v = layoutInflater.inflate(R.layout.bottom_sheet_signin_signup, null).apply {
            findViewById<TextView>(R.id.tv_sign_in).setOnClickListener {
                // The sheet is dismissed first, so it is already closing when the callback runs.
                dismiss()
                onSignInClicked.invoke()
            }
            findViewById<TextView>(R.id.tv_sign_up).setOnClickListener {
                dismiss()
                onSignUpClicked.invoke()
            }
        }
        setContentView(v)
        window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        window?.fullScreen()
    }
}
