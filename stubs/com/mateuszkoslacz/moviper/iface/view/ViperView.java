// Stand-in for Moviper's com.mateuszkoslacz.moviper.iface.view.ViperView (Moviper is not on Maven Central):
// a Mosby view that also holds a context (the screens' arguments are the `args` property of the view base classes).
package com.mateuszkoslacz.moviper.iface.view;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface ViperView extends MvpView, ContextHolder {
}
