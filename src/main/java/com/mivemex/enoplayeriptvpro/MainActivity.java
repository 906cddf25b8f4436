/*
 * Acts as the launch screen: it plays a bundled intro video full screen, and when the video ends
 * it asks for runtime permissions on API 23+. If MyApp.num_server is 1, it then applies the stored
 * language and queries the portal on a worker thread using the device id. The response is parsed
 * into an AppInfoModel and stored in preferences, the chosen theme URL and display defaults are
 * saved, and the server version code is compared with the installed version. A newer version opens
 * an update dialog that can download and install the APK; every other path ends in
 * startNextActivity. The fields version, app_Url and appInfoModel are filled only by getRespond,
 * so getUpdate, the download task and startNextActivity depend on a successful response having
 * been parsed first.
 */
package com.mivemex.enoplayeriptvpro;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.mivemex.enoplayeriptvpro.activity.LoginNewActivity;
import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.dialog.UpdateDlg;
import com.mivemex.enoplayeriptvpro.models.AppInfoModel;
import com.mivemex.enoplayeriptvpro.utils.Utils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class MainActivity extends Activity {

    /**
     * Plays the raw intro clip; its completion listener is what starts the permission and network
     * flow.
     */
    public VideoView videoView;
    /**
     * Private preferences file where the selected theme URL is stored under key "l".
     */
    public SharedPreferences serveripdetails;
    /**
     * Parsed portal response, set on the worker thread in getRespond and read later by
     * startNextActivity.
     */
    public AppInfoModel appInfoModel;
    /**
     * Server version code and APK download URL, copied from the same portal response.
     */
    public String version;
    public String app_Url;

    /**
     * Returns true when the permission is already granted; otherwise it appends the permission to
     * the list and returns whether a rationale should be shown.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return shouldShowRequestPermissionRationale(permission);
        } else {
            return true;
        }
    }

    public void FullScreencall() {
        Window _window = getWindow();
        _window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        _window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        _window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Collects every permission not yet granted and requests them all in one call. When nothing is
     * missing, it moves straight on to language and network setup.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void CheckSDK23Permission() {
        List<String> permissionsNeeded = new ArrayList<String>();
        final List<String> permissionsList = new ArrayList<String>();
        // The label is added only when the permission is missing and no rationale is due, because
        // addPermission returns true in every other case.
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("READ / WRITE SD CARD");
        if (!addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE))
            permissionsNeeded.add("READPHONE");
        if (permissionsList.size() > 0) {
            // Request code 124 is not checked in onRequestPermissionsResult, which continues the
            // same way whatever the user chose.
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                    124);
        } else {
            if(MyApp.num_server == 1)
                getLanguage();
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.e("PermissionsResult", "onRequestPermissionsResult");
        // Proceeds regardless of grantResults, so a denied permission does not block the startup
        // flow.
        if(MyApp.num_server == 1)
            getLanguage();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Persists the in-memory preference store whenever the activity leaves the foreground;
            // any exception from the save is swallowed.
            MyApp.getInstance().getPreference().save();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back on key-down finishes the activity and then terminates the whole process instead
            // of using normal back navigation.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                finish();
                System.exit(0);
                Process.killProcess(Process.myPid());
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Both StrictMode policies detect everything and only log violations, so they never crash
        // the app.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().penaltyLog().detectAll().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().penaltyLog().detectAll().build());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FullScreencall();

        ImageView background = findViewById(R.id.image_background);
        // If building the Picasso request throws, it falls back to the bundled background
        // drawable.
        try {
            Picasso.get().load(Constants.GetLoginImage(MainActivity.this)).placeholder(R.drawable.xml_background).error(R.drawable.xml_background).into(background);
        } catch(Exception ex) {
            Picasso.get().load(R.drawable.xml_background).placeholder(R.drawable.xml_background).error(R.drawable.main_bg).into(background);
        }

        // This VM policy has no detections and replaces the one set above, so from here on only
        // the thread policy stays active.
        StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder()
                .build();
        StrictMode.setVmPolicy(policy);
        serveripdetails = getSharedPreferences("serveripdetails", MODE_PRIVATE);

        // The device id is generated once, uppercased and persisted, so later launches reuse the
        // same id for the portal request.
        if (MyApp.getInstance().getPreference().get("mac_addr") == null) {
            MyApp.mac_address = Utils.getDeviceId(this).toUpperCase();
            MyApp.getInstance().getPreference().put("mac_addr", MyApp.mac_address.toUpperCase());
        } else {
            MyApp.mac_address = (String) MyApp.getInstance().getPreference().get("mac_addr");
        }

        videoView = findViewById(R.id.video_view);
        videoView.setVideoURI(Uri.parse("android.resource://" +getPackageName() + "/" + R.raw.intro));
        videoView.start();
        // On API 23+ this goes through the permission request; on older versions, where
        // permissions are granted at install, it goes straight to language setup when num_server
        // is 1.
        videoView.setOnCompletionListener(mp -> {
            if (Build.VERSION.SDK_INT > 22) {
                CheckSDK23Permission();
            } else {
                if(MyApp.num_server == 1)
                    getLanguage();
            }
        });
    }

    /**
     * Maps the stored language index to a locale: index 0 gives "en" and 3 gives "ar", while any
     * index outside 0 to 12 leaves English. The portal request starts whether or not a language is
     * stored.
     */
    private void getLanguage() {
        if (MyApp.getInstance().getPreference().get("language")!=null) {
            Locale locals = Locale.ENGLISH;
            int position = (int) MyApp.getInstance().getPreference().get("language");
            Log.e("position1",position+"");
            switch(position) {
                case 0:
                    locals = new Locale("en");
                    break;
                case 1:
                    locals = new Locale("de");
                    break;
                case 2:
                    locals = new Locale("zh");
                    break;
                case 3:
                    locals = new Locale("ar");
                    break;
                case 4:
                    locals = new Locale("fr");
                    break;
                case 5:
                    locals = new Locale("el");
                    break;
                case 6:
                    locals = new Locale("it");
                    break;
                case 7:
                    locals = new Locale("tr");
                    break;
                case 8:
                    locals = new Locale("bg");
                    break;
                case 9:
                    locals = new Locale("hi");
                    break;
                case 10:
                    locals = new Locale("nl");
                    break;
                case 11:
                    locals = new Locale("sl");
                    break;
                case 12:
                    locals = new Locale("es");
                    break;
            }
            Locale.setDefault(locals);
            Configuration config = this.getResources().getConfiguration();
            createConfigurationContext(config);
            // Setting the locale and calling updateConfiguration changes this activity's
            // resources, so strings loaded after this point use the chosen language.
            config.setLocale(locals);
            this.getResources().updateConfiguration(config, this.getResources().getDisplayMetrics());
        }

        // The portal call does network I/O, so it runs on a separate thread rather than the UI
        // thread.
        new Thread(this::getRespond).start();
    }

    /**
     * Runs on the worker thread, so every toast is posted through runOnUiThread. Any failure,
     * including a missing JSON key or an unparseable version in getUpdate, ends in the network
     * error toast and never reaches startNextActivity.
     */
    private void getRespond() {

            try {
                // The request path is the device id followed by "/android".
                String urlPost = MyApp.mac_address + "/" + "android";
                long StartTimer = System.nanoTime();
                String respond;
                respond = MyApp.getInstance().getJalriren().macPortal(urlPost);
                long LoadTime = System.nanoTime() - StartTimer;
                Log.e(getClass().getSimpleName(), respond);

                Log.e("BugCheck", "authenticate success " + LoadTime);
                try {
                    JSONObject json = new JSONObject(respond);
                    appInfoModel = new Gson().fromJson(json.toString(), AppInfoModel.class);
                    MyApp.getInstance().getPreference().put(Constants.getAppInfoModel(),appInfoModel);

                    // getString throws if either key is absent, which sends control to the catch
                    // below.
                    version = json.getString("android_version_code");
                    app_Url = json.getString("apk_url");

                    int position = 0;
                    if(MyApp.getInstance().getPreference().get("theme_position")!=null) {
                        position = (int) MyApp.getInstance().getPreference().get("theme_position");
                    }
                    // Clamps a stale theme index: a stored 5 with 3 themes gives 5 > 2, so the
                    // index becomes 0. An empty list also resets the index to 0, and the size
                    // check below then skips the write.
                    if(position > appInfoModel.getThemeLists().size()-1)
                        position = 0;

                    if(appInfoModel.getThemeLists().size() > 0) {
                        SharedPreferences.Editor editorSettings = serveripdetails.edit();
                        editorSettings.putString("l", appInfoModel.getThemeLists().get(position).getUrl());
                        editorSettings.apply();
                    }

                    // Defaults are written only when absent, so values the user has already chosen
                    // are kept.
                    if(MyApp.getInstance().getPreference().get("time_format")==null) {
                        MyApp.getInstance().getPreference().put("time_format","24");
                    }

                    if(MyApp.getInstance().getPreference().get("osd_time")==null) {
                        MyApp.getInstance().getPreference().put("osd_time",10);
                    }
                    Constants.getTimeFormat();

                    getUpdate();
                } catch (Exception e) {
                    Log.e("error","error");
                    e.printStackTrace();
                    runOnUiThread(() -> Toast.makeText(getApplicationContext(), R.string.network_error, Toast.LENGTH_LONG).show());
                }

            } catch (Exception e1) {
                e1.printStackTrace();
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), R.string.network_error, Toast.LENGTH_LONG).show());
            }
    }

    /**
     * Compares versions as doubles. A server code "12" against an installed "11" gives 12.0 > 11.0
     * and opens the dialog; an unparseable server value stays 0, so no dialog is shown.
     */
    private void getUpdate() {
        MyApp.getInstance().versionCheck();
        double currentVersionNum = 0;
        try {
            currentVersionNum = Double.parseDouble(version);
        } catch (Exception e) {
        }
        // MyApp.version_name is read right after loadVersion. A non-numeric value throws here, and
        // the exception propagates to getRespond's inner catch.
        MyApp.getInstance().loadVersion();
        //Version manager
        double versionNum = Double.parseDouble(MyApp.version_name);

        if (currentVersionNum > versionNum) {
            // The dialog must be built on the UI thread because getUpdate runs on the worker
            // thread.
            runOnUiThread(() -> {
                UpdateDlg dialog = new UpdateDlg(MainActivity.this, new UpdateDlg.DialogUpdateListener() {

                    @Override
                    public void OnUpdateNowClick(final Dialog dialog) {
                        dialog.dismiss();
                        new versionUpdate().execute(new String[]{app_Url});
                    }

                    @Override
                    public void OnUpdateSkipClick(final Dialog dialog) {
                        dialog.dismiss();
                        startNextActivity();
                    }
                });
                dialog.show();
            });
        } else {
            startNextActivity();
        }
    }

    /**
     * Downloads the APK from app_Url, showing a non-cancelable progress dialog. It returns null on
     * success or the exception text on failure, and onPostExecute uses that to choose between
     * installing and moving on.
     */
    @SuppressLint("StaticFieldLeak")
    public class versionUpdate extends AsyncTask<Object, Object, Object> {

        public ProgressDialog mProgressDialog = new ProgressDialog(
                MainActivity.this);
        public File file;

        @Override
        public void onPreExecute() {
            mProgressDialog
                    .setMessage(getResources().getString(R.string.request_download));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        public void onProgressUpdate(Object... values) {
            // The first update switches the dialog from indeterminate mode to a 0 to 100
            // percentage.
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(((Integer[]) values)[0]);
        }

        @Override
        public Object doInBackground(Object... aurl) {
            int count;

            int lenghtOfFile;

            InputStream in = null;
            FileOutputStream out = null;
            URL url1;
            HttpURLConnection con = null;
            Object answer = null;
            try {
                url1 = new URL(((String[]) aurl)[0]);
                Log.e("url", ((String[]) aurl)[0]);
                con = (HttpURLConnection) url1.openConnection();
                con.setConnectTimeout(60000);
                con.connect();
                Log.e("connect", "success");
                // Returns -1 when the server sends no length; progress is then never published and
                // the dialog stays indeterminate.
                lenghtOfFile = con.getContentLength();
                in = con.getInputStream();
                String PATH = Environment.getExternalStorageDirectory() + "/";
                String fileName = "com.mivemex.enoplayeriptvpro.apk";
                file = new File(PATH + fileName);
                // Any earlier download is deleted first, and the stream opens without append, so
                // the file holds only this download.
                if (file.exists())
                    file.delete();
                out = new FileOutputStream(file, false);
                byte[] data = new byte[4096];
                long total = 0;
                while ((count = in.read(data)) != -1) {
                    // Stops reading when the task is cancelled; answer is still null in that case.
                    if (isCancelled()) {
                        in.close();
                        break;
                    }
                    total += count;

                    if (lenghtOfFile > 0) {
                        // Percent is computed in long arithmetic to avoid overflow: 2,048,000 of
                        // 4,096,000 bytes gives 50.
                        publishProgress(new Integer[]{(int) (total * 100 / lenghtOfFile)});
                    }
                    out.write(data, 0, count);
                }

            } catch (Exception e) {
                e.printStackTrace();
                answer = e.toString();
            } finally {
                // Streams and the connection are released on both the success and the error path.
                try {
                    if (out != null)
                        out.close();
                    if (in != null)
                        in.close();
                } catch (IOException ignored) {
                }
                if (con != null)
                    con.disconnect();
            }

            return answer;
        }

        @Override
        public void onPostExecute(Object result) {
            String error = (String) result;
            mProgressDialog.dismiss();
            if (error == null) {
                startInstall(file);
            } else {
                Toast.makeText(getApplicationContext(),
                        "Update Failed", Toast.LENGTH_LONG).show();
                startNextActivity();
            }
        }
    }

    /**
     * Above API 24 the file is shared through a FileProvider content URI with a read grant, whose
     * authority must match a provider the app declares; older versions pass a plain file URI.
     */
    private void startInstall(File file) {
        if (Build.VERSION.SDK_INT > 24) {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW);
            Uri data = FileProvider.getUriForFile(this, "com.mivemex.enoplayeriptvpro.provider", file);
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } else {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW);
            Uri data = Uri.fromFile(file);
            intent.setDataAndType(
                    data,
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * The || short-circuits, so appInfoModel is read only when login info exists. It must already
     * be set by getRespond, or this throws. Both branches open LoginNewActivity, and the splash
     * finishes only when num_server is 1.
     */
    final void startNextActivity() {
        if ((MyApp.getInstance().getPreference().get(Constants.getLoginInfo()) == null||(!appInfoModel.getSuccess()))) {
            startActivity(new Intent(this, LoginNewActivity.class));
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            new Date();
            try {
                sdf.parse(appInfoModel.getExpiredDate()).getTime();
            } catch (Exception ex) {
            }
            startActivity(new Intent(this, LoginNewActivity.class));
        }
        if(MyApp.num_server == 1)
            finish();
    }
}
