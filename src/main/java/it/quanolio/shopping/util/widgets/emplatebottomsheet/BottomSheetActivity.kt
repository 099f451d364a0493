/*
 * Declares how a host shows the two persistent bottom sheets: a confirming one and a redirecting
 * one.
 */
package it.quanolio.shopping.util.widgets.emplatebottomsheet

import it.quanolio.shopping.factory.strategies.onboarding.ConfirmableBottomSheetData
import it.quanolio.shopping.factory.strategies.onboarding.RedirectingBottomSheetData
import it.quanolio.shopping.util.widgets.emplatebottomsheet.listeners.OnCollapseListener
import it.quanolio.shopping.util.widgets.emplatebottomsheet.listeners.OnSkipListener

interface BottomSheetActivity {
    fun showConfirmPersistentBottomSheet(
        toastData: ConfirmableBottomSheetData,
        collapseListener: OnCollapseListener,
    )

    /**
     * Also takes a skip listener, since this variant offers a skip action besides collapsing.
     */
    fun showRedirectPersistentBottomSheet(
        toastData: RedirectingBottomSheetData,
        collapseListener: OnCollapseListener,
        skipListener: OnSkipListener,
    )
}
