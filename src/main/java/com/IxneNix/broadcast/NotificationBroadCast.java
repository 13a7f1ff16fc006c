/*
 * Broadcast receiver whose only action on any incoming broadcast is printing a log line; it
 * schedules nothing and starts no service.
 */
package com.IxneNix.broadcast;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationBroadCast extends BroadcastReceiver {

	Context mContext;
	static final String ACTION = "android.intent.action.BOOT_COMPLETED";
	static final String ACTION_DATE = "android.intent.action.DATE_CHANGED";
	PendingIntent pendingIntent;

	public NotificationBroadCast() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("in broadcast");

	}

}
