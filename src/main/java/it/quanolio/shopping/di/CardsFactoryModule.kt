/*
 * Registers with Koin one shared IVisitUsCardsFactory, built as a VisitUsCardsFactory from three
 * dependencies taken from the container.
 */
package it.quanolio.shopping.di

import org.koin.core.module.Module
import org.koin.dsl.module

import it.quanolio.shopping.domain.common.usecase.IGetOpeningHoursUseCase
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.factory.IVisitUsCardsFactory
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.factory.VisitUsCardsFactory

val cardsFactoryModule: Module = module {
    single<IVisitUsCardsFactory> {
        // Each get looks up its type when the singleton is first created, so all three types must
        // be bound in a loaded module or creation fails.
        VisitUsCardsFactory(
            get<IGetOpeningHoursUseCase>(),
            get<IOrganizationRepository>(),
            get<IGetStringUseCase>()
        )
    }
}
