/*
 * Picks which of a word's six plural texts to show from the count and the language, taking the
 * language from the given locale or else from the default one.
 */
package it.quanolio.shopping.util.pluralization

import java.util.Locale

fun PluralString.getPluralForm(
    pluralType: PluralType,
    locale: Locale?,
): String {
    val language = locale?.language ?: Locale.getDefault().language
    // NonCounted always yields other; Counted dispatches on language, and any language not listed
    // uses the basic rule.
    return when (pluralType) {
        is PluralType.NonCounted -> other
        is PluralType.Counted -> when (language) {
            Locale("cs").language -> applyCzechAndSlovakRules(this, pluralType)
            Locale("da").language -> applyBasicRules(this, pluralType)
            Locale("en").language -> applyBasicRules(this, pluralType)
            Locale("it").language -> applyBasicRules(this, pluralType)
            Locale("pl").language -> applyPolishRules(this, pluralType)
            Locale("sk").language -> applyCzechAndSlovakRules(this, pluralType)
            Locale("sr").language -> applySerbianRules(this, pluralType)
            Locale("mk").language -> applyBasicRules(this, pluralType)
            else -> applyBasicRules(this, pluralType)
        }
    }
}

private fun applyBasicRules(string: PluralString, counted: PluralType.Counted): String {
    // Basic rule: only 1 gives one, so 0 and 2 both give other.
    return when (counted.amount) {
        1 -> string.one
        else -> string.other
    }
}

private fun applyCzechAndSlovakRules(string: PluralString, counted: PluralType.Counted): String {
    // Czech and Slovak: 0 gives zero, 1 gives one, 2 to 4 give few, and 5 and above give many.
    return when (counted.amount) {
        0 -> string.zero
        1 -> string.one
        in 2..4 -> string.few
        in 5..Int.MAX_VALUE -> string.many
        else -> string.other
    }
}

private fun applyPolishRules(string: PluralString, counted: PluralType.Counted): String {
    return when {
        counted.amount == 0 -> string.zero
        counted.amount == 1 -> string.one
        // Above 20 only the last digit decides, so 23 gives few, while 13 and 25 give many.
        counted.amount.endsWith234() && counted.amount > 20 -> string.few // e.g. 22-24, 32-34, but not 12-14
        counted.amount in 2..4 -> string.few
        counted.amount in 5..Int.MAX_VALUE -> string.many // 5-19, 25-29 etc
        else -> string.other
    }
}

private fun applySerbianRules(string: PluralString, counted: PluralType.Counted): String {
    return when {
        counted.amount == 0 -> string.zero
        counted.amount == 1 -> string.one
        // Worked cases: 22 gives two; 112 skips this branch because 112 % 100 is 12; 21 gives one;
        // 11 and 111 give many.
        counted.amount >= 2 && counted.amount.endsWith234() && counted.amount % 100 !in 12..14 -> string.two
        counted.amount.endsWith1() && counted.amount > 11 && counted.amount % 100 != 11 -> string.one
        else -> string.many
    }
}

/**
 * Reads the last character of the number's decimal text, so only the final digit matters.
 */
private fun Int.endsWith234() = this.toString().last().toString().toInt() in 2..4

private fun Int.endsWith1() = this.toString().last().toString() == "1"
