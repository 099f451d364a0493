package it.quanolio.shopping.ui.composables.common

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.consumeAllChanges

// Consumes every pointer event in the initial pass, so no gesture reaches the content.
internal fun ActionSliderBlockGesturesIfClosure1x1(): suspend AwaitPointerEventScope.() -> Unit = {
    do {
        // The Initial pass reaches this node before its descendants, so consuming the changes here
        // keeps them from the content.
        val event = awaitPointerEvent(PointerEventPass.Initial)
        // The loop never exits by itself. It runs until the enclosing pointer-input coroutine is
        // cancelled.
        event.changes.forEach { pointerInputChange -> pointerInputChange.consumeAllChanges() }
    } while (true)
}
