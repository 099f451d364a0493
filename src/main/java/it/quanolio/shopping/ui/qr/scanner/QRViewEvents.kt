/*
 * Defines the closed set of events the QR scanner view can emit.
 */
package it.quanolio.shopping.ui.qr.scanner

import com.google.mlkit.vision.barcode.common.Barcode
sealed class QRViewEvents {

    /**
     * Carries the whole ML Kit Barcode, not just its raw text.
     */
    data class QRCodeScanned(
        val code: Barcode,
    ) : QRViewEvents()

    object RetryScanningClicked : QRViewEvents()

    object FindCodesClicked : QRViewEvents()

    object PermissionUpdated : QRViewEvents()

    data class StatusVisibilityChanged(val isVisible: Boolean) : QRViewEvents()
}
