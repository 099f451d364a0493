/*
 * Connects the view's lifecycle and click streams to the interactor and routing, and sets up these
 * subscriptions in attachView. On each AfterOnCreate it loads malls on the IO scheduler and shows
 * them as list items. Clicking a mall that is not the selected one shows a loading dialog, logs
 * the choice, selects it in the background and then dismisses.
 */
package it.quanolio.shopping.ui.mall.viper

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.ui.mall.MallSelectorViewEvents
import it.quanolio.shopping.ui.mall.adapter.MallSelectorItem
import it.quanolio.shopping.ui.rows.helper.ViewLifecycleEvent
import it.quanolio.shopping.util.subscribeSafe

class MallSelectorPresenter :
    BaseRxPresenter<MallSelectorContract.View, MallSelectorContract.Interactor, MallSelectorContract.Routing>() {

    private fun itemClick(viewEvents: Observable<MallSelectorViewEvents>): Disposable =
        viewEvents.ofType(MallSelectorViewEvents.MallItemClicked::class.java)
            .takeWhile {
                if (interactor.isMallSelected(it.mallId)) {
                    routing.dismiss()
                    false
                } else {
                    true
                }
            }
            .doOnNext {
                view?.showLoadingDialog()

                interactor.logMallSelected()
            }
            .flatMapCompletable { event ->
                interactor.selectMall(event.mallId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete { routing.dismiss() }
            }
            .doOnError { error -> view?.showErrorDialog(error.getNetworkError().message) }
            .doFinally { view?.hideLoadingDialog() }
            .retry()
            .subscribe()

    private fun loadMallList(viewLifecycleEvents: Observable<ViewLifecycleEvent>): Disposable =
        viewLifecycleEvents
            .ofType(ViewLifecycleEvent.AfterOnCreate::class.java)
            .flatMapSingle {
                interactor
                    .getMalls()
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .map { organizationList -> organizationList.map { MallSelectorItem(it.name, it.id) } }
            .subscribeSafe(onNext = { mallItems -> view?.showMallList(mallItems) })

    private fun logStartView(viewLifecycleEvents: Observable<ViewLifecycleEvent>): Disposable =
        viewLifecycleEvents
            .ofType(ViewLifecycleEvent.AfterOnStart::class.java)
            .observeOn(Schedulers.io())
            .subscribeSafe { interactor.logStartView() }

    private fun logStopView(viewLifecycleEvents: Observable<ViewLifecycleEvent>): Disposable =
        viewLifecycleEvents
            .ofType(ViewLifecycleEvent.BeforeOnStop::class.java)
            .observeOn(Schedulers.io())
            .subscribeSafe { interactor.logStopView() }

    override fun attachView(view: MallSelectorContract.View?) {
        super.attachView(view)

        // The info modal is shown only while no mall has been selected.
        view?.showInfoModal(!interactor.hasSelectedMall())

        // With a null view, no subscriptions are created.
        view?.let {
            listOf(
                loadMallList(it.lifecycleEvents),
                itemClick(it.viewEvents),
                logStartView(it.lifecycleEvents),
                logStopView(it.lifecycleEvents),
            ).forEach { addSubscription(it) }
        }
    }

    override fun createInteractor(): MallSelectorContract.Interactor = MallSelectorContract.Module.interactor()
    override fun createRouting(): MallSelectorContract.Routing = MallSelectorContract.Module.routing()
}
