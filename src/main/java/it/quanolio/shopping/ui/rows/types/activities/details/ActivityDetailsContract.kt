/*
 * Declares the VIPER pieces for the activity details screen: the view, an interactor that also
 * accepts the serialized item list, and a routing bound to Android activities. Module chooses the
 * interactor and routing instances the presenter uses. It prefers values already held by
 * BaseModule and creates new ones otherwise.
 */
package it.quanolio.shopping.ui.rows.types.activities.details

import android.content.Context
import android.os.Bundle
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.base.detailsnav.ViperDetailsView
import it.quanolio.shopping.ui.base.detailsnav.viper.interfaces.IViperDetailsInteractor
import android.app.Activity
import it.quanolio.shopping.ui.base.detailsnav.viper.interfaces.IViperDetailsRouting
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
interface ActivityDetailsContract {
  interface View :
      ViperDetailsView<RowItem.Activity> {
    override val args: Bundle?

    override fun getContext(): Context
  }

  interface Interactor : IViperDetailsInteractor<RowItem.Activity> {
    override fun attach()

    override fun detach(retainState: Boolean)

    /**
     * Must be called before the interactor loads its data objects, because that step deserializes
     * this string.
     */
    fun setData(serializedItems: String)
  }

  /**
   * Here Activity is android.app.Activity, the routing's context type, not the RowItem.Activity
   * data type used elsewhere in this contract.
   */
  interface Routing :
      IViperDetailsRouting<Activity> {
    override fun attach(presenter: ContextHolder)

    override fun detach(retainState: Boolean)

    override fun isContextAttached(): Boolean

    override fun getRelatedContext(): Activity?
  }

  class Module {
    companion object : BaseModule<Interactor?, Routing?>() {
      /**
       * Returns the stored interactor when it is set; otherwise it returns a new instance on every
       * call.
       */
      override fun interactor(): Interactor {
        return interactor ?: ActivityDetailsInteractor()
      }

      override fun routing(): Routing {
        return routing ?: ActivityDetailsRouting()
      }
    }
  }
}
