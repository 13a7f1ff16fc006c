/*
 * Pairs a color's display name with its code string; both are fixed at construction and only read
 * afterwards.
 */
package com.IxneNix.AppObjects;

public class FontColor {

    private String colorName;
    private String colorCode;

    public FontColor(String colorName, String colorCode) {
        this.colorName = colorName;
        this.colorCode = colorCode;
    }

    public String getColorName() {
        return colorName;
    }

    public String getColorCode() {
        return colorCode;
    }
}
