/*
 * Opens the phone dialer for a shop: the number becomes a tel: URI in an ACTION_DIAL intent, which
 * the given activity starts.
 */
package it.quanolio.shopping.ui.conversations.details;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting;

class ConversationsDetailsRouting extends BaseRxRouting<Activity> implements ConversationsDetailsContract.Routing {

    @Override
    public void goToDialerActivity(Activity activity, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
        activity.startActivity(intent);
    }
}
