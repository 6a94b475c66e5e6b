/*
 * Abstract base for a tab group whose tabs are backed by framework Fragments. Each TabInfo holds a
 * fragment class, its arguments and a tag, and the tag is how a fragment is found again in the
 * hosting Activity's FragmentManager. Subclasses fill tabs and set currentIndex. The methods here
 * only read that state: they look fragments up by tag and never create or add them. The
 * FragmentManager is taken from the view's Context on first use and cached, so the view has to
 * live directly inside an Activity.
 */
package com.quatatec.enter.viewmodel.tab;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public abstract class FragmentTabGroup extends BaseTabGroup{

    /**
     * Filled lazily by getFragmentManager() and never reset, so it stays bound to the Activity
     * seen on the first call.
     */
    private FragmentManager fragmentManager;
    protected List<TabInfo> tabs=new ArrayList<>();
    /**
     * Stays -1 until a subclass records a selection, and getCurrentPosition() returns it
     * unchanged.
     */
    protected int currentIndex=-1;
    public FragmentTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取index的Tag
     * @return String的Tag
     */
    public String getTabTag(int index){
        // ArrayList.get throws for an index outside 0..getCount()-1. The null check only covers a
        // null element stored in the list.
        TabInfo tabInfo= tabs.get(index);
        return tabInfo!=null?tabInfo.tag:null;
    }

    /**
     * 获取当前选中的index
     * @return 当前选中的index
     */
    @Override
    public int getCurrentPosition() {
        return currentIndex;
    }

    /**
     * 获取当前显示的Fragment
     * @return 当前显示的Fragment
     */
    public Fragment getCurrentFragment(){
        // currentIndex must name an existing tab; while it is still -1, tabs.get throws
        // IndexOutOfBoundsException.
        TabInfo tabInfo= tabs.get(currentIndex);
        return tabInfo!=null? getFragmentByTag(tabInfo.tag):null;
    }

    /**
     * 获取所有Tab对应的Fragment
     * @return 所有Tab对应的Fragment
     */
    public List<Fragment> getAllFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (TabInfo tabInfo : tabs) {
            // A tab whose fragment is not in the FragmentManager is skipped, so the list can be
            // shorter than getCount() and its positions need not match tab indexes.
            Fragment fragment = getFragmentByTag(tabInfo.tag);
            if (fragment != null) {
                fragments.add(fragment);
            }
        }
        return fragments;
    }

    /**
     * 移除所有Fragment
     */
    public void removeAllFragments() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        for (TabInfo tabInfo : tabs) {
            Fragment fragment = getFragmentByTag(tabInfo.tag);
            if (fragment != null) {
                ft.remove(fragment);
            }
        }
        // commitAllowingStateLoss schedules the removals instead of running them at once, and does
        // not throw after the Activity has saved its state. In that case the removal can be lost
        // when the state is restored.
        ft.commitAllowingStateLoss();
    }

    public int getCount(){
        return tabs.size();
    }

    protected Fragment getFragmentByTag(String tag){
        return getFragmentManager().findFragmentByTag(tag);
    }

    protected FragmentManager getFragmentManager(){
        if(fragmentManager==null){
            // The cast throws ClassCastException when the view's Context is not itself an
            // Activity.
            fragmentManager = ((Activity)getContext()).getFragmentManager();
        }
        return fragmentManager;
    }

    /**
     * fragmentClass and arguments are fixed when the object is built. tag starts null, is the only
     * mutable field, and is the key every lookup in this class passes to findFragmentByTag.
     */
    protected static final class TabInfo {
        final Class<?> fragmentClass;
        final Bundle arguments;
        String tag;

        TabInfo(Class<?> _class, Bundle _args){
            this.fragmentClass = _class;
            this.arguments = _args;
        }
    }
}
