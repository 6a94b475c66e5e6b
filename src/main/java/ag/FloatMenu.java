/*
 * Keeps a draggable floating logo in an application window over an activity, swaps it for a left
 * or right menu, and slides it to the nearest screen edge after release. The constructor prepares
 * the window layout params, a two-second collapse timer and the views, in that order. The shared
 * touch listener then routes down, move and up events, which update one LayoutParams object used
 * by the logo and both menus. On release, a ValueAnimator posts one tick per frame that steps x
 * toward the chosen edge until x leaves the screen range; the timer then restarts and, if the menu
 * stays collapsed and nothing is moving, a docked callback fires. The gestureBusy flag, set by
 * every position update, blocks taps, menu toggles and docking while the logo moves.
 */
package ag;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.quatatec.enter.Utils.DensityUtil;
import com.quatatec.enter.Utils.ResourceUtil;

/**
 * 封装基本悬浮球逻辑的类。
 * 
 * 这个类使得create一个LogoFloatMenu,你可以自定义logo和menus
 *
 */
public abstract class FloatMenu {

	// 悬浮窗在屏幕的左边
	public static final int SIDE_LEFT = 0;
	// 悬浮窗在屏幕的右边
	public static final int SIDE_RIGHT = 1;

	/**
	 * Host activity; also the context for inflating views, resolving resources and getting the
	 * window service.
	 */
	private Activity activity;
	private WindowManager windowManager;
	/**
	 * One LayoutParams shared by the logo and both menus, so a menu opens at the logo's x and y;
	 * with LEFT|TOP gravity these are offsets from the top-left corner.
	 */
	private WindowManager.LayoutParams layoutParams;
	private View logoView;
	private View leftMenuView;
	private View rightMenuView;
	/**
	 * Edge the logo belongs to; set on each release in onTouchUp and used to pick the menu, the
	 * slide direction and the docked callback.
	 */
	private int side = SIDE_LEFT;
	private int screenWidth, screenHeight;
	// 该触摸坐标
	private float touchRawX, touchRawY;
	// 按下的坐标
	private float downRawX, downRawY;
	// 触摸偏移
	private float touchOffsetX, touchOffsetY;
	/**
	 * Animation ticks are posted here so stepToEdge and the window updates run on the main thread.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	private Interpolator interpolator = new LinearInterpolator();
	// 水平动画持续时间
	private static final int MAX_DRAG_DURATION = 1000;
	// 偏移每帧
	private int animatedOffset;
	/**
	 * True while the logo is moving: updatePosition and animationTick set it, while touch-down,
	 * small moves and the end of the slide clear it. While it is true, handleTap, toggleMenu and
	 * the docking callback do nothing.
	 */
	private boolean gestureBusy = false;
	/**
	 * Recreated on every release and null until the first one, so the cancel paths check it first.
	 */
	private ValueAnimator animator = null;
	/**
	 * True while a menu view, not the logo, is in the window.
	 */
	private boolean expanded = false;
	private boolean shown = false;
	/**
	 * Fires the docking callback two seconds after it starts, unless a menu is open or the logo is
	 * moving.
	 */
	private CountDownTimer collapseTimer;

	/**
	 * initViews calls the abstract create methods, so they run before any subclass constructor
	 * body or subclass field initializer. touchListener and animationTick are already set because
	 * this class's field initializers run before this constructor body.
	 */
	protected FloatMenu(Activity activity) {
		this.activity = activity;
		initLayoutParams();
		initTimer();
		initViews();
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * True from a show() that added the logo until the next completed hide().
	 */
	public boolean isShowing() {
		return shown;
	}

	private void initViews() {

		LayoutInflater inflater = LayoutInflater.from(activity);
		logoView = createLogoView(inflater);
		leftMenuView = createLeftMenuView(inflater, touchListener);
		rightMenuView = createRightMenuView(inflater, touchListener);

		leftMenuView.setVisibility(View.GONE);
		rightMenuView.setVisibility(View.GONE);

		// attach touch listener to drag the logo
		logoView.setOnTouchListener(touchListener);
		// Both menu layouts must provide account_img, charge_img and kefu_img. Their clicks report
		// codes 1 to 3 and then call toggleMenu, which collapses the open menu back to the logo.
		View leftAccountBtn = ResourceUtil.findView(activity, leftMenuView, "account_img");
		View leftChargeBtn = ResourceUtil.findView(activity, leftMenuView, "charge_img");
		View leftKefuBtn = ResourceUtil.findView(activity, leftMenuView, "kefu_img");
		View rightAccountBtn = ResourceUtil.findView(activity, rightMenuView, "account_img");
		View rightChargeBtn = ResourceUtil.findView(activity, rightMenuView, "charge_img");
		View rightKefuBtn = ResourceUtil.findView(activity, rightMenuView, "kefu_img");

		// 菜单项: 1 账户, 2 充值, 3 客服
		rightAccountBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onMenuItemClick(1);
				toggleMenu();
			}
		});
		rightChargeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onMenuItemClick(2);
				toggleMenu();
			}
		});
		rightKefuBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onMenuItemClick(3);
				toggleMenu();
			}
		});

		// The left menu uses the same codes, so onMenuItemClick cannot tell which side was
		// clicked.
		leftAccountBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onMenuItemClick(1);
				toggleMenu();
			}
		});
		leftChargeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onMenuItemClick(2);
				toggleMenu();
			}
		});
		leftKefuBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onMenuItemClick(3);
				toggleMenu();
			}
		});

		if (leftMenuView != null || rightMenuView != null) {
			// Touches that reach the activity's root view close an open menu when they are
			// released outside it.
			activity.getWindow().getDecorView().getRootView()
					.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View view, MotionEvent motionEvent) {
							int leftTop = leftMenuView.getTop();
							int leftBottom = leftMenuView.getBottom();
							int leftLeft = leftMenuView.getLeft();
							int leftRight = leftMenuView.getRight();
							int rightTop = rightMenuView.getTop();
							int rightBottom = rightMenuView.getBottom();
							int rightLeft = rightMenuView.getLeft();
							int rightRight = rightMenuView.getRight();
							int touchPointy = (int) motionEvent.getY();
							int touchPointx = (int) motionEvent.getX();
							// 展开时点击菜单外部则收起菜单
							if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
								if (expanded) {
									// Compares the event's x and y with the current side's menu
									// bounds from getLeft/Top/Right/Bottom; a release inside the
									// rectangle, edges included, keeps the menu open.
									if (side == SIDE_LEFT) {
										if (touchPointy >= leftTop && touchPointy <= leftBottom && touchPointx >= leftLeft && touchPointx <= leftRight) {

										} else {
											toggleMenu();
										}
									} else {
										if (touchPointy >= rightTop && touchPointy <= rightBottom && touchPointx >= rightLeft && touchPointx <= rightRight) {

										} else {
											toggleMenu();
										}
									}
								}
							}
							// Returns true for every action, so this listener consumes all events
							// delivered to the root view.
							return true;
						}
					});
		}
	}

	private void initTimer() {
		// A 2000 ms countdown with 10 ms ticks. Each tick cancels it once a menu is open, and
		// onFinish checks the same flag again, so docking only happens while the logo stays
		// collapsed.
		collapseTimer = new CountDownTimer(2000, 10) {
			public void onTick(long millisUntilFinished) {
				if (expanded) {
					collapseTimer.cancel();
				}
			}

			public void onFinish() {
				if (expanded) {
					collapseTimer.cancel();
				} else {
					// Skipped while the logo is moving; the end of the next slide starts the timer
					// again.
					if (!gestureBusy) {
						if (side == SIDE_LEFT) {
							onDockedLeft(logoView);
						} else {
							onDockedRight(logoView);
						}
					}
				}

			}
		};
	}

	private void initLayoutParams() {
		// gets parameters of the window manager but mind system requirements
		// for the type
		layoutParams = new WindowManager.LayoutParams();
		windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		// get screen size. Assumes it will be the same during session.
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		int statusBarHeight = DensityUtil.getStatusBarHeight(activity);
		// make window manager behave
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		// NOT_FOCUSABLE leaves key focus with the activity, and NOT_TOUCH_MODAL lets touches
		// outside the floating window pass to the windows behind it.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

		// set x y using absolute unites
		layoutParams.x = 0;
		// The starting y is half the screen height minus the status bar height, e.g. (1920 - 72) /
		// 2 = 924.
		layoutParams.y = (screenHeight - statusBarHeight) / 2;
		layoutParams.alpha = 1.0f;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
	}

	/**
	 * The listener for the floating icon touches.
	 */
	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Shared by the logo and by the logo images inside both menus. CANCEL is handled like
			// UP, so an interrupted drag still snaps to an edge.
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					onTouchDown(event);
					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					onTouchUp();
					break;

				case MotionEvent.ACTION_MOVE:
					onTouchMove(event);
					break;
			}
			// Returning true on ACTION_DOWN is what keeps the move and up events coming to this
			// listener.
			return true;
		}
	};

	private void onTouchDown(MotionEvent event) {
		// A slide still running stops where it is, so it does not move the logo during this drag.
		if (animator != null) {
			animator.cancel();
			mainHandler.removeCallbacks(animationTick);
		}
		// Clears the busy flag left by the cancelled slide so this touch can still become a tap.
		// Stopping the timer keeps the docked look from being applied mid-touch, and resetView
		// restores the normal look.
		gestureBusy = false;
		collapseTimer.cancel();
		resetView(side, logoView);
		// getX/getY are relative to the logo, so while dragging the same point of the logo stays
		// under the finger.
		touchOffsetX = event.getX();
		touchOffsetY = event.getY();
		touchRawX = downRawX = event.getRawX();
		touchRawY = downRawY = event.getRawY();
	}

	private void onTouchMove(MotionEvent event) {
		// The logo cannot be dragged while a menu is open.
		if (!expanded) {
			touchRawX = event.getRawX();
			touchRawY = event.getRawY();

			// 初始的微移动将触摸除外
			if (Math.abs(touchRawX - downRawX) > logoView.getWidth() / 4|| Math.abs(touchRawY - downRawY) > logoView.getWidth() / 4) {
				layoutParams.x = (int) (touchRawX - touchOffsetX);
				layoutParams.y = (int) (touchRawY - touchOffsetY) - logoView.getHeight() / 2;
				updatePosition();
				// 更新外观，渐隐渐现关闭屏幕边缘
				double halfWidth = screenWidth / 2;
				// Progress is 0 at either edge and 1 at the centre; with a 1080 px screen,
				// halfWidth is 540 and x = 270 gives (540 - 270) / 540 = 0.5. The tracking
				// argument receives gestureBusy, which updatePosition has just set to true.
				double distance = (halfWidth - Math.abs(layoutParams.x - halfWidth)) / halfWidth;
				updateAppearance(logoView, gestureBusy, false, (float) distance);
			} else {
				// Within the threshold the touch still counts as a possible tap, so the busy flag
				// is cleared.
				gestureBusy = false;
				updateAppearance(logoView, false, true, 0);
			}
		}
	}

	private void onTouchUp() {

		// 判断1/2的屏幕宽度
		if (touchRawX < screenWidth / 2) {
			side = SIDE_LEFT;
		} else {
			side = SIDE_RIGHT;
		}
		Log.d("hsc", "floatEventUp");
		// 设置动画
		animator = ValueAnimator.ofInt(64);
		animator.setInterpolator(interpolator);
		animator.setDuration(MAX_DRAG_DURATION);
		// 更新每一帧的偏移
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Each frame only stores the value and posts animationTick; the step itself runs
				// from the handler.
				animatedOffset = (int) animation.getAnimatedValue();
				mainHandler.post(animationTick);
			}
		});
		animator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Clamps x into 0..screenWidth, moves the logo, and clears the busy flag after
				// updatePosition has set it. It then restarts the collapse timer so docking can
				// follow.
				if (layoutParams.x < 0) {
					layoutParams.x = 0;
				} else if (Math.abs(layoutParams.x) > screenWidth) {
					layoutParams.x = screenWidth;
				}
				updatePosition();
				gestureBusy = false;
				updateAppearance(logoView, false, true, 0);
				collapseTimer.start();
				Log.d("hsc", "1111111111111111");
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				// Cancellation comes from stepToEdge reaching an edge or from onTouchDown on a new
				// touch, and runs the same clean-up as a normal end. onTouchDown cancels the
				// restarted timer right afterwards.
				if (layoutParams.x < 0) {
					layoutParams.x = 0;
				} else if (Math.abs(layoutParams.x) > screenWidth) {
					layoutParams.x = screenWidth;
				}
				updatePosition();
				gestureBusy = false;
				updateAppearance(logoView, false, true, 0);
				collapseTimer.start();
				Log.d("hsc", "2222222222222");
			}
		});

		if (!animator.isRunning()) {
			animator.start();
		}

		// A release within a fifth of the logo size of the touch-down point counts as a tap: for a
		// 100 x 100 logo, both moves must be at most 20 px.
		if (Math.abs(touchRawX - downRawX) > logoView.getWidth() / 5
				|| Math.abs(touchRawY - downRawY) > logoView.getHeight() / 5) {
			gestureBusy = false;
		} else {
			// The slide was already started above, so a tap also snaps the logo to its edge.
			handleTap();
		}
	}

	/**
	 * Removes all layout of logo from the screen.
	 */
	public void hide() {
		logoView.clearAnimation();
		// If any step throws, for example when removing a view that is not in the window, the
		// remaining steps are skipped and the exception is only printed.
		try {
			if (animator != null) {
				animator.cancel();
				mainHandler.removeCallbacks(animationTick);
			}
			collapseTimer.cancel();
			// Removes only the view currently in the window: the open menu for the current side,
			// or else the logo.
			if(expanded){
				windowManager.removeViewImmediate(side==SIDE_LEFT?leftMenuView:rightMenuView);
			}else{
				windowManager.removeViewImmediate(logoView);
			}
			expanded = false;
			gestureBusy = false;
			// onDetached runs before shown is cleared, so isShowing() still returns true inside
			// it.
			onDetached();
			shown = false;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void show() {
		try {
			// Adds only the logo; toggleMenu adds the menus. The timer started below applies the
			// docked look two seconds later, unless a touch cancels it first.
			if (windowManager != null && layoutParams != null && logoView != null) {
				windowManager.addView(logoView, layoutParams);
				shown = true;
			}
			if (collapseTimer != null) {
				collapseTimer.start();
			} else {
				initTimer();
				collapseTimer.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// handle tap end
	private void handleTap() {
		// menuView is passed as null so the callbacks can tell a logo tap from a menu opening.
		if (!gestureBusy) {
			try {
				if (side == SIDE_RIGHT) {
					onRightTap(null);
				} else {
					onLeftTap(null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// replace the logo view with menu
	private void toggleMenu() {
		if (!gestureBusy) {
			try {
				if (!expanded) {
					// Expanding swaps the logo for the current side's menu with the same layout
					// params and reports the menu through the tap callback. It also stops the
					// timer so no docking happens while the menu is open.
					windowManager.removeViewImmediate(logoView);
					if (side == SIDE_RIGHT) {
						windowManager.addView(rightMenuView, layoutParams);
						onRightTap(rightMenuView);
					} else {
						windowManager.addView(leftMenuView, layoutParams);
						onLeftTap(leftMenuView);
					}
					expanded = true;
					collapseTimer.cancel();
				} else {
					// Collapsing reverses the swap and restarts the timer, so the docked look
					// returns two seconds later.
					windowManager.removeViewImmediate(side == SIDE_LEFT?leftMenuView:rightMenuView);
					windowManager.addView(logoView, layoutParams);
					onCollapsed(logoView);
					expanded = false;
					collapseTimer.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Posted once per animation frame; it keeps the logo marked busy for the whole slide.
	 */
	private Runnable animationTick = new Runnable() {
		@Override
		public void run() {
			gestureBusy = true;
			stepToEdge();
		}
	};

	private void stepToEdge() {
		// Steps x toward the side's edge while x is strictly inside the screen. On the left with a
		// step of 30, x = 100 goes to 70, 40, 10 and -20; the next tick sees -20, clamps it to 0
		// and cancels the animator.
		if (layoutParams.x > 0 && layoutParams.x < screenWidth) {
			if (side == SIDE_LEFT) {
				layoutParams.x -= animatedOffset;
			} else {
				layoutParams.x += animatedOffset;
			}
			updatePosition();
			updateAppearance(logoView, false, true, 0);
		} else {
			if (layoutParams.x < 0) {
				layoutParams.x = 0;
			} else if (Math.abs(layoutParams.x) > screenWidth) {
				layoutParams.x = screenWidth;
			}
			// Cancelling runs onAnimationCancel, which clamps again, clears the busy flag and
			// restarts the timer.
			if (animator.isRunning()) {
				animator.cancel();
			}
			updatePosition();
			gestureBusy = false;
		}
	}

	// 更新图标的Y坐标后,转现有布局
	private void updatePosition() {
		// Marking busy here holds off taps, menu toggles and docking until one of the clearing
		// points resets the flag.
		gestureBusy = true;
		try {
			// While a menu is open the logo is not in the window, so no layout is updated. A y too
			// close to the top is replaced with 25: for a logo 100 px tall, any y up to 50 becomes
			// 25.
			if (!expanded) {
				if (layoutParams.y - logoView.getHeight() / 2 <= 0) {
					layoutParams.y = 25;
					gestureBusy=true;
				}
				windowManager.updateViewLayout(logoView, layoutParams);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Creates the view for the logo, when it is standing still or your finger
	 * is dragging it.
	 * 
	 * @return the created logo view
	 */
	protected abstract View createLogoView(LayoutInflater inflater);

	/**
	 * Creates the left side expanded menu.
	 * 
	 * @return created menu view
	 */
	protected abstract View createLeftMenuView(LayoutInflater inflater, View.OnTouchListener touchListener);

	/**
	 * Right-side counterpart of createLeftMenuView. Like the other create methods, it runs during
	 * the FloatMenu constructor, and initViews looks up the item images in the view it returns.
	 */
	protected abstract View createRightMenuView(LayoutInflater inflater, View.OnTouchListener touchListener);

	/**
	 * Resets logo appearance to initial state.
	 * 
	 * @param side
	 *            1为右,0为左
	 * @param logoView
	 *            状态更改的logo视图
	 */
	protected abstract void resetView(int side, View logoView);

	/**
	 * 一个可选的回调,叫运动更新它的外观。
	 * 
	 * @param logoView
	 *            更新的视图形象
	 * @param tracking
	 *            True 如果用户正在控制logoView位置
	 * @param animating
	 *            True 如果logoView正在移向屏幕边缘
	 * @param progress
	 *            logoView 靠近屏幕中间的程度,在边缘为0,在中间为1
	 */
	protected abstract void updateAppearance(View logoView, boolean tracking, boolean animating, float progress);

	/**
	 * logoView 停靠在屏幕左侧一段时间后调用,可用来更改图标的外观。
	 *
	 * @param logoView
	 *            停靠的logoView
	 */
	protected abstract void onDockedLeft(View logoView);

	/**
	 * Called from the timer's onFinish when the logo is on the right, collapsed and not moving.
	 */
	protected abstract void onDockedRight(View logoView);

	/**
	 * 点击图标或展开菜单时调用。点击图标时 menuView 为 null,
	 * 展开菜单时 menuView 为新显示的菜单视图。
	 *
	 * @param menuView
	 *            新的菜单
	 */
	protected abstract void onLeftTap(View menuView);
	/**
	 * Right-side counterpart of onLeftTap; onTouchUp chooses the side from the release position.
	 */
	protected abstract void onRightTap(View menuView);

	/**
	 * 当菜单收起回到图标时调用。
	 *
	 * @param logoView
	 *            重新显示的logoView
	 */
	protected abstract void onCollapsed(View logoView);

	/**
	 * Called from hide() after the view is removed and before shown is cleared.
	 */
	protected abstract void onDetached();

	/**
	 * 点击菜单项时调用。
	 *
	 * @param what
	 *            1 账户, 2 充值, 3 客服
	 */
	protected abstract void onMenuItemClick(int what);

}
