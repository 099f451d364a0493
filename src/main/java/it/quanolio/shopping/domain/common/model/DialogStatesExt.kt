package it.quanolio.shopping.domain.common.model

import it.quanolio.shopping.R
import it.quanolio.shopping.util.L10n

/**
 * Builds the alert dialog state asking the user to sign in.
 */
internal fun DialogType.toSignInDialogState(): AlertDialogState =
    AlertDialogState.Shown(
        dialogType = this,
        title = L10n(R.string.in_context_sign_in_dialog_title),
        message = L10n(R.string.in_context_sign_in_dialog_body),
        positiveButtonConfig = DialogButtonConfig.Shown(L10n(R.string.sign_in)),
        negativeButtonConfig = DialogButtonConfig.Shown(L10n(R.string.cancel)),
    )
