/*
 * Registers the sign-up dependencies with Koin: one shared sign-in/sign-up manager, and an auth
 * view model built for each screen type from the app strategies factory, the events logger and the
 * organization repository.
 */
package it.quanolio.shopping.ui.signup

import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.ui.signup.auth.AuthScreenType
import it.quanolio.shopping.ui.signup.auth.AuthViewModel
import it.quanolio.shopping.util.events.IEventsLogger
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val signUpModule = module {

    single<ISignInSignUpManager> { SignInSignUpManager() }

    // The screen type is supplied by the caller through parametersOf, as AuthActivity does, and
    // the strategies factory is looked up once for each strategy it provides.
    viewModel { (screenType: AuthScreenType) ->
        AuthViewModel(
            authScreenType = screenType,
            authStrategy = get<AppStrategiesFactory>().authStrategy,
            signInConfig = get<AppStrategiesFactory>().signInScreenConfig,
            onboardingStrategy = get<AppStrategiesFactory>().onboardingStrategy,
            eventsLogger = get<IEventsLogger>(),
            organizationRepository = get<IOrganizationRepository>(),
        )
    }
}
