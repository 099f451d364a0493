package it.quanolio.shopping.ui.dialogs

import it.quanolio.shopping.domain.common.model.DialogType

/**
 * Error dialog which is displayed when errors occur
 */
enum class ErrorDialogTypes : DialogType {
    /**
     * LoadingErrorDialogDelegate uses this type for every error dialog it shows, whatever the
     * message.
     */
    SERVER_ERROR
}
