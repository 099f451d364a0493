package it.quanolio.shopping.ui.signup.phone.registration

/**
 * Told which country calling code (for example "+39") the user picked.
 */
interface OnCountryCodeSelectedListener {
    fun onCountryCodeSelected(countryCode: String)
}
