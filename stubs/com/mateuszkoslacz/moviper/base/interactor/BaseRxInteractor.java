// Stand-in for Moviper's com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor (Moviper is not on Maven Central).
// An Rx interactor hands out streams and keeps no reference to the view, so attaching and detaching it
// has nothing to hold or release here; subclasses that do hold something override these.
package com.mateuszkoslacz.moviper.base.interactor;

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor;

public abstract class BaseRxInteractor implements ViperRxInteractor {

    @Override
    public void attach() {
        // no state of its own to set up (see the file comment)
    }

    @Override
    public void detach(boolean retainInstance) {
        // no state of its own to release (see the file comment)
    }
}
