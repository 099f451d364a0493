/*
 * Derives display text for a Shop's opening hours and decides whether the shop has detail content
 * to show. Each hours function prefers the JSON hours, passing them to an IOpenHoursFormatter
 * fetched from Koin on every call. The three functions return, in turn, a grouped Spannable, a
 * full text string, or today's hours for a button.
 */
package it.quanolio.shopping.model

import android.text.Spannable
import android.text.SpannableString

import it.quanolio.shopping.R
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.util.open_hours.IOpenHoursFormatter

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

// When JSON hours are present, a formatting error yields null without falling back to the plain hours.
fun Shop.getHoursFormatted(): Spannable? {
    return this.hoursJson?.let {
        return try {
            val formatter = object : KoinComponent {
                val value: IOpenHoursFormatter by inject()
            }.value
            formatter.formatOpeningHoursGrouped(it)
        } catch (e: Exception) {
            null
        }
    } ?: (this.hoursPlain)?.let { SpannableString.valueOf(it) }
}

fun Shop.getHoursAlert(): String? {
    return this.hoursJson?.let {
        // The return inside let leaves the whole function, so a formatter error yields null; plain
        // hours are used only when the JSON hours are null.
        return try {
            val formatter = object : KoinComponent {
                val value: IOpenHoursFormatter by inject()
            }.value
            formatter.formatOpeningHours(it)
        } catch (e: Exception) {
            null
        }
    } ?: (this.hoursPlain)
}

fun Shop.getHoursButton(): String? {
    return this.hoursJson?.let {
        return try {
            val formatter = object : KoinComponent {
                val value: IOpenHoursFormatter by inject()
            }.value
            formatter.formatOpeningHoursToday(it)
        } catch (e: Exception) {
            null
        }
    } ?: (this.hoursPlain)?.run {
        val getStringUseCase = object : KoinComponent {
            val value: IGetStringUseCase by inject()
        }.value
        getStringUseCase.invoke(R.string.show_hours)
    }
}

fun Shop.hasDetails(): Boolean {
    // True as soon as any one of these is non-empty: the image or directions mobile URL, the
    // description, or a contact field.
    return (this.image != null && !this.image?.urls?.mobile.isNullOrEmpty())
            || (this.directions != null && !this.directions?.urls?.mobile.isNullOrEmpty())
            || !this.description.isNullOrEmpty()
            || !this.phone.isNullOrEmpty()
            || !this.email.isNullOrEmpty()
            || !this.homepage.isNullOrEmpty()
            || !this.facebook.isNullOrEmpty()
}
