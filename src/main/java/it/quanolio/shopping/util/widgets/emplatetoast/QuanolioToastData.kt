/*
 * Holds the display settings for a custom toast and builds them through a nested builder. The
 * outer fields start with defaults and have private setters, so only ToastDataBuilder.build
 * changes them. The builder keeps nullable fields, and build copies across only those that were
 * set, leaving the rest at their defaults. Setters return the builder for chaining, and most of
 * them ignore null input instead of clearing an earlier value.
 */
package it.quanolio.shopping.util.widgets.emplatetoast

import android.content.Context
import android.text.SpannableString
import android.view.View

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import it.quanolio.shopping.R

@Suppress("unused")
class QuanolioToastData {
    @DrawableRes
    internal var drawableRes: Int = 0
        private set
    internal var loading: Boolean = false
        private set
    internal var message: SpannableString = SpannableString.valueOf("")
        private set
    internal var title: SpannableString = SpannableString.valueOf("")
        private set
    /**
     * Milliseconds; stays 2000 unless the builder set a duration or called makeInfinite.
     */
    internal var displayTime: Int = 2_000
        private set
    @ColorRes
    internal var backgroundColorRes: Int = R.color.action
        private set
    internal var cancelable: Boolean = true
        private set
    /**
     * Starts empty; build may replace it with the builder's list object itself.
     */
    internal var toastButtonData: MutableList<QuanolioToastButtonData> = mutableListOf<QuanolioToastButtonData>()
        private set

    class ToastDataBuilder {
        @DrawableRes
        private var mDrawable: Int? = null

        private var mLoading: Boolean = false

        private var mText: SpannableString? = null

        private var title: SpannableString? = null

        private var mDisplayTime: Int? = null

        @ColorRes
        private var mBackgroundColor: Int? = null

        private var mToastButtonData:  MutableList<QuanolioToastButtonData>? = null

        private var mCancelable: Boolean? = null

        /**
         * Once true, setDisplayTime rejects any further call, and nothing resets it.
         */
        private var mInfiniteToast: Boolean = false

        fun setTitle(title: String?) = apply {
            if (title != null) {
                this.title = SpannableString.valueOf(title)
            }
        }

        fun setLeftBackgroundColor(@ColorRes backgroundColor: Int) = apply {
            this.mBackgroundColor = backgroundColor
        }

        /**
         * The checks run in order: an infinite toast throws first, then any value under 1000 ms
         * throws. For example, 500 fails, while 1000 and 1500 are stored.
         */
        fun setDisplayTime(displayTime: Int) = apply {
            if (mInfiniteToast) throw IllegalArgumentException("Cant set displayTime, when toast is Infinite")
            if (displayTime < 1000) {
                throw IllegalArgumentException("Duration time must be set to at least 1000ms")
            }

            this.mDisplayTime = displayTime
        }

        /**
         * Uses Int.MAX_VALUE as the duration; calling it after setDisplayTime overwrites that
         * value, but calling setDisplayTime after it throws.
         */
        fun makeInfinite() = apply {
            this.mInfiniteToast = true
            this.mDisplayTime = Int.MAX_VALUE
        }

        fun setMessage(message: SpannableString?) = apply {
            if (message != null) {
                this.mText = message
            }
        }

        /**
         * A null context, or a resource that resolves to an empty string, leaves the earlier
         * message untouched.
         */
        fun setMessage(context: Context?, @StringRes messageId: Int) = apply {
            val message = context?.getString(messageId)

            if (message.isNullOrEmpty()) return@apply
            this.mText = SpannableString.valueOf(message)
        }

        fun setMessage(message: String?) = apply {
            if (message != null) {
                this.mText = SpannableString.valueOf(message)
            }
        }

        /**
         * Stores the caller's list itself, so later addToastButton calls append to that same list.
         */
        fun setToastButtons(toastButtonData: MutableList<QuanolioToastButtonData>) = apply {
            this.mToastButtonData = toastButtonData
        }

        fun setCancelable(cancelable: Boolean) = apply {
            this.mCancelable = cancelable
        }

        fun setIcon(@DrawableRes icon: Int) = apply {
            this.mDrawable = icon
        }

        /**
         * Creates the list on first use and appends after that, so buttons keep the order they
         * were added in.
         */
        fun addToastButton(@StringRes messageId: Int, onClickListener: View.OnClickListener) = apply {
            val button = QuanolioToastButtonData(messageRes = messageId, onClickListener = onClickListener)
            if (mToastButtonData == null) {
                mToastButtonData = mutableListOf<QuanolioToastButtonData>(button)
            } else {
                mToastButtonData!!.add(button)
            }
        }

        fun setLoading(loading: Boolean) = apply {
            this.mLoading = loading
        }

        /**
         * Each non-null builder field overwrites the matching default; loading is copied even when
         * false, because it is never null.
         */
        fun build(): QuanolioToastData {
            val data = QuanolioToastData()

            this.let { builder ->
                builder.mText?.let { data.message = it }
                builder.title?.let { data.title = it }
                builder.mDrawable?.let { data.drawableRes = it }
                builder.mLoading.let { data.loading = it }
                builder.mDisplayTime?.let { data.displayTime = it }
                builder.mBackgroundColor?.let { data.backgroundColorRes = it }
                builder.mCancelable?.let { data.cancelable = it }
                builder.mToastButtonData?.let { data.toastButtonData = it }
            }

            return data
        }
    }
}
