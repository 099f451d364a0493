/*
 * ViewPager2 adapter that builds one DemographicsFragment per entry in dynamicFields, passing the
 * entry's key. Each page's event stream is subscribed into adapterEvents, so the host watches one
 * subject for all pages. Created pages are kept with their keys so position and key lookups can
 * reach the live fragment. dynamicFields must be filled before the pager asks for items.
 */
package it.quanolio.shopping.ui.demographics.view.activity.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.validation.ValidationRule
import it.quanolio.shopping.ui.demographics.view.fragment.DemographicsFragment
import io.reactivex.subjects.PublishSubject
class DemographicsAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {

    // Created pages, each paired with the key of the field it shows
    private val fragments = mutableListOf<Pair<DemographicsFragment, String>>()

    val dynamicFields = mutableListOf<DynamicField>()
    val adapterEvents: PublishSubject<UiEvent> = PublishSubject.create()

    override fun createFragment(position: Int): Fragment {
        val page = DemographicsFragment.create(dynamicFields[position].key)

        // Subscribing the subject as observer forwards every page event, including any error or
        // completion, into adapterEvents.
        page.getValue().subscribe(adapterEvents)

        // A page rebuilt for the same key replaces the older entry, so lookups return the newest
        // fragment.
        fragments.removeAll { it.second == dynamicFields[position].key }
        fragments += page to dynamicFields[position].key
        return page
    }

    /**
     * Returns -1 when no field has that key.
     */
    fun getPositionForKey(key: String) = dynamicFields.indexOfFirst { it.key == key }

    fun getKeyForPosition(position: Int) = dynamicFields[position].key

    /**
     * Throws NoSuchElementException if the pager has not yet created the page at this position.
     */
    fun getFragmentForPosition(position: Int) = fragments.first { it.second == dynamicFields[position].key }.first

    override fun getItemCount(): Int = dynamicFields.size

    fun hasRequiredFields(): Boolean {
        val list = mutableListOf<ValidationRule>()

        dynamicFields.forEach {
            list.addAll(it.validation)
        }

        // False when no field carries a Required rule, including when dynamicFields is empty.
        return list.any { it is ValidationRule.Required }
    }
}
