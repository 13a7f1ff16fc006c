/*
 * Hosts a right-to-left navigation drawer and handles its menu items. onCreate builds the drawer
 * toggle and the DataManager, AudioPlayer, SqliteHelper and ZipDownloader helpers, and reads the
 * surah list from the database. onNavigationItemSelected sends each item to a store or share
 * intent, the settings screen, a qari picker or a resume action, then closes the drawer. Resume
 * reads saved surah and ayah numbers from the "mypref" preferences. It checks through
 * ZipDownloader that recitation audio and translation files for that surah are on disk, then opens
 * AyathListActivity at that ayah or shows an info dialog.
 */
package com.IxneNix.Quran_Majeed_Urdu;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.IxneNix.AppDialogs.QariSelectionDialog;
import com.IxneNix.AppManager.DataManager;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.PlayerUtils.AudioPlayer;
import com.IxneNix.zipDownloadingUtils.ZipDownloader;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

public class BaseClassActivity extends FragmentActivity  implements NavigationView.OnNavigationItemSelectedListener
{
	 /**
	  * Protected, so subclasses can reach the drawer that onCreate finds in the layout.
	  */
	 protected DrawerLayout mDrawer;
	 private Context mcontext;
	 private SqliteHelper db;
	 AudioPlayer audioPlayer;	
	 DataManager dataManager;
	  /**
	   * The resume case indexes this by surah number minus one, so it must hold surahs in order
	   * from surah 1.
	   */
	  ArrayList<Surah> surahInfo_List;
	 
	 ZipDownloader zipDownloader;
		SharedPreferences sharedpreferences;
		
		/**
		 * Same file name as SplashActivity's constant, so both activities use the same preference
		 * store.
		 */
		public static final String mypreference="mypref";
	
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
    
      setContentView(R.layout.activity_base_class);
      mcontext=this;
        
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
        this, mDrawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
       // The toggle listens to drawer events, and syncState makes its indicator match the drawer's
       // current open or closed state.
       mDrawer.setDrawerListener(toggle);
        toggle.syncState();
        
        dataManager=new DataManager(mcontext);
		audioPlayer=new AudioPlayer(mcontext);
		db=new SqliteHelper(mcontext);
		zipDownloader=new ZipDownloader(mcontext);
		sharedpreferences=getSharedPreferences(mypreference, Context.MODE_PRIVATE);
		 // Read once here and not reloaded while the activity lives.
		 surahInfo_List=db.getSurahInfo();
      
        NavigationView navigationView = (NavigationView) findViewById(R.id.naviga);
	     navigationView.setNavigationItemSelectedListener(this);
	     // Forces right-to-left item layout whatever the device locale's direction.
	     ViewCompat.setLayoutDirection(navigationView, ViewCompat.LAYOUT_DIRECTION_RTL);
   }
   @Override
       public void onBackPressed() {
        
         DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
       
         // A back press first closes an open drawer and only leaves the activity when the drawer
         // is already closed.
         if (drawer.isDrawerOpen(GravityCompat.START)) {
             drawer.closeDrawer(GravityCompat.START);
         } 
         else {
             super.onBackPressed();
         }
     }

	  @Override
	 public boolean onCreateOptionsMenu(Menu menu)
	 {
	       // Inflate the menu; this adds items to the action bar if it is present.
	       getMenuInflater().inflate(R.menu.main, menu);
	       return true;
	 }
	    
	  
	 @Override 
	 public boolean onNavigationItemSelected(MenuItem menuItem) 
	{
		 // Handle navigation view item clicks here.
     switch(menuItem.getItemId())
	   {
	 case R.id.rate_app:
		 getGooglePlayStoreUrl();
		
	     break;
	     
	// Share App//

	  case R.id.shareapp:
		// Shares a plain-text store link built from the package name through a chooser. Any
		// exception is caught and the drawer still closes below.
		try
		{
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, "Quran Pak Urdu\nhttps://play.google.com/store/apps/details?id="+getPackageName()+"\n\n");
	    startActivity(Intent.createChooser(share, "choose one"));
	 
		}
		catch(Exception e)
		{
			
		}
				
		 break;
		 
		 case R.id.moreapp:
			   Intent i = new Intent(Intent.ACTION_VIEW);
	           i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"));
	           startActivity(i);
			   break;
	

	
	  case R.id.fblike: startActivity(
		new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/sample-app-page")));
		 break;
	  
	  case R.id.setting:
		  try
		  {
			 // Releases the audio player before opening settings. CLEAR_TOP drops any activities
			 // above an existing SettingActivity in the task.
			 audioPlayer.ReleasePlayer();
					Intent setting_intent=new Intent(BaseClassActivity.this,SettingActivity.class);
					setting_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 startActivity(setting_intent);
		  }
		  catch (Exception e) {
		}
		     
		  break;
	  case R.id.qaribtn:
		  // Picking a qari closes the dialog, stores the choice through DataManager, and brings
		  // QuranSurahListActivity forward with CLEAR_TOP.
		  final QariSelectionDialog qariselectiondialog=new QariSelectionDialog(this,"notshow");
		  qariselectiondialog.setOnqarilistclicklistener(new QariSelectionDialog.OnqariListclickListener() {
			
			@Override
			public void onqarilistclick(QariInfo qariinfo) {
				qariselectiondialog.cancel();
				qariselectiondialog.dismiss();
				dataManager.storeQariInfo(qariinfo);
				
				Intent intent=new Intent(BaseClassActivity.this, QuranSurahListActivity.class);
				   intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				   startActivity(intent);
			}
		});
		  qariselectiondialog.show();
		  break;
	  
	  case R.id.resume:
		  // Both values default to 1, so with nothing saved, resume targets surah 1, ayah 1.
		  int surahno= sharedpreferences.getInt("surahno",1);
			int ayathno=sharedpreferences.getInt("ayathno",1);
			Surah surah=surahInfo_List.get(surahno - 1);
			boolean isadiopresent=isAduioPresent(surah);
			// Because of the && short-circuit, the translation check runs only when the audio
			// check passed.
			boolean istranspresent=isadiopresent && isAduioTransPresent(surah);
			
			if(isadiopresent && istranspresent)
			{
				dataManager.setSurah(surahInfo_List.get(surahno - 1));
				
				// For surahs 1 and 9 the saved ayah is lowered by one before opening. For example,
				// a saved 5 in surah 1 is passed as "4".
				if(surahno==1||surahno==9)
					ayathno--;
				
			ChangActivity(ayathno);
			}
			else
			{
				// Names the surah's English name and the currently stored qari in the message.
				showResumeInfoDialog(surah.getSurahNameEng(),dataManager.getQariInfo().getQariName());		
			}
	        break;
   }
     // Runs after every item, including those that just started another activity.
     DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
     drawer.closeDrawer(GravityCompat.START);
      return true;
  }
	 
	 /**
	  * Passes the ayah as the string extra "ayah_no", together with a "BookMarkDialog" marker
	  * extra, and starts with CLEAR_TOP.
	  */
	 private void ChangActivity(int ayathno)
		{
			Intent intent=new Intent(mcontext, AyathListActivity.class);	
			intent.putExtra("BookMarkDialog", "BookMarkDialog");
			intent.putExtra("ayah_no",ayathno+"");
			System.out.println("ayah_no in bookmark="+ayathno);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mcontext.startActivity(intent);
		}
	 /**
	  * Expects one file more than the ayah count for every surah except 9. A 7-ayah surah needs 8
	  * files, while surah 9 needs exactly its ayah count. The check uses the "arabicurls" key and
	  * the qari name DataManager currently holds.
	  */
	 private boolean isAduioPresent(Surah currentsurah)
		{
			boolean status=false;
			int count;
			
			if(currentsurah.getSurahID()==9)
				count=currentsurah.getSurahAyath();
			else
				count=currentsurah.getSurahAyath()+1;
			
			if(zipDownloader.isSurahAudioPresent("arabicurls", currentsurah.getSurahID(), dataManager.getQariInfo().getQariName(), count))
			{
				status=true;
			}
			else
				status=false;
			
			return status;
		}
		
		/**
		 * Here surahs 1 and 9 both use the exact ayah count. Surah 1 with 7 ayahs therefore needs
		 * 7 translation files but 8 audio files.
		 */
		private boolean isAduioTransPresent(Surah currentsurah)
		{
			boolean status=false;
			int count;
			
			if(currentsurah.getSurahID()==1||currentsurah.getSurahID()==9)
				count=currentsurah.getSurahAyath();
			else
				count=currentsurah.getSurahAyath()+1;
			
			if(zipDownloader. isSurahTranPresent(currentsurah.getSurahID(), count))
			{
				status=true;
			}
			else
				status=false;
			
			return status;
		}
		
		/**
		 * Not cancelable, so only the OK button closes it.
		 */
		public void showResumeInfoDialog(String surahName,String qariName)
		{
			
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			builder.setTitle("Resume Reading/Listening");
			builder.setMessage("Data for "+surahName+" not available for "+qariName+", Download Surah Data First for Resume Listening.");
			
			builder.setCancelable(false);
			
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			
			AlertDialog dailog=builder.create();
			dailog.show();
		}

		
		/**
		 * Tries the market: scheme first. If no installed app handles it,
		 * ActivityNotFoundException triggers the https store page instead.
		 */
		private void getGooglePlayStoreUrl() {

	        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
	        try {
	            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
	        } catch (ActivityNotFoundException anfe) {
	            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
	        }
	    }


}
