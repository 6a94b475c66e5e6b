/*
 * Custom title bar view with a centred title, a left action and a right action. Each action has an
 * image view and a text view. Construction reads the TitleBar styled attributes into fields, using
 * the TitleBarDefaultStyle style as fallback, then inflates title_bar_layout into the bar itself
 * and finds the child views. It then pushes every field value through the public setters. Layout,
 * ids, style and styleable entries are all resolved by name string through ResourceUtil. After
 * construction the setters act on the child views directly, and the fields keep only the values
 * read at start-up. A click on the back area or on the left image finishes the hosting Activity.
 */
package com.quatatec.enter.viewmodel.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.enter.Utils.DensityUtil;
import com.quatatec.enter.Utils.ResourceUtil;

public class TitleBar extends RelativeLayout implements View.OnClickListener {

    /*分隔线*/
    private int separatorLineColor;//分隔线颜色
    private int separatorLineSize;//分隔线尺寸（高度）
    /*标题(Middle Title)*/
    private String title;//标题文字
    private int titleColor;//文字颜色
    private int titleSize;//文字大小
    /**
     * Typeface style constant passed to setTypeface: 0 is normal, 1 bold, 2 italic, 3 bold italic.
     */
    private int titleStyle;//文字样式(粗体交替)
    /*左边按钮*/
    private Drawable leftDrawable;//图片
    private String leftText;//文字
    private int leftTextColor;//文字颜色
    private int leftTextSize;//文字大小
    private int leftTextStyle;//文字样式
    private int leftTextPaddingLeft;//左内边距
    private int leftTextPaddingRight;//右内边距
    /**
     * A field default of false. It only changes when tb_isLeftActionIvShow is present in the XML
     * or the default style. Left false, it makes initView hide the left image.
     */
    private boolean leftImageVisible;
    /*右边按钮*/
    private Drawable rightDrawable;//图片
    private String rightText;//文字
    private int rightTextColor;//文字颜色
    private int rightTextSize;//文字大小
    private int rightTextStyle;//文字样式
    private int rightTextPaddingLeft;//左内边距
    private int rightTextPaddingRight;//右内边距
    /*控件*/
    private TextView titleView;
    private ImageView leftImageView;
    private TextView leftTextView;
    private ImageView rightImageView;
    private TextView rightTextView;

    /**
     * 设置标题
     * @param title 标题String
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(@StringRes int resId) {
        // toString() drops any styling spans in the string resource, so only plain text reaches
        // the title.
        String title = getResources().getText(resId).toString();
        setTitle(title);
    }

    public void setTitleColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }

    public void setTitleColorRes(@ColorRes int colorRes) {
        // Resolves the color resource to an ARGB int before applying it.
        titleView.setTextColor(getResources().getColor(colorRes));
    }

    public void setTitleSize(int textSize) {
        // With the one-argument TextView.setTextSize the value is taken as sp. The two-argument
        // form takes a TypedValue unit.
        titleView.setTextSize(textSize);
    }

    public void setTitleSize(int unit, int textSize) {
        titleView.setTextSize(unit, textSize);
    }

    /**
     * 设置左边按钮图片
     * @param drawable 图片Drawable
     */
    public void setLeftActionDrawable(Drawable drawable) {
        // A null drawable hides the image with GONE, so it takes no layout space. A non-null one
        // also makes the image visible again.
        if (drawable != null) {
            leftImageView.setImageDrawable(drawable);
            leftImageView.setVisibility(VISIBLE);
        } else {
            leftImageView.setVisibility(GONE);
        }
    }

    public void setLeftActionDrawable(@DrawableRes int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        setLeftActionDrawable(drawable);
    }

    /**
     * 设置左边按钮文本
     * @param text 文本String
     */
    public void setLeftActionText(String text) {
        // Null or empty text is replaced by two tab characters, so the left text view is always
        // shown and keeps its width even when there is no label.
        if (TextUtils.isEmpty(text)) {
            text = "\t\t";
        }
        if (!TextUtils.isEmpty(text)) {
            leftTextView.setText(text);
            leftTextView.setVisibility(VISIBLE);
        } else {
            leftTextView.setVisibility(GONE);
        }
    }

    /**
     * 设置左边按钮文本
     * @param resId 文本资源ID
     */
    public void setLeftActionText(@StringRes int resId) {
        String text = getResources().getText(resId).toString();
        setLeftActionText(text);
    }

    /**
     * 设置左边字体颜色
     * @param color 字体颜色
     */
    public void setLeftActionTextColor(@ColorInt int color) {
        leftTextView.setTextColor(color);
    }

    /**
     * 设置左边字体颜色
     * @param colorRes 字体颜色
     */
    public void setLeftActionTextColorRes(@ColorRes int colorRes) {
        leftTextView.setTextColor(getResources().getColor(colorRes));
    }

    /**
     * 设置左边字体尺寸
     * @param textSize 文字尺寸
     */
    public void setLeftActionTextSize(int textSize) {
        leftTextView.setTextSize(textSize);
    }

    /**
     * 设置左边字体尺寸
     * @param unit 单位
     * @param textSize 文字尺寸
     */
    public void setLeftActionTextSize(int unit, int textSize) {
        leftTextView.setTextSize(unit, textSize);
    }

    /**
     * 设置左边文字内边距
     */
    public void setLeftTextPadding(int left, int right) {
        // Sets horizontal padding only. Top and bottom are forced to 0, replacing any vertical
        // padding from the layout.
        leftTextView.setPadding(left, 0, right, 0);
    }

    /**
     * 设置右边按钮
     * @param drawable 图片Drawable
     */
    public void setRightActionDrawable(Drawable drawable) {
        if (drawable != null) {
            rightImageView.setImageDrawable(drawable);
            rightImageView.setVisibility(VISIBLE);
        } else {
            rightImageView.setVisibility(GONE);
        }
    }

    public void setRightActionDrawable(@DrawableRes int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        setRightActionDrawable(drawable);
    }

    /**
     * 设置右边按钮文本
     * @param text 文本String
     */
    public void setRightActionText(String text) {
        // Unlike the left side, empty or null right text hides the view with GONE.
        if (!TextUtils.isEmpty(text)) {
            rightTextView.setText(text);
            rightTextView.setVisibility(VISIBLE);
        } else {
            rightTextView.setVisibility(GONE);
        }
    }

    /**
     * 设置右边按钮文本
     * @param resId 文本资源ID
     */
    public void setRightActionText(@StringRes int resId) {
        String text = getResources().getText(resId).toString();
        setRightActionText(text);
    }

    /**
     * 设置右边字体颜色
     * @param color 字体颜色
     */
    public void setRightActionTextColor(@ColorInt int color) {
        rightTextView.setTextColor(color);
    }

    /**
     * 设置右边字体颜色
     * @param colorRes 字体颜色
     */
    public void setRightActionTextColorRes(@ColorRes int colorRes) {
        rightTextView.setTextColor(getResources().getColor(colorRes));
    }

    /**
     * 设置右边字体尺寸
     * @param textSize 字体尺寸
     */
    public void setRightActionTextSize(int textSize) {
        rightTextView.setTextSize(textSize);
    }

    /**
     * 设置右边字体尺寸
     * @param unit 单位
     * @param textSize 文字尺寸
     */
    public void setRightActionTextSize(int unit, int textSize) {
        rightTextView.setTextSize(unit, textSize);
    }

    /**
     * 设置右边文字内边距
     */
    public void setRightTextPadding(int left, int right) {
        // Top and bottom padding are forced to 0, as on the left side.
        rightTextView.setPadding(left, 0, right, 0);
    }

    public TitleBar(Context context) {
        // Both shorter constructors end in the three-argument one with defStyleAttr 0, so initView
        // runs exactly once per instance.
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    /**
     * The order matters. Attributes go into fields first, then the layout is inflated, then the
     * views are found, and only then do the setters run. Calling a setter earlier would hit null
     * view fields.
     */
    private void initView(Context context, AttributeSet attrs) {
        //应用自定义属性
        applyAttributes(context, attrs, ResourceUtil.getStyleId(context, "TitleBarDefaultStyle"));

        //设置布局
        LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(context, "title_bar_layout"), this);

        //findViewById
        titleView = findViewById(ResourceUtil.getId(context, "tv_title"));
        leftImageView = findViewById(ResourceUtil.getId(context, "iv_left_action_img"));
        leftTextView = findViewById(ResourceUtil.getId(context, "tv_left_action_text"));
        rightImageView = findViewById(ResourceUtil.getId(context, "iv_right_action_img"));
        rightTextView = findViewById(ResourceUtil.getId(context, "tv_right_action_text"));

        //设置事件监听
        findViewById(ResourceUtil.getId(context, "action_back_ly")).setOnClickListener(this);
        // The left image gets its own listener on top of the back area, and onClick handles both
        // the same way.
        findViewById(ResourceUtil.getId(context, "iv_left_action_img")).setOnClickListener(this);

        //更新样式
        titleView.setTypeface(titleView.getTypeface(), titleStyle);
        // Applies the attribute style on top of the typeface from the layout. An absent attribute
        // leaves 0, which keeps normal weight.
        leftTextView.setTypeface(leftTextView.getTypeface(), leftTextStyle);
        rightTextView.setTypeface(rightTextView.getTypeface(), rightTextStyle);

        //应用属性至控件
        setTitle(title);
        setTitleColor(titleColor);
        // titleSize was read in pixels, and setTitleSize(int) expects sp, so it is converted
        // first.
        setTitleSize(DensityUtil.px2sp(getContext(), titleSize));
        // Without tb_left_action_img, leftDrawable is null and the image is first set to GONE.
        setLeftActionDrawable(leftDrawable);
        // Without tb_left_action_text, leftText is null, and the left text view still shows as
        // blank tab characters.
        setLeftActionText(leftText);
        setLeftActionTextColor(leftTextColor);
        // Both action text sizes get the same px-to-sp conversion as the title. An absent size
        // stays 0 and is passed through as 0.
        setLeftActionTextSize(DensityUtil.px2sp(getContext(), leftTextSize));
        // An absent padding attribute leaves 0 on that side.
        setLeftTextPadding(leftTextPaddingLeft, leftTextPaddingRight);
        setRightActionDrawable(rightDrawable);
        // Without tb_right_action_text, the right text view ends up GONE.
        setRightActionText(rightText);
        setRightActionTextColor(rightTextColor);
        setRightActionTextSize(DensityUtil.px2sp(getContext(), rightTextSize));
        setRightTextPadding(rightTextPaddingLeft, rightTextPaddingRight);
        // This runs after setLeftActionDrawable and overrides its result. An image set to GONE for
        // lack of a drawable becomes INVISIBLE and takes up space again, and a visible image is
        // hidden but keeps its place.
        if (!leftImageVisible) {
            leftImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Passes resStyleId as the default style resource, so a value comes from the XML attributes
     * first and from that style second. The loop visits only attributes that actually have a
     * value. Fields whose attribute is absent keep their Java defaults (0, null, false), not the
     * defaults passed to the getters.
     */
    private void applyAttributes(Context context, AttributeSet attrs, int resStyleId) {

        int[] attrRes = ResourceUtil.getStyleableArray(context, "TitleBar");
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, attrRes, 0, resStyleId);
        // getIndexCount() counts only attributes with values, and getIndex(i) maps each to its
        // styleable index.
        final int N = a.getIndexCount();
        for(int i =0; i<N;i++){
            int attr = a.getIndex(i);
            // Every branch looks up its styleable index again by name, so one attribute can cost
            // up to twenty-one ResourceUtil lookups.
            if (attr == ResourceUtil.getStyleableIndex(context, "TitleBar", "tb_isLeftActionIvShow")) {
                leftImageVisible = a.getBoolean(attr, true);
            } else if (attr == ResourceUtil.getStyleableIndex(context, "TitleBar", "tb_separatorLineColor")) {
                separatorLineColor = a.getColor(attr, Color.BLACK);
            } else if (attr == ResourceUtil.getStyleableIndex(context, "TitleBar", "tb_separatorLineSize")) {
                separatorLineSize = a.getDimensionPixelSize(attr, 0);
            } else if (attr == ResourceUtil.getStyleableIndex(context, "TitleBar", "tb_title_text")) {
                title = a.getString(attr);
            } else if (attr == ResourceUtil.getStyleableIndex(context, "TitleBar", "tb_title_textColor")) {
                titleColor = a.getColor(attr, Color.BLACK);
            } else if (attr == ResourceUtil.getStyleableIndex(context, "TitleBar", "tb_title_textSize")) {
                titleSize = a.getDimensionPixelSize(attr, 0);
            } else if (attr == ResourceUtil.getStyleableIndex(context, "TitleBar", "tb_title_textStyle")) {
                // The enum or flag value is kept as a raw int and later used as a Typeface style.
                titleStyle = a.getInt(attr, 0);
            } else if (attr == ResourceUtil.getStyleableIndex(context, "TitleBar", "tb_left_action_img")) {
                leftDrawable = a.getDrawable(attr);
            } else if (attr == ResourceUtil.getStyleableIndex(context, "TitleBar", "tb_left_action_text")) {
                leftText = a.getString(attr);
            } else if (attr == ResourceUtil.getStyleableIndex(context, "TitleBar", "tb_left_action_textColor")) {
                leftTextColor = a.getColor(attr, Color.BLACK);
            } else if (attr == ResourceUtil.getStyleableIndex(context, "TitleBar", "tb_left_action_textSize")) {
                // The left text size uses getDimensionPixelOffset, which truncates. The title and
                // right sizes use getDimensionPixelSize, which rounds and turns a non-zero
                // dimension into at least 1 px.
                leftTextSize = a.getDimensionPixelOffset(attr, 0);
            } else if (attr == ResourceUtil.getStyleableIndex(context, "TitleBar", "tb_left_action_textStyle")) {
                leftTextStyle = a.getInt(attr, 0);
            } else if (attr == ResourceUtil.getStyleableIndex(context, "TitleBar", "tb_right_action_img")) {
                rightDrawable = a.getDrawable(attr);
            } else if (attr == ResourceUtil.getStyleableIndex(context, "TitleBar", "tb_right_action_text")) {
                rightText = a.getString(attr);
            } else if (attr == ResourceUtil.getStyleableIndex(context, "TitleBar", "tb_right_action_textColor")) {
                rightTextColor = a.getColor(attr, Color.BLACK);
            } else if (attr == ResourceUtil.getStyleableIndex(context, "TitleBar", "tb_right_action_textSize")) {
                rightTextSize = a.getDimensionPixelSize(attr, 0);
            } else if (attr == ResourceUtil.getStyleableIndex(context, "TitleBar", "tb_right_action_textStyle")) {
                rightTextStyle = a.getInt(attr, 0);
            } else if (attr == ResourceUtil.getStyleableIndex(context, "TitleBar", "tb_left_action_textPaddingLeft")) {
                leftTextPaddingLeft = a.getDimensionPixelOffset(attr, 0);
            } else if (attr == ResourceUtil.getStyleableIndex(context, "TitleBar", "tb_left_action_textPaddingRight")) {
                leftTextPaddingRight = a.getDimensionPixelOffset(attr, 0);
            } else if (attr == ResourceUtil.getStyleableIndex(context, "TitleBar", "tb_right_action_textPaddingLeft")) {
                rightTextPaddingLeft = a.getDimensionPixelOffset(attr, 0);
            } else if (attr == ResourceUtil.getStyleableIndex(context, "TitleBar", "tb_right_action_textPaddingRight")) {
                rightTextPaddingRight = a.getDimensionPixelOffset(attr, 0);
            }
        }
        // recycle() hands the TypedArray back for reuse, so it must not be read after this line.
        a.recycle();
    }

    /**
     * Both ids are looked up again by name on each click. Both the back area and the left image
     * end in the same finish call.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        int action_back_ly = ResourceUtil.getId(v.getContext(), "action_back_ly");
        int iv_left_action_img = ResourceUtil.getId(v.getContext(),"iv_left_action_img");
        if (viewId == action_back_ly || viewId == iv_left_action_img) {
            Context context = getContext();
            // Finishes only when the Context is an Activity itself. For a wrapped Context the
            // click does nothing and does not throw.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * These getters expose the child views so callers can change properties no setter covers. They
     * are non-null once construction has finished.
     */
    public TextView getTitleTextView() {
        return titleView;
    }
    public TextView getLeftTextView() {
        return leftTextView;
    }
    public TextView getRightTextView() {
        return rightTextView;
    }
    public ImageView getLeftImageView() {
        return leftImageView;
    }
    public ImageView getRightImageView() {
        return rightImageView;
    }

}
