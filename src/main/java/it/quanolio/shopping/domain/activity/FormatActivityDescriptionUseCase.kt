/*
 * Prepares an activity description for display. Links of the form href="/ get the organization URL
 * put in front, and every img tag is removed.
 */
package it.quanolio.shopping.domain.activity

import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.repository.IOrganizationRepository

class FormatActivityDescriptionUseCase(
    private val organizationRepository: IOrganizationRepository
) : IFormatActivityDescriptionUseCase {

    override fun invoke(event: RowItem.Activity): String {
        val originalDisplay = event.description
        val organization = organizationRepository.getOrganization()
        // With no organization or no URL, links stay root-relative.
        val baseUrl = organization?.url ?: ""
        return originalDisplay
            .replace("href=\"/".toRegex(), "href=\"$baseUrl/")
            .replace("<img .*?>".toRegex(), "")
    }

}
