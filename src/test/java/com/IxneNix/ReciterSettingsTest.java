package com.IxneNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.IxneNix.AppDialogs.QariSelectionDialog;
import com.IxneNix.AppManager.DataManager;
import com.IxneNix.AppObjects.AppSetting;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.Quran_Majeed_Urdu.AyathListActivity;
import com.IxneNix.Quran_Majeed_Urdu.QuranSurahListActivity;
import com.IxneNix.Quran_Majeed_Urdu.R;
import com.IxneNix.Quran_Majeed_Urdu.SettingActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.StandInServer;

/** Jobs 10-12: choice of reciter, the settings screen and removing a reciter's audio. */
@RunWith(RobolectricTestRunner.class)
public class ReciterSettingsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Holds a single reciter, so a refresh against the server's two shows up as the list growing.
	 */
	private static final String GHAMDI_ONLY = "{\"data\":[{\"QariName\":\"Saad Al-Ghamdi\",\"QariLink\":\"ghamdi\",\"QariKey\":\"Free\"}]}";

	@Test
	public void topBarReciterChoiceIsRefreshedMarkedStoredAndUsedByTheNextDownload() throws IOException {
		TestSupport.startServer();
		TestSupport.grantStorage();
		fillDatabase(GHAMDI_ONLY);
		QuranSurahListActivity list = Robolectric.buildActivity(QuranSurahListActivity.class).setup().get();
		QariSelectionDialog dialog = openReciters(list);
		ListView rows = dialog.findViewById(R.id.qariDialog_listview);
		// Only the stored reciter is listed before the refresh.
		assertEquals(1, rows.getAdapter().getCount());

		refresh(dialog);
		// The refresh stores the server's list, and the adapter shows it at once.
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals(2, new SqliteHelper(TestSupport.app()).getQariInfo().size());
		// The stored choice, row 0, is drawn marked.
		assertTrue(isMarked(rows, 0));
		assertFalse(isMarked(rows, 1));

		// Picking row 1 stores that reciter and restarts the surah list.
		rows.performItemClick(null, 1, 1);
		assertEquals("alafasy", new DataManager(TestSupport.app()).getQariInfo().getQariLink());
		Intent restart = shadowOf(list).getNextStartedActivity();
		assertEquals(QuranSurahListActivity.class.getName(), restart.getComponent().getClassName());

		QuranSurahListActivity again = Robolectric.buildActivity(QuranSurahListActivity.class, restart).setup().get();
		QariSelectionDialog reopened = openReciters(again);
		// The restarted list marks the new choice.
		assertTrue(isMarked(reopened.findViewById(R.id.qariDialog_listview), 1));
		reopened.dismiss();
		((ListView) again.findViewById(R.id.surahlistview)).performItemClick(null, 1, 1);
		// Surah 2 is tapped and its download confirmed with "Download this Surah" preselected.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent[] opened = new Intent[1];
		TestSupport.waitFor(() -> (opened[0] = shadowOf(again).getNextStartedActivity()) != null);
		// The files go under the picked reciter's folder name, each holds the server's text for
		// that reciter and file, and no Ghamdi folder is made.
		File folder = new File(TestSupport.root(), "2/MisharyAlafasy");
		assertEquals(3, folder.list().length);
		assertEquals("audio alafasy 002000", new String(Files.readAllBytes(new File(folder, "002000.mp3").toPath())));
		assertFalse(new File(TestSupport.root(), "2/SaadAl-Ghamdi").exists());

		List<DataSource> played = new ArrayList<>();
		// Records every source the media player is given and returns default media info for it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo();
		});
		Robolectric.buildActivity(AyathListActivity.class, opened[0]).setup().get().findViewById(R.id.player_play_btn).performClick();
		// The play button's first source is the new reciter's file 002000.mp3.
		assertEquals(DataSource.toDataSource(new File(folder, "002000.mp3").getPath()), played.get(0));
	}

	@Test
	public void refreshWithFailedOrEmptyAnswerKeepsTheStoredReciters() throws IOException {
		fillDatabase(TestSupport.serverFile("qaris.json"));
		QariSelectionDialog dialog = openReciters(Robolectric.buildActivity(QuranSurahListActivity.class).setup().get());
		ListView rows = dialog.findViewById(R.id.qariDialog_listview);
		SqliteHelper db = new SqliteHelper(TestSupport.app());
		// The folder has no qaris.json yet, so the first refresh gets no reciter answer.
		Path answers = tmp.getRoot().toPath();
		// The server is stopped, pointed at the empty folder and started again; the finally block
		// stops it, clears the property and starts it on the default data for later tests.
		StandInServer.start().stop();
		System.setProperty("stubs.data", answers.toString());
		try {
			StandInServer.start();
			refresh(dialog);
			// The two reciters from qaris.json stay, both in the database and in the dialog.
			assertEquals(2, db.getQariInfo().size());
			assertEquals(2, rows.getAdapter().getCount());

			// An answer with an empty list is ignored as well.
			Files.write(answers.resolve("qaris.json"), "{\"data\":[]}".getBytes());
			refresh(dialog);
			assertEquals(2, db.getQariInfo().size());
		} finally {
			StandInServer.start().stop();
			System.clearProperty("stubs.data");
			StandInServer.start();
		}
	}

	@Test
	public void settingsReciterButtonStoresTheChoiceAndRestartsTheSurahList() throws IOException {
		fillDatabase(TestSupport.serverFile("qaris.json"));
		SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The settings button opens the same reciter dialog; row 1 is Mishary Alafasy in
		// qaris.json.
		screen.findViewById(R.id.select_qari_btn).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.qariDialog_listview)).performItemClick(null, 1, 1);

		assertEquals("Mishary Alafasy", new DataManager(TestSupport.app()).getQariInfo().getQariName());
		// The screen's label shows the new name at once, and the surah list is restarted.
		assertEquals("Mishary Alafasy", text(screen, R.id.selected_qariNametext));
		assertEquals(QuranSurahListActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingsChangeAppSettingAreStoredOnPauseAndShownWhenTheScreenOpensAgain() {
		ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
		SettingActivity screen = controller.get();
		// Each click flips a box from its default: translation and translation audio start
		// checked, and transliteration and reverse Arabic start unchecked, as the stored values
		// below show.
		for (int box : new int[] {R.id.translation_check, R.id.translitration_check, R.id.trans_checkbox, R.id.arabic_fontrev_check}) {
			screen.findViewById(box).performClick();
		}
		// Size rows step by two, so row 3 gives 22, row 4 gives 24 and row 5 gives 26; colour rows
		// 0, 5 and 1 give red, dark green and pink.
		pick(screen, R.id.arabic_font_size_btn, 3);
		pick(screen, R.id.arabic_font_color_btn, 0);
		pick(screen, R.id.trans_font_size_button, 4);
		pick(screen, R.id.trans_font_color_btn, 5);
		pick(screen, R.id.transliteration_font_size_btn, 5);
		pick(screen, R.id.transliteration_font_color_btn, 1);
		// The settings are stored when the screen pauses; the rest of the chain only ends the
		// screen.
		controller.pause().stop().destroy();

		AppSetting setting = new DataManager(TestSupport.app()).getSetting();
		assertFalse(setting.isTranslationcheck());
		assertTrue(setting.isTransliterationcheck());
		assertFalse(setting.isTransAudio());
		assertTrue(setting.isArabicReverse());
		assertEquals(22, setting.getArabicFont());
		assertEquals("#fd0000", setting.getArabicFontColor());
		assertEquals(24, setting.getTranslationFont());
		assertEquals("#0b7906", setting.getTranslationFontColor());
		assertEquals(26, setting.getTransliterationFont());
		assertEquals("#fd0089", setting.getTransliterationFontColor());

		// A new screen reads the stored settings back into its boxes and labels.
		SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertFalse(((CheckBox) again.findViewById(R.id.translation_check)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.translitration_check)).isChecked());
		assertFalse(((CheckBox) again.findViewById(R.id.trans_checkbox)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.arabic_fontrev_check)).isChecked());
		assertEquals("22 Red 24 Dark Green 26 Pink", text(again, R.id.arabic_fontsizeText) + " " + text(again, R.id.arabic_fontcolorText)
				+ " " + text(again, R.id.trans_fontsizeText) + " " + text(again, R.id.trans_fontcolorText)
				+ " " + text(again, R.id.transliteration_fontsizeText) + " " + text(again, R.id.transliteration_fontColorText));
	}

	@Test
	public void backStoresTheSettings() {
		SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
		screen.findViewById(R.id.trans_checkbox).performClick();
		// Back stores the settings as well and finishes the screen.
		screen.onBackPressed();

		assertTrue(screen.isFinishing());
		assertFalse(new DataManager(TestSupport.app()).getSetting().isTransAudio());
	}

	@Test
	public void removeAudioDeletesOneRecitersFilesFromEverySurahAndTheFooterDeletesTranslationAudio() throws IOException {
		fillDatabase(TestSupport.serverFile("qaris.json"));
		// Two reciters in two surahs, plus one translation audio file and one font file, each
		// holding its own path as content.
		for (String file : new String[] {"1/SaadAl-Ghamdi/001000.mp3", "2/SaadAl-Ghamdi/002000.mp3", "1/MisharyAlafasy/001000.mp3",
				"2/MisharyAlafasy/002000.mp3", "UTransData/1/001001.mp3", "Fontdata/1/f001.ttf"}) {
			File put = new File(TestSupport.root(), file);
			put.getParentFile().mkdirs();
			Files.write(put.toPath(), file.getBytes());
		}
		SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
		screen.findViewById(R.id.remove_audio).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView rows = dialog.findViewById(R.id.qariDialog_listview);
		// Adapter position 2, after the two reciters, is the translation audio row.
		View footer = rows.getAdapter().getView(2, null, rows);
		assertEquals("Translation Audio", ((TextView) footer.findViewById(R.id.qaridialog_qariName)).getText().toString());

		// Row 0, Saad Al-Ghamdi, is removed from every surah, while the other reciter and the
		// translation audio stay.
		rows.performItemClick(null, 0, 0);
		confirmDelete();
		assertFalse(new File(TestSupport.root(), "1/SaadAl-Ghamdi").exists());
		assertFalse(new File(TestSupport.root(), "2/SaadAl-Ghamdi").exists());
		assertTrue(new File(TestSupport.root(), "1/MisharyAlafasy/001000.mp3").exists());
		assertTrue(new File(TestSupport.root(), "2/MisharyAlafasy/002000.mp3").exists());
		assertTrue(new File(TestSupport.root(), "UTransData/1/001001.mp3").exists());

		// The footer row deletes the whole UTransData folder and nothing else.
		rows.performItemClick(footer, 2, 2);
		confirmDelete();
		assertFalse(new File(TestSupport.root(), "UTransData").exists());
		assertTrue(new File(TestSupport.root(), "2/MisharyAlafasy/002000.mp3").exists());
		assertTrue(new File(TestSupport.root(), "Fontdata/1/f001.ttf").exists());
	}

	private static void fillDatabase(String qaris) throws IOException {
		DataManager dataManager = new DataManager(TestSupport.app());
		SqliteHelper db = new SqliteHelper(TestSupport.app());
		db.add_Qari_Info(dataManager.parseQariJson(qaris));
		db.add_Surah_Info(dataManager.parseSurahJson(TestSupport.serverFile("surahs.json")));
	}


	/** The top bar's reciter button; returns the dialog it opens. */
	private static QariSelectionDialog openReciters(QuranSurahListActivity list) {
		list.findViewById(R.id.topbar_qari_btn).performClick();
		// The reciter dialog is a QariSelectionDialog and must be showing.
		QariSelectionDialog dialog = (QariSelectionDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/** The reciter dialog's refresh button; waits until its spinner closes. */
	private static void refresh(Dialog dialog) {
		dialog.findViewById(R.id.updateqarilist).performClick();
		// The latest dialog after the click is the refresh spinner, so waiting until it closes
		// means the refresh has finished.
		Dialog spinner = ShadowDialog.getLatestDialog();
		TestSupport.waitFor(() -> !spinner.isShowing());
	}

	private static boolean isMarked(ListView rows, int position) {
		View row = rows.getAdapter().getView(position, null, rows);
		// The marked row draws its name in white.
		return ((TextView) row.findViewById(R.id.qaridialog_qariName)).getCurrentTextColor() == Color.WHITE;
	}

	/** Opens a size or colour dialog by its button and picks the given row. */
	private static void pick(SettingActivity screen, int button, int position) {
		screen.findViewById(button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView rows = dialog.findViewById(R.id.fontsizedialog_listview);
		// Size dialogs carry a fontsizedialog list and colour dialogs a colordialog list;
		// whichever one exists is used.
		rows = rows != null ? rows : dialog.findViewById(R.id.colordialog_listview);
		rows.performItemClick(null, position, position);
		// A pick closes its dialog.
		assertFalse(dialog.isShowing());
	}

	private static void confirmDelete() {
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// In these confirm dialogs the negative button is the one that deletes.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs what the click posted before the files are checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(SettingActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
