/*
 * Shows a list of reciters read from the local database and reports the tapped one to a registered
 * listener, saving its name in shared preferences when the dialog is in selection mode. The
 * constructor's source argument picks the mode: "show" retitles the dialog for deleting audio and
 * appends a footer row whose taps open a delete confirmation instead. A refresh button fetches the
 * list from the server, replaces the database rows when the result is non-empty, and rebuilds the
 * adapter. The adapter reads the same preferences to highlight the saved reciter.
 */
package com.IxneNix.AppDialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.IxneNix.AppManager.DataManager;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.ConnectionUtils.RequestHandler;
import com.IxneNix.ConnectionUtils.UrlSetting;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.Quran_Majeed_Urdu.R;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as its own item-click listener, so taps on list rows and on the optional footer both go
 * through onItemClick.
 */
public class QariSelectionDialog extends Dialog implements AdapterView.OnItemClickListener {

    private ListView qarilistview;
    private ArrayList<QariInfo> qarilist;
    private QariListAdapter listAdapter;
    private TextView dialogTitle;
    /**
     * Receives row taps; while it is null every tap, including one on the footer, is ignored.
     */
    private OnqariListclickListener listclicklistener;
    private RequestHandler requestHandler;
    private SqliteHelper db;
    private DataManager dataManager;
    private Button updateQarilist;
    private String MY_PREFS_NAME;
    /**
     * Preferences file read by the adapter's highlight check and written by onItemClick when a
     * reciter is chosen.
     */
    private SharedPreferences preferences;
    Context mContext;
    private String Base_path;

    private String qari_name;

    public void setOnqarilistclicklistener(OnqariListclickListener listclicklistener)
    {
        this.listclicklistener=listclicklistener;

    }
    /**
     * Any source other than "show" (compared ignoring case) gives the selection title; the source
     * must not be null because the comparison is called on it.
     */
    public QariSelectionDialog(Context context,String source)
    {
        super(context);

        // Must run before setContentView, because window features can only be requested before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.qarilist_dialog_layout);


        db=new SqliteHelper(context);
        requestHandler=new RequestHandler(context);

        MY_PREFS_NAME="My_Data";

        mContext=context;

        preferences=mContext.getSharedPreferences(MY_PREFS_NAME,Context.MODE_PRIVATE);

        dataManager=new DataManager(mContext);

        dialogTitle=(TextView)findViewById(R.id.qariDialog_title);

        qarilistview=(ListView)findViewById(R.id.qariDialog_listview);
        updateQarilist=(Button)findViewById(R.id.updateqarilist);

        if(source.equalsIgnoreCase("show")){
            dialogTitle.setText("Delete Audio");
            // extra footer row acts as the "delete audio" entry
            final View footerView2 = getLayoutInflater().inflate(R.layout.qaridialog_list_row, null, false);
            // The footer reuses the row layout with no name filled in; since it sits after every
            // list row, its position equals the list size.
            qarilistview.addFooterView(footerView2);

        }else
            dialogTitle.setText("Select Qari");



        updateQarilist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            LoadQariList();


            }
        });

        // The list starts from the database copy; LoadQariList is the only path here that
        // refreshes it from the server.
        qarilist= db.getQariInfo();

        listAdapter=new QariListAdapter(mContext,qarilist);

        qarilistview.setAdapter(listAdapter);
        qarilistview.setOnItemClickListener(this);

    }

    /**
     * Positions inside the list are reciter rows and anything past the end is the footer. Example:
     * with three reciters, taps at 0 to 2 pick a reciter, and a tap at 3, the footer added only in
     * "show" mode, opens the delete confirmation.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(listclicklistener!=null) {

            if(qarilist.size()-1>=position){
                listclicklistener.onqarilistclick(qarilist.get(position));

                // The title text doubles as the mode flag: only the selection title persists the
                // name, so in delete mode a tap is reported without changing the saved reciter.
                if(dialogTitle.getText().equals("Select Qari"))
                {
                    SharedPreferences.Editor editor = mContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                    editor.putString("Qariname",qarilist.get(position).getQariName());
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the adapter sees the new name on its next bind.
                    editor.apply();
                }
            }
            else {
                deletQariAudio();
            }

        }

    }

    /**
     * Callback for a chosen reciter; it runs before the name is saved.
     */
    public interface OnqariListclickListener{
        void onqarilistclick(QariInfo qarinfo);
    }

    /**
     * Binds reciter names to rows and colours the row whose name matches the saved one; it keeps
     * the list it was given, not the dialog's field.
     */
    private class QariListAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<QariInfo> Qlist;
        private LayoutInflater mInflater;
        public QariListAdapter(Context context,ArrayList<QariInfo> quarilist)
        {
            mContext=context;
            Qlist=quarilist;
            mInflater=LayoutInflater.from(mContext);
        }



        @Override
        public int getCount() {
            return Qlist.size();
        }

        @Override
        public QariInfo getItem(int position) {
            return Qlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through a ViewHolder stored in the view tag, so the child lookups
         * happen only when a row is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            final QariInfo qariinfo= getItem(position);
            if(convertView == null)
            {
                viewHolder= new ViewHolder();
                convertView=mInflater.inflate(R.layout.qaridialog_list_row,null);
                viewHolder.QariNametext=(TextView)convertView.findViewById(R.id.qaridialog_qariName);
                viewHolder.backofqariname=convertView.findViewById(R.id.qariname_back);
                viewHolder.backlayout=convertView.findViewById(R.id.backend);
                viewHolder.purchase_btn=convertView.findViewById(R.id.qaridialog_purchasebtn);
                convertView.setTag(viewHolder);
            }else
            {
                viewHolder=(ViewHolder)convertView.getTag();
            }
            viewHolder.QariNametext.setText(qariinfo.getQariName());

            // The purchase button is always hidden in this dialog.
            viewHolder.purchase_btn.setVisibility(View.GONE);

            // highlight the currently selected qari
            if(viewHolder.QariNametext.getText().equals(preferences.getString("Qariname","Saad Al-Ghamdi")))
            {
                viewHolder.QariNametext.setTextColor(Color.parseColor("#ffffff"));
                viewHolder.backofqariname.setBackgroundColor(Color.parseColor("#009E76"));
                viewHolder.backlayout.setBackgroundColor(Color.parseColor("#FDDE45"));
            }else
            {
                viewHolder.backofqariname.setBackgroundColor(Color.parseColor("#ffffff"));
                viewHolder.backlayout.setBackgroundColor(Color.parseColor("#ffffff"));

            viewHolder.QariNametext.setTextColor(Color.parseColor("#000000"));


            }




            return convertView;
        }

        private class ViewHolder{
            TextView QariNametext;
            LinearLayout  backofqariname,backlayout ;
            Button purchase_btn;
        }
    }

    /**
     * Reports whether shared external storage is mounted.
     */
    private boolean isSdAvailable()
    {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Deletes a directory tree depth first, removing children before their directory because a
     * non-empty directory cannot be deleted. It returns false only when the path does not exist;
     * individual delete results are not checked, so true only means the path existed.
     */
    public  boolean deleteUrduAudioDirectory(File path) {
        if( path.exists() ) {
            File[] files = path.listFiles();
            for(int i=0; i<files.length; i++) {
                if(files[i].isDirectory()) {
                    deleteUrduAudioDirectory(files[i]);
                }
                else {
                    files[i].delete();
                }
            }
        }
        else {
            return false;
        }
        path.delete();
        return true;
    }
    /**
     * Builds a confirmation that can't be dismissed by back or an outside tap; the Delete button
     * removes the translation audio directory under the app's external files folder and then shows
     * a success toast.
     */
    private void deletQariAudio() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);

        builder.setTitle("Delete translation");
        builder.setIcon(R.drawable.appicon);

        builder.setMessage("Do you want to delete this translation audio?")
                .setCancelable(false)
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        dialogInterface.cancel();

                        if(isSdAvailable())
                        {
                            Base_path =mContext.getExternalFilesDir(null)+ "/.AlQuranIS//UTransData/";
                        }else
                            Base_path=mContext.getExternalFilesDir(null)+ "/.AlQuranIS//UTransData/";

                        // Removes every space from the assembled path before it is used.
                        Base_path=Base_path.replaceAll(" ","");
                        File imagedir=new File(Base_path);
                        deleteUrduAudioDirectory(imagedir);

                        Toast.makeText(mContext,"Audio deleted successfully",Toast.LENGTH_LONG).show();
                    }
                });
        builder.create().show();
    }

    /**
     * Shows a spinner that can't be cancelled, requests the reciter list URL, and handles the
     * reply through the registered handler; both the success and error paths close the spinner.
     */
    public void LoadQariList()
    {
        final AlertDialog dailog = new SpotsDialog.Builder()
                .setContext(mContext)
                .setMessage("Please wait, Updating Qari List")
                .setCancelable(false)
                .build();
        dailog.show();

        requestHandler.setProgressEnable(false);
        requestHandler.RequestServer(UrlSetting.getUrl(mContext, UrlSetting.QARI_LIST_LINK));
        requestHandler.setOnserverResponseHandler(new RequestHandler.OnserverResponseHandler() {
            @Override
            public void onResponseSuccess(String result) {
                ArrayList<QariInfo> templist = dataManager.parseQariJson(result);
                // The parsed list goes to the session first. The database rows are swapped only
                // for a non-empty result, so an empty reply leaves the stored rows intact while
                // the view still shows the empty result.
                dataManager.storeQariInfoList(templist);

                if(!templist.isEmpty())
                {
                    db.delete_all_Qari_Info();
                    db.add_Qari_Info(templist);
                }
                // A new adapter is attached because the old one holds a reference to the previous
                // list.
                qarilist=templist;
                listAdapter=new QariListAdapter(mContext,templist);
                qarilistview.setAdapter(listAdapter);
                dailog.cancel();
            }

            @Override
            public void onResponseError(String error) {

                // On error the spinner closes and the view keeps the list it already shows.
                db.getQariInfo();

                dailog.cancel();

            }
        });
    }
}
