package it.quanolio.shopping.ui.signup.holder

/**
 * Enum key class for the sign-up steps
 */
enum class StepKey(val page: Int) {
    /**
     * Key for Step #1
     */
    STEP_1(1),

    /**
     * Key for Step #2
     */
    STEP_2(2),

    /**
     * Key for Step #3
     */
    STEP_3(3)
}
