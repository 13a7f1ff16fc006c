/*
 * Keeps the app's local SQLite store of notifications, promoted apps, surah and ayah text, qari
 * entries and pending updates, one table each, and converts between their rows and the model
 * objects. Android's SQLiteOpenHelper calls onCreate to build all six tables and onUpgrade when
 * DATABASE_VERSION rises. The public methods form add, get, count and delete groups for each
 * table. Every method that builds model objects reads columns by position, so it depends on the
 * column order set in onCreate. Add methods insert whole lists with insertOrThrow, so tables with
 * an id primary key must be emptied by their delete method before rows with the same ids are added
 * again.
 */
package com.IxneNix.DataBases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.IxneNix.AppObjects.Ayath;
import com.IxneNix.AppObjects.Notifications;
import com.IxneNix.AppObjects.PromotedApps;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.AppObjects.UpdateModel;

import java.util.ArrayList;

/**
 * Holds no state of its own beyond what SQLiteOpenHelper keeps. Every method fetches the database
 * from the helper on each call, and when a method closes it, the next get*Database call on the
 * helper opens the file again.
 */
public class SqliteHelper extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 2;

    // Database Name
    private static final String DATABASE_NAME = "AlQuranEng";


    /*
        ---------------------------------------------------------
        Tables Name
        ---------------------------------------------------------
     */

    private static final String TABLE_NOTIFICATIONS = "Notifications";
    /**
     * Renaming a table on an existing install needs a DATABASE_VERSION bump so that onUpgrade
     * reruns onCreate. The old table then stays beside the new one, since onUpgrade drops only
     * Notifications.
     */
    private static final String TABLE_PROMOTED_APPS = "promoted_apps";
    private static final String TABLE_SURAH_INFO = "surah_info";
    private static final String TABLE_QARI_INFO = "qari_info";
    private static final String TABLE_AYATH_INFO = "ayah_info";
    private static final String TABLE_UPDATES  = "Updates";

    /*
        ---------------------------------------------------------
        Generic Key Table
        ---------------------------------------------------------
     */

    private static final String KEY_DATE = "date";
    /**
     * KEY_DATE and this key are used only in the Updates table. KEY_DATE has the same text as
     * KEY_NOTIFFICATIONS_DATE, so both tables end up with a column named date.
     */
    private static final String KEY_TOTAL_AYAT = "total_ayah";

     /*---------------------------------------------------------*/

    /*
        ---------------------------------------------------------
        Notification Keys
        ---------------------------------------------------------
     */
    private static final String KEY_NOTIFFICATIONS_ID = "id";
    private static final String KEY_NOTIFFICATIONS_TITLE = "title";
    private static final String KEY_NOTIFFICATIONS_CONTENT = "content";
    private static final String KEY_NOTIFFICATIONS_DATE = "date";

    /*---------------------------------------------------------*/

    /*
        ---------------------------------------------------------
        Promoted Apps Keys
        ---------------------------------------------------------
     */
    private static final String KEY_PROMOTED_APPS_ID = "id";
    private static final String KEY_PROMOTED_APPS_NAME = "app_name";
    private static final String KEY_PROMOTED_APPS_PACKAGE_NAME = "package_name";
    private static final String KEY_PROMOTED_APPS_APP_TYPE = "app_type";
    private static final String KEY_PROMOTED_APPS_APP_PRIORITY = "app_priority";
    private static final String KEY_PROMOTED_APPS_IMAGE_PATH = "image_path";
    private static final String KEY_PROMOTED_APPS_LINK_MORE_APP = "link_more_app";

    /*---------------------------------------------------------*/

    /*
        ---------------------------------------------------------
        Surah Info Keys
        ---------------------------------------------------------
     */

    private static final String KEY_SURAH_INFO_ID = "s_id";
    private static final String KEY_SURAH_INFO_AYAHS = "s_ayahs";
    private static final String KEY_SURAH_INFO_SURAH_NAME_ENG = "surah_name_eng";
    private static final String KEY_SURAH_INFO_SURAH_NAME_ARABIC = "surah_name_arabic";
    private static final String KEY_SURAH_INFO_SURAH_NAME_TRANS = "surah_name_trans";
    private static final String KEY_SURAH_INFO_AUDIO_LINK = "audio_link";
    private static final String KEY_SURAH_INFO_FONT_FILES = "font_files";

    /*---------------------------------------------------------*/

     /*
        ---------------------------------------------------------
        Qari Info Keys
        ---------------------------------------------------------
     */
    private static final String KEY_QARI_INFO_QARI_NAME = "qari_name";
    private static final String KEY_QARI_INFO_QARI_LINK = "qari_link";
    private static final String KEY_QARI_INFO_QARI_KEY = "qari_key";

    /*---------------------------------------------------------*/

      /*
        ---------------------------------------------------------
        Ayath Info Keys
        ---------------------------------------------------------
     */

    private static final String KEY_AYAH_INFO_AYAHNO = "ayah_no";
    private static final String KEY_AYAH_INFO_ARABIC_TEXT = "arabic_text";
    private static final String KEY_AYAH_INFO_TRANSLATION_TEXT = "translation_text";
    private static final String KEY_AYAH_INFO_ARABIC_AUDIO = "arabic_audio";
    private static final String KEY_AYAH_INFO_TRANSLITRATION_TEXT = "transliteration_text";
    private static final String KEY_AYAH_INFO_TRANS_AUDIO = "trans_audio";
    private static final String KEY_AYAH_INFO_FONT_INFO = "font_info";
    /**
     * Despite its text, this column holds the surah id that each ayah belongs to. add_Ayah_Info
     * writes surah_id into it, and every ayah query and delete filters on it. It is declared TEXT,
     * so the integers written to it are stored as text.
     */
    private static final String KEY_AYAH_SURAH_INFO_ID = "ayah_surah_size";

    /*---------------------------------------------------------*/


    private static final String KEY_UPDATE_ID="id";

    /**
     * These keys are the Updates columns in the order onCreate declares them after id.
     * getSingleObject and getupdateInfo read them by indices 1 to 11 in this same order.
     */
    private static final String KEY_SURAH_ID="surah_id";

    private static final String KEY_AYATH_ID ="ayah_id";

    private static final String KEY_UPDATE_TYPE="update_type";

    private static final String KEY_QARI_ID="qari_id";

    private static final String KEY_LANGUAGE_ID="language";

    private static final String KEY_UPDATE_VERSION="update_version";

    /**
     * KEY_QARI_LINK and KEY_QARI_NAME have the same text as the qari_info keys, but here they name
     * columns of the Updates table.
     */
    private static final String KEY_QARI_LINK="qari_link";

    private static final String KEY_FILE_NAME="file_name";

    private static final String KEY_QARI_NAME="qari_name";

    /**
     * A null factory means cursors come from the default factory. DATABASE_NAME is the file name
     * in the app's database directory, and DATABASE_VERSION decides whether onUpgrade runs when
     * that file is opened.
     */
    public SqliteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once when the database file is first created, and again from onUpgrade. IF NOT EXISTS
     * on each statement lets the second run skip every table that survived the upgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // This column order fixes the indices that getPromotedAppsData reads: id 0, app_name 1,
        // package_name 2, app_type 3, app_priority 4, image_path 5, link_more_app 6. id is INTEGER
        // PRIMARY KEY, so inserting an id that already exists fails.
        String CREATE_TABLE_PROMOTED_APPS = "CREATE TABLE IF NOT EXISTS " + TABLE_PROMOTED_APPS + "(" +
                                            KEY_PROMOTED_APPS_ID     + " INTEGER PRIMARY KEY,"   +
                                            KEY_PROMOTED_APPS_NAME + " TEXT," +
                                            KEY_PROMOTED_APPS_PACKAGE_NAME + " TEXT," +
                                            KEY_PROMOTED_APPS_APP_TYPE + " TEXT," +
                                            KEY_PROMOTED_APPS_APP_PRIORITY + " INTEGER," +
                                            KEY_PROMOTED_APPS_IMAGE_PATH + " TEXT," +
                                            KEY_PROMOTED_APPS_LINK_MORE_APP + " TEXT" +  ")";
        db.execSQL(CREATE_TABLE_PROMOTED_APPS);

        // s_id is the primary key, so add_Surah_Info fails on a repeated surah id. getSurahInfo
        // parses columns 0, 1 and 6 as integers and reads the rest as strings.
        String CREATE_TABLE_SURAH_INFO = "CREATE TABLE IF NOT EXISTS " + TABLE_SURAH_INFO + "("+
                                            KEY_SURAH_INFO_ID + " INTEGER PRIMARY KEY," +
                                            KEY_SURAH_INFO_AYAHS + " INTEGER," +
                                            KEY_SURAH_INFO_SURAH_NAME_ENG + " TEXT," +
                                            KEY_SURAH_INFO_SURAH_NAME_ARABIC + " TEXT," +
                                            KEY_SURAH_INFO_SURAH_NAME_TRANS + " TEXT," +
                                            KEY_SURAH_INFO_AUDIO_LINK + " TEXT," +
                                            KEY_SURAH_INFO_FONT_FILES + " INTEGER" + ")";

         db.execSQL(CREATE_TABLE_SURAH_INFO);

         // This table has no primary key, so adding the same qari twice keeps both rows.
         String CREATE_TABLE_QARI_INFO = "CREATE TABLE IF NOT EXISTS " + TABLE_QARI_INFO + "("+
                                            KEY_QARI_INFO_QARI_NAME + " TEXT," +
                                            KEY_QARI_INFO_QARI_LINK + " TEXT," +
                                            KEY_QARI_INFO_QARI_KEY  + " TEXT" + ")";

             db.execSQL(CREATE_TABLE_QARI_INFO);


        // This table has no primary key, so it accepts repeated ayahs. arabic_text and
        // arabic_audio are declared INTEGER but receive strings. SQLite's INTEGER affinity
        // converts only text that reads as a number, and the readers fetch both columns back with
        // getString.
        String CREATE_TABLE_AYTH_INFO = "CREATE TABLE IF NOT EXISTS " + TABLE_AYATH_INFO + "("+
                                        KEY_AYAH_INFO_AYAHNO + " INTEGER," +
                                        KEY_AYAH_INFO_ARABIC_TEXT + " INTEGER," +
                                        KEY_AYAH_INFO_TRANSLATION_TEXT + " TEXT," +
                                        KEY_AYAH_INFO_ARABIC_AUDIO + " INTEGER," +
                                        KEY_AYAH_INFO_TRANSLITRATION_TEXT + " TEXT," +
                                        KEY_AYAH_INFO_TRANS_AUDIO + " TEXT," +
                                        KEY_AYAH_INFO_FONT_INFO + " TEXT," +
                                        KEY_AYAH_SURAH_INFO_ID + " TEXT" + ")";

         db.execSQL(CREATE_TABLE_AYTH_INFO);



        // Notifications is the one table that onUpgrade drops. Its rows are therefore lost on
        // every version bump, while the other tables keep theirs.
        String CREATE_TABLE_NOTIFICATIONS = "CREATE TABLE IF NOT EXISTS " + TABLE_NOTIFICATIONS + "("+
                                            KEY_NOTIFFICATIONS_ID + " INTEGER PRIMARY KEY," +
                                            KEY_NOTIFFICATIONS_TITLE + " TEXT," +
                                            KEY_NOTIFFICATIONS_CONTENT + " TEXT," +
                                            KEY_NOTIFFICATIONS_DATE  + " TEXT" + ")";

        db.execSQL(CREATE_TABLE_NOTIFICATIONS);


        // The readers fetch these twelve columns by index: id 0, surah_id 1, ayah_id 2,
        // update_type 3, qari_id 4, language 5, update_version 6, date 7, total_ayah 8, qari_link
        // 9, file_name 10, qari_name 11.
        String CREATE_TABLE_UPDATE = "CREATE TABLE IF NOT EXISTS " + TABLE_UPDATES + "("+
        KEY_UPDATE_ID + " INTEGER PRIMARY KEY," +
        KEY_SURAH_ID + " TEXT," +
        KEY_AYATH_ID + " TEXT," +
        KEY_UPDATE_TYPE + " TEXT," +
        KEY_QARI_ID + " TEXT," +
        KEY_LANGUAGE_ID + " TEXT," +
        KEY_UPDATE_VERSION + " TEXT," +
        KEY_DATE + " TEXT," +
        KEY_TOTAL_AYAT + " TEXT," +
        KEY_QARI_LINK + " TEXT," +
        KEY_FILE_NAME + " TEXT," +
        KEY_QARI_NAME + " TEXT"+")";

        db.execSQL(CREATE_TABLE_UPDATE);


    }

    /**
     * SQLiteOpenHelper calls this when the stored file has a lower version than DATABASE_VERSION,
     * for example 1 against 2. oldVersion and newVersion are not read, so every upgrade does the
     * same thing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATIONS);

        // Create the dropped table again; the others, kept with their rows, are left as they are
        onCreate(db);
    }

/*----------------------------------------------------------------------------------*/

    // Adding New Notifications Data
    public void addNotificationsData(ArrayList<Notifications> notifications_list){

        SQLiteDatabase db = this.getWritableDatabase();

        // One ContentValues is reused for all rows. Each pass overwrites all four keys, so no
        // value carries over from one notification to the next.
        ContentValues values = new ContentValues();

        for(int i = 0; i < notifications_list.size();i++){
            values.put(KEY_NOTIFFICATIONS_ID, notifications_list.get(i).getId());
            values.put(KEY_NOTIFFICATIONS_TITLE, notifications_list.get(i).getTitle());
            values.put(KEY_NOTIFFICATIONS_CONTENT, notifications_list.get(i).getContent());
            values.put(KEY_NOTIFFICATIONS_DATE, notifications_list.get(i).getDate());
            // insertOrThrow raises SQLException on an id already in the table. Rows inserted
            // earlier in this loop stay, because no transaction wraps the loop.
            db.insertOrThrow(TABLE_NOTIFICATIONS, null, values);
        }

        db.close(); // Closing database connection
    }


    // Getting Notifications Data
    public ArrayList<Notifications> getNotificationsData(){
        ArrayList<Notifications> notifications_list = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();

        // Columns come back in onCreate order, from index 0 for id to index 3 for date.
        Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_NOTIFICATIONS, null);

        // On an empty table moveToFirst returns false, and the method returns an empty list, never
        // null.
        if (cursor.moveToFirst()) {
            do {
                Notifications p = new Notifications();

                // id is an INTEGER PRIMARY KEY and so is never null, which keeps parseInt of its
                // text from failing.
                p.setId(Integer.parseInt(cursor.getString(0)));
                p.setTitle(cursor.getString(1));
                p.setContent(cursor.getString(2));
                p.setDate(cursor.getString(3));

                // Adding notification to list
                notifications_list.add(p);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return Notifications list
        return notifications_list;
    }

    public void delete_all_notifications_apps() {

        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row but leaves the table itself in place.
        db.delete(TABLE_NOTIFICATIONS, null, null);
        db.close();

    }


    // Getting Notifications Data Count
    public int getCountNotificatoinsApps(){


        SQLiteDatabase db = this.getReadableDatabase();

        // Counts by loading every row and asking the cursor for its size, so an empty table gives
        // 0.
        Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_NOTIFICATIONS, null);

        int count=cursor.getCount();
        cursor.close();

        return count;
    }

/*--------------------------------------------------------------------------------*/

    public Boolean getSurahBoolean(int surah){

        SQLiteDatabase db = this.getWritableDatabase();

         // The integer is joined straight into the SQL text. The filter column has TEXT affinity,
         // so SQLite compares as text: surah 2 matches the '2' that add_Ayah_Info stored.
         String selectQuery = "SELECT  * FROM " + TABLE_AYATH_INFO+" where " + KEY_AYAH_SURAH_INFO_ID +"=" +surah;
         Cursor cursor = db.rawQuery(selectQuery,null);
        // Only whether a first row exists matters; no column is read. The result is true when at
        // least one ayah of the surah is stored.
        if(cursor.moveToFirst()){
            cursor.close();
            return true;
        }else{
            cursor.close();
            return  false;
        }
    }


    /**
     * Looks up one ayah by surah id and ayah number. The result is a list because the table has no
     * key: it is empty when nothing matches and holds several entries if the same ayah was added
     * more than once.
     */
    public ArrayList<Ayath> getbookmarkAyahInfo(int surah_id,int ayath_id){
        ArrayList<Ayath> list = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();

         // For example, surah_id 2 and ayath_id 255 give the filter ayah_surah_size=2 AND
         // ayah_no=255. ayah_no has INTEGER affinity, so it compares as a number.
         String selectQuery = "SELECT  * FROM " + TABLE_AYATH_INFO+" where " + KEY_AYAH_SURAH_INFO_ID +"=" +surah_id + " AND " + KEY_AYAH_INFO_AYAHNO +"="+ayath_id;
        Cursor cursor = db.rawQuery(selectQuery,null);

        if (cursor.moveToFirst()) {
            do {
                // Creating Ayath List
                Ayath a = new Ayath();

                // Indices 0 to 6 follow onCreate's order. Column 7, the surah id, is not copied
                // into the Ayath.
                a.setAyath_No(cursor.getInt(0));
                a.setAyath_arabic(cursor.getString(1));
                a.setAyath_translation(cursor.getString(2));
                a.setAyath_arabicAudio(cursor.getString(3));
                a.setAyath_translatration(cursor.getString(4));
                a.setAyath_transAudio(cursor.getString(5));
                a.setAyath_fontfile(cursor.getString(6));

                // Adding ayath to list
                list.add(a);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return Ayath list
        return list;
    }


    // Getting Ayath Info of a Surah
    public ArrayList<Ayath> getAyahInfo(int surah_id){
        ArrayList<Ayath> ayathArrayList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();

        // Returns every stored ayah of one surah. The query has no ORDER BY, so it sets no order
        // for the list.
        String selectQuery = "SELECT  * FROM " + TABLE_AYATH_INFO+" where " + KEY_AYAH_SURAH_INFO_ID +"=" +surah_id;
        Cursor cursor = db.rawQuery(selectQuery,null);

        if (cursor.moveToFirst()) {
            do {
                // Creating Ayath List
              Ayath a = new Ayath();

                // This mapping is identical to the one in getbookmarkAyahInfo, so a change to the
                // ayah columns must be made in both.
                a.setAyath_No(cursor.getInt(0));
                a.setAyath_arabic(cursor.getString(1));
                a.setAyath_translation(cursor.getString(2));
                a.setAyath_arabicAudio(cursor.getString(3));
                a.setAyath_translatration(cursor.getString(4));
                a.setAyath_transAudio(cursor.getString(5));
                a.setAyath_fontfile(cursor.getString(6));

                // Adding ayath to list
              ayathArrayList.add(a);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return Ayath list
        return ayathArrayList;
    }

    public void deletSurah_of_Specific_ID(String surahID){
        SQLiteDatabase db = this.getWritableDatabase();
            // Removes every ayah row of the surah. The id is bound as a string, which matches the
            // text form that add_Ayah_Info stored. Unlike the add methods, this leaves the
            // connection open.
            db.delete(TABLE_AYATH_INFO, KEY_AYAH_SURAH_INFO_ID + " = ?",
                    new String[]{surahID});
    }



    /**
     * Stores each Ayath in the list, tagged with surah_id. Existing rows are not checked, so
     * calling this twice for the same surah doubles its ayahs unless deletSurah_of_Specific_ID
     * runs between the calls.
     */
    public void add_Ayah_Info(int surah_id, ArrayList<Ayath> ayah) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.d("ADD_AYAH_INFO","in add ayah info");
        for (int i = 0; i < ayah.size();i++){
             values.put(KEY_AYAH_INFO_AYAHNO, ayah.get(i).getAyath_No());
             values.put(KEY_AYAH_INFO_ARABIC_TEXT, ayah.get(i).getAyath_arabic());
             values.put(KEY_AYAH_INFO_TRANSLATION_TEXT, ayah.get(i).getAyath_translation());
             values.put(KEY_AYAH_INFO_ARABIC_AUDIO, ayah.get(i).getAyath_arabicAudio());
             values.put(KEY_AYAH_INFO_TRANSLITRATION_TEXT, ayah.get(i).getAyath_translatration());
             values.put(KEY_AYAH_INFO_TRANS_AUDIO, ayah.get(i).getAyath_transAudio());
             values.put(KEY_AYAH_INFO_FONT_INFO, ayah.get(i).getAyath_fontfile());
             // surah_id is the same on every pass. It goes into the ayah_surah_size column that
             // every ayah query and delete filters on.
             values.put(KEY_AYAH_SURAH_INFO_ID, surah_id);
             db.insertOrThrow(TABLE_AYATH_INFO, null, values);
        }

        db.close(); // Closing database connection
    }



/*----------------------------------------------------------------------------*/


    // Adding New Surah Info
    public void add_Surah_Info(ArrayList<Surah> surah_list) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Each surah row is rebuilt in this reused ContentValues, and all seven keys are set on
        // every pass.
        ContentValues values = new ContentValues();
        for (int i = 0; i < surah_list.size();i++){

            values.put(KEY_SURAH_INFO_ID, surah_list.get(i).getSurahID());
            values.put(KEY_SURAH_INFO_AYAHS, surah_list.get(i).getSurahAyath());

            values.put(KEY_SURAH_INFO_SURAH_NAME_ENG, surah_list.get(i).getSurahNameEng());
            values.put(KEY_SURAH_INFO_SURAH_NAME_ARABIC, surah_list.get(i).getSurahNameArabic());
            values.put(KEY_SURAH_INFO_SURAH_NAME_TRANS, surah_list.get(i).getSurahNameTrans());
            values.put(KEY_SURAH_INFO_AUDIO_LINK, surah_list.get(i).getAudiodatalink());
            values.put(KEY_SURAH_INFO_FONT_FILES, surah_list.get(i).getFontfiles());

            // A surah id already in the table makes this throw. delete_all_SurahInfo_apps clears
            // the table before a fresh load.
            db.insertOrThrow(TABLE_SURAH_INFO, null, values);
        }

        db.close(); // Closing database connection
    }


    // Getting SURAH INFO
    public ArrayList<Surah> getSurahInfo(){
        ArrayList<Surah> surahArrayList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_SURAH_INFO, null);

        if(cursor.moveToFirst()){
            do {
                Surah surah = new Surah();

                // Columns 0, 1 and 6 are parsed from text, so each row needs non-null numeric
                // values for s_id, s_ayahs and font_files. A null in one of them would make
                // parseInt throw.
                surah.setSurahID(Integer.parseInt(cursor.getString(0)));
                surah.setSurahAyath(Integer.parseInt(cursor.getString(1)));
                surah.setSurahNameEng(cursor.getString(2));
                surah.setSurahNameArabic(cursor.getString(3));
                surah.setSurahNameTrans(cursor.getString(4));
                surah.setAudiodatalink(cursor.getString(5));
                surah.setFontfiles(Integer.parseInt(cursor.getString(6)));

                surahArrayList.add(surah);
            }while (cursor.moveToNext());

        }
        cursor.close();

        return surahArrayList;

    }

    public void delete_all_SurahInfo_apps() {

        SQLiteDatabase db = this.getWritableDatabase();
        // Empties surah_info only; the ayah rows in ayah_info are kept.
        db.delete(TABLE_SURAH_INFO, null, null);
        db.close();

    }


    // Getting Surah Info Data Count
    public int getCountSurahInfo(){


        SQLiteDatabase db = this.getReadableDatabase();

        // As with the other count methods, an empty table gives 0.
        Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_SURAH_INFO, null);

        int count=cursor.getCount();
        cursor.close();

        return count;
    }

    /*------------------------------------------------------------------------------------*/

    // Adding new Qari Info
    public void add_Qari_Info(ArrayList<QariInfo> qariInfoArrayList){

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        for(int i = 0; i < qariInfoArrayList.size();i++){
            values.put(KEY_QARI_INFO_QARI_NAME, qariInfoArrayList.get(i).getQariName());
            values.put(KEY_QARI_INFO_QARI_LINK, qariInfoArrayList.get(i).getQariLink());
            values.put(KEY_QARI_INFO_QARI_KEY,qariInfoArrayList.get(i).getQariKey());

            // qari_info has no key, so duplicates are inserted without error.
            db.insertOrThrow(TABLE_QARI_INFO, null, values);
        }

        db.close();

    }

    // Getting QARI INFO
    public ArrayList<QariInfo> getQariInfo(){
        ArrayList<QariInfo> qariInfoArrayList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT * FROM " + TABLE_QARI_INFO;

        // Columns 0 to 2 are name, link and key, matching onCreate.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Move to first row
        if (cursor.moveToFirst()) {
            do {
                QariInfo q = new QariInfo();

                q.setQariName(cursor.getString(0));
                q.setQariLink(cursor.getString(1));
                q.setQariKey(cursor.getString(2));

                // Adding qari to list
                qariInfoArrayList.add(q);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return qari list
        return qariInfoArrayList;

    }


    public void delete_all_Qari_Info() {

        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every qari row. Since the table has no key, this is the only way the code here
        // clears duplicates.
        db.delete(TABLE_QARI_INFO, null, null);
        db.close();

    }


    // Getting Qari Info Data Count
    public int getCountQariInfo(){


        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_QARI_INFO, null);

        int count=cursor.getCount();
        cursor.close();

        return count;
    }
    /*----------------------------------------------------------------------------------*/

    // Adding New Promoted Apps Data
    public void addPromotedAppsData(ArrayList<PromotedApps> promoted_apps_list ){

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        for(int i = 0; i < promoted_apps_list.size();i++){
            // Prints the list size once per row, so three apps print size=3 three times.
            System.out.println("size="+promoted_apps_list.size());
            values.put(KEY_PROMOTED_APPS_ID, promoted_apps_list.get(i).getId());
            values.put(KEY_PROMOTED_APPS_NAME, promoted_apps_list.get(i).getApp_name());
            values.put(KEY_PROMOTED_APPS_PACKAGE_NAME, promoted_apps_list.get(i).getPacakge_name());
            values.put(KEY_PROMOTED_APPS_APP_TYPE, promoted_apps_list.get(i).getApp_type());
            values.put(KEY_PROMOTED_APPS_APP_PRIORITY, promoted_apps_list.get(i).getApp_priority());
            values.put(KEY_PROMOTED_APPS_IMAGE_PATH, promoted_apps_list.get(i).getImage_path());
            values.put(KEY_PROMOTED_APPS_LINK_MORE_APP, promoted_apps_list.get(i).getMore_apps_link());
            // id is the primary key, so a repeated app id throws here.
            db.insertOrThrow(TABLE_PROMOTED_APPS, null, values);
        }

        db.close(); // Closing database connection
    }


    // Getting Promoted Apps Data
    public ArrayList<PromotedApps> getPromotedAppsData(){
        ArrayList<PromotedApps> promoted_apps_list = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_PROMOTED_APPS, null);

        if (cursor.moveToFirst()) {
            do {
                PromotedApps p = new PromotedApps();

                // id and app_priority are parsed from text, so app_priority must be non-null for
                // parseInt to succeed.
                p.setId(Integer.parseInt(cursor.getString(0)));
                p.setApp_name(cursor.getString(1));
                p.setPacakge_name(cursor.getString(2));
                p.setApp_type(cursor.getString(3));
                p.setApp_priority(Integer.parseInt(cursor.getString(4)));
                p.setImage_path(cursor.getString(5));
                p.setMore_apps_link(cursor.getString(6));
                promoted_apps_list.add(p);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return Promoted Apps list
        return promoted_apps_list;
    }


    public void delete_all_promoted_apps() {

        SQLiteDatabase db = this.getWritableDatabase();
        // Clears every promoted app so the list can be loaded again without id clashes.
        db.delete(TABLE_PROMOTED_APPS, null, null);
        db.close();

    }




    /*-------------------------update---------------------------------*/
    // Adding new Update Info
    public void add_update_info(ArrayList<UpdateModel> updateArrayList){

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        // All twelve keys are overwritten on each pass, so the reused ContentValues carries no
        // value from one update to the next.
        for(int i = 0; i < updateArrayList.size();i++){

            values.put(KEY_UPDATE_ID, updateArrayList.get(i).getId());
            values.put(KEY_SURAH_ID, updateArrayList.get(i).getSurah_id());
            values.put(KEY_AYATH_ID, updateArrayList.get(i).getAyah_id());
            values.put(KEY_UPDATE_TYPE,updateArrayList.get(i).getUpdate_type());
            values.put(KEY_QARI_ID,updateArrayList.get(i).getQari_id());
            values.put(KEY_LANGUAGE_ID,updateArrayList.get(i).getLanguage());
            values.put(KEY_UPDATE_VERSION,updateArrayList.get(i).getUpdate_version());
            values.put(KEY_DATE,updateArrayList.get(i).getDate());
            values.put(KEY_TOTAL_AYAT,updateArrayList.get(i).getTotal_ayah());
            values.put(KEY_QARI_LINK,updateArrayList.get(i).getQari_link());
            values.put(KEY_FILE_NAME,updateArrayList.get(i).getFile_name());
            values.put(KEY_QARI_NAME,updateArrayList.get(i).getQari_name());

            // A repeated update id throws SQLException here.
            db.insertOrThrow(TABLE_UPDATES, null, values);
        }

        db.close();
    }


    /**
     * Reads only the first row the query yields. The query has no ORDER BY, so which update comes
     * first is left to SQLite. Every column, id included, is read as a string.
     */
    public UpdateModel getSingleObject(){

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_UPDATES, null);
        UpdateModel q=null;
         // Move to first row
        if (cursor.moveToFirst()) {
           q = new UpdateModel();

            q.setId(cursor.getString(0));
            q.setSurah_id(cursor.getString(1));
            q.setAyah_id(cursor.getString(2));
            q.setUpdate_type(cursor.getString(3));
            q.setQari_id(cursor.getString(4));
            q.setLanguage(cursor.getString(5));
            q.setUpdate_version(cursor.getString(6));
            q.setDate(cursor.getString(7));
            q.setTotal_ayah(cursor.getString(8));
            q.setQari_link(cursor.getString(9));
            q.setFile_name(cursor.getString(10));
            q.setQari_name(cursor.getString(11));

        }
        cursor.close();
        // return first update, or null if there is none
        return q;


}

    // Getting UPDATE INFO
    public ArrayList<UpdateModel> getupdateInfo(){
        ArrayList<UpdateModel> updateArrayList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT  * FROM " + TABLE_UPDATES;

        Cursor cursor = db.rawQuery(selectQuery, null);

        // Move to first row
        if (cursor.moveToFirst()) {
            do {
                UpdateModel q = new UpdateModel();

                // Uses the same column mapping as getSingleObject, applied to every row.
                q.setId(cursor.getString(0));
                q.setSurah_id(cursor.getString(1));
                q.setAyah_id(cursor.getString(2));
                q.setUpdate_type(cursor.getString(3));
                q.setQari_id(cursor.getString(4));
                q.setLanguage(cursor.getString(5));
                q.setUpdate_version(cursor.getString(6));
                q.setDate(cursor.getString(7));
                q.setTotal_ayah(cursor.getString(8));
                q.setQari_link(cursor.getString(9));
                q.setFile_name(cursor.getString(10));
                q.setQari_name(cursor.getString(11));

                // Adding update to list
                updateArrayList.add(q);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return update list
        return updateArrayList;

    }


    /**
     * Deletes the update whose id equals uID. The id column's INTEGER affinity turns a numeric
     * string such as "7" into 7 before comparing, so an id string read back by the getters
     * matches. A uID that matches nothing deletes nothing, and the connection is left open.
     */
    public void delete_object(String uID ){

        SQLiteDatabase db = this.getWritableDatabase();

            db.delete(TABLE_UPDATES, KEY_UPDATE_ID + " = ?",
                    new String[]{uID});

    }

}
