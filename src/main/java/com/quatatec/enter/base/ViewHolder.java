/*
 * Inflates a row layout once and stores the holder in the root view's tag, so recycled views can
 * return the same holder.
 */
package com.quatatec.enter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
	private SparseArray<View> views;
	private View rootView;

	private ViewHolder(Context context, int resId) {
		rootView = View.inflate(context, resId, null);
		rootView.setTag(this);
		views = new SparseArray<View>();
	}

	public static ViewHolder obtain(View convertView, Context context, int resId) {
		if (convertView == null) {
			return new ViewHolder(context, resId);
		} else {
			// Relies on convertView having been produced by getRootView, whose tag is this holder.
			return (ViewHolder) convertView.getTag();
		}
	}

	public View getRootView() {
		return rootView;
	}

}
