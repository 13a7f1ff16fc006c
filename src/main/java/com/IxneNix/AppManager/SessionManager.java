/*
 * Saves app objects to Android SharedPreferences and rebuilds them, with each kind kept in its own
 * named preference file. Each write takes a fresh editor and commits it at once. Lists are
 * flattened into keys made of a field prefix plus the element index, and the element count goes
 * under a separate size key. Readers loop up to that count and fill any absent field with a
 * default. Single objects and flags use fixed keys, and most writers clear their file first, so
 * only the latest value survives. Each method assigns the two preference fields before using them,
 * so no value carries from one call to the next.
 */
package com.IxneNix.AppManager;

import android.content.Context;
import android.content.SharedPreferences;

import com.IxneNix.AppObjects.AppSetting;
import com.IxneNix.AppObjects.Ayath;
import com.IxneNix.AppObjects.Bookmark;
import com.IxneNix.AppObjects.PurchaseQari;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.Surah;

import java.util.ArrayList;

public class SessionManager
{
    private Context mContext;
    /**
     * Editor for the file being written in the current setter; set to null after commit.
     */
    private SharedPreferences.Editor prefEditor;
    /**
     * Preferences being read in the current getter; some getters reset it to null and others leave
     * it set.
     */
    private SharedPreferences mpref;
    /**
     * Only the context is kept; every preference file is opened on demand through it.
     */
    public SessionManager(Context context)
    {
        mContext=context;
    }
    /**
     * Clearing first removes keys left over from a longer earlier list. For a list of 3, each
     * field goes under its prefix plus 0, 1 and 2, and the size key gets 3.
     */
    public void setSurahList(ArrayList<Surah>list)
    {
        String[] prefStrings=AppConstants.getSurahPref();
        prefEditor=getPrefEditor(prefStrings[AppConstants.SURAH_PREF]);
        prefEditor.clear();
        for(int i=0;i<list.size();i++)
        {
            Surah surah=list.get(i);
            // The key prefixes come from AppConstants.getSurahPref(), and getSurahList reads with
            // the same array, so both stay in step only while that array is unchanged.
            prefEditor.putInt(prefStrings[AppConstants.SURAH_ID_KEY]+i,surah.getSurahID());
            prefEditor.putInt(prefStrings[AppConstants.SURAH_AYAH_KEY]+i,surah.getSurahAyath());
            prefEditor.putString(prefStrings[AppConstants.SURAH_NAMEENG_KEY]+i,surah.getSurahNameEng());
            prefEditor.putString(prefStrings[AppConstants.SURAH_NAMEARAB_KEY]+i,surah.getSurahNameArabic());
            prefEditor.putString(prefStrings[AppConstants.SURAH_NAMETRANS_KEY]+i,surah.getSurahNameTrans());
            prefEditor.putString(prefStrings[AppConstants.SURAH_AUDIO_DATA_KEY]+i,surah.getAudiodatalink());
            prefEditor.putInt(prefStrings[AppConstants.SURAH_LIST_FONTFILE_KEY]+i,surah.getFontfiles());
        }
        // getSurahList loops over this count alone, so an element written without it would never
        // be read back.
        prefEditor.putInt(prefStrings[AppConstants.SURAH_LIST_SIZE_KEY],list.size());
        // commit applies every put and the earlier clear together and writes before returning, so
        // a getSurahList call made right after sees the new list.
        prefEditor.commit();
        prefEditor=null;
    }
    public ArrayList<Surah> getSurahList()
    {
        ArrayList<Surah> list=new ArrayList<>();
        String[] prefStrings=AppConstants.getSurahPref();
        mpref=getSharedPreferences(prefStrings[AppConstants.SURAH_PREF]);
        // A file that was never written has no size key, so the default 0 yields an empty list
        // rather than an error.
        int listSize=mpref.getInt(prefStrings[AppConstants.SURAH_LIST_SIZE_KEY],0);
        Surah surah;
        for(int i=0;i<listSize;i++)
        {
             // Any missing field falls back to 0 or an empty string instead of null, so callers
             // get a fully populated Surah.
             surah=new Surah();
            surah.setSurahID(mpref.getInt(prefStrings[AppConstants.SURAH_ID_KEY]+i,0));
            surah.setSurahAyath(mpref.getInt(prefStrings[AppConstants.SURAH_AYAH_KEY]+i,0));
            surah.setSurahNameEng(mpref.getString(prefStrings[AppConstants.SURAH_NAMEENG_KEY]+i,""));
            surah.setSurahNameArabic(mpref.getString(prefStrings[AppConstants.SURAH_NAMEARAB_KEY]+i,""));
            surah.setSurahNameTrans(mpref.getString(prefStrings[AppConstants.SURAH_NAMETRANS_KEY]+i,""));
            surah.setAudiodatalink(mpref.getString(prefStrings[AppConstants.SURAH_AUDIO_DATA_KEY]+i,""));
            surah.setFontfiles(mpref.getInt(prefStrings[AppConstants.SURAH_LIST_FONTFILE_KEY]+i,0));
            list.add(surah);
        }
        mpref=null;
        return list;
    }
    /**
     * MODE_PRIVATE limits the file to this app; the same name always addresses the same file, so
     * this getter and getPrefEditor see the same data.
     */
    private SharedPreferences getSharedPreferences(String prefname)
    {
        return mContext.getSharedPreferences(prefname,Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getPrefEditor(String prefname)
    {
        SharedPreferences pref=mContext.getSharedPreferences(prefname,Context.MODE_PRIVATE);
        return pref.edit();
    }

    /**
     * The file name is suraheng joined with the AYATH_PREF suffix, so each surah's ayaths live in
     * a separate file. The file is not cleared first: when a shorter list is stored, keys past its
     * end stay behind, but getAyahList reads only up to the new size key.
     */
    public void storeAyathlist(String suraheng, ArrayList<Ayath> alist)
    {
        String[]prefStrings=AppConstants.getAyathPref();
        prefEditor=getPrefEditor(suraheng+prefStrings[AppConstants.AYATH_PREF]);
        for(int i=0;i<alist.size();i++)
        {
            Ayath ayath=alist.get(i);
            prefEditor.putInt(prefStrings[AppConstants.AYATH_NO_KEY]+i, ayath.getAyath_No());
            prefEditor.putString(prefStrings[AppConstants.AYATH_ARABIC_KEY] + i, ayath.getAyath_arabic());
            prefEditor.putString(prefStrings[AppConstants.AYATH_TRANSLATION_KEY] + i, ayath.getAyath_translation());
            prefEditor.putString(prefStrings[AppConstants.AYATH_ARABIC_AUDIO_KEY] + i, ayath.getAyath_arabicAudio());
            prefEditor.putString(prefStrings[AppConstants.AYATH_TRANSLATRATION_KEY] + i, ayath.getAyath_translatration());
            prefEditor.putString(prefStrings[AppConstants.AYATH_TRANS_AUDIO_KEY] + i, ayath.getAyath_transAudio());
            prefEditor.putString(prefStrings[AppConstants.AYATH_FONT_FILE_KEY] + i, ayath.getAyath_fontfile());

        }
        prefEditor.putInt(prefStrings[AppConstants.AYATH_LIST_SIZE_KEY],alist.size());
        prefEditor.commit();
        prefEditor=null;
    }

    /**
     * suraheng must match, character for character, the string given to storeAyathlist; any other
     * string opens a different, usually empty, file, and the method then returns an empty list.
     */
    public ArrayList<Ayath> getAyahList(String suraheng)
    {
        String[]prefStrings=AppConstants.getAyathPref();
        ArrayList<Ayath> list = new ArrayList<>();
        mpref=getSharedPreferences(suraheng+prefStrings[AppConstants.AYATH_PREF]);
        int listSize=mpref.getInt(prefStrings[AppConstants.AYATH_LIST_SIZE_KEY],0);
        Ayath ayath;
        for(int i=0;i<listSize;i++)
        {
            ayath=new Ayath();
            ayath.setAyath_No(mpref.getInt(prefStrings[AppConstants.AYATH_NO_KEY] + i, 0));
            ayath.setAyath_arabic(mpref.getString(prefStrings[AppConstants.AYATH_ARABIC_KEY] + i, ""));
            ayath.setAyath_translatration(mpref.getString(prefStrings[AppConstants.AYATH_TRANSLATRATION_KEY] + i, ""));
            ayath.setAyath_arabicAudio(mpref.getString(prefStrings[AppConstants.AYATH_ARABIC_AUDIO_KEY] + i, ""));
            ayath.setAyath_translation(mpref.getString(prefStrings[AppConstants.AYATH_TRANSLATION_KEY]+i,""));
            ayath.setAyath_transAudio(mpref.getString(prefStrings[AppConstants.AYATH_TRANS_AUDIO_KEY]+i,""));
            ayath.setAyath_fontfile(mpref.getString(prefStrings[AppConstants.AYATH_FONT_FILE_KEY]+i,""));
            list.add(ayath);
        }
        mpref=null;
        return list;
    }
    /**
     * The literal keys here must match getQariList exactly. For two entries the file holds QName0,
     * QName1, Qlink0, Qlink1, QKey0, QKey1 and Qlistsize set to 2.
     */
    public void storeQariList(ArrayList<QariInfo> qlist)
    {
        prefEditor=getPrefEditor("qariinfo_list");
        prefEditor.clear();
        QariInfo q;
        for(int i=0;i<qlist.size();i++)
        {
            q=qlist.get(i);
            prefEditor.putString("QName"+i,q.getQariName());
            prefEditor.putString("Qlink"+i,q.getQariLink());
            prefEditor.putString("QKey"+i,q.getQariKey());
        }
        prefEditor.putInt("Qlistsize",qlist.size());
        prefEditor.commit();
        prefEditor=null;
    }
    public ArrayList<QariInfo> getQariList()
    {
        ArrayList<QariInfo> qariInfos=new ArrayList<>();
        mpref=getSharedPreferences("qariinfo_list");
        int listsize=mpref.getInt("Qlistsize", 0);
        QariInfo qInfo;
        for(int i=0;i<listsize;i++)
        {
            qInfo=new QariInfo();
            qInfo.setQariName(mpref.getString("QName"+i,""));
            qInfo.setQariLink(mpref.getString("Qlink"+i,""));
            qInfo.setQariKey(mpref.getString("QKey"+i,""));
            qariInfos.add(qInfo);
        }
        mpref=null;
        return qariInfos;
    }
    /**
     * Only one reciter is kept: clearing the file means each call replaces the previous one
     * completely.
     */
    public void storeQariInfo(QariInfo qariInfo)
    {
        prefEditor= getPrefEditor("Quari_pref");
        prefEditor.clear();
        prefEditor.putString("QariName", qariInfo.getQariName());
        prefEditor.putString("Qarilink",qariInfo.getQariLink());
        prefEditor.putString("QariKey",qariInfo.getQariKey());
        prefEditor.commit();
        prefEditor=null;
    }

    /**
     * Until storeQariInfo runs, the fixed default name, link and key below are returned, so
     * callers always receive a usable QariInfo.
     */
    public QariInfo getQariInfo()
    {
        QariInfo qinfo=new QariInfo();
        mpref=getSharedPreferences("Quari_pref");
        String qname=mpref.getString("QariName","Saad Al-Ghamdi");
        String qlink=mpref.getString("Qarilink", "ghamdi");
        String key=mpref.getString("QariKey", "Free");
        qinfo.setQariName(qname);
        qinfo.setQariLink(qlink);
        qinfo.setQariKey(key);
        mpref=null;
        return qinfo;
    }
    /**
     * Stores the settings as single keys whose names come from getAppsettingPref(); getAppSetting
     * reads from the same array, so adding a setting means adding it to both methods.
     */
    public void storeAppSetting(AppSetting appSetting)
    {
        String[]prefStrings=AppConstants.getAppsettingPref();
        prefEditor= getPrefEditor(prefStrings[AppConstants.APPSETTING_PREF]);
        prefEditor.clear();
        prefEditor.putBoolean(prefStrings[AppConstants.SETTING_TRANS_AUDIO_KEY], appSetting.isTransAudio());
        prefEditor.putString(prefStrings[AppConstants.SETTING_ARABIC_FONTSTYLE_KEY], appSetting.getArabicFontStyle());
        prefEditor.putString(prefStrings[AppConstants.SETTING_ARABIC_FONTSTYLENAME_KEY],appSetting.getArabicFontStyleName());
        prefEditor.putInt(prefStrings[AppConstants.SETTING_ARABIC_FONTSIZE_KEY],appSetting.getArabicFont());
        prefEditor.putString(prefStrings[AppConstants.SETTING_ARABIC_FONTCOLOR_KEY],appSetting.getArabicFontColor());
        prefEditor.putString(prefStrings[AppConstants.SETTING_ARABIC_FONTCOLORNAME_KEY],appSetting.getArabicFontColorName());
        prefEditor.putInt(prefStrings[AppConstants.SETTING_TRANSLIT_FONTSIZE_KEY],appSetting.getTransliterationFont());
        prefEditor.putString(prefStrings[AppConstants.SETTING_TRANSLIT_FONTCOLOR_KEY],appSetting.getTransliterationFontColor());
        prefEditor.putString(prefStrings[AppConstants.SETTING_TRANSLIT_FONTCOLORNAME_KEY],appSetting.getTransliterationFontColorName());
        prefEditor.putInt(prefStrings[AppConstants.SETTING_TRANS_FONTSIZE_KEY],appSetting.getTranslationFont());
        prefEditor.putString(prefStrings[AppConstants.SETTING_TRANS_FONTCOLOR_KEY],appSetting.getTranslationFontColor());
        prefEditor.putString(prefStrings[AppConstants.SETTING_TRANS_FONTCOLORNAME_KEY],appSetting.getTranslationFontColorName());
        prefEditor.putBoolean(prefStrings[AppConstants.SETTING_ARABIC_REVESE_KEY],appSetting.isArabicReverse());
        prefEditor.putBoolean(prefStrings[AppConstants.SETTING_TRANSLATION_CHECK],appSetting.isTranslationcheck());
        prefEditor.putBoolean(prefStrings[AppConstants.SETTING_TRANSLITRATION_CHECK],appSetting.isTransliterationcheck());
        prefEditor.commit();
        prefEditor=null;
    }

    /**
     * Defaults are applied key by key. The Arabic font size defaults to 28, transliteration and
     * translation sizes to 16, and colours are #RRGGBB strings. Translation and translation audio
     * default to on, while transliteration and Arabic reverse default to off.
     */
    public AppSetting getAppSetting()
    {
        AppSetting appSetting=new AppSetting();
        String[]prefStrings=AppConstants.getAppsettingPref();
        mpref=getSharedPreferences(prefStrings[AppConstants.APPSETTING_PREF]);
        appSetting.setTransAudio(mpref.getBoolean(prefStrings[AppConstants.SETTING_TRANS_AUDIO_KEY], true));
        appSetting.setArabicFontStyle(mpref.getString(prefStrings[AppConstants.SETTING_ARABIC_FONTSTYLE_KEY],"MQ1"));
        appSetting.setArabicFontStyleName(mpref.getString(prefStrings[AppConstants.SETTING_ARABIC_FONTSTYLENAME_KEY],"MQ1"));
        appSetting.setArabicFont(mpref.getInt(prefStrings[AppConstants.SETTING_ARABIC_FONTSIZE_KEY],28));
        appSetting.setArabicFontColor(mpref.getString(prefStrings[AppConstants.SETTING_ARABIC_FONTCOLOR_KEY],"#000000"));
        appSetting.setArabicFontColorName(mpref.getString(prefStrings[AppConstants.SETTING_ARABIC_FONTCOLORNAME_KEY],"Black"));
        appSetting.setTransliterationFont(mpref.getInt(prefStrings[AppConstants.SETTING_TRANSLIT_FONTSIZE_KEY],16));
        appSetting.setTransliterationFontColor(mpref.getString(prefStrings[AppConstants.SETTING_TRANSLIT_FONTCOLOR_KEY],"#000000"));
        appSetting.setTransliterationFontColorName(mpref.getString(prefStrings[AppConstants.SETTING_TRANSLIT_FONTCOLORNAME_KEY],"Black"));
        appSetting.setTranslationFont(mpref.getInt(prefStrings[AppConstants.SETTING_TRANS_FONTSIZE_KEY],16));
        appSetting.setTranslationFontColor(mpref.getString(prefStrings[AppConstants.SETTING_TRANS_FONTCOLOR_KEY],"#7f7f7f"));
        appSetting.setTranslationFontColorName(mpref.getString(prefStrings[AppConstants.SETTING_TRANS_FONTCOLORNAME_KEY],"Black"));
        appSetting.setArabicReverse(mpref.getBoolean(prefStrings[AppConstants.SETTING_ARABIC_REVESE_KEY],false));
        appSetting.setTranslationcheck(mpref.getBoolean(prefStrings[AppConstants.SETTING_TRANSLATION_CHECK],true));
        appSetting.setTransliterationcheck(mpref.getBoolean(prefStrings[AppConstants.SETTING_TRANSLITRATION_CHECK], false));
        mpref=null;
        return appSetting;
    }
    /**
     * prefkey is the preference file name, so each key gets its own file; after clearing, that
     * file holds only the flag and the qari key.
     */
    public void storePurchaseQari(String prefkey,PurchaseQari purchaseQari)
    {
        prefEditor= getPrefEditor(prefkey);
        prefEditor.clear();
        prefEditor.putBoolean("isPurchase",purchaseQari.isPurchase());
        prefEditor.putString("purchaseKey",purchaseQari.getQariKey());
        prefEditor.commit();
        prefEditor=null;
    }
    /**
     * A prefkey that was never stored reads as not purchased with an empty key.
     */
    public PurchaseQari getPurchaseQari(String prefkey)
    {
        mpref=getSharedPreferences(prefkey);
        PurchaseQari purchaseQari=new PurchaseQari();
        purchaseQari.setPurchase(mpref.getBoolean("isPurchase",false));
        purchaseQari.setQariKey(mpref.getString("purchaseKey",""));
        return purchaseQari;
    }

    /**
     * Each bookmark is flattened together with its nested Ayath and Surah under index-suffixed
     * keys. Both getAyah() and getSurah() must be non-null; if either is null, a
     * NullPointerException is thrown before commit, so neither the clear nor any put is saved.
     */
    public void storeBookMarkList(ArrayList<Bookmark> blist)
    {
        prefEditor = getPrefEditor("BookMarkList");
        prefEditor.clear();
        Bookmark bookmark;
        for(int i=0;i<blist.size();i++)
        {
            bookmark=blist.get(i);
            prefEditor.putInt("surahid"+i, bookmark.getSurah_id());
            prefEditor.putInt("ayahid"+i,bookmark.getAyath_id());
            prefEditor.putString("surahNameEng"+i,bookmark.getSurahNameEng());
            prefEditor.putString("surahNameArabic"+i,bookmark.getSurahNameArabic());

            Ayath ayath=bookmark.getAyah();
            prefEditor.putInt("ayahNo"+i, ayath.getAyath_No());
            prefEditor.putString("ayaharabic"+i,ayath.getAyath_arabic());
            prefEditor.putString("ayahtranslit"+i,ayath.getAyath_translatration());
            prefEditor.putString("ayaharabicaudio"+i,ayath.getAyath_arabicAudio());
            prefEditor.putString("ayahtrans"+i, ayath.getAyath_translation());
            prefEditor.putString("ayathtransAudio" + i, ayath.getAyath_transAudio());
            prefEditor.putString("ayahfont" + i, ayath.getAyath_fontfile());

            // These Surah keys match the names setSurah uses, but they carry an index suffix and
            // live in a different file, so the two never collide.
            Surah surah=bookmark.getSurah();
            prefEditor.putInt("SID"+i,surah.getSurahID());
            prefEditor.putInt("SAyahno"+i, surah.getSurahAyath());
            prefEditor.putString("suraheng"+i, surah.getSurahNameEng());
            prefEditor.putString("surahArabic"+i,surah.getSurahNameArabic());
            prefEditor.putString("surahtrans"+i,surah.getSurahNameTrans());
            prefEditor.putString("surahaudiolink"+i, surah.getAudiodatalink());
            prefEditor.putInt("fontinfo"+i,surah.getFontfiles());
        }
        prefEditor.putInt("bookmarksize",blist.size());
        prefEditor.commit();
        prefEditor=null;
    }

    /**
     * Rebuilds each bookmark together with fresh Ayath and Surah objects, reading the exact key
     * names that storeBookMarkList writes; renaming a key in one method without the other silently
     * turns that field into its default.
     */
    public ArrayList<Bookmark> getBookMarkList()
    {
        ArrayList<Bookmark>blist=new ArrayList<>();
        mpref=getSharedPreferences("BookMarkList");
        // With no list stored, the size defaults to 0 and an empty list is returned.
        int size=mpref.getInt("bookmarksize",0);
        Bookmark bookmark;
        for(int i=0;i<size;i++)
        {
            bookmark=new Bookmark();
            bookmark.setSurah_id(mpref.getInt("surahid"+i,0));
            bookmark.setAyath_id(mpref.getInt("ayahid"+i,0));
            bookmark.setSurahNameEng(mpref.getString("surahNameEng" + i,""));
            bookmark.setSurahNameArabic(mpref.getString("surahNameArabic"+i, ""));

            Ayath ayath=new Ayath();
            ayath.setAyath_No(mpref.getInt("ayahNo"+i,0));
            ayath.setAyath_arabic(mpref.getString("ayaharabic"+i,""));
            ayath.setAyath_translatration(mpref.getString("ayahtranslit"+i,""));
            ayath.setAyath_arabicAudio(mpref.getString("ayaharabicaudio"+i,""));
            ayath.setAyath_translation(mpref.getString("ayahtrans"+i,""));
            ayath.setAyath_transAudio(mpref.getString("ayathtransAudio"+i,""));
            ayath.setAyath_fontfile(mpref.getString("ayahfont"+i,""));
            bookmark.setAyah(ayath);

            Surah surah=new Surah();
            surah.setSurahID(mpref.getInt("SID"+i,0));
            surah.setSurahAyath(mpref.getInt("SAyahno"+i,0));
            surah.setSurahNameEng(mpref.getString("suraheng"+i,""));
            surah.setSurahNameArabic(mpref.getString("surahArabic"+i,""));
            surah.setSurahNameTrans(mpref.getString("surahtrans"+i,""));
            surah.setAudiodatalink(mpref.getString("surahaudiolink"+i,""));
            surah.setFontfiles(mpref.getInt("fontinfo"+i,0));
            bookmark.setSurah(surah);

            blist.add(bookmark);
        }

        mpref=null;
        return blist;
    }
    /**
     * Keeps a single Surah in its own file; clearing means each call overwrites the previous one.
     */
    public void setSurah(Surah surah)
    {
        prefEditor = getPrefEditor("tempsurah");
        prefEditor.clear();
        prefEditor.putInt("SID",surah.getSurahID());
        prefEditor.putInt("SAyahno", surah.getSurahAyath());
        prefEditor.putString("suraheng",surah.getSurahNameEng());
        prefEditor.putString("surahArabic",surah.getSurahNameArabic());
        prefEditor.putString("surahtrans",surah.getSurahNameTrans());
        prefEditor.putString("surahaudiolink", surah.getAudiodatalink());
        prefEditor.putInt("fontinfo", surah.getFontfiles());
        prefEditor.commit();
        prefEditor=null;
    }


    /**
     * If setSurah was never called, this returns a Surah with id 0, ayah count 0 and empty
     * strings, not null.
     */
    public Surah getSurah()
    {
        mpref=getSharedPreferences("tempsurah");
        Surah surah=new Surah();
        surah.setSurahID(mpref.getInt("SID",0));
        surah.setSurahAyath(mpref.getInt("SAyahno",0));
        surah.setSurahNameEng(mpref.getString("suraheng",""));
        surah.setSurahNameArabic(mpref.getString("surahArabic",""));
        surah.setSurahNameTrans(mpref.getString("surahtrans",""));
        surah.setAudiodatalink(mpref.getString("surahaudiolink",""));
        surah.setFontfiles(mpref.getInt("fontinfo", 0));
        mpref=null;
        return surah;
    }

    /**
     * The flag lives alone in its own file, so clearing it cannot affect other settings.
     */
    public void setRemoveAds(boolean isadsremoved)
    {
        prefEditor = getPrefEditor("rmads");
        prefEditor.clear();
        prefEditor.putBoolean("adsremoved", isadsremoved);
        prefEditor.commit();
        prefEditor=null;
    }
    public boolean isAdsRemoved()
    {
        mpref=getSharedPreferences("rmads");
        // Defaults to false, so ads count as shown until setRemoveAds(true) is committed.
        return mpref.getBoolean("adsremoved", false);
    }
    public void setSurahPos(int pos)
    {
        prefEditor=getPrefEditor("surahpos_pref");
        prefEditor.clear();
        prefEditor.putInt("surahpos", pos);
        prefEditor.commit();
        prefEditor=null;
    }
    /**
     * The default of -1 marks "no position saved", which stays distinct from a saved position of
     * 0.
     */
    public int getSurahPos()
    {
        mpref=getSharedPreferences("surahpos_pref");
        return mpref.getInt("surahpos",-1);
    }

    /**
     * Clears the two files named by these literals one after another, committing each before the
     * next. It does not touch any other file that this class writes.
     */
    public void ClrPref()
    {
        String[] pref_key={"surah_pref","ayath_pref"};
        for(String key:pref_key)
        {
            prefEditor =getPrefEditor(key);
            prefEditor.clear();
            prefEditor.commit();
            prefEditor=null;
        }
    }
    public void setRateAppTag(String rate)
    {
        prefEditor=getPrefEditor("rate_app_tag");
        prefEditor.clear();
        prefEditor.putString("rate",rate);
        prefEditor.commit();
        prefEditor=null;
    }
    /**
     * Returns "show" until a value has been stored.
     */
    public String getRateAppTag()
    {
        mpref=getSharedPreferences("rate_app_tag");
        return mpref.getString("rate","show");
    }
    /**
     * The argument is stored as given under the firsttime key; getisFirstTime returns it
     * unchanged.
     */
    public void setisFirstTime(String rate)
    {
        prefEditor=getPrefEditor("isFirstTime");
        prefEditor.clear();
        prefEditor.putString("firsttime",rate);
        prefEditor.commit();
        prefEditor=null;
    }
    /**
     * Returns "first_time" until setisFirstTime has stored something.
     */
    public String getisFirstTime()
    {
        mpref=getSharedPreferences("isFirstTime");
        return mpref.getString("firsttime","first_time");
    }
    public void setUpdateNumber(String updatenumber)
    {
        prefEditor=getPrefEditor("updatenumber");
        prefEditor.clear();
        prefEditor.putString("updatenumber", updatenumber);
        prefEditor.commit();
        prefEditor=null;
    }

    /**
     * Returns an empty string when no update number has been stored.
     */
    public String getUpdateNumber()
    {
        mpref=getSharedPreferences("updatenumber");
        return mpref.getString("updatenumber","");
    }
    public void setDataLoaded(String isdataloaded)
    {
        prefEditor=getPrefEditor("dataloaded");
        prefEditor.clear();
        prefEditor.putString("dataloaded", isdataloaded);
        prefEditor.commit();
        prefEditor=null;
    }

    /**
     * Returns an empty string until setDataLoaded runs, so callers can tell "never set" apart from
     * any stored value.
     */
    public String getDataLoaded()
    {
        mpref=getSharedPreferences("dataloaded");
        return mpref.getString("dataloaded","");
    }
    /**
     * Keeps a single playlist name; clearing first means only the latest call's value remains.
     */
    public void setPlaylistName(String playlistname) {
        prefEditor=getPrefEditor("PlaylistName");
        prefEditor.clear();
        prefEditor.putString("playlist", playlistname);
        prefEditor.commit();
        prefEditor=null;
    }
    public String getPlaylistName()
    {
        mpref=getSharedPreferences("PlaylistName");
        // Returns an empty string when no playlist name has been stored.
        return mpref.getString("playlist", "");
    }
}
