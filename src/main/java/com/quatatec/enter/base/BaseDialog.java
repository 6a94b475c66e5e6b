/*
 * Provides a Dialog base that wraps a caller's layout in a shared frame holding a top bar with
 * back and close controls, plus an optional bottom area. setView has to run first, because
 * getViewById and every control method look views up inside the frame root that setView creates.
 * The window width is a fraction of the screen width, chosen from the stored screen orientation.
 */
package com.quatatec.enter.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quatatec.enter.Utils.DensityUtil;
import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.bean.XNConstant;
import com.quatatec.enter.viewmodel.DebouncedClickListener;

/**
 * Dialog基类
 */
public class BaseDialog extends Dialog {

	/**
	 * Root of the inflated frame layout; it is null until setView runs, so view lookups made
	 * earlier fail.
	 */
	private View view;
	/**
	 * Marker passed by the one-argument setView to mean "no bottom layout"; a real layout id with
	 * this value would be skipped as well.
	 */
	private static final int EMPTY_LAYOUT_ID = 999999999; //表示不加载底部布局
	/**
	 * Pixel width last computed by setWindowParams, kept for subclasses.
	 */
	protected int dialogWidth;
	/**
	 * When given to setIsShowCloseIv, this replaces the default dismiss action of the close icon.
	 */
	public interface DialogCloseListener{
		void listener();
	}
	/**
	 * The default theme is looked up by resource name rather than by a compiled id.
	 */
	public BaseDialog(@NonNull Context context) {
		super(context,  ResourceUtil.getStyleId(context, "base_dialog_style"));
	}

	public BaseDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
	}

	/**
	 * Steps run in a fixed order: inflate the content, inflate the frame, add the content, add the
	 * bottom layout, set the content view, then apply the defaults. If any step throws, the
	 * message is printed and the remaining steps are skipped.
	 */
	public void setView(int layoutResID,int empty_layout){
		try {
			View inflate = LayoutInflater.from(getContext()).inflate(layoutResID, null);
			view = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(), "dialog_base_layout"), null);
			LinearLayout body_container = getViewById("dialog_container_layout");
			body_container.addView(inflate,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));//加载布局进dialog_base_layout

			//加载底部布局，用RelativeLayout布局包裹
			if(empty_layout != EMPTY_LAYOUT_ID){
				View view_empty = LayoutInflater.from(getContext()).inflate(empty_layout, null);
				RelativeLayout dialog_free_container = getViewById("dialog_bottom_ly");
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				dialog_free_container.addView(view_empty,layoutParams);
			}

			setContentView(view);

			// The close icon is made visible before the back bar is configured, so
			// setBackIvClickListener(null) hides only the back bar and not the whole top bar.
			setIsShowCloseIv(true,null);//控制关闭
			setBackIvClickListener(null);//控制返回

			setCancelable(false);//控制后退键 true时退时dialog dismiss
			setCanceledOnTouchOutside(false);//控制dialog外触 true时点外部dialog dismiss

			// For example, on a 1080 px wide screen in portrait the width is 1080 × 0.793 = 856
			// px; on a 1920 px landscape width it is 1065 px.
			setWindowParams(0.793f,0.555f);

		} catch (Exception e) {
			System.out.print(e.getMessage());
		}

	}

	public void setView(int layoutResID){
		setView(layoutResID,EMPTY_LAYOUT_ID);
	}

	/**
	 * 控制关闭控件是否显示
	 * @param isShow
	 */
	public void setIsShowCloseIv(boolean isShow, final DialogCloseListener closeListener) {
		ImageView iv = getViewById("close_dialog_iv");
		iv.setVisibility(isShow ? View.VISIBLE: View.GONE);
		// Each call replaces the close icon's click handler.
		iv.setOnClickListener(new DebouncedClickListener() {

			@Override
			protected void onSafeClick(View v) {
				try {
					// A supplied listener fully replaces dismissal, so the dialog stays open
					// unless the listener closes it.
					if(null != closeListener){
						closeListener.listener();
					}else{
						if(isShowing()){
							dismiss();
						}
					}
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Shows the back bar with an icon in place of the back arrow and hides the close icon.
	 */
	public void showIconCloseIv(){
		getViewById("back_ly").setVisibility(View.VISIBLE);
		getViewById("dialog_back_iv").setVisibility(View.GONE);
		getViewById("dialog_icon_xu").setVisibility(View.VISIBLE);
		getViewById("close_dialog_iv").setVisibility(View.GONE);
	}

	public <T extends View> T getViewById(String id) {
		return ResourceUtil.findView(getContext(), view, id);
	}


	/**
	 * 是否显示返回按钮(传值为空时不显示)
	 * @param listener
	 */
	public void setBackIvClickListener(DebouncedClickListener listener) {
		LinearLayout back_ly = getViewById("back_ly");
		ImageView back_iv = getViewById("dialog_back_iv");
		if (listener != null) {
			back_ly.setVisibility(View.VISIBLE);
		} else {
			back_ly.setVisibility(View.GONE);
		}
		// Passing null also clears any earlier click handlers on the arrow and the bar.
		back_iv.setOnClickListener(listener);
		back_ly.setOnClickListener(listener);
		// The whole top bar is hidden only when both controls are hidden; a later non-null
		// listener shows back_ly again but does not restore top_operate_ly.
		if (listener == null) {
			ImageView close_iv = getViewById("close_dialog_iv");
			if (close_iv.getVisibility() == View.GONE) {
				//两个都隐藏时隐藏掉整个条
				LinearLayout linearLayout = getViewById("top_operate_ly");
				linearLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 设置宽度和高度
	 * @param portrait_width 竖屏宽度的比例
	 * @param landscape_width  横屏宽度的比例
	 */
	public void setWindowParams(float portrait_width,float landscape_width) {
		// 99999999 marks "no gravity given", which selects a centered window with no top padding.
		setWindowParams(portrait_width,landscape_width,99999999);//若自己不想动态定义则传一个随意的值
	}

	/**
	 * 设置宽度和高度
	 * @param portrait_width 若是竖屏，宽度的比例
	 * @param landscape_width 若横屏，宽度的比例
	 * @param gravity dialog的显示位置
	 */
	public void setWindowParams(float portrait_width, float landscape_width,int gravity) {
		//设置大小、位置
		WindowManager.LayoutParams params = getWindow().getAttributes();
		int s_width = DensityUtil.getScreenWidth(getContext());
		int s_height = DensityUtil.getScreenHeight(getContext());
		Log.e("777","screenWidth:"+s_width+"screenHeight:"+s_height);
		// Orientation is read from the shared XNConstant value rather than from the dialog's
		// current configuration.
		if (XNConstant.sScreenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			dialogWidth = (int) (s_width * landscape_width);
		} else {
			dialogWidth = (int) (s_width * portrait_width);
		}
		params.width = dialogWidth;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// A custom gravity also pads the decor view's top by DensityUtil.getWindowTopPadding.
		if(gravity != 99999999){
			params.gravity = gravity;
			int win_con_padding_top = DensityUtil.getWindowTopPadding(getContext());
			getWindow().getDecorView().setPadding(0, win_con_padding_top, 0, 0);
		}else{
			params.gravity = Gravity.CENTER;
			getWindow().getDecorView().setPadding(0, 0,0, 0);
		}

		getWindow().setAttributes(params);
	}
}
