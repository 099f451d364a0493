// Stand-in for Moviper's com.mateuszkoslacz.moviper.base.routing.BaseRxRouting (Moviper is not on Maven Central):
// keeps the context of the attached view weakly, so that a routing never holds a finished screen.
// Kotlin callers read it as `relatedContext` or getRelatedContext().
package com.mateuszkoslacz.moviper.base.routing;

import android.content.Context;

import androidx.annotation.Nullable;

import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting;
import com.mateuszkoslacz.moviper.iface.view.ContextHolder;

import java.lang.ref.WeakReference;

public abstract class BaseRxRouting<RelatedContext extends Context> implements ViperRxRouting<RelatedContext> {

    private WeakReference<RelatedContext> relatedContext = new WeakReference<>(null);

    @Override
    @SuppressWarnings("unchecked")
    public void attach(ContextHolder contextHolder) {
        relatedContext = new WeakReference<>((RelatedContext) contextHolder.getContext());
    }

    @Override
    public void detach(boolean retainInstance) {
        relatedContext.clear();
    }

    @Nullable
    public RelatedContext getRelatedContext() {
        return relatedContext.get();
    }

    public boolean isContextAttached() {
        return relatedContext.get() != null;
    }
}
