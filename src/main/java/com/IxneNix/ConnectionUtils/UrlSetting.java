/*
 * Maps fixed index constants to entries of the linkArray string-array resource, so each URL is
 * read from resources at call time.
 */
package com.IxneNix.ConnectionUtils;

import android.content.Context;

import com.IxneNix.Quran_Majeed_Urdu.R;

/*

* This class use to define all the url used in app


 */
public class UrlSetting {

	
	public final static int SURAH_INDEX_LINK=0;
	public final static int AYAH_LINK=1;
	public final static int SURAHLIST_LIMIT_LINK=2;
	public final static int ARABIC_AUDIO_LINK=3;
	public final static int AUDIO_TRANS_LINK=4;
	public final static int QARI_LIST_LINK=5;
	public final static int QURAN_FONT_BASE_LINK=6;
	public final static int PROMOTED_APPS_LINK=7;
	
	@SuppressWarnings("static-method")
	public static String getUrl(Context context,int link_no){
		// For AYAH_LINK, which is 1, this returns the array's second entry; an index past the
		// array's end throws ArrayIndexOutOfBoundsException.
		return context.getResources().getStringArray(R.array.linkArray)[link_no];
	}
}
