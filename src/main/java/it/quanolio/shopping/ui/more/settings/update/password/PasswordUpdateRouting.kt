/*
 * Routing for the password update screen, inherited from UpdateViperRouting over an Activity.
 */
package it.quanolio.shopping.ui.more.settings.update.password

import android.app.Activity

import it.quanolio.shopping.ui.more.settings.update.UpdateViperRouting

internal class PasswordUpdateRouting : UpdateViperRouting<Activity>(), PasswordUpdateContract.Routing
