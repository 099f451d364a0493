package it.quanolio.shopping.main;

import android.app.Activity;

import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting;

/**
 * Routing of the main screen. The screen navigates on its own (tabs, deeplinks), so the routing only
 * keeps the attached activity as its related context.
 */
class MainActivityRouting extends BaseRxRouting<Activity> implements MainActivityContract.Routing {
}
