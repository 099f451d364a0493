/*
 * Contract for activities that show in-app toasts inside a layout container identified by a view
 * id.
 */
package it.quanolio.shopping.ui;

import androidx.annotation.IdRes;

import it.quanolio.shopping.util.widgets.emplatetoast.QuanolioToastManager;

public interface QuanolioToastActivity {
    @IdRes
    int getToastContainerId();

    void setupQuanolioToastManager(int resourceId);

    QuanolioToastManager getQuanolioToastManager();
}
