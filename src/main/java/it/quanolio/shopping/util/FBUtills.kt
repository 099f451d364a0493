package it.quanolio.shopping.util

import android.widget.ImageView

import com.facebook.FacebookSdk
import com.facebook.Profile
import com.squareup.picasso.Picasso

/**
 * The profile picture of a user signed in with Facebook.
 */
object FBUtills {
    private const val MIN_PICTURE_SIZE = 200

    /** Forgets the Facebook profile, so that its picture is no longer shown (sign-out, deleted profile). */
    @JvmStatic
    fun resetFacebookProfileImage() {
        if (FacebookSdk.isInitialized()) {
            Profile.setCurrentProfile(null)
        }
    }

    /** Loads the Facebook profile picture into [imageView]; false when no Facebook profile is signed in. */
    @JvmStatic
    fun setFacebookProfileImage(imageView: ImageView): Boolean {
        if (!FacebookSdk.isInitialized()) return false
        val profile = Profile.getCurrentProfile() ?: return false
        val size = maxOf(imageView.width, imageView.height, MIN_PICTURE_SIZE)
        Picasso.get().load(profile.getProfilePictureUri(size, size)).into(imageView)
        return true
    }
}
