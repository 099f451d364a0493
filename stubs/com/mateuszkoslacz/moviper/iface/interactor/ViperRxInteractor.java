// Stand-in for Moviper's com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor (Moviper is not on Maven Central):
// an interactor that its presenter attaches and detaches together with the view.
package com.mateuszkoslacz.moviper.iface.interactor;

public interface ViperRxInteractor {

    void attach();

    void detach(boolean retainInstance);
}
