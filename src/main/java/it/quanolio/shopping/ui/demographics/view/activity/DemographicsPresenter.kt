/*
 * Runs a multi-page demographics questionnaire. Once the view is attached, it subscribes to the
 * view's UI event stream once per event type. Two pieces of shared state drive the flow: onCreate
 * fills currentDynamicFields, and input changes fill updatedProperties. The next, last-step, skip
 * and try-again handlers read both. Last-step, skipping the final page and try-again all pass
 * through handleDemographicsUpdate, which sends the merged answers, or refreshes the guest when
 * nothing was edited. Close, back and log-out events either route onward or pick a dialog,
 * depending on required fields.
 */
package it.quanolio.shopping.ui.demographics.view.activity

import androidx.annotation.VisibleForTesting
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.api.model.demographics.isRequired
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.ProfileUiEvent
import it.quanolio.shopping.util.observeOnUi
import it.quanolio.shopping.util.subscribeOnIo
import it.quanolio.shopping.util.subscribeSafe
import org.koin.core.component.KoinComponent

@Suppress("TooManyFunctions")
class DemographicsPresenter :
    BaseRxPresenter<DemographicsContract.View, DemographicsContract.Interactor, DemographicsContract.Routing>(), KoinComponent {

    /**
     * Values the user entered, keyed by field key; a later change to the same key overwrites it,
     * and skipping a question removes it.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val updatedProperties: MutableMap<String, String> = mutableMapOf()
    /**
     * Stays empty until the fields load, so a close-dialog event before loading counts as having
     * no required fields.
     */
    internal var currentDynamicFields: List<DynamicField> = emptyList()

    /**
     * Marks keys whose Next was pressed, which turns on live validation for later input; nothing
     * here ever resets an entry.
     */
    private val nextClicked = mutableMapOf<String, Boolean>()

    override fun attachView(view: DemographicsContract.View?) {
        super.attachView(view)

        // Each handler yields null when the view or its event stream is null, and only non-null
        // subscriptions are registered.
        listOf(
            onCreateCalled(view?.uiEvents),
            inputValueChanged(view?.uiEvents),
            lastStepNextClicked(view?.uiEvents),
            nextClicked(view?.uiEvents),
            skipClicked(view?.uiEvents),
            dialogSkipDemographicsClicked(view?.uiEvents),
            retryDialogCloseClicked(view?.uiEvents),
            backNavigationClicked(view?.uiEvents),
            tabSelected(view?.uiEvents),
            tryAgainClicked(view?.uiEvents),
            logOutClicked(view?.uiEvents),
        ).forEach { subscription ->
            subscription?.let(::addSubscription)
        }
    }

    // region event handlers
    private fun onCreateCalled(events: Observable<UiEvent>?) = events
        ?.ofType(DemographicsEvent.OnCreateCalled::class.java)
        ?.flatMapSingle { interactor.getDynamicDemographics().subscribeOn(Schedulers.io()) }
        ?.doOnNext { dynamicFields ->
            currentDynamicFields = dynamicFields
        }
        ?.map(DemographicsPresenterOnCreateCalledClosure3)
        ?.observeOnUi()
        ?.subscribe({ dynamicFields ->
            val hasRequiredFields = dynamicFields.any { it.isRequired }
            // The toolbar flag is true only when no loaded field is required.
            view?.setupToolbar(!hasRequiredFields)
            view?.setupDemographicsPages(dynamicFields)
            // For example, three optional fields show the bottom sheet, three fields with one
            // required show nothing extra, and a single field hides navigation whether it is
            // required or not.
            if (dynamicFields.size > 1) {
                if (!hasRequiredFields) view?.showBottomSheetDialog()
            } else {
                view?.hideNavigation()
            }
        }, DemographicsPresenterOnCreateCalledClosure5)

    private fun inputValueChanged(events: Observable<UiEvent>?) = events
        ?.ofType(ProfileUiEvent.ValueChange.Demographics::class.java)
        ?.doOnNext { updatedProperties[it.key] = it.value }
        ?.doOnNext {
            val stringField = updatedProperties[it.key]
            // Validation runs only after Next was pressed for this key and the new value is
            // non-blank, so clearing an input never triggers it here.
            if (nextClicked[it.key] == true && stringField?.isNotBlank() == true) {
                view?.validate()
            }
        }
        ?.subscribeOnIo()
        ?.observeOnUi()
        ?.subscribe(DemographicsPresenterInputValueChangedClosure3, DemographicsPresenterInputValueChangedClosure4)

    @Suppress("ComplexCondition")
    private fun lastStepNextClicked(events: Observable<UiEvent>?) = events
        ?.ofType(DemographicsEvent.LastStepNextClicked::class.java)
        ?.doOnNext { nextClicked[it.key] = true }
        ?.filter { view?.validateRequired() ?: false }
        ?.filter { field ->
            val editTextCondition = updatedProperties[field.key]?.isNotBlank() == true && view?.validate() == true
            // Passes when the key has no entered value or a blank one, because isBlank() != false
            // is also true for null. Otherwise it passes only if validate() succeeds, and
            // validate() is called just for non-blank values.
            updatedProperties[field.key]?.isBlank() != false || editTextCondition
        }
        ?.compose(handleDemographicsUpdate())
        ?.subscribeOnIo()
        ?.subscribeSafe()

    @Suppress("ComplexCondition")
    private fun nextClicked(events: Observable<UiEvent>?) = events
        ?.ofType(DemographicsEvent.NextClicked::class.java)
        ?.doOnNext { nextClicked[it.key] = true }
        ?.filter { view?.validateRequired() ?: false }
        ?.filter { field ->
            val editTextCondition = updatedProperties[field.key]?.isNotBlank() == true && view?.validate() == true
            // Same gate as the last step, but success only scrolls forward and sends nothing.
            updatedProperties[field.key]?.isBlank() != false || editTextCondition
        }
        ?.doOnNext { view?.scrollToNextPage() }
        ?.subscribeOnIo()
        ?.subscribe(DemographicsPresenterNextClickedClosure5, DemographicsPresenterNextClickedClosure6)

    private fun skipClicked(events: Observable<UiEvent>?) = events
        ?.ofType(DemographicsEvent.SkipClicked::class.java)
        ?.doOnNext {
            // Dropping the entry makes makeUpdatedDemographics fall back to the field's stored
            // value.
            updatedProperties.remove(it.key)
        }
        ?.doOnNext { interactor.logDemographicsSkipQuestionEvent(it.key) }
        ?.filter {
            // With 4 pages, position 3 is the last step. If the view is null the threshold is -1,
            // so any non-negative position counts as last.
            val isLastStep = it.currentPosition >= (view?.getAdapterItemCount()?.minus(1) ?: -1)
            // On earlier pages the skip only advances, and the filter stops the event before any
            // send.
            if (!isLastStep) view?.scrollToNextPage()
            isLastStep
        }
        ?.compose(handleDemographicsUpdate())
        ?.subscribeOnIo()
        ?.subscribeSafe()

    private fun dialogSkipDemographicsClicked(events: Observable<UiEvent>?) = events
        ?.ofType(DemographicsEvent.DialogSkipClicked::class.java)
        ?.doOnNext { interactor.logDemographicsDoItLaterEvent() }
        ?.subscribeOnIo()
        ?.subscribe({ routing.proceedToActivity() }, DemographicsPresenterDialogSkipDemographicsClickedClosure3)

    /**
     * Resends with the current answers, taking the same path as the last step.
     */
    private fun tryAgainClicked(events: Observable<UiEvent>?) = events
        ?.ofType(DemographicsEvent.TryAgainClicked::class.java)
        ?.compose(handleDemographicsUpdate())
        ?.subscribeOnIo()
        ?.subscribeSafe()

    private fun tabSelected(events: Observable<UiEvent>?) = events
        ?.ofType(DemographicsEvent.TabSelected::class.java)
        ?.map(DemographicsPresenterTabSelectedClosure)
        ?.map { index -> view?.isRequiredFieldAtPosition(index) == true }
        ?.subscribeSafe { isRequired ->
            if (isRequired == true) view?.hideSkipButton() else view?.showSkipButton()
        }

    private fun retryDialogCloseClicked(events: Observable<UiEvent>?) = events
        ?.ofType(DemographicsEvent.DialogCloseClicked::class.java)
        ?.subscribeOn(Schedulers.io())
        ?.subscribe({
            // With any required field loaded, closing the dialog does nothing, so the user stays
            // on the form.
            if (currentDynamicFields.none { it.isRequired }) {
                interactor.logDemographicsClosedEvent()
                routing.proceedToActivity()
            }
        }, DemographicsPresenterRetryDialogCloseClickedClosure2)

    private fun logOutClicked(events: Observable<UiEvent>?) = events
        ?.ofType(DemographicsEvent.LogOutClicked::class.java)
        ?.subscribeSafe { routing.logOut() }

    private fun backNavigationClicked(events: Observable<UiEvent>?) = events
        ?.ofType(DemographicsEvent.BackNavigationClicked::class.java)
        ?.subscribeOn(Schedulers.io())
        ?.subscribe({
            // Users with required fields are offered logout instead of a close dialog.
            if (view?.hasRequiredFields() == true) {
                view?.displayLogoutDialog()
            } else {
                view?.displayCloseDialog()
            }
        }, DemographicsPresenterBackNavigationClickedClosure2)

    // endregion

    private fun handleDemographicsUpdate() = ObservableTransformer<Any, Unit> { upstream ->
        upstream
            .flatMapSingle {
                // Edited answers trigger a send of the merged map; with no edits, only
                // refreshGuest runs.
                val emptySingle = if (updatedProperties.isNotEmpty()) {
                    interactor.sendDynamicDemographics(makeUpdatedDemographics())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .flatMap(DemographicsPresenterHandleDemographicsUpdateClosure1x1x1(this))
                } else {
                    interactor.refreshGuest()
                        .subscribeOn(Schedulers.io())
                }

                // Switches to the main thread before the subscribe and finally hooks, so
                // hideLoading runs on the UI thread on success, error or disposal.
                emptySingle
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(DemographicsPresenterHandleDemographicsUpdateClosure1x1x2(this))
                    .doFinally { view?.hideLoading() }
                    .doOnSuccess(DemographicsPresenterHandleDemographicsUpdateClosure1x1x4(this))
            }
            .retryWhen(DemographicsPresenterHandleDemographicsUpdateClosure1x2(this))
    }

    private fun makeUpdatedDemographics(): Map<String, String> {
        // Copies the edits into a new map, so adding stored values leaves updatedProperties
        // unchanged.
        val updatedDemographics = mutableMapOf<String, String>().apply {
            putAll(updatedProperties)
        }

        currentDynamicFields.forEach {
            // Fills in every unedited field from its stored value, with null becoming an empty
            // string. For example, edits {age:"30"} with fields age="25" and city=null give
            // {age:"30", city:""}.
            if (updatedProperties.containsKey(it.key).not()) updatedDemographics[it.key] = it.value.orEmpty()
        }
        // Keys that were edited but are not among the loaded fields are still included.
        return updatedDemographics
    }

    override fun createInteractor(): DemographicsContract.Interactor {
        // The interactor and routing come from DemographicsContract.Module, not from this class.
        return DemographicsContract.Module.interactor()
    }

    override fun createRouting(): DemographicsContract.Routing {
        return DemographicsContract.Module.routing()
    }
}
