/*
 * Supplies the two pages of a pager over the creations: position 0 gives a SuitsFragment and every
 * other position an EditorFragment, with matching titles.
 */
package com.cyletia.menphotoeditor.appgallery;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** The creations' two pages: the saved suits and the edited photos. */
public class CreationAdapter extends FragmentPagerAdapter {

    public CreationAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment, so positions outside 0 and 1 fall through to the editor
        // page.
        return position == 0 ? new SuitsFragment() : new EditorFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Suits" : "Editor";
    }
}
