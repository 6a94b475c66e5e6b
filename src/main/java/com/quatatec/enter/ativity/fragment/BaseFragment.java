/*
 * Base for the SDK's fragments. On create it stores the host activity and the screen's display
 * metrics in public fields for subclasses. It also finds views by their resource name string
 * through ResourceUtil.
 */
package com.quatatec.enter.ativity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.quatatec.enter.Utils.ResourceUtil;

@SuppressLint("ValidFragment")
public class BaseFragment extends Fragment {
    // 屏幕组件
    public Activity mActivity;

    // 根据分辨率适配的数据
    public DisplayMetrics dm;
    public float fontScale;
    public int screenWidth;
    public int screenHeight;
    public float density;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        dm = new DisplayMetrics();
        // Fills dm from the default display. The fields below are read once here, so they describe
        // the display at creation time.
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        fontScale = dm.scaledDensity;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }

    /**
     * Finds a view under parentView by its id name rather than an R constant; the host activity is
     * used to resolve that name.
     */
    public <T extends View> T getViewById(View parentView, String id) {
        return ResourceUtil.findView(this.getActivity(), parentView, id);
    }
}
