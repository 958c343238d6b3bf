/*
 * Drawer list built from MenuHelper's items; each row's highlight is decided at bind time from the
 * saved "selectedMenuRow" value, so after that value changes the host calls notifyDataSetChanged
 * to repaint. The host activity must implement NavigationDrawerCallbacks and call setUp once its
 * views exist; until then there is no drawer layout or toggle. Row taps go to a
 * NavigationDrawerItemClickListener that is given this fragment.
 */
package br.com.cylefen.extranoticias.menu;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.helpers.MenuHelper;
import br.com.cylefen.extranoticias.helpers.SharedPreferencesHelper;

/**
 * The navigation drawer: one row per section of the menu, the row stored as "selectedMenuRow"
 * in the section's colour. A tap closes the drawer and hands the row's position to the
 * activity.
 */
public class NavigationDrawerFragment extends Fragment {

    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }

    private NavigationDrawerCallbacks mCallbacks;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;
    private ArrayAdapter<br.com.cylefen.extranoticias.models.menu.MenuItem> mAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the activity lacks the callbacks, so the contract fails
        // at attach time rather than on the first tap.
        mCallbacks = (NavigationDrawerCallbacks) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without it the fragment never gets onOptionsItemSelected, and the toggle could not
        // handle the action bar's home button.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        mAdapter = new ArrayAdapter<br.com.cylefen.extranoticias.models.menu.MenuItem>(
                getActivity(), R.layout.adapter_menu, MenuHelper.getInstance(getActivity()).itens()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                br.com.cylefen.extranoticias.models.menu.MenuItem item = getItem(position);
                // Read on every bind rather than cached, so a new selection shows up after
                // notifyDataSetChanged; with nothing saved, null is passed to equalsUniqueName.
                String selected = SharedPreferencesHelper.getInstance(getContext()).getString("selectedMenuRow", null);
                row.setText(item.name);
                // Colour 0 is fully transparent, so unselected rows show no background, and a
                // recycled row that was highlighted loses its colour.
                row.setBackgroundColor(item.equalsUniqueName(selected) ? item.firstColor() : 0);
                return row;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new NavigationDrawerItemClickListener(this));
        return listView;
    }

    /**
     * fragmentId is the id of this fragment in the activity's layout, whose parent is the
     * drawer.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // The drawer child is the parent of the view with fragmentId; isDrawerOpen and closeDrawer
        // act on that parent.
        mFragmentContainerView = (View) getActivity().findViewById(fragmentId).getParent();
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }

    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(mFragmentContainerView);
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    public void selectItem(int position) {
        if (mDrawerLayout != null) {
            closeDrawer();
        }
        mCallbacks.onNavigationDrawerItemSelected(position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button to open or close the drawer; other items fall
        // through to the default.
        return (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) || super.onOptionsItemSelected(item);
    }
}
