/*
 * Shows a row of MovieDayButton views, one for each DateButtonModel. Selection lives in each
 * model's selected flag, which onBindViewHolder copies into its button's checked state. A click
 * sets only the clicked model as selected, reports it to the listener and rebinds every row.
 */
package it.quanolio.shopping.ui.home.movies.common

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.quanolio.shopping.ui.home.movies.common.radio.MovieDayButton

class MovieDatesAdapter(private val movieTabClicksListener: (DateButtonModel) -> Unit) : RecyclerView.Adapter<MovieDatesAdapter.DayViewHolder>() {

    private val dateModels = mutableListOf<DateButtonModel>()

    fun setDateModels(newDateModels: List<DateButtonModel>) {
        // The list is copied into this adapter's own list, so later changes to the caller's list
        // are not shown.
        dateModels.clear()
        dateModels.addAll(newDateModels)

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val model = dateModels[position]
        holder.buttonView.apply {
            dateString = model.dateString
            dayString = model.dayString
            setOnClickListener {
                // Every flag is cleared first so that only the clicked model stays selected, and
                // the listener already sees that state.
                dateModels.forEach { it.selected = false }
                model.selected = true
                movieTabClicksListener.invoke(model)

                // A full rebind is needed so that the button checked before redraws as unchecked.
                notifyDataSetChanged()
            }

            isChecked = model.selected
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        return DayViewHolder(MovieDayButton(parent.context))
    }

    override fun getItemCount() = dateModels.size

    override fun getItemId(position: Int) = position.toLong()

    class DayViewHolder(mView: MovieDayButton) : RecyclerView.ViewHolder(mView) {
        var buttonView = mView
    }
}
