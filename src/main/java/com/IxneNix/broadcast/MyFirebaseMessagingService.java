/*
 * Turns incoming Firebase Cloud Messaging messages into a system notification. onMessageReceived
 * drops any message without a notification body, stores two marker strings through DataManager,
 * then passes the app name and the body to Show_Notification. That method builds a notification
 * whose tap opens SplashActivity, and posts it under a fixed id.
 */
package com.IxneNix.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.IxneNix.AppManager.DataManager;
import com.IxneNix.Quran_Majeed_Urdu.R;
import com.IxneNix.Quran_Majeed_Urdu.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "ADNANCHECK";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        System.out.println("ADNANCHECKonMessageReceived");
        // Only messages carrying a notification body are shown
        if(remoteMessage == null || remoteMessage.getNotification() == null
                || remoteMessage.getNotification().getBody() == null)
            return;
        System.out.println("message body1==>" + remoteMessage.getNotification().getBody());
        // The markers are stored as soon as the message arrives, before anything is posted, so
        // they do not depend on the user tapping the notification.
        DataManager manager = new DataManager(getApplicationContext());
        manager.setUpdateNumber("updateRequire");
        manager.setLoaded("showDialog");

        Show_Notification(getResources().getString(R.string.app_name),remoteMessage.getNotification().getBody() );
    }

    public void Show_Notification(String title,String message){
        Notification notification ;
        long when = System.currentTimeMillis();
        NotificationManager notificationManager= (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder =new Notification.Builder(this);
        Intent mIntent = new Intent(this, SplashActivity.class);
        // If SplashActivity is already running in the task, the activities above it are cleared
        // and the existing top instance receives the intent instead of a new one being created.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0, so every notification reuses the same immutable pending intent.
        PendingIntent intent = PendingIntent.getActivity(this.getApplicationContext(), 0, mIntent,PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(R.drawable.appicon)
                .setContentTitle(title)
                .setWhen(when)
                .setContentText(message)
                .setContentIntent(intent);
        notification =builder.getNotification();
        // Auto-cancel removes the notification once the user taps it, and the next line adds the
        // default vibration on top of whatever defaults are set.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // The fixed id 0 means each new message replaces the notification already shown instead of
        // adding another one beside it.
        notificationManager.notify(0,notification);
    }
}
