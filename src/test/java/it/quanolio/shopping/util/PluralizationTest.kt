/*
 * Checks how getPluralForm picks a form per language for counted and uncounted amounts. It also
 * checks how point placeholders are rewritten into the counted word.
 */
package it.quanolio.shopping.util

import androidx.test.ext.junit.runners.AndroidJUnit4
import it.quanolio.shopping.util.pluralization.PluralString
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.pluralization.getPluralForm
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class PluralizationTest {

    /**
     * Each form returns its own name, so the result shows which form was chosen.
     */
    private val forms = object : PluralString {
        override val zero = "zero"
        override val one = "one"
        override val two = "two"
        override val few = "few"
        override val many = "many"
        override val other = "other"
    }

    private fun form(language: String, amount: Int) = forms.getPluralForm(PluralType.Counted(amount), Locale(language))

    @After
    fun tearDown() = stopKoin()

    @Test
    fun languagesPickTheirOwnForms() {
        assertEquals(listOf("other", "one", "other"), listOf(0, 1, 5).map { form("en", it) })
        // In Czech, 0, 1, 3 and 5 each select a different form.
        assertEquals(listOf("zero", "one", "few", "many"), listOf(0, 1, 3, 5).map { form("cs", it) })
        // Polish: 22-24 take "few", 12-14 do not
        assertEquals(listOf("few", "many", "few"), listOf(22, 12, 4).map { form("pl", it) })
        // Serbian: 21 is "one" again, 11 is not
        assertEquals(listOf("two", "one", "many"), listOf(2, 21, 11).map { form("sr", it) })
        // A negative count in Czech still yields "one".
        assertEquals("one", form("cs", -1))
        // An uncounted amount in Polish falls back to "other".
        assertEquals("other", forms.getPluralForm(PluralType.NonCounted(), Locale("pl")))
    }

    @Test
    fun pointPlaceholdersAreReplacedWithTheCountedWord() {
        // [POINTS=n] becomes the word counted for n, and a bare [POINTS] becomes the plural word.
        assertEquals(
            "Earn 1 point, then 5 points",
            "Earn 1 [POINTS=1], then 5 [POINTS=5]".getReplacePointPlaceholders()
        )
        assertEquals("Collect points", "Collect [POINTS]".getReplacePointPlaceholders())
    }
}
