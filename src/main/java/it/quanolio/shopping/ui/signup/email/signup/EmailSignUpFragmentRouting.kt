/*
 * Fulfils the Routing contract with an empty body, so all of its behaviour comes from
 * BaseRxRouting.
 */
package it.quanolio.shopping.ui.signup.email.signup

import android.app.Activity
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
class EmailSignUpFragmentRouting : BaseRxRouting<Activity>(), EmailSignUpFragmentContract.Routing
