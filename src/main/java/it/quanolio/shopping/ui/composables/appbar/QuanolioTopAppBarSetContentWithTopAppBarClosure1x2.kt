/*
 * Composable callable that lays out content beneath a top app bar in a Scaffold, wrapped in a
 * window insets provider so that the inset values are available to the layout. The Scaffold is
 * padded by the system bar insets on the start, end and bottom edges but not on the top.
 */
package it.quanolio.shopping.ui.composables.appbar

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.ProvideWindowInsets

internal class QuanolioTopAppBarSetContentWithTopAppBarClosure1x2(
    private val topAppBar: @Composable () -> Unit,
    private val content: @Composable () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ProvideWindowInsets {
            Scaffold(
                // System bars padding on start, end and bottom, not on top
                modifier = Modifier.composed {
                    // composed is needed here because rememberInsetsPaddingValues is a composable
                    // call and can only run inside composition.
                    padding(rememberInsetsPaddingValues(LocalWindowInsets.current.systemBars, applyStart = true, applyTop = false, applyEnd = true, applyBottom = true))
                },
                topBar = topAppBar,
                content = { content() }
            )
        }
    }
}
