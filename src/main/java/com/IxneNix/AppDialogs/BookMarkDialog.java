/*
 * Shows the saved bookmarks in a list dialog and lets the user open a bookmarked ayah or delete a
 * bookmark. The constructor loads the bookmarks through DataManager and gives that same list
 * object to BookMarkListAdapter, so a removal in the confirmation dialog appears once
 * notifyDataSetChanged runs. Tapping a row first asks SqliteHelper for the ayah. If nothing comes
 * back, LoadAyath fetches the surah's ayahs from the server and caches them in DataManager before
 * ChangActivity opens AyathListActivity. Both paths set the current surah in DataManager before
 * the activity starts.
 */
package com.IxneNix.AppDialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.IxneNix.AppManager.DataManager;
import com.IxneNix.AppObjects.AppSetting;
import com.IxneNix.AppObjects.Ayath;
import com.IxneNix.AppObjects.Bookmark;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.ConnectionUtils.RequestHandler;
import com.IxneNix.ConnectionUtils.UrlSetting;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.Quran_Majeed_Urdu.AyathListActivity;
import com.IxneNix.Quran_Majeed_Urdu.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BookMarkDialog extends Dialog implements AdapterView.OnItemClickListener {
	private Context mContext;

	private TextView dialogTitle;
	private ListView bookmarklistview;
	private BookMarkListAdapter listAdapter;
	/**
	 * The adapter holds this same list object as its BList, so removing an item here changes the
	 * rows the list view shows.
	 */
	private ArrayList<Bookmark> bookmarklist;
	private SqliteHelper db;
	private DataManager dataManager;
	private AppSetting setting;
	private RequestHandler requesthandler;
	private ArrayList<Surah> surahList;

	public BookMarkDialog(Context context) {
		super(context);

		// Window features have to be requested before setContentView, so this call has to come
		// first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.bookmarkdialog_layout);
		this.mContext = context;

		db = new SqliteHelper(context);
		dataManager =  new DataManager(context);
		setting = dataManager.getSetting();
		bookmarklist = dataManager.getBookMarkList();
		surahList = db.getSurahInfo();

		dialogTitle = (TextView) this.findViewById(R.id.bookmarkdialog_title);
		bookmarklistview = (ListView) this.findViewById(R.id.bookmarkListview);
		requesthandler =  new RequestHandler(mContext);
		dialogTitle.setText("Bookmark list");
		
		System.out.println("book marklist data="+ bookmarklist.get(0).getSurahNameEng());
		// The adapter wraps bookmarklist itself, not a copy, which keeps its row positions aligned
		// with the indexes used in onItemClick.
		listAdapter = new BookMarkListAdapter(mContext, bookmarklist);
		
		for(int i=0; i<bookmarklist.size(); i++) {
			System.out.println("at "+ i +"="+ bookmarklist.get(i).getSurahNameEng());
			System.out.println("at "+ i +"="+ bookmarklist.get(i).getAyath_id());
		}
		
		bookmarklistview.setAdapter(listAdapter);
		bookmarklistview.setOnItemClickListener(this);

	}

	/**
	 * Asks the server for every ayah of the surah, parses the "data" field of the JSON reply,
	 * caches the parsed list in DataManager and then opens the reader at ayah_no. Parse failures
	 * and server errors only show a toast.
	 */
	private void LoadAyath(final Surah surah, final int ayah_no) {

		requesthandler.setProgressEnable(true);

		List<NameValuePair> mParam = new ArrayList<NameValuePair>();
		// The surah is chosen by its numeric id, and the table name sent with it is fixed.
		mParam.add(new BasicNameValuePair("sid", Integer.toString(surah.getSurahID())));
		mParam.add(new BasicNameValuePair("db_table", "quranurdutrans"));

		requesthandler.RequestServer(UrlSetting.getUrl(mContext, UrlSetting.AYAH_LINK), mParam);
		requesthandler.setOnserverResponseHandler(new RequestHandler.OnserverResponseHandler() {

			@Override
			public void onResponseSuccess(String result) {
				try {
					JSONObject jsonobj = new JSONObject(result);
					String jsondata = jsonobj.getString("data");

					// A null result from parseAyathJson is treated like a network failure, and the
					// activity is not started.
					ArrayList<Ayath> ayathlist = dataManager.parseAyathJson(jsondata);
					if(ayathlist != null) {
						// The cache entry is keyed by the surah's English name, and the surah is
						// set as current so the reader knows which one to show.
						dataManager.SetAyathList(surah.getSurahNameEng(), ayathlist);
						dataManager.setSurah(surah);
						ChangActivity(ayah_no);
					}else {
						Toast.makeText(mContext, "Network connectivity error. Check your network connection and try again. ", Toast.LENGTH_LONG).show();
					}


				}catch(Exception e) {
					// Any exception here, including a missing "data" key or malformed JSON, ends
					// in the same connectivity toast.
					Log.d("TAG", "Error in json: " + e.toString());
					Toast.makeText(mContext, "Network connectivity error. Check your network connection and try again. ", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onResponseError(String error) {
				Toast.makeText(mContext, "Network error: "+error, Toast.LENGTH_LONG).show();

			}
		});
	}


	/**
	 * Starts AyathListActivity with a marker extra naming this dialog and the target ayah position
	 * sent as a string. For example, 7 becomes "7".
	 */
	private void ChangActivity(int ayah_no) {
		Intent intent = new Intent(mContext, AyathListActivity.class);
		intent.putExtra("BookMarkDialog", "BookMarkDialog");
		intent.putExtra("ayah_no", ""+ayah_no);
		System.out.println("ayah_no in bookmark="+ ayah_no);
		// With CLEAR_TOP, if AyathListActivity is already in the task, the activities above it are
		// closed instead of stacking a second copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mContext.startActivity(intent);

	}


	private class ViewHolder {
		TextView surah_name;
		TextView ayah_no;
		ImageView del_bookmark;

	}


	/**
	 * Builds one row per bookmark and wires each row's delete icon to the confirmation dialog.
	 */
	private class BookMarkListAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		private ArrayList<Bookmark> BList;
		private Context mContext;

		public BookMarkListAdapter(Context context, ArrayList<Bookmark> list){

			mContext = context;
			BList = list;
			mInflater = LayoutInflater.from(context);

		}


		@Override
		public int getCount() {
			return BList.size();
		}

		@Override
		public Bookmark getItem(int position) {
			return BList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			Bookmark bookmark = getItem(position);
			ViewHolder holder;
			if(convertView == null) {

				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.bookmarklist_row, null);

				holder.surah_name  = (TextView) convertView.findViewById(R.id.bookmarkSurahName);
				holder.ayah_no = (TextView) convertView.findViewById(R.id.bookmarkAyahNo);
				holder.del_bookmark = (ImageView) convertView.findViewById(R.id.del_bookmark);

				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The visible label combines the name and the number, for example "Al-Baqarah, Ayah
			// 5".
			holder.surah_name.setText(bookmark.getSurahNameEng()+", Ayah "+ bookmark.getAyath_id()); 
			// This view holds only the bare number, because onItemClick reads it back and parses
			// it as an int.
			holder.ayah_no.setText("" + bookmark.getAyath_id());

			holder.del_bookmark.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// position indexes bookmarklist directly, which works because BList and
					// bookmarklist are the same list.
					showAlertDialog(bookmarklist.get(position));

				}
			});

			System.out.println("val of convertview=="+ convertView);
			return convertView;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View v, final int position, long id) {
		// The ayah number is read back from the tapped row's text view, not from the Bookmark
		// object.
		TextView ayahno = (TextView) v.findViewById(R.id.bookmarkAyahNo);
		String ayah_info = ayahno.getText().toString();

		System.out.println("this_ayah_info==>"+ bookmarklist.get(position).getSurah_id());

		int ayah_no = Integer.parseInt(ayah_info);
		ArrayList<Ayath> list = new ArrayList<Ayath>();

		// An empty result means the ayah is not in the local database, so the server path below is
		// taken.
		list =  db.getbookmarkAyahInfo(bookmarklist.get(position).getSurah_id(), ayah_no);
		if(list.isEmpty()) {

			// the same one-position shift for surahs 1 and 9 as below
			int surah_id = bookmarklist.get(position).getSurah_id();
			// Worked case: for surah 9 with row text "5", LoadAyath receives 4, and for any other
			// surah it receives 5.
			LoadAyath(bookmarklist.get(position).getSurah(), surah_id == 1 || surah_id == 9 ? ayah_no - 1 : ayah_no);


		} else {
			// The local path sets the surah and opens the reader directly, with no server call.
			dataManager.setSurah(bookmarklist.get(position).getSurah());

			// surahs 1 and 9 use an ayah position shifted by one
			if(bookmarklist.get(position).getSurah_id() ==1 || bookmarklist.get(position).getSurah_id() ==9) {
				ayah_no = ayah_no -1;
			}

			ChangActivity(ayah_no);
			dismiss();
		}
	}

	/**
	 * Asks for confirmation before deleting, and the dialog can only be closed with its two
	 * buttons.
	 */
	private void showAlertDialog(final Bookmark bookmark) {

		AlertDialog.Builder alert = new AlertDialog.Builder(
				new ContextThemeWrapper(mContext, android.R.style.Theme_Holo_Light_Dialog));
		alert.setTitle("Remove BookMark");

		alert.setMessage("Are you sure to remove this Ayah from bookmark.")
		.setCancelable(false)
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// The index to remove comes from DataManager's lookup for this bookmark, not from
				// the row position.
				int position =  dataManager.getBookMarkAyahIndex(bookmark);
				bookmarklist.remove(position);
				listAdapter.notifyDataSetChanged();
				// The shortened list is stored at once so the deletion persists.
				dataManager.storeBookMarkList(bookmarklist);
				// Once the last bookmark is removed, the bookmark dialog closes too, since nothing
				// is left to show.
				if(bookmarklist.isEmpty()) {
					BookMarkDialog.this.cancel();
					BookMarkDialog.this.dismiss();

				}

				dialog.cancel();
				dialog.dismiss();
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				dialog.dismiss();
			}
		});
		alert.create().show();
	}


}
