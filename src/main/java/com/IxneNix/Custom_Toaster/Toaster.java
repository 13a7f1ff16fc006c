/*
 * Shows a long, vertically centred toast whose view is inflated from the custom_toast layout, with
 * the message written into its text view; the Activity supplies both the inflater and the Toast
 * context.
 */
package com.IxneNix.Custom_Toaster;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.IxneNix.Quran_Majeed_Urdu.R;

public class Toaster {

	private Activity mContext;
	
	public Toaster(Activity context) {
		mContext=context;
	}
	
	public void Custom_Toast(String msg){
		LayoutInflater inflater =  mContext.getLayoutInflater();   
		View layout = inflater.inflate(R.layout.custom_toast,(ViewGroup) mContext.findViewById(R.id.toast_layout_root));              
		TextView text = (TextView) layout.findViewById(androidx.media.R.id.text);
		text.setText(msg);
		Toast toast = new Toast(mContext);
		// Zero x and y offsets keep the toast exactly at the vertical centre of the screen.
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}
	
}
