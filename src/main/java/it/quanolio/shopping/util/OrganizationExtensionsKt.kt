/*
 * Builds an organization's consent dialog text with its points placeholders replaced by the
 * pluralized word.
 */
package it.quanolio.shopping.util

import it.quanolio.shopping.sdk.models.Organization

fun Organization.getFormattedConsentDialogString(): String {
    return this.consentDialogText.getReplacePointPlaceholders()
}
