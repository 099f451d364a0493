package it.quanolio.shopping.signup

import android.widget.EditText
import it.quanolio.shopping.AppTest
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.appIntro.followcategory.FollowCategoriesActivity
import it.quanolio.shopping.ui.demographics.view.activity.DemographicsActivity
import it.quanolio.shopping.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DemographicsTest : AppTest() {

    @Test
    fun aMemberLackingTheBirthdayAnswersItOnceTheEmptyFieldIsRefusedAndEarnsThePointsBeforeGoingOn() {
        val guestId = signedInBefore("giulia@example.com", "giulia-pass", completeProfile = false)
        val pointsBefore = backend.points(guestId)
        val demographics = follow(launch(SplashActivity::class.java), 30_000)
        assertTrue(demographics is DemographicsActivity)
        waitForText(demographics, "Birthday")
        val next = demographics.findViewById<android.view.View>(R.id.next)

        next.performClick() // the required birthday left empty
        waitForText(demographics, demographics.getString(R.string.field_required))
        assertTrue(backend.demographics(guestId)["BIRTHDAY"] == null)

        demographics.findViewById<EditText>(R.id.edit_text_date).setText("1990-05-01") // as the date picker writes it
        next.performClick()
        waitForText(demographics, "Gender")
        next.performClick()
        waitForText(demographics, "Children")
        next.performClick()
        waitForText(demographics, "License plate")
        demographics.findViewById<EditText>(R.id.edit_text_string).setText("AB123CD")
        next.performClick()

        // then on as after the welcome: the follow-categories intro
        val next2 = follow(demographics, 30_000)
        assertTrue(next2.javaClass.simpleName, next2 is FollowCategoriesActivity)
        val answers = backend.demographics(guestId)
        assertEquals("1990-05-01", answers["BIRTHDAY"])
        assertEquals("AB123CD", answers["LICENSE_PLATE"])
        assertEquals("20100", answers["POSTCODE"])
        assertEquals(pointsBefore + 15, backend.points(guestId))
    }
}
