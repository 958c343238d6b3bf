/*
 * Gives subclasses a getListView/setListAdapter API on top of BaseActivity, with the ListView
 * built in code instead of from a layout.
 */
package br.com.cylefen.extranoticias.custom;

import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;

import br.com.cylefen.extranoticias.activities.BaseActivity;

/**
 * A list screen with the app's action bar: its content is one ListView.
 */
public abstract class ActionBarListActivity extends BaseActivity {

    /**
     * Null until onCreate runs, so subclasses call the two accessors only after super.onCreate.
     */
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        // Given the framework's list id, so lookups of android.R.id.list find this view.
        listView.setId(android.R.id.list);
        setContentView(listView);
    }

    protected ListView getListView() {
        return listView;
    }

    protected void setListAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }
}
