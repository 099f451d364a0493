/*
 * Hosts the Compose spinner in a classic Android View, rendering it inside the app theme at its
 * default size and tint.
 */
package it.quanolio.shopping.ui.composables.common

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView

import it.quanolio.shopping.ui.composables.theme.QuanolioTheme

class LoadingSpinnerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {
    @Composable
    override fun Content() {
        QuanolioTheme {
            LoadingSpinner()
        }
    }
}
