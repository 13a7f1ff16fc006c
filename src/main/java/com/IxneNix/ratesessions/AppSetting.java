/*
 * Holds one set of app settings as plain mutable fields, each with a getter and a setter, and does
 * no validation and sets no defaults. SettingDataManger stores and reloads only penQOBJ,
 * Current_date and penshowornot. Every other field keeps its Java default unless a caller sets it.
 */
package com.IxneNix.ratesessions;

/**
 * There is only the implicit no-argument constructor, so every String field starts as null and
 * arabicFont starts at 0 until a setter runs.
 */
public class AppSetting {
    /**
     * SettingDataManger saves this under key "penqobj" and fills in "0" when that key is missing.
     */
    private String penQOBJ;
    /**
     * Saved under key "currentdate". When the key is missing, SettingDataManger fills in "124", so
     * this value is not always a date.
     */
    private String Current_date;
    /**
     * Saved under key "pen" and read back as "show" when the key is missing.
     */
    private String penshowornot;
    private String Aboy;
    private String Bgirl;
    private String favname;
    private String setListfor;
    private String OpenClosed;
    private String languageSetting;
    private String showdialog;
    private String falut;
    private String checkedvalue;
    private String arabicFontStyle;
    private String arabicFontStyleName;
    private String arabicFontColorName;
    private String arabicFontColor;
    /**
     * This is the only primitive field, so reading it before any set returns 0 rather than null.
     */
    private int arabicFont;

    public String getPenQOBJ() {
        return penQOBJ;
    }

    public void setPenQOBJ(String penQOBJ) {
        this.penQOBJ = penQOBJ;
    }

    public String getCurrent_date() {
        return Current_date;
    }

    /**
     * The parameter differs from the field only in letter case, so the assignment needs no this
     * prefix. The same holds for the other capitalised fields.
     */
    public void setCurrent_date(String current_date) {
        Current_date = current_date;
    }

    public String getPenshowornot() {
        return penshowornot;
    }

    public void setPenshowornot(String penshowornot) {
        this.penshowornot = penshowornot;
    }

    public String getAboy() {
        return Aboy;
    }

    public void setAboy(String aboy) {
        Aboy = aboy;
    }

    public String getBgirl() {
        return Bgirl;
    }

    public void setBgirl(String bgirl) {
        Bgirl = bgirl;
    }

    public String getFavname() {
        return favname;
    }

    public void setFavname(String favname) {
        this.favname = favname;
    }

    public String getSetListfor() {
        return setListfor;
    }

    public void setSetListfor(String setListfor) {
        this.setListfor = setListfor;
    }

    public String getOpenClosed() {
        return OpenClosed;
    }

    public void setOpenClosed(String openClosed) {
        OpenClosed = openClosed;
    }

    public String getLanguageSetting() {
        return languageSetting;
    }

    public void setLanguageSetting(String languageSetting) {
        this.languageSetting = languageSetting;
    }

    public String getShowdialog() {
        return showdialog;
    }

    public void setShowdialog(String showdialog) {
        this.showdialog = showdialog;
    }

    public String getFalut() {
        return falut;
    }

    public void setFalut(String falut) {
        this.falut = falut;
    }

    public String getCheckedvalue() {
        return checkedvalue;
    }

    public void setCheckedvalue(String checkedvalue) {
        this.checkedvalue = checkedvalue;
    }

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

    public String getArabicFontColorName() {
        return arabicFontColorName;
    }

    public void setArabicFontColorName(String arabicFontColorName) {
        this.arabicFontColorName = arabicFontColorName;
    }

    public String getArabicFontColor() {
        return arabicFontColor;
    }

    public void setArabicFontColor(String arabicFontColor) {
        this.arabicFontColor = arabicFontColor;
    }

    public int getArabicFont() {
        return arabicFont;
    }

    public void setArabicFont(int arabicFont) {
        this.arabicFont = arabicFont;
    }
}
