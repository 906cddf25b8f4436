/*
 * Runs the home screen: a left menu of six entries, a content frame that shows one of four
 * fragments, and a set of settings dialogs. Menu clicks either swap the fragment through
 * changeFragment or open a dialog, and every dialog choice is written to the app-wide store from
 * MyApp.instance.getPreference(). The single-choice dialogs share the field current_position: each
 * reloads it from the store before showing, the row listener updates it, and the OK handler saves
 * it. onCreate builds the fragment list, binds the views, shows the home fragment and applies the
 * theme. Key events go to the visible fragment while the menu is hidden, and to the exit dialog
 * otherwise.
 */
package com.mivemex.enoplayeriptvpro.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivemex.enoplayeriptvpro.MainActivity;
import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.activity.LoginNewActivity;
import com.mivemex.enoplayeriptvpro.activity.live.LiveFragment;
import com.mivemex.enoplayeriptvpro.activity.live.LiveTVFragment;
import com.mivemex.enoplayeriptvpro.activity.movie.MovieFragment;
import com.mivemex.enoplayeriptvpro.activity.series.SeriesFragment;
import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.dialog.AccountDlg;
import com.mivemex.enoplayeriptvpro.dialog.ConnectionDlg;
import com.mivemex.enoplayeriptvpro.dialog.HideCategoryDlg;
import com.mivemex.enoplayeriptvpro.dialog.ParentControlDlg;
import com.mivemex.enoplayeriptvpro.dialog.ReloadDlg;
import com.mivemex.enoplayeriptvpro.dialog.SettingDlg;
import com.mivemex.enoplayeriptvpro.dialog.TimeFormatDlg;
import com.mivemex.enoplayeriptvpro.models.AppInfoModel;
import com.mivemex.enoplayeriptvpro.models.CategoryModel;
import com.mivemex.enoplayeriptvpro.utils.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Preferences are saved in onStop and again before exiting, so choices made in the dialogs persist
 * even when the process is killed from KeyBackEvent.
 */
public class HomeNewActivity extends AppCompatActivity {
    /**
     * Request code checked in onActivityResult; startActivityForResult also copies each request
     * code into the intent extras under "requestCode".
     */
    public static int REFRESH_CODE = 2000;
    /**
     * Read once in onCreate from the preference store; the playlist and theme dialogs build their
     * rows from its result and theme lists.
     */
    private AppInfoModel appInfoModel;
    /**
     * category_names, category_ids and checkedItems are parallel arrays indexed by the row in the
     * hide-category dialog, and are rebuilt by each call to showMultiSelection.
     */
    public String [] category_names;
    /**
     * Ids of hidden categories for the list being edited; it is loaded as a copy of the stored
     * list, so edits reach the store only through OnOkClick.
     */
    public List<String> selectedIds = new ArrayList<>();
    public String [] category_ids;
    /**
     * True means the row's category is visible; the array is passed to HideCategoryDlg, and
     * OnOkClick reads it back to decide what to store.
     */
    public boolean[] checkedItems;
    /**
     * Selected row shared by each single-choice dialog. Each dialog sets it from its own
     * preference before showing, so a value left by an earlier dialog never leaks into the next.
     */
    public int current_position = 0;
    /**
     * Four slots in fixed order: 0 home, 1 live, 2 movies, 3 series, matching the positions that
     * changeFragment takes.
     */
    public List<MyFragment> fragmentList;
    /**
     * Holds the most recent transaction; changeFragment assigns a fresh one on each call, because
     * a committed transaction cannot be reused.
     */
    public FragmentTransaction ft;
    /**
     * Mutable copy of the setting_list array; showSettingDlg rewrites entry 8 with the current
     * auto-start status before each display.
     */
    public List<String> settingDatas ;
    /**
     * Opened from the "serveripdetails" file in onCreate; the theme dialog writes the chosen theme
     * URL under key "l".
     */
    public SharedPreferences server_ip_details;
    //------** UI **----//
    @BindView(R.id.cn_live)
    public ConstraintLayout Cn_live;
    /**
     * Each menu entry uses the same pair of backgrounds: xml_item_left_bar2 while focused and
     * xml_item_left_bar otherwise, set by its focus listener in onCreate.
     */
    @BindView(R.id.cn_movie)
    public ConstraintLayout Cn_movie;
    @BindView(R.id.cn_series)
    public ConstraintLayout Cn_series;
    @BindView(R.id.cn_refresh)
    public ConstraintLayout Cn_refresh;
    @BindView(R.id.cn_package)
    public ConstraintLayout Cn_package;
    @BindView(R.id.cn_setting)
    public ConstraintLayout Cn_setting;

    /**
     * Its visibility doubles as the full-screen flag: dispatchKeyEvent sends keys to fragments
     * only while it is GONE.
     */
    @BindView(R.id.menu_lay)
    public ConstraintLayout menu_lay;

    /**
     * Loads the background image, then lets the home fragment restyle itself. Called at the end of
     * onCreate and after a theme is chosen.
     */
    private void ChangeTheme() {
       
        ImageView background = findViewById(R.id.image_background);
        // Picasso shows xml_background as placeholder and on load errors; the catch covers a
        // request that throws while being built, in which case the bundled drawable is loaded
        // instead.
        try {
            Picasso.get()
                    .load(Constants.GetLoginImage(this))
                    .placeholder(R.drawable.xml_background)
                    .error(R.drawable.xml_background)
                    .into(background);
        } catch (Exception e) {
              Picasso.get()
                    .load(R.drawable.xml_background)
                    .placeholder(R.drawable.xml_background)
                    .error(R.drawable.xml_background)
                    .into(background);
        }

        // Only when the home fragment is the one currently in content_frame is it told to change
        // theme; the call goes to slot 0 of fragmentList, which is the instance changeFragment(0)
        // placed there.
        Fragment f =  getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (f instanceof HomeNewFragment) {
            ((HomeNewFragment) fragmentList.get(0)).ChangeTheme();
        }

    }

    // choose package fuction and update fragment changing ui
    private void changeFragment(int pos) {
        // Slots 0 to 3 are refilled with a new fragment on every call, so each visit to a section
        // starts from a fresh instance rather than a reused one.
        switch (pos)
        {
            case 0:
                fragmentList.set(0, new HomeNewFragment());
                break;
            case 1:
                // Television devices get LiveTVFragment in slot 1, other devices get LiveFragment,
                // the same choice onCreate makes.
                if (Utils.checkIsTelevision(this))
                    fragmentList.set(1, new LiveTVFragment());
                else
                    fragmentList.set(1, new LiveFragment());
                break;
            case 2:
                fragmentList.set(2, new MovieFragment());
                break;
            case 3:
                fragmentList.set(3, new SeriesFragment());
                break;

        }

        // Every switch is added to the back stack; Back does not pop it while the menu is shown,
        // because dispatchKeyEvent consumes that key first.
        ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, fragmentList.get(pos));
        ft.addToBackStack(null);
        ft.commit();


    }


    // clear application cache data...
    private void clearApplicationData() {
        // Deletes everything in the cache directory except an entry named "lib", by handing each
        // top-level entry to deleteFile.
        File appDir = getCacheDir();
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteFile(new File(appDir, s));
                }
            }
        }
    }


    /**
     * Recursive delete that returns true only when every file removal succeeded. For a directory
     * only its contents are removed; the directory itself is left in place. A null file returns
     * true.
     */
    public static boolean deleteFile(File file) {
        boolean deletedAll = true;
        if (file != null) {
            if (file.isDirectory()) {
                String[] children = file.list();
                for (int i = 0; i < children.length; i++) {
                    // The recursive call comes before the && so every child is still visited after
                    // one fails; with the operands swapped, the first failure would short-circuit
                    // the rest. Example: children a fails and b succeeds gives false && ... after
                    // a, and b is still deleted.
                    deletedAll = deleteFile(new File(file, children[i])) && deletedAll;
                }
            } else {
                deletedAll = file.delete();
            }
        }

        return deletedAll;
    }



    /**
     * The language index is stored as an Integer under "language". It points into the languages
     * array below, so adding a language means adding it at the end to keep saved indexes valid.
     */
    private void showChangeLanguageDlg() {

        // The stored value is cast straight to Integer; when nothing is stored, row 0, English, is
        // preselected.
        if (MyApp.instance.getPreference().get("language") != null)
            current_position = (Integer) MyApp.instance.getPreference().get("language");
        else
            current_position =0;
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeNewActivity.this);
        builder.setTitle(R.string.change_language);

        // add a list
        String[] languages = {getString(R.string.english), getString(R.string.german), getString(R.string.chinese),
                getString(R.string.arabien), getString(R.string.french), getString(R.string.greece), getString(R.string.italian),
                getString(R.string.turkish), getString(R.string.bulgarian), getString(R.string.hindu), getString(R.string.netherlands),
                getString(R.string.slovenia), getString(R.string.spain)};
        // Tapping a row only updates current_position; nothing is stored until OK is pressed.
        builder.setSingleChoiceItems(languages, current_position, (dialog, which) -> current_position = which);

        // add OK and Cancel buttons
        // Only OK persists and applies the language. Cancel leaves the stored value as it was,
        // though current_position keeps the last tapped row.
        builder.setPositiveButton(R.string.ok, new LanguageChangeListener(this));
        builder.setNegativeButton(R.string.cancel, null);

        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     *  show change playlist dialog..
     */


    private void showChangePlaylistDlg() {

        // The current playlist index is stored as a String, so it is parsed here, unlike the other
        // dialogs, which store Integers.
        if (MyApp.instance.getPreference().get(Constants.getCurrentPlayList()) != null)
            current_position = Integer.parseInt((String)MyApp.instance.getPreference().get(Constants.getCurrentPlayList()));
        else
            current_position =0;
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeNewActivity.this);
        builder.setTitle(R.string.select_playlist);

        // add a list
        String[] playlists = new String[appInfoModel.getResult().size()];
        // keep the stored position inside the list bounds
        if (current_position > appInfoModel.getResult().size() - 1)
            current_position = 0;
        // Rows read "Portal n: url" with n counted from 1. Example: with three entries and a
        // stored "1", the second row, "Portal 2: ...", is preselected, while a stored "5" is reset
        // to row 0 by the bounds check above.
        for (int i =0; i < appInfoModel.getResult().size(); i++)
            playlists[i] = "Portal " + (i + 1) + ": " + appInfoModel.getResult().get(i).getUrl();
        builder.setSingleChoiceItems(playlists, current_position, (dialog, which) -> current_position = which);

        // add OK and Cancel buttons
        builder.setPositiveButton(R.string.ok, new ServerSelectListener(this));
        builder.setNegativeButton(R.string.cancel, null);

        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }



    // show alert player external option dialog
    private void showExternalPlayers() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeNewActivity.this);
        builder.setTitle(R.string.player_option);

        // add a list
        String[] players = {getString(R.string.disable), getString(R.string.mx_player), getString(R.string.vlc_player)};
        // Stored index 0 means disabled, 1 MX Player and 2 VLC, in the order of the players array
        // above; absent means disabled.
        if (MyApp.instance.getPreference().get(Constants.getExternalPlayer())!= null)
            current_position = (Integer) MyApp.instance.getPreference().get(Constants.getExternalPlayer());
        else
            current_position = 0;
        builder.setSingleChoiceItems(players, current_position, (dialog, which) -> current_position = which);

        // add OK and Cancel buttons
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            // Saves the row index as an Integer, which is the type the read above casts to.
            MyApp.instance.getPreference().put(Constants.getExternalPlayer(), current_position);

        });
        builder.setNegativeButton(R.string.cancel, null);

        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    // show alert player internal option dialog
    private void showInternalPlayers() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeNewActivity.this);
        builder.setTitle(R.string.player_option);

        // add a list
        String[] players = {getString(R.string.exo_player), getString(R.string.vlc_player)};
        // Index 0 is ExoPlayer and 1 is VLC; absent falls back to ExoPlayer.
        if (MyApp.instance.getPreference().get(Constants.getInternalPlayer())!= null)
            current_position = (Integer) MyApp.instance.getPreference().get(Constants.getInternalPlayer());
        else
            current_position = 0;
        builder.setSingleChoiceItems(players, current_position, (dialog, which) -> current_position = which);

        // add OK and Cancel buttons
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            MyApp.instance.getPreference().put(Constants.getInternalPlayer(), current_position);

        });
        builder.setNegativeButton(R.string.cancel, null);

        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Shows the server categories, after the fixed entries: item i of the dialog is list entry
     * i + Constants.unCount_number. The preference keeps the ids of hidden categories, and a row is
     * checked when its category is visible. selectedIds is a copy, so only OK changes what is
     * stored.
     */
    private void showMultiSelection(CategoryType type) {

        // Fills the parallel arrays for one of the three category lists; the three cases differ
        // only in which MyApp list and which preference key they use.
        switch (type)
        {
            case live:
                if (MyApp.instance.getPreference().get(Constants.getInvisibleLiveCategories()) != null)
                    selectedIds = new ArrayList<>((List<String>) MyApp.instance.getPreference().get(Constants.getInvisibleLiveCategories()));
                else
                    selectedIds = new ArrayList<>();
                // The first Constants.unCount_number entries of each category list are not shown.
                // Example: with unCount_number + 3 live categories the dialog has 3 rows, and row
                // 0 is list entry unCount_number.
                category_names = new String[MyApp.live_categories.size() - Constants.unCount_number];
                category_ids = new String[MyApp.live_categories.size() - Constants.unCount_number];
                checkedItems = new boolean[category_names.length];

                for (int i =0; i < MyApp.live_categories.size() - Constants.unCount_number; i++) {
                    CategoryModel categoryModel = MyApp.live_categories.get(i + Constants.unCount_number);
                    category_names[i] = categoryModel.getName();
                    category_ids[i] = categoryModel.getId();
                    // Visible means not in the hidden list. Example: with stored hidden ids
                    // ["12"], the row whose id is "12" starts unchecked and every other row starts
                    // checked.
                    if (!selectedIds.contains(categoryModel.getId()))
                        checkedItems[i] = true;
                    else
                        checkedItems[i] = false;
                }

                break;
            case vod:
                if (MyApp.instance.getPreference().get(Constants.getInvisibleVodCategories()) != null)
                    selectedIds = new ArrayList<>((List<String>) MyApp.instance.getPreference().get(Constants.getInvisibleVodCategories()));
                else
                    selectedIds = new ArrayList<>();
                category_names = new String[MyApp.vod_categories.size() - Constants.unCount_number];
                category_ids = new String[MyApp.vod_categories.size() - Constants.unCount_number];
                checkedItems = new boolean[category_names.length];

                for (int i =0; i < MyApp.vod_categories.size() - Constants.unCount_number; i++) {
                    CategoryModel categoryModel = MyApp.vod_categories.get(i + Constants.unCount_number);
                    category_names[i] = categoryModel.getName();
                    category_ids[i] = categoryModel.getId();
                    if (!selectedIds.contains(categoryModel.getId()))
                        checkedItems[i] = true;
                    else
                        checkedItems[i] = false;
                }

                break;

            case series:
                if (MyApp.instance.getPreference().get(Constants.getInvisibleSeriesCategories()) != null)
                    selectedIds = new ArrayList<>((List<String>) MyApp.instance.getPreference().get(Constants.getInvisibleSeriesCategories()));
                else
                    selectedIds = new ArrayList<>();
                category_names = new String[MyApp.series_categories.size() - Constants.unCount_number];
                category_ids = new String[MyApp.series_categories.size() - Constants.unCount_number];
                checkedItems = new boolean[category_names.length];

                for (int i =0; i < MyApp.series_categories.size() - Constants.unCount_number; i++) {
                    CategoryModel categoryModel = MyApp.series_categories.get(i + Constants.unCount_number);
                    category_names[i] = categoryModel.getName();
                    category_ids[i] = categoryModel.getId();
                    if (!selectedIds.contains(categoryModel.getId()))
                        checkedItems[i] = true;
                    else
                        checkedItems[i] = false;
                }

                break;

        }




        // Row edits arrive through OnItemClick, and OK stores the result under the preference key
        // for the chosen type.
        new HideCategoryDlg(this, category_names, checkedItems, new HideCategoryDlg.DialogSearchListener() {
            @Override
            public void OnItemClick(Dialog dialog, int position, boolean isChecked) {

                // Unchecking adds the id at most once; checking removes every copy of it, so
                // repeated toggles never leave duplicates.
                if (isChecked == false) {
                    if (!selectedIds.contains(category_ids[position]))
                        selectedIds.add(category_ids[position]);
                } else {
                    if (selectedIds.contains(category_ids[position])) {
                        selectedIds.removeAll(Collections.singletonList(category_ids[position]));
                    }
                }
            }

            @Override
            public void OnOkClick(Dialog dialog) {
                // The stored list is rebuilt from checkedItems, not from the selectedIds that
                // OnItemClick kept, so what is saved follows the array that was passed to
                // HideCategoryDlg.
                selectedIds = new ArrayList<>();
               
                for (int i =0; i < checkedItems.length; i++)
                {
                    if (checkedItems[i] == false)
                        selectedIds.add(category_ids[i]);
                }
                

                // The same type chosen when the dialog opened picks the key, so live, movie and
                // series hidden lists stay separate.
                switch (type)
                {
                    case live:
                        MyApp.instance.getPreference().put(Constants.getInvisibleLiveCategories(), selectedIds);
                        break;
                    case vod:
                        MyApp.instance.getPreference().put(Constants.getInvisibleVodCategories(), selectedIds);
                        break;
                    case series:
                        MyApp.instance.getPreference().put(Constants.getInvisibleSeriesCategories(), selectedIds);
                        break;
                }
            }

            @Override
            public void OnSelectAllClick(Dialog dialog) {
                // Marks every row visible and empties the hidden-id list.
                for (int i = 0; i < checkedItems.length; i++) {
                    checkedItems[i] = true;
                    selectedIds.clear();
                }
            }

            @Override
            public void OnCancelClick(Dialog dialog) {
                return;
            }
        }).show();
    }


    /**
     * AUTO_START is read as a boolean and treated as off when absent. Entry 8 is rebuilt from the
     * base string each time, so the status suffix never accumulates.
     */
    private void showSettingDlg() {
        boolean isOn = false;
        if (MyApp.getInstance().preference.containsKey("AUTO_START")) {
            isOn = (boolean) MyApp.getInstance().preference.get("AUTO_START");
        }
        settingDatas.set(8, getString(R.string.auto_start) + (isOn ? "(Status: On)" : "(Status: Off)"));
        new SettingDlg(this, settingDatas, (dialog, position) -> {
            // The settings dialog closes before the chosen action runs, so only the follow-up
            // dialog stays on screen.
            dialog.dismiss();
            switch (position)
            {
                case 0: // parent control
                    new ParentControlDlg(this, new ParentControlDlg.DialogUpdateListener() {
                        @Override
                        public void OnUpdateNowClick(Dialog dialog, int position) {

                            // In this listener only position 1 closes the parental-control dialog;
                            // the skip button closes it for any position.
                            if (position == 1) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void OnUpdateSkipClick(Dialog dialog, int position) {
                            dialog.dismiss();
                        }
                    }).show();
                    break;
                case 1: // External Player
                    showExternalPlayers();
                    break;
                case 2:  //live streams categories
                    showMultiSelection(CategoryType.live);
                    break;
                case 3: // movies categories
                    showMultiSelection(CategoryType.vod);
                    break;
                case 4: // series categories
                    showMultiSelection(CategoryType.series);
                    break;
                case 5: // account info
                    new AccountDlg(this, new AccountDlg.DialogMacListener() {
                        @Override
                        public void OnYesClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
                    break;
                case 6: // change theme....

                    // The theme dialog opens only when the app info has at least one theme;
                    // otherwise a toast is shown.
                    if (appInfoModel.getThemeLists().size() > 0)
                        showThemeDlg();
                    else
                        Toast.makeText(this, "No Theme!", Toast.LENGTH_SHORT).show();
                    break;
                case 7: // time format
                    showTimeFormatDlg();
                    break;
                case 8: // auto start app...
                    String message = getString(R.string.auto_start_app);
                    String name1 = getString(R.string.ok);
                    String name2 = getString(R.string.no);
                    // Unlike the list dialogs, this one saves the store right away on either
                    // answer.
                    new ConnectionDlg(this, new ConnectionDlg.DialogConnectionListener() {
                        @Override
                        public void OnNoClick(Dialog dialog) {
                            dialog.dismiss();
                            MyApp.getInstance().preference.put("AUTO_START", false);
                            MyApp.getInstance().preference.save();
                        }

                        @Override
                        public void OnYesClick(Dialog dialog) {
                            dialog.dismiss();
                            MyApp.getInstance().preference.put("AUTO_START", true);
                            MyApp.getInstance().preference.save();
                        }
                    }, message, name1, name2).show();
                    break;
                case 9: // change language
                    showChangeLanguageDlg();
                    break;
                case 10: // clear application cache.....
                    // Runs with no confirmation and no feedback to the user.
                    clearApplicationData();
                    break;

            }
        }).show();
    }

    /**
     * Single-choice dialog for the sort order, stored under Constants.getSORT() as 0 default, 1
     * A-Z or 2 Z-A.
     */
    private void showSortingDlg()
    {
        if (MyApp.instance.getPreference().get(Constants.getSORT()) != null)
            current_position = (Integer) MyApp.instance.getPreference().get(Constants.getSORT());
        else
            current_position = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeNewActivity.this);
        builder.setTitle(R.string.select_live_sort);

        // add a list
        String[] sortOrders = {getString(R.string.string_default), getString(R.string.sort_a_z), getString(R.string.sort_z_a)};

        builder.setSingleChoiceItems(sortOrders, current_position, (dialog, which) -> current_position = which);

        // add OK and Cancel buttons
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            MyApp.instance.getPreference().put(Constants.getSORT(), current_position);

        });
        builder.setNegativeButton(R.string.cancel, null);

        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }



    /**
     * Same pattern as the playlist dialog: the stored index is reset to 0 when it lies past the
     * end of the current theme list.
     */
    private void showThemeDlg() {
        if (MyApp.instance.getPreference().get("theme_position") != null)
            current_position = (Integer)MyApp.instance.getPreference().get("theme_position");
        else
            current_position =0;
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeNewActivity.this);
        builder.setTitle(R.string.select_theme);

        // add a list
        String[] themes = new String[appInfoModel.getThemeLists().size()];
        // keep the stored position inside the list bounds
        if (current_position > appInfoModel.getThemeLists().size() - 1)
            current_position = 0;
        for (int i =0; i < appInfoModel.getThemeLists().size(); i++)
            themes[i] = appInfoModel.getThemeLists().get(i).getName();
        builder.setSingleChoiceItems(themes, current_position, (dialog, which) -> current_position = which);

        // add OK and Cancel buttons
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {

            // put theme url to preference....
            SharedPreferences.Editor address_editor = server_ip_details.edit();
            // The theme URL goes into the "serveripdetails" SharedPreferences file, while the
            // index goes into the app preference store; both are written before ChangeTheme
            // reloads the background.
            address_editor.putString("l",appInfoModel.getThemeLists().get(current_position).getUrl());

            // apply() writes in the background, so no disk work blocks this click handler.
            address_editor.apply();

            MyApp.instance.getPreference().put("theme_position", current_position);
            ChangeTheme();

        });
        builder.setNegativeButton(R.string.cancel, null);

        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Both buttons do the same thing: they call Constants.getTimeFormat() and close the dialog.
     */
    private void showTimeFormatDlg() {
        new TimeFormatDlg(this, 0, new TimeFormatDlg.DialogUpdateListener() {
            @Override
            public void OnUpdateNowClick(Dialog dialog) {

                Constants.getTimeFormat();


                dialog.dismiss();
            }

            @Override
            public void OnUpdateSkipClick(Dialog dialog) {
                Constants.getTimeFormat();


                dialog.dismiss();
            }
        }).show();
    }


    /**
     * Two forms of the same dialog: with one server it asks whether to exit, and otherwise it
     * offers exit or switching servers. The labels change but the listener does not, so OnYesClick
     * always exits and OnNoClick switches only when there is more than one server.
     */
    public void KeyBackEvent() {

        String message;
        String name1;
        String name2;
        if (MyApp.num_server == 1) {
            message = getString(R.string.exit_app);
            name1 = getString(R.string.ok);
            name2 = getString(R.string.no);
        }
        else {
            message = getString(R.string.switch_server);
            name1 = getString(R.string.exit);
            name2 = getString(R.string.switch_server);
        }
        new ConnectionDlg(HomeNewActivity.this, new ConnectionDlg.DialogConnectionListener() {
            @Override
            public void OnNoClick(Dialog dialog) {
                dialog.dismiss();

                // call password activity once again if server is bigger than one
                if (MyApp.num_server == 1)
                    return;
                else {
                    // Going back to MainActivity and finishing this one lets the user choose
                    // another server, starting from a fresh screen.
                    startActivity(new Intent(HomeNewActivity.this, MainActivity.class));
                    HomeNewActivity.this.finish();

                }


            }

            @Override
            public void OnYesClick(Dialog dialog) {
                dialog.dismiss();
                // Preferences are saved before the process is ended, because the onStop save might
                // not run after System.exit.
                MyApp.getInstance().preference.save();
                HomeNewActivity.this.finish();
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, message, name1, name2).show();
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Every request started from here carries its code in the extras, so the started activity
        // can read it.
        intent.putExtra("requestCode", requestCode);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REFRESH_CODE) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Home builds its fragments afresh below. After recreate() (a language change) the old
        // ones are not restored, or ChangeTheme would find one in content_frame that is not
        // fragmentList.get(0) and load into a view that does not exist yet.
        super.onCreate(null);
        setContentView(R.layout.activity_home_new);
        // detectAll with penaltyLog reports StrictMode violations to the log only and never
        // crashes the app.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().penaltyLog().detectAll().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .penaltyLog()
                .detectAll()
                .build());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Views annotated with @BindView are null until this call, so every listener set below has
        // to come after it.
        ButterKnife.bind(this);

        // init Variables...
        server_ip_details = getSharedPreferences("serveripdetails", MODE_PRIVATE);
        settingDatas = new ArrayList<>();
        // Copied into an ArrayList so the strings can be changed without touching the resource
        // array.
        settingDatas.addAll(Arrays.asList(getResources().getStringArray(R.array.setting_list)));

        // uicomponents - set onclicklistener...
        fragmentList = new ArrayList<>();
        // The order of these additions defines the slot numbers that changeFragment and the menu
        // clicks use.
        fragmentList.add(new HomeNewFragment());
        if (Utils.checkIsTelevision(this))
            fragmentList.add(new LiveTVFragment());
        else
            fragmentList.add(new LiveFragment());
        fragmentList.add(new MovieFragment());
        fragmentList.add(new SeriesFragment());
        // Must be set before the playlist or theme dialogs open, since both read it without a null
        // check.
        appInfoModel = (AppInfoModel) MyApp.instance.getPreference().get(Constants.getAppInfoModel());

        Cn_live.setOnClickListener(v -> {

            // The toast appears only when the channel list exists and is empty; a null list still
            // opens the live section.
            if (MyApp.allChannels != null && MyApp.allChannels.size() == 0) {
                Toast.makeText(HomeNewActivity.this, R.string.no_channels, Toast.LENGTH_LONG).show();
            }
            else {
                // The live filter getter is called before the live fragment is switched in.
                Constants.getLiveFilter();
                changeFragment(1);
            }


        });
        Cn_live.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                Cn_live.setBackground(getResources().getDrawable(R.drawable.xml_item_left_bar2,null));
            } else {
                Cn_live.setBackground(getResources().getDrawable(R.drawable.xml_item_left_bar,null));
            }

        });


        // Same guard as live: the toast appears only for an empty, non-null movie list, and
        // otherwise the movie filter is fetched and slot 2 is shown.
        Cn_movie.setOnClickListener(v -> {
            if (MyApp.movieModels != null && MyApp.movieModels.size() == 0) {
                Toast.makeText(HomeNewActivity.this, R.string.no_movies, Toast.LENGTH_LONG).show();
            }
            else {
                Constants.getVodFilter();
                changeFragment(2);
            }

        });
        Cn_movie.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                Cn_movie.setBackground(getResources().getDrawable(R.drawable.xml_item_left_bar2,null));
            } else {
                Cn_movie.setBackground(getResources().getDrawable(R.drawable.xml_item_left_bar,null));
            }

        });


        // Series follows the same rule, using slot 3 and the series filter.
        Cn_series.setOnClickListener(v -> {
            if (MyApp.seriesModels != null && MyApp.seriesModels.size() == 0) {
                Toast.makeText(HomeNewActivity.this, R.string.no_series, Toast.LENGTH_LONG).show();
            }
            else {
                Constants.getSeriesFilter();
                changeFragment(3);
            }
        });
        Cn_series.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                Cn_series.setBackground(getResources().getDrawable(R.drawable.xml_item_left_bar2,null));
            } else {
                Cn_series.setBackground(getResources().getDrawable(R.drawable.xml_item_left_bar,null));
            }

        });


        // Passes no dialog, so showReloadDlg has no outer dialog to close.
        Cn_refresh.setOnClickListener(v -> {
            // reload all contents of opened playlist
            showReloadDlg(null);
        });
        Cn_refresh.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                Cn_refresh.setBackground(getResources().getDrawable(R.drawable.xml_item_left_bar2,null));
            } else {
                Cn_refresh.setBackground(getResources().getDrawable(R.drawable.xml_item_left_bar,null));
            }

        });


        // Opens the portal list built from appInfoModel.
        Cn_package.setOnClickListener(v -> {
            showChangePlaylistDlg();

        });
        Cn_package.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                Cn_package.setBackground(getResources().getDrawable(R.drawable.xml_item_left_bar2,null));
            } else {
                Cn_package.setBackground(getResources().getDrawable(R.drawable.xml_item_left_bar,null));
            }

        });
        // Opens the settings list, which dispatches by row position.
        Cn_setting.setOnClickListener(v -> {

            showSettingDlg();
        });
        Cn_setting.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                Cn_setting.setBackground(getResources().getDrawable(R.drawable.xml_item_left_bar2,null));
            } else {
                Cn_setting.setBackground(getResources().getDrawable(R.drawable.xml_item_left_bar,null));
            }

        });

        // Shows the home fragment before the theme is applied, so ChangeTheme can find it in
        // content_frame.
        changeFragment(0);


        ChangeTheme();



    }


    /**
     * Confirming goes to LoginNewActivity and finishes this one, so the content is reloaded from
     * login; skipping only closes the dialog.
     */
    private void showReloadDlg(Dialog dlg) {
        new ReloadDlg(this, new ReloadDlg.DialogUpdateListener() {
            @Override
            public void OnUpdateNowClick(Dialog dialog) {
                // dlg may be null, as from the refresh button; any failure while closing it is
                // printed and ignored, so the reload still goes ahead.
                try
                {
                    dlg.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                dialog.dismiss();
                startActivity(new Intent(HomeNewActivity.this, LoginNewActivity.class));
                HomeNewActivity.this.finish();
            }

            @Override
            public void OnUpdateSkipClick(Dialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }




    @Override
    public void onStop() {
        super.onStop();
        // Saving on every stop keeps dialog choices that only called put() from being lost when
        // the app is left.
        MyApp.getInstance().preference.save();
    }


    /**
     * Fragments call this to hide the menu while they take the whole screen; hiding it also
     * changes how dispatchKeyEvent routes keys.
     */
    public void setFullScreen(boolean full_screen) {
        if (full_screen == true)
            menu_lay.setVisibility(View.GONE);
        else
            menu_lay.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are routed; key-up events always go to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (menu_lay.getVisibility() == View.GONE) {
                // The visible fragment gets the key first, and a true return from myOnKeyDown
                // consumes it; keys it does not consume fall through to the default handling.
                for (MyFragment fragment: fragmentList)
                {
                    if (fragment.isVisible()) {
                        if (fragment.myOnKeyDown(event))
                            return true;

                    }
                }
            } else {
                // With the menu shown, Back opens the exit or switch-server dialog and goes no
                // further, so the default back handling does not also run.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    KeyBackEvent();
                    return true;
                }
            }
        }
        // Keys that neither a fragment nor the Back rule consumed get normal handling, including
        // focus movement between menu entries.
        return  super.dispatchKeyEvent(event);
    }




}
