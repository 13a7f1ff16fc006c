/*
 * The surah list's top bar: its three buttons pass each tap to the listener the host activity
 * sets with setOnTopbarButtonClicklistener.
 */
package com.IxneNix.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.IxneNix.Quran_Majeed_Urdu.R;

public class TopBarFragment extends Fragment implements View.OnClickListener {

    private View bookmark_btn, qari_btn, more_btn;
    /**
     * Null until the host calls setOnTopbarButtonClicklistener. onClick uses it without a null
     * check, so the host must set it before any button can be tapped.
     */
    private OnTopBarButtonClickListener buttonclicklistener;

    public interface OnTopBarButtonClickListener {

        public void onBookmarkclick();

        public void onQariclick();

        public void onMoreclick();
    }

    public void setOnTopbarButtonClicklistener(OnTopBarButtonClickListener listener) {
        buttonclicklistener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_topbar, container, false);

        bookmark_btn = rootView.findViewById(R.id.topbar_bookmark_btn);
        qari_btn = rootView.findViewById(R.id.topbar_qari_btn);
        more_btn = rootView.findViewById(R.id.topbar_more_btn);

        bookmark_btn.setOnClickListener(this);
        qari_btn.setOnClickListener(this);
        more_btn.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view identity against the three fields set in onCreateView. A click from
        // any other view does nothing.
        if (v == bookmark_btn) {
            buttonclicklistener.onBookmarkclick();
        } else if (v == qari_btn) {
            buttonclicklistener.onQariclick();
        } else if (v == more_btn) {
            buttonclicklistener.onMoreclick();
        }
    }
}
