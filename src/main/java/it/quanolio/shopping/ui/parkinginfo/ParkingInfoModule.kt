/*
 * Registers a Koin view model factory that takes the screen's ParkingInfoStrategy.Strings as a
 * runtime parameter and resolves the other four constructor dependencies from the container.
 */
package it.quanolio.shopping.ui.parkinginfo

import it.quanolio.shopping.factory.strategies.parking.ParkingInfoStrategy
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val parkingInfoModule = module {
    viewModel() { (parkingInfoStrings: ParkingInfoStrategy.Strings) ->
        ParkingInfoViewModel(
            parkingInfoStrings,
            get(),
            get(),
            get(),
            get()
        )
    }
}
