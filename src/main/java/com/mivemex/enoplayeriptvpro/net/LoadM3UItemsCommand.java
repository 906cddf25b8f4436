/*
 * Fetches an M3U playlist at most once per day per cache file, saves it under an MMAIPTV folder
 * and returns the parsed items. The cache file name joins the URL's domain from
 * Utils.getM3uDomain, the value of MyApp.firstServer and a fixed suffix. Its last-download date is
 * kept in the app preference under Constants.getLastM3uDate() plus that file name. Both return
 * paths parse the saved file with M3UToolSet.load.
 */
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

public class LoadM3UItemsCommand extends BaseCommand {

    public LoadM3UItemsCommand(String urlServer, ArrayList<NameValuePair> arrayList) {
        super(urlServer, arrayList);
    }

    @Override
    public List<M3UItem> execute() throws IOException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        // mkdir creates only this last folder, so the assets path itself must already exist.
        File file = new File(MyApp.getDefaultAssetsPath(MyApp.getInstance()).getPath() + "/MMAIPTV");
        if (!file.exists()) {
            file.mkdir();
        }

        File file_save_m3u = new File(file.getPath() + "/" + Utils.getM3uDomain(urlServer) + MyApp.firstServer.getValue() + "tv_channels_MMA.m3u");

        // The date check uses yyyy-MM-dd, so at most one download per calendar day while the file
        // exists. Each file keeps its own date.
        if (!file_save_m3u.exists() || !formatter.format(new Date()).equals(MyApp.instance.getPreference().get(Constants.getLastM3uDate() + file_save_m3u.getName()))) {
            Log.e("url_m3u", urlServer);
            String str = "";
            try {
                str = MyApp.instance.getJalriren().m3UPlaylist(urlServer);
                // The date is stored as soon as the download returns, before the file is written.
                MyApp.instance.getPreference().put(Constants.getLastM3uDate() + file_save_m3u.getName(), formatter.format(new Date()));
            } catch (Exception e) {
                e.printStackTrace();
                // A failed download keeps the cached file and leaves the date unmarked; with no
                // cached file, an empty one is written.
                if (file_save_m3u.exists())
                    return M3UToolSet.load(file_save_m3u.getPath()).getItems();
                str = "";
            }
            // Replaces the whole cached file with the new text.
            saveToM3UFile(str, file_save_m3u);
        }

        return M3UToolSet.load(file_save_m3u.getPath()).getItems();

    }

    /**
     * FileWriter without append truncates the file. An IOException while writing or closing is
     * printed and then thrown on to the caller of execute.
     */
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
