/*
 * A startup screen that ensures the database holds qari and surah lists before switching to
 * QuranSurahListActivity. onCreate increments an "adlimit" counter in "mypref" and sets the
 * PenQOBJ setting to "1" if the stored date is today, otherwise "0". When either list already
 * exists, it posts the delayed switch; when both are empty it downloads them. The download chains
 * two RequestHandler calls: the qari list, then the surah index only if no surahs are stored. Each
 * error dialog offers Retry, which restarts the qari download, and Cancel, which finishes the
 * activity.
 */
package com.IxneNix.Quran_Majeed_Urdu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.IxneNix.AppManager.DataManager;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.ConnectionUtils.RequestHandler;
import com.IxneNix.ConnectionUtils.ServiceHandler;
import com.IxneNix.ConnectionUtils.UrlSetting;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.ratesessions.AppSetting;
import com.IxneNix.ratesessions.SettingDataManger;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends Activity implements View.OnClickListener {
	/**
	 * Delay in milliseconds before switching screens, so one second.
	 */
	private static final int DELAYTIME = 1000;

	public String imagepaths;
	public String ad_link;
	public String title;
	private ImageView tempadlayout;
	private SettingDataManger datamanager;
	public String appimage;
	private static String SKU = "remove_ads";

	public static final String mypreference = "mypref";
	SharedPreferences sharedpreferences;

	private ImageView splashImage;
	private Handler mHandler;
	private Button fb_btn;
	/**
	 * Posted with DELAYTIME from several places. onBackPressed removes it so a pending post cannot
	 * open the list after leaving.
	 */
	private Runnable run = new Runnable() {

		@Override
		public void run() {
			ChangeActivity();

		}
	};
	private ServiceHandler servicehandler;
	private static String urlsetting2 = "http://apps.example/admin/our_other_apps/our_other_apps_process.php";

	private RequestHandler requestHandler;
	private ArrayList<Surah> surah_list;
	private ArrayList<QariInfo> qariinfo_list;

	private DataManager dataManager;
	SqliteHelper db;
	private AlertDialog dailog;

	/**
	 * On success it parses the surah JSON, clears DataManager's preferences, saves the surahs,
	 * closes the progress dialog and schedules the switch. It relies on dailog, which LoadQariList
	 * creates before this request can start.
	 */
	RequestHandler.OnserverResponseHandler mResponseHandler = new RequestHandler.OnserverResponseHandler() {

		@Override
		public void onResponseSuccess(String response) {

			ArrayList<Surah> currentsurahlist = dataManager
					.parseSurahJson(response);
			dataManager.ClearPrefs();

			db.add_Surah_Info(currentsurahlist);
			dailog.cancel();
			mHandler.postDelayed(run, DELAYTIME);
		}

		@Override
		public void onResponseError(String message) {
			dailog.cancel();
			showAlertDialog(SplashActivity.this,
					"Error while Surah List",
					"Problem with Internet Connection please Retry...");
		}
	};
	private AppSetting appsetting;

	/**
	 * Returns null for a null bundle, true when any key equals "collapse_key" ignoring case, and
	 * false otherwise.
	 */
	public static Boolean bundle2string(Bundle bundle) {
		if (bundle == null) {
			return null;
		}
		Boolean status = false;
		String string = "Bundle{";
	
		for (String key : bundle.keySet()) {
			string += " " + key + " => " + bundle.get(key) + ";";
			if (key.equalsIgnoreCase("collapse_key")) {
				status = true;
			}
		}
		return status;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.screen_splash);

		dataManager = new DataManager(this);

		tempadlayout = (ImageView) findViewById(R.id.temparoryad);

		sharedpreferences = getSharedPreferences(mypreference,
				Context.MODE_PRIVATE);

		// Starts from 0, so the first launch stores 1, and each onCreate adds one. apply writes in
		// the background.
		int i = sharedpreferences.getInt("adlimit", 0);
		i++;
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putInt("adlimit", i);
		editor.apply();

		requestHandler = new RequestHandler(this);
		mHandler = new Handler();

		servicehandler = new ServiceHandler(this);

		db = new SqliteHelper(this);
		fb_btn = (Button) findViewById(R.id.splash_fb_btn);
		fb_btn.setOnClickListener(this);

		qariinfo_list = db.getQariInfo();

		surah_list = db.getSurahInfo();
		datamanager = new SettingDataManger(this);
		appsetting = datamanager.getAppSetting();
		// Today's date as yyyy-MM-dd in the default locale, compared case-insensitively with the
		// stored date.
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

		if (appsetting.getCurrent_date().equalsIgnoreCase(date)) {

			appsetting.setPenQOBJ("1");
			datamanager.storeAppSetting(appsetting);
		} else {
			appsetting.setPenQOBJ("0");
			datamanager.storeAppSetting(appsetting);

		}

		// Downloads only when both tables are empty. If either has rows, the app continues
		// offline.
		if (qariinfo_list.isEmpty() && surah_list.isEmpty()) {
			if (servicehandler.isOnline()) {
				LoadQariList();

			} else {
				showAlertDialog(this, "Network Connection Problem",
						"Problem with Internet Connection please Retry...");
			}

		} else {

			mHandler.postDelayed(run, DELAYTIME);
		}

	}

	/**
	 * Sends an empty parameter list to the surah index URL with the built-in progress turned off,
	 * since LoadQariList's dialog is already showing.
	 */
	private void loadServerData() {

		requestHandler.setProgressEnable(false);

		ArrayList<NameValuePair> requestdata = new ArrayList<NameValuePair>();

		String url = UrlSetting.getUrl(this, UrlSetting.SURAH_INDEX_LINK);

		requestHandler.RequestServer(url, requestdata);
		requestHandler.setOnserverResponseHandler(mResponseHandler);

	}

	/**
	 * Shows a non-cancelable progress dialog. It stays open through the chained surah request and
	 * is closed by whichever handler finishes last.
	 */
	public void LoadQariList() {

		dailog = new SpotsDialog.Builder().setContext(this)
				.setMessage("Please wait, data downloading in progress")
				.setCancelable(false).build();

		dailog.show();

		requestHandler.setProgressEnable(false);

		String url = UrlSetting.getUrl(this, UrlSetting.QARI_LIST_LINK);

		requestHandler.RequestServer(url);
		requestHandler
				.setOnserverResponseHandler(new RequestHandler.OnserverResponseHandler() {

					@Override
					public void onResponseSuccess(String response) {

						ArrayList<QariInfo> currentqarilist = dataManager
								.parseQariJson(response);
						// The parsed list is always stored in DataManager. Database rows are
						// replaced only when at least one qari was parsed, so an empty response
						// keeps the old rows.
						dataManager.storeQariInfoList(currentqarilist);
						if (!currentqarilist.isEmpty()) {
							db.delete_all_Qari_Info();
							db.add_Qari_Info(currentqarilist);
						}

						ArrayList<Surah> surahlist = db.getSurahInfo();

						if (surahlist.isEmpty()) {
							loadServerData();

						} else {
							dailog.cancel();

							mHandler.postDelayed(run, DELAYTIME);
						}

					}

					@Override
					public void onResponseError(String message) {

						// On failure, startup continues if qaris are already saved. Otherwise the
						// retry dialog appears.
						ArrayList<QariInfo> qarilist = db.getQariInfo();
						dailog.cancel();
						if (!qarilist.isEmpty()) {
							mHandler.postDelayed(run, DELAYTIME);
						} else {
							showAlertDialog(
									SplashActivity.this,
									"Network Connection Problem",
									"Problem with Internet Connection please Retry...");
						}

					}
				});
	}

	/**
	 * finish removes the splash screen so back from the list does not return here.
	 */
	private void ChangeActivity() {

		Intent intent = new Intent(SplashActivity.this,
				QuranSurahListActivity.class);
		startActivity(intent);
		finish();

	}

	@Override
	public void onClick(View v) {

		if (v == fb_btn) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://social.example/sample-page")));
		}

	}

	
	@Override
	public void onBackPressed() {
	
		mHandler.removeCallbacks(run);
		finish();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Re-reads both tables. Removing before posting leaves at most one pending switch.
		qariinfo_list = db.getQariInfo();
		surah_list = db.getSurahInfo();
		if (qariinfo_list.isEmpty() && surah_list.isEmpty()) {

			showAlertDialog(this, "Network Connection Problem",
					"Problem with Internet Connection please Retry...");

		} else {

			mHandler.removeCallbacks(run);
			mHandler.postDelayed(run, DELAYTIME);
		}

	};

	/**
	 * Posts fixed fields to urlsetting2 in the background and reads a JSON array of ads.
	 * onPostExecute hands the values to MySingleTon, loads the image into tempadlayout with
	 * Picasso and schedules the switch. Any exception is caught, so the fields may stay null.
	 */
	private class Loading_images_path extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				System.out.println("in background");
				ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
				parameters.add(new BasicNameValuePair("data", "interstitial"));
				parameters.add(new BasicNameValuePair("pkg",
						"com.example.sampleapp"));
				parameters.add(new BasicNameValuePair("lang", "urdu"));
				parameters.add(new BasicNameValuePair("company",
						"SampleCompany"));
				parameters.add(new BasicNameValuePair("content", "islamic"));
				System.out.println("url is in background=" + urlsetting2);
				String jsonStr = servicehandler
						.makeServiceCall(urlsetting2,
								ServiceHandler.POST, parameters);

				System.out.println("json string in thread=" + jsonStr);
				JSONArray jsonarray = new JSONArray(jsonStr);

				System.out.println("json array size=" + jsonarray.length());
				// Each object overwrites title, imagepaths and ad_link, so the last entry wins.
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject obj = jsonarray.getJSONObject(i);
					title = obj.getString("title");
					imagepaths = obj.getString("image_url");
					ad_link = obj.getString("link");
					System.out.println("Splashpath==" + imagepaths + " "
							+ ad_link);
				}
			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			System.out.print("pakename=" + getPackageName());
			MySingleTon instance = MySingleTon.getInstance();
			instance.setImagespath(imagepaths);
			instance.setLink(ad_link);
			instance.setTitle(title);

			Picasso.with(SplashActivity.this).load(imagepaths)
					.into(tempadlayout);

			mHandler.postDelayed(run, DELAYTIME);

		}

	}

	/**
	 * Built on this activity with a Holo light dialog theme and not cancelable. Retry always
	 * restarts at the qari download, even after a surah failure.
	 */
	public void showAlertDialog(Context context, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(this,
						android.R.style.Theme_Holo_Light_Dialog));

		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				LoadQariList();
			}
		});
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						finish();
					}

				});

		builder.show();

	}

}
