/*
 * Filters a list of EPG channels by name as the user types and reports the chosen channel to a
 * DialogSearchListener. Every text change rebuilds search_models and sets a fresh MainListAdapter.
 * Because onItemClick indexes search_models, the list shown and the list indexed must stay the
 * same one. An empty query shows the caller's full list again.
 */
package com.mivemex.enoplayeriptvpro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.activity.live.MainListAdapter;
import com.mivemex.enoplayeriptvpro.models.EPGChannel;

import java.util.ArrayList;
import java.util.List;

public class SearchDlg extends Dialog implements AdapterView.OnItemClickListener {

    public Context context;
    public DialogSearchListener listener;

    private ListView search_list;
    private EditText search_txt;
    private MainListAdapter adapter;

    /**
     * Channels currently shown: either the caller's list itself or a new filtered list.
     */
    private List<EPGChannel> search_models;
    /**
     * The caller's list, kept by reference and only read here.
     */
    private List<EPGChannel> EPGChannels;


    public SearchDlg(@NonNull Context context, List<EPGChannel> models, DialogSearchListener listener)
    {   super(context);
        this.context = context;
        this.listener = listener;

        EPGChannels = models;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_search);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Must run before the adapter below is built, because the adapter reads search_models.
        initChannelData();

        search_txt = findViewById(R.id.search_txt);
        search_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so each keystroke rescans the whole channel list.
                searchChannels(search_txt.getText().toString());
            }
        });

        search_list = findViewById(R.id.search_list);
        adapter = new MainListAdapter(context, search_models);
        search_list.setOnItemClickListener(this);
        search_list.setAdapter(adapter);

    }

    private void initChannelData(){
        search_models = new ArrayList<>();
        // search_models ends up pointing at the same list as EPGChannels, not a copy.
        search_models = EPGChannels;
    }

    private void searchChannels(String text){
        if (text == null || text.isEmpty()){
            initChannelData();
        }else{
            search_models = new ArrayList<>();
            for (int i = 0; i < EPGChannels.size(); i++){
                EPGChannel model = EPGChannels.get(i);
                // Case-insensitive substring match: the query ne matches a channel named News.
                if (model.getName().toLowerCase().contains(text.toLowerCase())){
                    search_models.add(model);
                }

            }
        }
        // A new adapter is set on each search instead of updating the old one. This keeps the
        // adapter and search_models in step.
        adapter = new MainListAdapter(context, search_models);
        search_list.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long lpos)
    {
        // position indexes search_models, the list backing the current adapter, so a tap after
        // filtering returns the filtered channel.
        listener.OnSearchClick(SearchDlg.this, search_models.get(position));
    }

    public interface DialogSearchListener
    {
        void OnSearchClick(Dialog dialog, EPGChannel model);
    }


}
