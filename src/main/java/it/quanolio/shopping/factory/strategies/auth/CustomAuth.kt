/*
 * Describes an extra sign-in option: how its login flow is launched and how its button looks.
 */
package it.quanolio.shopping.factory.strategies.auth

import android.content.Context

import androidx.compose.ui.graphics.Color

interface CustomAuth {
    fun startLoginModule(context: Context)

    fun getTitle(): String
    fun getBackgroundColor(): Color
    fun getTextColor(): Color
}
