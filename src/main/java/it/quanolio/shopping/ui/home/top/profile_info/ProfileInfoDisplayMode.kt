/*
 * Names the two screens, home and loyalty, where profile info appears.
 */
package it.quanolio.shopping.ui.home.top.profile_info

enum class ProfileInfoDisplayMode {
    HOME, LOYALTY
}
