/*
 * Fetches announcements from a server and notifies the user when a newer one appears.
 * onHandleIntent loads the stored notifications and starts an AsyncTask, which posts to the
 * notifications link and parses the reply. onPostExecute then compares the newest fetched entry
 * with the stored one by date and updates the table. The fields response, list_notification and
 * getting_notificationlist carry data between the service and the task.
 */
package com.IxneNix.broadcast;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.IxneNix.AppManager.DataManager;
import com.IxneNix.AppObjects.Notifications;
import com.IxneNix.ConnectionUtils.ServiceHandler;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.Quran_Majeed_Urdu.QuranSurahListActivity;
import com.IxneNix.Quran_Majeed_Urdu.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class RSSPullService extends IntentService
{
	String response;
	ServiceHandler serviceHandler;
	ProgressDialog pDialog;
	 int counter=0;
	 ArrayList<NameValuePair> params;
	 SqliteHelper db;
	 ArrayList<Notifications> list_notification,getting_notificationlist;
	public RSSPullService()
	{
		super("Intent Service");
		params = new ArrayList<NameValuePair>();
		db= new SqliteHelper(this);
		list_notification = new ArrayList<Notifications>();
		getting_notificationlist=new ArrayList<Notifications>();
		serviceHandler = new ServiceHandler(this);
	}
	// Will be called asynchronously by Android
	@Override
	protected void onHandleIntent(Intent intent)
	{
		String dataString = intent.getDataString();
		String action=intent.getAction();
		// Stored rows are loaded only when the table has any. Otherwise getting_notificationlist
		// stays the empty list from the constructor, which onPostExecute treats as a first run.
		if(db.getCountNotificatoinsApps()>0)
		{
			getting_notificationlist=db.getNotificationsData();
			new LoadingNotificationsData().execute();
		}
		else
		{
			new LoadingNotificationsData().execute();
		}




	}


	/**
	 * Shows a notification that opens the surah list; the content text is
	 * used as the title as well.
	 */
	@SuppressWarnings("deprecation")
	public void ShowNotification( String title, String content) {

		long when = System.currentTimeMillis();
		Context context = getApplicationContext();
		CharSequence contentText = content;

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent notificationIntent = new Intent(getApplicationContext(), QuranSurahListActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	       // The fixed id 0 used below is the same one ReminderService uses, so the two
	       // notifications replace each other.
	       PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0,notificationIntent, PendingIntent.FLAG_IMMUTABLE);

		Notification.Builder builder  = new Notification.Builder(this);

		builder.setSmallIcon(R.drawable.appicon)
				.setContentTitle(contentText).setWhen(when).
				setSubText(contentText).setContentIntent(contentIntent);

		Notification note    = builder.getNotification();
		note.flags =  note.flags | Notification.FLAG_AUTO_CANCEL;
		note.defaults |= Notification.DEFAULT_VIBRATE;

		notificationManager.notify( 0, note);

	}


	 private class LoadingNotificationsData extends
	    AsyncTask<String, Void, Void> {


	  @Override
	  protected void onPreExecute() {
	   super.onPreExecute();
	   
	  }

	  @Override
	  protected Void doInBackground(String... arg0) {
	   
	   // The request sends an empty parameter list, and DataManager turns the reply into
	   // Notifications objects.
	   String link=getResources().getString(R.string.link_notifications);
	   params = new ArrayList<NameValuePair>();
	   serviceHandler = new ServiceHandler(RSSPullService.this);
	   response=serviceHandler.makeServiceCall(link, ServiceHandler.POST, params);
	   DataManager json_Utils=new DataManager(RSSPullService.this);
	   list_notification=json_Utils.parseNotificationData(response);
	   System.out.println(response);
	   response.contains("!exist!");
	 
	   
	   return null;
	  }

	  @Override
	  protected void onPostExecute(Void result) {
	   super.onPostExecute(result);
	   
	   System.out.println("size of list="+list_notification.size());
	   System.out.println("size of db list="+getting_notificationlist.size());
	   // On a first run with 3 fetched entries, entry 0 is shown here. The next condition then
	   // fails because the table is empty, so the else branch stores all 3.
	   if(getting_notificationlist.size()==0&&list_notification.size()>0)
	   {
	    ShowNotification(list_notification.get(0).getTitle(), list_notification.get(0).getContent());
	   }
	   
	   if(db.getCountNotificatoinsApps()>0&&list_notification.size()>0&&getting_notificationlist.size()>0)
	   {
	   // Only the first entries' dates are compared; equal dates mean nothing new, so neither the
	   // table nor the notification changes.
	   if(list_notification.get(0).getDate().equals(getting_notificationlist.get(0).getDate()))
	   {
	     
	   }
	   else
	   {
	     db.delete_all_notifications_apps();
	     db.addNotificationsData(list_notification);
	     // The entry shown is read back from the table, so it is the first stored row after the
	     // replacement.
	     ShowNotification(db.getNotificationsData().get(0).getTitle(), db.getNotificationsData().get(0).getContent());
	   }
	   }
	   else
	   {
	     // Also reached when rows are stored but the fetch returned nothing, in which case an
	     // empty list is passed.
	     db.addNotificationsData(list_notification);
	   }
	  }

	     
	    } 

}
