package com.IxneNix;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.IxneNix.Quran_Majeed_Urdu.QuranSurahListActivity;
import com.IxneNix.Quran_Majeed_Urdu.SplashActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.StandInServer;

/** Shared steps of the tests: the stand-in server, storage permission and waiting for background work. */
public final class TestSupport {
	private TestSupport() {
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static void startServer() {
		StandInServer.start();
	}

	public static void grantStorage() {
		shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/** The app's storage root for downloads. */
	public static File root() {
		return new File(app().getExternalFilesDir(null), ".AlQuranIS");
	}

	/** Runs the main looper, its clock moving on, until the condition holds (background work finishes meanwhile). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The surah list as the app opens it: SplashActivity against the stand-in server, then the screen it starts. */
	public static QuranSurahListActivity openSurahList() {
		startServer();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		return Robolectric.buildActivity(QuranSurahListActivity.class, next[0]).setup().get();
	}

	/** A sample data file of the stand-in server. */
	public static String serverFile(String name) throws IOException {
		return new String(Files.readAllBytes(Paths.get("stubs/data", name)), UTF_8);
	}

	/** Puts the server's files of surah "from" where a download of surah id leaves them; the player knows them. */
	public static void placeDownload(int id, int from) throws IOException {
		String dir = String.format("%03d", from);
		copy("audio/ghamdi/" + dir, id + "/SaadAl-Ghamdi");
		copy("trans/" + dir, "UTransData/" + id);
		copy("fonts/" + dir, "Fontdata/" + id);
	}

	private static void copy(String from, String to) throws IOException {
		File target = new File(root(), to);
		target.mkdirs();
		try (Stream<Path> files = Files.list(Paths.get("stubs/data", from))) {
			for (Path file : (Iterable<Path>) files::iterator) {
				File copy = new File(target, file.getFileName().toString());
				Files.copy(file, copy.toPath());
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(copy.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
			}
		}
	}
}
