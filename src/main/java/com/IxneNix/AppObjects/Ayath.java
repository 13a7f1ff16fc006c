/*
 * Carries one Ayath record: its number, Arabic text, translatration and translation text, two
 * audio strings and a font-file string. Each value sits behind a plain getter and setter that does
 * no checking.
 */
package com.IxneNix.AppObjects;

public class Ayath {

    /**
     * ayath_No reads 0 until it is set, so an unset number cannot be told apart from an explicit 0
     * by this field alone.
     */
    private int ayath_No;
    private String ayath_arabic;
    private String ayath_translatration;
    /**
     * The audio and font-file values are kept as raw strings, and nothing here resolves, loads or
     * checks them.
     */
    private String ayath_arabicAudio;
    private String ayath_translation;
    private String ayath_transAudio;
    private String ayath_fontfile;

    private int surah_id;

    public String getAyath_fontfile() {
        return ayath_fontfile;
    }

    public void setAyath_fontfile(String ayath_fontfile) {
        this.ayath_fontfile = ayath_fontfile;
    }

    public int getAyath_No() {
        return ayath_No;
    }

    public void setAyath_No(int ayath_No) {
        this.ayath_No = ayath_No;
    }

    public String getAyath_arabic() {
        return ayath_arabic;
    }

    /**
     * Stores the argument as given, so passing null makes getAyath_arabic return null.
     */
    public void setAyath_arabic(String ayath_arabic) {
        this.ayath_arabic = ayath_arabic;
    }

    public String getAyath_translatration() {
        return ayath_translatration;
    }

    public void setAyath_translatration(String ayath_translatration) {
        this.ayath_translatration = ayath_translatration;
    }

    public String getAyath_arabicAudio() {
        return ayath_arabicAudio;
    }

    public void setAyath_arabicAudio(String ayath_arabicAudio) {
        this.ayath_arabicAudio = ayath_arabicAudio;
    }

    public String getAyath_translation() {
        return ayath_translation;
    }

    public void setAyath_translation(String ayath_translation) {
        this.ayath_translation = ayath_translation;
    }

    public String getAyath_transAudio() {
        return ayath_transAudio;
    }

    public void setAyath_transAudio(String ayath_transAudio) {
        this.ayath_transAudio = ayath_transAudio;
    }
}
