/*
 * Wraps RxJava subscription so that every error is reported to Sentry as a warning before the
 * caller's optional handler runs, and adds helpers for disposables, Timber logging of items and
 * schedulers. The subscribeSafe overloads that take one lambda pass no error handler, so their
 * errors are reported but otherwise swallowed.
 */
package it.quanolio.shopping.util

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import io.sentry.Sentry
import io.sentry.SentryLevel

import timber.log.Timber

private fun captureException(e: Throwable) {
    // The level is set on a temporary scope, so only this capture is marked as a warning.
    Sentry.withScope { scope ->
        scope.level = SentryLevel.WARNING
        Sentry.captureException(e)
    }
}

fun <T : Any> Observable<T>.subscribeSafe(
    onNext: (T) -> Unit,
    onError: ((Throwable) -> Unit)? = null
): Disposable {
    return this.subscribe({
        onNext(it)
    }, { e ->
        captureException(e)
        onError?.invoke(e)
    })
}

fun <T : Any> Observable<T>.subscribeSafe(onNext: (T) -> Unit = {}): Disposable =
    subscribeSafe(onNext, null)

fun <T : Any> Single<T>.subscribeSafe(
    onSuccess: (T) -> Unit,
    onError: ((Throwable) -> Unit)? = null
): Disposable {
    return this.subscribe({
        onSuccess(it)
    }, { e ->
        captureException(e)
        onError?.invoke(e)
    })
}

fun <T : Any> Single<T>.subscribeSafe(onSuccess: (T) -> Unit = {}): Disposable =
    subscribeSafe(onSuccess, null)

fun Completable.subscribeSafe(
    onComplete: () -> Unit,
    onError: ((Throwable) -> Unit)? = null
): Disposable {
    return this.subscribe({
        onComplete()
    }, { e ->
        captureException(e)
        onError?.invoke(e)
    })
}

fun Completable.subscribeSafe(onComplete: () -> Unit = {}): Disposable =
    subscribeSafe(onComplete, null)

fun Disposable.addToComposite(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}

// Timber helper functions

inline fun <T : Any> Observable<T>.logOnNext(crossinline onNext: (T) -> String): Observable<T> {
    // The message lambda runs for each item even when no debug tree is planted, so it should be
    // cheap.
    return this.doOnNext {
        Timber.d(onNext(it))
    }
}

// Schedulers

fun <T : Any> Observable<T>.observeOnUi(): Observable<T> {
    return this.observeOn(AndroidSchedulers.mainThread())
}

fun <T : Any> Observable<T>.subscribeOnIo(): Observable<T> {
    // Unlike observeOnUi, this moves the upstream subscription work onto the IO pool wherever it
    // appears in the chain.
    return this.subscribeOn(Schedulers.io())
}
