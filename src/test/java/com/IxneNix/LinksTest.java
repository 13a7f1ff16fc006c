/*
 * Checks that the surah list's drawer items and dropdown buttons, and the splash screen's button,
 * start the intents their code builds. Robolectric records each started intent instead of
 * launching it, and drawer and click hand back the latest one. assertView compares the action and
 * data URI of view intents. The reciter item, which starts nothing itself, is followed through its
 * dialog to the restart of the surah list.
 */
package com.IxneNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;

import com.IxneNix.AppManager.DataManager;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.Quran_Majeed_Urdu.QuranSurahListActivity;
import com.IxneNix.Quran_Majeed_Urdu.R;
import com.IxneNix.Quran_Majeed_Urdu.SettingActivity;
import com.IxneNix.Quran_Majeed_Urdu.SplashActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 13: the drawer items, the dropdown buttons and the splash like button start the intents their code builds. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {
	/**
	 * The store-app address used by Rate; WEB_STORE is the web page that replaces it when no store
	 * app can open it.
	 */
	private static final String STORE = "market://details?id=com.IxneNix.Quran_Majeed_Urdu";
	private static final String WEB_STORE = "https://play.google.com/store/apps/details?id=com.IxneNix.Quran_Majeed_Urdu";

	@Test
	public void drawerItemsStartTheirIntents() {
		TestSupport.grantStorage();
		// Two reciters are stored before the screen opens, so the reciter dialog has a row 1 to
		// pick.
		fillReciters();
		QuranSurahListActivity list = Robolectric.buildActivity(QuranSurahListActivity.class).setup().get();

		assertView(STORE, drawer(list, R.id.rate_app));
		Intent chooser = drawer(list, R.id.shareapp);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(WEB_STORE.substring(8)));
		assertView("https://play.google.com/store/apps/developer?id=Sample+Developer", drawer(list, R.id.moreapp));
		assertView("https://social.example/sample-app-page", drawer(list, R.id.fblike));
		assertEquals(SettingActivity.class.getName(), drawer(list, R.id.setting).getComponent().getClassName());

		// The reciter item opens a dialog rather than an activity; picking row 1 stores that
		// reciter and restarts the surah list with CLEAR_TOP.
		assertNull(drawer(list, R.id.qaribtn));
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.qariDialog_listview)).performItemClick(null, 1, 1);
		assertEquals("alafasy", new DataManager(TestSupport.app()).getQariInfo().getQariLink());
		Intent restart = shadowOf(list).getNextStartedActivity();
		assertEquals(QuranSurahListActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void dropdownAndSplashButtonsStartTheirIntents() {
		QuranSurahListActivity list = Robolectric.buildActivity(QuranSurahListActivity.class).setup().get();

		assertEquals(SettingActivity.class.getName(), click(list, R.id.dropdown_Settings_btn).getComponent().getClassName());
		assertView(STORE, click(list, R.id.dropdown_Rate_us_btn));
		assertView("https://play.google.com/store/apps/developer?id=Sample+Publisher", click(list, R.id.dropdown_moreapp_btn));
		assertView("https://www.facebook.com/SamplePublisher", click(list, R.id.dropdown_Like_us_btn));

		// Reciters are stored before the splash screen is built.
		fillReciters();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		splash.findViewById(R.id.splash_fb_btn).performClick();
		assertView("https://social.example/sample-page", shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void rateFallsBackToTheWebPageWhenNoStoreAppAnswers() {
		QuranSurahListActivity list = Robolectric.buildActivity(QuranSurahListActivity.class).setup().get();
		// With checkActivities on, starting an intent that no activity resolves throws. Only the
		// web address is given a resolver, so Rate must fall back from the store address.
		shadowOf(TestSupport.app()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Browser";
		shadowOf(TestSupport.app().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_STORE)), browser);

		// Both the drawer item and the dropdown button take the fallback.
		assertView(WEB_STORE, drawer(list, R.id.rate_app));
		assertView(WEB_STORE, click(list, R.id.dropdown_Rate_us_btn));
	}

	private static void fillReciters() {
		new SqliteHelper(TestSupport.app()).add_Qari_Info(new DataManager(TestSupport.app()).parseQariJson(
				"{\"data\":[{\"QariName\":\"Saad Al-Ghamdi\",\"QariLink\":\"ghamdi\",\"QariKey\":\"Free\"},"
						+ "{\"QariName\":\"Mishary Alafasy\",\"QariLink\":\"alafasy\",\"QariKey\":\"Free\"}]}"));
	}

	/** Picks a drawer item as a tap on it does; returns the intent it started, if any. */
	private static Intent drawer(QuranSurahListActivity list, int item) {
		((NavigationView) list.findViewById(R.id.naviga)).getMenu().performIdentifierAction(item, 0);
		// Null when the item started nothing.
		return shadowOf(list).getNextStartedActivity();
	}

	private static Intent click(QuranSurahListActivity list, int button) {
		list.findViewById(button).performClick();
		return shadowOf(list).getNextStartedActivity();
	}

	private static void assertView(String uri, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}
}
