package it.quanolio.shopping.ui.rows.types.competitions.details.content

import it.quanolio.shopping.domain.common.model.DialogType

/**
 * Dialogs that can appear on screen during a competition details session
 */
enum class CompetitionDetailsDialogs : DialogType {
    /**
     * User joined a competition
     */
    SUCCESS,

    /**
     * Loading or joining the competition failed
     */
    ERROR,

    /**
     * Displayed when trying to join and the user must confirm to spend points
     */
    CONFIRMATION,

    /**
     * Displayed when trying to join a competition but the user is not signed in
     */
    SIGN_UP
}
