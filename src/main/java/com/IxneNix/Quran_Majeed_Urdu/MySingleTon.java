/*
 * A lazily created, process-wide instance carries three strings set through its setters.
 * getInstance is synchronized, so threads racing on the first call still share one object.
 */
package com.IxneNix.Quran_Majeed_Urdu;

/**
 * Holds the splash ad's image path, link and title loaded by SplashActivity.
 */
public class MySingleTon {

    private static MySingleTon instance;
    private String imagespath;
    private String link;
    private String title;

    private MySingleTon() {
    }

    public static synchronized MySingleTon getInstance() {
        if (instance == null) {
            instance = new MySingleTon();
        }
        return instance;
    }

    public void setImagespath(String imagespath) {
        this.imagespath = imagespath;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
