/*
 * Contract between a details screen and its presenter: user input arrives as Observables, the
 * content fragment's lifecycle is relayed through subjects, and methods let the presenter read the
 * launch ids, drive the arrows and middle button, push new data into the content and close on
 * error.
 */
package it.quanolio.shopping.ui.base.detailsnav

import android.content.Context
import android.os.Bundle
import io.reactivex.Observable
import it.quanolio.shopping.ui.home.DetailsContentFragment
import io.reactivex.subjects.PublishSubject
import com.mateuszkoslacz.moviper.iface.view.ViperView
interface ViperDetailsView<DataType> : ViperView {
    val tappedArrowButton: Observable<NavDirection>
    val backPressed: Observable<Int>
    val closeButtonClicked: Observable<Int>
    val tappedMiddleButton : Observable<Int>

    //Adapted from Fragment
    var contentFragmentOnViewCreated: PublishSubject<Int>
    var contentFragmentOnResume: PublishSubject<Int>
    var contentFragmentOnPause: PublishSubject<Int>

    fun createContentFragment(): DetailsContentFragment<DataType>

    override fun getContext(): Context

    val args: Bundle?

    fun getInitialDataObjectId(): Int

    fun getDataObjectsIds(): IntArray

    fun hideStatusBar()

    fun setupNavigation()

    fun setMiddleButtonClickListener()

    fun setArrowsClickListeners()

    /**
     * Sets each arrow's enabled state separately; previous is the left arrow and next the right
     * one.
     */
    fun enableArrows(previous: Boolean, next: Boolean)

    fun setMiddleButtonVisibility(visible: Boolean)

    fun setMiddleButtonText(buttonText: String)

    fun getMiddleButtonText(): String?

    fun updateContentFragment(dataObject: DataType)

    fun hideNavigation()

    fun closeViewWithError()
}
