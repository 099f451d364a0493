/*
 * RecyclerView adapter that shows one row per choice string. Tapping a row passes that row's
 * displayed text to the OnChoiceItemClickListener it was given.
 */
package it.quanolio.shopping.ui.demographics.fields

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.quanolio.shopping.R

class ChoicesAdapter(private val choices: List<String>, private var choiceClickListener: OnChoiceItemClickListener) : RecyclerView.Adapter<ChoicesAdapter.ChoiceViewHolder>() {

    /**
     * The click listener is set once per holder and reads the text at click time. A recycled
     * holder therefore reports whatever choice it is currently bound to.
     */
    inner class ChoiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val choiceTextView = itemView.findViewById<TextView>(R.id.choice_text)

        init {
            itemView.setOnClickListener {
                choiceClickListener.onChoiceItemClicked(choiceTextView.text.toString())
            }
        }

        fun bind(choice: String) {
            choiceTextView.text = choice
        }
    }


    /**
     * The adapter position indexes the choices list directly, so rows follow list order.
     */
    override fun onBindViewHolder(holder: ChoicesAdapter.ChoiceViewHolder, position: Int) {
        holder.bind(choices[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoicesAdapter.ChoiceViewHolder {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.simple_choices_dialog_item, parent, false)
        return ChoiceViewHolder(view)
    }

    override fun getItemCount(): Int {
        return choices.size
    }

}
