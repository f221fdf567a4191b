package com.zalratra.lookalike.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalratra.lookalike.classes.CFaceDetection;

/**
 * A screen that lists a string-array. The entry the user picks is stored on the shared person,
 * and the screen ends with RESULT_OK.
 */
public abstract class ChoiceListActivity extends LookALikeActivity {

    /**
     * The string-array that the list shows.
     */
    protected abstract int getEntries();

    protected abstract void onChoice(CFaceDetection.CPerson person, int index, String entry);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] entries = getResources().getStringArray(getEntries());
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, entries));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onChoice(getPerson(), position, entries[position]);
                setResult(RESULT_OK);
                finish();
            }
        });
        setContentView(listView);
    }
}
