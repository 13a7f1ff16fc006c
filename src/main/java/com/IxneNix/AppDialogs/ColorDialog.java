/*
 * Presents a fixed palette of font colors as a list dialog and passes the tapped color to a
 * caller-supplied listener. The constructor builds FontColor objects by pairing the name and code
 * arrays by index and binds them to ColorListAdapter, which draws each row as a name plus a swatch
 * colored from the hex code. The dialog closes itself only after a listener has been registered
 * and has received the choice.
 */
package com.IxneNix.AppDialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.IxneNix.AppObjects.FontColor;
import com.IxneNix.Quran_Majeed_Urdu.R;

import java.util.ArrayList;

public class ColorDialog extends Dialog implements AdapterView.OnItemClickListener{
    private Context mContext;
	private TextView dialogTitle;
	private ListView dialogListview;
	private ColorListAdapter listAdapter;
	/**
	 * Parallel to colorCodes: entry i of each array forms one color, so both arrays must keep the
	 * same order and length (11 each).
	 */
	private String[] colorNamelist = {"Red", "Pink", "Purple", "dark blue", "Light Blue", "Dark Green", "Yellow", "Golden", "Orange", "Black", "Gray"};
	private String[] colorCodes = {"#fd0000", "#fd0089", "#be00fd", "#060057", "#0084ff", "#0b7906", "#fffc00", "#ffd200", "#ff9000", "#000000", "#6f6f6f"};
	private ArrayList<FontColor> colorList;
	private OnColorDialogListClickListener mClicklistener;
	
	/**
	 * Must be called before the user taps a row, otherwise taps are ignored and the dialog stays
	 * open.
	 */
	public void setOnColorListClickListener(OnColorDialogListClickListener listener) {
		mClicklistener = listener;
	}
	public interface OnColorDialogListClickListener {
		public void onColorListClick(FontColor fontcolor);
	}


	public ColorDialog(Context context) {
		super(context);
		mContext = context;

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.colordialog_layout);
		AccessViews();
		setTexttoviews();
		manageList();
	}

	private void AccessViews() {
		dialogTitle = (TextView) this.findViewById(R.id.colordialog_title);
		dialogListview = (ListView) this.findViewById(R.id.colordialog_listview);
	}

	private void setTexttoviews() {
		dialogTitle.setText("Select Font Color");
	}


	private void manageList() {
		colorList = getColorList();
		listAdapter =  new ColorListAdapter(mContext, colorList);
		dialogListview.setAdapter(listAdapter);
		dialogListview.setOnItemClickListener(this);
	}
	private ArrayList<FontColor> getColorList() {

		ArrayList<FontColor> list = new ArrayList<FontColor>();

		// The loop length comes from colorNamelist, so colorCodes needs at least as many entries
		// or indexing fails.
		for(int i=0; i< colorNamelist.length; i++) {
			list.add(new FontColor(colorNamelist[i], colorCodes[i]));
		}

		return list;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		// Without a listener the tap does nothing and the dialog does not close.
		if (mClicklistener != null) {
			mClicklistener.onColorListClick(colorList.get(position));
			dismiss();
			cancel();
		}
	}

	/**
	 * Builds a 10 by 20 rounded rectangle filled with the given color. The eight radius values are
	 * x/y pairs for the four corners, each 4. Color.parseColor throws IllegalArgumentException for
	 * a string it cannot parse, for example one missing the leading '#'.
	 */
	public ShapeDrawable createUserDrawable(final String mcolorcode) {
	    ShapeDrawable roundedRound = new ShapeDrawable();
	    roundedRound.setBounds(0, 0, 10, 20);

	    float[] outerradius = {4,4, 4,4, 4,4, 4,4};

	    roundedRound.setShape(new RoundRectShape(outerradius, new RectF(), outerradius));  

	    roundedRound.getPaint().setColor(Color.parseColor(mcolorcode));
	    return roundedRound;
	}

	private class ViewHolder {
		TextView colorNameText;
		Button shape;
	}

	private class ColorListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private ArrayList<FontColor> colorlist;
		private Context mContext;

		public ColorListAdapter(Context context, ArrayList<FontColor> clist) {
			mContext = context;
			colorlist = clist;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			return colorlist.size();
		}

		@Override
		public FontColor getItem(int position) {
			return colorlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			FontColor fcolor = getItem(position);
			ViewHolder holder;

			if(convertView == null) {
				holder = new ViewHolder();

				convertView = mInflater.inflate(R.layout.colordialog_list_row, null);
				holder.colorNameText = (TextView) convertView.findViewById(R.id.colordialog_Colorname);
				holder.shape = (Button) convertView.findViewById(R.id.color_shape);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.colorNameText.setText(fcolor.getColorName());
			// The swatch takes its color from the row's hex code, for example "#0084ff" for "Light
			// Blue".
			holder.shape.setBackgroundColor(Color.parseColor(fcolor.getColorCode()));
		
			return convertView;
		}

	}

}
