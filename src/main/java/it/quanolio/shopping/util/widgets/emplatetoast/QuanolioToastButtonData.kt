/*
 * Pairs a button label string resource with the listener run on tap.
 */
package it.quanolio.shopping.util.widgets.emplatetoast

import android.view.View

import androidx.annotation.StringRes

data class QuanolioToastButtonData(
    @StringRes val messageRes: Int,
    val onClickListener: View.OnClickListener,
)
