/*
 * Base activity for Moviper passive views that builds a toast manager over the subclass's
 * container layout in onCreate and empties its queue in onPause. Subclasses supply the container
 * id through getToastContainerId.
 */
package it.quanolio.shopping.ui.base;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.hannesdorfmann.mosby.mvp.MvpView;

import com.mateuszkoslacz.moviper.base.view.activity.autoinject.passive.ViperAiPassiveActivity;

import it.quanolio.shopping.ui.QuanolioToastActivity;
import it.quanolio.shopping.util.widgets.emplatetoast.QuanolioToastManager;

public abstract class BaseViperAiPassiveActivity<ViewType extends MvpView> extends ViperAiPassiveActivity<ViewType> implements QuanolioToastActivity {

    protected QuanolioToastManager quanolioToastManager;

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the container must be in the activity's view by then or
        // setup throws.
        setupQuanolioToastManager(getToastContainerId());
    }

    @Override
    @CallSuper
    protected void onPause() {
        super.onPause();
        // Depends on onCreate having built the manager; pending toasts are dropped, not kept for
        // resume.
        quanolioToastManager.hideToastAndClearQueue();
    }

    @Override
    public void setupQuanolioToastManager(int layoutContainerId) {
        ViewGroup toastContainerLayout = findViewById(layoutContainerId);
        // A missing id makes findViewById return null, which also fails instanceof and throws.
        if (toastContainerLayout instanceof RelativeLayout) {
            quanolioToastManager = new QuanolioToastManager(this, (RelativeLayout) toastContainerLayout);
        } else {
            throw new IllegalArgumentException("Toast container layout must be an instance of RELATIVE LAYOUT");
        }
    }

    @Override
    public QuanolioToastManager getQuanolioToastManager() {
        return quanolioToastManager;
    }
}
