/*
 * Plays a SoundResource once; nothing happens when MediaPlayer.create fails and returns null.
 */
@file:JvmName("SoundStrategyKt")

package it.quanolio.shopping.factory.strategies

import android.content.Context
import android.media.MediaPlayer

fun SoundResource.play(context: Context?) {
    MediaPlayer.create(context, value)?.start()
}
