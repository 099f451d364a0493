/*
 * Holds the separator row's message TextView, looked up by id R.id.message through the holder's
 * bind delegate.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list.view

import android.widget.TextView

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.rows.view_holder.KotlinEpoxyHolder

class ExclusiveSeparatorViewHolder : KotlinEpoxyHolder() {
    val message by bind<TextView>(R.id.message)
}
