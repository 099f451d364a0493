/*
 * Profile settings routing that takes all of its behavior from the shared update routing over an
 * Activity.
 */
package it.quanolio.shopping.ui.more.settings.update.profile

import android.app.Activity
import it.quanolio.shopping.ui.more.settings.update.UpdateViperRouting

class ProfileSettingsRouting : UpdateViperRouting<Activity>(), ProfileSettingsContract.Routing
