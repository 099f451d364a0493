/*
 * Koin module supplying the demographics form parsers and the item update use case, each as a
 * factory, so every injection gets a new instance.
 */
package it.quanolio.shopping.di

import it.quanolio.shopping.domain.demographics.IUpdateDemographicsItemUseCase
import it.quanolio.shopping.domain.demographics.UpdateDemographicsItemUseCase
import it.quanolio.shopping.ui.demographics.parser.InputFieldTypeParser
import it.quanolio.shopping.ui.demographics.parser.ValidationRuleParser
import it.quanolio.shopping.util.RxSchedulerType
import org.koin.core.qualifier.named
import org.koin.dsl.module

val demographicsModule = module {

    factory { ValidationRuleParser() }
    factory { InputFieldTypeParser() }

    // Bound to the interface type, so consumers must request it by that type.
    factory<IUpdateDemographicsItemUseCase> {
        // Both schedulers share a type, so only the named qualifier tells the main scheduler from
        // the IO one.
        UpdateDemographicsItemUseCase(
            mainScheduler = get(named(RxSchedulerType.MAIN)),
            ioScheduler = get(named(RxSchedulerType.IO)),
            guestRepository = get(),
            demographicsRepository = get(),
            eventLogger = get(),
            mapRewardToItemCard = get(),
            cacheCleaner = get()
        )
    }
}
