/*
 * Forwards a tap on a navigation drawer row to the owning fragment's selectItem, passing only the
 * row position and ignoring the view and id.
 */
package br.com.cylefen.extranoticias.menu;

import android.view.View;
import android.widget.AdapterView;

class NavigationDrawerItemClickListener implements AdapterView.OnItemClickListener {

    final NavigationDrawerFragment fragment;

    NavigationDrawerItemClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectItem(position);
    }

}
