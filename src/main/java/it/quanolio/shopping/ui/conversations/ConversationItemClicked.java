/*
 * Holds a fragment and an index, both fixed at construction, so they can travel together as one
 * event object; neither value is checked here.
 */
package it.quanolio.shopping.ui.conversations;

import androidx.fragment.app.Fragment;

public class ConversationItemClicked {
    private final Fragment fragment;
    private final int index;

    public ConversationItemClicked(Fragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public int getIndex() {
        return index;
    }
}
