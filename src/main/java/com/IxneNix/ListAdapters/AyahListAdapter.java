/*
 * Every row's look comes from one AppSetting read at construction, so settings stored afterwards
 * show only in a new adapter. setPlayingPos just records the index and does not notify the list,
 * so the caller must have the list redraw. Rows keep a ViewHolder in the view tag, which avoids
 * repeating the findViewById lookups on reuse.
 */
package com.IxneNix.ListAdapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.IxneNix.AppManager.DataManager;
import com.IxneNix.AppObjects.AppSetting;
import com.IxneNix.AppObjects.Ayath;
import com.IxneNix.Quran_Majeed_Urdu.R;

import java.util.ArrayList;

/**
 * Shows each ayah's Arabic text in its own typeface, with translation and transliteration as the
 * stored AppSetting says; the row at the playing position gets a highlight background.
 */
public class AyahListAdapter extends BaseAdapter {

    private static final int PLAYING_ROW_COLOR = 0xFFCCE8CC;

    private LayoutInflater mInflater;
    private ArrayList<Typeface> typefaces;
    private ArrayList<Ayath> ayahlist;
    private AppSetting setting;
    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int playingPos = -1;

    public AyahListAdapter(Context context, ArrayList<Typeface> typefaces, ArrayList<Ayath> ayahlist) {
        mInflater = LayoutInflater.from(context);
        this.typefaces = typefaces;
        this.ayahlist = ayahlist;
        setting = new DataManager(context).getSetting();
    }

    public void setPlayingPos(int position) {
        playingPos = position;
    }

    @Override
    public int getCount() {
        return ayahlist.size();
    }

    @Override
    public Ayath getItem(int position) {
        return ayahlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        TextView arabic;
        TextView translation;
        TextView transliteration;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ayahlist_row, parent, false);
            holder = new ViewHolder();
            holder.arabic = (TextView) convertView.findViewById(R.id.ayah_arabic_text);
            holder.translation = (TextView) convertView.findViewById(R.id.ayah_translation_text);
            holder.transliteration = (TextView) convertView.findViewById(R.id.ayah_transliteration_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Ayath ayath = getItem(position);

        String arabic = ayath.getAyath_arabic();
        if (setting.isArabicReverse()) {
            // StringBuilder.reverse keeps surrogate pairs together. For example, "abc" becomes
            // "cba".
            arabic = new StringBuilder(arabic).reverse().toString();
        }
        holder.arabic.setText(arabic);
        // typefaces is indexed by the same position as ayahlist, so it needs at least as many
        // entries, or get throws IndexOutOfBoundsException.
        holder.arabic.setTypeface(typefaces.get(position));
        holder.arabic.setTextSize(setting.getArabicFont());
        // Stored colors must be strings Color.parseColor accepts, such as "#ff0000" for opaque
        // red. Any other string throws IllegalArgumentException while the row is built.
        holder.arabic.setTextColor(Color.parseColor(setting.getArabicFontColor()));

        // GONE removes the view from layout, so a hidden translation takes no space. Its text and
        // style are still set, so the view is correct whenever it is visible.
        holder.translation.setVisibility(setting.isTranslationcheck() ? View.VISIBLE : View.GONE);
        holder.translation.setText(ayath.getAyath_translation());
        holder.translation.setTextSize(setting.getTranslationFont());
        holder.translation.setTextColor(Color.parseColor(setting.getTranslationFontColor()));

        holder.transliteration.setVisibility(setting.isTransliterationcheck() ? View.VISIBLE : View.GONE);
        holder.transliteration.setText(ayath.getAyath_translatration());
        holder.transliteration.setTextSize(setting.getTransliterationFont());
        holder.transliteration.setTextColor(Color.parseColor(setting.getTransliterationFontColor()));

        // The background is set on every call, not only for the playing row, so a recycled row
        // that was highlighted goes back to transparent.
        convertView.setBackgroundColor(position == playingPos ? PLAYING_ROW_COLOR : Color.TRANSPARENT);
        return convertView;
    }
}
