package it.quanolio.shopping.di

import ba.c
import fa.b
import fa.viewModel
import it.quanolio.shopping.domain.action_triggers.GetActionTriggersUseCase
import it.quanolio.shopping.domain.action_triggers.IGetActionTriggersUseCase
import it.quanolio.shopping.domain.action_triggers.IMapActionTriggerToCardStateUseCase
import it.quanolio.shopping.domain.action_triggers.IMapActionTriggerToExpandableCardUseCase
import it.quanolio.shopping.domain.action_triggers.MapActionTriggerToCardStateUseCase
import it.quanolio.shopping.domain.action_triggers.MapActionTriggerToExpandableCardUseCase
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.HorizontalActionsViewModel
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.IHorizontalActionsNavigator
import it.quanolio.shopping.util.RxSchedulerType

val actionTriggersModule = b {

    single<IGetActionTriggersUseCase> {
        GetActionTriggersUseCase(get())
    }

    single<IMapActionTriggerToCardStateUseCase> {
        MapActionTriggerToCardStateUseCase(get())
    }

    single<IMapActionTriggerToExpandableCardUseCase> {
        MapActionTriggerToExpandableCardUseCase(get())
    }

    viewModel { (horizontalActionsNavigator: IHorizontalActionsNavigator) ->
        HorizontalActionsViewModel(
            horizontalActionsNavigator,
            get(),
            get(),
            get(),
            get(),
            get(),
            // scheduler qualified for IO work
            get(c(RxSchedulerType.IO)),
            get()
        )
    }
}
