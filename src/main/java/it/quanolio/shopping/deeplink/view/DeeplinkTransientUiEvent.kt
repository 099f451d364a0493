/*
 * Defines the events the activity sends its view model: the deep link from the intent, which may
 * be null, and a dialog button press with its dialog and button types.
 */
package it.quanolio.shopping.deeplink.view

import it.quanolio.shopping.deeplink.DeepLink
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType

sealed interface DeeplinkTransientUiEvent {
    data class DeepLinkLoaded(val deepLink: DeepLink?) : DeeplinkTransientUiEvent

    data class DialogButtonClicked(
        val dialogType: DialogType,
        val dialogButtonType: DialogButtonType
    ) : DeeplinkTransientUiEvent
}
