/*
 * Supplies the logo and menu layouts by resource name. Tapping the logo or opening a menu calls
 * XNSDK login when no user is logged in, and otherwise starts XNMenuActivity. Docking replaces the
 * logo image with a left or right edge variant, and resetView restores the default image and
 * clears transforms on every touch-down.
 */
package ag;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.XNSDK;
import com.quatatec.enter.ativity.XNMenuActivity;

/**
 * 继承FloatMenu,并实现自定义基本悬浮球的逻辑。
 *
 */
public class LogoFloatMenu extends FloatMenu {

	/**
	 * The same codes that FloatMenu passes to onMenuItemClick.
	 */
	public static final int ACTION_ACCOUNT = 1;
	public static final int ACTION_CHARGE = 2;
	public static final int ACTION_SERVICE = 3;
	
	public LogoFloatMenu(Activity activity) {
		super(activity);
	}
	@Override
	protected View createLeftMenuView(LayoutInflater inflater, View.OnTouchListener touchListener) {
		// The logo image inside the menu gets the shared touch listener, so touches on it go
		// through the same down, move and up handling as the floating logo.
		View leftMenuView = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "layout_menu_left"), null);
		ImageView logo = ResourceUtil.findView(getActivity(),leftMenuView,"logo");
		logo.setOnTouchListener(touchListener);
		return leftMenuView;
	}
    @Override
    protected View createRightMenuView(LayoutInflater inflater, View.OnTouchListener touchListener) {
    	View rightMenuView = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "layout_menu_right"), null);
    	ImageView logo = ResourceUtil.findView(getActivity(),rightMenuView,"logo");
		logo.setOnTouchListener(touchListener);
        return rightMenuView;
    }

    @Override
    protected View createLogoView(LayoutInflater inflater) {
        return inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "layout_menu_logo"), null);
    }

    @Override
    protected void updateAppearance(View logoView, boolean tracking, boolean animating, float progress) {
    }

    @Override
    protected void resetView(int side, View logoView) {
        // Undoes transforms and restores the default image that the docked callbacks replaced.
        logoView.clearAnimation();
        logoView.setTranslationX(0);
        logoView.setScaleX(1f);
        logoView.setScaleY(1f);
        logoView.setAlpha(1f);
		ImageView logo = ResourceUtil.findView(getActivity(),logoView,"logo");
		logo.setImageResource(ResourceUtil.getDrawableId(getActivity(), "flow_img"));
    }

    @Override
    public void onDockedLeft(View logoView) {
		ImageView logo = ResourceUtil.findView(getActivity(),logoView,"logo");
		logo.setImageResource(ResourceUtil.getDrawableId(getActivity(), "pj_image_float_left"));
    }

	@Override
	public void onDockedRight(View logoView) {
		ImageView logo = ResourceUtil.findView(getActivity(),logoView,"logo");
		logo.setImageResource(ResourceUtil.getDrawableId(getActivity(), "pj_image_float_right"));
	}

    @Override
    public void onLeftTap(View menuView) {
		// menuView is not used, so a logo tap and a menu opening behave the same.
		if(!DeviceUtil.isLoggedIn(getActivity())){
			XNSDK.getInstance().login(false);
		}else{
			getActivity().startActivity(new Intent(getActivity(),XNMenuActivity.class));
		}
    }
	@Override
	public void onRightTap(View menuView) {
		if(!DeviceUtil.isLoggedIn(getActivity())){
			XNSDK.getInstance().login(false);
		}else{
			getActivity().startActivity(new Intent(getActivity(),XNMenuActivity.class));
		}
	}

    @Override
    public void onCollapsed(View logoView) {
    }
	@Override
	protected void onMenuItemClick(int menu) {
		// Only prompts for login; the item code is not used.
		if(!DeviceUtil.isLoggedIn(getActivity())){
			XNSDK.getInstance().login(false);
		}
	}
	@Override
	protected void onDetached() {
		Activity activity = getActivity();
		// The instanceof test is false only for a null activity.
		if(isShowing() && activity instanceof Activity){
			hide();
		}
	}

}
