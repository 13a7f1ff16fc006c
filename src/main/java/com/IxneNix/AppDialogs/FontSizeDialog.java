/*
 * Offers a list of font sizes, each row showing the sample word "Welcome" drawn at that size next
 * to the number. The constructor builds the sizes in getFontList and binds them to
 * FontSizeListAdapter. A tap passes the chosen FontSize to the registered listener and closes the
 * dialog.
 */
package com.IxneNix.AppDialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.IxneNix.AppObjects.FontSize;
import com.IxneNix.Quran_Majeed_Urdu.R;

import java.util.ArrayList;

public class FontSizeDialog extends Dialog implements AdapterView.OnItemClickListener{
	private Context mContext;
	private TextView dialog_title;
	private ListView fontsizelistview;
	private FontSizeListAdapter listAdapter;
	private ArrayList<FontSize> fontsizelist;
	private OnFontSizeListClickListener listclicklistener;

	/**
	 * Must be set before a row is tapped. Until then, onItemClick does nothing and the dialog
	 * stays open.
	 */
	public void setOnFontSizelistClickListener(OnFontSizeListClickListener listener) {
		listclicklistener = listener;
	}

	public interface OnFontSizeListClickListener {
		public void onFontSizeListclick(FontSize fontsize);
	}

	public FontSizeDialog(Context context) {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.fontsizedialog_layout);

		mContext = context;

		dialog_title = (TextView) this.findViewById(R.id.fontsize_dialog_title);
		dialog_title.setText("Select Font Size");

		fontsizelistview = (ListView) this.findViewById(R.id.fontsizedialog_listview);
		fontsizelist = getFontList();
		listAdapter =  new FontSizeListAdapter(mContext, fontsizelist);

		fontsizelistview.setAdapter(listAdapter);
		fontsizelistview.setOnItemClickListener(this);
	}

	/**
	 * Builds 11 sizes starting at 16 and stepping by 2, giving 16, 18, 20 and so on up to 36.
	 */
	private ArrayList<FontSize> getFontList() {

		ArrayList<FontSize> list = new ArrayList<FontSize>();
		int fontsize =16;
		for(int i=0; i< 11; i++) {
			FontSize fontsz = new FontSize();
			fontsz.setFontsample("Welcome"); 
			fontsz.setFontsize(fontsize);
			list.add(fontsz);
			fontsize = fontsize+2;
		} 

		return list;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		// Without a listener, a tap is ignored and the dialog does not close.
		if (listclicklistener != null) {
			listclicklistener.onFontSizeListclick(fontsizelist.get(position));
			dismiss();
			cancel();
		}
	}

	private class Viewholder {
		TextView fontsize_sampletext;
		TextView fontsize_text;

	}
	private class FontSizeListAdapter extends BaseAdapter {
		private LayoutInflater mInflator;
		private ArrayList<FontSize> fontlist;
		private Context mContext;
		public FontSizeListAdapter(Context context, ArrayList<FontSize> list) {
			mContext = context;
			fontlist = list;
			mInflator = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return fontlist.size();
		}

		@Override
		public FontSize getItem(int position) {

			return fontlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each row shows the sample text drawn at its own size, so the user can preview the size
		 * before picking it.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			FontSize fontsize = getItem(position);
			Viewholder holder;

			if(convertView == null) {
				holder = new Viewholder();

				convertView = mInflator.inflate(R.layout.fontsize_dialoglist_row, null);

				holder.fontsize_sampletext = (TextView) convertView.findViewById(R.id.fontsize_dialog_sampleText);
				holder.fontsize_text = (TextView) convertView.findViewById(R.id.fontsize_dialog_sizeText);
				convertView.setTag(holder);
			}else {
				holder = (Viewholder) convertView.getTag();
			}

			holder.fontsize_sampletext.setText(fontsize.getFontsample());
			// The int is widened to a float, and TextView.setTextSize(float) treats it as scaled
			// pixels (sp), so 16 means 16sp.
			holder.fontsize_sampletext.setTextSize(fontsize.getFontsize()); 
			// The plain number label, for example "36", is drawn at the layout's own text size,
			// not the sample's size.
			holder.fontsize_text.setText(Integer.toString(fontsize.getFontsize()));

			return convertView;
		}

	}
}
