/*
 * Lists four options for the profile icon: nothing, picture, picture with tier, or tier only.
 */
package it.quanolio.shopping.ui.home.top.profile_info

enum class ProfileIconDisplayMode {
    NONE,
    PROFILE_PICTURE,
    PROFILE_PICTURE_AND_TIER,
    TIER
}
