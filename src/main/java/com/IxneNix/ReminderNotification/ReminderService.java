/*
 * Posts a fixed reminder notification each time the service is started, which the alarm set by
 * ReminderNotifyBroadCast does every three days. ShowNotification builds a notification that
 * reopens the surah list. Cancel_Reminder_Service removes the alarm by rebuilding a matching
 * PendingIntent.
 */
package com.IxneNix.ReminderNotification;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.IxneNix.Quran_Majeed_Urdu.QuranSurahListActivity;
import com.IxneNix.Quran_Majeed_Urdu.R;

public class ReminderService extends IntentService {
	PendingIntent pendingIntent_reminder;

	public ReminderService() {
		super("Intent Service");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		ShowNotification("Reminder", "You are not listening quran from Contineously 3 days");
	}

	/**
	 * Shows a notification that opens the surah list; the content text is
	 * used as the title as well.
	 */
	@SuppressWarnings("deprecation")
	public void ShowNotification( String title, String content) {

		long when = System.currentTimeMillis();
		Context context = getApplicationContext();
		CharSequence contentText = content;

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent notificationIntent = new Intent(getApplicationContext(), QuranSurahListActivity.class);
		// CLEAR_TOP together with SINGLE_TOP reuses a surah list activity already on the stack
		// rather than stacking a new one.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0,notificationIntent, PendingIntent.FLAG_IMMUTABLE);

		Notification.Builder builder  = new Notification.Builder(this);

		builder.setSmallIcon(R.drawable.appicon)
				.setContentTitle(contentText).setWhen(when).
				setSubText(contentText).setContentIntent(contentIntent);

		// getNotification is the deprecated builder call, which is what the suppression on the
		// method covers.
		Notification note    = builder.getNotification();
		// Auto-cancel removes the notification when tapped, and the default vibration is added on
		// top of the existing defaults.
		note.flags =  note.flags | Notification.FLAG_AUTO_CANCEL;
		note.defaults |= Notification.DEFAULT_VIBRATE;

		// The fixed id 0 makes each reminder replace the previous one, and it also replaces the
		// notification RSSPullService posts under the same id.
		notificationManager.notify( 0, note);

	}



	/**
	 * Cancelling works only because the intent and request code 0 equal those used in
	 * ReminderNotifyBroadCast, so the PendingIntent matches the scheduled alarm.
	 */
	public void Cancel_Reminder_Service()
	{
		Intent intent = new Intent (this,ReminderService.class);
		AlarmManager alarmManager=(AlarmManager)getSystemService(Context.ALARM_SERVICE);
		pendingIntent_reminder = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		alarmManager.cancel(pendingIntent_reminder);
	}


}
