/*
 * Shows the locally stored guest's redemptions and actions merged into one list, newest first,
 * with the points balance after each entry. onCreate fills combinedList, sorts it, and then
 * derives a balance list in the same order, so both lists match by position when handed to
 * PointHistoryAdapter. Analytics for the transactions screen are started in onStart and stopped in
 * onStop.
 */
package it.quanolio.shopping.ui.rewards.history

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.guest.Action
import it.quanolio.shopping.api.model.guest.PointsTransaction
import it.quanolio.shopping.api.model.guest.Redemption
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.util.capitalizeFor
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.widgets.topbar.TopBar
import org.koin.android.ext.android.inject

class PointHistoryActivity : AppCompatActivity() {

  private val guestRepository: IGuestRepository by inject()

  /**
   * Filled once in onCreate; calculateTransactionBalance walks this same list, so its order
   * decides which balance belongs to which row.
   */
  private var combinedList: MutableList<PointsTransaction> = mutableListOf()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_point_history)

    val guest = guestRepository.getLocalGuest()

    configToolbar()

    // A null guest or null lists add nothing, leaving an empty history and an empty balance list.
    guest?.redemptions?.let { combinedList.addAll(it) }
    guest?.actions?.let { combinedList.addAll(it) }
	  // Sorting has to happen before calculateTransactionBalance runs, because the balances are
	  // computed by walking the list from newest to oldest.
	  combinedList.sortByDescending { it.createdAt }

    val recyclerView = findViewById<RecyclerView>(R.id.rv_point_history)
    recyclerView.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))

    // The adapter receives two lists of equal length, where element i of the balances goes with
    // element i of combinedList.
    recyclerView.setAdapter(PointHistoryAdapter(combinedList, this, calculateTransactionBalance()))
  }

  // Balance after each transaction, starting from the current balance for the newest one.
  private fun calculateTransactionBalance(): List<Int> {
    // With no local guest, the starting balance is 0, so every balance is just the negated running
    // sum of values.
    val guest = guestRepository.getLocalGuest()
    var acc = 0
    var totalPoints = guest?.balance ?: 0
    val balances = mutableListOf<Int>()

    // acc sums the values of all newer entries, so subtracting it from the current balance undoes
    // them. Types other than Action or Redemption count as 0.
    combinedList.forEach { item ->
      val value = when(item) {
        is Action -> item.value
        is Redemption -> -item.cost
        else -> 0
      }
      // Example: balance 100, newest Action value 20, then Redemption cost 50. The first entry
      // gets 100 and acc becomes 20. The second gets 80 and acc becomes -30. A third would get
      // 130.
      val balanceAfterTransaction = totalPoints - acc
      balances.add(balanceAfterTransaction)
      acc += value
    }
    return balances
  }

  private fun configToolbar() {
    val topBar = findViewById<TopBar>(R.id.topBar)
    val title = getString(R.string.your_points, Plural.points(PluralType.NonCounted()).capitalizeFor("en"))
    val toolbarConfig = ToolbarConfig.Builder()
      .setTitle(title)
      .setBackButtonType(BackButtonType.DefaultBackButton {
        // The back button only closes this activity, with no result set.
        finish()
      })
      .build()

    configTopBar(topBar, StatusbarConfig.NoOverrides, toolbarConfig)
  }

  override fun onStart() {
    super.onStart()
    // Paired with stopView in onStop, so each visible period is logged once per start/stop cycle.
    Events.startView(AnalyticsEvent.ScreenEnum.TRANSACTIONS)
  }

  override fun onStop() {
    super.onStop()
    Events.stopView(AnalyticsEvent.ScreenEnum.TRANSACTIONS)
  }

}
