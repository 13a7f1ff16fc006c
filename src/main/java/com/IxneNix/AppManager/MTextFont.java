/*
 * Loads typefaces from font file paths and caches each one by its path so later calls reuse it.
 */
package com.IxneNix.AppManager;

import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

public class MTextFont
{
    private static final String TAG = "Typefaces";

    private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

    public static Typeface get(String name)
    {
        // Locking the map makes the check and the insert one step, so each path loads once; a
        // failed load is not cached and returns null, so every later call retries it.
        synchronized (cache)
        {
            if (!cache.containsKey(name))
            {
                try {

                                Typeface t = Typeface.createFromFile(name);
                                cache.put(name, t);
                    }
                catch (Exception e)
                {
                    Log.e(TAG, "Could not get typeface '" + name + "' because " + e.getMessage());
                    return null;
                }
            }
            return cache.get(name);
        }
    }

}
