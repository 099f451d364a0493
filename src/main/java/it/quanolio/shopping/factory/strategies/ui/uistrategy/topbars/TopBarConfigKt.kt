/*
 * Makes a window full screen: from Android P, content may fill short-edge cutouts; the full screen
 * flag is set; and the decor visibility becomes SYSTEM_UI_FLAG_FULLSCREEN alone, dropping its
 * other flags.
 */
@file:JvmName("TopBarConfigKt")

package it.quanolio.shopping.factory.strategies.ui.uistrategy.topbars

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

fun Window.fullScreen() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
    setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN
    );
    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN;
}
