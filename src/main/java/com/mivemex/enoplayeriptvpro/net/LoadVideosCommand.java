/*
 * Walks MyApp's M3U video items once. Each item becomes a MovieModel with a stream id cut from its
 * URL and a running number, and is filed by category name in a TreeMap, so groups come out in name
 * order. A second pass numbers the categories from 0 in that order. It marks a category as locked
 * when its lower-cased name contains adult, xxx or pron, adds locked ids to
 * Constants.xxx_vod_category_id, and writes the id and lock flag onto every movie of the group.
 * MyApp.movieModels is replaced before the categories are built.
 */
package com.mivemex.enoplayeriptvpro.net;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.models.CategoryModel;
import com.mivemex.enoplayeriptvpro.models.MovieModel;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import m3u.iptv.parser.M3UItem;

/**
 * Turns the MyApp M3U video items into movie categories sorted by name, and keeps every movie in
 * MyApp.movieModels.
 */
public class LoadVideosCommand {

    public ArrayList<CategoryModel> execute() {
        ArrayList<MovieModel> movies = new ArrayList<>();
        TreeMap<String, List<MovieModel>> groups = new TreeMap<>();
        for (M3UItem item : MyApp.getInstance().getM3UVideosItems()) {
            MovieModel movie = MovieModel.fromM3UItem(item);
            // Items that fromM3UItem rejects are skipped before numbering, so the kept movies
            // still count 1, 2, 3 with no gaps.
            if (movie == null)
                continue;
            // ".../movie/u/p/123.mkv" gives 123; other URLs take path segment 5.
            String stream_id = "0";
            try {
                String[] parts = movie.getUrl().split("/");
                // Any URL containing "movie" anywhere, host included, takes the first form. A URL
                // with too few segments throws ArrayIndexOutOfBoundsException, which is caught
                // below and leaves "0".
                stream_id = movie.getUrl().contains("movie") ? parts[6].split("\\.")[0] : parts[5];
            } catch (Exception ignored) {
            }
            movie.setStream_id(stream_id);
            // Numbers start at 1 in list order, so the third kept item gets "3".
            movie.setNum(String.valueOf(movies.size() + 1));
            movies.add(movie);
            List<MovieModel> group = groups.get(movie.getCategory_name());
            if (group == null) {
                group = new ArrayList<>();
                groups.put(movie.getCategory_name(), group);
            }
            group.add(movie);
        }
        MyApp.movieModels = movies;

        String category = MyApp.getAppResources().getString(R.string.default_Category);
        ArrayList<CategoryModel> categories = new ArrayList<>();
        for (String name : groups.keySet()) {
            // The id is the category's index in the returned list, so the alphabetically first
            // name gets "0".
            String id = String.valueOf(categories.size());
            // Only the display name changes for Misc. The lock test below still uses the raw group
            // name.
            CategoryModel categoryModel = new CategoryModel(id, name.equals("Misc") ? category : name, "");
            String lower = name.toLowerCase();
            // For example, "XXX Movies" lower-cases to "xxx movies" and is locked, while "Action"
            // is not.
            boolean locked = lower.contains("adult") || lower.contains("xxx") || lower.contains("pron");
            if (locked)
                Constants.xxx_vod_category_id.add(id);
            for (MovieModel movie : groups.get(name)) {
                movie.setCategory_id(id);
                movie.setIs_locked(locked);
            }
            // The category holds the same list the loop just updated, so the ids and lock flags
            // set above show through it.
            categoryModel.setMovieModels(groups.get(name));
            categories.add(categoryModel);
        }
        return categories;
    }
}
