/*
 * A dialog presenter that edits one profile field, decoded from JSON, and sends the result through
 * the interactor. The view's uiEvents stream drives it: value changes are checked and kept, Save
 * runs an update whose progress becomes timed states drawn on the view, and the Back, Cancel and
 * Try again events control the dialog and its card. attachView must run first, because it
 * subscribes all handlers and sets up the view. The dynamicField property is the state that edits,
 * validation and the update all share.
 */
package it.quanolio.shopping.ui.home.check_in.actions.completeprofile

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.Gson
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import org.koin.mp.KoinPlatformTools
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import it.quanolio.shopping.api.model.action.ActionResult
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.util.subscribeSafe
import it.quanolio.shopping.util.events.AnalyticsEvent

import java.util.concurrent.TimeUnit


import org.koin.core.component.KoinComponent

@StabilityInferred(parameters = 0)
class CompleteProfilePresenter(
    serializedField: String,
    private val screenEnum: AnalyticsEvent.ScreenEnum,
    private val isActionTrigger: Boolean
) : BaseRxPresenter<CompleteProfileContract.View,
    CompleteProfileContract.Interactor, CompleteProfileContract.Routing>(),
    KoinComponent {

    /**
     * Resolved lazily, but it is first needed while dynamicField is set up, so it resolves when
     * the object is built.
     */
    private val gson: Gson by lazy(KoinPlatformTools.defaultLazyMode(), CompleteProfilePresenterSpecialInlinedInjectDefaultClosure(this, null, null))

    /**
     * Parsed from the constructor string when the object is built. Only values that pass
     * validation replace its value, and each time this is a copy, not an in-place change.
     */
    private var dynamicField: DynamicField = gson.fromJson(serializedField, DynamicField::class.java)

    /**
     * Hides the dialog and routes back to the actions screen, passing on the analytics screen.
     */
    private fun backToActions(events: Observable<CompleteProfileEvent>): Disposable {
        return events.ofType(CompleteProfileEvent.BackToActionsClicked::class.java)
            .subscribeOn(Schedulers.io())
            .subscribeSafe {
                view?.dismissDialog()
                routing.backToActions(screenEnum)
            }
    }

    /**
     * Only hides the dialog; it does not route anywhere.
     */
    private fun cancel(events: Observable<CompleteProfileEvent>): Disposable {
        return events.ofType(CompleteProfileEvent.CancelClicked::class.java)
            .subscribeOn(Schedulers.io())
            .subscribeSafe {
                view?.dismissDialog()
            }
    }

    /**
     * The filter shows or clears the validation message and enables or disables Save as it runs.
     * An invalid value is dropped, so dynamicField keeps the last valid value.
     */
    private fun handleValueChange(events: Observable<CompleteProfileEvent>): Disposable {
        return events.ofType(CompleteProfileEvent.ValueChange::class.java)
            .filter { validateField(it, { error ->
                view?.disableSaveButton()
                view?.showFieldValidationError(error)
            }, {
                view?.enableSaveButton()
                view?.hideFieldValidationError()
            }) }
            .subscribeSafe { event ->
                dynamicField = dynamicField.copy(
                    value = event.newValue
                )
            }
    }

    /**
     * The progress states of one update request. A Success result may be null.
     */
    sealed class UpdatingProfileState {
        object Loading: UpdatingProfileState()
        object LongerLoading: UpdatingProfileState()
        object Error: UpdatingProfileState()
        data class Success(val result: ActionResult?): UpdatingProfileState()
    }

    /**
     * Example: with a reply at 3000 ms, Loading is sent at 500 ms and shown at 800 ms after the
     * 300 ms delay. Success is shown at 3300 ms, unless an earlier state has already passed the
     * final filter and ended the run. The card is hidden on subscribe, and tryAgain shows it
     * again.
     */
    private fun startUpdatingProfile(): Completable {
        // Timer-driven states are merged with the result of the update request
        val loading = Observable.timer(LOADING_DELAY, TimeUnit.MILLISECONDS)
            .map(CompleteProfilePresenterStartUpdatingProfileClosure)
        val longerLoading = Observable.timer(MAX_EXPECTED_REQUEST_DURATION, TimeUnit.MILLISECONDS)
            .map(CompleteProfilePresenterStartUpdatingProfileClosure2)
        val abort = Observable.timer(SCANNING_TERMINATION_THRESHOLD, TimeUnit.MILLISECONDS)
            .map(CompleteProfilePresenterStartUpdatingProfileClosure3)
        val updateProfile = interactor
            .updateSingleDemographic(dynamicField)
            .subscribeOn(Schedulers.io())
            .map(CompleteProfilePresenterStartUpdatingProfileClosure4)
            .onErrorResumeNext(CompleteProfilePresenterStartUpdatingProfileClosure5)
            .toObservable()
        // The four sources run at the same time, and the view is updated on the main thread. The
        // run completes with the first state that passes the final filter. That also disposes the
        // other timers and the request.
        return Observable.merge(
            loading,
            longerLoading,
            abort,
            updateProfile
        ).subscribeOn(Schedulers.io())
            .delay(300L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view?.hideCardContainer() }
            .doOnNext { state ->
                when(state) {
                    is UpdatingProfileState.Loading -> {
                        view?.showUpdatingLoading()
                    }
                    is UpdatingProfileState.LongerLoading -> {
                        view?.showUpdatingLongLoading()
                    }
                    is UpdatingProfileState.Error -> {
                        view?.showUpdatingError()
                    }
                    is UpdatingProfileState.Success -> {
                        // For an action trigger, a result with a reward dismisses the dialog and
                        // opens the reward screen. A result without a reward shows its message,
                        // and a null result dismisses. Any other caller simply dismisses.
                        if (isActionTrigger) {
                            state.result?.let {
                                if (it.reward != null) {
                                    view?.dismissDialog()
                                    routing.goToActionRewardSuccessScreen(
                                        it.title,
                                        it.message,
                                        it.reward
                                    )
                                } else {
                                    view?.showUpdatingSuccess(it.message)
                                }
                            } ?: view?.dismissDialog()
                        } else {
                            view?.dismissDialog()
                        }
                    }
                }
            }
            .filter(CompleteProfilePresenterStartUpdatingProfileClosure8)
            .firstElement()
            .ignoreElement()
    }

    /**
     * Hides the status UI, then shows the card again after 300 ms, so the form returns after a
     * failed update.
     */
    private fun tryAgain(events: Observable<CompleteProfileEvent>): Disposable {
        return events.ofType(CompleteProfileEvent.TryAgainClicked::class.java)
            .subscribeOn(AndroidSchedulers.mainThread())
            .doOnNext { view?.hideStatusUI() }
            .flatMapCompletable {
                Completable.timer(300L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete { view?.showCardContainer() }
            }
            .subscribeSafe()
    }

    /**
     * Each Save click starts its own update run. flatMapCompletable does not cancel an earlier run
     * that is still going.
     */
    private fun updateDemographics(events: Observable<CompleteProfileEvent>): Disposable {
        return events.ofType(CompleteProfileEvent.SaveClicked::class.java)
            .subscribeOn(Schedulers.io())
            .flatMapCompletable { startUpdatingProfile() }
            .subscribeSafe()
    }

    /**
     * Checks newValue against the stored field, then calls exactly one of the two callbacks. Only
     * the first error message is passed to onError.
     */
    private fun validateField(
        event: CompleteProfileEvent.ValueChange,
        onError: (String) -> Unit,
        onSuccess: () -> Unit
    ): Boolean {
        val validationError = interactor.getFieldValidationErrors(event.newValue, dynamicField)
        return if (validationError.isEmpty()) {
            onSuccess()
            true
        } else {
            onError(validationError.first())
            false
        }
    }

    override fun createInteractor(): CompleteProfileContract.Interactor = CompleteProfileContract.Module.interactor()

    override fun createRouting(): CompleteProfileContract.Routing = CompleteProfileContract.Module.routing()

    /**
     * Each of the five handlers subscribes to uiEvents on its own, and each is registered with
     * addSubscription.
     */
    override fun attachView(view: CompleteProfileContract.View) {
        super.attachView(view)
        // Save starts disabled until a value change passes validation.
        view.disableSaveButton()
        view.showDynamicField(dynamicField)
        listOf(
            handleValueChange(view.uiEvents),
            updateDemographics(view.uiEvents),
            tryAgain(view.uiEvents),
            backToActions(view.uiEvents),
            cancel(view.uiEvents)
        ).forEach { addSubscription(it) }
        // Action triggers make dismissal act as Back to actions, and all other callers make it act
        // as Cancel.
        if (isActionTrigger) {
            view.setDismissAsBackToActions()
        } else {
            view.setDismissAsCancel()
        }
    }

    /**
     * All three values are in milliseconds and are used as timer delays in startUpdatingProfile.
     */
    companion object {
        const val LOADING_DELAY = 500L
        const val MAX_EXPECTED_REQUEST_DURATION = 8000L
        const val SCANNING_TERMINATION_THRESHOLD = 20000L
    }

}
