/*
 * Builds SeasonModel groups from the series items held by MyApp. Each item becomes an EpisodeModel
 * with a stream id taken from its URL, and goes into a bucket keyed by the title up to its last
 * "Sdd" token. Buckets are then sorted by key and numbered from 1, and each takes its category
 * name from its first episode. Stream ids are computed twice, once per episode on load and again
 * per season, by the same rules.
 */
package com.mivemex.enoplayeriptvpro.net;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.models.EpisodeModel;
import com.mivemex.enoplayeriptvpro.models.SeasonModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import m3u.iptv.parser.M3UItem;

public class LoadSeasonCommand {
    /**
     * Maps each season key to its episodes in playlist order. The map lives on the instance, so
     * one execute per instance keeps each episode listed once.
     */
    private HashMap<String, List<EpisodeModel>> seasonHashMap = new HashMap<>();

    public ArrayList<SeasonModel> execute() throws IOException {
        MyApp instance = MyApp.getInstance();
        ArrayList<SeasonModel> categories = new ArrayList<>();

        for (M3UItem item : instance.getM3USeriesItems()) {
            EpisodeModel episodeModel = EpisodeModel.fromM3UItem(item);
            if (episodeModel != null) {
                int stream_id = 0;
                if(episodeModel.getUrl().contains("series")){
                    try {
                        String test = episodeModel.getUrl().split("/")[6];
                        if (test.contains(".")) {
                            stream_id = Integer.parseInt(test.split("\\.")[0]);
                        } else {
                            stream_id = Integer.parseInt(test);
                        }
                    } catch (Exception ignored) {

                    }
                }else{
                    try {
                        stream_id =Integer.parseInt(episodeModel.getUrl().split("/")[5]);
                    } catch (Exception ignored) {
                        episodeModel.setStream_id("0");
                    }
                }
                // This overwrites the "0" set in the catch with the same value, so failed parses
                // end as "0".
                episodeModel.setStream_id(String.valueOf(stream_id));
                addEpisodeToSeason(episodeModel);
            }
        }
        String category = MyApp.getAppResources().getString(R.string.default_Category);
        int cat_id = 0;
        // Shared across the loop; a URL that fails to parse gives 0.
        int stream_id = 0;

        // TreeSet sorts season keys alphabetically and case-sensitively.
        for (String key : new TreeSet<>(seasonHashMap.keySet())) {
            SeasonModel seasonModel = new SeasonModel("id", "name", "url");
            seasonModel.setName(key.equals("Misc") ? category : key);
            // cat_id is incremented before use, so season ids start at 1.
            cat_id++;
            seasonModel.setId(String.valueOf(cat_id));
            seasonModel.setEpisodeModels(seasonHashMap.get(key));

            for (EpisodeModel episodeModel : seasonModel.getEpisodeModels()) {
                if(episodeModel.getUrl().contains("series")){
                    try {
                        String test = episodeModel.getUrl().split("/")[6];
                        if (test.contains(".")) {
                            stream_id = Integer.parseInt(test.split("\\.")[0]);
                        } else {
                            stream_id = Integer.parseInt(test);
                        }
                    } catch (Exception ignored) {
                        stream_id = 0;
                    }
                }else{
                    try {
                        stream_id =Integer.parseInt(episodeModel.getUrl().split("/")[5]);
                    } catch (Exception ignored) {
                        stream_id = 0;
                        episodeModel.setStream_id("0");
                    }
                }
                episodeModel.setStream_id(String.valueOf(stream_id));

            }
            // Every bucket holds at least one episode, since a key is only added along with one.
            seasonModel.setCategory_name(seasonModel.getEpisodeModels().get(0).getCategory_name());
            categories.add(seasonModel);
        }

        return categories;
    }

    private void addEpisodeToSeason(EpisodeModel episodeModel) {
        // Key example: "Show Name S01 E02" gives "Show Name S01". Titles without a token share the
        // "Misc" key.
        String[] str_name = episodeModel.getTitle().split(" ");
        String key = "Misc";
        for (String str : str_name) {
            // Only "S" plus exactly two digits matches. The loop does not stop at a match, so the
            // last token wins: "Show S01 Part S02 E03" keys as "Show S01 Part S02".
            if (str.matches("S\\d{2}")) {
                key = episodeModel.getTitle().split(str, -1)[0] + str;
            }
        }
        List<EpisodeModel> episodes = seasonHashMap.get(key);
        if (episodes == null) {
            episodes = new ArrayList<>();
        }
        episodes.add(episodeModel);
        seasonHashMap.put(key, episodes);
    }
}
