/*
 * Feeds the tutorial ViewPager four pages built once, in the constructor, from TUTORIAL_IMAGES.
 * Each TutorialFragment gets a Bundle whose "interaction" key holds one drawable id, in list
 * order, and getItem returns the prebuilt instance for a page index.
 */
package br.com.cylefen.extranoticias.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.fragments.TutorialFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adapter da viewPager do tutorial.
 */
public class TutorialPagerAdapter extends FragmentPagerAdapter {

    /**
     * Page order follows this list, and both the constructor and getCount go by its size.
     */
    public static final List<Integer> TUTORIAL_IMAGES = Arrays.asList(
            R.drawable.tutorial1,
            R.drawable.tutorial2,
            R.drawable.tutorial3,
            R.drawable.tutorial4
    );

    private List<Fragment> datasource = new ArrayList<Fragment>();

    public TutorialPagerAdapter(FragmentManager fm) {
        super(fm);

        for (Integer imageSrcId : TUTORIAL_IMAGES) {
            Bundle bundle = new Bundle();

            bundle.putInt("interaction", imageSrcId);

            TutorialFragment tutorialFragment = new TutorialFragment();
            tutorialFragment.setArguments(bundle);

            datasource.add(tutorialFragment);
        }
    }

    /**
     * FragmentPagerAdapter calls this only when the page's fragment is not already held by the
     * FragmentManager. An index outside 0 to 3 throws IndexOutOfBoundsException.
     */
    @Override
    public Fragment getItem(int i) {
        return datasource.get(i);
    }

    @Override
    public int getCount() {
        return datasource.size();
    }
}
