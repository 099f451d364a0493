/*
 * Two anchor states of a swipe: at rest, and swiped all the way.
 */
package it.quanolio.shopping.ui.composables.common

internal enum class SwipeAnchors {
    NoSwipe, FullSwipe
}
