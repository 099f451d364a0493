// Stand-in for Moviper's com.mateuszkoslacz.moviper.iface.view.ContextHolder (Moviper is not on Maven Central):
// what a routing is attached to; it hands the routing the context it starts screens from.
package com.mateuszkoslacz.moviper.iface.view;

import android.content.Context;

public interface ContextHolder {

    Context getContext();
}
