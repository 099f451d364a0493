/*
 * Drives a details screen that pages through a set of data objects with previous and next arrows.
 * attachView subscribes to the view's event streams. Once the content fragment is created,
 * setupDataObjects loads the objects on an io thread and shows the initial one on the main thread.
 * Every object shown goes through handleNewObject, which caches its neighbours, refreshes the
 * content and navigation bar, logs the close and open events, and then stores it in
 * currentDataObject. Arrow handling reads that stored object to find the neighbour to show next.
 * Both the close button and back press finish the screen through routing.
 */
package it.quanolio.shopping.ui.base.detailsnav.viper

import androidx.annotation.VisibleForTesting
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import it.quanolio.shopping.ui.base.detailsnav.NavDirection
import it.quanolio.shopping.ui.base.detailsnav.ViperDetailsView
import it.quanolio.shopping.ui.base.detailsnav.viper.interfaces.IViperDetailsInteractor
import it.quanolio.shopping.ui.base.detailsnav.viper.interfaces.IViperDetailsRouting
import it.quanolio.shopping.util.subscribeSafe
import io.reactivex.schedulers.Schedulers

abstract class ViperDetailsPresenter<DataType, ViewType : ViperDetailsView<DataType>,
        InteractorType : IViperDetailsInteractor<DataType>,
        RoutingType : IViperDetailsRouting<*>> : BaseRxPresenter<ViewType, InteractorType, RoutingType>() {

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var currentDataObject: DataType? = null

    abstract override fun createInteractor(): InteractorType

    abstract override fun createRouting(): RoutingType

    @Suppress("UNCHECKED_CAST")
    private fun handleArrowClick(direction: NavDirection) {
        var shownNext: DataType? = null
        // This is read before handleNewObject overwrites currentDataObject, so logNavigated gets
        // the object the user left.
        val previouslyShownObject = currentDataObject
        if (previouslyShownObject != null) {
            when (direction) {
                NavDirection.NEXT -> {
                    // The first and last checks stop the interactor from being asked for a
                    // neighbour past either end. A null neighbour also leaves the screen unchanged
                    // and logs nothing.
                    if (!interactor
                            .isObjectLast(previouslyShownObject)) {
                        val nextObject = interactor
                                .getNextObject(previouslyShownObject)
                        if (nextObject != null) {
                            handleNewObject(nextObject)
                            shownNext = nextObject
                        }
                    }
                }
                NavDirection.PREV -> {
                    if (!interactor
                            .isObjectFirst(previouslyShownObject)) {
                        val previousObject: DataType? = interactor
                                .getPreviousObject(previouslyShownObject)
                        if (previousObject != null) {
                            handleNewObject(previousObject)
                            shownNext = previousObject
                        }
                    }
                }
                else -> {
                }
            }
            if (shownNext != null) {
                interactor
                        .logNavigated(previouslyShownObject, shownNext, direction)
            }
        }

    }

    private fun handleEventLogs(previousObject: DataType, newObject: DataType) {
        interactor
                .logObjectDetailsClosed(previousObject)
        interactor
                .logObjectDetailsOpened(newObject)
    }

    private fun handleNewObject(newObject: DataType) {
        // This must be read before the assignment at the end replaces it, so the close event logs
        // the old object. For the very first object it is null, and no close/open pair is logged.
        val previousDataObject: DataType? = currentDataObject
        interactor.cacheAdjacentObjects(newObject)
        updateUI(newObject)
        if (previousDataObject != null) {
            handleEventLogs(previousObject = previousDataObject, newObject = newObject)
        }
        currentDataObject = newObject
    }

    @Suppress("UNCHECKED_CAST")
    private fun setupDataObjects() {
        val dataObjectsIds: IntArray? = view?.getDataObjectsIds()
        if (dataObjectsIds != null && dataObjectsIds.isNotEmpty()) {
            // With a single id there is nothing to page to, so navigation is hidden, but loading
            // still goes ahead.
            if (dataObjectsIds.size == 1) {
                view?.hideNavigation()
            }
            interactor
            .setupDataObjects(dataObjectsIds)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe({
                // If getDataObject returns null for the initial id, nothing is shown and
                // currentDataObject stays null.
                getInteractor()
                .getDataObject(view?.getInitialDataObjectId())
                        ?.apply {
                            handleNewObject(this)
                }
            }) {
                // Loading the data objects failed
                view?.closeViewWithError()
            }
        } else {
            // A null or empty id array is logged as non-fatal, and the view closes with an error
            // without loading anything.
            interactor
            .logNonFatal("EMPTY DETAILS DATA OBJECTS")
            view?.closeViewWithError()
        }

    }

    private fun updateNavigationBar(newObject: DataType) {
        // Each arrow is enabled separately. For a first object that is not also last, previous is
        // off and next is on; when there is only one object, both are off.
        view?.enableArrows(
                !(interactor.isObjectFirst(newObject)),
                !(interactor.isObjectLast(newObject)))
        if (interactor.shouldShowMiddleButton(newObject)) {
            view?.apply {
                // Text is set only when the view supplies a resource id, while visibility is set
                // either way.
                getMiddleButtonText()?.let { textResId ->
                    view?.setMiddleButtonText(textResId)
                }
            }
            view?.setMiddleButtonVisibility(true)
        } else
            view?.setMiddleButtonVisibility(false)
    }

    private fun updateUI(newObject: DataType) {
        updateContent(newObject)
        updateNavigationBar(newObject)
    }

    open fun handleMiddleButtonClick() {
        // Overridden by subclasses that handle middle button clicks
    }

    override fun attachView(view: ViewType?) {
        super.attachView(view)
        // A stream is subscribed only when the view is non-null, and each resulting subscription
        // is registered with the base presenter.
        addSubscription(view?.contentFragmentOnViewCreated?.subscribeSafe {
            setupDataObjects()
        })
        addSubscription(view?.tappedArrowButton?.subscribeSafe {
            handleArrowClick(it)
        })
        addSubscription(view?.tappedMiddleButton?.subscribeSafe {
            handleMiddleButtonClick()
        })
        // Pause and resume log close and open for the object currently shown, without changing
        // currentDataObject.
        addSubscription(view?.contentFragmentOnPause?.subscribeSafe {
            currentDataObject?.let {
                interactor.logObjectDetailsClosed(it)
            }
        })
        addSubscription(view?.contentFragmentOnResume?.subscribeSafe {
            currentDataObject?.let {
                interactor.logObjectDetailsOpened(it)
            }
        })
        addSubscription(view?.closeButtonClicked?.subscribeSafe {
            handleCloseButtonCLick()
        })
        addSubscription(view?.backPressed?.subscribeSafe {
            routing.closeView()
        })
    }

    private fun handleCloseButtonCLick() {
        routing.closeView()
    }

    private fun updateContent(newObject: DataType) {
        view?.updateContentFragment(newObject)
    }
}
