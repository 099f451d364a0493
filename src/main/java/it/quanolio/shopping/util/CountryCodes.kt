/*
 * Reads the country_codes_and_names string array through the application context and picks one
 * field from a comma-separated entry by its position: short name, then full name, then code.
 */
package it.quanolio.shopping.util

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R

/**
 * Helper object for interacting with country codes.
 */
object CountryCodes {

    fun getCountryCodesAndNames(): List<String> {
        return QuanolioApplication.appContext.resources.getStringArray(R.array.country_codes_and_names).toMutableList()
    }

    fun getPropertyFromCountryRes(countryRes: String, property: CountryCodeProperty): String {
        // Trailing empty pieces are dropped, so an entry with fewer than three fields throws on
        // the missing index.
        return countryRes.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().let { arr ->
            return@let when(property) {
                CountryCodeProperty.COUNTRY_NAME_SHORT -> arr[0]
                CountryCodeProperty.COUNTRY_NAME_FULL -> arr[1]
                CountryCodeProperty.COUNTRY_CODE -> arr[2]
            }
        }
    }

    enum class CountryCodeProperty {
        COUNTRY_NAME_SHORT,
        COUNTRY_NAME_FULL,
        COUNTRY_CODE
    }
}
