package it.quanolio.shopping.ui.rows.view_holder

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Create your [EpoxyHolder] extending from this class for the improved ergonomics of referencing
 * views with delegates. Use [bind] for views that are present in the holder's layout.
 */
abstract class KotlinEpoxyHolder : EpoxyHolder() {
    /**
     * Set by bindView; any bound view read before that throws, because this lateinit is still
     * unset.
     */
    private lateinit var view: View

    /** Get a read only property delegate for a view that is present in every subclass layout */
    protected fun <V : View> bind(id: Int): ReadOnlyProperty<KotlinEpoxyHolder, V> {
        // The view is looked up on first read and then cached; a missing ID throws and names the
        // property.
        return Lazy<V>({ _, prop ->
            view.findViewById<V>(id)
                ?: throw IllegalStateException("View ID $id for '${prop.name}' not found.")
        })
    }

    override fun bindView(itemView: View) {
        view = itemView
    }

    /**
     * A simple read only lazy delegate with a custom property to get the value.
     */
    private class Lazy<V>(private val initializer: (KotlinEpoxyHolder, KProperty<*>) -> V) :
        ReadOnlyProperty<KotlinEpoxyHolder, V> {

        private object EMPTY
        /**
         * This is a private sentinel rather than null, so a null result is still cached and the
         * initializer is not run again.
         */
        private var value: Any? = EMPTY

        override fun getValue(thisRef: KotlinEpoxyHolder, property: KProperty<*>): V {
            if (value == EMPTY) {
                value = initializer(thisRef, property)
            }
            @Suppress("UNCHECKED_CAST")
            return value as V
        }
    }
}
