/*
 * Koin module wiring deeplink handling: one shared URI decoding use case and a view model built
 * per request. Apart from its navigator, each view model dependency is resolved from other loaded
 * modules at creation time.
 */
package it.quanolio.shopping.di

import it.quanolio.shopping.deeplink.DecodeDeeplinkUriUseCase
import it.quanolio.shopping.deeplink.IDecodeDeeplinkUriUseCase
import it.quanolio.shopping.deeplink.IDeeplinkNewScreensNavigator
import it.quanolio.shopping.deeplink.view.DeeplinkTransientViewModel
import it.quanolio.shopping.util.RxSchedulerType
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val deeplinkModule = module {

    single<IDecodeDeeplinkUriUseCase> { DecodeDeeplinkUriUseCase(get()) }

    // Callers must supply the navigator as a definition parameter when requesting the view model,
    // and the IO scheduler is selected by its qualifier.
    viewModel { (navigator: IDeeplinkNewScreensNavigator) ->
        DeeplinkTransientViewModel(
            navigator = navigator,
            ioScheduler = get(named(RxSchedulerType.IO)),
            compositeDisposable = get(),
            getRewardByIdById = get(),
            getActivityByIdById = get(),
            getCompetitionById = get(),
            getConversationById = get(),
            getPostById = get(),
            getShopById = get(),
            getGameAttemptByIdMapToState = get(),
            appStrategiesFactory = get(),
            isUserSignedIn = get(),
            hasCncEnabled = get(),
            visitUsCardsFactory = get(),
            switchMallUseCase = get(),
            organizationRepository = get(),
            api = get(),
            eventsLogger = get()
        )
    }
}
