/*
 * Koin module that registers the check-in singletons: a location permission checker, the region
 * check-in use case, the shared action-card event bus and the Bluetooth check-in manager. Each one
 * is created once, on first request, and Koin fills the get() calls by the parameter types. Unlike
 * the other entries, the manager is wired through typed locals.
 */
package it.quanolio.shopping.ui.home.check_in

import it.quanolio.shopping.domain.action.IGetActionsFromTodayUseCase
import it.quanolio.shopping.monitoring.BluetoothCheckInManager
import it.quanolio.shopping.monitoring.IBluetoothCheckInManager
import it.quanolio.shopping.monitoring.IBluetoothMonitoringManager
import it.quanolio.shopping.monitoring.usecase.IRegionCheckInUseCase
import it.quanolio.shopping.monitoring.usecase.RegionCheckInUseCase
import it.quanolio.shopping.repository.IRegionRepository
import it.quanolio.shopping.ui.home.check_in.actions.ISharedActionCardEventBus
import it.quanolio.shopping.ui.home.check_in.actions.SharedActionCardEventBus
import it.quanolio.shopping.util.ITimeProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val checkInModule = module {
    single<ILocationPermissionsChecker> { LocationPermissionsChecker(androidContext()) }
    // All five get() calls are resolved from the constructor's parameter types in order, so
    // reordering those parameters changes what each call fetches.
    single<IRegionCheckInUseCase> { RegionCheckInUseCase(get(), get(), get(), get(), get()) }
    single<ISharedActionCardEventBus> { SharedActionCardEventBus() }
    single<IBluetoothCheckInManager> {
        // Dependencies are resolved in this order before being passed to the constructor
        val monitoringManager: IBluetoothMonitoringManager = get()
        // The explicit types on these locals tell each get() which interface to resolve.
        val getActionsFromTodayUseCase: IGetActionsFromTodayUseCase = get()
        val regionCheckInUseCase: IRegionCheckInUseCase = get()
        val timeProvider: ITimeProvider = get()
        val regionRepository: IRegionRepository = get()
        // The argument order differs from the order of resolution: the region repository goes
        // third, before the check-in use case.
        BluetoothCheckInManager(
            monitoringManager,
            getActionsFromTodayUseCase,
            regionRepository,
            regionCheckInUseCase,
            timeProvider
        )
    }
}
