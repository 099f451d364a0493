package it.quanolio.shopping.ui.signup.email.signup

import android.app.Activity
import com.mateuszkoslacz.moviper.base.routing.a_2

class EmailSignUpFragmentRouting : a_2<Activity>(), EmailSignUpFragmentContract.Routing
