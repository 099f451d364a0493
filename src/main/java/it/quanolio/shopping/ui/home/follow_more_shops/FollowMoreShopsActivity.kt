/*
 * Shop list screen for one row, built as a passive view that only emits UiEvents on uiEvents and
 * renders what it is told. onCreate reads the row type, id and title from the launching intent and
 * emits OnCreate. configToolbarWithTitle, setupList and showShops are called back on it, and
 * setupList must run before showShops because it creates the list controller. Close, search and
 * stop are sent out as events as well.
 */
package it.quanolio.shopping.ui.home.follow_more_shops

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.airbnb.epoxy.EpoxyRecyclerView
import com.mateuszkoslacz.moviper.base.view.activity.autoinject.passive.ViperAiPassiveActivity
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.RowType
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.home.follow_more_shops.FollowMoreShopsContract.View
import it.quanolio.shopping.ui.home.follow_more_shops.FollowMoreShopsEvents.CloseClicked
import it.quanolio.shopping.ui.home.follow_more_shops.FollowMoreShopsEvents.OnCreate
import it.quanolio.shopping.ui.home.follow_more_shops.FollowMoreShopsEvents.OnStop
import it.quanolio.shopping.ui.home.follow_more_shops.FollowMoreShopsEvents.SearchClicked
import it.quanolio.shopping.util.widgets.topbar.TopBar
import org.koin.android.ext.android.inject
import io.reactivex.subjects.PublishSubject
class FollowMoreShopsActivity : ViperAiPassiveActivity<View>(), View {

    /**
     * Intent extra keys. ROW_TYPE is required, since onCreate casts it to a non-null type; a
     * missing id or title falls back to -1 or an empty string.
     */
    companion object {
        const val ROW_TYPE = "row_type_extra"
        const val ROW_ID = "row_id_extra"
        const val ROW_TITLE = "row_title_extra"
    }

    /**
     * The one event stream for this screen, also handed to the list controller.
     */
    override val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()
    private val subscriptionsManager: IShopSubscriptionsManager by inject()
    /**
     * Set only in setupList; calling showShops earlier throws, because the lateinit is still
     * unset.
     */
    private lateinit var followMoreShopsListController: FollowMoreShopsListController
    private lateinit var rowType: RowType
    private var rowId = -1

    override fun getLayoutId(): Int = R.layout.activity_follow_more_shops

    override fun createPresenter(): ViperPresenter<View> {
        return FollowMoreShopsPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_follow_more_shops)

        // Casting a null extra to the non-null RowType throws, so starting without ROW_TYPE fails
        // here.
        rowType = intent.getSerializableExtra(ROW_TYPE) as RowType
        rowId = intent.getIntExtra(ROW_ID, -1)

        // A PublishSubject drops events sent while nothing is subscribed, so a subscriber must
        // already be attached when this runs.
        uiEvents.onNext(OnCreate(rowId, intent.getStringExtra(ROW_TITLE).orEmpty()))
    }

    override fun setupList(rowTitle: String) {
        followMoreShopsListController = FollowMoreShopsListController(uiEvents, context, rowTitle, subscriptionsManager)
        val epoxyRecyclerView = findViewById<EpoxyRecyclerView>(R.id.recycler)
        epoxyRecyclerView.setAdapter(followMoreShopsListController.adapter)
    }

    /**
     * For a row titled Sneakers, the title is the shops_title string followed by " / Sneakers".
     * The close cross replaces the back button and only emits CloseClicked.
     */
    override fun configToolbarWithTitle(rowTitle: String) {
        configTopBar(
            findViewById<TopBar>(R.id.topBar),
            StatusbarConfig.NoOverrides,
            ToolbarConfig.Builder()
                .setTitle("${getString(R.string.shops_title)} / $rowTitle")
                .setBackButtonType(
                    BackButtonType.CustomBackButton(R.drawable.close_cross, R.color.colorToolbarIcons) { uiEvents.onNext(CloseClicked) }
                ).build()
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        return true
    }

    /**
     * Every item is reported as handled, search or not, so none falls through to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.search) {
            uiEvents.onNext(SearchClicked)
        }

        return true
    }

    override fun showShops(shops: List<Shop>) {
        followMoreShopsListController.setShops(shops)
    }

    /**
     * Sent before super.onStop, carrying the row type and id read in onCreate.
     */
    override fun onStop() {
        uiEvents.onNext(OnStop(rowType, rowId))
        super.onStop()
    }
}
