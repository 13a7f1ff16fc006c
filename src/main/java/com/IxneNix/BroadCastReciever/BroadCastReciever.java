package com.IxneNix.BroadCastReciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BroadCastReciever {
	
	private Context mContext;
	
	public BroadCastReciever(Context context) {
		mContext = context;
		
	}
	
	public final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			WakeUpLocker.acquire(mContext);   
			WakeUpLocker.release();
			// Registered anew for each broadcast it is to hear, so it goes once it has heard it.
			context.unregisterReceiver(this);
			
		}
	};
	
	
	private void onDestroy() {
	}

	

	
}
