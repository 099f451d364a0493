package it.quanolio.shopping.factory.strategies

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
/**
 * A custom change email strategy
 * [createFragment] is the create factory fun for the screen that changes the email
 * [buttonText] is a string resource that holds the text of the button
 */
data class CustomChangeEmail(
    val createFragment : Function0<out Fragment>,
    @StringRes val buttonText : Int
)
