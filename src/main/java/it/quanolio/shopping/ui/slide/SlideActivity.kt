/*
 * Runs a swipeable series of slides whose texts, images, button label, analytics screen and target
 * activity all come from Intent extras written by createIntent. Each page's text is formatted with
 * the organization name from the repository. A page-change callback shows the action button
 * instead of the tab strip on the last slide, and the tab strip instead of the button on every
 * other slide. The button starts the destination activity, and view-tracking events bracket the
 * time between onStart and onStop.
 */
package it.quanolio.shopping.ui.slide

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.os.Bundle

import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.transition.AutoTransition
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import it.quanolio.shopping.R
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.ui.signup.auth.AuthActivity
import it.quanolio.shopping.util.events.AnalyticsEvent.ScreenEnum
import it.quanolio.shopping.util.events.model.Events
import it.quanolio.shopping.util.widgets.QuanolioButton
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show
import it.quanolio.shopping.util.widgets.transition

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SlideActivity : AppCompatActivity(), KoinComponent {

    /**
     * Resolved lazily from Koin and queried each time a page fragment is created.
     */
    private val organizationRepository: IOrganizationRepository by inject()

    private val viewPager: ViewPager2 by lazy {
        findViewById(R.id.view_pager)
    }
    private val tabLayout: TabLayout by lazy {
        findViewById(it.quanolio.epe.R.id.tab_layout)
    }
    private val actionButton: QuanolioButton by lazy {
        findViewById(R.id.action_button)
    }
    private var screenEnum: ScreenEnum? = null

    /**
     * This stays null only when the intent has no extras at all; if extras exist but lack the key,
     * getInt yields 0, and the same holds for both array ids below.
     */
    private var buttonTextId: Int? = null

    private var slidesImageArrayId: Int? = null

    private var slideTextArrayId: Int? = null

    private var destination: Class<out Activity>? = null

    /**
     * The cast relies on the pager's adapter being the SlidePagerAdapter that configureViewPager
     * sets.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            val adapter = viewPager.adapter as SlidePagerAdapter
            adapter.onPageSelected(position)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_slide)
        configTopBar(StatusbarConfig.NoOverrides, ToolbarConfig.NoOverrides)
        // as? turns a missing or differently typed extra into null, and null then suppresses both
        // the startView and the stopView call.
        screenEnum =
            intent.extras?.getSerializable(SCREEN_KEY) as? ScreenEnum
        buttonTextId = intent.extras?.getInt(BUTTON_TEXT_ID_KEY)
        // If the extra is absent or not a Class, destination stays null and a click on the action
        // button does nothing.
        destination = intent.extras?.get(DESTINATION_KEY) as? Class<out Activity>
        slidesImageArrayId = intent.extras?.getInt(SLIDE_IMAGE_ARRAY_KEY)
        slideTextArrayId = intent.extras?.getInt(SLIDE_TEXT_ARRAY_KEY)
        // The pager has to be configured after the extras are read, because SlidePagerAdapter
        // captures the array ids in its property initializers.
        configureViewPager()
        configureButton()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
    }

    override fun onStart() {
        super.onStart()
        // Paired with stopView in onStop, so each stretch of visibility is reported as one start
        // and one stop.
        screenEnum?.let { Events.startView(it) }
    }

    override fun onStop() {
        super.onStop()
        screenEnum?.let { Events.stopView(it) }
    }

    private fun configureButton() {
        buttonTextId?.let { actionButton.setText(it) }
        actionButton.setOnClickListener {
            destination?.let {
                startActivity(Intent(this, it))
            }
        }
    }

    private fun configureViewPager() {
        viewPager.adapter = SlidePagerAdapter(this)
        viewPager.registerOnPageChangeCallback(onPageChangeCallback)
        // The tab configuration callback is empty, so tabs get no text or icon and only mark the
        // page positions.
        TabLayoutMediator(tabLayout, viewPager) { _, _ ->
        }.attach()
    }

    /**
     * Map object to a fragment
     */
    inner class SlidePagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {

        /**
         * This is null when no image array id was supplied, and createFragment then uses the
         * failed-to-load drawable for every page.
         */
        val imageArray: TypedArray? =
            slidesImageArrayId?.let {
                resources.obtainTypedArray(it)
            }
        /**
         * Falls back to an empty array, which gives the pager zero pages.
         */
        val textArray: Array<String> =
            slideTextArrayId?.let {
                resources.getStringArray(it)
            } ?: arrayOf()

        /**
         * textArray[position] is used as a format string. For example, "Welcome to %s" with the
         * name "Acme" gives "Welcome to Acme", and with no organization it gives "Welcome to
         * null". getResourceId returns the fallback drawable when the entry at that index has no
         * resource.
         */
        override fun createFragment(position: Int): Fragment =
            SlidePageFragment.newInstance(
                String.format(
                    textArray[position],
                    organizationRepository.getOrganization()?.name
                ),
                imageArray?.getResourceId(position, R.drawable.empty_state_icon_failed_to_load)
                    ?: R.drawable.empty_state_icon_failed_to_load
            )

        /**
         * The page count comes only from the text array, so each text needs a matching entry
         * position in the image array.
         */
        override fun getItemCount() = textArray.size

        fun onPageSelected(position: Int) {
            // With three slides, position 2 is the last one, so the button appears and the tabs
            // are hidden; going back to position 0 or 1 reverses this.
            if (position == textArray.size - 1) {
                actionButton.transition({
                    it.show()
                    tabLayout.gone()
                }, transition = AutoTransition())
            } else {
                tabLayout.transition({
                    it.show()
                    actionButton.gone()
                }, transition = AutoTransition())
            }
        }
    }

    companion object {
        const val SCREEN_KEY = "screen_key"
        const val BUTTON_TEXT_ID_KEY = "text_id_key"
        const val DESTINATION_KEY = "destination_key"
        const val SLIDE_TEXT_ARRAY_KEY = "slide_text_array_key"
        const val SLIDE_IMAGE_ARRAY_KEY = "slide_image_array_key"

        /**
         * Creates a new [Intent] for launching [SlideActivity]
         */
        fun createIntent(
            context: Context,
            screen: ScreenEnum,
            @StringRes textId: Int,
            destination: Class<out Activity>,
            @ArrayRes textArrayId: Int,
            @ArrayRes imageArrayId: Int
        ) = Intent(context, SlideActivity::class.java).also {
            // Each key here matches a read in onCreate. The ScreenEnum and the Class travel as
            // Serializable extras, and the three resource ids travel as ints.
            it.putExtra(SCREEN_KEY, screen)
            it.putExtra(BUTTON_TEXT_ID_KEY, textId)
            it.putExtra(DESTINATION_KEY, destination)
            it.putExtra(SLIDE_TEXT_ARRAY_KEY, textArrayId)
            it.putExtra(SLIDE_IMAGE_ARRAY_KEY, imageArrayId)
        }

        /**
         * Creates a new [Intent] for launching [SlideActivity] with the [AuthActivity]
         * as target
         */
        fun createIntroSlidesIntent(
            context: Context,
            @StringRes textId: Int,
            @ArrayRes textArrayId: Int,
            @ArrayRes imageArrayId: Int
        ) = createIntent(
            context,
            ScreenEnum.INTRO_SLIDES,
            textId,
            AuthActivity::class.java,
            textArrayId,
            imageArrayId
        )
    }
}
