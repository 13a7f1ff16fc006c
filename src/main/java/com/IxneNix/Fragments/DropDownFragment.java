/*
 * Shows a drop-down menu of action buttons and passes each tap to the host activity through
 * OnDropdownButtonclicklistener. onCreate opens DataManager and SqliteHelper and reads the
 * promoted-app rows. onCreateView inflates the layout, binds the buttons and reveals the update
 * entry only when update data exists. onClick first opens the store, a browser or the update flow,
 * then notifies the listener captured in onAttach, so onAttach must have run before any tap.
 */
package com.IxneNix.Fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.IxneNix.AppManager.DataManager;
import com.IxneNix.AppObjects.PromotedApps;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.Quran_Majeed_Urdu.R;
import com.IxneNix.Quran_Majeed_Urdu.UpdateClass;

import java.util.ArrayList;

public class DropDownFragment extends Fragment implements View.OnClickListener {

    private View setting_btn, rateus_btn, fblike_btn, moreapp_btn;
    private OnDropdownButtonclicklistener buttonclicklistener;
    private View update_btn, simple_update;
    private DataManager dataManager;
    private TextView update_usTextview;
    private SqliteHelper db;
    private ArrayList<PromotedApps> promoted_apps_list;
    /**
     * Holds the store link of the first promoted-app row; it stays null when the query returns
     * null or no rows.
     */
    String link_more_apps;
    private static String SKU = "remove_ads";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataManager = new DataManager(getActivity());
        db = new SqliteHelper(getActivity());
        // Read once per fragment instance, so rows added later are not seen until the fragment is
        // recreated.
        promoted_apps_list = db.getPromotedAppsData();
        if (promoted_apps_list != null && promoted_apps_list.size() > 0) {
            link_more_apps = promoted_apps_list.get(0).getMore_apps_link();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.drop_down_menu, container,
                false);
        AcessViews(rootView);
        return rootView;
    }

    /**
     * Runs once from onCreateView and registers this fragment as the click handler for all five
     * buttons. The update views are only ever switched to VISIBLE here and never hidden, so when
     * no update data exists they keep whatever visibility the layout gives them.
     */
    private void AcessViews(View view) {

        setting_btn = view.findViewById(R.id.dropdown_Settings_btn);
        rateus_btn = view.findViewById(R.id.dropdown_Rate_us_btn);
        moreapp_btn = view.findViewById(R.id.dropdown_moreapp_btn);
        fblike_btn = view.findViewById(R.id.dropdown_Like_us_btn);
        update_btn = view.findViewById(R.id.update_btn);
        simple_update = view.findViewById(R.id.simple_update);
        update_usTextview = (TextView) view.findViewById(R.id.update_usTextview);

        // Uses the same test as the update branch of onClick: either a stored update row or a
        // non-empty update number from DataManager makes the update entry visible.
        if (db.getupdateInfo().size() > 0 || !dataManager.getupdatenumber().equalsIgnoreCase("")) {
            simple_update.setVisibility(View.VISIBLE);
            update_btn.setVisibility(View.VISIBLE);
        }

        setting_btn.setOnClickListener(this);
        rateus_btn.setOnClickListener(this);
        moreapp_btn.setOnClickListener(this);
        fblike_btn.setOnClickListener(this);
        update_btn.setOnClickListener(this);
    }

    /**
     * Callbacks the host activity must implement; each one is invoked only after this fragment has
     * done its own work for the matching button.
     */
    public interface OnDropdownButtonclicklistener {

        public void onSettingClick();

        public void onratesClick();

        public void onmoreappClick();

        public void onfblikeClick();

        public void onupdateClick();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast makes implementing OnDropdownButtonclicklistener a precondition for the host;
        // any other activity throws ClassCastException here at attach time.
        buttonclicklistener = (OnDropdownButtonclicklistener) activity;
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by reference against the fields set in AcessViews, so a view that
        // was not bound there matches no branch.
        if (v == setting_btn) {
            buttonclicklistener.onSettingClick();

        } else if (v == rateus_btn) {
            // Opens the store listing first, then lets the host react.
            getGooglePlayStoreUrl();
            buttonclicklistener.onratesClick();

        } else if (v == moreapp_btn) {

            Intent launchBrowser = new Intent(Intent.ACTION_VIEW);
            launchBrowser.setData(Uri
                    .parse("https://play.google.com/store/apps/developer?id=Sample+Publisher"));
            startActivity(launchBrowser);
            buttonclicklistener.onmoreappClick();

        } else if (v == fblike_btn) {

            Intent newintent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/SamplePublisher"));
            startActivity(newintent);
            buttonclicklistener.onfblikeClick();

        } else if (v == update_btn) {
            UpdateClass uc = new UpdateClass(getActivity());
            // Three cases: an empty update number with no update rows shows the toast; a non-empty
            // number loads from uc.base_update even when rows also exist; an empty number with
            // rows runs doReccurrion. In all three cases the host is notified afterwards.
            if (dataManager.getupdatenumber().equalsIgnoreCase("") && db.getupdateInfo().size() == 0) {
                Toast.makeText(getActivity(), "No update available", Toast.LENGTH_SHORT).show();
            } else {
                if (!dataManager.getupdatenumber().equalsIgnoreCase("")) {
                    uc.LoadUpdateData(uc.base_update);
                } else {
                    uc.doReccurrion();
                }
            }
            buttonclicklistener.onupdateClick();
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Builds both URIs from the running package name so the listing is always this app's own. The
     * market scheme is tried first, and when no installed activity handles it,
     * ActivityNotFoundException switches to the web listing.
     */
    private void getGooglePlayStoreUrl() {
        String appPackageName = getActivity().getPackageName();

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + appPackageName)));

        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id="
                            + appPackageName)));
        }
    }

}
