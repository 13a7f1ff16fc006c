package com.IxneNix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import com.IxneNix.AppManager.DataManager;
import com.IxneNix.AppObjects.Ayath;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.Quran_Majeed_Urdu.AyathListActivity;
import com.IxneNix.Quran_Majeed_Urdu.QuranSurahListActivity;
import com.IxneNix.Quran_Majeed_Urdu.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Stream;

import stubserver.StandInServer;

/** Jobs 3-5: downloading one surah or the whole Quran from the surah list, and deleting a surah's audio. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	@Test
	public void downloadThisSurahThenOpenItAtOnce() {
		TestSupport.grantStorage();
		QuranSurahListActivity list = TestSupport.openSurahList();
		download(list, 0);
		// Al-Fatiha in the stub data has 3 ayahs.
		assertEquals(3, new SqliteHelper(list).getAyahInfo(1).size());
		File root = TestSupport.root();
		// The reciter folder holds one file per ayah plus 001000.mp3, four in all, while the
		// translation folder has only the three ayah files.
		assertArrayEquals(new String[] {"001000.mp3", "001001.mp3", "001002.mp3", "001003.mp3"}, sorted(new File(root, "1/SaadAl-Ghamdi")));
		assertArrayEquals(new String[] {"001001.mp3", "001002.mp3", "001003.mp3"}, sorted(new File(root, "UTransData/1")));
		assertArrayEquals(new String[] {"f001.ttf"}, sorted(new File(root, "Fontdata/1")));
		Notification done = notification(list);
		assertEquals("Saad Al-Ghamdi Audio", done.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Al-Fatiha downloaded Successfully", done.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
		// the broadcast reached BroadCastReciever, whose WakeUpLocker took the wake lock and let it go
		assertNotNull(ShadowPowerManager.getLatestWakeLock());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		// Counts the dialogs shown so far; a tap on a surah already on storage must open the ayah
		// screen without adding one.
		int dialogs = ShadowDialog.getShownDialogs().size();
		tap(list, 0);
		assertEquals(AyathListActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void tapWithoutPermissionOrOffline() {
		QuranSurahListActivity list = TestSupport.openSurahList();
		// Permission is checked before the network: without it the permission dialog comes first,
		// and once it is granted a null active network gives the network dialog.
		tap(list, 0);
		assertEquals("Permission Required", title(ShadowDialog.getLatestDialog()));
		TestSupport.grantStorage();
		shadowOf((ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		tap(list, 0);
		assertEquals("Network Connection Problem", title(ShadowDialog.getLatestDialog()));
		// Neither refusal created the surah's folder.
		assertFalse(new File(TestSupport.root(), "1").exists());
	}

	@Test
	public void downloadFullQuran() {
		TestSupport.grantStorage();
		QuranSurahListActivity list = TestSupport.openSurahList();
		tap(list, 1);
		AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 1 is the whole Quran; item 0, this surah, is preselected.
		shadowOf(choice).clickOnItem(1);
		click(choice, DialogInterface.BUTTON_POSITIVE);
		// Only surahs 1 to 3 exist in the stub data and none is on storage yet, so the title
		// counts 3.
		TestSupport.waitFor(() -> notification(list) != null
				&& "3 New Surah's Downloaded".equals(notification(list).extras.getCharSequence(Notification.EXTRA_TITLE).toString()));
		SqliteHelper db = new SqliteHelper(list);
		File root = TestSupport.root();
		for (int id = 1; id <= 3; id++) {
			assertFalse(db.getAyahInfo(id).isEmpty());
			assertTrue(new File(root, id + "/SaadAl-Ghamdi").list().length > 0);
			assertTrue(new File(root, "UTransData/" + id).list().length > 0);
			assertTrue(new File(root, "Fontdata/" + id).list().length > 0);
		}
	}

	// Full Quran picked, then No: the next dialog's preselected first item downloads this surah only
	@Test
	public void fullQuranPickedThenNoLeavesTheNextYesOnThisSurah() {
		TestSupport.grantStorage();
		QuranSurahListActivity list = TestSupport.openSurahList();
		tap(list, 1);
		AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(choice).clickOnItem(1);
		click(choice, DialogInterface.BUTTON_NEGATIVE);
		// download checks the next "Download Required" dialog and confirms it with its first item
		// still chosen, so surah 2 alone is fetched.
		download(list, 1);
		// Surah 1 stays absent, showing that the earlier full-Quran pick did not carry over.
		assertFalse(new File(TestSupport.root(), "1").exists());
	}

	// 114 surahs, all on the device but the last, whose text is missing too: the full download fetches
	// its text, audio, translation and fonts, then notifies and closes its dialog
	@Test
	public void fullQuranDownloadsTheLastSurahWholeAndEnds() throws Exception {
		// Copies the stub data into a temporary tree so that 114.json can be added without
		// changing stubs/data. Files.walk gives each directory before its contents and Files.copy
		// of a directory makes an empty one, so the tree is rebuilt in order; REPLACE_EXISTING
		// lets the walk's root map onto the temp directory that already exists.
		Path data = Files.createTempDirectory("stubs");
		try (Stream<Path> files = Files.walk(Paths.get("stubs/data"))) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Files.copy(file, data.resolve(Paths.get("stubs/data").relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		Path ayahs = data.resolve("ayahs/quranurdutrans");
		// Surah 114 gets surah 3's ayahs, three rows, which the count below checks.
		Files.copy(ayahs.resolve("3.json"), ayahs.resolve("114.json"));
		StandInServer.start().stop();
		System.setProperty("stubs.data", data.toString());
		try {
			TestSupport.startServer();
			TestSupport.grantStorage();
			DataManager dataManager = new DataManager(TestSupport.app());
			SqliteHelper db = new SqliteHelper(TestSupport.app());
			db.add_Qari_Info(dataManager.parseQariJson(TestSupport.serverFile("qaris.json")));
			// Surah 2's parsed ayahs serve as the stored rows for every surah already on storage.
			ArrayList<Ayath> rows = dataManager.parseAyathJson(
					new JSONObject(TestSupport.serverFile("ayahs/quranurdutrans/2.json")).getString("data"));
			ArrayList<Surah> surahs = new ArrayList<>();
			for (int id = 1; id <= 114; id++) {
				Surah surah = new Surah();
				surah.setSurahID(id);
				// Audio links point surah 114 at 003 and every other surah at 002.
				surah.setSurahAyath(id == 1 || id == 9 ? 3 : 2);
				surah.setSurahNameEng("Surah " + id);
				surah.setSurahNameArabic("Surah " + id);
				surah.setSurahNameTrans("Surah " + id);
				surah.setAudiodatalink(id == 114 ? "003" : "002");
				surah.setFontfiles(1);
				surahs.add(surah);
				// Surahs 1 to 113 get files and ayah rows, so 114 is the only one missing and the
				// notification counts 1.
				if (id < 114) {
					TestSupport.placeDownload(id, id == 1 ? 1 : 2);
					db.add_Ayah_Info(id, rows);
				}
			}
			db.add_Surah_Info(surahs);

			QuranSurahListActivity list = Robolectric.buildActivity(QuranSurahListActivity.class).setup().get();
			// Position 113 is surah 114.
			tap(list, 113);
			AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
			shadowOf(choice).clickOnItem(1);
			click(choice, DialogInterface.BUTTON_POSITIVE);
			TestSupport.waitFor(() -> notification(list) != null
					&& "1 New Surah's Downloaded".equals(notification(list).extras.getCharSequence(Notification.EXTRA_TITLE).toString()));
			assertEquals(3, db.getAyahInfo(114).size());
			assertEquals(3, new File(TestSupport.root(), "114/SaadAl-Ghamdi").list().length);
			assertEquals(3, new File(TestSupport.root(), "UTransData/114").list().length);
			assertEquals(1, new File(TestSupport.root(), "Fontdata/114").list().length);
			// Every dialog shown during the download has closed once it ended.
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				assertFalse(dialog.isShowing());
			}
		} finally {
			StandInServer.start().stop();
			System.clearProperty("stubs.data");
		}
	}

	@Test
	public void longPressDeleteRemovesTheQariFolder() {
		TestSupport.grantStorage();
		QuranSurahListActivity list = TestSupport.openSurahList();
		download(list, 0);
		File audio = new File(TestSupport.root(), "1/SaadAl-Ghamdi");
		assertTrue(audio.isDirectory());
		longPress(list, 0);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Delete Al-Fatiha", title(ask));
		// In this dialog the negative button deletes; it takes the reciter's folder only and
		// leaves the translation audio.
		click(ask, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(audio.exists());
		assertTrue(new File(TestSupport.root(), "UTransData/1").isDirectory());

		// Surah 2 was never downloaded, so the same choice only toasts.
		longPress(list, 1);
		click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Audio Files not present", ShadowToast.getTextOfLatestToast());
	}

	/** Tap, "Download Required" with its first item "Download this Surah", Yes; returns once the ayah screen is started. */
	private static void download(QuranSurahListActivity list, int position) {
		tap(list, position);
		AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Download Required", title(choice));
		click(choice, DialogInterface.BUTTON_POSITIVE);
		// A one-element array, so the polled lambda can hand back the started intent.
		Intent[] next = new Intent[1];
		TestSupport.waitFor(() -> (next[0] = shadowOf(list).getNextStartedActivity()) != null);
		assertEquals(AyathListActivity.class.getName(), next[0].getComponent().getClassName());
		// A fresh download opens at the first ayah.
		assertEquals("0", next[0].getStringExtra("ayah_no"));
	}

	private static ListView surahs(QuranSurahListActivity list) {
		return list.findViewById(R.id.surahlistview);
	}

	private static void tap(QuranSurahListActivity list, int position) {
		shadowOf(surahs(list)).performItemClick(position);
	}

	private static void longPress(QuranSurahListActivity list, int position) {
		ListView view = surahs(list);
		// Child indexes count from the first visible row; performLongClick returns true only when
		// a listener handled the press.
		assertTrue(view.getChildAt(position - view.getFirstVisiblePosition()).performLongClick());
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String title(Dialog dialog) {
		return String.valueOf(shadowOf(dialog).getTitle());
	}

	private static Notification notification(Context context) {
		// Reads the notification posted with id 0, where these downloads put theirs.
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
	}

	private static String[] sorted(File dir) {
		// File.list gives no set order, so the names are sorted for the array compare; a missing
		// folder gives null and fails the test here.
		String[] names = dir.list();
		Arrays.sort(names);
		return names;
	}
}
