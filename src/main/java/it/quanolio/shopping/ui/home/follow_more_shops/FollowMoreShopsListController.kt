/*
 * Builds the Epoxy list for the follow-more-shops screen: a title description, then one row per
 * shop. setShops swaps in a new list and requests a rebuild. buildModels reads each shop's follow
 * state from the subscriptions manager and pushes row clicks and follow clicks into the shared
 * PublishSubject.
 */
package it.quanolio.shopping.ui.home.follow_more_shops

import android.content.Context

import com.airbnb.epoxy.EpoxyController

import it.quanolio.shopping.R
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.ui.common.event.UiEvent

import io.reactivex.subjects.PublishSubject
class FollowMoreShopsListController(
    private val adapterEvents: PublishSubject<UiEvent>,
    private val context: Context,
    private val rowTittle: String,
    private val shopSubscriptionsManager: IShopSubscriptionsManager
) : EpoxyController() {

    private val shops: MutableList<Shop> = mutableListOf()

    override fun buildModels() {
        DescriptionListItem_()
            .id("title")
            .description(
                context.resources.getString(
                    R.string.follow_more_shops_category_instruction,
                    rowTittle
                )
            )
            .addTo(this)

        // This is computed once for the whole list, so every row gets the same value: shops with
        // thumbnails [yes, no] pass true to both rows.
        val hasThumbnail =
            shops.any { shop -> !shop.logo?.urls?.thumbnail.isNullOrBlank() }

        for (shop in shops) {
            FollowShopListItem_()
                .id(shop.id)
                .allowMissingLogo(hasThumbnail)
                .shopLogo(shop.logo)
                .shopSubscribed(shopSubscriptionsManager.isFollowed(shop.id))
                .shopName(shop.name)
                .onClick {
                    adapterEvents.onNext(FollowMoreShopsEvents.ShopClicked(shop))
                }
                .onFollowClicked {
                    adapterEvents.onNext(
                        FollowMoreShopsEvents.ShopFollowClicked(shop)
                    )
                }
                .addTo(this)
        }
    }

    fun setShops(newShops: List<Shop>) {
        this.shops.clear()
        this.shops.addAll(newShops)
        requestModelBuild()
    }
}
