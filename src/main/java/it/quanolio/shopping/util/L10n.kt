package it.quanolio.shopping.util

import androidx.annotation.StringRes

import it.quanolio.shopping.util.resource.IResourceProvider

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * L10n is used for localizing strings.
 *
 * This will help you grab strings from XML and format them, which allows for multi-language support.
 */
object L10n : KoinComponent {

    /**
     * Resolved lazily on the first invoke, so Koin must be started before any string lookup, not
     * merely before L10n loads.
     */
    private val resourceProvider: IResourceProvider by inject()

    operator fun invoke(@StringRes resId: Int) = resourceProvider.getString(resId)
    operator fun invoke(@StringRes resId: Int, vararg formatArgs: Any) = resourceProvider.getString(resId, *formatArgs)
}
