package it.quanolio.shopping.ui.redemption

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import it.quanolio.shopping.ui.composables.theme.white
import java.util.concurrent.atomic.AtomicReference

internal class RedemptionConfirmationActivityRedemptionContentClosure1x3(
    private val rollRatio: State<Double>,
    private val timerText: AtomicReference<String?>
) : Function3<BoxWithConstraintsScope, Composer, Int, kotlin.Unit> {
    @Composable
    override fun invoke(
        arg1: BoxWithConstraintsScope,
        arg2: Composer,
        arg3: Int
    ) {
        // Mark the scope as changed or unchanged unless the caller already did
        var dirty = arg3
        if (arg3 and 0x0000000E == 0x00000000) {
            dirty = dirty or if (arg2.changed(arg1)) 0x00000004 else 0x00000002
        }
        if (dirty and 0x0000005B != 0x00000012 || !arg2.skipping) {
            Box(
                modifier = Modifier.fillMaxWidth().fillMaxHeight().graphicsLayer {
                    translationX =
                        ((rollRatio.value * with(this) { arg1.maxWidth.roundToPx() }).toFloat())
                }.background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color.White.copy(alpha = 0.45f),
                            Color.Transparent
                        )
                    )
                )
            )
            Text(
                text = timerText.get()!!,
                color = white,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        } else {
            arg2.skipToGroupEnd()
        }
    }
}
