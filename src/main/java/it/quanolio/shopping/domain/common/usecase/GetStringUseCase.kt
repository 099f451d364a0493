/*
 * Resolves display text in one of two ways: resource ids, with or without format arguments, go to
 * the resource provider, and plural words go to the matching Plural function for the given plural
 * type.
 */
package it.quanolio.shopping.domain.common.usecase

import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.pluralization.PluralWord
import it.quanolio.shopping.util.resource.IResourceProvider

class GetStringUseCase(private val resourceProvider: IResourceProvider) : IGetStringUseCase {

    override fun invoke(resId: Int): String =
        resourceProvider.getString(resId)

    override fun invoke(resId: Int, vararg formatArgs: Any): String =
        resourceProvider.getString(resId, *formatArgs)

    override fun invoke(word: PluralWord, pluralType: PluralType): String =
        when (word) {
            PluralWord.Days -> Plural.days(pluralType)
            PluralWord.Hours -> Plural.hours(pluralType)
            PluralWord.Minutes -> Plural.minutes(pluralType)
            PluralWord.Points -> Plural.points(pluralType)
        }
}
