/*
 * Fronts a SessionManager for saved surahs, ayahs, reciters, settings, bookmarks and flags, turns
 * server JSON into model lists, and supplies menu show and hide animations and font paths. Most
 * getters and setters pass straight through to the session, so the only state this class keeps is
 * the last parsed reciter array. The parsers differ on failure: most return null and discard the
 * whole list when any item or field fails, while the notification parser keeps the items read
 * before the failure and returns an empty list for null input.
 */
package com.IxneNix.AppManager;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.IxneNix.AppObjects.AppSetting;
import com.IxneNix.AppObjects.Ayath;
import com.IxneNix.AppObjects.Bookmark;
import com.IxneNix.AppObjects.Notifications;
import com.IxneNix.AppObjects.PromotedApps;
import com.IxneNix.AppObjects.PurchaseQari;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.AppObjects.UpdateModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataManager {
    private Context mContext;
    private SessionManager sessionManager;


    /**
     * Each instance builds its own SessionManager from the given context.
     */
    public DataManager(Context context) {
        mContext = context;
        sessionManager = new SessionManager(mContext);
    }

    /**
     * Pass-through accessors: storage format and default values come from SessionManager.
     */
    public ArrayList<Surah> getSurahList() {
        return sessionManager.getSurahList();
    }

    public void setSurahList(ArrayList<Surah> surahlist) {
        sessionManager.setSurahList(surahlist);
    }

    public ArrayList<Ayath> getAyathList(String SurahNo) {
        return sessionManager.getAyahList(SurahNo);
    }

    public void SetAyathList(String SurahNo, ArrayList<Ayath> list) {
        sessionManager.storeAyathlist(SurahNo, list);
    }

    /**
     * Holds the "data" array from the latest parseQariJson call; each call overwrites it, and it
     * stays unchanged when the input is not a JSON object with that key.
     */
    JSONArray qari = null;

    /**
     * Expects a top-level array in which every object has all seven keys, with S_Id, Ayats and
     * FontFiles as integers. A missing key or wrong type makes the whole result null, not a
     * partial list.
     */
    public ArrayList<Surah> parseSurahJson(String Json) {
        ArrayList<Surah> Surahlist = new ArrayList<>();
        try {
            JSONArray Surahlistjs = new JSONArray(Json);
            for (int i = 0; i < Surahlistjs.length(); i++) {
                JSONObject c = Surahlistjs.getJSONObject(i);

                Surah surahinfo = new Surah();

                surahinfo.setSurahID(c.getInt("S_Id"));
                surahinfo.setSurahAyath(c.getInt("Ayats"));
                surahinfo.setSurahNameEng(c.getString("SurahNameEng"));
                surahinfo.setSurahNameArabic(c.getString("SurahNameArab"));
                surahinfo.setSurahNameTrans(c.getString("SurahNameTrans"));
                surahinfo.setAudiodatalink(c.getString("AudioLink"));
                surahinfo.setFontfiles(c.getInt("FontFiles"));

                Surahlist.add(surahinfo);

            }

        } catch (Exception e) {
            Surahlist = null;
        }

        return Surahlist;

    }
    /**
     * Null input logs and returns an empty list. Malformed input keeps the items parsed before the
     * failing one: a three-item array whose second item lacks "date" yields one notification.
     */
    public ArrayList<Notifications> parseNotificationData(String Json) {
        ArrayList<Notifications> NotificationList = new ArrayList<>();
        if (Json != null) {
            try {
                JSONArray NotifyArray = new JSONArray(Json);
                for (int i = 0; i < NotifyArray.length(); i++) {
                    JSONObject c = NotifyArray.getJSONObject(i);
                    Notifications notifyinfo = new Notifications();
                    notifyinfo.setId(c.getInt("id"));
                    notifyinfo.setTitle(c.getString("title"));
                    notifyinfo.setContent(c.getString("content"));
                    notifyinfo.setDate(c.getString("date"));
                    NotificationList.add(notifyinfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }

        return NotificationList;
    }

    /**
     * Follows the same rule as parseSurahJson: any failure returns null.
     */
    public ArrayList<Ayath> parseAyathJson(String Json) {
        ArrayList<Ayath> Ayathlist = new ArrayList<>();

        try {
            JSONArray Ayathlistjs = new JSONArray(Json);
            for (int i = 0; i < Ayathlistjs.length(); i++) {
                JSONObject c = Ayathlistjs.getJSONObject(i);

                Ayath ayathinfo = new Ayath();

                ayathinfo.setAyath_No(c.getInt("AyatNo"));
                ayathinfo.setAyath_arabic(c.getString("ArabicText"));
                ayathinfo.setAyath_translatration(c.getString("TransliterationText"));
                ayathinfo.setAyath_arabicAudio(c.getString("Audio"));
                ayathinfo.setAyath_translation(c.getString("TranslationText"));
                ayathinfo.setAyath_fontfile(c.getString("FontInfo"));
                // No JSON field feeds the translation audio, so it starts as an empty string for
                // every ayah.
                ayathinfo.setAyath_transAudio("");

                Ayathlist.add(ayathinfo);
            }

        } catch (Exception e) {
            Ayathlist = null;
        }

        return Ayathlist;
    }

    /**
     * Unlike the other parsers, the input must be an object that wraps the list under "data", such
     * as {"data":[{"QariName":…,"QariLink":…,"QariKey":…}]}. Any failure is logged and the result
     * is null.
     */
    public ArrayList<QariInfo> parseQariJson(String Json) {
        ArrayList<QariInfo> Qarilist = new ArrayList<>();
        try {
            JSONObject jo = new JSONObject(Json);
            qari = jo.getJSONArray("data");

            for (int i = 0; i < qari.length(); i++) {
                JSONObject c = qari.getJSONObject(i);

                QariInfo qariInfo = new QariInfo();

                qariInfo.setQariName(c.getString("QariName"));
                qariInfo.setQariLink(c.getString("QariLink"));
                qariInfo.setQariKey(c.getString("QariKey"));

                Qarilist.add(qariInfo);

            }

        } catch (Exception e) {
            Log.d("TAG", "JSON PARSING ERROR! " + e.toString());
            Qarilist = null;
        }

        return Qarilist;

    }

    /**
     * Each entry needs Id and App_Priority as integers plus five string fields; a missing key
     * discards the list and returns null.
     */
    public ArrayList<PromotedApps> parsePromotedAppsData(String Json) {
        ArrayList<PromotedApps> PromotedAppslist = new ArrayList<>();
        try {
            JSONArray AppsArray = new JSONArray(Json);
            for (int i = 0; i < AppsArray.length(); i++) {
                JSONObject c = AppsArray.getJSONObject(i);
                PromotedApps promotedApps = new PromotedApps();
                promotedApps.setId(c.getInt("Id"));
                promotedApps.setApp_name(c.getString("App_Name"));
                promotedApps.setPacakge_name(c.getString("App_Package_Name"));
                promotedApps.setImage_path(c.getString("App_Image"));
                promotedApps.setApp_priority(c.getInt("App_Priority"));
                promotedApps.setApp_type(c.getString("App_Type"));
                promotedApps.setMore_apps_link(c.getString("More_Apps_Link"));
                PromotedAppslist.add(promotedApps);
            }
        } catch (Exception e) {
            Log.d("TAG", "JSON PARSING ERROR! " + e.toString());
            PromotedAppslist = null;
        }

        return PromotedAppslist;
    }

    public void storeQariInfo(QariInfo qariinfo) {
        sessionManager.storeQariInfo(qariinfo);
    }

    public QariInfo getQariInfo() {
        return sessionManager.getQariInfo();
    }

    public void storeSetting(AppSetting setting) {
        sessionManager.storeAppSetting(setting);
    }

    public AppSetting getSetting() {
        return sessionManager.getAppSetting();
    }

    public void storeQariInfoList(ArrayList<QariInfo> qari) {
        sessionManager.storeQariList(qari);
    }

    public ArrayList<QariInfo> getQariList() {
        return sessionManager.getQariList();
    }

    public void setPurchaseQari(String qariname, PurchaseQari purchaseQari) {
        sessionManager.storePurchaseQari(qariname, purchaseQari);
    }

    public PurchaseQari getPurchaseQari(String qariname) {
        return sessionManager.getPurchaseQari(qariname);
    }

    public void storeBookMarkList(ArrayList<Bookmark> bookmarkarraylist) {
        sessionManager.storeBookMarkList(bookmarkarraylist);
    }

    public ArrayList<Bookmark> getBookMarkList() {
        return sessionManager.getBookMarkList();
    }

    /**
     * Toggles visibility and attaches the matching scale animation: hiding collapses the view
     * vertically, and showing grows it from zero height.
     */
    public void showHideMenu(FrameLayout view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            view.setAnimation(MenuUpAnim());
        } else {
            view.setVisibility(View.VISIBLE);
            view.setAnimation(MenuDownAnim());
        }
    }

    /**
     * Hides the view without animation; a view that is not visible is left as it is.
     */
    public void HideMenu(FrameLayout view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Scales height from 0 to full over 500 ms while width stays at 1; with the default top-left
     * pivot, the view grows downward.
     */
    public ScaleAnimation MenuDownAnim() {
        ScaleAnimation scale1 = new ScaleAnimation(1, 1, 0, 1);
        scale1.setDuration(500);
        return scale1;
    }

    /**
     * The reverse of MenuDownAnim: height goes from full to 0 over 500 ms.
     */
    public ScaleAnimation MenuUpAnim() {
        ScaleAnimation scale2 = new ScaleAnimation(1, 1, 1, 0);
        scale2.setDuration(500);
        return scale2;
    }

    /**
     * Two bookmarks match when their surah ids and ayah ids are both equal under ==; other
     * bookmark fields are ignored. The saved list is read on every call.
     */
    public boolean isInBookMark(Bookmark bookmark) {
        boolean inBookMark = false;
        ArrayList<Bookmark> list = getBookMarkList();

        for (Bookmark book_mark : list) {
            if (book_mark.getSurah_id() == bookmark.getSurah_id() &&
                    book_mark.getAyath_id() == bookmark.getAyath_id()) {
                inBookMark = true;
                break;
            }
        }

        return inBookMark;
    }

    /**
     * Returns the first matching position, or 0 when nothing matches, so a result of 0 can't tell
     * a match at the first entry from no match.
     */
    public int getBookMarkAyahIndex(Bookmark bookmark) {
        int index = 0;
        ArrayList<Bookmark> list = getBookMarkList();

        for (int i = 0; i < list.size(); i++) {
            Bookmark book_mark = list.get(i);
            if (book_mark.getSurah_id() == bookmark.getSurah_id() &&
                    book_mark.getAyath_id() == bookmark.getAyath_id()) {
                index = i;
                break;
            }
        }
        return index;
    }

    public void ClearPrefs() {
        sessionManager.ClrPref();
    }

    public void setSurah(Surah surahinfo)
    {
        sessionManager.setSurah(surahinfo);
    }

    public Surah getSurah()
    {
        return sessionManager.getSurah();
    }

    public void setRemoveAds(boolean isRemoved){sessionManager.setRemoveAds(isRemoved);}
    public boolean isAdsRemoved(){return sessionManager.isAdsRemoved();}

    /**
     * Both storage states build the same path under the app's external files directory. For
     * example, id 12 gives <files dir>/.AlQuranIS/Fontdata/12/, with a trailing slash so file
     * names can be appended.
     */
    public String getFontFilePath(int fontfileid){
        String path;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = mContext.getExternalFilesDir(null) + "/.AlQuranIS/Fontdata/"+fontfileid+"/";
        } else {
            path = mContext.getExternalFilesDir(null) + "/.AlQuranIS/Fontdata/"+fontfileid+"/";
        }

        return path;
    }

    public void setSurahPos(int pos)
    {

        sessionManager.setSurahPos(pos);
    }

    public int getSurahpos()
    {
        return sessionManager.getSurahPos();
    }

    public void setRateAppTag(String value)
    {
        sessionManager.setRateAppTag(value);
    }
    public String getRateAppTag()
    {
       return sessionManager.getRateAppTag();
    }

    public void setUpdateNumber(String number)
    {
        sessionManager.setUpdateNumber(number);
    }

    public String getupdatenumber()
    {
        return sessionManager.getUpdateNumber();
    }

    public void setLoaded(String value)
    {
        sessionManager.setDataLoaded(value);
    }
    public String getLoaded()
    {
        return sessionManager.getDataLoaded();
    }

    public void setisFirstTime(String value)
    {
        sessionManager.setisFirstTime(value);
    }

     public String getisFirstTime()
     {
      return sessionManager.getisFirstTime();
     }

    /**
     * All twelve fields are read as strings, including ids, counts and the version; any missing
     * key makes the result null.
     */
    public ArrayList<UpdateModel> parseUpdateData(String Json) {
        ArrayList<UpdateModel> UpdateList = new ArrayList<>();

        try {
            JSONArray updateArray = new JSONArray(Json);
            for (int i = 0; i < updateArray.length(); i++) {
                JSONObject c = updateArray.getJSONObject(i);
                UpdateModel updateModel = new UpdateModel();
                updateModel.setId(c.getString("id"));
                updateModel.setSurah_id(c.getString("surah_id"));
                updateModel.setAyah_id(c.getString("ayah_id"));
                updateModel.setUpdate_type(c.getString("update_type"));
                updateModel.setQari_id(c.getString("qari_id"));
                updateModel.setLanguage(c.getString("language"));
                updateModel.setUpdate_version(c.getString("update_version"));
                updateModel.setDate(c.getString("date"));
                updateModel.setTotal_ayah(c.getString("total_ayah"));
                updateModel.setQari_link(c.getString("qari_link"));
                updateModel.setFile_name(c.getString("file_name"));
                updateModel.setQari_name(c.getString("qari_name"));
                UpdateList.add(updateModel);
            }

        } catch (Exception e) {
            Log.d("TAG", "JSON PARSING ERROR! " + e.toString());
            UpdateList = null;
        }

        return UpdateList;
    }

}
