/*
 * Saves settings in SharedPreferences files that are private to the given Context. storeAppSetting
 * and getAppSetting save and reload three AppSetting values in the file "Appsetting_pref". Each
 * bookmark setter/getter pair keeps one int in a file of its own and returns -1 when nothing was
 * saved. Every write clears its file first and commits synchronously, so each file holds only the
 * keys of its last write.
 */
package com.IxneNix.ratesessions;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SettingDataManger {
    private Context mContext;
    /**
     * pref and prefEditor are assigned at the start of a call and set to null at its end, so they
     * carry no state from one call to the next.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor prefEditor;

    public SettingDataManger(Context context) {
        this.mContext = context;
    }
    /**
     * clear() runs before the puts, so each store also removes any other key written to this file.
     * commit() writes to disk before it returns, and its success result is ignored.
     */
    public void storeAppSetting(AppSetting app_setting) {
        prefEditor = getSharedPrefEditor("Appsetting_pref");
        prefEditor.clear();
        prefEditor.putString("penqobj", app_setting.getPenQOBJ());
        prefEditor.putString("currentdate", app_setting.getCurrent_date());
        prefEditor.putString("pen", app_setting.getPenshowornot());
        prefEditor.commit();
        prefEditor = null;

    }
    /**
     * A missing key gets a fallback value: penQOBJ "0", penshowornot "show", Current_date "124".
     * All other AppSetting fields stay null.
     */
    public AppSetting getAppSetting() {
        AppSetting appSetting = new AppSetting();
        pref = getSharedPref("Appsetting_pref");
        appSetting.setPenQOBJ(pref.getString("penqobj", "0"));
        appSetting.setPenshowornot(pref.getString("pen", "show"));
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String date = df.format(new Date());
        appSetting.setCurrent_date(pref.getString("currentdate", "124"));
        pref = null;
        return appSetting;
    }

    /**
     * Clearing and then putting leaves "set_favbook" holding only "favbook". The girls and topic
     * pairs below use the same pattern, each with its own file.
     */
    public void setfavBookmark(int value) {
        SharedPreferences.Editor favEditor = mContext.getSharedPreferences("set_favbook", Context.MODE_PRIVATE).edit();
        favEditor.clear();
        favEditor.putInt("favbook", value);
        favEditor.commit();
    }

    /**
     * Returns -1 when no bookmark was saved, so a caller cannot tell that case apart from a stored
     * -1.
     */
    public int getfavBookMark() {
        SharedPreferences setpref = mContext.getSharedPreferences("set_favbook", Context.MODE_PRIVATE);
        int bval = setpref.getInt("favbook", -1);
        return bval;
    }

    public void setgirlzBookmark(int value) {
        SharedPreferences.Editor bookEditor = mContext.getSharedPreferences("set_girlsbook", Context.MODE_PRIVATE).edit();
        bookEditor.clear();
        bookEditor.putInt("girlsbook", value);
        bookEditor.commit();
    }

    public int getgirlzBookMark() {
        SharedPreferences setpref = mContext.getSharedPreferences("set_girlsbook", Context.MODE_PRIVATE);
        int bval = setpref.getInt("girlsbook", -1);
        return bval;
    }

    public void setTopicBookmark(int value) {
        SharedPreferences.Editor bookEditor = mContext.getSharedPreferences("set_topicbook", Context.MODE_PRIVATE).edit();
        bookEditor.clear();
        bookEditor.putInt("topicbook", value);
        bookEditor.commit();
    }

    public int getTopicBookMark() {
        SharedPreferences setpref = mContext.getSharedPreferences("set_topicbook", Context.MODE_PRIVATE);
        int bval = setpref.getInt("topicbook", -1);
        return bval;
    }
    private SharedPreferences getSharedPref(String prefFileName) {
        return mContext.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getSharedPrefEditor(String prefFileName) {
        return mContext.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).edit();
    }



}
