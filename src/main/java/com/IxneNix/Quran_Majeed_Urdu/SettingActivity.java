/*
 * A full-screen settings screen that hosts SettingFragment from its layout and loads a banner ad
 * unless DataManager reports ads removed. Leaving with back saves the fragment's settings.
 */
package com.IxneNix.Quran_Majeed_Urdu;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.IxneNix.AppManager.DataManager;
import com.IxneNix.Fragments.SettingFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SettingActivity  extends FragmentActivity {
	  
	private AdView adview;
	private SettingFragment settingfrag;
	private DataManager dataManager;
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
 
		setContentView(R.layout.screen_setting);
		
		dataManager=new DataManager(this);
		// Looked up by id from the inflated layout. It can be null, which the back handler checks.
		settingfrag=(SettingFragment) this.getSupportFragmentManager().findFragmentById(R.id.setting_frag);
		adview=(AdView) findViewById(R.id.adview);
		
		showAds();
		
	}
	
	private void showAds()
	{
		boolean isAdRemoved=dataManager.isAdsRemoved();
		// A request is built and loaded only when ads are not removed; otherwise the AdView gets
		// no request.
		if(!isAdRemoved)
		{
			AdRequest adrequest =new  AdRequest.Builder().build();
		    adview.loadAd(adrequest);
		}
	}
	
	 @Override
	 public void onBackPressed() 
	 {    
	      // The default back handling runs first, and the settings are stored afterwards.
	      super.onBackPressed();
	   
	      if(settingfrag!=null)
	      {
	    	  settingfrag.StoreSetting();
	      }
	}
 
}
