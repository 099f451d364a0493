/*
 * Shows one slide page as a fragment that reads a text and an image resource id from its arguments
 * and puts them into the slide_text and slide_image views once the layout exists. The arguments
 * are set only by newInstance; a fragment built any other way has no arguments, and both views
 * keep their layout defaults.
 */
package it.quanolio.shopping.ui.slide

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import it.quanolio.shopping.R

class SlidePageFragment : Fragment(R.layout.fragment_slide) {

    private fun setViewData(view: View) {

        arguments?.getString(SLIDE_TEXT)?.let {
            view.findViewById<TextView>(R.id.slide_text).text = it
        }

        // getInt returns 0 rather than null for a missing key, so whenever arguments exist this
        // branch runs.
        arguments?.getInt(SLIDE_IMAGE)?.let {
            view.findViewById<ImageView>(R.id.slide_image).setImageResource(it)
        }
    }

    /**
     * Binding waits until here because the views only exist after the layout passed to the
     * Fragment constructor is inflated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViewData(view)
    }

    companion object {
        private const val SLIDE_TEXT = "slide_text"
        private const val SLIDE_IMAGE = "slide_image"

        fun newInstance(text: String, imageRes: Int): SlidePageFragment {
            val slideFragment = SlidePageFragment()
            slideFragment.arguments = bundleOf(SLIDE_TEXT to text, SLIDE_IMAGE to imageRes)
            return slideFragment
        }
    }
}
