/*
 * Groups the SeasonModel items held by MyApp into SeriesModel entries by the part of each season
 * name before its last "Sdd" token, such as in the names LoadSeasonCommand builds. Series come out
 * sorted by that prefix. Each lists its seasons in input order and takes its category name from
 * its first season, and the "Misc" group gets the default_Category string resource.
 */
package com.mivemex.enoplayeriptvpro.net;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.models.SeasonModel;
import com.mivemex.enoplayeriptvpro.models.SeriesModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

public class LoadSeriesCommand {
    /**
     * Maps each series prefix to its seasons. The map is kept on the instance, so call execute
     * once per instance.
     */
    private HashMap<String, List<SeasonModel>> seriesHashMap = new HashMap<>();

    public ArrayList<SeriesModel> execute() throws IOException {
        MyApp instance = MyApp.getInstance();

        ArrayList<SeriesModel> categories = new ArrayList<>();

        for (SeasonModel seasonModel : instance.getSeasonItems()) {
            if (seasonModel != null) {
                addSeasonToSeries(seasonModel);
            }
        }
        String category = MyApp.getAppResources().getString(R.string.default_Category);

        for (String key : new TreeSet<>(seriesHashMap.keySet())) {
            SeriesModel seriesModel = new SeriesModel();
            seriesModel.setName(key.equals("Misc") ? category : key);
            seriesModel.setSeasonModels(seriesHashMap.get(key));
            // Each list has at least one season, since keys are only added along with one.
            seriesModel.setCategory_name(seriesModel.getSeasonModels().get(0).getCategory_name());
            categories.add(seriesModel);
        }

        return categories;
    }

    private void addSeasonToSeries(SeasonModel seasonModel) {
        String[] str_name = seasonModel.getName().split(" ");
        String key = "Misc";
        for (String str : str_name) {
            // The token must be exactly "S" plus two digits, so "S1", "s01" and "S001" do not
            // match.
            if (str.matches("S\\d{2}")) {
                // Example: "Show Name S01" gives "Show Name " with its trailing space, and "S01"
                // alone gives ""; names without a token share the "Misc" key.
                key = seasonModel.getName().split(str, -1)[0];
            }
        }
        List<SeasonModel> seasonModels = seriesHashMap.get(key);
        if (seasonModels == null) {
            seasonModels = new ArrayList<>();
        }
        seasonModels.add(seasonModel);
        seriesHashMap.put(key, seasonModels);
    }
}
