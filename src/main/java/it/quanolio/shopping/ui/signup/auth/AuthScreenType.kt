/*
 * Names the context an auth screen is shown in; @Parcelize makes each case Parcelable, and
 * InContext records which screen opened it.
 */
package it.quanolio.shopping.ui.signup.auth

import android.os.Parcelable
import it.quanolio.shopping.util.events.AnalyticsEvent
import kotlinx.parcelize.Parcelize

sealed interface AuthScreenType : Parcelable {

  @Parcelize
  data class InContext(val openedFrom: AnalyticsEvent.ScreenEnum) : AuthScreenType

  @Parcelize
  object ClickAndCollect : AuthScreenType

  @Parcelize
  object Loyalty : AuthScreenType

  @Parcelize
  object Welcome : AuthScreenType
}
