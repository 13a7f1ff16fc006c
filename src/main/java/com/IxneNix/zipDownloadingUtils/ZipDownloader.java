/*
 * Downloads a zip file from a URL into a folder under the app's external files directory, extracts
 * it there in the background, and reports the outcome to a listener. StartDownloading or
 * StartFontDownloading sets mUrl and the two path fields, creates the folder and runs
 * DowndZipFile. That task streams the file to temp.zip and pushes progress to progressBar. On
 * "done" it starts UnzipTask, which extracts every entry, refuses entries whose path leaves the
 * target folder, deletes temp.zip and calls the listener. Both tasks read the shared path fields
 * while they run, so one instance should handle one download at a time. showProgressDialog must
 * run before a download starts, because DowndZipFile.onPreExecute reads mProgressDialog.
 */
package com.IxneNix.zipDownloadingUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.IxneNix.AppObjects.Surah;
import com.IxneNix.Quran_Majeed_Urdu.QuranSurahListActivity;
import com.IxneNix.Quran_Majeed_Urdu.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipDownloader {

    ArrayList<Surah> surahlist;
    /**
     * Set by each Start call and read later by both tasks and by onCancelled. Starting another
     * download changes them for any task that is still running.
     */
    private String unziploaction_path, zipFile_path;
    private String storagePath;
    AlertDialog progressDialog;
    private Context mContext;
    private String mUrl;
    /**
     * Kept so that the dialog's Cancel button can cancel the running download.
     */
    private DowndZipFile downloadingTask;
    public ProgressBar progressBar;
    public AlertDialog mProgressDialog;
    AlertDialog.Builder builder;
    /**
     * Used as the message when DowndZipFile.onPreExecute builds a new dialog.
     */
    public String progressMsg;
    private OnCompleteZipDownloading ondownloadinglistener;
    private UnzipTask upzipTask;

    public void setProgressDialogMsg(String mProgressDialogMsg) {
        this.progressMsg = mProgressDialogMsg;
    }

    /**
     * Both callbacks are called from onPostExecute, so they run on the UI thread.
     */
    public interface OnCompleteZipDownloading {
        void onCompleteSuccessfuly();

        void onError(String error);
    }

    public void setOnCompleteDownloading(OnCompleteZipDownloading listener) {
        this.ondownloadinglistener = listener;
    }

    /**
     * storagePath always ends in "/.AlQuranIS/", so the folder names that the Start and lookup
     * methods append need no leading slash.
     */
    public ZipDownloader(Context context) {
        this.mContext = context;
        if (isSdAvailable()) {
            this.storagePath = mContext.getExternalFilesDir(null) + "/.AlQuranIS/";
        } else {
            this.storagePath = mContext.getExternalFilesDir(null) + "/.AlQuranIS/";
        }
    }

    /**
     * Builds storagePath + surah + "/" + qari + "/" for audio, or storagePath + "UTransData/" +
     * surah + "/" for translation data. For example, surah 5 with qari "Abdul Basit" gives
     * ".../5/AbdulBasit/" once spaces are removed, and the archive goes to temp.zip inside that
     * folder. The boolean flags only set how progress is scaled, and snno becomes the task's
     * download type.
     */
    public void StartDownloading(String url, int surah_number, String qari,
                                 boolean istransdata, boolean IsfromfirstChunk,
                                 boolean Isfromsecond_third, boolean isfornt,
                                 boolean isFromData, int snno) {
        this.mUrl = url;
        if (!istransdata) {
            getSubFolderName(url);
            unziploaction_path = storagePath + surah_number + "/" + qari + "/";
            zipFile_path = storagePath + surah_number + "/" + qari + "/temp.zip";
        } else {
            unziploaction_path = storagePath + "UTransData" + "/" + surah_number + "/";
            zipFile_path = storagePath + "UTransData" + "/" + surah_number + "/temp.zip";
        }
        // Removes every space from the whole path, including storagePath. The lookup methods
        // remove spaces the same way, so their paths match the folders written here.
        unziploaction_path = unziploaction_path.replaceAll(" ", "");
        zipFile_path = zipFile_path.replaceAll(" ", "");
        createdir(unziploaction_path);
        downloadingTask = new DowndZipFile(IsfromfirstChunk, Isfromsecond_third, isfornt, isFromData, snno);
        downloadingTask.execute();
    }

    /**
     * Font archives go to "Fontdata/<sys_font>/". Spaces are not removed here, and isFontPresent
     * leaves them as well, so both build the same path.
     */
    public void StartFontDownloading(String url, int sys_font, boolean IsfromfirstChunk, boolean Isfromsecond_third, boolean isfornt, boolean isFromData, int snno) {
        this.mUrl = url;
        unziploaction_path = storagePath + "Fontdata" + "/" + sys_font + "/";
        zipFile_path = storagePath + "Fontdata" + "/" + sys_font + "/temp.zip";
        createdir(unziploaction_path);
        downloadingTask = new DowndZipFile(IsfromfirstChunk, Isfromsecond_third, isfornt, isFromData, snno);
        downloadingTask.execute();
    }

    private class DowndZipFile extends AsyncTask<String, String, String> {
        Boolean isfromarabic=false;
        Boolean isafterarabic=false;
        Boolean isFromData=false;
        Boolean isfromfonts=false;
        int check_downlading;

        /**
         * The isfromfonts parameter receives the caller's isfornt flag.
         */
        public DowndZipFile(Boolean IsfromfirstChunk, Boolean Isfromsecond_third, Boolean isfromfonts, Boolean isFromData, int downloadType) {
            this.isfromarabic = IsfromfirstChunk;
            this.isafterarabic = Isfromsecond_third;
            this.isFromData = isFromData;
            this.check_downlading = downloadType;
            this.isfromfonts=isfromfonts;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!mProgressDialog.isShowing()) {
                showProgressDialog(progressMsg, true, check_downlading);

            }

        }

        /**
         * Opens one connection only to read the content length, then reads the body through a
         * second stream from url.openStream(). The result is "done" on success, or the exception's
         * text on failure.
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(mUrl);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();
                input = new BufferedInputStream(url.openStream());
                output = new FileOutputStream(zipFile_path);
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    int progress = 0;

                    if (isfromarabic || isafterarabic || isfromfonts) {
                        if (isFromData) {
                            // First computes the percentage downloaded with long division,
                            // total*100/length, then scales it. For example, 512 of 1024 bytes
                            // gives 50. A data chunk gives 10 + 50*0.30 = 25, a first or later
                            // chunk without data gives 15, fonts give 7, and a plain download (all
                            // flags false) gives 50*0.60 = 30. A length of 0 throws
                            // ArithmeticException, which the catch below turns into an error
                            // string.
                            progress = 10 + (int) (((total * 100) / lenghtOfFile) * 0.30);
                        } else if (isfromarabic  || isafterarabic) {
                            progress = (int) (((total * 100) / lenghtOfFile) * 0.30);
                        }
                        // Font scaling is checked last, so it replaces any chunk-based value
                        // whenever isfromfonts is true.
                        if (isfromfonts) {
                            progress = (int) (((total * 100) / lenghtOfFile) * 0.15);
                        }
                    } else {
                        progress = (int) (((total * 100) / lenghtOfFile) * 0.60);
                    }
                    // A later chunk without the first-chunk flag is moved up by 40, so it covers
                    // 40 to 70 (or 50 to 80 with data).
                    if(isfromarabic==false  && isafterarabic==true){
                        progress = progress+40;
                    }
                    // A font-only download is moved up by 80, so it covers 80 to 95.
                    if(isfromarabic==false  && isafterarabic==false && isfromfonts==true){
                        progress = progress+80;
                    }
                    // Sent as a String because of the task's type parameters. onProgressUpdate
                    // turns it back into an int.
                    publishProgress("" + progress);
                    System.out.println("progress-->" + progress);
                    output.write(data, 0, count);
                }
                output.close();
                input.close();
            } catch (Exception e) {
                // This text becomes the error message that onPostExecute passes to onError.
                return e.toString();
            } finally {
                // closed here too when the loop fails; a second close does nothing
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return "done";
        }

        @Override
        protected void onProgressUpdate(String... values) {
            progressBar.setProgress(Integer.parseInt(values[0]));
        }

        /**
         * Runs instead of onPostExecute after cancel(), so no extraction starts, and any partial
         * temp.zip is removed.
         */
        @Override
        protected void onCancelled() {
            deleteZipfile(zipFile_path);
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null && result.equalsIgnoreCase("done")) {
                try {
                    // The unzip task always gets isFromFont false and type 1, so its onPostExecute
                    // never closes the dialog. The dialog stays open after extraction unless
                    // CancelProgressDialog is called.
                    upzipTask = new UnzipTask(false, false, false, 1, new File(unziploaction_path));
                    upzipTask.execute();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                if (ondownloadinglistener != null) {
                    ondownloadinglistener.onError(result);
                }
            }

        }

    }

    private void unzipEntry(ZipFile zipfile, ZipEntry entry, String outputDir) throws IOException {
        File outputFile = new File(outputDir, entry.getName());
        if (!isInsideDirectory(new File(outputDir), outputFile)) {
            throw new IOException("Entry is outside of the target directory: " + entry.getName());
        }
        if (entry.isDirectory()) {
            createDir(outputFile);
            return;
        }
        if (!outputFile.getParentFile().exists()) {
            createDir(outputFile.getParentFile());
        }
        BufferedInputStream inputStream = new BufferedInputStream(zipfile.getInputStream(entry));
        BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
        outputStream.flush();
        outputStream.close();
        inputStream.close();
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. Adding the separator stops
     * a sibling from matching a base that starts the same way: with base /a/b, the file /a/bc/x
     * fails, and an entry "../x" resolves to /a/x and fails too.
     */
    private boolean isInsideDirectory(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
    }

    /**
     * Throws an unchecked exception when mkdirs fails, instead of returning a flag.
     */
    private void createDir(File dir) {
        if (dir.exists()) {
            return;
        }
        if (!dir.mkdirs()) {
            throw new RuntimeException("Can not create dir " + dir);
        }
    }

    /**
     * True only when the external storage state is exactly MEDIA_MOUNTED.
     */
    private boolean isSdAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private class UnzipTask extends AsyncTask<Void, String, Boolean> {

        /**
         * A one-element array that becomes true only after every entry has been processed without
         * an exception.
         */
        final boolean[] unziped = {false};
        File zipFile;
        Boolean isFromArabic=false, isAfterArabic=false, isFromFont=false;
        int check_downlading;
        File targetDirectory;
        /**
         * Opened in the constructor, on the thread that creates the task, and closed in
         * doInBackground's finally block, so each instance can extract only once.
         */
        final ZipInputStream zis;

        UnzipTask(Boolean islocalfromfirstChunk, Boolean islocalfromsecond_third, Boolean isFromFont, int downloadType, File mtargetDirectory) throws FileNotFoundException {
            isFromArabic = islocalfromfirstChunk;
            isAfterArabic = islocalfromsecond_third;
            this.isFromFont = isFromFont;
            check_downlading = downloadType;
            targetDirectory = mtargetDirectory;
            zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(new File(zipFile_path))));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(Void... x_voids) {
            try {
                ZipEntry ze;
                int count;
                byte[] buffer = new byte[8192];
                while ((ze = zis.getNextEntry()) != null) {
                    File file = new File(targetDirectory, ze.getName());
                    // A directory entry is its own folder. A file entry needs its parent folder.
                    File dir = ze.isDirectory() ? file : file.getParentFile();
                    // Checked before anything is written for the entry. An escaping entry aborts
                    // the whole extraction with result false, and files already extracted stay on
                    // disk.
                    if (!isInsideDirectory(targetDirectory, file)) {
                        throw new IOException("Entry is outside of the target directory: " + ze.getName());
                    }
                    // A failed mkdirs is only logged. Opening the file below then throws, which
                    // ends the loop through the outer catch.
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        try {
                            throw new FileNotFoundException("Failed to ensure " +
                                    "directory: " + dir.getAbsolutePath());
                        } catch (FileNotFoundException ex) {
                            ex.printStackTrace();
                        }

                    }
                    if (ze.isDirectory())
                        continue;
                    FileOutputStream fout = new FileOutputStream(file);
                    try {
                        // zis.read returns -1 at the end of the current entry, so this copies
                        // exactly one entry.
                        while ((count = zis.read(buffer)) != -1)
                            fout.write(buffer, 0, count);
                    } finally {
                        // Closes the file even when a write fails, before the exception reaches
                        // the outer catch.
                        fout.close();
                    }
                }
                unziped[0] = true;

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                try {
                    zis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return unziped[0];
        }

        @Override
        protected void onProgressUpdate(String... values) {

            progressBar.setProgress(Integer.parseInt(values[0]));

        }

        /**
         * Deletes temp.zip whether or not extraction succeeded, then reports the Boolean result
         * through the listener.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            if (isFromFont && check_downlading != 1)
                CancelProgressDialog();
            deleteZipfile(zipFile_path);
            if (ondownloadinglistener != null) {
                if (result) {
                    ondownloadinglistener.onCompleteSuccessfuly();
                } else {
                    ondownloadinglistener.onError("Unziping Error!");
                }
            }
        }
    }

    /**
     * The mkdirs result is ignored. A failure shows up later, when opening temp.zip fails and the
     * download returns that error text.
     */
    private void createdir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Removes the downloaded archive. File.delete() does not remove a directory that still has
     * contents.
     */
    private void deleteZipfile(String path) {

        File dir = new File(path);
        if (dir.exists()) {
            dir.delete();
        }
    }

    /**
     * Builds a new dialog on every call and replaces progressBar, so progress updates go to the
     * newest dialog. setCancelable(false) blocks back-press and outside taps, so when cancel_able
     * is true the Cancel button is the only way for the user to close it.
     */
    public void showProgressDialog(String message, boolean cancel_able, int check_downloading) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View customView = inflater.inflate(R.layout.layout_loading_dialog, null);
        progressBar = (ProgressBar) customView.findViewById(R.id.progressBar);
        mProgressDialog = new AlertDialog.Builder(mContext).create();
        mProgressDialog.setView(customView);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle("Downloading in Progress");
        mProgressDialog.setMessage(message);
        if (cancel_able) {
            // Cancelling the task fires onCancelled, which deletes temp.zip. Then
            // QuranSurahListActivity is started with FLAG_ACTIVITY_CLEAR_TOP, which removes any
            // activities above an existing instance of it.
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (downloadingTask != null) {
                        downloadingTask.cancel(true);
                    }
                    dialog.cancel();
                    dialog.dismiss();
                    Intent mainIntent = new Intent(mContext, QuranSurahListActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(mainIntent);
                }
            });
        }

        mProgressDialog.show();
    }

    /**
     * Needs showProgressDialog to have run first, because mProgressDialog is read without a null
     * check.
     */
    public boolean isDialongShowing() {
        if (mProgressDialog.isShowing()) {
            return true;
        }
        return false;
    }

    public void CancelProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.cancel();
                mProgressDialog.dismiss();
            }
        }

    }
    /**
     * Returns the second-to-last "/" segment: "x/qari/file.zip" gives "qari". split drops trailing
     * empty strings, so "x/qari/" gives "x", and a URL with no "/" throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getSubFolderName(String url) {
        String[] u_rl = url.split("/");
        return u_rl[u_rl.length - 2];
    }
    /**
     * Deletes each entry directly inside the surah/qari folder, using the same space-free path as
     * StartDownloading. It returns true when the folder had any entries, even if a delete failed,
     * and false when the folder is missing or empty.
     */
    public Boolean delete_already_files(String url, int surah_no, String qarinamefromList, int totalfiles) {
        Boolean isfounded = false;
        String open_path = storagePath + surah_no + "/" + qarinamefromList + "/";
        System.out.println("path in is audio present=" + open_path);
        open_path = open_path.replaceAll(" ", "");
        File file = new File(open_path);
        File[] files = file.listFiles();
        if (files != null) {
            for (File file_name : files) {
                file_name.delete();
                isfounded = true;
            }
        }
        return isfounded;
    }
    /**
     * True only when the folder's entry count equals totalfiles exactly. A missing folder, where
     * listFiles() returns null, or any extra or missing entry gives false. Subfolders are counted
     * as entries.
     */
    public boolean isSurahAudioPresent(String url, int surah_no, String qarinamefromList, int totalfiles) {
        boolean isfounded = false;
        String open_path = storagePath + surah_no + "/" + qarinamefromList + "/";
        System.out.println("path in is audio present=" + open_path);
        open_path = open_path.replaceAll(" ", "");
        File file = new File(open_path);
        File[] list = file.listFiles();
        if (list != null && list.length == totalfiles) {
            isfounded = true;
            System.out.println("hang g found");
        }
        return isfounded;

    }
    /**
     * Applies the same exact-count rule to the "UTransData/<surah>/" folder that StartDownloading
     * fills for translation data.
     */
    public boolean isSurahTranPresent(int surah_number, int totalfiles) {

        boolean isfounded = false;
        String open_path = storagePath + "UTransData" + "/" + surah_number + "/";
        open_path = open_path.replaceAll(" ", "");
        File file = new File(open_path);
        File[] list = file.listFiles();
        if (list != null && list.length == totalfiles) {
            isfounded = true;
        }
        return isfounded;
    }
    /**
     * Needs mProgressDialog to exist already, which means showProgressDialog has run.
     */
    public void setProgressMessage(String msg) {
        mProgressDialog.setMessage(msg);
    }

    /**
     * Applies the same exact-count rule to "Fontdata/<font>/".
     */
    public boolean isFontPresent(int font, int totalfiles) {
        boolean isfounded = false;
        String open_path = storagePath + "Fontdata" + "/" + font + "/";
        File file = new File(open_path);
        File[] list = file.listFiles();
        if (list != null && list.length == totalfiles) {
            isfounded = true;
        }
        return isfounded;
    }
}
