/*
 * Registers one shared AggregateTracker as IAggregateTracker in Koin, with its dependencies
 * resolved from the container.
 */
package it.quanolio.shopping.factory.strategies.tracking

import org.koin.dsl.module

val aggregateTrackerModule =
  module {
    single<IAggregateTracker> {
      AggregateTracker(get(), get())
    }
  }
