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

    viewModel { (navigator: IDeeplinkNewScreensNavigator) ->
        DeeplinkTransientViewModel(
            navigator = navigator,
            io = get(named(RxSchedulerType.IO)),
            compositeDisposable = get(),
            getRewardByIdUseCase = get(),
            getActivityByIdUseCase = get(),
            getCompetitionByIdUseCase = get(),
            getConversationByIdUseCase = get(),
            getPostByIdUseCase = get(),
            getShopByIdUseCase = get(),
            getGameAttemptByIdMapToStateUseCase = get(),
            strategiesFactory = get(),
            userSignedInUseCase = get(),
            hasCnCEnabledUseCase = get(),
            visitUsCardsFactory = get(),
            switchMallUseCase = get(),
            organizationRepository = get(),
            consumerApi = get(),
            eventsLogger = get()
        )
    }
}
