/*
 * Pages through a list of news items with one NewsFragment per item. All fragments are created in
 * the constructor, each with the shared loading listener and its index in the list. getItem and
 * getCount then simply read that prebuilt list.
 */
package br.com.cylefen.extranoticias.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import br.com.cylefen.extranoticias.fragments.NewsFragment;
import br.com.cylefen.extranoticias.models.solr.News;

import java.util.ArrayList;
import java.util.List;

public class NewsPagerAdapter extends FragmentStatePagerAdapter {
    //<editor-fold desc="Private instance variables">
    private ArrayList<Fragment> datasource = new ArrayList<>();
    //</editor-fold>

    public NewsPagerAdapter(FragmentManager fm, List<News> objects, NewsFragment.NewsFragmentLoadingListener listener) {
        super(fm);

        int index = 0;
        // index matches each item's position in objects, so fragment i corresponds to
        // objects.get(i).
        for(News news : objects) {
            datasource.add(NewsFragment.newInstance(news, listener, index));
            ++index;
        }
    }

    @Override
    public Fragment getItem(int position) {
        return datasource.get(position);
    }

    @Override
    public int getCount() {
        return this.datasource.size();
    }
}
