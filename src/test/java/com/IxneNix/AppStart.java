package com.IxneNix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.IxneNix.Quran_Majeed_Urdu.QuranSurahListActivity;
import com.IxneNix.Quran_Majeed_Urdu.R;
import com.IxneNix.Quran_Majeed_Urdu.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher does (README: mvn -B -q test -Dtest=AppStart): the stand-in server, then
 * SplashActivity on an empty database, then the surah list it opens; prints what that list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() {
		TestSupport.startServer();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent[] next = new Intent[1];
		TestSupport.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		System.out.println("SplashActivity opened " + next[0].getComponent().getShortClassName());
		QuranSurahListActivity list = Robolectric.buildActivity(QuranSurahListActivity.class, next[0]).setup().get();
		ListView view = list.findViewById(R.id.surahlistview);
		ListAdapter adapter = view.getAdapter();
		System.out.println("Surah list (" + adapter.getCount() + " surahs):");
		for (int i = 0; i < adapter.getCount(); i++) {
			System.out.println("  " + texts(adapter.getView(i, null, view)));
		}
	}

	private static String texts(View row) {
		if (row instanceof TextView) {
			return ((TextView) row).getText().toString();
		}
		StringBuilder line = new StringBuilder();
		if (row instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
				line.append(texts(((ViewGroup) row).getChildAt(i))).append(' ');
			}
		}
		return line.toString().trim();
	}
}
