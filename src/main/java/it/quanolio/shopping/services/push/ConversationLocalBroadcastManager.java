/*
 * Relays in-process broadcasts with the action ACTION_CONVERSATION_MSG_UPDATED to a subclass's
 * onMessageReceive. Callers register with a context and must later unregister, and both calls use
 * the same receiver held in a field.
 */
package it.quanolio.shopping.services.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class ConversationLocalBroadcastManager {

    /**
     * There is one receiver per instance, so unregistering removes exactly the one registered
     * here.
     */
    private final BroadcastReceiver onMessage = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onMessageReceive(context, intent);
        }
    };

    public void registerLocalBroadcastManager(Context context) {
        IntentFilter counter = new IntentFilter("ACTION_CONVERSATION_MSG_UPDATED");
        LocalBroadcastManager.getInstance(context).registerReceiver(onMessage, counter);
    }

    public abstract void onMessageReceive(Context context, Intent intent);

    public void unregisterLocalBroadcastManager(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(onMessage);
    }
}
