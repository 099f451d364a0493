/*
 * Contract for sign-in screen styling: background, text colors, email button colors and status bar
 * icon tone.
 */
package it.quanolio.shopping.factory.strategies.signinbackground

import android.graphics.drawable.Drawable

import it.quanolio.shopping.ui.base.topbar.StatusbarConfig

interface SignInScreenConfig {
	fun getBackground(): Drawable?
	fun getPlainTextColor(): Int
	fun getActionTextColor(): Int
	fun getEmailButtonConfig(): SignInButtonConfig
	fun getStatusBarIconColor(): StatusbarConfig.StatusIconsColor
}
