/*
 * Describes one surah through plain fields with unchecked accessors. It holds an id, an ayath
 * count field, English, Arabic and Trans names, an int fontfiles value and an audio data link.
 */
package com.IxneNix.AppObjects;

public class Surah {


    private int surahID;
    /**
     * surahAyath is a bare int that reads 0 until set, and nothing here ties it to any Ayath
     * objects.
     */
    private int surahAyath;
    private String surahNameEng;
    /**
     * fontfiles is an int, while Ayath keeps ayath_fontfile as a String, so moving a value between
     * the two needs a conversion.
     */
    private int fontfiles;
    private String surahNameArabic;
    private String surahNameTrans;
    private String audiodatalink;

    public int getFontfiles() {
        return fontfiles;
    }

    public void setFontfiles(int fontfiles) {
        this.fontfiles = fontfiles;
    }

    public String getAudiodatalink() {
        return audiodatalink;
    }

    public void setAudiodatalink(String audiodatalink) {
        this.audiodatalink = audiodatalink;
    }

    public int getSurahID() {
        return surahID;
    }

    public void setSurahID(int surahID) {
        this.surahID = surahID;
    }

    public int getSurahAyath() {
        return surahAyath;
    }

    public void setSurahAyath(int surahAyath) {
        this.surahAyath = surahAyath;
    }

    public String getSurahNameEng() {
        return surahNameEng;
    }

    public void setSurahNameEng(String surahNameEng) {
        this.surahNameEng = surahNameEng;
    }

    public String getSurahNameArabic() {
        return surahNameArabic;
    }

    public void setSurahNameArabic(String surahNameArabic) {
        this.surahNameArabic = surahNameArabic;
    }

    public String getSurahNameTrans() {
        return surahNameTrans;
    }

    public void setSurahNameTrans(String surahNameTrans) {
        this.surahNameTrans = surahNameTrans;
    }
}
