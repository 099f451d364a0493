package it.quanolio.shopping.ui.qr.scanner

import codescanner.ScannedCode

sealed class QRViewEvents {

    data class QRCodeScanned(
        val code: ScannedCode,
    ) : QRViewEvents()

    object RetryScanningClicked : QRViewEvents()

    object FindCodesClicked : QRViewEvents()

    object PermissionUpdated : QRViewEvents()

    data class StatusVisibilityChanged(val isVisible: Boolean) : QRViewEvents()
}
