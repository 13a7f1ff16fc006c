/*
 * Opens the surah list the way the app does, through TestSupport.openSurahList, and checks it by
 * clicks, key presses and dialogs. The tests cover the list rows, the top bar buttons, the drawer,
 * the menu dropdown, the back-press overlay, the start prompts and the consent step after the
 * storage request. key() sends a full key press, settle() steps the drawer's scroll until it
 * reaches a state, and promptTitles() collects the titled dialogs. Shared preferences and
 * DataManager flags are set before the list opens, because the screen reads them while it starts.
 */
package com.IxneNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.IxneNix.AppDialogs.QariSelectionDialog;
import com.IxneNix.AppManager.DataManager;
import com.IxneNix.Quran_Majeed_Urdu.QuranSurahListActivity;
import com.IxneNix.Quran_Majeed_Urdu.R;
import com.IxneNix.Quran_Majeed_Urdu.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 2: the surah list screen as SplashActivity opens it on the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
public class SurahListTest {

	@Test
	public void listFromSqliteAndTopBarButtons() {
		QuranSurahListActivity list = TestSupport.openSurahList();
		// On a plain first start no titled prompt appears.
		assertEquals(new ArrayList<String>(), promptTitles());
		ListView view = list.findViewById(R.id.surahlistview);
		assertEquals(3, view.getAdapter().getCount());
		// Position 1 is the second surah; its English label carries the number and a dot, as in
		// "2. Al-Baqarah".
		View row = view.getAdapter().getView(1, null, view);
		assertEquals("2. Al-Baqarah", ((TextView) row.findViewById(R.id.surah_name_eng)).getText().toString());
		assertEquals("البقرة", ((TextView) row.findViewById(R.id.surah_name_arabic)).getText().toString());

		list.findViewById(R.id.topbar_bookmark_btn).performClick();
		assertEquals("Bookmark list is empty.", ShadowToast.getTextOfLatestToast());
		list.findViewById(R.id.topbar_qari_btn).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof QariSelectionDialog);
		// The reciter dialog is closed so it stays out of the way of the drawer steps that follow.
		ShadowDialog.getLatestDialog().dismiss();

		DrawerLayout drawer = list.findViewById(R.id.drawer_layout);
		list.findViewById(R.id.topbar_more_btn).performClick();
		settle(drawer, true);
		// Back with the drawer open closes the drawer, not the screen
		key(list, KeyEvent.KEYCODE_BACK);
		settle(drawer, false);
		// The overlay stays hidden, which shows the back press was used up by the drawer.
		assertEquals(View.GONE, list.findViewById(R.id.backpress_linear).getVisibility());
	}

	@Test
	public void menuKeyUpdateCallbackAndBackOverlay() {
		QuranSurahListActivity list = TestSupport.openSurahList();
		View dropdown = list.findViewById(R.id.dropDown_frag_fram);
		key(list, KeyEvent.KEYCODE_MENU);
		// The menu key shows the dropdown; with no update pending, its update entry only shows a
		// toast and hides the dropdown again.
		assertEquals(View.VISIBLE, dropdown.getVisibility());
		list.findViewById(R.id.update_btn).performClick();
		assertEquals("No update available", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, dropdown.getVisibility());

		View overlay = list.findViewById(R.id.backpress_linear);
		// Back toggles the exit overlay: the first press shows it, the second hides it, then
		// Cancel hides it without finishing, and Exit finishes the screen.
		key(list, KeyEvent.KEYCODE_BACK);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		key(list, KeyEvent.KEYCODE_BACK);
		assertEquals(View.GONE, overlay.getVisibility());
		key(list, KeyEvent.KEYCODE_BACK);
		list.findViewById(R.id.cancel_btn).performClick();
		assertEquals(View.GONE, overlay.getVisibility());
		assertFalse(list.isFinishing());
		key(list, KeyEvent.KEYCODE_BACK);
		list.findViewById(R.id.exit_btn).performClick();
		assertTrue(list.isFinishing());
	}

	@Test
	public void ratePromptAtFourthStartAndUpdatePromptOnce() {
		// SplashActivity counts "adlimit" up on each start: from 3 this start makes it 4
		TestSupport.app().getSharedPreferences(QuranSurahListActivity.mypreference, 0).edit().putInt("adlimit", 3).commit();
		// The showDialog flag makes the list show the update prompt; reading it back as ""
		// afterwards shows the flag is cleared, so the prompt appears once.
		new DataManager(TestSupport.app()).setLoaded("showDialog");
		TestSupport.openSurahList();
		assertEquals(Arrays.asList("Update Required", "Rate App"), promptTitles());
		assertEquals("", new DataManager(TestSupport.app()).getLoaded());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, TestSupport.app().getSharedPreferences(QuranSurahListActivity.mypreference, 0).getInt("adlimit", -1));
	}

	// Without storage permission the screen asks for it; the answer, a refusal too, starts the consent flow once
	@Test
	public void consentFlowRunsOnceTheStoragePromptIsAnswered() throws Exception {
		QuranSurahListActivity list = TestSupport.openSurahList();
		// The field is private, so reflection reads it: null before the permission answer, set
		// afterwards.
		Field consent = QuranSurahListActivity.class.getDeclaredField("consentInformation");
		consent.setAccessible(true);
		Object prompt = shadowOf(list).getLastRequestedPermission();
		assertNotNull(prompt);
		assertNull(consent.get(list));
		// Request code 45 with a refusal stands for the user's answer to the storage prompt.
		list.onRequestPermissionsResult(45, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[] {PackageManager.PERMISSION_DENIED});
		assertNotNull(consent.get(list));
		// The same request object means the refusal did not ask for the permission again.
		assertSame(prompt, shadowOf(list).getLastRequestedPermission());
	}

	private static void key(QuranSurahListActivity list, int code) {
		// A press is sent as down then up, so handlers on either half receive it.
		list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	/** The drawer slides in computeScroll, which drawing calls; Robolectric draws no frames. */
	private static void settle(DrawerLayout drawer, boolean open) {
		// Each pass of waitFor moves the looper clock 50 ms before computeScroll steps the slide;
		// the 20-second limit bounds the loop.
		TestSupport.waitFor(() -> {
			drawer.computeScroll();
			return drawer.isDrawerOpen(GravityCompat.START) == open;
		});
	}

	/** Titles of the shown dialogs, the splash's titleless progress dialog left out. */
	private static List<String> promptTitles() {
		List<String> titles = new ArrayList<>();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			CharSequence title = shadowOf(d).getTitle();
			// Both null and empty titles are skipped.
			if (title != null && title.length() > 0) {
				titles.add(title.toString());
			}
		}
		return titles;
	}
}
