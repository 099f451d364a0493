package it.quanolio.shopping.ui.composables.appbar

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import w1.m_2
import w1.t_2

internal class QuanolioTopAppBarSetContentWithTopAppBarClosure1x2(
    private val topAppBar: @Composable () -> Unit,
    private val content: @Composable () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        t_2.a {
            Scaffold(
                // System bars padding on start, end and bottom, not on top
                modifier = Modifier.composed {
                    padding(m_2.a(t_2.b().current.b(), true, false, true, true))
                },
                topBar = topAppBar,
                content = { content() }
            )
        }
    }
}
