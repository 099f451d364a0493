/*
 * Functional contract turning a Context into an Intent for module setup.
 */
package it.quanolio.shopping.factory.strategies.intro_slides

import android.content.Context
import android.content.Intent

fun interface IntroSlidesStrategy {
    fun setupModule(context: Context): Intent
}
