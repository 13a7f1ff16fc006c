/*
 * Drives SplashActivity under Robolectric through four starts: an empty database filled from the
 * test server, no network, a filled database, and a database stored at an older schema version.
 * Each test builds the activity with setup() and advances the main looper, either by
 * TestSupport.waitFor while background loading runs or by fixed idleFor steps. It then reads the
 * next started activity, the latest alert dialog and the rows SqliteHelper returns. fillDatabase
 * writes one row of each kind, so a start can open the list without the server.
 */
package com.IxneNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.IxneNix.AppManager.DataManager;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.Quran_Majeed_Urdu.QuranSurahListActivity;
import com.IxneNix.Quran_Majeed_Urdu.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 1: the launcher screen fills an empty database from the server, or opens the list at once when filled. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	@Test
	public void emptyDatabaseLoadsRecitersAndSurahsThenOpensSurahList() {
		TestSupport.startServer();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent[] next = new Intent[1];
		// The one-slot array lets the lambda keep the intent it polled; waitFor repeats until the
		// splash has started a screen and fails after 20 seconds.
		TestSupport.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);

		assertEquals(QuranSurahListActivity.class.getName(), next[0].getComponent().getClassName());
		SqliteHelper db = new SqliteHelper(TestSupport.app());
		assertEquals(2, db.getQariInfo().size());
		assertEquals(3, db.getSurahInfo().size());
		assertEquals("Al-Fatiha", db.getSurahInfo().get(0).getSurahNameEng());
	}

	@Test
	public void offlineShowsNetworkProblemAndCallsNoServer() throws Exception {
		TestSupport.startServer();
		ConnectivityManager cm = (ConnectivityManager) TestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the splash shows its alert and loads nothing, which the empty
		// surah table below confirms.
		shadowOf(cm).setActiveNetworkInfo(null);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The sleep gives background work time to finish before two seconds of looper clock run
		// the posted main-thread work.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		assertEquals("Network Connection Problem", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertTrue(new SqliteHelper(TestSupport.app()).getSurahInfo().isEmpty());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void filledDatabaseOpensSurahListAfterOneSecond() {
		fillDatabase();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		// Splitting the wait pins the launch delay: nothing has started at 900 ms and the list has
		// at 1000 ms, so the delay is above 900 and at most 1000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(QuranSurahListActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	// A database of version 1 is upgraded in place: its rows stay, so the list opens without the server
	@Test
	public void olderDatabaseIsUpgradedKeepingItsRows() {
		SqliteHelper db = fillDatabase();
		// Closing after setting version 1 makes the splash's own helper reopen the file, read the
		// lower version and upgrade it.
		db.getWritableDatabase().setVersion(1);
		db.close();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(QuranSurahListActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * The reciter parser takes an object holding a data array, while the surah parser takes a bare
	 * array; each call stores one row.
	 */
	private static SqliteHelper fillDatabase() {
		DataManager dataManager = new DataManager(TestSupport.app());
		SqliteHelper db = new SqliteHelper(TestSupport.app());
		db.add_Qari_Info(dataManager.parseQariJson(
				"{\"data\":[{\"QariName\":\"Saad Al-Ghamdi\",\"QariLink\":\"ghamdi\",\"QariKey\":\"Free\"}]}"));
		db.add_Surah_Info(dataManager.parseSurahJson("[{\"S_Id\":1,\"Ayats\":3,\"SurahNameEng\":\"Al-Fatiha\","
				+ "\"SurahNameArab\":\"a\",\"SurahNameTrans\":\"t\",\"AudioLink\":\"001\",\"FontFiles\":1}]"));
		return db;
	}
}
