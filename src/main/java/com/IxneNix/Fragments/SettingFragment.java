/*
 * Builds the settings screen that edits text display and audio preferences and removes downloaded
 * recitation audio. onCreate loads one AppSetting from DataManager; every checkbox listener and
 * every font size or color dialog callback changes that shared object together with its label, and
 * nothing is written back until onPause calls StoreSetting. Choosing a reciter works differently:
 * the choice is stored at once through DataManager and the surah list is relaunched. Removing
 * audio goes from a QariSelectionDialog to a confirmation dialog and then to deleteDirectory under
 * the app's external files folder.
 */
package com.IxneNix.Fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.IxneNix.AppDialogs.ColorDialog;
import com.IxneNix.AppDialogs.FontSizeDialog;
import com.IxneNix.AppDialogs.QariSelectionDialog;
import com.IxneNix.AppManager.DataManager;
import com.IxneNix.AppObjects.AppSetting;
import com.IxneNix.AppObjects.FontColor;
import com.IxneNix.AppObjects.FontSize;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.Quran_Majeed_Urdu.QuranSurahListActivity;
import com.IxneNix.Quran_Majeed_Urdu.R;
import com.IxneNix.zipDownloadingUtils.ZipDownloader;

import java.io.File;
import java.util.ArrayList;

public class SettingFragment extends Fragment implements View.OnClickListener {
    private CheckBox translation_check, translitration_check;
    private TextView selected_qariText, trans_fontsizeText, trans_fontcolorText;
    private TextView transliteration_fontcolorText, transliteration_fontsizeText;
    private View select_qari_btn, remove_audio;
    private View trans_fontSize_btn, trans_fontcolor_btn, transliteration_fontColor_btn, transliteration_fontSize_btn;
    private View arabic_fontSize_btn, arabic_fontColor_btn;
    private CheckBox trans_audio_checkbox, Arabic_reverse_checkbox;
    private TextView arabic_fontSizeText, arabic_fontColorText;
    private TextView translation_status_text, audio_status_text;
    private TextView transliteration_status_text, Arabic_status_text;
    /**
     * In-memory copy of the preferences, shared by all listeners and dialog callbacks; edits
     * collect here and reach DataManager only through StoreSetting.
     */
    private AppSetting appsetting;
    private DataManager dataManager;
    private SqliteHelper db;
    private ArrayList<QariInfo> qarilist;
    /**
     * Root folder searched when audio is deleted; it is rebuilt each time deletion is confirmed.
     */
    private String Base_path;
    /**
     * Reciter name with its spaces removed; deleteDirectory matches it exactly against folder
     * names.
     */
    String qari_name_todelet;
    private ZipDownloader zipDownloader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataManager and appsetting must be ready before onCreateView reads them, and the
        // fragment lifecycle runs onCreate first.
        dataManager = new DataManager(getActivity());
        appsetting = dataManager.getSetting();
        zipDownloader = new ZipDownloader(getActivity());
        db = new SqliteHelper(getActivity());
        qarilist = db.getQariInfo();
        ManageInappbilling();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.frag_setting, container,
                false);
        // Order matters here. Views are looked up first, then filled from appsetting. The
        // checked-change listeners are attached only after setChecked has run, so the initial
        // values do not fire them and do not rewrite the status labels or appsetting.
        AcessViews(rootview);
        setListenertobuttons();
        setTextToViews();
        manageAudioCheckbox();
        manageArabicRevCheckbox();
        maangae_translation_ch_bx();
        maangae_transliteration_ch_bx();

        return rootview;
    }

    private void AcessViews(View rootview) {

        translation_check = (CheckBox) rootview
                .findViewById(R.id.translation_check);
        translitration_check = (CheckBox) rootview
                .findViewById(R.id.translitration_check);
        select_qari_btn = rootview.findViewById(R.id.select_qari_btn);
        selected_qariText = (TextView) rootview
                .findViewById(R.id.selected_qariNametext);
        trans_audio_checkbox = (CheckBox) rootview
                .findViewById(R.id.trans_checkbox);
        Arabic_reverse_checkbox = (CheckBox) rootview
                .findViewById(R.id.arabic_fontrev_check);

        trans_fontSize_btn = rootview
                .findViewById(R.id.trans_font_size_button);
        trans_fontcolor_btn = rootview
                .findViewById(R.id.trans_font_color_btn);
        transliteration_fontSize_btn = rootview
                .findViewById(R.id.transliteration_font_size_btn);
        transliteration_fontColor_btn = rootview
                .findViewById(R.id.transliteration_font_color_btn);
        arabic_fontSize_btn = rootview
                .findViewById(R.id.arabic_font_size_btn);
        arabic_fontColor_btn = rootview
                .findViewById(R.id.arabic_font_color_btn);

        remove_audio = rootview.findViewById(R.id.remove_audio);
        trans_fontsizeText = (TextView) rootview
                .findViewById(R.id.trans_fontsizeText);
        trans_fontcolorText = (TextView) rootview
                .findViewById(R.id.trans_fontcolorText);
        transliteration_fontsizeText = (TextView) rootview
                .findViewById(R.id.transliteration_fontsizeText);
        transliteration_fontcolorText = (TextView) rootview
                .findViewById(R.id.transliteration_fontColorText);
        arabic_fontSizeText = (TextView) rootview
                .findViewById(R.id.arabic_fontsizeText);
        arabic_fontColorText = (TextView) rootview
                .findViewById(R.id.arabic_fontcolorText);
        translation_status_text = (TextView) rootview
                .findViewById(R.id.translation_status_text);
        transliteration_status_text = (TextView) rootview
                .findViewById(R.id.transliteration_status_text);
        audio_status_text = (TextView) rootview
                .findViewById(R.id.audio_status_text);
        Arabic_status_text = (TextView) rootview
                .findViewById(R.id.arabic_fontReverseText);

    }

    /**
     * Registers this fragment for the eight plain buttons; the four checkboxes get their own
     * listeners in the manage methods.
     */
    private void setListenertobuttons() {
        select_qari_btn.setOnClickListener(this);
        trans_fontSize_btn.setOnClickListener(this);
        trans_fontcolor_btn.setOnClickListener(this);
        transliteration_fontSize_btn.setOnClickListener(this);
        transliteration_fontColor_btn.setOnClickListener(this);
        arabic_fontSize_btn.setOnClickListener(this);
        arabic_fontColor_btn.setOnClickListener(this);
        remove_audio.setOnClickListener(this);
    }

    /**
     * Copies every stored value into the views. Sizes are ints shown as decimal text, and colors
     * show their stored name rather than their code. Each status label is set to match its
     * checkbox, so the labels are correct before any listener exists.
     */
    private void setTextToViews() {
        translation_check.setChecked(appsetting.isTranslationcheck());
        translitration_check.setChecked(appsetting.isTransliterationcheck());
        QariInfo qariinfo = dataManager.getQariInfo();
        selected_qariText.setText(qariinfo.getQariName());
        trans_audio_checkbox.setChecked(appsetting.isTransAudio());
        Arabic_reverse_checkbox.setChecked(appsetting.isArabicReverse());
        trans_fontsizeText
                .setText(Integer.toString(appsetting.getTranslationFont()));
        trans_fontcolorText.setText(appsetting.getTranslationFontColorName());
        transliteration_fontsizeText.setText(Integer.toString(appsetting
                .getTransliterationFont()));
        transliteration_fontcolorText.setText(appsetting
                .getTransliterationFontColorName());
        arabic_fontSizeText.setText(Integer.toString(appsetting
                .getArabicFont()));
        arabic_fontColorText.setText(appsetting.getArabicFontColorName());
        // The status label follows the stored flag, just as the translation listener does when the
        // user toggles it.
        if (!appsetting.isTranslationcheck()) {
            translation_status_text.setText("Translation OFF");
        } else {
            translation_status_text.setText("Translation ON");
        }
        if (!appsetting.isTransliterationcheck()) {
            transliteration_status_text.setText("Transliteration OFF");
        } else {
            transliteration_status_text.setText("Transliteration ON");
        }

        if (appsetting.isTransAudio()) {
            audio_status_text.setText("Translation Audio ON");
        } else {
            audio_status_text.setText("Translation Audio OFF");
        }
        // The hint is the reverse of the checkbox: while reversal is on it suggests turning it
        // off, and while it is off it suggests turning it on.
        if (appsetting.isArabicReverse()) {
            Arabic_status_text
                    .setText("Having Problem with Arabic text,Please OFF this option");
        } else {
            Arabic_status_text
                    .setText("Having Problem with Arabic text,Please ON  this option");
        }
    }

    /**
     * Keeps the status label in step with the checkbox and records the new value in appsetting;
     * the three listeners below follow the same pattern.
     */
    private void manageAudioCheckbox() {
        trans_audio_checkbox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            audio_status_text.setText("Translation Audio ON");
                        } else {
                            audio_status_text.setText("Translation Audio OFF");
                        }

                        // Only the in-memory setting changes here; the value is saved when onPause
                        // runs StoreSetting.
                        appsetting.setTransAudio(isChecked);

                    }
                });
    }

    private void maangae_translation_ch_bx() {
        translation_check
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(
                            CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            translation_status_text
                                    .setText("Translation ON");
                        } else {
                            translation_status_text
                                    .setText("Translation OFF");
                        }

                        // A translation toggle is recorded the same way and only persisted at
                        // pause.
                        appsetting.setTranslationcheck(isChecked);
                    }
                });

    }

    private void maangae_transliteration_ch_bx() {
        translitration_check
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(
                            CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            transliteration_status_text
                                    .setText("Transliteration ON");
                        } else {
                            transliteration_status_text
                                    .setText("Transliteration OFF");
                        }

                        appsetting.setTransliterationcheck(isChecked);
                    }
                });
    }

    private void manageArabicRevCheckbox() {
        Arabic_reverse_checkbox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {

                        if (isChecked) {
                            Arabic_status_text
                                    .setText("Having Problem with Arabic text,Please OFF this option");
                        } else {
                            Arabic_status_text
                                    .setText("Having Problem with Arabic text,Please ON  this option");
                        }
                        // The label and the flag change together, so the text always matches the
                        // stored state.
                        appsetting.setArabicReverse(isChecked);
                    }
                });
    }

    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onPause() {

        super.onPause();
        // Saving here writes every edit made since onCreate, whichever way the screen is left.
        StoreSetting();
    }

    /**
     * Writes the whole shared AppSetting through DataManager in one call.
     */
    public void StoreSetting() {

        dataManager.storeSetting(appsetting);
    }

    @Override
    public void onClick(View v) {

        // Remove-audio flow. The picked reciter's name loses its spaces for folder matching, while
        // the original is kept for the dialog title. For example, "Qari One" is matched against a
        // folder named "QariOne" and the title reads "Delete Audio of Qari One".
        if (v == remove_audio) {
            final QariSelectionDialog qariselectiondialog = new QariSelectionDialog(
                    getActivity(), "show");
            qariselectiondialog
                    .setOnqarilistclicklistener(new QariSelectionDialog.OnqariListclickListener() {

                        @Override
                        public void onqarilistclick(QariInfo qariinfo) {

                            qari_name_todelet = qariinfo.getQariName();
                            String qari_display_name = qari_name_todelet;
                            qari_name_todelet = qari_name_todelet.replaceAll(
                                    " ", "");
                            deletQariAudio(qari_name_todelet,
                                    qari_display_name);
                        }
                    });

            qariselectiondialog.show();
        } else if (v == select_qari_btn) {

            // Reciter selection uses the same dialog class with a different mode string than the
            // remove-audio flow.
            final QariSelectionDialog qariselectiondialog = new QariSelectionDialog(
                    getActivity(), "notshow");
            qariselectiondialog
                    .setOnqarilistclicklistener(new QariSelectionDialog.OnqariListclickListener() {

                        @Override
                        public void onqarilistclick(QariInfo qariinfo) {

                            // Picking a reciter closes the dialog, stores the choice right away
                            // through DataManager instead of appsetting, and restarts
                            // QuranSurahListActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes
                            // any activities above an existing instance of it.
                            qariselectiondialog.cancel();
                            qariselectiondialog.dismiss();

                            dataManager.storeQariInfo(qariinfo);
                            selected_qariText.setText(qariinfo.getQariName());
                            Intent intent = new Intent(getActivity(),
                                    QuranSurahListActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            getActivity().startActivity(intent);

                        }
                    });
            qariselectiondialog.show();
        } else if (v == trans_fontSize_btn) {
            FontSizeDialog fontrSizedialog = new FontSizeDialog(getActivity());
            fontrSizedialog
                    .setOnFontSizelistClickListener(new FontSizeDialog.OnFontSizeListClickListener() {

                        @Override
                        public void onFontSizeListclick(FontSize fontsize) {

                            // The font size is kept as the int from FontSize and shown as its
                            // decimal text; the same holds for the transliteration and Arabic size
                            // dialogs.
                            trans_fontsizeText.setText(Integer
                                    .toString(fontsize.getFontsize()));
                            appsetting.setTranslationFont(fontsize
                                    .getFontsize());
                        }
                    });
            fontrSizedialog.show();
        } else if (v == trans_fontcolor_btn) {
            ColorDialog colordialog = new ColorDialog(getActivity());
            colordialog
                    .setOnColorListClickListener(new ColorDialog.OnColorDialogListClickListener() {

                        @Override
                        public void onColorListClick(FontColor fontcolor) {

                            // Both the color code and the color name are stored. The code is the
                            // color value, and the name is what setTextToViews shows next time, so
                            // setting only one of them would let the label and the applied color
                            // disagree.
                            trans_fontcolorText
                                    .setText(fontcolor.getColorName());
                            appsetting.setTranslationFontColor(fontcolor
                                    .getColorCode());
                            appsetting.setTranslationFontColorName(fontcolor
                                    .getColorName());

                        }
                    });
            colordialog.show();
        } else if (v == transliteration_fontSize_btn) {
            FontSizeDialog fontrSizedialog = new FontSizeDialog(getActivity());
            fontrSizedialog
                    .setOnFontSizelistClickListener(new FontSizeDialog.OnFontSizeListClickListener() {

                        @Override
                        public void onFontSizeListclick(FontSize fontsize) {

                            transliteration_fontsizeText.setText(Integer
                                    .toString(fontsize.getFontsize()));
                            // The transliteration size goes into its own field, separate from the
                            // translation and Arabic sizes.
                            appsetting.setTransliterationFont(fontsize
                                    .getFontsize());

                        }
                    });
            fontrSizedialog.show();
        } else if (v == transliteration_fontColor_btn) {
            ColorDialog colordialog = new ColorDialog(getActivity());
            colordialog
                    .setOnColorListClickListener(new ColorDialog.OnColorDialogListClickListener() {

                        @Override
                        public void onColorListClick(FontColor fontcolor) {
                            transliteration_fontcolorText.setText(fontcolor
                                    .getColorName());
                            // Like the translation color, the code and the name are stored in a
                            // pair.
                            appsetting.setTransliterationFontColor(fontcolor
                                    .getColorCode());
                            appsetting.setTransliterationFontColorName(fontcolor
                                    .getColorName());
                        }
                    });
            colordialog.show();
        } else if (v == arabic_fontSize_btn) {
            FontSizeDialog fontrSizedialog = new FontSizeDialog(getActivity());
            fontrSizedialog
                    .setOnFontSizelistClickListener(new FontSizeDialog.OnFontSizeListClickListener() {

                        @Override
                        public void onFontSizeListclick(FontSize fontsize) {

                            arabic_fontSizeText.setText(Integer.toString(fontsize
                                    .getFontsize()));
                            // The Arabic size and color are stored in their own AppSetting fields,
                            // separate from the translation and transliteration values.
                            appsetting.setArabicFont(fontsize.getFontsize());

                        }
                    });
            fontrSizedialog.show();
        } else if (v == arabic_fontColor_btn) {
            ColorDialog colordialog = new ColorDialog(getActivity());
            colordialog
                    .setOnColorListClickListener(new ColorDialog.OnColorDialogListClickListener() {

                        @Override
                        public void onColorListClick(FontColor fontcolor) {
                            arabic_fontColorText
                                    .setText(fontcolor.getColorName());
                            appsetting.setArabicFontColor(fontcolor
                                    .getColorCode());
                            appsetting.setArabicFontColorName(fontcolor
                                    .getColorName());
                        }
                    });
            colordialog.show();
        }

    }

    // Deletes the files in dir and recurses into sub-folders named qari_name
    public boolean deleteDirectory(File dir, String qari_name) {

        // Returns true whenever dir exists, whatever the individual deletes do, and false when it
        // does not. Plain files directly in dir are deleted whatever their name. Inside each
        // sub-folder, only entries named exactly qari_name are recursed into.
        if (dir.exists()) {
            File[] files = dir.listFiles();

            for (int i = 0; i < files.length; i++) {

                // For example, base/X/QariOne is entered and emptied of its files, but X itself is
                // kept. The final delete of base therefore succeeds only when nothing else
                // remains, since File.delete does not remove a non-empty directory.
                if (files[i].isDirectory()) {
                    File[] files2 = files[i].listFiles();
                    for (int j = 0; j < files2.length; j++) {

                        if (files2[j].getName().equals(qari_name)) {
                            qari_name.replaceAll(" ", "");
                            deleteDirectory(files2[j], qari_name);
                        }
                    }

                } else {

                    files[i].delete();
                }
            }
            // The recursive call also deletes the matched reciter folder itself once its files are
            // gone, if it is then empty.
            dir.delete();
            return true;
        }
        return false;
    }

    /**
     * Deletes everything under dir depth-first, so each folder is emptied before its own delete is
     * attempted; returns true when dir existed and false otherwise.
     */
    public boolean deleteUrduAudioDirectory(File dir) {

        if (dir.exists()) {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {

                if (files[i].isDirectory()) {
                    deleteUrduAudioDirectory(files[i]);
                } else {

                    files[i].delete();
                }
            }
            dir.delete();
            return true;
        }
        return false;
    }

    /**
     * True only when the external storage state equals MEDIA_MOUNTED.
     */
    private boolean isSdAvailable() {
        boolean isSdAvailable = false;
        if (android.os.Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            isSdAvailable = true;
        } else {
            isSdAvailable = false;
        }

        return isSdAvailable;
    }

    /**
     * Asks for confirmation before deleting. setCancelable(false) means only the two buttons can
     * close the dialog. The positive button is the one labelled Cancel and only closes the dialog;
     * the negative Delete button runs the deletion.
     */
    private void deletQariAudio(final String qari_naem, String qari_display_name) {
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(
                new ContextThemeWrapper(getActivity(),
                        android.R.style.Theme_Holo_Light_Dialog));

        alt_bld.setTitle("Delete Audio of " + qari_display_name);
        alt_bld.setIcon(R.drawable.appicon);
        alt_bld.setMessage("Do you want to delete this audio?")
                .setCancelable(false)

                .setPositiveButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                dialog.cancel();
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton("Delete",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                dialog.cancel();
                                // Both branches build the same path: getExternalFilesDir(null)
                                // followed by the .AlQuranIS folder, with all spaces removed
                                // before use.
                                if (isSdAvailable() == true) {
                                    Base_path = getActivity()
                                            .getExternalFilesDir(null)
                                            + "/.AlQuranIS/";
                                } else {
                                    Base_path = getActivity()
                                            .getExternalFilesDir(null)
                                            + "/.AlQuranIS/";
                                }
                                Base_path = Base_path.replaceAll(" ", "");
                                File file = new File(Base_path);
                                // qari_naem already has its spaces removed by the caller, so it
                                // matches folder names written without spaces.
                                boolean iszipfileDeleted = deleteDirectory(
                                        file, qari_naem);
                                // The success toast appears only when the base folder existed;
                                // nothing is shown otherwise.
                                if (iszipfileDeleted) {
                                    Toast.makeText(getActivity(),
                                            "Succesfully remove audio files ",
                                            Toast.LENGTH_LONG).show();

                                }
                            }
                        });

        AlertDialog alert = alt_bld.create();

        alert.show();
    }

    private void ManageInappbilling() {
    }
}
