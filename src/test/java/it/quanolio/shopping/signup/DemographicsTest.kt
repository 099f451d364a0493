/*
 * Robolectric tests of the profile questions, which the server defines. The first test signs in a
 * member whose profile lacks answers. It steps through the form with the next button, checks that
 * an empty required field stops it, and expects the answers and the points reward in the backend
 * before the app moves on. The second test edits the same fields from the profile settings, where
 * the save action is refused until every field passes its rules.
 */
package it.quanolio.shopping.signup

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import it.quanolio.shopping.AppTest
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.appIntro.followcategory.FollowCategoriesActivity
import it.quanolio.shopping.ui.demographics.fields.base.ProfileField
import it.quanolio.shopping.ui.demographics.view.activity.DemographicsActivity
import it.quanolio.shopping.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class DemographicsTest : AppTest() {

    @Test
    fun aMemberLackingTheBirthdayAnswersItOnceTheEmptyFieldIsRefusedAndEarnsThePointsBeforeGoingOn() {
        // completeProfile = false leaves the member without some required answers, so the launch
        // goes to the form instead of the main screen.
        val guestId = signedInBefore("giulia@example.com", "giulia-pass", completeProfile = false)
        val pointsBefore = backend.points(guestId)
        val demographics = follow(launch(SplashActivity::class.java), 30_000)
        assertTrue(demographics is DemographicsActivity)
        waitForText(demographics, "Birthday")
        val next = demographics.findViewById<android.view.View>(R.id.next)

        next.performClick() // the required birthday left empty
        waitForText(demographics, demographics.getString(R.string.field_required))
        // The refused step sends nothing: the backend still has no birthday.
        assertTrue(backend.demographics(guestId)["BIRTHDAY"] == null)

        demographics.findViewById<EditText>(R.id.edit_text_date).setText("1990-05-01") // as the date picker writes it
        next.performClick()
        waitForText(demographics, "Gender")
        // The optional fields are passed over unanswered.
        next.performClick()
        waitForText(demographics, "Children")
        next.performClick()
        waitForText(demographics, "License plate")
        demographics.findViewById<EditText>(R.id.edit_text_string).setText("AB123CD")
        next.performClick()

        // then on as after the welcome: the follow-categories intro
        val next2 = follow(demographics, 30_000)
        // simpleName is the failure message, so a wrong screen is named in the report.
        assertTrue(next2.javaClass.simpleName, next2 is FollowCategoriesActivity)
        val answers = backend.demographics(guestId)
        assertEquals("1990-05-01", answers["BIRTHDAY"])
        assertEquals("AB123CD", answers["LICENSE_PLATE"])
        // An answer the form did not ask for keeps its stored value.
        assertEquals("20100", answers["POSTCODE"])
        // Completing the form adds 15 points to the balance held before.
        assertEquals(pointsBefore + 15, backend.points(guestId))
    }

    @Test
    fun theProfileSettingsListTheServersFieldsRefuseAPostcodeOutOfRangeAndSaveTheChangedAnswers() {
        val guestId = signedInBefore()
        val main = mainScreen()
        main.findViewById<View>(R.id.tab_more).performClick()
        clickText(main, main.getString(R.string.profile_settings))
        // The fields are built from the server's list, so the test waits until all six are in the
        // layout.
        idleUntil("the profile fields") { fields(main).size == 6 }
        assertEquals(listOf("NAME", "BIRTHDAY", "GENDER", "CHILDREN", "POSTCODE", "LICENSE_PLATE"), fields(main).map { it.dynamicField.key })
        val postcode = fields(main).first { it.dynamicField.key == "POSTCODE" }.findViewById<EditText>(R.id.edit_text_integer)
        assertEquals("20100", postcode.text.toString())

        // 2012 has four digits and is below 10000, so between:10000,99999 refuses it.
        postcode.setText("2012") // a digit short
        fields(main).first { it.dynamicField.key == "LICENSE_PLATE" }.findViewById<EditText>(R.id.edit_text_string).setText("MI777XY")
        shadowOf(main).clickMenuItem(R.id.menu_save)
        waitForText(main, main.getString(R.string.input_validation_between, 10000, 99999))
        // The refused save sent nothing: the stored postcode is unchanged.
        assertEquals("20100", backend.demographics(guestId)["POSTCODE"])

        postcode.setText("20121")
        shadowOf(main).clickMenuItem(R.id.menu_save)
        waitForText(main, main.getString(R.string.profile_updated))
        val answers = backend.demographics(guestId)
        // All the changes are saved in a single save, and the birthday, which was not edited,
        // keeps its value.
        assertEquals(listOf("20121", "MI777XY", "1990-05-01"), listOf(answers["POSTCODE"], answers["LICENSE_PLATE"], answers["BIRTHDAY"]))
    }

    private fun fields(activity: Activity): List<ProfileField> =
        activity.findViewById<ViewGroup>(R.id.dynamic_linear_layout)?.let { layout -> (0 until layout.childCount).map { layout.getChildAt(it) } }
            ?.filterIsInstance<ProfileField>().orEmpty()
}
