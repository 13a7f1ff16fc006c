/*
 * Finds which surahs still lack any of four parts (ayah text in the local database, Arabic
 * recitation audio for the selected qari, translation audio, font files) and downloads the missing
 * parts one surah at a time. StartDownloading shows ZipDownloader's progress dialog and calls
 * DownloadSingleAudio. That method skips complete surahs by advancing surahindex, or starts the
 * first missing part and chains the rest through OnCompleteZipDownloading and RequestHandler
 * callbacks, each of which ends by calling DownloadSingleAudio again. surahindex,
 * undownloaded_surahs, surah_history and the two zip URL fields are shared by every callback. When
 * undownloaded_surahs becomes empty the run ends with a broadcast, a notification and closing the
 * dialog.
 */
package com.IxneNix.zipDownloadingUtils;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import com.IxneNix.AppManager.DataManager;
import com.IxneNix.AppObjects.Ayath;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.BroadCastReciever.BroadCastReciever;
import com.IxneNix.ConnectionUtils.RequestHandler;
import com.IxneNix.ConnectionUtils.RequestHandler.OnserverResponseHandler;
import com.IxneNix.ConnectionUtils.UrlSetting;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.Quran_Majeed_Urdu.AyathListActivity;
import com.IxneNix.Quran_Majeed_Urdu.QuranSurahListActivity;
import com.IxneNix.Quran_Majeed_Urdu.R;
import com.IxneNix.zipDownloadingUtils.ZipDownloader.OnCompleteZipDownloading;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CompleteQuranDownloader {
	private DataManager dataManager;
	private ZipDownloader zipDownloader;
	private Context mContext;
	private SqliteHelper db;
	/**
	 * httpRequestHandler is replaced with a new RequestHandler on each LoadAyath call, so only the
	 * latest ayah request has a response handler held here.
	 */
	private RequestHandler httpRequestHandler,httpHandler;
    private Surah surah;
    private QariInfo qariinfo;
    private ArrayList<Surah> surahList;
    /**
     * Position in surahList of the surah being processed; it only ever increases, and recursion
     * into DownloadSingleAudio is guarded by surahindex < 114.
     */
    private int surahindex=0;
	/**
	 * Recomputed from the current surah at the start of each DownloadSingleAudio call; callbacks
	 * and downloadTrans read these fields rather than rebuilding the URLs.
	 */
	String arabiczipurl,transzipurl;
	/**
	 * Surahs that lacked at least one part when this object was built; a surah leaves the list
	 * once its last stage finishes, and an empty list means the whole run is done.
	 */
	private ArrayList<Surah> undownloaded_surahs;
	/**
	 * IDs of surahs whose Arabic audio download was started; its size becomes the count in the
	 * final notification, after which it is cleared.
	 */
	private ArrayList<Integer> surah_history;
	
	/**
	 * Action of the intent sent both on download errors and on completion; a new BroadCastReciever
	 * is registered for it right before each send.
	 */
	public static final String BROADCAST = "com.Imaginationtoinnovation.HolyQuranUrdu.android.action.broadcast";
	
	
	/**
	 * Loads every surah from SqliteHelper and the selected qari from DataManager, then tests each
	 * surah for all four parts, filling undownloaded_surahs; these disk and database checks run on
	 * the constructing thread for every surah.
	 */
	public CompleteQuranDownloader(Context mContext) {
		
		this.mContext = mContext;
		zipDownloader = new ZipDownloader(mContext);
		dataManager= new DataManager(mContext);
		db=new SqliteHelper(mContext);
		surah = new Surah();
        surahList = db.getSurahInfo();
		 qariinfo = dataManager.getQariInfo();
		 httpHandler= new RequestHandler(mContext);
		 undownloaded_surahs= new ArrayList<Surah>();
		 surah_history= new ArrayList<Integer>();
		 for (int i = 0; i < surahList.size(); i++) {
			
			 // A surah counts as undownloaded when any part is missing; the || chain stops at the
			 // first missing part, so later checks are skipped for that surah.
			 if(!isAduioPresent(surahList.get(i))||!isAduioTransPresent(surahList.get(i))||!zipDownloader.isFontPresent(surahList.get(i).getSurahID(), surahList.get(i).getFontfiles())||db.getAyahInfo(surahList.get(i).getSurahID()).isEmpty()){
				 undownloaded_surahs.add(surahList.get(i));
				}
			 System.out.println("size undownloaded surah after adding="+undownloaded_surahs.size());
		}
	}

	// Downloads whatever is missing for the surah at surahindex, then moves on to the next surah
	private void DownloadSingleAudio(boolean isnewentry) {
		
		 // Read by index, so surahindex must be below surahList.size(); the final local lets every
		 // nested callback keep working on this surah even after surahindex has moved on.
		 final Surah surah = surahList.get(surahindex);
	    // Arabic URL is the Arabic base plus the qari link, "/" and the surah's audio path; the
	    // translation URL reuses the same audio path under the translation base.
	    arabiczipurl = UrlSetting.getUrl(mContext, UrlSetting.ARABIC_AUDIO_LINK)+qariinfo.getQariLink()+"/"+surah.getAudiodatalink();
	    transzipurl = UrlSetting.getUrl(mContext, UrlSetting.AUDIO_TRANS_LINK)+surah.getAudiodatalink();
	    System.out.print("size of surah list==>"+surah.getSurahID());
	    // All four parts present means nothing to download for this surah, so it is skipped.
	    if (isAduioPresent(surah)&&isAduioTransPresent(surah)&&zipDownloader.isFontPresent(surah.getSurahID(), surah.getFontfiles())&&!db.getAyahInfo(surah.getSurahID()).isEmpty()) {
	    	
	    	surahindex++;
			// Example: a complete surah at index 113 moves surahindex to 114, so this test fails
			// and the else branch stores that surah in DataManager and opens the ayah list.
			if(surahindex < 114){
				System.out.println("outside "+surahindex);
				// A partly filled bar (strictly between 1 and 100) is pushed to 100 when a surah
				// is skipped.
				if(zipDownloader.mProgressDialog.isShowing()&&zipDownloader.progressBar.getProgress()<100&&zipDownloader.progressBar.getProgress()>1){
					zipDownloader.progressBar.setProgress(100);
				}
			    // Consecutive complete surahs are skipped by direct recursion, one stack frame per
			    // skipped surah.
			    DownloadSingleAudio(false);
			    System.out.println("outside after download"+surahindex);
			}
			else{
				dataManager.setSurah(surah);
		    	ChangActivity();
			}
		}else{
			
		zipDownloader.setProgressMessage("Please wait data for "+surah.getSurahNameEng()+" downlaoding is in progress");
		// The four branches test the negations of the four conditions above, so exactly one fires,
		// in the order ayah text, Arabic audio, translation, fonts; after ayah text is stored,
		// DataAddingTask calls back here without advancing surahindex, so the same surah is
		// checked again for its other parts.
		if (db.getAyahInfo(surah.getSurahID()).isEmpty()) {
			
			LoadAyath(surah);
		    
		}else if (!isAduioPresent(surah)) {
			
			// Starts the Arabic audio zip for this surah and qari; the translation and font stages
			// are started only from this download's success callback.
			zipDownloader.StartDownloading(arabiczipurl, surah.getSurahID(),qariinfo.getQariName(), false, true, false, false, true, 1);
			// Recorded when the download starts, so a surah whose download later fails is still
			// counted until the list is cleared.
			surah_history.add(surah.getSurahID());
			System.out.println("surah_history after adding="+surah_history.size());
			// Each stage registers its own listener inside the previous stage's success callback,
			// which keeps Arabic audio, translation and fonts strictly sequential for one surah.
			zipDownloader.setOnCompleteDownloading(new OnCompleteZipDownloading() {
				
				// On failure surahindex is not advanced, so calling StartDownloading again resumes
				// at this same surah; the user sees a retry dialog, a notification, and the
				// progress dialog closes.
				public void onError(String message) {
					showAlertDialog(mContext, "Network Connection Problem","Problem with Internet Connection please Retry...");
					BroadCastReciever broadcast_reciever = new BroadCastReciever(mContext);
					mContext.registerReceiver(broadcast_reciever.mHandleMessageReceiver, new IntentFilter(BROADCAST));
					Intent intent = new Intent(BROADCAST);      
					mContext.sendBroadcast(intent);
					Show_Notification("Connection Error", surah.getSurahNameEng()+" Intrupted while downloading");
					zipDownloader.mProgressDialog.cancel();
				}
				
				@Override
				public void onCompleteSuccessfuly() {
					// Expected translation count: surah 1 uses its ayah count as is, any other
					// surah adds one; for example 7 ayahs in surah 1 gives 7, while 286 ayahs in
					// surah 2 gives 287.
					int ayahno = surah.getSurahID()==1?surah.getSurahAyath():surah.getSurahAyath()+1; 
					if (!zipDownloader.isSurahTranPresent(surah.getSurahID(), ayahno)) {
						zipDownloader.setProgressMessage("Please wait data for "+surah.getSurahNameEng()+" downlaoding is in progress");
						zipDownloader.StartDownloading(transzipurl, surah.getSurahID(),qariinfo.getQariName(), true, false, true, false, true, 1);
						zipDownloader.setOnCompleteDownloading(new OnCompleteZipDownloading() {
							
							public void onError(String message) {
								showAlertDialog(mContext, "Network Connection Problem","Problem with Internet Connection please Retry...");
								BroadCastReciever broadcast_reciever = new BroadCastReciever(mContext);
								mContext.registerReceiver(broadcast_reciever.mHandleMessageReceiver, new IntentFilter(BROADCAST));
								Intent intent = new Intent(BROADCAST);      
								mContext.sendBroadcast(intent);
								Show_Notification("Connection Error", surah.getSurahNameEng()+" Intrupted while downloading");
								zipDownloader.mProgressDialog.cancel();
							}
							
							@Override
							public void onCompleteSuccessfuly() {
								// Font URL is the font base plus the surah's audio path.
								String fontUrl = UrlSetting.getUrl(mContext, UrlSetting.QURAN_FONT_BASE_LINK) + surah.getAudiodatalink();
								if (!zipDownloader.isFontPresent(surah.getSurahID(),surah.getFontfiles())) {
									zipDownloader.setProgressMessage("Please wait data for "+surah.getSurahNameEng()+" downlaoding is in progress");
									zipDownloader.StartFontDownloading(fontUrl, surah.getSurahID(), false, false, true, false, 1);
									zipDownloader.setOnCompleteDownloading(new OnCompleteZipDownloading() {
										
										public void onError(String message) {
											showAlertDialog(mContext, "Network Connection Problem","Problem with Internet Connection please Retry...");
											BroadCastReciever broadcast_reciever = new BroadCastReciever(mContext);
											mContext.registerReceiver(broadcast_reciever.mHandleMessageReceiver, new IntentFilter(BROADCAST));
											Intent intent = new Intent(BROADCAST);      
											mContext.sendBroadcast(intent);
											Show_Notification("Connection Error", surah.getSurahNameEng()+" Intrupted while downloading");
											zipDownloader.mProgressDialog.cancel();
										}
										
										@Override
										public void onCompleteSuccessfuly() {
											// Fonts were the last stage, so the surah is complete:
											// advance the index and drop the surah from the
											// pending list.
											surahindex++;
												// Both lists hold the same Surah instances taken
												// from surahList, so this removes the entry added in
												// the constructor; a surah that was not pending
												// leaves the list unchanged.
												undownloaded_surahs.remove(surah);
												System.out.println("size undownloaded="+undownloaded_surahs.size());
												// An empty list ends the run with a broadcast, a
												// summary notification and closing the dialog;
												// otherwise the next surah is processed while the
												// index is below 114.
												if(undownloaded_surahs.size()==0){
												BroadCastReciever broadcast_reciever = new BroadCastReciever(mContext);
												mContext.registerReceiver(broadcast_reciever.mHandleMessageReceiver, new IntentFilter(BROADCAST));
												Intent intent = new Intent(BROADCAST);      
												mContext.sendBroadcast(intent);
												// The count comes from surah_history, that is,
												// surahs whose Arabic audio download was started
												// during this run.
												Show_Notification(qariinfo.getQariName()+" Audio", surah_history.size()+" New Surah's Downloaded");
												surah_history.clear();
												zipDownloader.mProgressDialog.cancel();
												}else if(surahindex < 114){
													DownloadSingleAudio(false);
												}
												
										}
									});
								}else{
									// Fonts already exist, so after translation the surah is
									// complete and finishes the same way as after a font download.
									surahindex++;
										System.out.println("surah index in trans check="+surahindex);
										System.out.println("size undownloaded in translation check before="+undownloaded_surahs.size());

									undownloaded_surahs.remove(surah);
									System.out.println("size undownloaded in translation check after="+undownloaded_surahs.size());
									if(undownloaded_surahs.size()==0){
									BroadCastReciever broadcast_reciever = new BroadCastReciever(mContext);
									mContext.registerReceiver(broadcast_reciever.mHandleMessageReceiver, new IntentFilter(BROADCAST));
									Intent intent = new Intent(BROADCAST);      
									mContext.sendBroadcast(intent);
									Show_Notification(qariinfo.getQariName()+" Audio", surah_history.size()+" New trans Surah's Downloaded");
									surah_history.clear();
									zipDownloader.mProgressDialog.cancel();
									}else if(surahindex < 114){
										DownloadSingleAudio(false);
									}
								}
							}
						});
					} else {
						// Translation was already on disk after the Arabic download, so the chain
						// goes straight to the font check.
						String fontUrl = UrlSetting.getUrl(mContext, UrlSetting.QURAN_FONT_BASE_LINK) + surah.getAudiodatalink();
						if (!zipDownloader.isFontPresent(surah.getSurahID(),surah.getFontfiles())) {
							zipDownloader.setProgressMessage("Please wait data for "+surah.getSurahNameEng()+" downlaoding is in progress");
							zipDownloader.StartFontDownloading(fontUrl, surah.getSurahID(), false, false, true, false, 1);
							zipDownloader.setOnCompleteDownloading(new OnCompleteZipDownloading() {
								
								public void onError(String message) {
									showAlertDialog(mContext, "Network Connection Problem","Problem with Internet Connection please Retry...");
									BroadCastReciever broadcast_reciever = new BroadCastReciever(mContext);
									mContext.registerReceiver(broadcast_reciever.mHandleMessageReceiver, new IntentFilter(BROADCAST));
									Intent intent = new Intent(BROADCAST);      
									mContext.sendBroadcast(intent);
									Show_Notification("Connection Error", surah.getSurahNameEng()+" Intrupted while downloading");
									zipDownloader.mProgressDialog.cancel();
								}
								
								@Override
								public void onCompleteSuccessfuly() {
									surahindex++;
										
									undownloaded_surahs.remove(surah);
									if(undownloaded_surahs.size()==0){
									BroadCastReciever broadcast_reciever = new BroadCastReciever(mContext);
									mContext.registerReceiver(broadcast_reciever.mHandleMessageReceiver, new IntentFilter(BROADCAST));
									Intent intent = new Intent(BROADCAST);      
									mContext.sendBroadcast(intent);
									Show_Notification(qariinfo.getQariName()+" Audio", surah_history.size()+" New Surah's Downloaded");
									surah_history.clear();
									zipDownloader.mProgressDialog.cancel();
									}else if(surahindex < 114){
										DownloadSingleAudio(false);
									}
								}
							});
						} else {
							surahindex++;
							undownloaded_surahs.remove(surah);
							if(undownloaded_surahs.size()==0){
							BroadCastReciever broadcast_reciever = new BroadCastReciever(mContext);
							mContext.registerReceiver(broadcast_reciever.mHandleMessageReceiver, new IntentFilter(BROADCAST));
							Intent intent = new Intent(BROADCAST);      
							mContext.sendBroadcast(intent);
							Show_Notification(qariinfo.getQariName()+" Audio", surah_history.size()+" New Surah's Downloaded");
							surah_history.clear();
							zipDownloader.mProgressDialog.cancel();
							}else if(surahindex < 114){
								DownloadSingleAudio(false);
							}

						}
					}
				}
			});
		} else if (!isAduioTransPresent(surah)) {
			// Arabic audio exists here, so only translation and then fonts remain for this surah.
			downloadTrans(surah);
		}else if (!zipDownloader.isFontPresent(surah.getSurahID(),surah.getFontfiles())) {
			downloadFonts(surah);
		}
		}
	}

	
	/**
	 * Closes the progress dialog if it is open and opens AyathListActivity with CLEAR_TOP and the
	 * string extra ayah_no "0"; reached only when the skip path moves past the last index.
	 */
	private void ChangActivity() {
		if(zipDownloader.mProgressDialog.isShowing()){
			zipDownloader.mProgressDialog.cancel();
		}
	    Intent notificationIntent = new Intent(mContext, AyathListActivity.class);
	    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("ayah_no", "0");
        mContext.startActivity(notificationIntent);	
		
	}

	

	/**
	 * Retry does not restart any download: it closes the dialog and opens the system Wi-Fi
	 * settings, and Exit only closes it; the download resumes only when StartDownloading is called
	 * again.
	 */
	public void showAlertDialog(final Context context, String title, String message) {
	        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
	        alertDialog.setTitle(title);
	        alertDialog.setMessage(message);
	        alertDialog.setButton("Retry", new DialogInterface.OnClickListener()
	        {
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.cancel();
					alertDialog.dismiss();
					/**
	    			 * Open WiFi settings Activity to all user to change internet settings
	    			 */
					Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
					context.startActivity(wifiIntent);

				}
	        });
	        alertDialog.setButton2("Exit", new DialogInterface.OnClickListener()
	        {
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.cancel();
					alertDialog.dismiss();
				}
	        });
	        alertDialog.show();
	    }

	/**
	 * Expected Arabic audio count: surah 9 uses its ayah count, every other surah adds one, so a
	 * surah with 7 ayahs is checked for 8; the check reads the arabiczipurl field as it stands at
	 * the time of the call.
	 */
	private boolean isAduioPresent(Surah currentsurah) {
		
		int ayahno = currentsurah.getSurahID()==9?currentsurah.getSurahAyath():currentsurah.getSurahAyath()+1;
		if(zipDownloader.isSurahAudioPresent(arabiczipurl, currentsurah.getSurahID(),qariinfo.getQariName(), ayahno)){
			return true;
		}
			return false;
	   }
	
	/**
	 * Surahs 1 and 9 are checked against their ayah count, all others against ayah count plus one;
	 * for example 7 ayahs in surah 5 means 8.
	 */
	private boolean isAduioTransPresent(Surah currentsurah){
		
		int ayahno=0;
		if(currentsurah.getSurahID()==1||currentsurah.getSurahID()==9){
			ayahno=currentsurah.getSurahAyath();
		}else{
			ayahno=currentsurah.getSurahAyath()+1;
		}
		if (zipDownloader.isSurahTranPresent(currentsurah.getSurahID(), ayahno)) {
			return true;
		} 
		return false;
	}
	
	/**
	 * Shows a dialog that cannot be dismissed by back or outside touches, only by its OK button.
	 */
	private void showAlert(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setCancelable(false);
		builder.setMessage(message);
		builder.setTitle(title);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				dialog.dismiss();

			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Shows the progress dialog and starts downloading the missing surah data
	 */
		public void StartDownloading(Surah surah) {
		    	// The surah argument only supplies the dialog text; the run itself starts from the
		    	// current surahindex, which is 0 for a new object.
		    	zipDownloader.setProgressDialogMsg("Please wait data for "+surah.getSurahNameEng()+" downlaoding is in progress");
		    	zipDownloader.showProgressDialog(zipDownloader.progressMsg,true,1);	
		    	zipDownloader.setProgressMessage("Please wait data for "+surah.getSurahNameEng()+" downlaoding is in progress");
				DownloadSingleAudio(true);
		    }
		
		/**
		 * Checks translation against ayah count minus one for surah 1 and the plain count
		 * otherwise, downloads from the given URL, then fonts; after fonts it advances surahindex
		 * and recurses without touching undownloaded_surahs, and if the translation or fonts are
		 * already present it does nothing further.
		 */
		private void downloadTrans(final Surah surah,String transUrl){
			int ayahno=surah.getSurahID()==1?surah.getSurahAyath()-1:surah.getSurahAyath();
			if(!zipDownloader.isSurahTranPresent(surah.getSurahID(), ayahno)){
				zipDownloader.setProgressMessage("Please wait data for "+surah.getSurahNameEng()+" downlaoding is in progress");
				zipDownloader.StartDownloading(transUrl, surah.getSurahID(),qariinfo.getQariName(), true,false,true,false, true,1);
				zipDownloader.setOnCompleteDownloading(new OnCompleteZipDownloading() {
					// This error path leaves the progress dialog open, unlike the other error
					// handlers in this class.
					public void onError(String message) {
						showAlertDialog(mContext, "Network Connection Problem","Problem with Internet Connection please Retry...");
						BroadCastReciever broadcast_reciever = new BroadCastReciever(mContext);
						mContext.registerReceiver(broadcast_reciever.mHandleMessageReceiver, new IntentFilter(BROADCAST));
						Intent intent = new Intent(BROADCAST);      
						mContext.sendBroadcast(intent);
						Show_Notification("Connection Error", surah.getSurahNameEng()+" Intrupted while downloading");
					}
					
					@Override
					public void onCompleteSuccessfuly() {
						String fontUrl = UrlSetting.getUrl(mContext, UrlSetting.QURAN_FONT_BASE_LINK) + surah.getAudiodatalink();
						if (!zipDownloader.isFontPresent(surah.getSurahID(),surah.getFontfiles())) {
							zipDownloader.setProgressMessage("Please wait data for "+surah.getSurahNameEng()+" downlaoding is in progress");
							zipDownloader.StartFontDownloading(fontUrl, surah.getSurahID(), false, false, true, false, 1);
							zipDownloader.setOnCompleteDownloading(new OnCompleteZipDownloading() {
								
								public void onError(String message) {
									showAlertDialog(mContext, "Network Connection Problem","Problem with Internet Connection please Retry...");
									BroadCastReciever broadcast_reciever = new BroadCastReciever(mContext);
									mContext.registerReceiver(broadcast_reciever.mHandleMessageReceiver, new IntentFilter(BROADCAST));
									Intent intent = new Intent(BROADCAST);      
									mContext.sendBroadcast(intent);
									Show_Notification("Connection Error", surah.getSurahNameEng()+" Intrupted while downloading");
									zipDownloader.mProgressDialog.cancel();
								}
								
								@Override
								public void onCompleteSuccessfuly() {
									surahindex++;
									DownloadSingleAudio(false);
								}
							});
						}
					}
				});
			}
		   }

		/**
		 * Posts a notification whose title is body (ticker is not shown) and which opens
		 * QuranSurahListActivity; the fixed id 0 makes each new notification replace the previous
		 * one.
		 */
		public void Show_Notification(String ticker, String body) {
		       long when = System.currentTimeMillis();
		       NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		       Notification notification;

				Intent notificationIntent = new Intent(mContext, QuranSurahListActivity.class);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Request code 0 with FLAG_IMMUTABLE gives an intent the system cannot modify when
				// the notification is tapped.
				PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
				Notification.Builder myNotification = new Notification.Builder(mContext);
				// From Android 8 on, a notification without a channel is dropped.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					// Creating a channel with an existing id does not duplicate it, so calling
					// this on every notification is harmless.
					notificationManager.createNotificationChannel(new NotificationChannel("downloads", "Downloads", NotificationManager.IMPORTANCE_DEFAULT));
					myNotification.setChannelId("downloads");
				}
				myNotification.setSmallIcon(R.drawable.appicon)
						.setContentTitle(body).setWhen(when)
						.setContentIntent(contentIntent);
				notification = myNotification.getNotification();
				// Auto-cancel removes the notification when tapped; the default vibration is added
				// to whatever defaults are set.
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.defaults |= Notification.DEFAULT_VIBRATE;
				notificationManager.notify(0, notification);
		    }
		
		/**
		 * Posts the surah id and table name to the ayah endpoint; on success the JSON "data" field
		 * is parsed into ayahs, and storing them through DataAddingTask is what continues the
		 * download chain for this surah.
		 */
		private void LoadAyath(final Surah surah) {
			httpRequestHandler = new RequestHandler(mContext);
			httpRequestHandler.setProgressEnable(false);
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("sid", Integer .toString(surah.getSurahID())));
			param.add(new BasicNameValuePair("db_table", "quranurdutrans"));
			httpRequestHandler.RequestServer(UrlSetting.getUrl(mContext, UrlSetting.AYAH_LINK), param);
			System.out.println("outer_method==>");
			httpRequestHandler.setOnserverResponseHandler(new OnserverResponseHandler() {
				
				public void onResponseSuccess(String responseString) {
					try {
						System.out.println("response_sucess");
						JSONObject object= new JSONObject(responseString);
						String data = object.getString("data");
						ArrayList<Ayath> arrayList = dataManager.parseAyathJson(data);
						if (arrayList != null) {
							// Rows are stored only if the surah still has none, which keeps a
							// repeated response from inserting the ayahs twice.
							if (db.getAyahInfo(surah.getSurahID()).isEmpty()) {
								if (zipDownloader != null) {
										// If the user already closed the progress dialog, the task
										// is created and cancelled without running, so the chain
										// stops here.
										if (zipDownloader.mProgressDialog.isShowing()) {
											zipDownloader.progressBar.setProgress(5);
											new DataAddingTask(arrayList,surah).execute();
										} else {
											new DataAddingTask(arrayList,	surah).cancel(true);
										}
									}
							}
							// Runs whether or not anything was stored, so DataManager always ends
							// up holding the requested surah after a parsable response.
							dataManager.setSurah(surah);
						} else {
							showAlertDialog(mContext, "Network Connection Problem","Problem with Internet Connection please Retry...");
						}
					} catch (Exception e) {
						showAlertDialog(mContext, "Network Connection Problem","Problem with Internet Connection please Retry...");
						zipDownloader.mProgressDialog.cancel();
                    }
				}
				public void onResponseError( String message) {
					showAlertDialog(mContext, "Network Connection Problem","Problem with Internet Connection please Retry...");
					zipDownloader.mProgressDialog.cancel();
				}
			});
		}
		
		/**
		 * Inserts a surah's parsed ayahs on a background thread, then on the UI thread moves the
		 * bar to 10 and re-enters DownloadSingleAudio for the same surah.
		 */
		private class DataAddingTask extends AsyncTask<String, Void, String> {
			Surah surahObj;
			ArrayList<Ayath> ayath_list;
			
			public DataAddingTask(ArrayList<Ayath> ayath_list,Surah surahObj) {
				
				this.ayath_list = ayath_list;
				this.surahObj = surahObj;
			}

			protected void onPreExecute() {
			}

			protected String doInBackground(String... params) {
				// Skips the insert if the dialog was closed meanwhile, which leaves the table
				// empty and stops the chain in onPostExecute.
				if (zipDownloader.mProgressDialog.isShowing()) {
					db.add_Ayah_Info(surahObj.getSurahID(), ayath_list);
				}
				return "Executed";
			}

			protected void onPostExecute(String result) {
				zipDownloader.progressBar.setProgress(10);
				// The last surah too goes on to its audio, translation and fonts; DownloadSingleAudio
				// closes the dialog once nothing is left.
				if (db.getAyahInfo(surahObj.getSurahID()).size() != 0) {
					DownloadSingleAudio(false);
				}
			}

			@Override
			protected void onProgressUpdate(Void... values) {
			}
		}
		
		/**
		 * Uses the transzipurl field, which DownloadSingleAudio set for this same surah just
		 * before calling here; on success it goes on to fonts or, if fonts exist, completes the
		 * surah.
		 */
		private void downloadTrans(final Surah surah){
			zipDownloader.StartDownloading(transzipurl, surah.getSurahID(),qariinfo.getQariName(), true, false, true, false, true, 1);
			zipDownloader.setOnCompleteDownloading(new OnCompleteZipDownloading() {
			
			public void onError(String message) {
				showAlertDialog(mContext, "Network Connection Problem","Problem with Internet Connection please Retry...");
			    BroadCastReciever broadcast_reciever = new BroadCastReciever(mContext);
			    mContext.registerReceiver(broadcast_reciever.mHandleMessageReceiver, new IntentFilter(BROADCAST));
				Intent intent = new Intent(BROADCAST);
				mContext.sendBroadcast(intent);
				Show_Notification("Connection Error", surah.getSurahNameEng()+" Intrupted while downloading");
				zipDownloader.mProgressDialog.cancel();
			}
			
			@Override
			public void onCompleteSuccessfuly() {
				String fontUrl = UrlSetting.getUrl(mContext, UrlSetting.QURAN_FONT_BASE_LINK) + surah.getAudiodatalink();
				if (!zipDownloader.isFontPresent(surah.getSurahID(),surah.getFontfiles())) {
					zipDownloader.setProgressMessage("Please wait data for "+surah.getSurahNameEng()+" downlaoding is in progress");
					zipDownloader.StartFontDownloading(fontUrl, surah.getSurahID(), false, false, true, false, 1);
					zipDownloader.setOnCompleteDownloading(new OnCompleteZipDownloading() {
						
					public void onError(String message) {
						showAlertDialog(mContext, "Network Connection Problem","Problem with Internet Connection please Retry...");
						BroadCastReciever broadcast_reciever = new BroadCastReciever(mContext);
						mContext.registerReceiver(broadcast_reciever.mHandleMessageReceiver, new IntentFilter(BROADCAST));
						Intent intent = new Intent(BROADCAST);      
						mContext.sendBroadcast(intent);
						Show_Notification("Connection Error", surah.getSurahNameEng()+" Intrupted while downloading");
						zipDownloader.mProgressDialog.cancel();
					}
						
					@Override
					public void onCompleteSuccessfuly() {
						surahindex++;
							undownloaded_surahs.remove(surah);
							System.out.println("size undownloaded="+undownloaded_surahs.size());
							if(undownloaded_surahs.size()==0){
							BroadCastReciever broadcast_reciever = new BroadCastReciever(mContext);
							mContext.registerReceiver(broadcast_reciever.mHandleMessageReceiver, new IntentFilter(BROADCAST));
							Intent intent = new Intent(BROADCAST);      
							mContext.sendBroadcast(intent);
							Show_Notification(qariinfo.getQariName()+" Audio", surah_history.size()+" New Surah's Downloaded");
							surah_history.clear();
							zipDownloader.mProgressDialog.cancel();
							}else if(surahindex < 114){
								DownloadSingleAudio(false);
							}
					}
					});
				}else{
					surahindex++;
						System.out.println("surah index in trans check="+surahindex);
						System.out.println("size undownloaded in translation check before="+undownloaded_surahs.size());

						undownloaded_surahs.remove(surah);
						System.out.println("size undownloaded in translation check after="+undownloaded_surahs.size());
						if(undownloaded_surahs.size()==0){
						BroadCastReciever broadcast_reciever = new BroadCastReciever(mContext);
						mContext.registerReceiver(broadcast_reciever.mHandleMessageReceiver, new IntentFilter(BROADCAST));
						Intent intent = new Intent(BROADCAST);      
						mContext.sendBroadcast(intent);
						Show_Notification(qariinfo.getQariName()+" Audio", surah_history.size()+" New trans Surah's Downloaded");
						surah_history.clear();
						zipDownloader.mProgressDialog.cancel();
						}else if(surahindex < 114){
							DownloadSingleAudio(false);
						}
					}
				}
			});
	    }
		/**
		 * Last stage for a surah: downloads its fonts, then completes the surah exactly like the
		 * other stages, ending the run when nothing is pending.
		 */
		private void downloadFonts(final Surah surah){
			String fontUrl = UrlSetting.getUrl(mContext, UrlSetting.QURAN_FONT_BASE_LINK) + surah.getAudiodatalink();
				zipDownloader.setProgressMessage("Please wait data for "+surah.getSurahNameEng()+" downlaoding is in progress");
				zipDownloader.StartFontDownloading(fontUrl, surah.getSurahID(), false, false, true, false, 1);
				zipDownloader.setOnCompleteDownloading(new OnCompleteZipDownloading() {
					
					public void onError(String message) {
						showAlertDialog(mContext, "Network Connection Problem","Problem with Internet Connection please Retry...");
						BroadCastReciever broadcast_reciever = new BroadCastReciever(mContext);
						mContext.registerReceiver(broadcast_reciever.mHandleMessageReceiver, new IntentFilter(BROADCAST));
						Intent intent = new Intent(BROADCAST);      
						mContext.sendBroadcast(intent);
						Show_Notification("Connection Error", surah.getSurahNameEng()+" Intrupted while downloading");
						zipDownloader.mProgressDialog.cancel();
					}
					
					@Override
					public void onCompleteSuccessfuly() {
						surahindex++;
							undownloaded_surahs.remove(surah);
							System.out.println("size undownloaded="+undownloaded_surahs.size());

							if(undownloaded_surahs.size()==0){
							BroadCastReciever broadcast_reciever = new BroadCastReciever(mContext);
							mContext.registerReceiver(broadcast_reciever.mHandleMessageReceiver, new IntentFilter(BROADCAST));
							Intent intent = new Intent(BROADCAST);      
							mContext.sendBroadcast(intent);
							Show_Notification(qariinfo.getQariName()+" Audio", surah_history.size()+" New Surah's Downloaded");
							surah_history.clear();
							zipDownloader.mProgressDialog.cancel();
							}else if(surahindex < 114){
								DownloadSingleAudio(false);
							}
					}
				});
		}
		
		
		
		
		
}
