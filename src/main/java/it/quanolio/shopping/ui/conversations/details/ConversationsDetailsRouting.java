package it.quanolio.shopping.ui.conversations.details;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.mateuszkoslacz.moviper.base.routing.a_2;

class ConversationsDetailsRouting extends a_2<Activity> implements ConversationsDetailsContract.Routing {

    @Override
    public void goToDialerActivity(Activity activity, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
        activity.startActivity(intent);
    }
}
