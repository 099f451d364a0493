/*
 * Decides whether a profile upgrade applies and supplies the Intent for its screen.
 */
package it.quanolio.shopping.factory.strategies

import android.content.Context
import android.content.Intent

interface UpgradeProfileStrategy {
    val shouldUpgrade: Boolean
    fun upgradeScreen(context: Context) : Intent
}
