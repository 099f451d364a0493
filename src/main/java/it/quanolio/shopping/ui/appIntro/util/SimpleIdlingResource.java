/*
 * Espresso idling resource whose idle state is set by hand through setIdle and reported under a
 * fixed name.
 */
package it.quanolio.shopping.ui.appIntro.util;

import androidx.annotation.Nullable;
import androidx.test.espresso.IdlingResource;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A minimal implementation of an Espresso IdlingResource.
 */
public class SimpleIdlingResource implements IdlingResource {

    @Nullable
    private volatile ResourceCallback resourceCallback;

    // Idleness is controlled with this boolean.
    private final AtomicBoolean mIsIdleNow = new AtomicBoolean(false);

    public void setIdle(boolean idle) {
        mIsIdleNow.set(idle);
        // Only a switch to idle notifies, and it notifies on every setIdle(true) even when already
        // idle; with no registered callback, the state is just stored.
        if (idle && resourceCallback != null) {
            resourceCallback.onTransitionToIdle();
        }
    }

    @Override
    public String getName() {
        return "SplashActivity";
    }

    @Override
    public boolean isIdleNow() {
        return mIsIdleNow.get();
    }

    @Override
    public void registerIdleTransitionCallback(ResourceCallback callback) {
        resourceCallback = callback;
    }
}
