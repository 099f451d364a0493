/*
 * Facebook sign-in option. Launching it opens FacebookLoginActivity, and its button uses the
 * Facebook theme colour, white text and a title read from a string resource.
 */
package it.quanolio.shopping.factory.strategies.auth

import android.content.Context
import android.content.Intent

import androidx.compose.ui.graphics.Color

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.theme.Facebook
import it.quanolio.shopping.ui.composables.theme.White
import it.quanolio.shopping.ui.signup.facebook.FacebookLoginActivity
import it.quanolio.shopping.util.L10n

class FacebookAuth: CustomAuth {
    override fun startLoginModule(context: Context) {
        // The given context starts the activity directly and no new-task flag is added, so callers
        // should pass an Activity context.
        val intentFacebookLogin = Intent(context, FacebookLoginActivity::class.java)
        context.startActivity(intentFacebookLogin)
    }

    override fun getTitle(): String {
        // Text is resolved through L10n from the continue_with_facebook resource.
        return L10n(R.string.continue_with_facebook)
    }

    override fun getBackgroundColor(): Color {
        return Facebook
    }

    override fun getTextColor(): Color {
        return White
    }
}
