/*
 * Registers the action-trigger use cases and the horizontal actions view model with Koin so they
 * are built by constructor injection. Each use case is bound to its interface, and each bare get()
 * is resolved by the parameter type at its position, so a missing provider fails at resolution
 * time.
 */
package it.quanolio.shopping.di

import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel
import it.quanolio.shopping.domain.action_triggers.GetActionTriggersUseCase
import it.quanolio.shopping.domain.action_triggers.IGetActionTriggersUseCase
import it.quanolio.shopping.domain.action_triggers.IMapActionTriggerToCardStateUseCase
import it.quanolio.shopping.domain.action_triggers.IMapActionTriggerToExpandableCardUseCase
import it.quanolio.shopping.domain.action_triggers.MapActionTriggerToCardStateUseCase
import it.quanolio.shopping.domain.action_triggers.MapActionTriggerToExpandableCardUseCase
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.HorizontalActionsViewModel
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.IHorizontalActionsNavigator
import it.quanolio.shopping.util.RxSchedulerType

val actionTriggersModule = module {

    single<IGetActionTriggersUseCase> {
        GetActionTriggersUseCase(get())
    }

    single<IMapActionTriggerToCardStateUseCase> {
        MapActionTriggerToCardStateUseCase(get())
    }

    single<IMapActionTriggerToExpandableCardUseCase> {
        MapActionTriggerToExpandableCardUseCase(get())
    }

    // The navigator is not resolved from the graph; the requester must supply it as the first
    // injection parameter, or the destructuring fails.
    viewModel { (horizontalActionsNavigator: IHorizontalActionsNavigator) ->
        HorizontalActionsViewModel(
            horizontalActionsNavigator,
            get(),
            get(),
            get(),
            get(),
            get(),
            // scheduler qualified for IO work
            get(named(RxSchedulerType.IO)),
            get()
        )
    }
}
