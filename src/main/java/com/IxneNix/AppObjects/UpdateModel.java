/*
 * Carries one update record. It holds ids for the update, surah, ayah and qari, an update type,
 * language, version, date, qari name and link, a file name and a total ayah value. Every field is
 * a public String, so a caller must parse numeric-looking values itself. A missing value reads as
 * null rather than 0.
 */
package com.IxneNix.AppObjects;

public class UpdateModel {
   /**
    * Fields are public and also wrapped by getters and setters. Direct writes and setter calls
    * change the same storage, and neither path validates.
    */
   public String id;
    public  String surah_id;
    public  String ayah_id;
    public  String update_type;
    public  String qari_id;
    public  String language;
    public  String update_version;
    public String date;
    public String qari_name;
    public String qari_link;
    public String file_name;
    /**
     * total_ayah stays a String. A value such as "7" needs Integer.parseInt to become an int, and
     * that call throws NumberFormatException on null or non-numeric text.
     */
    public String total_ayah;

    public String getQari_name() {
        return qari_name;
    }

    public void setQari_name(String qari_name) {
        this.qari_name = qari_name;
    }

    public String getQari_link() {
        return qari_link;
    }

    public void setQari_link(String qari_link) {
        this.qari_link = qari_link;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getTotal_ayah() {
        return total_ayah;
    }

    public void setTotal_ayah(String total_ayah) {
        this.total_ayah = total_ayah;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSurah_id() {
        return surah_id;
    }

    public void setSurah_id(String surah_id) {
        this.surah_id = surah_id;
    }

    public String getAyah_id() {
        return ayah_id;
    }

    public void setAyah_id(String ayah_id) {
        this.ayah_id = ayah_id;
    }

    public String getUpdate_type() {
        return update_type;
    }

    public void setUpdate_type(String update_type) {
        this.update_type = update_type;
    }

    public String getQari_id() {
        return qari_id;
    }

    public void setQari_id(String qari_id) {
        this.qari_id = qari_id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getUpdate_version() {
        return update_version;
    }

    public void setUpdate_version(String update_version) {
        this.update_version = update_version;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
