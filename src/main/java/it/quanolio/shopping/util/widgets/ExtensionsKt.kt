/*
 * Small extension and top-level helpers for the UI code. They cover resource lookups with a
 * fallback or tint, action-bar back-button toggles, fragment shortcuts, and the visibility
 * shorthands used by ErrorHandlingImageView. They also cover editor and delay callbacks and dialog
 * buttons built from a ButtonsDialogState. None of them keeps state.
 */
@file:JvmName("ExtensionsKt")

package it.quanolio.shopping.util.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import it.quanolio.shopping.domain.common.model.ButtonsDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonConfig
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType
import java.util.Date

/*
context
 */

fun Context.getStringSafe(@StringRes res: Int, default: String = ""): String {
    // The default is returned whenever getString throws; 0 is passed as a single format argument.
    var string = default
    try {
        string = this.getString(res, 0)
    } catch (_: Exception) {
    }
    return string
}

fun Context.getTintedDrawable(
    @DrawableRes res: Int,
    @ColorRes tint: Int,
) = ContextCompat.getDrawable(this, res)?.apply {
    // mutate keeps the tint from reaching other users of the same drawable resource; a missing
    // drawable yields null.
    this.mutate()
    setTint(
        ContextCompat.getColor(this@getTintedDrawable, tint)
    )
}


fun ActionBar.showBackButton() {
    setDisplayHomeAsUpEnabled(true)
}

fun ActionBar.hideBackButton() {
    setDisplayHomeAsUpEnabled(false)
}

fun ActionBar.showCustomBackButton(customIcon: Drawable) {
    setHomeAsUpIndicator(customIcon)
    setDisplayHomeAsUpEnabled(true)
}

fun ActionBar.showDefaultBackButton() {
    // Passing 0 restores the theme's default up indicator.
    setHomeAsUpIndicator(0)
    setDisplayHomeAsUpEnabled(true)
}

fun passedAtLeast(date: Date?, millis: Long): Boolean {
    // Null counts as passed. The comparison is strict: a date exactly 5000 ms old with millis 5000
    // gives false.
    return date == null || Date().time - date.time > millis
}

/**
 * requireContext throws when the fragment is not attached.
 */
fun Fragment.getColor(@ColorRes res: Int) = ContextCompat.getColor(this.requireContext(), res)

fun Fragment.getDrawable(@DrawableRes res: Int) =
    ContextCompat.getDrawable(this.requireContext(), res)

fun Fragment.startFragment(
    @IdRes containerId: Int,
    fragment: Fragment,
    tag: String? = null,
) {
    childFragmentManager.run {
        beginTransaction().run {
            // The replacement goes into this fragment's child manager, and commit only schedules
            // it.
            replace(containerId, fragment, tag)
            commit()
        }
    }
}

fun <T : Any> withNotNull(l: T?, block: (T) -> Unit) {
    l?.let(block)
}

fun View.show() = this.setVisibility(View.VISIBLE)
fun View.gone() = this.setVisibility(View.GONE)
fun View.invisible() = this.setVisibility(View.INVISIBLE)

fun isDebug(action: () -> Unit) {
    // The action is never invoked.
}

fun EditText.onDone(callback: () -> Unit) {
    // Trigger when done button pressed
    this.setOnEditorActionListener { _, actionId, _ ->

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            callback()
            // true marks the Done action as handled; other actions return false and keep their
            // default handling.
            true
        } else false
    }
}

fun withDelay(delayInMillis: Long, block: () -> Unit) {
    // The no-argument Handler uses the calling thread's Looper, so the caller must be on a thread
    // that has one.
    Handler().postDelayed({
        block()
    }, delayInMillis)
}

fun <T> List<T>.addIfNotNull(item: T?): List<T> {
    // Returns a new list with the item appended; for null the same list is returned.
    return if (item == null) this else this + item
}


fun AlertDialog.Builder.configButtons(
    buttonsDialogState: ButtonsDialogState<out DialogType>,
    clickAction: (dialogType: DialogType, buttonType: DialogButtonType) -> Unit = { _, _ -> },
): AlertDialog.Builder {
    // Each button is added only when its config is Shown. A click reports the dialog type and
    // which button was pressed, and the default action does nothing.
    buttonsDialogState.positiveButtonConfig.let { button ->
        if (button is DialogButtonConfig.Shown) {
            setPositiveButton(button.text) { _, _ ->
                clickAction(buttonsDialogState.dialogType, DialogButtonType.Positive)
            }
        }
    }
    buttonsDialogState.negativeButtonConfig.let { button ->
        if (button is DialogButtonConfig.Shown) {
            setNegativeButton(button.text) { _, _ ->
                clickAction(buttonsDialogState.dialogType, DialogButtonType.Negative)
            }
        }
    }
    // Returns the builder for chaining.
    return this
}
