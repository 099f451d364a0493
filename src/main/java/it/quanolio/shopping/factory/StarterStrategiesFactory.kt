/*
 * Narrows the default factory for a reduced setup: points are disabled, onboarding is skipped, and
 * bottom navigation is always StarterBottomNavigation, so the parent's CnC check is never
 * consulted for it.
 */
package it.quanolio.shopping.factory

import it.quanolio.shopping.factory.strategies.bottomnavigation.BottomNavigationStrategy
import it.quanolio.shopping.factory.strategies.bottomnavigation.StarterBottomNavigation
import it.quanolio.shopping.factory.strategies.onboarding.NoOnboarding
import it.quanolio.shopping.factory.strategies.onboarding.OnboardingStrategy

abstract class StarterStrategiesFactory : DefaultStrategiesFactory() {

    override val isPointsEnabled: Boolean = false
    override val onboardingStrategy: OnboardingStrategy = NoOnboarding

    override val bottomNavigationStrategy: BottomNavigationStrategy
        get() = StarterBottomNavigation()
}
