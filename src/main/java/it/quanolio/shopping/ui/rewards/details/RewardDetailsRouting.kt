/*
 * Routing for reward details, inheriting all behaviour from ViperDetailsRouting for an Activity.
 */
package it.quanolio.shopping.ui.rewards.details

import android.app.Activity

import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsRouting

class RewardDetailsRouting :
    ViperDetailsRouting<Activity>(), RewardDetailsContract.Routing
