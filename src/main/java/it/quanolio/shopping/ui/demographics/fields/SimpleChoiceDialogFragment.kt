/*
 * Dialog that lists string choices and reports a pick through OnChoiceItemClickListener.
 * newInstance puts the choices in the arguments bundle and the listener in a field. onCreateView
 * reads both back and hands them to ChoicesAdapter. The fragment must come from newInstance,
 * because onCreateView reads the lateinit listener.
 */
package it.quanolio.shopping.ui.demographics.fields

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.quanolio.shopping.R

class SimpleChoiceDialogFragment private constructor(): DialogFragment() {

    companion object {

        private const val ARGS_ITEMS_KEY = "simple_choices_dialog_items"

        @JvmStatic
        fun newInstance(choiceItemClickListener: OnChoiceItemClickListener, choices: ArrayList<String>) : SimpleChoiceDialogFragment {
            val fragment = SimpleChoiceDialogFragment()
            val args = Bundle()
            // The choices go in the arguments bundle, so onCreateView reads them from there rather
            // than from a field.
            args.putStringArrayList(ARGS_ITEMS_KEY, choices)
            fragment.arguments =args
            fragment.choiceClickedListener = choiceItemClickListener
            return fragment
        }

    }

    /**
     * Must be set before onCreateView runs; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var choiceClickedListener: OnChoiceItemClickListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.simple_choices_dialog_fragment, container, false)
        view.findViewById<RecyclerView>(R.id.rv_choices).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = ChoicesAdapter(
                requireArguments().getStringArrayList(ARGS_ITEMS_KEY) ?: emptyList<String>(),
                choiceClickedListener
            )
        }
        return view
    }

}
