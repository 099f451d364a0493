package it.quanolio.shopping.util

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Inject with a RxSchedulerType qualifier; this module defines no unqualified Scheduler.
 */
val schedulersModule = module {

    // Registering default schedulers to Koin so that they can be injected using their qualifier key
    factory<Scheduler>(named(RxSchedulerType.MAIN)) {
        AndroidSchedulers.mainThread()
    }

    factory<Scheduler>(named(RxSchedulerType.IO)) {
        Schedulers.io()
    }
}
