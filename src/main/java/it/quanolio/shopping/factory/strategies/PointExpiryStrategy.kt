package it.quanolio.shopping.factory.strategies

import android.app.Activity
import androidx.annotation.StringRes

/**
 * Shows the expiry of the user's points: the points info list gets a button with [buttonTextId]
 * that opens [moduleClass].
 */
interface PointExpiryStrategy {
    @get:StringRes
    val buttonTextId: Int
    val moduleClass: Class<out Activity>
}
