/*
 * Schedules a repeating alarm that starts ReminderService every three days at 16:00, with the
 * first alarm three days after today. onReceive schedules this on every broadcast it receives, and
 * the month and year roll forward by hand when the three-day offset passes the end of the month.
 */
package com.IxneNix.ReminderNotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class ReminderNotifyBroadCast extends BroadcastReceiver {

	Context mContext;
	/**
	 * Used both as the offset to the first alarm and as the repeat interval in days.
	 */
	private static int NOTIFICATION_DELAY_DAYS=3;
	static final String ACTION = "android.intent.action.BOOT_COMPLETED";
	static final String ACTION_DATE = "android.intent.action.DATE_CHANGED";
	PendingIntent pendingIntent;

	public ReminderNotifyBroadCast() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("in broadcast");
		Start_Reminder_Service(context);	

	}

	public void Start_Reminder_Service(Context context) {

		Intent intent = new Intent (context,ReminderService.class);
		AlarmManager alarmManager=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		// Request code 0 and an intent for ReminderService match what Cancel_Reminder_Service
		// builds, so that method can cancel this alarm.
		pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		Calendar calendar = Calendar.getInstance();
		int year,month,day,max_day,check_day;
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DATE);
		max_day=calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		check_day=day+NOTIFICATION_DELAY_DAYS;
		// Once the delay passes the end of the month, the first reminder falls in the next month
		if(check_day>max_day)
		{
			month+=1;
			System.out.println("in check");
			// On the 30th of a 31-day month, check_day is 33 and diff is 2, so the first alarm
			// falls on the 2nd of the next month; from December the year also advances and the
			// month resets to January.
			int diff=(check_day-max_day);
			System.out.println("difference="+diff);
			if(diff==0)
			{
				diff+=NOTIFICATION_DELAY_DAYS;
				check_day=diff;
			}
			else if(diff>0)
			{
				check_day=diff;
			}

			if(month>11)
			{
				year+=1;
				month=0;
			}
		}

		Calendar calendar1 = Calendar.getInstance();
		calendar1.set(Calendar.YEAR, year);
		calendar1.set(Calendar.MONTH, month);
		calendar1.set(Calendar.DATE,check_day );
		// Only the hour is set, so the minutes and seconds keep the values from the current time.
		calendar1.set(Calendar.HOUR_OF_DAY, 16);
		// Repeats every three days
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), NOTIFICATION_DELAY_DAYS * AlarmManager.INTERVAL_DAY, pendingIntent);

	}

}
