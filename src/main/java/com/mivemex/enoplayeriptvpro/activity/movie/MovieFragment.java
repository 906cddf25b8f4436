/*
 * Shows VOD categories in a list and the chosen category's movies in a grid, with a search box
 * that filters that category by name. Categories whose id is in Constants.xxx_vod_category_id open
 * only after the PIN typed into PinDlg matches the stored one. movieModels holds the whole
 * category and currentModels holds what the grid shows, so every grid position indexes
 * currentModels. A grid click opens MovieInfoActivity for a result. A long click toggles the
 * favourite and saves the favourites list to preferences. onActivityResult copies the favourite
 * flag back into the grid.
 */
package com.mivemex.enoplayeriptvpro.activity.movie;

import android.app.Dialog;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.activity.home.HomeNewActivity;
import com.mivemex.enoplayeriptvpro.activity.home.MyFragment;
import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.dialog.PinDlg;
import com.mivemex.enoplayeriptvpro.models.CategoryModel;
import com.mivemex.enoplayeriptvpro.models.MovieModel;

import java.util.ArrayList;
import java.util.List;

public class MovieFragment extends MyFragment {
    public EditText txt_search;
    public ListView vod_category_listView;
    public GridView movie_gridView;
    /**
     * This is the category's own list, not a copy; currentModels is either this same list or a
     * filtered subset of it.
     */
    private List<MovieModel> movieModels=new ArrayList<>();
    private List<MovieModel> currentModels=new ArrayList<>();
    public TextView txt_category;
    private List<CategoryModel> vod_category_models;
    private VodCategoryListAdapter vodCategoryAdapter;
    private VodGridAdapter vodAdapter;
    /**
     * category_pos is 0 until a category is picked and indexes vod_category_models; vod_pos is the
     * last grid row clicked, selected or long-clicked in currentModels.
     */
    private int category_pos,vod_pos;

    /**
     * Favourites are matched by name, not by object, then the whole favourites list is copied into
     * a plain ArrayList and saved under the FAV_VOD_MOVIES key.
     */
    private void addToFav(MovieModel model) {
        if (model.isIs_favorite()) {

            model.setIs_favorite(false);
            int pos = 0;
            int flag = 0;
            // The loop does not stop early, so if several favourites share the name, the last one
            // is removed.
            for (int i = 0; i < Constants.getFavoriteCatetory(MyApp.vod_categories_filter).getMovieModels().size(); i++) {
                if (Constants.getFavoriteCatetory(MyApp.vod_categories_filter).getMovieModels().get(i).getName().equals(model.getName())) {
                    pos = i;
                    flag = 1;
                }
            }
            // Without the flag, a name with no match would remove index 0.
            if (flag != 0) {
                Constants.getFavoriteCatetory(MyApp.vod_categories_filter).getMovieModels().remove(pos);
            }

            ArrayList arrayList = new ArrayList();
            for (MovieModel movieModel : Constants.getFavoriteCatetory(MyApp.vod_categories_filter).getMovieModels()) {
                arrayList.add(movieModel);
            }
            MyApp.instance.getPreference().put(Constants.getFAV_VOD_MOVIES(), arrayList);
            Log.e("ADD_FAV", "removed");
        } else {

            model.setIs_favorite(true);
            Constants.getFavoriteCatetory(MyApp.vod_categories_filter).getMovieModels().add(model);
            ArrayList arrayList = new ArrayList();
            for (MovieModel movieModel : Constants.getFavoriteCatetory(MyApp.vod_categories_filter).getMovieModels()) {
                arrayList.add(movieModel);
            }
            MyApp.instance.getPreference().put(Constants.getFAV_VOD_MOVIES(), arrayList);
            Log.e("LIVE_RATIO", "added");
        }
         // Redraws the grid so the row's favourite state updates.
         vodAdapter.notifyDataSetChanged();
    }

    /**
     * Refreshes the header, for example "Action (42)", and shows the full category. Any search
     * text still in the box is not applied again. The index is also stored in Constants.
     */
    final void doWorkAfterClicked(int pos){
        category_pos = pos;

        txt_category.setText(vod_category_models.get(category_pos).getName()+" (" + vod_category_models.get(category_pos).getMovieModels().size() + ")");
        movieModels = vod_category_models.get(category_pos).getMovieModels();
        currentModels = movieModels;
        vodAdapter.setDatas(movieModels);
        vodCategoryAdapter.selectItem(category_pos);
        Constants.setVodCategory_pos(category_pos);
    }

    private void searchMovies(String text){

        // The match is a case-insensitive substring over the current category: "star" matches
        // "Lone Star". A null or empty text restores the full list.
        if(text != null && !text.isEmpty()){
            List<MovieModel> lists = new ArrayList<>();
            for(int i = 0;i < movieModels.size();i++){
                MovieModel movieModel = movieModels.get(i);
                if(movieModel.getName().toLowerCase().contains(text.toLowerCase())){
                    lists.add(movieModel);
                }
            }
            currentModels = lists;
            vodAdapter.setDatas(lists);
        }
        else{
            currentModels = movieModels;
            vodAdapter.setDatas(movieModels);
        }
    }

    public boolean onMovieLongClick(AdapterView parent, View view, int position, long id) {
        vod_pos = position;
        // Indexing currentModels keeps a long click on a filtered grid pointing at the movie
        // actually shown.
        addToFav(currentModels.get(vod_pos));
        return true;
    }

    @Override
    public boolean myOnKeyDown(KeyEvent keyEvent) {
        // Returning false leaves every key event unhandled by this fragment.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Expects the returned intent to carry a "model" extra; a result with no data would throw.
        // The favourite flag changed on the info screen is copied into the grid row of the same
        // name: in Favourites an un-favourited movie has already left the list, so vod_pos may
        // point at another movie or past the end.
        MovieModel model = (MovieModel) data.getExtras().getSerializable("model");
        for (MovieModel row : vodAdapter.getList())
            if (row.getName().equals(model.getName()))
                row.setIs_favorite(model.isIs_favorite());
        vodAdapter.notifyDataSetChanged();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movie, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((HomeNewActivity)getActivity()).setFullScreen(true);

        vod_category_listView = view.findViewById(R.id.vod_category_recyclerview);
        txt_category = view.findViewById(R.id.txt_category);

        movie_gridView = view.findViewById(R.id.movie_recyclerview);
        vodAdapter = new VodGridAdapter(getContext(),new ArrayList<>());
        movie_gridView.setAdapter(vodAdapter);

        txt_search = view.findViewById(R.id.txt_search);

        // The adapter and the PIN check both index this same global list by position.
        vod_category_models = MyApp.vod_categories_filter;
        vodCategoryAdapter = new VodCategoryListAdapter(getContext(), vod_category_models);
        vod_category_listView.setAdapter(vodCategoryAdapter);
        vod_category_listView.setOnItemSelectedListener((new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                view.findViewById(R.id.categry_list_txt).setSelected(true);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        }));

        vod_category_listView.setOnItemClickListener((adapterView, view1, pos, l) -> {

            // Only the ids listed in Constants need the PIN; other categories open at once.
            if(Constants.xxx_vod_category_id.contains(MyApp.vod_categories_filter.get(pos).getId())){
                PinDlg pinDlg = new PinDlg(requireContext(), new PinDlg.DlgPinListener() {
                    @Override
                    public void OnCancelClick(Dialog dlg, String pass) {
                        dlg.dismiss();
                    }
                    @Override
                    public void OnYesClick(Dialog dlg, String pass) {
                        String pin_code = (String) MyApp.instance.getPreference().get(Constants.getPIN_CODE());
                        // Both sides are trimmed before comparing; the stored PIN must be non-null
                        // here.
                        if(pass.trim().equals(pin_code.trim()))
                            doWorkAfterClicked(pos);
                        else{
                            Toast.makeText(getContext(),R.string.pin_incorrect,Toast.LENGTH_LONG).show();
                        }
                        // The dialog closes whether or not the PIN matched.
                        dlg.dismiss();
                    }
                });
                pinDlg.show();
            }else{
                doWorkAfterClicked(pos);
            }

        });

        movie_gridView.setOnItemClickListener((parent, view1, position, id) -> {
            vod_pos = position;
            // The position and the shown list are stored globally so that the info screen can step
            // through the same movies. The list is a copy: playing moves the movie to the front of
            // Recently Viewed, which would shift the position when that category is shown.
            MyApp.selected_model_pos = position;
            MyApp.current_movies = new ArrayList<>(currentModels);

            Intent intent = new Intent(getContext(), MovieInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("model",currentModels.get(position));
            intent.putExtras(bundle);

            // Neither the request code nor the result code is checked when the result comes back.
            startActivityForResult(intent,100);
        });
        movie_gridView.setOnItemLongClickListener((parent, view1, position, id) -> onMovieLongClick(parent,view1,position,id));

        // D-pad moves over the grid update vod_pos without a click.
        movie_gridView .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                vod_pos = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The first fill uses category_pos, which lets a recreated view reopen the last picked
        // category.
        txt_category.setText(vod_category_models.get(category_pos).getName()+" (" + vod_category_models.get(category_pos).getMovieModels().size() + ")");
        movieModels = vod_category_models.get(category_pos).getMovieModels();
        currentModels = movieModels;
        vodAdapter.setDatas(movieModels);

        // Every edit reruns the filter over the current category's full list.
        txt_search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                searchMovies(txt_search.getText().toString());
            }
            public void  beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // The category list takes focus, and the current category is marked both as the checked
        // row and by the adapter's own highlight.
        vod_category_listView.requestFocus();
        vod_category_listView.setSelection(category_pos);
        vod_category_listView.setItemChecked(category_pos, true);
        vodCategoryAdapter.selectItem(category_pos);
    }
}
