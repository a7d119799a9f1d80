// Stand-in for the Umeng push SDK, which can't be had here. register() answers onSuccess with a
// device token made once per process. Messages come in through receive(UMessage), which stands for
// the phone's push service delivering a message to the app.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private static final String DEVICE_TOKEN = UUID.randomUUID().toString().replace("-", "");

    private final Context context;
    private UmengMessageHandler messageHandler;
    private int notificationId;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(DEVICE_TOKEN);
            }
        });
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    // Launch statistics: nothing to record here.
    public void onAppStart() {
    }

    /**
     * What the phone's push service does when a message arrives: custom messages go to the
     * handler's dealWithCustomMessage, notifications are built by its getNotification and shown.
     * Does nothing while no handler is set.
     */
    public void receive(UMessage msg) {
        UmengMessageHandler handler = messageHandler;
        if (handler == null) {
            return;
        }
        if ("custom".equals(msg.display_type)) {
            handler.dealWithCustomMessage(context, msg);
            return;
        }
        Notification notification = handler.getNotification(context, msg);
        if (notification != null) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            int id;
            synchronized (this) {
                id = ++notificationId;
            }
            nm.notify(id, notification);
        }
    }
}
