/*
 * Wires the activity use cases and the activity details content view model into Koin, mixing
 * lifetimes by registration kind. The description formatter and sign-up use case are factories, so
 * every request builds a fresh instance, while the lookup by id is a single shared by all its
 * users.
 */
package it.quanolio.shopping.di

import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel
import it.quanolio.shopping.domain.activity.FormatActivityDescriptionUseCase
import it.quanolio.shopping.domain.activity.GetActivityByIdUseCase
import it.quanolio.shopping.domain.activity.IFormatActivityDescriptionUseCase
import it.quanolio.shopping.domain.activity.IGetActivityByIdUseCase
import it.quanolio.shopping.domain.activity.ISignUpForActivityUseCase
import it.quanolio.shopping.domain.activity.SignUpForActivityUseCase
import it.quanolio.shopping.ui.rows.types.activities.details.content.ActivityDetailsContentViewModel
import it.quanolio.shopping.util.RxSchedulerType

val activitiesModule = module {

    factory<IFormatActivityDescriptionUseCase> {
        FormatActivityDescriptionUseCase(
            get()
        )
    }

    single<IGetActivityByIdUseCase> {
        GetActivityByIdUseCase(
            get()
        )
    }

    factory<ISignUpForActivityUseCase> {
        SignUpForActivityUseCase(
            // scheduler qualified for IO work
            get(named(RxSchedulerType.IO)),
            get(),
            get(),
            get()
        )
    }

    // Takes no injection parameters, so all eight constructor arguments must be resolvable from
    // loaded modules when the view model is requested.
    viewModel {
        ActivityDetailsContentViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
