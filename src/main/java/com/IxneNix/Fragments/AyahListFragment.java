/*
 * Shows the verses of one surah in a list and drives playback of their Arabic and translation
 * audio from it. onCreate reads the current surah and qari from DataManager and loads the verses
 * through SqliteHelper. It then builds two path arrays with one entry per verse and hands them to
 * AudioPlayer. onStart binds the list adapter and wires the play button, seek bar and go-to
 * dialog. PLAYER_STATUS and the static playPosition are the shared state: taps, the dialog and the
 * player's completion callbacks write them, and the play button reads them to choose start, pause
 * or resume.
 */
package com.IxneNix.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.IxneNix.AppManager.DataManager;
import com.IxneNix.AppManager.MTextFont;
import com.IxneNix.AppObjects.Ayath;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.ConnectionUtils.UrlSetting;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.ListAdapters.AyahListAdapter;
import com.IxneNix.PlayerUtils.AudioPlayer;
import com.IxneNix.PlayerUtils.Utilities;
import com.IxneNix.Quran_Majeed_Urdu.AyathListActivity;
import com.IxneNix.Quran_Majeed_Urdu.R;
import com.IxneNix.zipDownloadingUtils.ZipDownloader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

/**
 * Listens for both item clicks and long clicks on the verse list; the host activity must implement
 * both callback interfaces declared below, because onAttach casts it to each.
 */
public class AyahListFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Codes stored in PLAYER_STATUS and also passed to AudioPlayer.setPlayingState. STOP_STATE
     * makes the play button start a fresh track at playPosition instead of resuming the current
     * one.
     */
    private static final int PLAYING_STATE = 1;
    private static final int PAUSE_STATE = 0;
    private static final int STOP_STATE = 3;
    /**
     * Written by onCreate, playAudio, pauseAudio, playPauseAudio and the list-complete callback;
     * read by the play button's switch and by onResume.
     */
    private int PLAYER_STATUS;

    private AudioPlayer audioplayer;
    private Utilities playerutils;
    private Handler mHandler;
    private OnAyathListItemClicklistener listclicklistener;
    private AyahListAdapter listadapter;
    /**
     * Static, so it outlives a single instance and survives recreation. It is a list index, not a
     * verse number, and is used both to highlight a row and as the starting track.
     */
    private static int playPosition;
    private SqliteHelper db;

    private DataManager dataManager;
    private ZipDownloader audioDownloader;
    private ImageView title_image;
    private Surah surah;
    private String ayah_title;
    private int surah_no;
    private String surahName;
    private String arabiczipurl;
    private ArrayList<Ayath> ayahlist;
    private QariInfo qariinfo;
    private Typeface tf;
    /**
     * Parallel arrays indexed like ayahlist: entry i is the relative path of verse i's Arabic
     * audio and of its translation audio.
     */
    private String[] audiolist, translist;
    private ListView ayalistView;
    private AdView adview;
    private View player_play_btn;
    private ImageView player_play_btn_icon;
    private SeekBar player_seekbar;
    /**
     * Title image resource ids for every surah, indexed by surah number minus one; recycled in
     * onDestroy.
     */
    TypedArray char_arr;

    // Shared preferences file name
    public static final String mypreference = "mypref";
    private OnAyathListLongClicklistener longclicklistener;

    EditText ayat_numberinput;
    /**
     * Container and inflated panel used by goto_ayat and hide_view_method to animate the go-to
     * panel in and out.
     */
    RelativeLayout inflater_popup, inflatedLayout;

    private View goto_view;


    /**
     * Filled by loadInterstitial's callback and set back to null when a load fails.
     */
    private InterstitialAd minterstitialAd;

    LinearLayout background_Color;
    /**
     * List index derived from the number typed in the go-to dialog.
     */
    int curr_ayat_pos;

    /**
     * Counts pauses; only odd counts show the activity's ad layout, so it appears on every other
     * pause.
     */
    private int adcounter = 0;

    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    SharedPreferences sharedpreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        dataManager = new DataManager(getActivity());
        audioDownloader = new ZipDownloader(getActivity());

        // Created on the thread running onCreate, so progressTask runs on the UI thread and can
        // touch the seek bar.
        mHandler = new Handler();

        sharedpreferences = getActivity().getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);

        playerutils = new Utilities();

        qariinfo = dataManager.getQariInfo();
        surah = dataManager.getSurah();

        ayah_title = surah.getSurahNameArabic();
        surahName = surah.getSurahNameEng();

        surah_no = surah.getSurahID();
        db = new SqliteHelper(getActivity());
        // Must be loaded before getAudioList, getTranAudioList and getTypeFaces, which size and
        // order their output from it.
        ayahlist = db.getAyahInfo(surah_no);

        char_arr = getResources().obtainTypedArray(R.array.surah_arabic_images);

        audiolist = getAudioList();
        translist = getTranAudioList();

        // Both arrays share the list's indexing, so one position selects the same verse in each.
        audioplayer = new AudioPlayer(getActivity(), audiolist, translist);


        if (savedInstanceState != null) {
            // The saved state's player was released in onDestroy and this one is idle, so the play
            // button starts it again at the saved position.
            PLAYER_STATUS = STOP_STATE;
            playPosition = savedInstanceState.getInt("playingpos");

        } else {
            PLAYER_STATUS = STOP_STATE;
        }

        tf = Typeface.createFromAsset(getActivity().getAssets(),
                "me_quran_volt_newmet.ttf");


        // Remote source of the Arabic audio zip for this qari and surah; isAduioPresent passes it
        // to the downloader's presence check.
        arabiczipurl = UrlSetting.getUrl(getActivity(), UrlSetting.ARABIC_AUDIO_LINK)
                + qariinfo.getQariLink() + "/" + surah.getAudiodatalink();

        loadInterstitial();


        Bundle bundle = this.getArguments();

        // The ayah_no argument counts only on a fresh start; after recreation the saved position
        // from the bundle is kept. The argument string is used unchanged as a list index, and a
        // non-numeric value makes parseInt throw.
        if (bundle != null && savedInstanceState == null) {
            playPosition = Integer.parseInt(bundle.getString("ayah_no"));
        }


    }

    // load interstitial ad
    public void loadInterstitial() {
        // The load is asynchronous; minterstitialAd is set only when onAdLoaded runs and is reset
        // to null when loading fails.
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(requireContext(), AD_UNIT_ID, adRequest,
                new InterstitialAdLoadCallback() {


                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        minterstitialAd = interstitialAd;
                        Log.i("TAG", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("TAG", loadAdError.getMessage());
                        minterstitialAd = null;
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.frag_ayahlist, container, false);

        // Must run before onStart, since ManageAyahList and ManagPlayerControll use the views it
        // finds.
        AccessView(v);

        return v;

    }

    /**
     * Looks up every view field from the inflated layout and starts loading the banner ad.
     */
    private void AccessView(View v) {

        ayalistView = (ListView) v.findViewById(R.id.ayahlistview);

        title_image = (ImageView) v.findViewById(R.id.ayahlist_title_image);

        adview = (AdView) v.findViewById(R.id.adview);

        player_play_btn = v.findViewById(R.id.player_play_btn);

        goto_view = v.findViewById(R.id.goto_view);
        player_play_btn_icon = (ImageView) v
                .findViewById(R.id.player_play_btn_icon);
        inflater_popup = (RelativeLayout) v.findViewById(R.id.inflater_popup);
        player_seekbar = (SeekBar) v.findViewById(R.id.player_seekbar);

        AdRequest adRequest = new AdRequest.Builder().build();
        adview.loadAd(adRequest);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Shrinks the go-to panel toward its center over 700 ms and hides it. It clears the panel's
     * children after the same 700 ms, so a later goto_ayat adds its layout to an empty container.
     */
    public void hide_view_method() {
        ScaleAnimation anim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(700);
        inflater_popup.setAnimation(anim);


        inflater_popup.setVisibility(View.GONE);
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                inflater_popup.removeAllViews();

            }
        };

        handler.postDelayed(runnable, 700);
    }

    /**
     * Rebuilds the adapter and listeners each time the fragment becomes visible, then highlights
     * and scrolls to playPosition. This way the list shows a position that was restored from saved
     * state or taken from the ayah_no argument.
     */
    @Override
    public void onStart() {
        super.onStart();

        ManageAyahList();
        ManagPlayerControll();

        listadapter.setPlayingPos(playPosition);
        listadapter.notifyDataSetChanged();
        ayalistView.setSelection(playPosition);
        ayalistView.requestFocus();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("playingpos", playPosition);
        outState.putInt("playerstate", PLAYER_STATUS);

    }

    private void ManageAyahList() {
        // surah_no is 1-based while the array is 0-based, so surah 1 reads index 0; a missing
        // entry yields resource id 0.
        title_image.setImageResource((char_arr.getResourceId(surah_no - 1, 0)));

        // One typeface per verse in ayahlist order, so the adapter can pair row i with font i.
        ArrayList<Typeface> tflist = getTypeFaces(surah_no);
        listadapter = new AyahListAdapter(getActivity(), tflist, ayahlist);

        ayalistView.setAdapter(listadapter);
        ayalistView.setOnItemClickListener(AyahListFragment.this);
        ayalistView.setOnItemLongClickListener(this);
    }

    /**
     * Implemented by the host activity; receives the tapped verse, its list index and the full
     * Arabic path array.
     */
    public interface OnAyathListItemClicklistener {
        public void onAyathlistclick(Ayath ayath, int audioposition,
                                     String[] audiolist);
    }

    /**
     * Implemented by the host activity to handle a long-pressed verse together with its surah.
     */
    public interface OnAyathListLongClicklistener {
        public void onAyathlongclicklistener(Surah surah, Ayath ayath);
    }

    /**
     * The casts throw ClassCastException if the activity lacks either interface, so attaching
     * fails at once rather than at the first tap.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listclicklistener = (OnAyathListItemClicklistener) activity;
        longclicklistener = (OnAyathListLongClicklistener) activity;
    }

    /**
     * The activity is notified before the audio check, so it hears of the tap even when audio is
     * not downloaded. playPosition also moves to the tapped row, so a later press of play starts
     * there.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view,
                            final int position, long id) {
        listclicklistener.onAyathlistclick(ayahlist.get(position), position,
                audiolist);
        playPosition = position;

        if (isAduioPresent() && isAduioTransPresent()) {

            audioplayer.setPlayingState(PLAYING_STATE);
            playAudio(position);
        } else {
            Toast.makeText(
                    getActivity(),
                    "The Audio of this Surah for your selected Qari is not available please download it first!!",
                    Toast.LENGTH_LONG).show();
        }

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();


        // Both branches scroll to playPosition, but only the stopped branch refreshes the
        // highlight. While audio is active, playAudio and the per-track callback already keep the
        // highlight on the current row.
        if (PLAYER_STATUS != STOP_STATE) {


            ayalistView.setSelection(playPosition);
            ayalistView.requestFocus();

        } else {

            listadapter.setPlayingPos(playPosition);
            listadapter.notifyDataSetChanged();
            ayalistView.setSelection(playPosition);
            ayalistView.requestFocus();

        }
    }

    @Override
    public void onDestroy() {
        // progressTask reposts itself, so without removeCallbacks it would keep polling the
        // released player. The typed array is recycled here rather than in onStop because onStart
        // reads it again.
        super.onDestroy();

        audioplayer.ReleasePlayer();
        mHandler.removeCallbacks(progressTask);
        char_arr.recycle();

    }

    /**
     * Builds paths of the form surah/qari/file with spaces stripped from the qari name. For
     * example, surah 2, qari "Abc Def" and file value f give "2/AbcDef/f".
     */
    private String[] getAudioList() {
        String qari_name = qariinfo.getQariName();
        String surah_title = surahName;

        qari_name = qari_name.replaceAll(" ", "");
        surah_title.trim();

        String[] audiolist = new String[ayahlist.size()];
        int i = 0;
        for (Ayath ayath : ayahlist) {

            audiolist[i] = surah_no + "/" + qari_name + "/" + ayath.getAyath_arabicAudio();
            i++;

        }

        return audiolist;
    }

    /**
     * Uses the same order as getAudioList but puts each path under UTransData/surah and reuses the
     * verse's Arabic audio file value. For surah 2, a verse with file value f maps to
     * "UTransData/2/f".
     */
    private String[] getTranAudioList() {
        String[] audiolist = new String[ayahlist.size()];

        int i = 0;
        for (Ayath ayath : ayahlist) {

            audiolist[i] = "UTransData/" + surah_no + "/" + ayath.getAyath_arabicAudio();

            i++;

        }

        return audiolist;
    }


    /**
     * Returning true consumes the long press, so the item click listener does not also fire for
     * it.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {

        longclicklistener.onAyathlongclicklistener(surah,
                ayahlist.get(position));

        return true;
    }

    private void ManagPlayerControll() {

        goto_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });

        player_play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both presence checks run on every press, so play is refused whenever either
                // downloaded set is incomplete.
                if (isAduioPresent() && isAduioTransPresent()) {

                    // PAUSE resumes the paused track and reloads the interstitial unless ads are
                    // removed, PLAYING pauses, and STOP starts a fresh track at playPosition.
                    switch (PLAYER_STATUS) {
                        case PAUSE_STATE:
                            playPauseAudio();
                            if(!dataManager.isAdsRemoved()){
                                loadInterstitial();
                            }
                            break;
                        case PLAYING_STATE:
                            // adcounter starts at 0, so the first pause makes it 1 and shows the
                            // ad layout; the second makes it 2 and does not.
                            adcounter++;
                            dataManager.isAdsRemoved();

                            if (adcounter % 2 != 0) {
                                ((AyathListActivity)getActivity()).showadlayout();
                            }

                            pauseAudio();
                            break;
                        case STOP_STATE:
                            // STOP holds after onCreate and after the whole list finishes. The
                            // latter resets playPosition to 0, so play then restarts the surah
                            // from its first row.
                            audioplayer.setPlayingState(PLAYING_STATE);
                            System.out.println("position_is_here" + playPosition);

                            playAudio(playPosition);
                            break;

                        default:
                            break;
                    }
                } else {
                    Toast.makeText(
                            getActivity(),
                            "The Audio of this Surah for your selected Qari is not available please download it first!!",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        player_seekbar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // Polling stops while the user drags, so the timer does not move the thumb
                        // under the finger.
                        mHandler.removeCallbacks(progressTask);
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        mHandler.removeCallbacks(progressTask);
                        // The seek bar runs from 0 to 100, so Utilities turns the thumb percentage
                        // and the track duration into a player position. Polling restarts after
                        // the seek.
                        int duration = audioplayer.getPlayerDuration();
                        int currentPosition = playerutils
                                .getProgressPercentage(seekBar.getProgress(),
                                        duration);
                        audioplayer.playerSeekto(currentPosition);
                        UpdatePlayerProgress();
                    }
                });

    }

    /**
     * Surahs 1 and 9 accept verse numbers 1 to size. For the rest, the list has one extra row, so
     * the upper limit is size minus 1. With 8 rows, surah 1 allows 1 to 8 and any other surah at
     * most 7. It is called only after ayat_dialog_goto has rejected empty input.
     */
    public Boolean isError() {
        Boolean error = false;
        int max = ayahlist.size();


        int ayat_num = Integer.parseInt(ayat_numberinput.getText().toString());
        if (surah_no == 1 || surah_no == 9) {
            if (ayat_num > max || ayat_num < 1) {
                error = true;
            }

        } else {
            max = max - 1;
            if (ayat_num > max) {
                error = true;
            }

        }
        return error;
    }

    /**
     * Turns the entered verse number into a list index. Surahs 1 and 9 subtract one, so verse 5
     * becomes index 4. Elsewhere the number is the index itself, because row 0 is the extra
     * leading row.
     */
    public void ayat_dialog_goto() {
        if (ayat_numberinput.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Please Enter Ayah Number", Toast.LENGTH_SHORT).show();
        } else if (isError()) {
            // The bounds in this message match the ranges isError checks and the hint shown by
            // showDialog.
            String str = "Enter ayah number in between " + (surah_no == 1 || surah_no == 9 ? 1 : 0) + " to " + (surah_no == 1 || surah_no == 9 ? ayahlist.size() : ayahlist.size() - 1);
            Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
        } else {
            if (surah_no == 1 || surah_no == 9)
                curr_ayat_pos = Integer.parseInt(ayat_numberinput.getText().toString()) - 1;
            else
                curr_ayat_pos = Integer.parseInt(ayat_numberinput.getText().toString());
            playPosition = curr_ayat_pos;
            if (isAduioPresent() && isAduioTransPresent())
                playAudio(curr_ayat_pos);
            else
                Toast.makeText(getActivity(), "The Audio of this Surah for your selected Qari is not available please download it first!!", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Not cancelable, so it closes only through its two buttons; the go-to button runs
     * ayat_dialog_goto before dismissing. ayat_numberinput is re-pointed to this dialog's field
     * each time it opens.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.goto_ayat_dialog);

        ayat_numberinput = (EditText) dialog.findViewById(R.id.ayat_numberinput);

        TextView range_ayat = (TextView) dialog.findViewById(R.id.range_ayat);

        range_ayat.setHint("Enter a number in between " + (surah_no == 1 || surah_no == 9 ? 1 : 0) + " to " + (surah_no == 1 || surah_no == 9 ? ayahlist.size() : ayahlist.size() - 1));

        Button cancelbtn = (Button) dialog.findViewById(R.id.cancel_btn);
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Button gotobtn = (Button) dialog.findViewById(R.id.gotobtn);
        gotobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ayat_dialog_goto();
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Inline variant of the go-to input: it inflates the same layout into inflater_popup with a
     * 700 ms grow animation. Pressing Enter hides the keyboard and consumes the key.
     */
    public void goto_ayat() {

        inflatedLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.goto_ayat_dialog, null, false);
        inflater_popup.addView(inflatedLayout);

        ayat_numberinput = (EditText) inflatedLayout.findViewById(R.id.ayat_numberinput);


        TextView range_ayat = (TextView) inflatedLayout.findViewById(R.id.range_ayat);

        ScaleAnimation anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        anim.setDuration(700);
        inflatedLayout.setAnimation(anim);
        inflater_popup.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

            }
        };
        handler.postDelayed(runnable, 700);

        ayat_numberinput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_ENTER) {
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });


    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    public void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Common start path for list taps, the play button and the go-to dialog. It marks the state as
     * playing, highlights and scrolls to the row, starts the track, resets the seek bar to a 0 to
     * 100 scale and begins polling. Both player listeners are set on every call.
     */
    private void playAudio(int audioposition) {
        keepScreenOn(true);
        PLAYER_STATUS = PLAYING_STATE;
        listadapter.setPlayingPos(audioposition);
        listadapter.notifyDataSetChanged();
        ayalistView.setSelection(audioposition);
        ayalistView.requestFocus();

        audioplayer.PlayAudio(audioposition, false);
        player_play_btn_icon.setBackgroundResource(R.drawable.pause_btn);
        player_seekbar.setProgress(0);
        player_seekbar.setMax(100);
        UpdatePlayerProgress();

        audioplayer.setonAudioCompletelistener(new AudioPlayer.OnAudioCompleteListener() {

            // Runs as each track finishes, with that track's index, and moves the highlight there.
            // Only non-final indices are stored: with 7 tracks, indices 0 to 5 go into
            // playPosition, and index 6 is left to onListcomplete, which resets it to 0.
            @Override
            public void onAudioComplete(int audioposition, int totalaudios) {
                listadapter.setPlayingPos(audioposition);
                listadapter.notifyDataSetChanged();
                ayalistView.setSelection(audioposition);
                ayalistView.requestFocus();


                if ((audioposition + 1) < totalaudios) {
                    System.out.println("total_audio" + totalaudios);

                    playPosition = audioposition;

                }


            }
        });

        audioplayer
                .setOnAudiolistCompeleteListener(new AudioPlayer.OnAudiolistComplete() {

                    // Returns to the stopped state: the screen may sleep, the play icon shows, the
                    // seek bar is at 0 and playPosition is 0, so the next play starts from the
                    // first row.
                    @Override
                    public void onListcomplete() {

                        keepScreenOn(false);
                        PLAYER_STATUS = STOP_STATE;
                        audioplayer.StopPlayer();
                        player_play_btn_icon
                                .setBackgroundResource(R.drawable.play_btn);
                        System.out.println("here_is_a_compelete_code");
                        player_seekbar.setProgress(0);
                        playPosition = 0;
                        System.out.println("on_compelete_list_position" + playPosition);

                        mHandler.removeCallbacks(progressTask);

                    }
                });

    }

    /**
     * Clears the keep-screen-on flag and stops polling, so the seek bar holds its place while
     * paused.
     */
    private void pauseAudio() {
        keepScreenOn(false);
        PLAYER_STATUS = PAUSE_STATE;
        audioplayer.pauseAudio();
        player_play_btn_icon.setBackgroundResource(R.drawable.play_btn);
        mHandler.removeCallbacks(progressTask);
    }

    /**
     * Counterpart of pauseAudio: it asks the player to resume through playPauseAudio, restores the
     * pause icon and restarts polling.
     */
    private void playPauseAudio() {
        keepScreenOn(true);
        PLAYER_STATUS = PLAYING_STATE;
        audioplayer.playPauseAudio();
        player_play_btn_icon.setBackgroundResource(R.drawable.pause_btn);
        UpdatePlayerProgress();
    }

    /**
     * Schedules the first tick 100 ms out; progressTask reposts itself after that, so one call
     * keeps updates running until removeCallbacks.
     */
    private void UpdatePlayerProgress() {

        mHandler.postDelayed(progressTask, 100);

    }

    private Runnable progressTask = new Runnable() {

        public void run() {
            // Skips the update while duration is 0 or less, which also avoids dividing by zero.
            // The multiply is done in long to avoid int overflow: 150000 ms into a 300000 ms track
            // gives 50.
            int duration = audioplayer.getPlayerDuration();
            if (duration > 0)
                player_seekbar.setProgress((int) ((long) audioplayer.getPlayerPosition() * 100 / duration));
            mHandler.postDelayed(this, 100);
        }
    };

    /**
     * The expected file count is the verse count plus one, except for surah 9, which gets no extra
     * file. For example, a surah reporting 7 verses expects 8 files.
     */
    private boolean isAduioPresent() {
        boolean filestatus = false;

        int totalsize = 0;

        if (surah.getSurahID() == 9) {
            totalsize = surah.getSurahAyath();
        } else {
            totalsize = surah.getSurahAyath() + 1;
        }

        if (audioDownloader
                .isSurahAudioPresent(arabiczipurl, surah.getSurahID(),
                        qariinfo.getQariName(), totalsize)) {

            filestatus = true;

        }
        return filestatus;
    }

    /**
     * Unlike isAduioPresent, surah 1 is also exempt from the extra file here. For surah 1
     * reporting 7 verses, the Arabic check expects 8 files and this check expects 7.
     */
    private boolean isAduioTransPresent() {
        boolean filestatus = false;
        int totalsize = 0;
        if (surah.getSurahID() == 1 || surah.getSurahID() == 9) {
            totalsize = surah.getSurahAyath();
        } else {
            totalsize = surah.getSurahAyath() + 1;
        }
        if (audioDownloader.isSurahTranPresent(surah.getSurahID(), totalsize)) {

            filestatus = true;

        }
        return filestatus;
    }

    /**
     * Sets or clears the window flag so the display stays awake only during playback; each start
     * sets it, while pause and list completion clear it.
     */
    private void keepScreenOn(boolean status) {
        if (status) {
            getActivity().getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getActivity().getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void RestPlayer() {

    }


    /**
     * Joins the font directory from DataManager with each verse's font file name by plain
     * concatenation and loads one typeface per verse, in list order.
     */
    private ArrayList<Typeface> getTypeFaces(final int surahno) {
        ArrayList<Typeface> faces = new ArrayList<>();

        String loc = dataManager.getFontFilePath(surahno);

        for (Ayath ayath : ayahlist) {

            Typeface tf = MTextFont.get(loc + ayath.getAyath_fontfile());

            faces.add(tf);

        }

        return faces;
    }
}
