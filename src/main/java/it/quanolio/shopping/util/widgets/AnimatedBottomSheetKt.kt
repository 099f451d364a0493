/*
 * Builds an AnimatedBottomSheet from a DSL block and shows it through the hosting activity's
 * fragment manager. The block must assign steps, because reading the lateinit property otherwise
 * throws.
 */
package it.quanolio.shopping.util.widgets

import androidx.fragment.app.Fragment

fun Fragment.createAnimatedBottomSheet(
    block: AnimationDialogBuilder.() -> Unit
) {
    val animationsDialogBuilder = AnimationDialogBuilder().apply(block)

    val sheet = AnimatedBottomSheet(
        animationsDialogBuilder.steps,
        animationsDialogBuilder.onSkip,
        animationsDialogBuilder.onDismiss
    )
    sheet.show(requireActivity().supportFragmentManager, sheet.tag)
}
