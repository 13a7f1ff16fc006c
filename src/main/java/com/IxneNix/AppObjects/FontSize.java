/*
 * Pairs a sample string with an int size; the size reads 0 until set, and neither setter checks
 * its argument.
 */
package com.IxneNix.AppObjects;

public class FontSize {

    private String fontsample;
    private int fontsize;

    public String getFontsample() {
        return fontsample;
    }

    public void setFontsample(String fontsample) {
        this.fontsample = fontsample;
    }

    public int getFontsize() {
        return fontsize;
    }

    public void setFontsize(int fontsize) {
        this.fontsize = fontsize;
    }
}
