/*
 * Common Parcelable supertype for any target a DeepLink can hold.
 */
package it.quanolio.shopping.deeplink

import android.os.Parcelable

interface DeeplinkDestination : Parcelable
