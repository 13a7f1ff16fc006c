/*
 * Drives the surah list and ayah screens under Robolectric to check three things: long-pressed
 * ayahs become bookmarks that the top-bar list opens and removes; a tap on an ayah stores the
 * place that the drawer's Resume goes back to; and Resume on a surah without audio shows a dialog
 * instead. Before each test the database holds the reciters, the surahs and the ayahs of surahs 1
 * to 3, and only surahs 1 and 2 have files on storage. The shared DataManager and "mypref"
 * preferences read back what the screens wrote.
 */
package com.IxneNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.IxneNix.AppManager.DataManager;
import com.IxneNix.AppObjects.Bookmark;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.Quran_Majeed_Urdu.AyathListActivity;
import com.IxneNix.Quran_Majeed_Urdu.QuranSurahListActivity;
import com.IxneNix.Quran_Majeed_Urdu.R;
import com.google.android.material.navigation.NavigationView;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8 and 9: bookmarks added on the ayah screen, listed, opened and removed; the drawer's Resume. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkResumeTest {
	/**
	 * Built on the same application the activities run in, so getBookMarkList sees the bookmarks
	 * their long presses stored.
	 */
	private final DataManager dataManager = new DataManager(TestSupport.app());
	/**
	 * Holds "surahno" and "ayathno", which a tap on an ayah writes and the drawer's Resume reads;
	 * the missing-audio test writes them itself.
	 */
	private final SharedPreferences mypref = TestSupport.app().getSharedPreferences("mypref", Context.MODE_PRIVATE);

	@Before
	public void fillDatabase() throws Exception {
		// Granted before the database is filled and any screen opens.
		TestSupport.grantStorage();
		SqliteHelper db = new SqliteHelper(TestSupport.app());
		db.add_Qari_Info(dataManager.parseQariJson(TestSupport.serverFile("qaris.json")));
		db.add_Surah_Info(dataManager.parseSurahJson(TestSupport.serverFile("surahs.json")));
		// Each ayah file keeps its rows as a JSON string under "data", hence getString before
		// parsing.
		for (int id = 1; id <= 3; id++) {
			db.add_Ayah_Info(id, dataManager.parseAyathJson(
					new JSONObject(TestSupport.serverFile("ayahs/quranurdutrans/" + id + ".json")).getString("data")));
		}
		// Surah 3 is left without a download, which is what makes Resume on it show the
		// missing-data dialog.
		TestSupport.placeDownload(1, 1);
		TestSupport.placeDownload(2, 2);
	}

	@Test
	public void longPressAddsBookmarkThatTheListOpensAndDeletes() {
		// Positions are zero-based while the label counts from one: position 2 of Al-Fatiha is
		// listed as "Ayah 3" and opens with ayah_no "2".
		longPress(open(1), 2);
		assertEquals("Ayah added to bookmark list", ShadowToast.getTextOfLatestToast());

		QuranSurahListActivity surahs = Robolectric.buildActivity(QuranSurahListActivity.class).setup().get();
		Dialog dialog = bookmarks(surahs);
		ListView rows = dialog.findViewById(R.id.bookmarkListview);
		assertEquals("Al-Fatiha, Ayah 3", ((TextView) rows.getChildAt(0).findViewById(R.id.bookmarkSurahName)).getText().toString());
		shadowOf(rows).performItemClick(0);
		Intent next = shadowOf(surahs).getNextStartedActivity();
		assertEquals("2", next.getStringExtra("ayah_no"));
		// The opened screen highlights the bookmarked row, which marked finds at position 2.
		assertEquals(2, marked(Robolectric.buildActivity(AyathListActivity.class, next).setup().get()));

		// The first dialog was left behind when the row click started the ayah screen, so the list
		// is opened again for the delete.
		dialog = bookmarks(surahs);
		((ListView) dialog.findViewById(R.id.bookmarkListview)).getChildAt(0).findViewById(R.id.del_bookmark).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Remove BookMark", shadowOf(ask).getTitle());
		// Confirming removes the bookmark; idling the main looper runs what the click posted
		// before the list and dialog are checked.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dataManager.getBookMarkList().isEmpty());
		assertFalse(dialog.isShowing());
		// With no bookmarks the button shows a toast instead of an empty dialog.
		surahs.findViewById(R.id.topbar_bookmark_btn).performClick();
		assertEquals("Bookmark list is empty.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sameAyahIsBookmarkedOnce() {
		AyathListActivity screen = open(2);
		longPress(screen, 1);
		// The repeat press on the same position adds nothing and toasts instead.
		longPress(screen, 1);
		assertEquals("Ayah already in bookmark list", ShadowToast.getTextOfLatestToast());
		longPress(screen, 2);
		List<Bookmark> list = dataManager.getBookMarkList();
		assertEquals(2, list.size());
		// Rows come back in the order they were added, with ayath ids equal to the pressed
		// positions.
		assertEquals(1, list.get(0).getAyath_id());
		assertEquals(2, list.get(1).getAyath_id());
	}

	@Test
	public void tapStoresAyahAndDrawerResumeOpensIt() {
		// A tap at position 2 stores ayathno 3, one more than the position, and Resume turns it
		// back into ayah_no "2".
		shadowOf((ListView) open(1).findViewById(R.id.ayahlistview)).performItemClick(2);
		assertEquals(1, mypref.getInt("surahno", 0));
		assertEquals(3, mypref.getInt("ayathno", 0));

		Intent next = resume();
		assertEquals("2", next.getStringExtra("ayah_no"));
		AyathListActivity screen = Robolectric.buildActivity(AyathListActivity.class, next).setup().get();
		ListView list = screen.findViewById(R.id.ayahlistview);
		TextView translit = list.getAdapter().getView(marked(screen), null, list).findViewById(R.id.ayah_transliteration_text);
		assertEquals("Sample transliteration, surah 1 ayah 3", translit.getText().toString());
	}

	@Test
	public void resumeWithAudioMissingShowsInfoDialog() {
		mypref.edit().putInt("surahno", 3).putInt("ayathno", 1).commit();
		// Surah 3 has no files on storage, so Resume starts nothing and only the dialog appears.
		assertNull(resume());
		ShadowAlertDialog info = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Resume Reading/Listening", info.getTitle());
		assertEquals("Data for Aal-Imran not available for Saad Al-Ghamdi, Download Surah Data First for Resume Listening.",
				info.getMessage());
	}

	/** The drawer's Resume in the surah list; the activity it starts, if any. */
	private static Intent resume() {
		// The menu action is picked as a tap would pick it; getNextStartedActivity gives null when
		// the action started nothing.
		QuranSurahListActivity surahs = Robolectric.buildActivity(QuranSurahListActivity.class).setup().get();
		((NavigationView) surahs.findViewById(R.id.naviga)).getMenu().performIdentifierAction(R.id.resume, 0);
		return shadowOf(surahs).getNextStartedActivity();
	}

	private static Dialog bookmarks(QuranSurahListActivity surahs) {
		surahs.findViewById(R.id.topbar_bookmark_btn).performClick();
		// The bookmark dialog is shown through posted work, so the looper is idled before the
		// latest dialog is taken.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	private static void longPress(AyathListActivity screen, int position) {
		ListView list = screen.findViewById(R.id.ayahlistview);
		// Calls the list's listener directly, passing the row view and using the position as both
		// position and id; getChildAt needs the row to be laid out, which holds for the first rows
		// of a screen at its top.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
	}

	private static int marked(AyathListActivity screen) {
		ListView list = screen.findViewById(R.id.ayahlistview);
		int position = 0;
		// Scans rows from 0 and stops at the first whose ColorDrawable background is not
		// transparent; there is no upper bound, so a screen with no marked row fails here rather
		// than returning.
		while (((ColorDrawable) list.getAdapter().getView(position, null, list).getBackground()).getColor() == Color.TRANSPARENT) {
			position++;
		}
		return position;
	}

	/** A tap on the surah in the surah list, then the ayah screen that tap starts. */
	private static AyathListActivity open(int id) {
		QuranSurahListActivity surahs = Robolectric.buildActivity(QuranSurahListActivity.class).setup().get();
		// Surah ids start at 1 and list positions at 0.
		shadowOf((ListView) surahs.findViewById(R.id.surahlistview)).performItemClick(id - 1);
		return Robolectric.buildActivity(AyathListActivity.class, shadowOf(surahs).getNextStartedActivity()).setup().get();
	}
}
