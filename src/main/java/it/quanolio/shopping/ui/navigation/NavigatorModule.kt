package it.quanolio.shopping.ui.navigation

import android.app.Activity
import org.koin.dsl.module

/**
 * Module object including the creation for an instance of a Navigator,
 * which implementation needs a context.
 */
val navigatorModule = module {
    // A new Navigator per request, bound to the Activity passed as a parameter.
    factory<INavigator> { (activity: Activity) -> Navigator(activity) }
}
