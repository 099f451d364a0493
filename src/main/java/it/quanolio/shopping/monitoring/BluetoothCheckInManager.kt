/*
 * Turns beacon updates into region check-ins and reports each outcome. Each non-empty beacon list
 * from the monitoring manager that arrives while no check-in or region load is running, and
 * outside the wait after a failed load, makes the manager load the regions. It then picks the
 * first active region that was not checked in today, is under the attempt limit and matches the
 * beacons, and runs the check-in use case for it. Successes and errors are pushed to
 * observeCheckIns subscribers. startScanning clears attempt counts and the load-error time before
 * starting the scan.
 */
package it.quanolio.shopping.monitoring

import io.reactivex.Maybe
import io.reactivex.Observable
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.domain.action.IGetActionsFromTodayUseCase
import it.quanolio.shopping.monitoring.usecase.IRegionCheckInUseCase
import it.quanolio.shopping.repository.IRegionRepository
import it.quanolio.shopping.util.ITimeProvider
import it.quanolio.shopping.util.subscribeSafe
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
class BluetoothCheckInManager(
    private val bluetoothMonitoringManager: IBluetoothMonitoringManager,
    private val getActionsForToday: IGetActionsFromTodayUseCase,
    private val regionRepository: IRegionRepository,
    private val regionCheckInUseCase: IRegionCheckInUseCase,
    private val timeProvider: ITimeProvider
) : IBluetoothCheckInManager {

    /**
     * Epoch millis of the last failed region load; null means no wait applies. Cleared on a
     * successful load or by startScanning.
     */
    private var lastGetRegionsError: Long? = null
    private val checkInEventsEmitter = PublishSubject.create<RegionCheckInResult>()
    /**
     * Attempts per region since the last startScanning; a region reaching MAX_CHECK_IN_ATTEMPTS is
     * skipped until the map is cleared.
     */
    private val regionCheckInAttemptCounts = mutableMapOf<Region, Int>()

    private val isScanning = AtomicBoolean(false)
    private val isAttemptingToCheckin = AtomicBoolean(false)
    private val isLoadingRegions = AtomicBoolean(false)

    init {
        // doOnError sits before retry(), so each error is reported as an Error result and the
        // whole chain then resubscribes to the beacon stream instead of terminating.
        bluetoothMonitoringManager.observeBeacons()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .filter { it.isNotEmpty() && !isAttemptingToCheckin.get() && getCanAttemptGettingRegions() }
            .flatMapMaybe { updatedBeacons ->
                regionRepository.getRegions()
                    .doOnSubscribe { isLoadingRegions.set(true) }
                    .doOnSuccess { lastGetRegionsError = null }
                    .doOnError { lastGetRegionsError = timeProvider.getCurrentTime().timeInMillis }
                    .flatMapMaybe { regions ->
                        Maybe.fromCallable {
                            // A null result makes fromCallable complete empty, so no check-in runs
                            // when no region qualifies.
                            regions.firstOrNull { region ->
                                !getIdsOfRegionsCheckInToday().contains(region.id) &&
                                    region.isActive &&
                                    (regionCheckInAttemptCounts[region] ?: 0) < MAX_CHECK_IN_ATTEMPTS &&
                                    region.matchesAnyOf(updatedBeacons)
                            }
                        }
                    }.doFinally { isLoadingRegions.set(false) }
                }
            .flatMapSingle { regionToCheckIn ->
                regionCheckInUseCase(regionToCheckIn)
                    .doOnSubscribe {
                        // Set on subscribe so the filter drops beacon updates until doFinally
                        // clears it.
                        isAttemptingToCheckin.set(true)
                        // Counted when the attempt starts, so failed attempts count toward the
                        // limit as well.
                        regionCheckInAttemptCounts[regionToCheckIn] =
                            (regionCheckInAttemptCounts[regionToCheckIn] ?: 0) + 1
                    }
                    .doFinally { isAttemptingToCheckin.set(false) }
                    .doOnSuccess { checkInEventsEmitter.onNext(RegionCheckInResult.Success(it)) }
            }.doOnError { e ->
                val message = e.getNetworkError().message
                checkInEventsEmitter.onNext(RegionCheckInResult.Error(message))
            }.retry()
            .subscribeSafe()
    }

    /**
     * Example: a load failed at 100000 ms; at 125000 the gap is 25000, not above 30000, so false;
     * at 131000 it is true. A running load blocks regardless.
     */
    private fun getCanAttemptGettingRegions(): Boolean {
        return when {
            isLoadingRegions.get() -> false
            lastGetRegionsError != null -> timeProvider.getCurrentTime().timeInMillis - lastGetRegionsError!! > REGION_LOADING_AFTER_ERROR_DELAY_MILLIS
            else -> true
        }
    }

    /**
     * Actions with a null subjectId are dropped.
     */
    private fun getIdsOfRegionsCheckInToday(): List<Int> {
        // Action type 4 marks a region check-in
        return getActionsForToday().filter { action ->
            action.actionType == 4
        }.mapNotNull { it.subjectId }
    }

    override fun startScanning() {
        // The resets run even if already scanning, so each call gives every region fresh attempts.
        clearRegionCheckinsAttemptCounts()
        clearLastRegionGettingError()

        // compareAndSet makes repeated calls start the scan only once.
        if(isScanning.compareAndSet(/* expect =*/ false, /* update =*/ true)) {
            bluetoothMonitoringManager.startScan()
        }
    }

    override fun stopScanning() {
        if(isScanning.compareAndSet(/* expect =*/ true, /* update =*/ false)) {
            bluetoothMonitoringManager.stopScan()
            isAttemptingToCheckin.set(false)
        }
    }

    private fun clearLastRegionGettingError() {
        lastGetRegionsError = null
    }

    private fun clearRegionCheckinsAttemptCounts() {
        regionCheckInAttemptCounts.clear()
    }

    override fun observeCheckIns(): Observable<RegionCheckInResult> {
        return checkInEventsEmitter
    }

    companion object {
        private const val MAX_CHECK_IN_ATTEMPTS = 5

        /**
         * It waits for some time before trying again to get the regions after a failed attempt.
         */
        private val REGION_LOADING_AFTER_ERROR_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(30)
    }
}
