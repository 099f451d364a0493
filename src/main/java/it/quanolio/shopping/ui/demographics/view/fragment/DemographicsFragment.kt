/*
 * Shows a single dynamic field, chosen by a key stored in the fragment arguments, inside a
 * DynamicLayout. Lifecycle steps and field edits are pushed as UiEvents into uiEvents, which the
 * adapter reads through getValue. Once the view exists, the fragment asks for its field by key.
 * The data comes back through setData, which wires the layout's change events and builds the
 * layout. validate and validateRequired also need the view to exist.
 */
package it.quanolio.shopping.ui.demographics.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mateuszkoslacz.moviper.base.view.fragment.autoinject.passive.ViperAiPassiveFragment
import io.reactivex.Observable
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.ProfileUiEvent
import it.quanolio.shopping.ui.demographics.layout.DynamicLayout
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import io.reactivex.subjects.PublishSubject
class DemographicsFragment : ViperAiPassiveFragment<DemographicsFragmentContract.View>(),
    DemographicsFragmentContract.View {

    /**
     * Collects lifecycle requests and edits from the layout, with no separate stream per source.
     */
    override val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()

    fun getValue(): Observable<UiEvent> {
        // hide() lets callers subscribe without being able to push events into the subject.
        return uiEvents.hide()
    }

    // Field key passed in through the arguments, empty when missing
    private val key by lazy {
        arguments?.getString(ID_KEY).orEmpty()
    }

    override fun createPresenter(): ViperPresenter<DemographicsFragmentContract.View> {
        return DemographicsFragmentPresenter()
    }

    override fun injectViews(view: View) {}

    override fun getLayoutId(): Int {
        return it.quanolio.shopping.R.layout.fragment_demographics
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_demographics, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Emitted only after the view exists, so the setData reply can find dynamic_layout.
        uiEvents.onNext(DemographicsFragmentEvent.GetDataByFieldKey(key))
    }

    override fun setData(field: DynamicField?) {
        // view!! throws if called before onCreateView or after the view is destroyed.
        val changeEvent = view!!.findViewById<DynamicLayout>(R.id.dynamic_layout)
            .fieldChanged
            .ofType(ProfileUiEvent.ValueChange.Demographics::class.java)
        // Each call adds another subscription to the layout, even when field is null.
        changeEvent.subscribe(uiEvents)

        field?.let {
            view!!.findViewById<DynamicLayout>(R.id.dynamic_layout)
                .createLayout(it)
        }
    }

    override fun onResume() {
        super.onResume()

        // Paired with the stop event in onPause, so every resume opens a tracking span for this
        // key.
        uiEvents.onNext(DemographicsFragmentEvent.StartScreenTrackingEvent(key))
    }

    override fun onPause() {
        super.onPause()

        uiEvents.onNext(DemographicsFragmentEvent.StopScreenTrackingEvent(key))
    }

    fun validate(): Boolean {
        // Like validateRequired, this needs a live view and throws otherwise.
        return view!!.findViewById<DynamicLayout>(R.id.dynamic_layout).validateAllFields()
    }

    fun validateRequired(): Boolean {
        return view!!.findViewById<DynamicLayout>(R.id.dynamic_layout)
            .validateRequiredFields()
    }

    companion object {
        private const val ID_KEY = "id_key"

        fun create(key: String): DemographicsFragment {
            val fragment = DemographicsFragment()
            val bundle = Bundle()
            // Arguments are restored when the fragment is recreated, so the key survives a
            // configuration change.
            bundle.putString(ID_KEY, key)
            fragment.arguments = bundle
            return fragment
        }
    }
}
