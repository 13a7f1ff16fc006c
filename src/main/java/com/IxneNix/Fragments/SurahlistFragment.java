/*
 * Lists the surahs stored in SQLite and passes a row tap and a long press to the host activity
 * through the two listeners captured in onAttach.
 */
package com.IxneNix.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.IxneNix.AppObjects.Surah;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.Quran_Majeed_Urdu.R;

import java.util.ArrayList;

public class SurahlistFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Loaded once in onCreate. The adapter and both click handlers index into it by list position,
     * so row order is the order getSurahInfo returns.
     */
    private ArrayList<Surah> surahlist;
    private OnSurahlistClicklistener clicklistener;
    private OnSurahLongDeleteCLickListner longclicklistener;

    public interface OnSurahlistClicklistener {
        public void onSurahlistclick(Surah surahobj, int position);
    }

    public interface OnSurahLongDeleteCLickListner {
        public void OnSurahLongCLick(Surah surahobj, int pos);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the list is ready when the adapter's getCount is first
        // called. This fragment never reloads it afterwards.
        surahlist = new SqliteHelper(getActivity()).getSurahInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_surahlist, container, false);
        ListView surahlistview = (ListView) rootView.findViewById(R.id.surahlistview);
        surahlistview.setAdapter(new SurahListAdapter(inflater));
        surahlistview.setOnItemClickListener(this);
        surahlistview.setOnItemLongClickListener(this);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException at attach time if the host activity does not
        // implement both interfaces, so any activity hosting this fragment must implement both.
        clicklistener = (OnSurahlistClicklistener) activity;
        longclicklistener = (OnSurahLongDeleteCLickListner) activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position from the ListView indexes straight into surahlist, so the callback gets the
        // surah shown in the tapped row.
        clicklistener.onSurahlistclick(surahlist.get(position), position);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        longclicklistener.OnSurahLongCLick(surahlist.get(position), position);
        // Returning true consumes the long press, so the list does not also report an item click
        // for the same touch.
        return true;
    }

    private class SurahListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public SurahListAdapter(LayoutInflater inflater) {
            mInflater = inflater;
        }

        @Override
        public int getCount() {
            return surahlist.size();
        }

        @Override
        public Surah getItem(int position) {
            return surahlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions. The surah's own id is shown in the row text instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A row is inflated only when the list has none to reuse, and both
            // texts are overwritten on every call, so a reused row keeps no old text.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.surahlist_row, parent, false);
            }
            Surah surah = getItem(position);
            ((TextView) convertView.findViewById(R.id.surah_name_eng))
                    .setText(surah.getSurahID() + ". " + surah.getSurahNameEng());
            ((TextView) convertView.findViewById(R.id.surah_name_arabic))
                    .setText(surah.getSurahNameArabic());
            return convertView;
        }
    }
}
