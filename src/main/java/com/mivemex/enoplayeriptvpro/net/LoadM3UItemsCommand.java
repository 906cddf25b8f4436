package com.mivemex.enoplayeriptvpro.net;

import android.util.Log;

import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.utils.Utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import m3u.iptv.parser.M3UItem;
import m3u.iptv.parser.M3UToolSet;

import org.apache.http.NameValuePair;

/**
 * Keeps one M3U file per server domain and first server value, downloading it again when it is
 * missing or was last fetched on an earlier day.
 */
public class LoadM3UItemsCommand extends BaseCommand {

    public LoadM3UItemsCommand(String urlServer, ArrayList<NameValuePair> arrayList) {
        super(urlServer, arrayList);
    }

    @Override
    public List<M3UItem> execute() throws IOException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        File file = new File(MyApp.getDefaultAssetsPath(MyApp.getInstance()).getPath() + "/MMAIPTV");
        if (!file.exists()) {
            file.mkdir();
        }

        File file_save_m3u = new File(file.getPath() + "/" + Utils.getM3uDomain(urlServer) + MyApp.firstServer.getValue() + "tv_channels_MMA.m3u");

        // The date check uses yyyy-MM-dd, so at most one download per calendar day while the file
        // exists.
        if (!file_save_m3u.exists() || !formatter.format(new Date()).equals(MyApp.instance.getPreference().get(Constants.getLastM3uDate()))) {
            Log.e("url_m3u", urlServer);
            String str = "";
            try {
                // A failed download becomes an empty string, which still overwrites the cached
                // file and updates the date.
                str = MyApp.instance.getJalriren().m3UPlaylist(urlServer);
            } catch (Exception e) {
                e.printStackTrace();
                str = "";
            }
            // The date is stored before the write, so a failed write still marks today as fetched.
            MyApp.instance.getPreference().put(Constants.getLastM3uDate(), formatter.format(new Date()));
            saveToM3UFile(str, file_save_m3u);
        }

        // The file is always parsed from disk, even right after a download.
        return M3UToolSet.load(file_save_m3u.getPath()).getItems();

    }

    private void saveToM3UFile(String data, File m3u_file) throws IOException {
        BufferedWriter bw = null;
        try {
            if (!m3u_file.exists()) {
                m3u_file.createNewFile();
            }
            FileWriter fw = new FileWriter(m3u_file);
            bw = new BufferedWriter(fw);
            bw.write(data);
            System.out.println("File written Successfully");
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        } finally {
            if (bw != null)
                try {
                    bw.close();
                } catch (Exception ex) {
                    System.out.println("Error in closing the BufferedWriter" + ex);
                    throw ex;
                }
        }
    }
}
