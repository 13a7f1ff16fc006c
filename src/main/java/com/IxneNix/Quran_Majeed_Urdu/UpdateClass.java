/*
 * Pulls a list of pending content updates from a server, stores it in the local database, and then
 * applies the entries one at a time. LoadUpdateData saves the list and calls doReccurrion.
 * doReccurrion reads the next stored entry and hands it to LoadAyath for text or to
 * downloadArabicAudio for audio. Each of those deletes the entry once it is handled and calls
 * doReccurrion again, so the database table is the only state that carries progress between
 * asynchronous callbacks. LoadAyath and the audio download path cast the context to
 * QuranSurahListActivity, so the constructor must receive one.
 */
package com.IxneNix.Quran_Majeed_Urdu;

import android.content.Context;
import android.widget.Toast;

import com.IxneNix.AppManager.DataManager;
import com.IxneNix.AppObjects.Ayath;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.AppObjects.UpdateModel;
import com.IxneNix.ConnectionUtils.RequestHandler;
import com.IxneNix.ConnectionUtils.UrlSetting;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.zipDownloadingUtils.ZipDownloader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UpdateClass {
    /**
     * Read from a string resource at construction; LoadUpdateData does not use it, since its URL
     * comes from the argument.
     */
    public String base_update;
    SqliteHelper db;
    Context context;
    private DataManager dataManager;
    private RequestHandler requestHandler;
    public UpdateClass(Context con)
    {
        db = new SqliteHelper(con);
        dataManager=new DataManager(con);
        requestHandler = new RequestHandler(con);
        context=con;
        base_update=con.getString(R.string.link_update);
    }

    public void LoadUpdateData(String url) {
        // Progress is disabled so the update check runs without a dialog, unlike the ayah request
        // later, which turns it on.
        requestHandler.setProgressEnable(false);
        requestHandler.RequestServer(url);
        requestHandler.setOnserverResponseHandler(new RequestHandler.OnserverResponseHandler() {

            @Override
            public void onResponseSuccess(String result) {
                dataManager.setUpdateNumber("");
                ArrayList<UpdateModel> updateArray = dataManager.parseUpdateData(result);
                // Only a non-empty list is written, but doReccurrion runs in either case, so
                // entries still stored from an earlier run are processed even when the server
                // returns nothing new.
                if (updateArray.size() > 0) {
                    try {
                        // A failed insert is only logged, and processing continues with whatever
                        // the table already holds.
                        db.add_update_info(updateArray);
                        ArrayList<UpdateModel> update_array = db.getupdateInfo();
                        System.out.println("size of update array="+update_array.size());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                doReccurrion();
                System.out.println("size of updateArray"+updateArray.size());
            }

            // Errors are ignored here, so no queued entry is processed until a later check
            // succeeds.
            @Override
            public void onResponseError(String error) {

            }

        });
    }

    // Works through the stored update entries one at a time until none are left
    public void doReccurrion()
    {
        // Both the single entry and the full list must be non-empty to continue; otherwise the
        // chain ends with the success toast.
        UpdateModel single_object=db.getSingleObject();
        ArrayList<UpdateModel> update_array = db.getupdateInfo();
        System.out.println("doReccurrion-->1");
        if(single_object!=null&&update_array.size()>0)
        {
            // The type comparison ignores case; an entry of any other type is neither handled nor
            // deleted, and the chain ends there without the toast.
            if(single_object.getUpdate_type().equalsIgnoreCase("data")){

                Surah s=new Surah();
                s.setSurahID(Integer.parseInt(single_object.getSurah_id()));
                ArrayList<Ayath> urdu_array=db.getAyahInfo(Integer.parseInt(single_object.getSurah_id()));
                // Text updates apply only to surahs already stored locally; a missing surah is
                // dropped from the queue and the next entry is taken at once through a nested
                // call.
                if(urdu_array.isEmpty())
                {
                    System.out.println("data is not present no need to update");
                    db.delete_object(single_object.getId());
                    doReccurrion();

                }
                else
                {
                    // The entry is deleted only in LoadAyath's success callback, so a failed
                    // request leaves it queued.
                    LoadAyath(s,single_object.getId());
                    System.out.println("data is present");
                }

            }
            else if(single_object.getUpdate_type().equalsIgnoreCase("audio"))
            {
                System.out.println("doReccurrion-->audio");
                Surah surah = new Surah();
                QariInfo qariInfo = new QariInfo();


                // The ayah count tells the downloader how many audio files belong to the surah,
                // and the file name becomes the last segment of the download URL.
                surah.setSurahID(Integer.parseInt(single_object.getSurah_id()));
                surah.setSurahAyath(Integer.parseInt(single_object.getTotal_ayah()));
                surah.setAudiodatalink(single_object.getFile_name());

                qariInfo.setQariKey(single_object.getQari_id());
                qariInfo.setQariName(single_object.getQari_name());
                qariInfo.setQariLink(single_object.getQari_link());
                downloadArabicAudio(surah, qariInfo,single_object.getId());

            }

        }
        else
        {
            Toast.makeText(context, "Data successfully updated", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Sends the surah id and the table name "quranurdutrans" to the ayah endpoint. On success the
     * stored ayahs are replaced with the server copy, the queue entry is deleted and doReccurrion
     * continues. A parse failure, a null result or a network error shows a retry dialog instead,
     * leaving the entry queued and stopping the chain.
     */
    public void LoadAyath(final Surah surah,final String object_id) {

        requestHandler.setProgressEnable(true);
        List params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("sid", Integer.toString(surah.getSurahID())));
        params.add(new BasicNameValuePair("db_table", "quranurdutrans"));
        requestHandler.RequestServer(UrlSetting.getUrl(context, UrlSetting.AYAH_LINK), params);
        final  QuranSurahListActivity obj=(QuranSurahListActivity) context;

        requestHandler.setOnserverResponseHandler(new RequestHandler.OnserverResponseHandler() {

            @Override
            public void onResponseSuccess(String result) {
                try {

                    JSONObject response = new JSONObject(result);
                    String data_json = response.getString("data");

                    ArrayList<Ayath> ayahData = dataManager.parseAyathJson(data_json);
                    // The entry is deleted whether or not the surah is still stored, so a surah
                    // removed in the meantime does not block the queue.
                    if (ayahData != null) {
                        ArrayList<Ayath> urdu_array = db.getAyahInfo(surah.getSurahID());
                        if (!urdu_array.isEmpty()) {
                            // The old rows for the surah are removed before the new ones are
                            // added, so the stored text is the server copy only.
                            db.deletSurah_of_Specific_ID(surah.getSurahID()+"");
                            db.add_Ayah_Info(surah.getSurahID(), ayahData);
                            System.out.println("SANDI-->data updation");
                        }
                        else{
                            System.out.println("required noupdation");
                        }
                        db.delete_object(object_id);

                        doReccurrion();


                    } else {
                        obj.showAlertDialog(context, "Network Connection Problem", "Problem with Internet Connection please Retry...");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    obj.showAlertDialog(context, "Network Connection Problem", "Problem with Internet Connection please Retry...");
                }

            }
            @Override
            public void onResponseError(String error) {
                obj.showAlertDialog(context, "Network Connection Problem", "Problem with Internet Connection please Retry...");

            }
        });
    }
    /**
     * Re-downloads a surah's audio for one qari only when the downloader reports it already
     * present: existing files are deleted, the zip is fetched again, and the entry is deleted on
     * completion before doReccurrion continues. Audio that is not present is never downloaded; its
     * entry is simply deleted. A download error shows a retry dialog and leaves the entry queued.
     */
    private void downloadArabicAudio(Surah surah, QariInfo item,final String singleObject_id) {

        ZipDownloader download_zip = new ZipDownloader(context);
        int total_audio_files;
        if (surah.getSurahID() == 9) {
            total_audio_files = surah.getSurahAyath();
        } else {
            total_audio_files = surah.getSurahAyath() ;
        }
        System.out.println("total_ayat in it-->" + total_audio_files);
        // With qari link "q1" and file name "s1.zip", the URL is the Arabic audio base followed by
        // "q1/s1.zip".
        String audio_special = UrlSetting.getUrl(context, UrlSetting.ARABIC_AUDIO_LINK)
                + item.getQariLink() + "/"
                + surah.getAudiodatalink();
        System.out.println("specialk_link_audio" + audio_special);
        if (download_zip.isSurahAudioPresent(audio_special, surah.getSurahID(),
                item.getQariName(), total_audio_files)) {
            boolean all_files_deleted = download_zip.delete_already_files(audio_special, surah.getSurahID(),
                    item.getQariName(), total_audio_files);
            // The delete result only feeds a log line; the download goes ahead either way.
            if (all_files_deleted) {
                System.out.println("all_files_deleted-->true");
            }
            final  QuranSurahListActivity obj=(QuranSurahListActivity) context;
            download_zip.setProgressDialogMsg("Please wait Quran Arabic audio downloading in progress.");
            download_zip.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading() {

                @Override
                public void onError(String error_msg) {
                    System.out.println("surah audio error");
                    download_zip.CancelProgressDialog();
                    obj.showAlertDialog(context, "Network Connection Problem", "Problem with Internet Connection please Retry...");

                }

                @Override
                public void onCompleteSuccessfuly() {
                    System.out.println("surah audio success");
                    System.out.println("SANDI-->audio updation");
                    download_zip.CancelProgressDialog();
                    db.delete_object(singleObject_id);
                    doReccurrion();
                }
            });
            // The dialog is opened before the transfer starts and closed by CancelProgressDialog
            // in both callbacks.
            download_zip.showProgressDialog(download_zip.progressMsg, true, 2);
            download_zip.StartDownloading(audio_special, surah.getSurahID(), item.getQariName(), false, true, false, false, true, 2);
        } else {
            System.out.println("surah audio not already present");
            db.delete_object(singleObject_id);
            doReccurrion();

        }
    }

}
