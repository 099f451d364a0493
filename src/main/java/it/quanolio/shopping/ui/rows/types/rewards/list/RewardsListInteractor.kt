/*
 * Builds the rewards list from a cached server response and logs analytics for list views and
 * screens. getItems reads the response through the cache manager, which falls back to the API, and
 * the result is kept for an hour. It then assembles an ordered list: a category row built from
 * every reward, non-exclusive rewards, and an exclusive section with a separator when there are
 * any exclusive rewards. The category helpers share the selected-category rule, where null or the
 * all-categories choice means no filter.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import io.reactivex.Single

import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.manager.cache.ExpirationTime
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.manager.cache.KeyTag
import it.quanolio.shopping.ui.rows.common.VerticalListScreen
import it.quanolio.shopping.ui.rows.types.rewards.list.model.RewardCategoryModel
import it.quanolio.shopping.ui.rows.types.rewards.list.model.RewardsListItemType
import it.quanolio.shopping.ui.rows.types.rewards.list.model.RewardsListResponse
import it.quanolio.shopping.util.titlecaseFirstChar
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.resource.IResourceProvider

import java.util.concurrent.TimeUnit

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class RewardsListInteractor :
    BaseRxInteractor(),
    RewardsListContract.Interactor,
    KoinComponent {

    /**
     * Categories are gathered from all rewards, not just the filtered ones, so the chip row stays
     * the same whichever chip is selected. For example, rewards tagged [A,B] and [B,C] with B
     * selected give All(false), A, B(true), C. If there are no tags at all, the result is null and
     * no row is added.
     */
    private fun getCategories(
        items: List<RowItem.Reward>,
        selectedCategory: RewardCategoryModel?
    ): RewardsListItemType.Categories? {
        val categories = mutableListOf<String>()
        for (item in items)
            categories.addAll(item.categories)

        return if (!categories.isEmpty())
            // distinct keeps the order in which categories first appear. A chip is marked selected
            // by comparing names, not object identity.
            RewardsListItemType.Categories(categories.distinct().map {
                RewardCategoryModel.CustomCategory(
                    it,
                    selectedCategory?.name == it
                )
            }.toMutableList<RewardCategoryModel>().apply {
                // The all-categories entry always comes first. It is selected when nothing is
                // chosen or the all-categories choice itself is chosen.
                add(
                    0,
                    RewardCategoryModel.AllCategory(
                        resourcesProvider.getString(R.string.all)
                            .titlecaseFirstChar(),
                        selectedCategory == null ||
                            selectedCategory is RewardCategoryModel.AllCategory
                    )
                )
            })
        else
            null
    }

    private fun getRewardsItems(
        isExclusive: Boolean,
        items: List<RowItem.Reward>,
        selectedCategory: RewardCategoryModel?
    ) = items.filter {
        // Rewards are filtered by category first and by the exclusive flag second. For example,
        // with category A selected, a non-exclusive reward tagged [A] goes into the
        // isExclusive=false list, while an exclusive reward tagged [B] is dropped from both lists.
        selectedCategory == null ||
            selectedCategory is RewardCategoryModel.AllCategory ||
            it.categories.contains(selectedCategory.name)
    }.filter {
        it.isExclusive == isExclusive
    }.map {
        RewardsListItemType.Reward(it)
    }

    /**
     * The cache entry is keyed by the SEE_ALL_REWARDS tag together with dataUrl, so each URL is
     * cached separately for one hour. Category filtering happens after the cached data is read, so
     * changing the selection does not trigger another fetch.
     */
    override fun getItems(
        dataUrl: String,
        selectedCategory: RewardCategoryModel?
    ): Single<List<RewardsListItemType>> = cacheManager.getCachedData(
        keyTag = KeyTag.SEE_ALL_REWARDS,
        key = dataUrl,
        type = RewardsListResponseTypeToken().type,
        expirationTime = ExpirationTime(quantity = 1, timeUnit = TimeUnit.HOURS),
        fetchFromWebCallback = { api.getAllListRewards(dataUrl) }
    ).map {
        mutableListOf<RewardsListItemType>().apply {
            getCategories(it.items, selectedCategory)?.let { categories ->
                add(
                    categories
                )
            }

            // Exclusive rewards are computed first but added last. This ordering keeps them below
            // the non-exclusive rewards and behind the separator.
            val exclusives = getRewardsItems(
                isExclusive = true,
                items = it.items,
                selectedCategory = selectedCategory
            )

            addAll(
                getRewardsItems(
                    isExclusive = false,
                    items = it.items,
                    selectedCategory = selectedCategory
                )
            )

            // The separator, which carries the response description, is added only when at least
            // one exclusive reward passes the filters. Otherwise the list ends with the regular
            // rewards.
            if (!exclusives.isEmpty()) {
                add(
                    RewardsListItemType.ExclusiveSeparator(it.description)
                )

                addAll(
                    exclusives
                )
            }
        }
    }

    /**
     * Only reward rows are logged. Category and separator rows are ignored here, and the same
     * holds in stopView.
     */
    override fun startView(item: RewardsListItemType) {
        when (item) {
            is RewardsListItemType.Reward ->
                eventLogger.logViewStarted(item.item)
            else -> Unit
        }
    }

    override fun stopView(item: RewardsListItemType, screen: AnalyticsEvent.ScreenEnum) {
        when (item) {
            is RewardsListItemType.Reward ->
                eventLogger.logViewStopped(item.item, screen)
            else -> Unit
        }
    }

    override fun startScreen(screen: AnalyticsEvent.ScreenEnum) {
        eventLogger.logScreenStarted(screen)
    }

    override fun stopScreen(screen: VerticalListScreen) {
        eventLogger.logScreenStopped(screen)
    }

    /**
     * These dependencies are resolved from Koin the first time each one is used.
     */
    private val api: IQuanolioApi by inject()
    private val cacheManager: ICacheManager by inject()
    private val eventLogger: IEventsLogger by inject()
    private val resourcesProvider: IResourceProvider by inject()
}
