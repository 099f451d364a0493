/*
 * Default sign-in screen styling: a gradient background drawable, white plain and action text, a
 * white email button with the mall action color for its text, and light status bar icons.
 * Drawables and colors resolve through the application context, so the values do not depend on the
 * calling screen. Because the class is open, subclasses can override single getters and keep the
 * rest.
 */
package it.quanolio.shopping.factory.strategies.signinbackground

import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.ui.composables.theme.White

import org.koin.core.component.KoinComponent

open class DefaultSignInScreenConfig : SignInScreenConfig, KoinComponent {
	override fun getBackground(): Drawable? {
		// ContextCompat.getDrawable may return null, which the nullable return type allows.
		return ContextCompat.getDrawable(QuanolioApplication.appContext, R.drawable.ab_gradient)
	}

	override fun getPlainTextColor(): Int {
		return ContextCompat.getColor(QuanolioApplication.appContext, R.color.white)
	}

	override fun getActionTextColor(): Int {
		return ContextCompat.getColor(QuanolioApplication.appContext, R.color.white)
	}

	override fun getEmailButtonConfig(): SignInButtonConfig {
		return SignInButtonConfig(
			background = White,
			textColor = mallColors.action,
		)
	}

	override fun getStatusBarIconColor(): StatusbarConfig.StatusIconsColor {
		return StatusbarConfig.StatusIconsColor.LIGHT
	}
}
