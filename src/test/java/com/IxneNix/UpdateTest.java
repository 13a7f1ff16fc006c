/*
 * Tests the update path of QuranSurahListActivity against the test server's update list. Each test
 * seeds what the device holds, such as ayah rows, audio files or update entries, and sets a
 * DataManager flag. It then opens the list directly, without the splash, and drives the update
 * either from the "Update Required" prompt or from the menu's update entry. Results are read back
 * from SqliteHelper, from the files under TestSupport.root(), and from toasts and dialogs. The
 * shared db field is built per test instance and reads the same database the screen writes.
 */
package com.IxneNix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.IxneNix.AppManager.DataManager;
import com.IxneNix.AppObjects.Ayath;
import com.IxneNix.AppObjects.UpdateModel;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.Quran_Majeed_Urdu.QuranSurahListActivity;
import com.IxneNix.Quran_Majeed_Urdu.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;

/** Job 14: the update list from the stand-in server (stubs/data/updates.json: id 1 data for surah 2, id 2 audio for surah 3). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	private final SqliteHelper db = new SqliteHelper(TestSupport.app());

	@Test
	public void updateRequiredOkRefetchesTextAndAudio() throws Exception {
		TestSupport.startServer();
		TestSupport.grantStorage();
		// A stale ayah row for surah 2 and stale audio for surah 3 mark both surahs as present on
		// the device, so the update refetches them.
		Ayath stale = new Ayath();
		stale.setAyath_arabic("old");
		db.add_Ayah_Info(2, new ArrayList<>(Collections.singletonList(stale)));
		File audio = new File(TestSupport.root(), "3/SaadAl-Ghamdi");
		audio.mkdirs();
		Path served = Paths.get("stubs/data/audio/ghamdi/003");
		for (int i = 0; i < 3; i++) {
			// For i from 0 to 2 this writes 003000.mp3 to 003002.mp3, the names the server's audio
			// folder for surah 3 uses.
			Files.write(new File(audio, "00300" + i + ".mp3").toPath(), "old".getBytes());
		}
		new DataManager(TestSupport.app()).setLoaded("showDialog");

		QuranSurahListActivity list = Robolectric.buildActivity(QuranSurahListActivity.class).setup().get();
		// Without a pushed update number the dropdown's update entry stays hidden.
		assertEquals(View.GONE, list.findViewById(R.id.update_btn).getVisibility());
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Update Required", shadowOf(prompt).getTitle().toString());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The toast marks the end of both refetches; waitFor keeps the looper running while they
		// work.
		TestSupport.waitFor(() -> ShadowToast.showedToast("Data successfully updated"));

		ArrayList<Ayath> rows = db.getAyahInfo(2);
		// Row 1 of the server's file for surah 2 is the text the refetched row 1 must hold.
		String sent = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/ayahs/quranurdutrans/2.json")), "UTF-8"))
				.getJSONArray("data").getJSONObject(1).getString("ArabicText");
		assertEquals(3, rows.size());
		assertEquals(sent, rows.get(1).getAyath_arabic());
		for (int i = 0; i < 3; i++) {
			String name = "00300" + i + ".mp3";
			assertArrayEquals(Files.readAllBytes(served.resolve(name)), Files.readAllBytes(new File(audio, name).toPath()));
		}
		// The update entries are cleared and every dialog, the progress one included, is closed.
		assertTrue(db.getupdateInfo().isEmpty());
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
	}

	// An entry whose ayah text the server can't send (surah 5 is not in its data) shows the network alert
	@Test
	public void failedTextFetchShowsTheNetworkAlert() {
		TestSupport.startServer();
		// The ayah row makes surah 5 count as present, so the entry is fetched rather than
		// dropped.
		db.add_Ayah_Info(5, new ArrayList<>(Collections.singletonList(new Ayath())));
		UpdateModel entry = new UpdateModel();
		entry.setId("0");
		entry.setSurah_id("5");
		entry.setUpdate_type("data");
		db.add_update_info(new ArrayList<>(Collections.singletonList(entry)));
		new DataManager(TestSupport.app()).setLoaded("showDialog");

		Robolectric.buildActivity(QuranSurahListActivity.class).setup();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// waitFor is the assertion here, since it fails if the alert never shows; String.valueOf
		// turns a missing title into "null" instead of throwing.
		TestSupport.waitFor(() -> "Network Connection Problem".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
	}

	// A pushed update number shows the entry; entries whose surah is not on the device are dropped unfetched;
	// the entry stays, and a second tap finds nothing pending.
	@Test
	public void dropdownEntryDropsWhatIsNotOnDeviceThenNothingPending() {
		TestSupport.startServer();
		// This update number is what makes the menu show the update entry.
		new DataManager(TestSupport.app()).setUpdateNumber("updateRequire");
		QuranSurahListActivity list = Robolectric.buildActivity(QuranSurahListActivity.class).setup().get();
		list.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		View entry = list.findViewById(R.id.update_btn);
		assertEquals(View.VISIBLE, entry.getVisibility());

		entry.performClick();
		TestSupport.waitFor(() -> ShadowToast.showedToast("Data successfully updated"));
		// The device holds no rows for surah 2 and no folder for surah 3, so both entries are
		// dropped: no rows appear, no folder is made, and the table still ends empty.
		assertTrue(db.getAyahInfo(2).isEmpty());
		assertFalse(new File(TestSupport.root(), "3").exists());
		assertTrue(db.getupdateInfo().isEmpty());

		entry.performClick();
		// With the table empty, the second tap only reports that nothing is pending.
		assertEquals("No update available", ShadowToast.getTextOfLatestToast());
	}
}
