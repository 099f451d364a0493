// Stand-in for Moviper's com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting (Moviper is not on Maven Central):
// a routing that its presenter attaches to the view (a ContextHolder) and detaches from it.
// getRelatedContext() and isContextAttached() come with BaseRxRouting; the app's routing contracts declare them.
package com.mateuszkoslacz.moviper.iface.routing;

import android.content.Context;

import com.mateuszkoslacz.moviper.iface.view.ContextHolder;

public interface ViperRxRouting<RelatedContext extends Context> {

    void attach(ContextHolder contextHolder);

    void detach(boolean retainInstance);
}
