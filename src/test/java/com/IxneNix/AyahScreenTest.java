/*
 * Drives the ayah screen under Robolectric. Each test fills the database for surahs 1 to 3, then
 * opens the screen either by a tap in the surah list or with a surah set directly, and checks
 * rows, played files and toasts. A create listener catches every MediaPlayer, so played() lists
 * data sources in the order files started. Time passes by idling the main looper, and the asserts
 * imply each placed file lasts 1000 ms.
 */
package com.IxneNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.IxneNix.AppManager.DataManager;
import com.IxneNix.AppManager.MTextFont;
import com.IxneNix.AppObjects.AppSetting;
import com.IxneNix.AppObjects.Ayath;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.Quran_Majeed_Urdu.AyathListActivity;
import com.IxneNix.Quran_Majeed_Urdu.QuranSurahListActivity;
import com.IxneNix.Quran_Majeed_Urdu.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Jobs 6 and 7: the ayah screen shows the rows, plays the surah's files, and goes to an ayah. */
@RunWith(RobolectricTestRunner.class)
public class AyahScreenTest {
	/**
	 * Filled in creation order by the listener set in fillDatabase, so players.get(0) is the first
	 * file started.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();
	private final DataManager dataManager = new DataManager(TestSupport.app());

	@Before
	public void fillDatabase() throws Exception {
		TestSupport.grantStorage();
		// Registered before any screen opens, so no player is created outside the list.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		SqliteHelper db = new SqliteHelper(TestSupport.app());
		db.add_Qari_Info(dataManager.parseQariJson(TestSupport.serverFile("qaris.json")));
		db.add_Surah_Info(dataManager.parseSurahJson(TestSupport.serverFile("surahs.json")));
		// Only surahs 1 to 3 get ayah rows, parsed from the files TestSupport.serverFile reads.
		for (int id = 1; id <= 3; id++) {
			db.add_Ayah_Info(id, rows(id));
		}
	}

	@Test
	public void tapOnDownloadedSurahOpensAyahScreenWithRowsAsSetAndPlaysTappedAyah() throws Exception {
		AppSetting setting = dataManager.getSetting();
		setting.setArabicReverse(true);
		setting.setArabicFont(30);
		setting.setArabicFontColor("#ff0000");
		setting.setTranslationcheck(false);
		setting.setTransliterationcheck(true);
		setting.setTransliterationFont(12);
		setting.setTransliterationFontColor("#0000ff");
		// Stored before the screen opens because the adapter reads the setting once, when it is
		// built.
		dataManager.storeSetting(setting);
		TestSupport.placeDownload(2, 2);
		AyathListActivity screen = open(2);
		ListView list = screen.findViewById(R.id.ayahlistview);

		// Row 1 is built fresh from the adapter, so the check sees exactly what getView produces
		// for it.
		View row = list.getAdapter().getView(1, null, list);
		TextView arabic = row.findViewById(R.id.ayah_arabic_text);
		TextView translit = row.findViewById(R.id.ayah_transliteration_text);
		assertEquals(new StringBuilder(rows(2).get(1).getAyath_arabic()).reverse().toString(), arabic.getText().toString());
		// getTextSize returns pixels. The 30 and 12 checks rely on the test display scaling sp to
		// px by 1.
		assertEquals(30f, arabic.getTextSize(), 0.01);
		assertEquals(Color.RED, arabic.getCurrentTextColor());
		// assertSame needs MTextFont.get to return the same cached instance the adapter was given
		// for surah 2's font file.
		assertSame(MTextFont.get(dataManager.getFontFilePath(2) + "f002.ttf"), arabic.getTypeface());
		assertEquals(View.GONE, row.findViewById(R.id.ayah_translation_text).getVisibility());
		assertEquals(View.VISIBLE, translit.getVisibility());
		assertEquals("Sample transliteration, surah 2 ayah 1", translit.getText().toString());
		assertEquals(12f, translit.getTextSize(), 0.01);
		assertEquals(Color.BLUE, translit.getCurrentTextColor());

		// Row 1 is the ayah whose Arabic file ends in 001. Row 0 maps to the 000 file.
		shadowOf(list).performItemClick(1);
		MediaPlayer player = players.get(0);
		assertEquals(files("2/SaadAl-Ghamdi/002001.mp3"), played());
		assertTrue(player.isPlaying());
		// Only the playing row's background differs: row 1 against rows 0 and 2.
		assertNotEquals(background(list, 0), background(list, 1));
		assertEquals(background(list, 0), background(list, 2));

		SeekBar bar = screen.findViewById(R.id.player_seekbar);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// 500 ms into a 1000 ms file puts the bar at 50, with a tolerance of 1.
		assertEquals(50, bar.getProgress(), 1);
		int paused = bar.getProgress();
		View play = screen.findViewById(R.id.player_play_btn);
		play.performClick();
		assertFalse(player.isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// While paused, progress stays put even after 300 ms more.
		assertEquals(paused, bar.getProgress());
		play.performClick();
		assertTrue(player.isPlaying());
		bar.setProgress(50);
		// Seeking happens on onStopTrackingTouch. Progress 50 becomes 50 * 1000 / 100 = 500 ms in
		// the player.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(500, player.getCurrentPosition());
	}

	@Test
	public void playsArabicThenTranslationThenNextAyahAndStopsAtTheEnd() throws Exception {
		TestSupport.placeDownload(2, 2);
		AyathListActivity screen = open(2);
		ListView list = screen.findViewById(R.id.ayahlistview);
		shadowOf(list).performItemClick(1);
		// 1500 ms covers ayah 1's whole Arabic file and starts its translation.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(files("2/SaadAl-Ghamdi/002001.mp3", "UTransData/2/002001.mp3"), played());
		assertNotEquals(background(list, 0), background(list, 1));

		// Three more seconds finish that translation and both files of ayah 2, the last row, after
		// which no further player is created.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(files("2/SaadAl-Ghamdi/002001.mp3", "UTransData/2/002001.mp3",
				"2/SaadAl-Ghamdi/002002.mp3", "UTransData/2/002002.mp3"), played());
		// The highlight has moved to row 2, and the keep-screen-on window flag is clear once the
		// list completes.
		assertNotEquals(background(list, 0), background(list, 2));
		assertEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		screen.findViewById(R.id.player_play_btn).performClick();
		// Play after the end starts over, so the fifth player gets surah 2's 000 file.
		assertEquals(files("2/SaadAl-Ghamdi/002000.mp3").get(0), shadowOf(players.get(4)).getDataSource());
	}

	@Test
	public void translationAudioOffPlaysTheNextArabicFile() throws Exception {
		AppSetting setting = dataManager.getSetting();
		setting.setTransAudio(false);
		dataManager.storeSetting(setting);
		TestSupport.placeDownload(2, 2);
		ListView list = open(2).findViewById(R.id.ayahlistview);
		// With translation audio off, each completion goes straight to the next Arabic file.
		// Starting at row 0, 5 s covers all three.
		shadowOf(list).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(files("2/SaadAl-Ghamdi/002000.mp3", "2/SaadAl-Ghamdi/002001.mp3", "2/SaadAl-Ghamdi/002002.mp3"),
				played());
	}

	@Test
	public void missingAudioShowsToastAndPlaysNothing() {
		// Index 2 of the surah list is a surah with no placed audio, opened directly through
		// screen().
		AyathListActivity screen = screen(new SqliteHelper(TestSupport.app()).getSurahInfo().get(2));
		ListView list = screen.findViewById(R.id.ayahlistview);
		shadowOf(list).performItemClick(1);
		assertEquals("The Audio of this Surah for your selected Qari is not available please download it first!!",
				ShadowToast.getTextOfLatestToast());
		gotoAyah(screen, "1");
		// The goto attempt shows a second toast, and no MediaPlayer is ever created.
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(players.isEmpty());
	}

	// Rotation while playing: the old screen's progress task goes with it, and play starts the playing ayah again
	@Test
	public void rotationWhilePlayingLeavesNoProgressTaskAndPlayStartsThatAyahAgain() throws Exception {
		TestSupport.placeDownload(2, 2);
		ActivityController<AyathListActivity> screen = openScreen(2);
		shadowOf((ListView) screen.get().findViewById(R.id.ayahlistview)).performItemClick(1);
		screen.recreate();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// A next scheduled time of zero means nothing is left queued on the main looper after
		// idling 2 s.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
		screen.get().findViewById(R.id.player_play_btn).performClick();
		// The replay creates a second player for the same ayah-1 file rather than resuming the
		// first.
		assertEquals(files("2/SaadAl-Ghamdi/002001.mp3", "2/SaadAl-Ghamdi/002001.mp3"), played());
		assertTrue(players.get(1).isPlaying());
	}

	@Test
	public void gotoDialogAsksForNumberChecksRangeAndPlaysThatAyah() throws Exception {
		TestSupport.placeDownload(2, 2);
		ActivityController<AyathListActivity> controller = openScreen(2);
		AyathListActivity screen = controller.get();
		// Empty input and a number past the last index each give a toast and start no player.
		// Surah 2 has ayahs 0 to 2.
		gotoAyah(screen, "");
		assertEquals("Please Enter Ayah Number", ShadowToast.getTextOfLatestToast());
		gotoAyah(screen, "3");
		assertEquals("Enter ayah number in between 0 to 2", ShadowToast.getTextOfLatestToast());
		assertTrue(players.isEmpty());
		gotoAyah(screen, "0");
		// In surah 2, index 0 is valid and plays its 000 file.
		assertEquals(files("2/SaadAl-Ghamdi/002000.mp3"), played());
		// the ayah gone to stays marked when the screen comes back
		gotoAyah(screen, "2");
		controller.pause().stop().restart().start().resume();
		ListView list = screen.findViewById(R.id.ayahlistview);
		assertNotEquals(background(list, 1), background(list, 2));
	}

	@Test
	public void gotoInSurahsOneAndNineCountsFromOne() throws Exception {
		Surah surah = new SqliteHelper(TestSupport.app()).getSurahInfo().get(0);
		// Surah 9 reuses surah 1's rows, so both runs see the same three ayahs.
		new SqliteHelper(TestSupport.app()).add_Ayah_Info(9, rows(1));
		for (int id : new int[] {1, 9}) {
			players.clear();
			TestSupport.placeDownload(id, 1);
			if (id == 9) {
				// surah 9's Arabic audio has no Bismillah file
				new File(TestSupport.root(), "9/SaadAl-Ghamdi/001000.mp3").delete();
			}
			// The same Surah object is reused with only its id changed, and screen() sets it as
			// the current surah.
			surah.setSurahID(id);
			AyathListActivity screen = screen(surah);
			gotoAyah(screen, "0");
			// In surahs 1 and 9 numbering starts at 1, so 0 is out of range and 3 plays the 003
			// file.
			assertEquals("Enter ayah number in between 1 to 3", ShadowToast.getTextOfLatestToast());
			gotoAyah(screen, "3");
			assertEquals(files(id + "/SaadAl-Ghamdi/001003.mp3"), played());
		}
	}

	/**
	 * Clicks the goto view, fills the newest dialog's number field and presses its button. Toasts
	 * and playback then come from the screen's own handling.
	 */
	private static void gotoAyah(AyathListActivity screen, String number) {
		screen.findViewById(R.id.goto_view).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.ayat_numberinput)).setText(number);
		dialog.findViewById(R.id.gotobtn).performClick();
	}

	private static int background(ListView list, int position) {
		// Relies on the row background being a ColorDrawable, which setBackgroundColor produces.
		return ((ColorDrawable) list.getAdapter().getView(position, null, list).getBackground()).getColor();
	}

	private List<DataSource> played() {
		return players.stream().map(p -> shadowOf(p).getDataSource()).collect(Collectors.toList());
	}

	private static List<DataSource> files(String... names) {
		// Paths are absolute under TestSupport.root(), matching the full paths the player is
		// given.
		return Stream.of(names).map(n -> DataSource.toDataSource(TestSupport.root() + "/" + n)).collect(Collectors.toList());
	}

	private static AyathListActivity open(int id) {
		return openScreen(id).get();
	}

	/** A tap on the surah in the surah list, then the ayah screen that tap starts. */
	private static ActivityController<AyathListActivity> openScreen(int id) {
		QuranSurahListActivity surahs = Robolectric.buildActivity(QuranSurahListActivity.class).setup().get();
		// Surah ids start at 1 and list positions at 0, hence id - 1.
		shadowOf((ListView) surahs.findViewById(R.id.surahlistview)).performItemClick(id - 1);
		Intent next = shadowOf(surahs).getNextStartedActivity();
		assertEquals(AyathListActivity.class.getName(), next.getComponent().getClassName());
		// The started intent is launched as it is, so the ayah screen gets exactly the extras the
		// surah list put in it.
		return Robolectric.buildActivity(AyathListActivity.class, next).setup();
	}

	private static AyathListActivity screen(Surah surah) {
		// Sets the current surah and opens the screen at ayah "0" without going through the surah
		// list.
		new DataManager(TestSupport.app()).setSurah(surah);
		Intent intent = new Intent(TestSupport.app(), AyathListActivity.class).putExtra("ayah_no", "0");
		return Robolectric.buildActivity(AyathListActivity.class, intent).setup().get();
	}

	private ArrayList<Ayath> rows(int id) throws Exception {
		// The ayah array sits under the file's "data" key and goes through DataManager's own
		// parser.
		return dataManager.parseAyathJson(new JSONObject(TestSupport.serverFile("ayahs/quranurdutrans/" + id + ".json")).getString("data"));
	}
}
