/*
 * Implements every OnTabSelectListener callback with an empty body, for callers that need a
 * listener but ignore tab events.
 */
package com.quatatec.enter.viewmodel.tab;

public class NoOpTabSelectListener implements OnTabSelectListener{
    @Override
    public void onTabSelect(int tabIndex) {
       // Do Nothing
    }

    @Override
    public void onTabReselect(int tabIndex) {
        // Do Nothing
    }

    @Override
    public void onTabUnselected(int tabIndex) {
        // Do Nothing
    }
}
