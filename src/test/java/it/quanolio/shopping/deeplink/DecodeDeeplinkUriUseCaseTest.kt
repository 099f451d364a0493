/*
 * Tests DecodeDeeplinkUriUseCase directly. Decoding turns a link's query, given as a full Uri or a
 * bare query string, into a DeepLink with a destination. The non-fatal logger passed in only
 * collects messages into logged, so the tests can count which links were reported.
 */
package it.quanolio.shopping.deeplink

import android.net.Uri
import androidx.test.ext.junit.runners.AndroidJUnit4
import it.quanolio.shopping.domain.common.usecase.error.ILogNonFataUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class DecodeDeeplinkUriUseCaseTest {

    private val logged = mutableListOf<String>()
    private val decode = DecodeDeeplinkUriUseCase(object : ILogNonFataUseCase {
        override fun invoke(message: String) {
            logged += message
        }
    })

    /**
     * Stops any Koin context between tests.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun queryParametersNameTheDestinationAndTheMall() {
        // Only this full link is compared as a whole DeepLink, including mallId parsed from mall=3
        // and raw, which is the query as given.
        assertEquals(DeepLink(Wallet, mallId = 3, raw = "screen=wallet&mall=3"), decode(Uri.parse("quanolio://open?screen=wallet&mall=3")))
        assertEquals(ShopDetails(12), decode(Uri.parse("quanolio://open?shop_id=12")).destination)
        assertEquals(BottomNavDestination.Rewards, decode("screen=rewards").destination)
        assertEquals(GameAttempt("a-7"), decode("attempt_id=a-7").destination)
        // The unknown foo=bar in front of the competition id is ignored.
        assertEquals(CompetitionDetails(4), decode("foo=bar&competition_id=4").destination)
    }

    @Test
    fun unknownOrMalformedLinksLeadNowhereAndAreReported() {
        assertEquals(NoDestination, decode("screen=casino").destination)
        assertEquals(NoDestination, decode("post_id=abc").destination)
        // The unknown screen and the non-numeric post id are each reported once, hence 2.
        assertEquals(2, logged.size)
        assertEquals(NoDestination, decode(Uri.parse("quanolio://open")).destination)
        // A link with no query leads nowhere but is not reported, so the count stays 2.
        assertEquals(2, logged.size)
    }
}
