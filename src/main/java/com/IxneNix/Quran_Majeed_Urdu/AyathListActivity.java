/*
 * Inflates the ayah layout into the drawer inherited from BaseClassActivity and, on first creation
 * only, adds AyahListFragment with the intent's ayah number. The fragment calls back here. A tap
 * saves the surah and ayah numbers to shared preferences. A long press builds a Bookmark and
 * appends it unless DataManager already holds an equal one. showadlayout stands apart and requests
 * an interstitial whenever it is called.
 */
package com.IxneNix.Quran_Majeed_Urdu;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.IxneNix.AppObjects.Ayath;
import com.IxneNix.AppObjects.Bookmark;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.Fragments.AyahListFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

/**
 * The ayah screen: hosts AyahListFragment, which opens at the "ayah_no" of the intent, stores the
 * last tapped ayah for the drawer's Resume and adds long-pressed ayahs to the bookmarks.
 */
public class AyathListActivity extends BaseClassActivity implements AyahListFragment.OnAyathListItemClicklistener, AyahListFragment.OnAyathListLongClicklistener {

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.screen_ayahlist, null, false);
        // Index 0 places the screen content before the drawer's other children.
        mDrawer.addView(rootView, 0);

        // After recreation the fragment manager restores the fragment itself. Adding it here again
        // would stack a second copy.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            // Passed on as a string. If the intent has no such extra, the fragment receives null.
            bundle.putString("ayah_no", getIntent().getStringExtra("ayah_no"));
            AyahListFragment fragment = new AyahListFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ayahlist_frag_container, fragment).commit();
        }
    }

    @Override
    public void onAyathlistclick(Ayath ayath, int audioposition, String[] audiolist) {
        // Read by the drawer's Resume in BaseClassActivity.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // The surah number comes from DataManager's current surah, not from the tapped ayah, so
        // that surah must already be set when this screen opens.
        editor.putInt("surahno", dataManager.getSurah().getSurahID());
        editor.putInt("ayathno", ayath.getAyath_No());
        // commit writes synchronously, so both numbers are stored before the callback returns.
        editor.commit();
    }

    @Override
    public void onAyathlongclicklistener(Surah surah, Ayath ayath) {
        Bookmark bookmark = new Bookmark();
        bookmark.setSurah_id(surah.getSurahID());
        bookmark.setAyath_id(ayath.getAyath_No());
        bookmark.setSurahNameEng(surah.getSurahNameEng());
        bookmark.setSurahNameArabic(surah.getSurahNameArabic());
        bookmark.setSurah(surah);
        bookmark.setAyah(ayath);

        // Equality is decided by DataManager.isInBookMark. A duplicate only gets a toast and the
        // stored list is left unchanged.
        if (dataManager.isInBookMark(bookmark)) {
            Toast.makeText(this, "Ayah already in bookmark list", Toast.LENGTH_SHORT).show();
        } else {
            // The whole list is read, extended by one and written back, and nothing is cached here
            // between long presses.
            ArrayList<Bookmark> list = dataManager.getBookMarkList();
            list.add(bookmark);
            dataManager.storeBookMarkList(list);
            Toast.makeText(this, "Ayah added to bookmark list", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads an interstitial and shows it once loaded, unless ads are removed.
     */
    public void showadlayout() {
        // A new ad is requested on every call. It is shown as soon as it loads, and a failure only
        // logs its message.
        if (!dataManager.isAdsRemoved()) {
            InterstitialAd.load(this, AD_UNIT_ID, new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            interstitialAd.show(AyathListActivity.this);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.i("TAG", loadAdError.getMessage());
                        }
                    });
        }
    }
}
