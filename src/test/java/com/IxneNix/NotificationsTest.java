/*
 * Covers three notification paths: a push message handled by MyFirebaseMessagingService, a
 * reminder alarm set on boot by ReminderNotifyBroadCast that starts ReminderService, and server
 * notifications fetched by RSSPullService, which the surah list starts. Posted notifications are
 * read from the shadow notification manager in notes. run starts a service and waits until its own
 * work, its queued AsyncTasks and the main-looper work they post have all finished.
 */
package com.IxneNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;

import com.IxneNix.AppManager.DataManager;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.Quran_Majeed_Urdu.QuranSurahListActivity;
import com.IxneNix.Quran_Majeed_Urdu.R;
import com.IxneNix.Quran_Majeed_Urdu.SplashActivity;
import com.IxneNix.ReminderNotification.ReminderNotifyBroadCast;
import com.IxneNix.ReminderNotification.ReminderService;
import com.IxneNix.broadcast.MyFirebaseMessagingService;
import com.IxneNix.broadcast.RSSPullService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;
import java.util.concurrent.CountDownLatch;

/** Jobs 15-17: push message, reminder, server notifications. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
	/**
	 * Shadow of the app's notification manager; it records the notifications posted during the
	 * test.
	 */
	private final ShadowNotificationManager notes =
			shadowOf((NotificationManager) TestSupport.app().getSystemService(NotificationManager.class));

	@Test
	public void pushMessageNotifiesAndAsksForUpdateOnNextStart() {
		TestSupport.startServer();
		push("gcm.n.body", "New data is ready");
		Notification note = notes.getNotification(0);
		assertEquals(TestSupport.app().getString(R.string.app_name), note.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("New data is ready", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(SplashActivity.class.getName(), shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
		// The content intent is created immutable.
		assertTrue(shadowOf(note.contentIntent).isImmutable());

		// After a push, the next start of the surah list asks for an update.
		Robolectric.buildActivity(QuranSurahListActivity.class).setup();
		assertEquals("Update Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void pushMessageWithoutBodyIsIgnored() {
		push("gcm.n.title", "No body");
		// Without gcm.n.body nothing is posted.
		assertEquals(0, notes.size());
		assertEquals("", new DataManager(TestSupport.app()).getLoaded());
	}

	@Test
	public void bootSchedulesReminderEveryThreeDays() {
		// Taken before the broadcast, so the first alarm can be checked to lie after it.
		long now = System.currentTimeMillis();
		new ReminderNotifyBroadCast().onReceive(TestSupport.app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowAlarmManager.ScheduledAlarm alarm =
				shadowOf(TestSupport.app().getSystemService(AlarmManager.class)).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		assertEquals(3 * AlarmManager.INTERVAL_DAY, alarm.interval);
		Calendar first = Calendar.getInstance();
		first.setTimeInMillis(alarm.triggerAtTime);
		// The first trigger falls at 16:00 local time, within the next week, and the alarm then
		// repeats every 3 days.
		assertEquals(16, first.get(Calendar.HOUR_OF_DAY));
		assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime < now + 7 * AlarmManager.INTERVAL_DAY);

		// The alarm's PendingIntent starts ReminderService, which is run here to post the
		// reminder.
		Intent start = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(ReminderService.class.getName(), start.getComponent().getClassName());
		run(ReminderService.class, start);
		Notification note = notes.getNotification(0);
		assertTrue(note.extras.getCharSequence(Notification.EXTRA_TITLE).toString().contains("3 days"));
		assertEquals(QuranSurahListActivity.class.getName(), shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	// stubs/data/notifications.json: the newest row first, with the lowest id (the table gives its rows back by id)
	@Test
	public void surahListStartsServerNotificationsPostedOnceForTheirDate() {
		Intent started = shadowOf(TestSupport.openSurahList()).getNextStartedService();
		assertEquals(RSSPullService.class.getName(), started.getComponent().getClassName());
		// The first run stores both rows of notifications.json and posts the newest, which the
		// table returns first.
		run(RSSPullService.class, started);
		assertEquals("Surah Aal-Imran can now be downloaded.",
				notes.getNotification(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(2, new SqliteHelper(TestSupport.app()).getNotificationsData().size());

		((NotificationManager) TestSupport.app().getSystemService(NotificationManager.class)).cancelAll();
		run(RSSPullService.class, null);
		assertEquals(0, notes.size());
	}

	private static void push(String key, String value) {
		Bundle data = new Bundle();
		// With gcm.n.e set to "1", RemoteMessage treats the bundle as a notification message,
		// whose title and body come from the gcm.n keys.
		data.putString("gcm.n.e", "1");
		data.putString(key, value);
		Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
	}

	// Starts the IntentService as Android does and waits for its work, AsyncTasks (serial) included.
	private static void run(Class<? extends Service> type, Intent intent) {
		// startCommand with flags 0 and start id 1 delivers the intent as onStartCommand would.
		ServiceController<? extends Service> service = Robolectric.buildService(type, intent).create().startCommand(0, 1);
		// The IntentService stops itself once its queued intent is handled.
		TestSupport.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
		CountDownLatch flushed = new CountDownLatch(1);
		// AsyncTask.execute queues on the serial default executor, so this empty task runs only
		// after the tasks the service started.
		AsyncTask.execute(flushed::countDown);
		TestSupport.waitFor(() -> flushed.getCount() == 0);
		// Runs what those tasks posted back to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
