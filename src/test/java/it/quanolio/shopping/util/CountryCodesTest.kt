/*
 * Checks that a country entry from CountryCodes splits into its short name, dialling code and full
 * name.
 */
package it.quanolio.shopping.util

import androidx.test.ext.junit.runners.AndroidJUnit4
import it.quanolio.shopping.util.CountryCodes.CountryCodeProperty
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class CountryCodesTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun countryEntriesSplitIntoTheirProperties() {
        // The Italy entry is the one whose text begins with "IT,".
        val italy = CountryCodes.getCountryCodesAndNames().first { it.startsWith("IT,") }
        assertEquals("Italy", CountryCodes.getPropertyFromCountryRes(italy, CountryCodeProperty.COUNTRY_NAME_FULL))
        assertEquals("39", CountryCodes.getPropertyFromCountryRes(italy, CountryCodeProperty.COUNTRY_CODE))
        assertEquals("IT", CountryCodes.getPropertyFromCountryRes(italy, CountryCodeProperty.COUNTRY_NAME_SHORT))
    }
}
