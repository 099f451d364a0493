/*
 * Wraps a raw resource id that the play extension passes to MediaPlayer.
 */
package it.quanolio.shopping.factory.strategies

data class SoundResource(val value: Int)
