/*
 * Shows the series categories from MyApp.series_categories_filter in a side list and the chosen
 * category's series in a grid, with a search box that filters that category by name. seriesModels
 * holds the chosen category's full list, and currentModels holds whatever the grid shows, so grid
 * positions index currentModels. A click on a series moves it to the front of the Recent category,
 * saves the recent names and opens SeasonActivity. A long click toggles the series as a favorite
 * and saves the whole favorite list. seriesAdapter is built in onViewCreated before the saved
 * category is restored, because that restore and every listener use it.
 */
package com.mivemex.enoplayeriptvpro.activity.series;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.activity.home.HomeNewActivity;
import com.mivemex.enoplayeriptvpro.activity.home.MyFragment;
import com.mivemex.enoplayeriptvpro.activity.movie.VodCategoryListAdapter;
import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.models.CategoryModel;
import com.mivemex.enoplayeriptvpro.models.SeriesModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SeriesFragment extends MyFragment {

    private List<SeriesModel> seriesModels = new ArrayList<>();
    private List<SeriesModel> currentModels = new ArrayList<>();
    /**
     * series_pos is the grid position last selected, clicked or long-clicked, and onActivityResult
     * reads it; category_pos is the index into series_category_models.
     */
    private int series_pos, category_pos;

    private SeriesGridAdapter seriesAdapter;

    public ListView vod_category_listView;
    public TextView txt_category;
    public GridView series_grid;
    public EditText txt_search;

    private VodCategoryListAdapter seriesCategoryAdapter;
    private List<CategoryModel> series_category_models;


    /**
     * Toggles the favorite flag on the model, updates the Favorite category's list to match, then
     * stores a copy of that list in the preferences.
     */
    private void addToFav(SeriesModel model) {
        if (model.isIs_favorite()) {
            model.setIs_favorite(false);

            boolean added = false;
            int added_pos = 0;
            // The scan does not stop at a match, so if several entries share the name, only the
            // last one's index is removed.
            for (int i = 0; i < Constants.getFavoriteCatetory(MyApp.series_categories_filter).getSeriesModels().size(); i++) {
                if (Constants.getFavoriteCatetory(MyApp.series_categories_filter).getSeriesModels().get(i).getName().equals(model.getName())) {
                    added_pos = i;
                    added = true;
                }
            }
            if (added) {
                Constants.getFavoriteCatetory(MyApp.series_categories_filter).getSeriesModels().remove(added_pos);
            }
            // The entries are copied into a new ArrayList before they are stored, so the
            // preference gets its own list object.
            ArrayList<SeriesModel> favorites = new ArrayList<>();
            for (SeriesModel series : Constants.getFavoriteCatetory(MyApp.series_categories_filter).getSeriesModels()) {
                favorites.add(series);
            }
            MyApp.instance.getPreference().put(Constants.getFAV_SERIES(), favorites);
            Log.e("ADD_FAV", "removed");
        } else {
            model.setIs_favorite(true);
            // The model is appended to the end of the Favorite list.
            Constants.getFavoriteCatetory(MyApp.series_categories_filter).getSeriesModels().add(model);

            ArrayList<SeriesModel> favorites = new ArrayList<>();
            for (SeriesModel series : Constants.getFavoriteCatetory(MyApp.series_categories_filter).getSeriesModels()) {
                favorites.add(series);
            }
            MyApp.instance.getPreference().put(Constants.getFAV_SERIES(), favorites);
            Log.e("LIVE_RATIO", "added");
        }

        // Rebinding the grid shows or hides the star on the changed cell.
        seriesAdapter.notifyDataSetChanged();
    }

    /**
     * Removes every Recent entry whose name equals the model's name. The Iterator allows removal
     * during the walk without a ConcurrentModificationException.
     */
    public static void checkAddedRecent(SeriesModel model) {
        Iterator<SeriesModel> iterator = Constants.getRecentCatetory(MyApp.series_categories_filter)
                .getSeriesModels().iterator();
        while (iterator.hasNext()){
            SeriesModel seriesModel = iterator.next();
            if (seriesModel.getName().equals(model.getName())) {
                iterator.remove();
            }
        }
    }

    /**
     * Matches are case-insensitive substrings of the name, kept in the category's order; for
     * example, "war" matches "Star Wars". An empty or null query restores the full category.
     */
    private void searchSeries(String query) {
        if (query == null || query.isEmpty()) {
            // currentModels must point at the list the adapter shows, or click positions would
            // pick the wrong series.
            currentModels = seriesModels;
            seriesAdapter.setDatas(seriesModels);
            return;
        }

        ArrayList<SeriesModel> models = new ArrayList<>();
        for (int i = 0; i < seriesModels.size(); i++) {

            SeriesModel model = seriesModels.get(i);
            if (model.getName().toLowerCase().contains(query.toLowerCase())){
                models.add(model);
            }
        }

        currentModels = models;
        seriesAdapter.setDatas(models);
    }


    @Override
    public boolean myOnKeyDown(KeyEvent event) {
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the favorite flag from the returned "model" extra is copied, onto the item at
        // series_pos in the adapter's list.
        SeriesModel movieResult = (SeriesModel) data.getExtras().getSerializable("model");

        if (seriesAdapter.getList().get(series_pos).isIs_favorite() != movieResult.isIs_favorite()) {
            seriesAdapter.getList().get(series_pos).setIs_favorite(movieResult.isIs_favorite());
            seriesAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The movie screen's layout is reused, so the view ids below are the movie ones.
        return inflater.inflate(R.layout.fragment_movie, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((HomeNewActivity) getActivity()).setFullScreen(true);
        vod_category_listView = view.findViewById(R.id.vod_category_recyclerview);
        txt_category = view.findViewById(R.id.txt_category);
        series_grid = view.findViewById(R.id.movie_recyclerview);
        txt_search = view.findViewById(R.id.txt_search);

        // This is the same list object as MyApp's, not a copy.
        series_category_models = MyApp.series_categories_filter;
        seriesCategoryAdapter = new VodCategoryListAdapter(getContext(), series_category_models);
        vod_category_listView.setAdapter(seriesCategoryAdapter);
        // Picking a category shows its whole list, marks it in the side list and stores its index
        // through Constants.
        vod_category_listView.setOnItemClickListener((parent, view1, position, id) -> {
            category_pos = position;
            txt_category.setText(series_category_models.get(position).getName() + " (" + series_category_models.get(position).getSeriesModels().size() + ")");
            seriesModels = series_category_models.get(category_pos).getSeriesModels();
            currentModels = seriesModels;
            seriesCategoryAdapter.selectItem(category_pos);
            seriesAdapter.setDatas(currentModels);
            Constants.setSeriesCategory_pos(category_pos);

        });
        // The adapter starts with an empty list until the category restore below fills it.
        seriesAdapter = new SeriesGridAdapter(getContext(), new ArrayList<>());
        series_grid.setAdapter(seriesAdapter);
        // Tracks the item under D-pad focus, so series_pos is set without a click.
        series_grid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                series_pos = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        series_grid.setOnItemClickListener((parent, view1, position, id) -> {
            series_pos=position;
            // The series is taken before Recent changes: in Recently Viewed, currentModels is the
            // recent list itself, and the move to the front shifts the positions.
            SeriesModel model = currentModels.get(series_pos);
            checkAddedRecent(model);
            // Inserting at index 0 after the removal keeps each name once in Recent, with the
            // newest first.
            Constants.getRecentCatetory(MyApp.series_categories_filter)
                    .getSeriesModels().add(0, model);
            // Only the names of the recent series are stored, unlike favorites, which store the
            // whole models.
            ArrayList<String> seriesNames = new ArrayList<>(Constants.getStrListFromSeries(Constants.
                    getRecentCatetory(MyApp.series_categories_filter).getSeriesModels()));
            MyApp.instance.getPreference().put(Constants.getRecentSeries(), seriesNames);
            Log.e(getClass().getSimpleName(), "added");
            Intent intent = new Intent(getContext(), SeasonActivity.class);
            intent.putExtra("series", model);
            startActivity(intent);

        });
        series_grid.setOnItemLongClickListener((parent, view1, position, id) -> {
            series_pos = position;
            addToFav(currentModels.get(series_pos));
            return true;
        });

        // Index 1 is used when no category position has been saved.
        if (MyApp.instance.getPreference().get(Constants.getSeriesPos()) == null)
            category_pos = 1;
        else
            category_pos = (int) MyApp.instance.getPreference().get(Constants.getSeriesPos());

        // The category list takes focus and marks the restored row before the grid is filled from
        // that category.
        vod_category_listView.requestFocus();
        vod_category_listView.setSelection(category_pos);
        vod_category_listView.setItemChecked(category_pos, true);
        seriesCategoryAdapter.selectItem(category_pos);
        txt_category.setText(series_category_models.get(category_pos).getName() + " (" + series_category_models.get(category_pos).getSeriesModels().size() + ")");
        seriesModels = series_category_models.get(category_pos).getSeriesModels();
        currentModels = seriesModels;
        seriesAdapter.setDatas(seriesModels);

        txt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit reruns the search on the box's full text against seriesModels.
                searchSeries(txt_search.getText().toString());
            }
        });
    }

}
