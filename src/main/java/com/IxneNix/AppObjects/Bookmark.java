/*
 * Records a position by surah and ayath ids, together with the surah's English and Arabic names,
 * and can also hold full Surah and Ayath objects.
 */
package com.IxneNix.AppObjects;

public class Bookmark {

    private int surah_id;

    private int ayath_id;

    private String surahNameEng;

    private String surahNameArabic;
    /**
     * The object references and the id fields are set separately and never compared. surah_id need
     * not equal surah.getSurahID(), so callers that fill both must keep them aligned.
     */
    private Surah surah;
    private Ayath ayah;

    public Surah getSurah() {
        return surah;
    }

    public void setSurah(Surah surah) {
        this.surah = surah;
    }

    public int getSurah_id() {
        return surah_id;
    }

    public void setSurah_id(int surah_id) {
        this.surah_id = surah_id;
    }

    public int getAyath_id() {
        return ayath_id;
    }

    public void setAyath_id(int ayath_id) {
        this.ayath_id = ayath_id;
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

    public Ayath getAyah() {
        return ayah;
    }

    public void setAyah(Ayath ayah) {
        this.ayah = ayah;
    }
}
