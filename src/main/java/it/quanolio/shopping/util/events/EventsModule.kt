/*
 * Registers EventsLogger with Koin as IEventsLogger; as a factory, it builds a new instance for
 * each injection.
 */
package it.quanolio.shopping.util.events

import org.koin.dsl.module

val eventsAdapterModule = module {
    factory<IEventsLogger> { EventsLogger() }
}
