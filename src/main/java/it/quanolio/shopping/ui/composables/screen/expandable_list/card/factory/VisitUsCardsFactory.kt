/*
 * Builds the visit-us cards as a Single. Each opening-hours table from the use case becomes a
 * card, and the organization's address adds at most one more card after them. The address card is
 * a map card when the Geocoder finds coordinates and a text card otherwise. The address work runs
 * on the io scheduler because geocoding can block.
 */
package it.quanolio.shopping.ui.composables.screen.expandable_list.card.factory

import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import it.quanolio.shopping.domain.common.usecase.IGetOpeningHoursUseCase
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.model.OpeningHoursModel
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfigMap
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfigOpeningHours
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfigSimpleText

/**
 * Makes one card per opening-hours table of the mall (the first one opened) and a card with the mall's address,
 * shown on a map when the address can be located.
 */
class VisitUsCardsFactory(
    private val getOpeningHours: IGetOpeningHoursUseCase,
    private val organizationRepository: IOrganizationRepository,
    private val getString: IGetStringUseCase,
) : IVisitUsCardsFactory {

    /**
     * zipWith waits for both Singles and fails when either fails; opening-hours cards come first,
     * so two tables and an address give three cards.
     */
    override fun makeItems(): Single<List<CardConfig>> =
        getOpeningHours()
            .map { openingHours -> openingHours.mapIndexed(::openingHoursCard) }
            .zipWith(addressCards()) { openingHoursCards, addressCards -> openingHoursCards + addressCards }

    /**
     * The index comes from mapIndexed, so only the first table starts opened; a blank name falls
     * back to the generic title, and each day becomes one "name time" line.
     */
    private fun openingHoursCard(index: Int, openingHours: OpeningHoursModel): CardConfig =
        CardConfigOpeningHours(
            iconRes = R.drawable.clock,
            titleText = openingHours.name.ifBlank { getString(R.string.opening_hours) },
            isOpened = index == 0,
            openingHours = openingHours.days.map { "${it.name} ${it.time}" },
            subtitleText = "",
            note = openingHours.note.orEmpty(),
        )

    private fun addressCards(): Single<List<CardConfig>> = Single.fromCallable {
        val organization = organizationRepository.getOrganization()
        // Without an organization or with a blank address the list is empty, and only
        // opening-hours cards appear.
        val address = organization?.address?.takeIf { it.isNotBlank() } ?: return@fromCallable emptyList<CardConfig>()
        // A blank organization name falls back to the generic "visit us" title.
        val title = organization.name.ifBlank { getString(R.string.visit_us) }
        val location = locate(address)
        listOf(
            if (location != null) {
                CardConfigMap(
                    iconRes = R.drawable.ic_tab_map,
                    titleText = title,
                    isOpened = false,
                    mallLocation = location,
                    mallAddress = address,
                )
            } else {
                CardConfigSimpleText(
                    iconRes = R.drawable.ic_tab_map,
                    titleText = title,
                    descriptionText = address,
                    isOpened = false,
                )
            }
        )
    }.subscribeOn(Schedulers.io())

    /**
     * The blocking getFromLocationName is deprecated on newer Android versions in favour of a
     * listener form; the suppression silences that warning.
     */
    @Suppress("DEPRECATION")
    private fun locate(address: String): LatLng? {
        // Without a geocoder on the device there are no coordinates, and the text card is used.
        if (!Geocoder.isPresent()) return null
        return try {
            // Asks for at most one match; a null or empty result gives null, and any exception is
            // logged and also gives null, so the Single still succeeds with the text card.
            Geocoder(QuanolioApplication.appContext)
                .getFromLocationName(address, 1)
                ?.firstOrNull()
                ?.let { LatLng(it.latitude, it.longitude) }
        } catch (e: Exception) {
            Timber.w(e, "The mall address could not be located")
            null
        }
    }
}
