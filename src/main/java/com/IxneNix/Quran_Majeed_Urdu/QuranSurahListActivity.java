package com.IxneNix.Quran_Majeed_Urdu;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.IxneNix.AppDialogs.BookMarkDialog;
import com.IxneNix.AppDialogs.QariSelectionDialog;
import com.IxneNix.AppManager.DataManager;
import com.IxneNix.AppObjects.Ayath;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.BroadCastReciever.BroadCastReciever;
import com.IxneNix.ConnectionUtils.RequestHandler;
import com.IxneNix.ConnectionUtils.UrlSetting;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.Fragments.DropDownFragment;
import com.IxneNix.Fragments.SurahlistFragment;
import com.IxneNix.Fragments.TopBarFragment;
import com.IxneNix.broadcast.RSSPullService;
import com.IxneNix.ratesessions.AppSetting;
import com.IxneNix.ratesessions.SettingDataManger;
import com.IxneNix.zipDownloadingUtils.CompleteQuranDownloader;
import com.IxneNix.zipDownloadingUtils.ZipDownloader;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Receives callbacks from the surah list, top bar and dropdown fragments, so taps, long presses
 * and menu buttons in those fragments all arrive at the methods below.
 */
public class QuranSurahListActivity extends BaseClassActivity implements SurahlistFragment.OnSurahlistClicklistener, TopBarFragment.OnTopBarButtonClickListener, DropDownFragment.OnDropdownButtonclicklistener, SurahlistFragment.OnSurahLongDeleteCLickListner {
    /**
     * Read once in onCreate from SettingDataManger; onResume reads its pen settings.
     */
    private AppSetting appsetting;
    private SettingDataManger datamanager;
    /**
     * Distinct from datamanager above, which is a SettingDataManger: this DataManager holds the
     * selected surah and qari, the bookmarks, the ads-removed flag and the dropdown menu helpers.
     */
    private DataManager dataManager;
    /**
     * Ayah rows stored here decide the path a tap takes: an empty result from getAyahInfo means
     * the text must still be fetched through LoadAyath.
     */
    private SqliteHelper db;
    private FrameLayout dropdown_container;
    /**
     * One instance is used by every download step; each step installs its own completion listener
     * with setOnCompleteDownloading before the work is expected to finish, and its mProgressDialog
     * is the dialog the whole chain shows and finally cancels.
     */
    private ZipDownloader zipDownloader;
    private Bitmap bitmap;
    /**
     * Currently selected surah, set by a tap or a long press; isAduioPresent and
     * isAduioTransPresent read this field rather than a parameter, so it must be assigned first.
     */
    private Surah surah;
    /**
     * Read only in onCreate; picking a new qari relaunches this activity so that the field is
     * refreshed.
     */
    private QariInfo qariinfo;
    private ImageView img;
    /**
     * Interstitial ad unit passed to InterstitialAd.load in loadInterstitial.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    private long minutes_count = 0;
    private AdView adview,exit_adview;
    private ProgressDialog pDialog;
    private RequestHandler httpRequestHandler;
    private boolean load_ayah = false;
    /**
     * Name of the private preferences file that holds the "adlimit" counter used to decide when
     * the rate prompt appears.
     */
    public static final String mypreference = "mypref";
    SharedPreferences sharedpreferences;
    /**
     * Built in onSurahlistclick from UrlSetting key 3, the qari link and the surah's audio link;
     * both the Arabic audio presence check and the Arabic audio download use it.
     */
    private String arabiczipurl;
    private String Base_path;
    ArrayList<Surah> surahInfo_List;
    /**
     * Null until an interstitial finishes loading, and set back to null when loading fails;
     * onResume shows it only when it is non-null.
     */
    private InterstitialAd mInterstitialAd;
    private ConsentInformation consentInformation;
    /**
     * Set once the storage prompt of checkRumTimePermissions is answered, granted or not, so that
     * the consent flow it held back can run.
     */
    private boolean storagePromptAnswered = false;
    /**
     * Created in onCreate by fireBase_registration, registered in onResume and unregistered in
     * onPause, so it listens only while the screen is in the foreground.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    PendingIntent pendingIntent_notification;
    PendingIntent pendingIntent_reminder;

    private static int NOTIFICATION_DELAY_DAYS = 3;
    /**
     * Set by the single-choice list in showDownloadingMsg and reset to false when a new dialog is
     * built and after Yes, so each dialog starts in step with its preselected first item, which is
     * this surah only.
     */
    private boolean full_download = false;
    public CompleteQuranDownloader compdownloader;


    private SharedPreferences pref;
    private View Dropbutton;


    /**
     * 0 means no download is in flight, 1 means a full-Quran download was started and 2 means a
     * single-surah download; a successful step sets it back to 0, and onResume shows the
     * interstitial only while it is 0.
     */
    int check_downlading = 0;
    /**
     * Becomes 1 once the exit banner has loaded; showExitDialog then gives the inner overlay a
     * dimmed background.
     */
    int adviewlimit = 0;


    /**
     * Non-cancelable prompt: OK starts UpdateClass.LoadUpdateData with its base_update data, and
     * Later only shows a second note that the update is also reachable from the dropdown menu.
     */
    public void showUpdateDialog() {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(
                new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
        builder2.setTitle("Update Required");
        builder2.setMessage("Some data or audio files required to update, Press OK button to continue the update process.");
        builder2.setCancelable(false);
        builder2.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        UpdateClass updobj = new UpdateClass(QuranSurahListActivity.this);
                        updobj.LoadUpdateData(updobj.base_update);

                    }
                });
        builder2.setNegativeButton("Later",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        AlertDialog.Builder builder = new AlertDialog.Builder(QuranSurahListActivity.this);
                        builder.setMessage("You can update it later through dropdown menu ")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        dialog.cancel();

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
        AlertDialog alert = builder2.create();
        alert.show();
    }

    /**
     * Loading is asynchronous, so mInterstitialAd stays null until onAdLoaded runs; a failed load
     * leaves it null and only logs the message.
     */
    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,AD_UNIT_ID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {

                        QuranSurahListActivity.this.mInterstitialAd = interstitialAd;
                        Log.i("TAG", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("TAG", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }


    /**
     * Action used for every BroadCastReciever registration and sendBroadcast call made when a
     * download step ends, whether it succeeds or fails.
     */
    public static final String BROADCAST =
            "com.Imaginationtoinnovation.HolyQuranUrdu.android.action.broadcast";

    /**
     * Order matters: the screen is inflated into mDrawer before any findViewById, and the
     * managers, database and downloaders are created before the top bar listener and the ads are
     * wired.
     */
    @Override
    public void onCreate(Bundle savedinstancestate) {
        super.onCreate(savedinstancestate);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rootView = inflater.inflate(R.layout.screen_surahlist, null, false);
        // mDrawer comes from BaseClassActivity; adding at index 0 makes this screen the drawer's
        // first child, ahead of the other children already in it.
        mDrawer.addView(rootView, 0);
        // Runs before the managers exist; it either requests storage permission or starts the
        // consent flow, never both in one call: onRequestPermissionsResult starts the consent flow
        // once the prompt is answered.
        checkRumTimePermissions();


        datamanager = new SettingDataManger(QuranSurahListActivity.this);
        dataManager = new DataManager(QuranSurahListActivity.this);
        appsetting = datamanager.getAppSetting();


        db = new SqliteHelper(QuranSurahListActivity.this);

        sharedpreferences = getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);


        fireBase_registration();
        startService(new Intent(this, RSSPullService.class));
        // The update info is read here only for the two log lines that follow.
        ArrayList updateInfo = db.getupdateInfo();
        System.out.println("size of update array=" + updateInfo.size());
        System.out.println("update_value-->" + dataManager.getupdatenumber());

        pref = PreferenceManager.getDefaultSharedPreferences(this);

        surahInfo_List = db.getSurahInfo();
        // The update prompt appears once per "showDialog" flag, because the flag is cleared right
        // after the dialog is shown.
        if (dataManager.getLoaded().equalsIgnoreCase("showDialog")) {
            showUpdateDialog();
            dataManager.setLoaded("");
        }

        // The same relative path is tried under external storage when it is mounted, otherwise
        // under the cache directory; the result of delete is ignored.
        if (isSdAvailable()) {
            File filee = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.AlQuranIS/ghamdi/SurahAt-Tauba/009000.mp3");
            // Delete the leftover 009000.mp3 file if it exists
            if (filee.exists()) {
                filee.delete();
            }
        } else {
            File filee = new File(getApplicationContext().getCacheDir().getAbsolutePath() + "/.AlQuranIS/ghamdi/SurahAt-Tauba/009000.mp3");
            // Delete the leftover 009000.mp3 file if it exists
            if (filee.exists()) {
                filee.delete();
            }

        }


        zipDownloader = new ZipDownloader(QuranSurahListActivity.this);
        httpRequestHandler = new RequestHandler(QuranSurahListActivity.this);

        qariinfo = dataManager.getQariInfo();
        compdownloader = new CompleteQuranDownloader(QuranSurahListActivity.this);

        dropdown_container = (FrameLayout) findViewById(R.id.dropDown_frag_fram);

        // The fragment must exist in screen_surahlist under topbar_frag; this activity becomes its
        // button listener.
        TopBarFragment fragment = (TopBarFragment) getSupportFragmentManager().findFragmentById(R.id.topbar_frag);
        fragment.setOnTopbarButtonClicklistener(QuranSurahListActivity.this);
        adview = (AdView) findViewById(R.id.adview);
        exit_adview = (AdView) findViewById(R.id.adview_exit_banner);
         // The interstitial load starts first, so it has the most time to finish before a later
         // onResume looks for it; the banners follow in ShowAds.
         loadInterstitial();
        ShowAds();

        // The rate prompt shows only when "adlimit" is exactly 4: Rate and Never store 5 and Later
        // stores 0, so after Rate or Never this check stays false unless the value is set back to
        // 4.
        if (sharedpreferences.getInt("adlimit", 0) == 4) {
            showRateDailog();
        }
    }

    /**
     * On API 23 and above, missing storage permission is requested with request code 45; when it
     * is already granted, or the prompt has been answered, the consent update runs, and below API
     * 23 neither happens.
     */
    public void checkRumTimePermissions() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!storagePromptAnswered && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        45);
            } else {
                // Set tag for under age of consent. false means users are not under age
                // of consent.
                ConsentRequestParameters params = new ConsentRequestParameters
                        .Builder()
                        .setTagForUnderAgeOfConsent(false)
                        .build();

                // The consent form is loaded and shown only when the SDK reports one is required;
                // both the request and the form report errors only to the log.
                consentInformation = UserMessagingPlatform.getConsentInformation(this);
                consentInformation.requestConsentInfoUpdate(
                        this,
                        params,
                        () -> {
                            UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, loadAndShowError -> {

                                // Consent has been gathered.
                                if (loadAndShowError != null) {
                                    Log.w("TAG", String.format("%s: %s", loadAndShowError.getErrorCode(), loadAndShowError.getMessage()));
                                }

                            });
                        },
                        requestConsentError -> {
                            // Consent gathering failed.
                            Log.w("TAG", String.format("%s: %s", requestConsentError.getErrorCode(), requestConsentError.getMessage()));
                        });
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 45) {
            storagePromptAnswered = true;
            checkRumTimePermissions();
        }
    }

    /**
     * Not cancelable, so one of the three buttons must be chosen; each writes "adlimit" with
     * commit, which writes synchronously before the dialog closes.
     */
    public void showRateDailog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(
                QuranSurahListActivity.this);
        builder.setTitle("Rate App");
        builder.setMessage("اگر آپ کو ہماری یہ کاوش پسند آئے تو پلے سٹور پر اس ایپ کو ریٹ کر کے اپنی رائے کا اظہار کریں، شکریہ");
        builder.setCancelable(false);
        builder.setPositiveButton("Rate", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Opens this app's store page, with a web fallback inside getGooglePlayStoreUrl.
                getGooglePlayStoreUrl();
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putInt("adlimit", 5);
                editor.commit();
            }
        });
        builder.setNeutralButton("Never", new
                DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putInt("adlimit", 5);
                        editor.commit();
                    }
                });

        builder.setNegativeButton("Later", new
                DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putInt("adlimit", 0);
                        editor.commit();
                    }
                });
        builder.create().show();
    }

    /**
     * Only builds the receiver; registering is left to onResume, so this must run in onCreate
     * before the first resume. The receiver handles the two local actions by printing to the
     * console.
     */
    public void fireBase_registration() {
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    System.out.println("DEVCHECKregistration complete");
                } else if (intent.getAction().equals("pushNotification")) {
                    System.out.println("DEVCHECKmessage comes");
                }
            }
        };

    }

    /**
     * Registration here is paired with unregisterReceiver in onPause, which removes both filters
     * at once because LocalBroadcastManager drops every registration of that receiver.
     */
    @Override
    protected void onResume() {
        super.onResume();
        dataManager.getSurahpos();


        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));


        // On every resume with no download in flight and ads not removed, the loaded interstitial
        // is shown whenever one is available.
        if (check_downlading == 0) {
            if (!dataManager.isAdsRemoved()) {

                if (mInterstitialAd != null) {
                    mInterstitialAd.show(QuranSurahListActivity.this);
                }
            }
        }

        if (appsetting.getPenshowornot().equalsIgnoreCase("show")) {
            if (!appsetting.getPenQOBJ().equalsIgnoreCase("0")) {
            }
        }
    }

    /**
     * One AdRequest serves both banners; the exit banner's listener sets adviewlimit so the exit
     * overlay knows its banner is filled.
     */
    private void ShowAds() {
        if (!dataManager.isAdsRemoved()) {
            AdRequest ad = new AdRequest.Builder().build();

            adview.loadAd(ad);
            exit_adview.loadAd(ad);
            exit_adview.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adviewlimit = 1;
                }
            });
        }
    }


    /**
     * Decision: without storage permission the settings prompt appears; with it, the ayah screen
     * opens only when the font, Arabic audio and translation audio are present and the database
     * has ayah rows; otherwise a network check leads to the download choice or to the connection
     * alert. Example: fonts and both audios present but no ayah rows, online, gives
     * showDownloadingMsg.
     */
    @Override
    public void onSurahlistclick(Surah surahobj, int position) {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            surah = surahobj;
            // Must be set before isAduioPresent, which passes this URL to the presence check.
            arabiczipurl = UrlSetting.getUrl(getApplicationContext(), UrlSetting.ARABIC_AUDIO_LINK) + qariinfo.getQariLink() + "/" + surah.getAudiodatalink();

            if (zipDownloader.isFontPresent(surah.getSurahID(), surah.getFontfiles())) {
                boolean avaliable = isAduioPresent();
                boolean transpresent = isAduioTransPresent();
                if (avaliable && transpresent) {

                    ArrayList<Ayath> data = db.getAyahInfo(surah.getSurahID());

                    if (!data.isEmpty()) {
                        // The selected surah is stored in DataManager before ChangActivity,
                        // because the intent carries only the ayah number.
                        dataManager.setSurah(surah);
                        ChangActivity();

                    } else {
                        if (isNetworkAvailable()) {
                            showDownloadingMsg(surah, position);
                        } else {
                            showAlertDialog(QuranSurahListActivity.this, "Network Connection Problem",
                                    "Problem with Internet Connection please Retry...");
                        }
                    }
                } else {
                    if (isNetworkAvailable()) {
                        showDownloadingMsg(surah, position);
                    } else {
                        showAlertDialog(QuranSurahListActivity.this, "Network Connection Problem",
                                "Problem with Internet Connection please Retry...");
                    }
                }
            } else {
                if (isNetworkAvailable()) {
                    showDownloadingMsg(surah, position);
                } else {
                    showAlertDialog(QuranSurahListActivity.this, "Network Connection Problem",
                            "Problem with Internet Connection please Retry...");
                }
            }
        } else {
            Showpermissiondialog();
        }

    }

    /**
     * Relies on the older NetworkInfo API; a null active network counts as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        if (isConnected) {
            return true;
        } else {

            return false;
        }
    }

    /**
     * Reads the surah and arabiczipurl fields through isAduioPresent and isAduioTransPresent, not
     * the parameter, so those fields must already refer to the same surah. It opens the ayah
     * screen only when ayah rows exist and the combined font and audio test passes.
     */
    public void click_working(Surah surah, int position) {
        ArrayList<Ayath> data = db.getAyahInfo(surah.getSurahID());

        if (!data.isEmpty()) {

            if (zipDownloader.isFontPresent(surah.getSurahID(), surah.getFontfiles())||!isAduioPresent() || !isAduioTransPresent()) {

                dataManager.setSurah(surah);
                ChangActivity();

            }

        }
    }


    /**
     * The Setting button opens this package's app details screen, where storage permission can be
     * granted by hand.
     */
    public void Showpermissiondialog() {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(
                new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
        builder2.setTitle("Permission Required");
        builder2.setMessage("You must have to allow this permission to download Audios. To Allow this Permission press Setting Button then Permissions and then Turn on Storage Permission.");
        builder2.setPositiveButton("Setting", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                dialog.dismiss();
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        builder2.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                dialog.dismiss();
            }
        });
        builder2.show();

    }

    /**
     * The Retry button opens the system Wi-Fi settings; it does not repeat the failed request.
     */
    public void showAlertDialog(Context context, String title, String message) {

        AlertDialog.Builder builder2 = new AlertDialog.Builder(
                new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
        builder2.setTitle(title);
        builder2.setMessage(message);
        builder2.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });
        builder2.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                dialog.dismiss();
            }
        });
        builder2.show();

    }

    //For actionbar
    @Override
    public void onBookmarkclick() {
        // An empty bookmark list shows a toast instead of an empty dialog.
        if (!dataManager.getBookMarkList().isEmpty()) {
            BookMarkDialog dialog = new BookMarkDialog(QuranSurahListActivity.this);
            dialog.show();
        } else {
            Toast.makeText(QuranSurahListActivity.this, "Bookmark list is empty.", Toast.LENGTH_LONG).show();
        }


    }

    @Override
    public void onQariclick() {

        // After a qari is picked it is stored and this activity is started again with
        // FLAG_ACTIVITY_CLEAR_TOP; relaunching is what refreshes qariinfo and arabiczipurl, which
        // are otherwise read only in onCreate and on a tap.
        final QariSelectionDialog qariselectiondialog = new QariSelectionDialog(QuranSurahListActivity.this, "notshow");

        qariselectiondialog.setOnqarilistclicklistener(new QariSelectionDialog.OnqariListclickListener() {

            @Override
            public void onqarilistclick(QariInfo qariobj) {
                qariselectiondialog.cancel();
                qariselectiondialog.dismiss();
                dataManager.storeQariInfo(qariobj);
                Intent intent = new Intent(QuranSurahListActivity.this, QuranSurahListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });
        qariselectiondialog.show();

    }

    @Override
    public void onMoreclick() {
        // Toggles the side drawer from the top bar button.
        if (mDrawer.isDrawerOpen(Gravity.START)) {
            mDrawer.closeDrawer(Gravity.LEFT);
        } else {
            mDrawer.openDrawer(Gravity.LEFT);
        }
    }

    @Override
    protected void onPause() {
        // Hides the dropdown so it is not left open on return, and unregisters the receiver
        // registered in onResume.
        super.onPause();

        dataManager.HideMenu(dropdown_container);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);


    }


    // Exit dialog in case when main page appear
    @SuppressWarnings("deprecation")
    @Override
    public boolean onKeyDown(int keyCodeParam, KeyEvent event) {

        // The key code is read from the event rather than from the parameter. Menu and Back are
        // consumed here; every other key, volume among them, goes on to the default handling.
        int keyCode = event.getKeyCode();

        switch (keyCode) {

            case KeyEvent.KEYCODE_MENU:
                dataManager.showHideMenu(dropdown_container);
                break;
            case KeyEvent.KEYCODE_BACK:
                // Back first closes an open drawer; only with the drawer closed does it toggle the
                // exit overlay.
                if (mDrawer.isDrawerOpen(Gravity.START)) {
                    mDrawer.closeDrawer(Gravity.LEFT);
                } else {
                    showExitDialog();
                }
                break;
            default:
                return super.onKeyDown(keyCodeParam, event);
        }
        return true;
    }

    /**
     * Toggles the exit overlay between visible and gone, and attaches fresh button listeners on
     * every call; Cancel hides the overlay and Exit finishes this activity.
     */
    private void showExitDialog() {
        final LinearLayout backpress_layout = (LinearLayout) this.findViewById(R.id.backpress_linear);
        LinearLayout innlayout = (LinearLayout) this.findViewById(R.id.innerback);
        if (adviewlimit == 1) {

            // The dimmed background is used only when the exit banner has loaded, which is when
            // adviewlimit is 1.
            innlayout.setBackgroundResource(R.color.colorDim);
        }
        // A clickable overlay consumes touches, so taps on it do not reach the surah list
        // underneath.
        backpress_layout.setClickable(true);
        if (backpress_layout.getVisibility() == View.GONE) {
            backpress_layout.setVisibility(View.VISIBLE);
        } else {
            backpress_layout.setVisibility(View.GONE);
        }
        Button exit_btn = (Button) this.findViewById(R.id.exit_btn);
        Button more_btn = (Button) this.findViewById(R.id.more_btn);
        Button cancel_btn = (Button) this.findViewById(R.id.cancel_btn);

        exit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuranSurahListActivity.this.finish();


            }
        });

        more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a store search for the publisher's other apps.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://search?q=pub:\"Sample+Publisher\""));
                startActivity(intent);
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backpress_layout.setVisibility(View.GONE);

            }
        });

    }


    /**
     * Opens the ayah list at ayah "0", passed as a string; the surah itself comes from
     * DataManager, so setSurah must be called before this.
     */
    private void ChangActivity() {
        Intent intent = new Intent(this, AyathListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ayah_no", "0");
        startActivity(intent);
    }


    @Override
    public void onSettingClick() {
        Intent intent = new Intent(this, SettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onfblikeClick() {

    }

    /**
     * The update button only toggles the dropdown menu, the same as the Menu key.
     */
    @Override
    public void onupdateClick() {
        dataManager.showHideMenu(dropdown_container);
    }

    @Override
    public void onmoreappClick() {

    }

    @Override
    public void onratesClick() {

    }


    private class LoadImage extends AsyncTask<String, String, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(QuranSurahListActivity.this);
            pDialog.setMessage("Loading ...");

        }

        @Override
        protected Bitmap doInBackground(String... args) {
            try {
                bitmap = BitmapFactory.decodeStream((InputStream) new URL(args[0]).getContent());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap image) {

            if (image != null) {
                pDialog.dismiss();

            } else {
                pDialog.dismiss();

            }
        }

    }

    /**
     * Posts the surah id and the table name to UrlSetting key 1 with the handler's own progress
     * display turned off, since ZipDownloader's dialog already shows progress.
     */
    private void LoadAyath(final Surah surah, final int position) {

        httpRequestHandler.setProgressEnable(false);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sid", Integer.toString(surah.getSurahID())));
        params.add(new BasicNameValuePair("db_table", "quranurdutrans"));

        httpRequestHandler.RequestServer(UrlSetting.getUrl(QuranSurahListActivity.this, UrlSetting.AYAH_LINK), params);

        httpRequestHandler.setOnserverResponseHandler(new RequestHandler.OnserverResponseHandler() {
            @Override
            public void onResponseSuccess(String response) {
                try {
                    System.out.println("hoa q nai abi tak na yar" + response);
                    JSONObject jsobject = new JSONObject(response);
                    // The response must be a JSON object whose "data" field holds the ayah array;
                    // a parse failure shows the connection alert and closes the download dialog.
                    String array = jsobject.getString("data");
                    final ArrayList<Ayath> ayath_list = dataManager.parseAyathJson(array);
                    if (ayath_list != null) {

                        // Rows are inserted only if the table is still empty for this surah; when
                        // rows already exist, the download dialog is closed and the ayah screen
                        // opens directly.
                        if (db.getAyahInfo(surah.getSurahID()).isEmpty()) {
                            if (zipDownloader != null) {
                                // A dismissed progress dialog means the download was abandoned: no
                                // task runs and the chain stops here. Otherwise progress moves to
                                // 5 and DataAddingTask inserts the rows and continues with audio.
                                if (zipDownloader.isDialongShowing()) {

                                    zipDownloader.progressBar.setProgress(5);
                                    new DataAddingTask(ayath_list, surah, position).execute();
                                } else {
                                    System.out.println("DailogShowing false");

                                    new DataAddingTask(ayath_list, surah, position).cancel(true);
                                }
                            }
                        } else {
                            if (zipDownloader.mProgressDialog.isShowing()) {
                                zipDownloader.mProgressDialog.cancel();
                            }
                            dataManager.setSurah(surah);
                            ChangActivity();
                        }

                    } else {
                        showAlertDialog(QuranSurahListActivity.this, "Network Connection Problem",
                                "Problem with Internet Connection please Retry...");
                    }
                } catch (Exception e) {
                    showAlertDialog(QuranSurahListActivity.this, "Network Connection Problem",
                            "Problem with Internet Connection please Retry...");
                    zipDownloader.mProgressDialog.cancel();
                }
            }

            @Override
            public void onResponseError(String erorr) {
                // A failed request shows the connection alert and closes the download progress
                // dialog.
                showAlertDialog(QuranSurahListActivity.this, "Network Connection Problem",
                        "Problem with Internet Connection please Retry...");
                zipDownloader.mProgressDialog.cancel();
            }
        });
    }

    /**
     * Choosing the second item and Yes starts the full-Quran downloader with this surah. The first
     * item shows the progress dialog and starts with LoadAyath when no ayah rows exist, or goes
     * straight to downloadArabicAudio when they do.
     */
    private void showDownloadingMsg(final Surah surah, final int position) {


        final CharSequence[] items = {"Download this Surah", "Download Full Quran "};
        full_download = false;

        AlertDialog.Builder builder2 = new AlertDialog.Builder(
                new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
        builder2.setTitle("Download Required");

        builder2.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {

                    full_download = false;
                }
                if (which == 1) {
                    full_download = true;
                }

            }
        });
        builder2.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (full_download) {
                    // Full download sets check_downlading to 1, which keeps onResume from showing
                    // the interstitial while it runs.
                    check_downlading = 1;
                    QuranSurahListActivity.this.compdownloader.StartDownloading(surah);
                } else if (!full_download) {
                    check_downlading = 2;

                    zipDownloader.setProgressDialogMsg("Please wait data for " + surah.getSurahNameEng() + " downlaoding is in progress");
                    zipDownloader.showProgressDialog(zipDownloader.progressMsg, true, 2);

                    if (db.getAyahInfo(surah.getSurahID()).isEmpty()) {
                        LoadAyath(surah, position);
                    } else {
                        downloadArabicAudio(surah, position);
                    }
                }
                // Reset so the next dialog, whose first item is preselected, starts as a
                // single-surah download.
                full_download = false;

            }


        })
                // Set the action buttons
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                        dialog.dismiss();
                    }
                });

        builder2.show();

    }

    /**
     * Last step of the chain. The fonts come from UrlSetting key 6 plus the audio link; when they
     * are already present the dialog is closed and the ayah screen opens at once.
     */
    private void downloadFonts(final Surah surah) {
        String zipUrl = UrlSetting.getUrl(QuranSurahListActivity.this, UrlSetting.QURAN_FONT_BASE_LINK) +
                surah.getAudiodatalink();

        if (!zipDownloader.isFontPresent(surah.getSurahID(), surah.getFontfiles())) {

            zipDownloader.setProgressDialogMsg("Please wait data for " + surah.getSurahNameEng() + " downlaoding is in progress");
            zipDownloader.StartFontDownloading(zipUrl, surah.getSurahID(), false, false, true, false, 2);

            zipDownloader.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading() {
                @Override
                public void onError(String erorr) {

                    showAlertDialog(QuranSurahListActivity.this, "Network Connection Problem",
                            "Problem with Internet Connection please Retry...");
                    // A fresh BroadCastReciever is registered for BROADCAST just before sending,
                    // so that receiver hears this broadcast and then unregisters itself; the same
                    // pattern repeats in every success and error branch below.
                    BroadCastReciever mReceiver = new BroadCastReciever(getApplicationContext());
                    registerReceiver(mReceiver.mHandleMessageReceiver,
                            new IntentFilter(BROADCAST));
                    Intent broadcastIntent = new Intent(BROADCAST);
                    sendBroadcast(broadcastIntent);
                    Show_Notification("Connection Error", surah.getSurahNameEng() + " Intrupted while downloading");
                    zipDownloader.mProgressDialog.cancel();
                }

                @Override
                public void onCompleteSuccessfuly() {
                    // Success clears check_downlading so the next resume may show the interstitial
                    // again.
                    check_downlading = 0;
                    BroadCastReciever mReceiver = new BroadCastReciever(getApplicationContext());
                    registerReceiver(mReceiver.mHandleMessageReceiver,
                            new IntentFilter(BROADCAST));
                    Intent broadcastIntent = new Intent(BROADCAST);
                    sendBroadcast(broadcastIntent);
                    Show_Notification(qariinfo.getQariName() + " Audio", surah.getSurahNameEng() + " downloaded Successfully");
                    if (zipDownloader.mProgressDialog.isShowing()) {
                        zipDownloader.mProgressDialog.cancel();
                    }
                    dataManager.setSurah(surah);
                    ChangActivity();
                }
            });
        } else {

            if (zipDownloader.mProgressDialog.isShowing()) {
                zipDownloader.mProgressDialog.cancel();
            }
            dataManager.setSurah(surah);
            ChangActivity();
            System.out.println("yaha ha");

        }
    }

    /**
     * Expected file count: surah ID 1 uses its ayah count and every other surah uses count plus
     * one. If getSurahAyath returns 7 for ID 1 the check expects 7 files; for ID 2 with 286 it
     * expects 287.
     */
    private void downloadArabicAudio(final Surah surah, final int position) {

        // This URL, from key 4, is handed on to downloadTrans; the Arabic audio itself is fetched
        // from arabiczipurl, which was set on the tap.
        String zipUrl = UrlSetting.getUrl(getApplicationContext(), UrlSetting.AUDIO_TRANS_LINK) +
                surah.getAudiodatalink();
        final int ayahnum;
        if (surah.getSurahID() == 1) {

            ayahnum = surah.getSurahAyath();
        } else {

            ayahnum = surah.getSurahAyath() + 1;
        }
        // When the Arabic audio is already present, the chain skips straight to downloadTrans,
        // which in turn skips to fonts when the translation is present.
        if (!zipDownloader.isSurahAudioPresent(arabiczipurl, surah.getSurahID(), qariinfo.getQariName(), ayahnum)) {
            System.out.println("ni mili yaraaaaaa");
            load_ayah = true;
            zipDownloader.setProgressDialogMsg("Please wait data for " + surah.getSurahNameEng() + " downlaoding is in progress");
            zipDownloader.StartDownloading(arabiczipurl, surah.getSurahID(), qariinfo.getQariName(), false, true, false, false, true, 2);

            zipDownloader.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading() {
                @Override
                public void onError(String erorr) {
                    showAlertDialog(QuranSurahListActivity.this, "Network Connection Problem",
                            "Problem with Internet Connection please Retry...");
                    BroadCastReciever mReceiver = new BroadCastReciever(getApplicationContext());
                    registerReceiver(mReceiver.mHandleMessageReceiver,
                            new IntentFilter(BROADCAST));
                    Intent broadcastIntent = new Intent(BROADCAST);
                    sendBroadcast(broadcastIntent);
                    Show_Notification("Connection Error", surah.getSurahNameEng() + " Intrupted while downloading");
                    zipDownloader.mProgressDialog.cancel();
                }

                @Override
                public void onCompleteSuccessfuly() {
                    check_downlading = 0;

                    // After the Arabic audio, the next missing piece is fetched: translation
                    // first, then fonts. Only when both are present does this listener notify and
                    // open the ayah screen.
                    if (!zipDownloader.isSurahTranPresent(surah.getSurahID(), ayahnum)) {
                        downloadTrans(surah, zipUrl, position);
                    } else if (!zipDownloader.isFontPresent(surah.getSurahID(), surah.getFontfiles())) {
                        downloadFonts(surah);
                    } else {
                        BroadCastReciever mReceiver = new BroadCastReciever(getApplicationContext());
                        registerReceiver(mReceiver.mHandleMessageReceiver,
                                new IntentFilter(BROADCAST));
                        Intent broadcastIntent = new Intent(BROADCAST);
                        sendBroadcast(broadcastIntent);
                        Show_Notification(qariinfo.getQariName() + " Audio", surah.getSurahNameEng() + " downloaded Successfully");
                        if (zipDownloader.mProgressDialog.isShowing()) {
                            zipDownloader.mProgressDialog.cancel();
                        }
                        dataManager.setSurah(surah);
                        ChangActivity();

                    }
                }
            });
        } else {
            downloadTrans(surah, zipUrl, position);
        }
    }

    /**
     * Uses the same file-count rule as downloadArabicAudio: ID 1 uses the ayah count and every
     * other surah uses count plus one.
     */
    private void downloadTrans(final Surah surah, String zipUrl, final int position) {
        System.out.println("downloadtrans");
        int ayahnum = 0;
        if (surah.getSurahID() == 1) {

            ayahnum = surah.getSurahAyath();
        } else {

            ayahnum = surah.getSurahAyath() + 1;
        }

        if (!zipDownloader.isSurahTranPresent(surah.getSurahID(), ayahnum)) {

            zipDownloader.setProgressDialogMsg("Please wait data for " + surah.getSurahNameEng() + " downlaoding is in progress");
            // The boolean flags passed here differ from the Arabic audio call, so that
            // ZipDownloader treats the zip as translation data.
            zipDownloader.StartDownloading(zipUrl, surah.getSurahID(), qariinfo.getQariName(), true, false, true, false, true, 2);

            zipDownloader.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading() {
                @Override
                public void onError(String erorr) {
                    showAlertDialog(QuranSurahListActivity.this, "Network Connection Problem",
                            "Problem with Internet Connection please Retry...");
                    BroadCastReciever mReceiver = new BroadCastReciever(getApplicationContext());
                    registerReceiver(mReceiver.mHandleMessageReceiver,
                            new IntentFilter(BROADCAST));
                    Intent broadcastIntent = new Intent(BROADCAST);
                    sendBroadcast(broadcastIntent);
                    Show_Notification("Connection Error", surah.getSurahNameEng() + " Intrupted while downloading");
                    zipDownloader.mProgressDialog.cancel();
                }

                @Override
                public void onCompleteSuccessfuly() {
                    check_downlading = 0;
                    // Fonts are the only remaining piece after the translation, so success either
                    // hands over to downloadFonts or finishes the chain here.
                    if (!zipDownloader.isFontPresent(surah.getSurahID(), surah.getFontfiles())) {
                        downloadFonts(surah);
                    } else {
                        BroadCastReciever mReceiver = new BroadCastReciever(getApplicationContext());
                        registerReceiver(mReceiver.mHandleMessageReceiver,
                                new IntentFilter(BROADCAST));
                        Intent broadcastIntent = new Intent(BROADCAST);
                        sendBroadcast(broadcastIntent);
                        Show_Notification(qariinfo.getQariName() + " Audio", surah.getSurahNameEng() + " downloaded Successfully");
                        if (zipDownloader.mProgressDialog.isShowing()) {
                            zipDownloader.mProgressDialog.cancel();
                        }
                        dataManager.setSurah(surah);
                        ChangActivity();

                    }
                }
            });
        } else {
            downloadFonts(surah);
        }
    }

    /**
     * Reads the surah and arabiczipurl fields. Surah 9 expects exactly its ayah count and every
     * other surah count plus one: 129 ayat for ID 9 gives 129, and 286 for ID 2 gives 287.
     */
    private boolean isAduioPresent() {

        int ayahnum = 0;
        if (surah.getSurahID() == 9) {
            ayahnum = surah.getSurahAyath();
        } else {

            ayahnum = surah.getSurahAyath() + 1;
        }
        System.out.println("surahidisequal==" + surah.getSurahID());


        if (zipDownloader.isSurahAudioPresent(arabiczipurl, surah.getSurahID(), qariinfo.getQariName(), ayahnum)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Surahs 1 and 9 expect exactly their ayah count and every other surah count plus one; for
     * example 7 for ID 1 stays 7, while 286 for ID 2 becomes 287.
     */
    private boolean isAduioTransPresent() {
        int ayahnum = 0;
        if ((surah.getSurahID() == 1) || (surah.getSurahID() == 9)) {

            ayahnum = surah.getSurahAyath();
        } else {

            ayahnum = surah.getSurahAyath() + 1;
        }
        if (zipDownloader.isSurahTranPresent(surah.getSurahID(), ayahnum)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only MEDIA_MOUNTED counts, so storage mounted read-only or absent returns false.
     */
    private boolean isSdAvailable() {

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            return true;
        } else {

            return false;
        }

    }

    /**
     * Every notification uses id 0, so each new one replaces the previous. Tapping it returns to
     * this activity with CLEAR_TOP and SINGLE_TOP, and FLAG_IMMUTABLE is required for
     * PendingIntents on API 31 and above.
     */
    public void Show_Notification(String title, String end_text) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        long when = System.currentTimeMillis();

        Intent intent = new Intent(this, QuranSurahListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingintent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder = new Notification.Builder(this);
        // From Android 8 on, a notification without a channel is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel("downloads", "Downloads", NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId("downloads");
        }

        builder.setSmallIcon(R.drawable.appicon)
                .setContentTitle(title)
                .setWhen(when)
                .setSubText(end_text)
                .setContentIntent(pendingintent);


        Notification notification;

        // getNotification is the older name for build; auto-cancel removes the notification when
        // tapped, and the default vibration is added.
        notification = builder.getNotification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        mNotificationManager.notify(0, notification);

    }

    @Override
    public void OnSurahLongCLick(Surah surahobj, int pos) {

        // Stores the pressed surah in the field because the presence checks used before deleting
        // read it from there.
        surah = surahobj;

        deletSurahAudio(QuranSurahListActivity.this, surah);
    }


    /**
     * Depth-first: the contents are deleted before their directory, since File.delete cannot
     * remove a directory that is not empty. It returns false only when the path does not exist,
     * and failures of individual deletes are ignored.
     */
    public boolean deleteDirectory(File path) {
        if (path.exists()) {
            File files[] = path.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
            path.delete();
        } else {
            return false;
        }
        return true;
    }

    /**
     * The positive button is labelled Cancel and the negative one Delete. Deletion happens only
     * when the fonts, Arabic audio and translation audio are all present; otherwise a toast
     * reports that the audio is missing.
     */
    private void deletSurahAudio(final Context mContext, final Surah surah) {

        AlertDialog.Builder builder2 = new AlertDialog.Builder(
                new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
        builder2.setTitle("Delete " + surah.getSurahNameEng());
        builder2.setIcon(R.drawable.appicon);
        builder2.setMessage("Do you want to delete audio of " + surah.getSurahNameEng() + "?")
                .setCancelable(false)
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                        dialog.cancel();

                        if (zipDownloader.isFontPresent(surah.getSurahID(), surah.getFontfiles()) && isAduioPresent() && isAduioTransPresent()) {
                            if (isSdAvailable()) {
                                Base_path = mContext.getExternalFilesDir(null) + "/.AlQuranIS/";
                            } else {
                                Base_path = mContext.getExternalFilesDir(null) + "/.AlQuranIS/";
                            }

                            // The path becomes <external files dir>/.AlQuranIS/<surah id>/<qari
                            // name>/ with every space in the whole path removed; for example ID 2
                            // and qari "Qari One" end in ".AlQuranIS/2/QariOne/".
                            Base_path = Base_path + surah.getSurahID() + "/" + qariinfo.getQariName() + "/";
                            Base_path = Base_path.replaceAll(" ", "");
                            File f = new File(Base_path);
                            if (deleteDirectory(f)) {
                                if (db.getSurahBoolean(surah.getSurahID())) {
                                }
                            }

                        } else {
                            Toast.makeText(QuranSurahListActivity.this, "Audio Files not present", Toast.LENGTH_LONG).show();
                        }

                    }
                });
        AlertDialog alert = builder2.create();
        alert.show();
    }

    /**
     * Tries the market: scheme first and falls back to the Play Store web page when no app handles
     * it, which raises ActivityNotFoundException.
     */
    private void getGooglePlayStoreUrl() {
        String appPackageName = this.getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)
                    )
            );
        }
    }

    /**
     * Inserts the downloaded ayah list off the main thread, then continues the chain with
     * downloadArabicAudio on the main thread.
     */
    private class DataAddingTask extends AsyncTask<String, Void, String> //String indicate reuslt return from doInBackgorud
    {
        ArrayList<Ayath> ayath_list;

        Surah surahObj;
        int position;

        public DataAddingTask(ArrayList<Ayath> ayath_list, Surah surahObj, int position) {
            this.ayath_list = ayath_list;
            this.surahObj = surahObj;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected String doInBackground(String... params) {
            // Rows are written only while the download dialog is still showing, so a closed dialog
            // skips the insert; progress then moves from 5 to 10.
            if (zipDownloader.mProgressDialog.isShowing()) {
                db.add_Ayah_Info(surah.getSurahID(), ayath_list);
                zipDownloader.progressBar.setProgress(10);
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread whether or not the insert happened, and passes the
            // activity's current surah field on to the audio step.
            downloadArabicAudio(surah, position);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }

}
