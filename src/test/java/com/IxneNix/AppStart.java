package com.IxneNix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.IxneNix.Quran_Majeed_Urdu.QuranSurahListActivity;
import com.IxneNix.Quran_Majeed_Urdu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher does (README: mvn -B -q test -Dtest=AppStart): the stand-in server, then
 * SplashActivity on an empty database, then the surah list it opens; prints what that list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() {
		QuranSurahListActivity list = TestSupport.openSurahList();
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
