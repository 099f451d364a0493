package it.quanolio.shopping.signup

import android.widget.EditText
import it.quanolio.shopping.AppTest
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.auth.EmailLoginBundle
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.ui.appIntro.followcategory.FollowCategoriesActivity
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.ui.demographics.view.activity.DemographicsActivity
import it.quanolio.shopping.ui.splash.SplashActivity
import it.quanolio.shopping.util.onboarding.OnboardingChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get

class DemographicsTest : AppTest() {

    @Test
    fun aMemberLackingTheBirthdayAnswersItOnceTheEmptyFieldIsRefusedAndEarnsThePointsBeforeGoingOn() {
        val guestId = signedInBefore("giulia@example.com", "giulia-pass")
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

    /** What an earlier run left: the session and guest of the app's e-mail sign-in and the main screen once seen. */
    private fun signedInBefore(email: String, password: String): Int {
        AuthFacade.newSession(get<IQuanolioApi>(IQuanolioApi::class.java).loginEmail(EmailLoginBundle(email, password, "")).blockingGet())
        get<IGuestRepository>(IGuestRepository::class.java).refreshGuest().blockingGet()
        OnboardingChecker.markOpenedMainActivityAsTrue()
        return backend.guestId(email)!!
    }
}
