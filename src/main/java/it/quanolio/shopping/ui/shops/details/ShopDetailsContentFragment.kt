/*
 * Fills the shop details layout from one Shop. updateUI runs each section handler in a fixed order
 * and only then stores the shop in a field. Each handler shows or hides its row and, where shown,
 * attaches a click listener that logs an analytics event through Events before opening a dialog,
 * browser, dialer, mail chooser or another screen. The strategies from AppStrategiesFactory decide
 * how opening hours and the find-shop button appear. Every handler goes through requireView, so
 * updateUI must only run after onCreateView has returned the inflated layout.
 */
package it.quanolio.shopping.ui.shops.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import it.quanolio.shopping.R
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.factory.strategies.ui.ShopDetailStrategy
import it.quanolio.shopping.manager.storage.IStorageManager
import it.quanolio.shopping.model.getHoursAlert
import it.quanolio.shopping.model.getHoursButton
import it.quanolio.shopping.model.getHoursFormatted
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.services.images.ImageHelper
import it.quanolio.shopping.ui.home.DetailsContentFragment
import it.quanolio.shopping.ui.shops.MapActivity
import it.quanolio.shopping.ui.shops.ShopPostsNavigator
import it.quanolio.shopping.util.HtmlTextHelper
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events
import it.quanolio.shopping.util.widgets.ErrorHandlingImageView
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.invisible
import it.quanolio.shopping.util.widgets.show
import it.quanolio.shopping.util.openUrlInBrowser

import org.koin.android.ext.android.inject

class ShopDetailsContentFragment : DetailsContentFragment<Shop>() {
    /**
     * Injected by Koin on first access; used only to save the location id before opening
     * MapActivity.
     */
    private val storageManager: IStorageManager by inject()
    /**
     * Supplies the organization whose url prefixes relative links in the description.
     */
    private val organizationRepository: IOrganizationRepository by inject()
    /**
     * Null until the first updateUI finishes; the find-shop click reads it to choose between
     * opening the map and setting the activity result.
     */
    private var shop: Shop? = null

    private fun getFacebookPageURL(context: Context, shop: Shop): String {
        val packageManager = context.packageManager
        try {
            // getPackageInfo throws NameNotFoundException when that package is absent, which is
            // swallowed so the method falls back to the plain link.
            val versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode
            if (versionCode >= 3002850) {
                return "fb://facewebmodal/f?href=" + shop.facebook
            }
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
        return shop.facebook
    }

    /**
     * With DIALOG the summary from getHoursButton fills the row and a tap shows getHoursAlert in a
     * dialog; with FORMATTED the text from getHoursFormatted replaces that row; any other strategy
     * leaves both views as the layout defines them. A null hours value hides the view that would
     * have shown it.
     */
    private fun handleOpeningHours(shop: Shop) {
        when (AppStrategiesFactory.instance.shopDetailStrategy) {
            ShopDetailStrategy.DIALOG -> {
                val hours = shop.getHoursButton()
                if (hours != null) {
                    requireView().findViewById<TextView>(R.id.tv_shop_opening_hours_details).text = hours
                    requireView().findViewById<LinearLayout>(R.id.ll_shop_opening_hours).setOnClickListener { view ->
                        Events.clickedShopDetail(shop, AnalyticsEvent.DetailEnum.HOURS)
                        AlertDialog.Builder(view.context)
                            .setTitle(R.string.opening_hours)
                            .setMessage(shop.getHoursAlert())
                            .setPositiveButton(R.string.ok) { dialog, whichButton -> }
                            .setIcon(R.drawable.clock)
                            .show()
                    }
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ll_shop_opening_hours).gone()
                }
            }
            ShopDetailStrategy.FORMATTED -> {
                val formattedHours = shop.getHoursFormatted()
                if (formattedHours != null) {
                    requireView().findViewById<TextView>(R.id.tv_shop_details_formatted_hours).show()
                    // The dialog row is hidden here so the hours are not shown twice when the
                    // formatted text is used.
                    requireView().findViewById<LinearLayout>(R.id.ll_shop_opening_hours).gone()
                    requireView().findViewById<TextView>(R.id.tv_shop_details_formatted_hours).text = formattedHours
                } else requireView().findViewById<TextView>(R.id.tv_shop_details_formatted_hours).gone()
            }
            else -> {}
        }

    }

    /**
     * The email row appears only for a non-null, non-empty address; tapping it opens a chooser
     * over apps that handle a mailto URI for that address.
     */
    private fun handleShopEmail(shop: Shop) {
        if (shop.email != null && shop.email.isNotEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_shop_email).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_shop_email).setOnClickListener {
                Events.clickedShopDetail(shop, AnalyticsEvent.DetailEnum.EMAIL)
                val emailIntent =
                    Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", shop.email, null))
                startActivity(
                    Intent.createChooser(
                        emailIntent,
                        "Choose an Email client :"
                    )
                )
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_shop_email).visibility = View.GONE
        }
    }

    /**
     * Does nothing at all when the fragment has no context, so the facebook row keeps its previous
     * visibility and listener in that case.
     */
    private fun handleShopFacebookPage(shop: Shop) {
        val context = this.context
        if (context != null) {
            if (shop.facebook != null && shop.facebook.isNotEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.ll_shop_facebook).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_shop_facebook).setOnClickListener {
                    Events.clickedShopDetail(shop, AnalyticsEvent.DetailEnum.FACEBOOK)
                    context.openUrlInBrowser(getFacebookPageURL(context, shop))
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_shop_facebook).visibility = View.GONE
            }
        }

    }

    private fun handleShopHomepageActions(shop: Shop) {
        if (shop.homepage != null && shop.homepage.isNotEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_shop_website).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_shop_website).setOnClickListener {
                Events.clickedShopDetail(shop, AnalyticsEvent.DetailEnum.WEB)
                val homepage = shop.homepage
                // The homepage is read again at click time, and the browser is opened only if the
                // fragment is still attached to a context.
                context?.let { it.openUrlInBrowser(homepage) }
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_shop_website).visibility = View.GONE
        }
    }

    /**
     * The image is shown only when a mobile URL exists, loaded with the image's own width and
     * height.
     */
    private fun handleShopImage(shop: Shop) {
        val imageView = requireView().findViewById<ErrorHandlingImageView>(R.id.iv_shop_detail_image)
        if (shop.image?.urls?.mobile != null) {
            val image = shop.image
            imageView.show()
            imageView.loadImage(image.urls?.mobile, image.width, image.height)
        } else {
            // invisible rather than gone keeps the image's space in the layout; loadImage is still
            // called with null and zero size.
            imageView.invisible()
            imageView.loadImage(null, 0, 0)
        }
    }

    /**
     * The strategy is given the ll_shop_location row and a lambda to use for it.
     */
    private fun handleShopLocation(shop: Shop) {
        AppStrategiesFactory.instance.shopDetailsStrategy
            .setupFindShopButton(shop, requireView().findViewById(R.id.ll_shop_location)) {

                // this.shop is read when the lambda runs, not when it is built; once updateUI has
                // completed it holds the shop, so the map branch is taken, while a null value sets
                // RESULT_OK on the host activity with no data instead.
                if (this.shop != null) {
                    // A shop without a locationId saves an empty string under map_location_id
                    // before MapActivity starts.
                    storageManager.saveString("map_location_id", shop.locationId ?: "")
                    val intent = Intent(context, MapActivity::class.java)
                    startActivity(intent)
                } else {
                    activity?.setResult(Activity.RESULT_OK, null)
                }
            }
    }

    /**
     * The label is the posts_from_shopname format filled with the shop name; a tap opens the
     * shop's posts through ShopPostsNavigator.
     */
    private fun handleShopPosts(shop: Shop) {
        requireView().findViewById<TextView>(R.id.tv_shop_posts_label).text =
            String.format(getString(R.string.posts_from_shopname), shop.name)
        requireView().findViewById<LinearLayout>(R.id.ll_shop_posts).setOnClickListener {
            Events.clickedShopDetail(shop, AnalyticsEvent.DetailEnum.POSTS)
            ShopPostsNavigator.openShopPostsScreen(requireContext(), shop)
        }
    }

    /**
     * The call row appears only for a non-empty phone; the tel: URI is built from the phone text
     * exactly as stored.
     */
    private fun setPhoneCall(shop: Shop) {
        if (shop.phone != null && shop.phone.isNotEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_shop_call).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_shop_call).setOnClickListener {
                Events.clickedShopDetail(shop, AnalyticsEvent.DetailEnum.PHONE)
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + shop.phone)))
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_shop_call).visibility = View.GONE
        }
    }

    /**
     * Shows the description as rendered HTML with tappable links, or hides the view when the
     * description is null or empty.
     */
    private fun setShopDescription(shop: Shop) {
        var description = shop.description
        if (description != null && description.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_shop_description).visibility = View.VISIBLE
            var org = organizationRepository.getOrganization()

            // Root-relative links become absolute: with an organization url U, href="/shops" turns
            // into href="U/shops"; without an organization the prefix is empty and the link stays
            // relative.
            description = description.replace(Regex("href=\"/"), "href=\"" + (org?.url ?: "") + "/")
            // Drops paragraphs holding exactly one character, so <p> </p> is removed while
            // <p>ab</p> is kept.
            description = description.replace(Regex("<p>.<\\/p>"), "")
            requireView().findViewById<TextView>(R.id.tv_shop_description).text =
                HtmlTextHelper.getPrettyString(description)
            requireView().findViewById<TextView>(R.id.tv_shop_description).movementMethod =
                LinkMovementMethod.getInstance()
        } else {
            requireView().findViewById<TextView>(R.id.tv_shop_description).visibility = View.GONE
        }

    }

    /**
     * An empty or null name leaves the title text as it was, while a missing logo hides the logo
     * view.
     */
    private fun setShopTitleAndLogo(shop: Shop) {
        val title = shop.name
        if (title != null && title.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_shop_detail_title).text = title
        }

        val logo = shop.logo
        if (logo != null) {
            requireView().findViewById<ImageView>(R.id.iv_shop_details_logo).visibility = View.VISIBLE
            ImageHelper.loadImage(requireContext(), logo, requireView().findViewById<ImageView>(R.id.iv_shop_details_logo), ImageHelper.ImageSize.THUMBNAIL)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_shop_details_logo).visibility = View.GONE
        }
    }

    /**
     * Called with each shop to display; the sections are refreshed in this order and the field is
     * set last.
     */
    override fun updateUI(dataObject: Shop) {
        handleShopImage(dataObject)
        setShopTitleAndLogo(dataObject)
        handleOpeningHours(dataObject)
        handleShopPosts(dataObject)
        setPhoneCall(dataObject)
        handleShopHomepageActions(dataObject)
        handleShopEmail(dataObject)
        handleShopFacebookPage(dataObject)
        handleShopLocation(dataObject)
        setShopDescription(dataObject)
        shop = dataObject
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_shop_details_container, container, false)
    }
}
