/*
 * Turns a list of rows into Epoxy models for a scrolling home screen. A list row becomes a title,
 * a horizontal carousel of item cards and an optional footer. A single row becomes a title and one
 * card. setRows stores the rows and two display flags, then asks Epoxy to rebuild, and buildModels
 * walks the rows in order. Clicks are published on adapterEvents, while bind and visibility
 * changes are published on viewHolderEvents.
 */
package it.quanolio.shopping.ui.rows

import android.content.Context
import com.airbnb.epoxy.EpoxyController
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.model.rows.RowType
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.rows.helper.EpoxyRowCarouselBuilder
import it.quanolio.shopping.ui.rows.helper.rowCarouselBuilder
import it.quanolio.shopping.ui.rows.types.activities.ActivitiesRowListItem_
import it.quanolio.shopping.ui.rows.types.activities.ActivityRowSingleItem_
import it.quanolio.shopping.ui.rows.types.competitions.CompetitionRowSingleItem_
import it.quanolio.shopping.ui.rows.types.competitions.CompetitionsRowListItem_
import it.quanolio.shopping.ui.rows.types.films.FilmRowSingleItem_
import it.quanolio.shopping.ui.rows.types.films.FilmsRowListItem_
import it.quanolio.shopping.ui.rows.types.games.GameRowListItem_
import it.quanolio.shopping.ui.rows.types.games.GameRowSingleItem_
import it.quanolio.shopping.ui.rows.types.posts.PostRowSingleItem_
import it.quanolio.shopping.ui.rows.types.posts.PostsRowListItem_
import it.quanolio.shopping.ui.rows.types.rewards.RewardRowSingleItem_
import it.quanolio.shopping.ui.rows.types.rewards.RewardsRowListItem_
import it.quanolio.shopping.ui.rows.view_holder.CallToActionListItem_
import it.quanolio.shopping.ui.rows.view_holder.ListRowFooterItem_
import it.quanolio.shopping.ui.rows.view_holder.ListRowTitleItem_
import it.quanolio.shopping.ui.rows.view_holder.SingleRowTitleItem_
import io.reactivex.subjects.PublishSubject
/**
 * The context is used only at construction to read the two dimensions below; the controller does
 * not keep it.
 */
class RowsListController(
  context: Context
) : EpoxyController(), HomeTabViewHolderEventsSource {

  /**
   * Carries RowItemClicked and SeeAllClicked events. A PublishSubject delivers only to observers
   * subscribed at emit time, so clicks made before anyone subscribes are dropped.
   */
  val adapterEvents = PublishSubject.create<UiEvent>()

  /**
   * Carries Bound and VisibilityChanged events. Each event is keyed by the hashCode of the view
   * instance, so a recycled view reports the same key for a different item.
   */
  override val viewHolderEvents = PublishSubject.create<HomeTabViewHolderEvent>()

  /**
   * Only setRows writes this list and only buildModels reads it, so the models always mirror the
   * last call to setRows.
   */
  private val rows = mutableListOf<Row>()

  /**
   * Stays false until the first setRows call; it is forwarded to every carousel card.
   */
  private var enableLoadingStates: Boolean = false

  /**
   * Sent to reward and competition carousel cards as showPrice, and to the single post card as
   * showPoints.
   */
  private var showPrice: Boolean = true

  /**
   * Both dimensions are resolved once from resources when the controller is created.
   */
  internal val dimension = context.resources.getDimension(
    R.dimen.md_keylines
  )

  internal val spacing = context.resources.getDimension(
    R.dimen.md_keylines_half
  )

  /**
   * Joins the list id and the position with a space, so list 7, index 3 gives "7 3". The list id
   * prefix keeps ids distinct across carousels, but the id follows position, so reordering items
   * changes their ids.
   */
  private fun createCarouselItemId(
    listId: Int,
    index: Int
  ): String {
    return "$listId $index"
  }

  /**
   * Picks the card type from the row type, not from the item's class. Each branch except POSTS
   * casts the item, so a mismatched item throws ClassCastException. Row types without a branch add
   * nothing.
   */
  private fun EpoxyRowCarouselBuilder.carouselItem(
    list: Row.List,
    item: RowItem,
    index: Int
  ) {
    when (list.rowType) {
      RowType.REWARDS, RowType.REWARD_CATEGORY -> {
        // An item with id -1 is a placeholder shown while the row is loading
        val reward: Loadable<RowItem.Reward> = if (item.id == -1) {
          Loadable.LoadingObject()
        } else {
          Loadable.Data(item as RowItem.Reward)
        }
        add(RewardsRowListItem_()
          .id(createCarouselItemId(list.id, index))
          .item(reward)
          .enableLoadingStates(enableLoadingStates)
          .imageRatio(list.ratio)
          .showPrice(showPrice)
          .apply {
            // Only real data gets a click action, so tapping a loading placeholder sends no event.
            if (reward is Loadable.Data) {
              clickAction {
                adapterEvents.onNext(RowsUiEvent.RowItemClicked(reward.data, list))
              }
            }
          }
          .onVisibilityStateChanged { _, view, state ->
            viewHolderEvents.onNext(HomeTabViewHolderEvent.VisibilityChanged(view.hashCode(), reward, state, list))
          }
          .onBind { _, about, _ ->
            viewHolderEvents.onNext(HomeTabViewHolderEvent.Bound(about.hashCode(), reward, list))
          }
        )
      }

      // Follows the same pattern as rewards but without showPrice.
      RowType.ACTIVITIES -> {
        val activity: Loadable<RowItem.Activity> = if (item.id == -1) {
          Loadable.LoadingObject()
        } else {
          Loadable.Data(item as RowItem.Activity)
        }
        add(ActivitiesRowListItem_()
          .id(createCarouselItemId(list.id, index))
          .item(activity)
          .enableLoadingStates(enableLoadingStates)
          .imageRatio(list.ratio)
          .apply {
            if (activity is Loadable.Data) {
              clickAction {
                adapterEvents.onNext(RowsUiEvent.RowItemClicked(activity.data, list))
              }
            }
          }
          .onVisibilityStateChanged { _, view, state ->
            viewHolderEvents.onNext(HomeTabViewHolderEvent.VisibilityChanged(view.hashCode(), activity, state, list))
          }
          .onBind { _, about, _ ->
            viewHolderEvents.onNext(HomeTabViewHolderEvent.Bound(about.hashCode(), activity, list))
          }
        )
      }

      // Placeholder handling, ids and event wiring match the other carousel branches.
      RowType.FILMS -> {
        val film: Loadable<RowItem.Film> = if (item.id == -1) {
          Loadable.LoadingObject()
        } else {
          Loadable.Data(item as RowItem.Film)
        }
        add(FilmsRowListItem_()
          .id(createCarouselItemId(list.id, index))
          .item(film)
          .enableLoadingStates(enableLoadingStates)
          .imageRatio(list.ratio)
          .apply {
            if (film is Loadable.Data) {
              clickAction {
                adapterEvents.onNext(RowsUiEvent.RowItemClicked(film.data, list))
              }
            }
          }
          .onVisibilityStateChanged { _, view, state ->
            viewHolderEvents.onNext(HomeTabViewHolderEvent.VisibilityChanged(view.hashCode(), film, state, list))
          }
          .onBind { _, about, _ ->
            viewHolderEvents.onNext(HomeTabViewHolderEvent.Bound(about.hashCode(), film, list))
          }
        )
      }

      // Games reuse the same pattern. The list card class is GameRowListItem_, not a plural form.
      RowType.GAMES -> {
        val game: Loadable<RowItem.Game> = if (item.id == -1) {
          Loadable.LoadingObject()
        } else {
          Loadable.Data(item as RowItem.Game)
        }
        add(GameRowListItem_()
          .id(createCarouselItemId(list.id, index))
          .item(game)
          .enableLoadingStates(enableLoadingStates)
          .imageRatio(list.ratio)
          .apply {
            if (game is Loadable.Data) {
              clickAction {
                adapterEvents.onNext(RowsUiEvent.RowItemClicked(game.data, list))
              }
            }
          }
          .onVisibilityStateChanged { _, view, state ->
            viewHolderEvents.onNext(HomeTabViewHolderEvent.VisibilityChanged(view.hashCode(), game, state, list))
          }
          .onBind { _, about, _ ->
            viewHolderEvents.onNext(HomeTabViewHolderEvent.Bound(about.hashCode(), game, list))
          }
        )
      }

      // A posts row can mix real posts with a follow-more call to action. It checks types instead
      // of casting, so items of any other class are skipped silently.
      RowType.POSTS -> {
        if (item is RowItem.Post) {
          val post: Loadable<RowItem.Post> = if (item.id == -1) {
            Loadable.LoadingObject()
          } else {
            Loadable.Data(item)
          }
          add(PostsRowListItem_()
            .id(createCarouselItemId(list.id, index))
            .item(post)
            .enableLoadingStates(enableLoadingStates)
            .imageRatio(list.ratio)
            .apply {
              if (post is Loadable.Data) {
                clickAction {
                  adapterEvents.onNext(RowsUiEvent.RowItemClicked(post.data, list))
                }
              }
            }
            .onVisibilityStateChanged { _, view, state ->
              viewHolderEvents.onNext(HomeTabViewHolderEvent.VisibilityChanged(view.hashCode(), post, state, list))
            }
            .onBind { _, about, _ ->
              viewHolderEvents.onNext(HomeTabViewHolderEvent.Bound(about.hashCode(), post, list))
            }
          )
        } else if (item is RowItem.FollowMoreShops) {
          // This card's id comes from the item's hashCode rather than its position, and the card
          // has no visibility or bind events.
          add(CallToActionListItem_()
            .id(item.hashCode())
            .clickAction {
              adapterEvents.onNext(RowsUiEvent.RowItemClicked(item, list))
            }
          )
        }
      }

      // Competitions also honour showPrice, like rewards.
      RowType.COMPETITIONS -> {
        val competition: Loadable<RowItem.Competition> = if (item.id == -1) {
          Loadable.LoadingObject()
        } else {
          Loadable.Data(item as RowItem.Competition)
        }
        add(CompetitionsRowListItem_()
          .id(createCarouselItemId(list.id, index))
          .item(competition)
          .enableLoadingStates(enableLoadingStates)
          .imageRatio(list.ratio)
          .showPrice(showPrice)
          .apply {
            if (competition is Loadable.Data) {
              clickAction {
                adapterEvents.onNext(RowsUiEvent.RowItemClicked(competition.data, list))
              }
            }
          }
          .onVisibilityStateChanged { _, view, state ->
            viewHolderEvents.onNext(HomeTabViewHolderEvent.VisibilityChanged(view.hashCode(), competition, state, list))
          }
          .onBind { _, about, _ ->
            viewHolderEvents.onNext(HomeTabViewHolderEvent.Bound(about.hashCode(), competition, list))
          }
        )
      }

      else -> Unit
    }
  }

  /**
   * Feeds each item of the row, with its position, to the builder. The position is only used to
   * form stable-looking ids. An empty items list adds no cards.
   */
  internal fun carouselItems(
    builder: EpoxyRowCarouselBuilder,
    row: Row.List
  ) {
    row.items.forEachIndexed { index, item ->
      builder.carouselItem(row, item, index)
    }
  }

  /**
   * The id becomes "title carousel 7" for list 7. The "carousel" word keeps it from clashing with
   * a single row's "title 7".
   */
  private fun carouselRowTitle(list: Row.List) {
    add(ListRowTitleItem_()
      .apply {
        id("title carousel ${list.id}")
        title(list.title)
        // The see-all link and its click are enabled only when the URL has non-whitespace text;
        // otherwise the title is plain.
        if (list.seeAllUrl.isNotBlank()) {
          seeAll(true)
          clickAction { adapterEvents.onNext(RowsUiEvent.SeeAllClicked(list)) }
        }
      }
    )
  }

  /**
   * Models are added in a fixed order: title, then the carousel, then the footer. This order is
   * the order they appear on screen.
   */
  private fun createListRow(row: Row.List) {
    carouselRowTitle(row)
    rowCarouselBuilder(RowsListControllerCreateListRowClosure(row, this))
    // A blank or whitespace-only description adds no footer.
    if (row.description.isNotBlank()) {
      add(ListRowFooterItem_()
        .apply {
          id("footer ${row.id}")
          description(row.description)
        }
      )
    }
  }

  private fun singleRowTitle(row: Row.Single) {
    add(SingleRowTitleItem_()
      .apply {
        id("title ${row.id}")
        title(row.title)
      }
    )
  }

  /**
   * Single rows are always wrapped as Data, so they have no loading placeholder. They report
   * visibility but not bind events. A row type without a branch adds neither a title nor a card.
   */
  private fun createSingleRow(row: Row.Single) {
    when (row.rowType) {
      RowType.ACTIVITY -> {
        val activity = Loadable.Data(row.item as RowItem.Activity)
        singleRowTitle(row)
        // Activity and film cards build their id from the item's string form, while the other
        // single cards use the row id.
        add(ActivityRowSingleItem_()
          .id("single activity ${row.item}")
          .item(activity)
          .clickAction { adapterEvents.onNext(RowsUiEvent.RowItemClicked(row.item, row)) }
          .imageRatio(row.ratio)
          .onVisibilityStateChanged { _, view, state ->
            viewHolderEvents.onNext(HomeTabViewHolderEvent.VisibilityChanged(view.hashCode(), activity, state, row))
          }
        )
      }

      RowType.FILM -> {
        val film = Loadable.Data(row.item as RowItem.Film)
        singleRowTitle(row)
        add(FilmRowSingleItem_()
          .id("single film ${row.item}")
          .item(film)
          .clickAction { adapterEvents.onNext(RowsUiEvent.RowItemClicked(row.item, row)) }
          .imageRatio(row.ratio)
          .onVisibilityStateChanged { _, view, state ->
            viewHolderEvents.onNext(HomeTabViewHolderEvent.VisibilityChanged(view.hashCode(), film, state, row))
          }
        )
      }

      RowType.POST -> {
        val post = Loadable.Data(row.item as RowItem.Post)
        singleRowTitle(row)
        add(PostRowSingleItem_()
          .id("single post ${row.id}")
          .item(post)
          .clickAction { adapterEvents.onNext(RowsUiEvent.RowItemClicked(row.item, row)) }
          .imageRatio(row.ratio)
          .showPoints(showPrice)
          .onVisibilityStateChanged { _, view, state ->
            viewHolderEvents.onNext(HomeTabViewHolderEvent.VisibilityChanged(view.hashCode(), post, state, row))
          }
        )
      }

      RowType.GAME -> {
        val game = Loadable.Data(row.item as RowItem.Game)
        singleRowTitle(row)
        add(GameRowSingleItem_()
          .id("single game ${row.id}")
          .item(game)
          .clickAction { adapterEvents.onNext(RowsUiEvent.RowItemClicked(row.item, row)) }
          .imageRatio(row.ratio)
          .onVisibilityStateChanged { _, view, state ->
            viewHolderEvents.onNext(HomeTabViewHolderEvent.VisibilityChanged(view.hashCode(), game, state, row))
          }
        )
      }

      // REWARD_CATEGORY is also handled in carouselItem, so a category row renders as a carousel
      // or as a single card depending on whether it is a List or a Single row.
      RowType.REWARD, RowType.REWARD_CATEGORY -> {
        val reward = Loadable.Data(row.item as RowItem.Reward)
        singleRowTitle(row)
        add(RewardRowSingleItem_()
          .id("single reward ${row.id}")
          .item(reward)
          .clickAction { adapterEvents.onNext(RowsUiEvent.RowItemClicked(row.item, row)) }
          .imageRatio(row.ratio)
          .onVisibilityStateChanged { _, view, state ->
            viewHolderEvents.onNext(HomeTabViewHolderEvent.VisibilityChanged(view.hashCode(), reward, state, row))
          }
        )
      }

      RowType.COMPETITION -> {
        val competition = Loadable.Data(row.item as RowItem.Competition)
        singleRowTitle(row)
        add(CompetitionRowSingleItem_()
          .id("single competition ${row.id}")
          .item(competition)
          .clickAction { adapterEvents.onNext(RowsUiEvent.RowItemClicked(row.item, row)) }
          .imageRatio(row.ratio)
          .onVisibilityStateChanged { _, view, state ->
            viewHolderEvents.onNext(HomeTabViewHolderEvent.VisibilityChanged(view.hashCode(), competition, state, row))
          }
        )
      }

      else -> Unit
    }
  }

  /**
   * Epoxy calls this after requestModelBuild. Rows are emitted in list order, and Row.Unknown
   * contributes nothing.
   */
  override fun buildModels() {
    for (row in rows) {
      when (row) {
        is Row.List -> createListRow(row)
        is Row.Single -> createSingleRow(row)
        Row.Unknown -> Unit
      }
    }
  }

  /**
   * Both flags are stored before the rebuild is requested, so the new models see them. addAll
   * copies the elements into the controller's own list, so later changes to the caller's list do
   * not leak in until the next call.
   */
  fun setRows(newRows: List<Row>, enableLoadingStates: Boolean, showPrice: Boolean) {
    this.enableLoadingStates = enableLoadingStates
    this.showPrice = showPrice
    this.rows.clear()
    this.rows.addAll(newRows)
    requestModelBuild()
  }
}
