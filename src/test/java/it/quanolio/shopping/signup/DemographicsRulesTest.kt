/*
 * Plain JUnit tests of ValidationRuleParser and the rules it builds, with no Android screen
 * involved. A validation string such as required|integer|between:a,b is parsed into rules, and a
 * value is accepted only when every rule accepts it. The tests check inclusive limits, refused
 * formats, multi-part names, children entries and how unknown or malformed rules behave.
 */
package it.quanolio.shopping.signup

import it.quanolio.shopping.api.model.demographics.Children
import it.quanolio.shopping.ui.demographics.parser.ValidationRuleParser
import it.quanolio.shopping.ui.demographics.validation.ValidationRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The validation rules of the server-defined profile fields, as the app reads them from the field's "validation". */
class DemographicsRulesTest {

    private val parse = ValidationRuleParser()

    /**
     * `all` over an empty rule list is true, so a validation string with no rules accepts any
     * value.
     */
    private fun accepts(validation: String, value: String) = parse(validation).all { it.validate(value) }

    @Test
    fun numbersDatesAndLengthsAreCheckedAgainstTheirLimitsInclusive() {
        val postcode = "required|integer|between:10000,99999"
        assertTrue(accepts(postcode, "10000") && accepts(postcode, "99999"))
        // One digit short: 9999 is below the lower bound of 10000.
        assertFalse(accepts(postcode, "9999"))
        // The second character is a letter, so the value is not an integer.
        assertFalse(accepts(postcode, "2O100"))
        val birthday = "required|date|before_or_equal:2010-12-31"
        assertTrue(accepts(birthday, "2010-12-31"))
        assertFalse(accepts(birthday, "2011-01-01"))
        // A date in another format is refused even though it is before the limit.
        assertFalse(accepts(birthday, "01/05/1990"))
        assertTrue(accepts("max:10", "AB123CD456"))
        // max:10 counts characters: 10 are accepted and 11 refused.
        assertFalse(accepts("max:10", "AB123CD4567"))
    }

    @Test
    fun requiredNamesNeedEveryPartAndChildrenNeedNameAndBirthday() {
        assertTrue(accepts("required|strings:2", """["Giulia","Rossi"]"""))
        assertFalse(accepts("required|strings:2", """["Giulia",""]"""))
        assertFalse(accepts("required|strings:2", """["Giulia"]"""))
        // A value of only spaces does not meet required.
        assertFalse(accepts("required", "  "))
        assertTrue(accepts("", "")) // no rules: an optional field may stay empty

        val children = """{"has_children":true,"children":[{"name":"Luca","date_of_birth":"2015-03-02"},{"name":"","date_of_birth":"2018-07-09"}]}"""
        // validate reports the failing children by index; index 1 is the second child, whose name
        // is empty.
        assertEquals(listOf(1), ValidationRule.ChildrenValidationRule.validate(Children.deserialize(children).children).map { it.index })
        assertFalse(accepts("children", children))
        assertTrue(accepts("children", """{"has_children":false,"children":[]}"""))
    }

    @Test
    fun aRuleTheAppDoesNotKnowOrCannotReadRefusesEveryValue() {
        assertEquals(listOf(ValidationRule.Unknown), parse("regex:[A-Z]+"))
        // A between rule with one bound cannot be read and becomes Unknown, while the required
        // rule before it is kept.
        assertEquals(listOf(ValidationRule.Required, ValidationRule.Unknown), parse("required|between:1"))
        assertFalse(accepts("required|between:1", "5"))
    }
}
