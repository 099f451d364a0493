/*
 * Lists three named rules as a closed enum set.
 */
package it.quanolio.shopping.api.model.rows

enum class LimitRule {
    SWITCH_PAY,
    PLAYGROUND_DISPLAY,
    TIME_LIMITED
}
