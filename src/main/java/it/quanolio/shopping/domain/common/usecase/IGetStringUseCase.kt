/*
 * Contract for resolving text three ways: by string resource id, by id with format arguments, or
 * by plural word and plural type.
 */
package it.quanolio.shopping.domain.common.usecase

import androidx.annotation.StringRes

import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.pluralization.PluralWord

interface IGetStringUseCase {

    operator fun invoke(@StringRes resId: Int): String

    operator fun invoke(@StringRes resId: Int, vararg formatArgs: Any): String

    operator fun invoke(word: PluralWord, pluralType: PluralType): String
}
