package it.quanolio.shopping.ui.composables.common

// Slider action used by the preview; it does nothing.
internal object ActionSliderActionSliderPreviewClosure : () -> Unit {
    override fun invoke() {}
}
