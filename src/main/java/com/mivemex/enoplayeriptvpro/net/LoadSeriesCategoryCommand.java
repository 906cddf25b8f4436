/*
 * Groups the SeriesModel items held by MyApp by their exact category name and returns one
 * CategoryModel per name, sorted alphabetically. The "Misc" group takes the default_Category
 * string resource. Ids are each category's position from 0, and each series gets its category's id
 * written back.
 */
package com.mivemex.enoplayeriptvpro.net;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.models.CategoryModel;
import com.mivemex.enoplayeriptvpro.models.SeriesModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

public class LoadSeriesCategoryCommand {
    /**
     * Maps each category name to its series in input order. The map is kept on the instance, so a
     * second execute would add each series again.
     */
    private HashMap<String, List<SeriesModel>> categoryHashMap = new HashMap<>();

    public ArrayList<CategoryModel> execute() throws IOException {
        MyApp instance = MyApp.getInstance();

        ArrayList<CategoryModel> categories = new ArrayList<>();

        for (SeriesModel seriesModel : instance.getSeriesItems()) {
            if (seriesModel != null) {
                addSeriesToCategory(seriesModel);
            }
        }
        String category = MyApp.getAppResources().getString(R.string.default_Category);

        for (String key : new TreeSet<>(categoryHashMap.keySet())) {
            CategoryModel categoryModel = new CategoryModel("id", "name", "url");
            categoryModel.setName(key.equals("Misc") ? category : key);
            List<SeriesModel> seriesModels = categoryHashMap.get(key);
            categoryModel.setSeriesModels(seriesModels);
            // This is categories.size() before the add, so the first category gets "0" and the
            // next gets "1".
            categoryModel.setId(String.valueOf(categories.size()));
            for (SeriesModel seriesModel : seriesModels)
                seriesModel.setCategory_id(categoryModel.getId());
            categories.add(categoryModel);
        }

        return categories;
    }

    private void addSeriesToCategory(SeriesModel seriesModel) {
        // Names are matched exactly, so "Drama" and "drama" become separate groups.
        List<SeriesModel> seriesModels = categoryHashMap.get(seriesModel.getCategory_name());
        if (seriesModels == null) {
            seriesModels = new ArrayList<>();
        }
        seriesModels.add(seriesModel);
        categoryHashMap.put(seriesModel.getCategory_name(), seriesModels);
    }
}
