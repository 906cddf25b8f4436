/*
 * Turns the M3U channel items held by MyApp into EPGChannel objects, numbers them, stores the full
 * list in MyApp.allChannels and groups them into FullModel categories. Channels are grouped by
 * category name, ignoring case, in a map whose keys start with each group's creation time, so
 * categories come out in the order each name first appears. A second pass over each category
 * writes the category name into its channels, locks channels in adult-named categories and counts
 * catch-up channels. Call execute once per instance: the map and is_create persist, so a second
 * call would add every channel to its group again.
 */
package com.mivemex.enoplayeriptvpro.net;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.models.EPGChannel;
import com.mivemex.enoplayeriptvpro.models.FullModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import m3u.iptv.parser.M3UItem;

public class LoadChannelsCommand {
    /**
     * Lets only the first converted channel's URL reach Constants.setPlayListUrl.
     */
    public boolean is_create = true;
    public ArrayList<FullModel> categories;
    /**
     * Each key is the creation time in milliseconds, then the "!@#%" separator, then the category
     * name as first seen.
     */
    private HashMap<String, List<EPGChannel>> categoryHashMap = new HashMap<>();

    public ArrayList<FullModel> execute() {

        MyApp instance = MyApp.getInstance();
        ArrayList<EPGChannel> channels = new ArrayList<>();
        categories = new ArrayList<>();
        int i = 0;
        for (M3UItem epgItem : instance.getM3UChannelsItems()) {
            EPGChannel epgChannel = EPGChannel.fromM3UItem(epgItem);
            if (epgChannel != null) {
                if (is_create) {
                    Constants.setPlayListUrl(epgChannel.getUrl());
                    is_create = false;
                }

                int stream_id = 0;
                try {
                    if (epgChannel.getUrl().contains("live")) {
                        String test = epgChannel.getUrl().split("/")[6];
                        if (test.contains(".")) {
                            stream_id = Integer.parseInt(test.split("\\.")[0]);
                        } else {
                            stream_id = Integer.parseInt(test);
                        }
                    } else {
                        stream_id = Integer.parseInt(epgChannel.getUrl().split("/")[5]);
                    }
                } catch (Exception ignored) {
                }

                epgChannel.setStream_id(String.valueOf(stream_id));
                channels.add(epgChannel);
                i++;
                // Numbers start at 1 and count only channels that converted.
                epgChannel.setNum(String.valueOf(i));
                addChannelToCategory(epgChannel);
            }
        }

        MyApp.allChannels = channels;
        String category = MyApp.getAppResources().getString(R.string.default_Category);
        int cat_id = 0;

        // String order of the keys follows their millisecond prefix, so categories appear in order
        // of creation; groups made in the same millisecond sort by name.
        for (String key : new TreeSet<>(categoryHashMap.keySet())) {
            FullModel fullModel = new FullModel("-1", new ArrayList<>(), "category", 0);
            String name = getCategoryNameFromKey(key);
            // The "Misc" group takes the default_Category string resource.
            fullModel.setCategory_name(name.equals("Misc") ? category : name);

            // Category ids run from 0 in sorted order.
            fullModel.setCategory_id(String.valueOf(cat_id));
            cat_id++;
            List<EPGChannel> channelList = categoryHashMap.get(key);
            fullModel.setChannels(channelList);

            int catchableCount = 0;
            for (EPGChannel epgChannel : fullModel.getChannels()) {

                // This is the same parse as the first loop, so the value written is unchanged.
                int stream_id = 0;
                try {
                    if (epgChannel.getUrl().contains("live")) {
                        String test = epgChannel.getUrl().split("/")[6];
                        if (test.contains(".")) {
                            stream_id = Integer.parseInt(test.split("\\.")[0]);
                        } else {
                            stream_id = Integer.parseInt(test);
                        }
                    } else {
                        stream_id = Integer.parseInt(epgChannel.getUrl().split("/")[5]);
                    }
                } catch (Exception ignored) {
                }

                epgChannel.setStream_id(String.valueOf(stream_id));
                epgChannel.setCategory_name(fullModel.getCategory_name());
                // The test is case-insensitive on the name, for example "Adult Movies" or "XXX".
                // Each locked channel also adds the category id to Constants.xxx_category_id.
                if (fullModel.getCategory_name().toLowerCase().contains("adult") || fullModel.getCategory_name().toLowerCase().contains("xxx") || fullModel.getCategory_name().toLowerCase().contains("pron")) {
                    epgChannel.setIs_locked(true);
                    Constants.xxx_category_id.add(fullModel.getCategory_id());
                }
                // Any non-empty id counts the channel as catch-up capable.
                if (epgChannel.getId() != null && !epgChannel.getId().isEmpty()) {
                    epgChannel.setTv_archive("1");
                    catchableCount++;
                }
            }
            fullModel.setCatchable_count(catchableCount);
            categories.add(fullModel);
        }

        return categories;
    }

    private void addChannelToCategory(EPGChannel channel) {
        String key = getKeyFromCategoryName(channel.getCategory_name());
        List<EPGChannel> channels = categoryHashMap.get(key);
        // No group matches this name ignoring case, so a new timestamped key is made with the name
        // as given.
        if (channels == null) {
            key = new Date().getTime() + "!@#%" + channel.getCategory_name();
            channels = new ArrayList<>();
        }
        channels.add(channel);
        categoryHashMap.put(key, channels);
    }

    private String getCategoryNameFromKey(String key) {
        return key.split("!@#%")[1];
    }

    private String getKeyFromCategoryName(String categoryName) {
        for (String key : new TreeSet<>(categoryHashMap.keySet())) {
            if (getCategoryNameFromKey(key).equalsIgnoreCase(categoryName)) {
                return key;
            }
        }
        return null;
    }

}
