/*
 * Holds one set of display and playback preferences as plain mutable fields. Arabic, translation
 * and transliteration text each get a colour value, a separate colour name and an int font value.
 * Alongside these sit the show and reverse flags, an Arabic font style with its name, a Qari
 * string and a TransAudio flag. No method reads another field or checks its argument, so each
 * getter returns what its matching setter last stored. A value that was never set reads as the
 * Java default: false, 0 or null.
 */
package com.IxneNix.AppObjects;

public class AppSetting {


    /**
     * A boolean field whose name starts with "is" gets accessors without that prefix. So this
     * field is read through isTranslationcheck() and written through setTranslationcheck().
     */
    private boolean isTranslationcheck;
    private boolean isTransliterationcheck;
    private boolean isArabicReverse;

    /**
     * Each colour value and the colour name declared further down are stored independently, and
     * setting one never updates the other. A caller changing a colour must set both to keep them
     * matching.
     */
    private String translationFontColor;
    private String transliterationFontColor;
    private String arabicFontColor;
    /**
     * Font values are plain ints with no range check; one that was never set reads as 0.
     */
    private int arabicFont;
    private int translationFont;
    private int transliterationFont;

    public String getArabicFontStyle() {
        return arabicFontStyle;
    }

    public void setArabicFontStyle(String arabicFontStyle) {
        this.arabicFontStyle = arabicFontStyle;
    }

    public String getArabicFontStyleName() {
        return arabicFontStyleName;
    }

    public void setArabicFontStyleName(String arabicFontStyleName) {
        this.arabicFontStyleName = arabicFontStyleName;
    }

    /**
     * These fields are declared after their accessors, which Java allows, so moving these lines
     * changes no behaviour.
     */
    private String arabicFontStyle;
    private String arabicFontStyleName;

    public String getTranslationFontColorName() {
        return translationFontColorName;
    }

    public void setTranslationFontColorName(String translationFontColorName) {
        this.translationFontColorName = translationFontColorName;
    }

    public String getTransliterationFontColorName() {
        return transliterationFontColorName;
    }

    public void setTransliterationFontColorName(String transliterationFontColorName) {
        this.transliterationFontColorName = transliterationFontColorName;
    }

    public String getArabicFontColorName() {
        return arabicFontColorName;
    }

    public void setArabicFontColorName(String arabicFontColorName) {
        this.arabicFontColorName = arabicFontColorName;
    }

    private String translationFontColorName;
    private String transliterationFontColorName;
    private String arabicFontColorName;

    public boolean isArabicReverse() {
        return isArabicReverse;
    }

    public void setArabicReverse(boolean arabicReverse) {
        isArabicReverse = arabicReverse;
    }

    public String getQari() {
        return Qari;
    }

    public void setQari(String qari) {
        Qari = qari;
    }

    public boolean isTransAudio() {
        return TransAudio;
    }

    public void setTransAudio(boolean transAudio) {
        TransAudio = transAudio;
    }

    /**
     * Qari stays null until setQari is called. TransAudio is read and written through isTransAudio
     * and setTransAudio even though the field starts with an upper-case letter.
     */
    private String Qari;
    private boolean TransAudio;

    public boolean isTranslationcheck() {
        return isTranslationcheck;
    }

    public void setTranslationcheck(boolean translationcheck) {
        isTranslationcheck = translationcheck;
    }

    public boolean isTransliterationcheck() {
        return isTransliterationcheck;
    }

    public void setTransliterationcheck(boolean transliterationcheck) {
        isTransliterationcheck = transliterationcheck;
    }

    public String getTranslationFontColor() {
        return translationFontColor;
    }

    public void setTranslationFontColor(String translationFontColor) {
        this.translationFontColor = translationFontColor;
    }

    public String getTransliterationFontColor() {
        return transliterationFontColor;
    }

    public void setTransliterationFontColor(String transliterationFontColor) {
        this.transliterationFontColor = transliterationFontColor;
    }

    public String getArabicFontColor() {
        return arabicFontColor;
    }

    public void setArabicFontColor(String arabicFontColor) {
        this.arabicFontColor = arabicFontColor;
    }

    public int getTranslationFont() {
        return translationFont;
    }

    public void setTranslationFont(int translationFont) {
        this.translationFont = translationFont;
    }

    public int getTransliterationFont() {
        return transliterationFont;
    }

    public void setTransliterationFont(int transliterationFont) {
        this.transliterationFont = transliterationFont;
    }

    public int getArabicFont() {
        return arabicFont;
    }

    public void setArabicFont(int arabicFont) {
        this.arabicFont = arabicFont;
    }
}
