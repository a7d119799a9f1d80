// Stand-in for the Umeng push Meizu channel, which can't be had here: the receiver the app
// subclasses. A Meizu push broadcast carries the push message's JSON in the "message" extra (the
// form UMessage reads); it is handed to PushAgent as the other channels' messages are.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("message");
        if (message == null) {
            return;
        }
        try {
            PushAgent.getInstance(context).receive(new UMessage(new JSONObject(message)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
