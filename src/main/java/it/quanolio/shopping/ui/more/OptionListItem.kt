package it.quanolio.shopping.ui.more

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One row of an option list (the More tab, the profile settings buttons, the points info):
 * an icon, a text, an optional subtitle, the action run on click and the condition under which the row is shown.
 */
class OptionListItem private constructor(
    val text: String,
    val subtitle: String?,
    @DrawableRes val icon: Int,
    val showCondition: () -> Boolean,
    val onClick: () -> Unit,
) {

    class ItemBuilder(private val context: Context) {
        private var text: String = ""
        private var subtitle: String? = null
        @DrawableRes
        private var icon: Int = 0
        private var showCondition: () -> Boolean = { true }
        private var onClick: () -> Unit = {}

        fun setText(@StringRes textRes: Int): ItemBuilder = setText(context.getString(textRes))

        fun setText(text: String): ItemBuilder {
            this.text = text
            return this
        }

        fun setSubtitle(subtitle: String?): ItemBuilder {
            this.subtitle = subtitle
            return this
        }

        fun setIcon(@DrawableRes icon: Int): ItemBuilder {
            this.icon = icon
            return this
        }

        fun showIfTrue(condition: () -> Boolean): ItemBuilder {
            showCondition = condition
            return this
        }

        fun doOnClick(action: () -> Unit): ItemBuilder {
            onClick = action
            return this
        }

        fun build(): OptionListItem = OptionListItem(text, subtitle, icon, showCondition, onClick)
    }
}
