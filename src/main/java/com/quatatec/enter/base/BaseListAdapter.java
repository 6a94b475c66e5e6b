/*
 * Implements an abstract list adapter that keeps its rows in a List field. Subclasses supply a row
 * layout id and bindView, and getView reuses rows through ViewHolder. Every mutator that changes
 * the data calls notifyDataSetChanged, and items are matched with equals.
 */
package com.quatatec.enter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础ListAdapter 默认空数据源
 * <br> 开发者必须实现getItemLayoutId和bindView两个方法
 * 
 * @param <T>
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	/**
	 * Starts as an empty list, so the count is 0 before any data is set.
	 */
	protected List<T> items = new ArrayList<T>();

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		// Positions at or past the end return null rather than throwing.
		return items != null && position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Context context = parent.getContext();
		// On a recycled row the stored holder is reused and the layout id only matters when a new
		// row is inflated.
		ViewHolder holder = ViewHolder.obtain(convertView, context, getItemLayoutId(context));
		bindView(holder, position, parent.getContext());
		return holder.getRootView();
	}

	/**
	 * Returns the item layout id
	 * 
	 * @param context
	 *            The current context.
	 * @return
	 */
	protected abstract int getItemLayoutId(Context context);

	/**
	 * Bind data
	 * 
	 * @param viewHolder
	 *            ViewHolder
	 * @param position
	 *            current pos
	 * @param context
	 */
	protected abstract void bindView(ViewHolder viewHolder, int position, Context context);

	/**
	 * 更新指定项
	 * @param item
	 */
	public void updateItem(T item){
		// Replaces only the first element equal to the argument; if none matches, nothing changes
		// and there is no refresh.
		for (int i = 0;i<items.size();i++){
			if(items.get(i).equals(item)){
				items.set(i,item);
				notifyDataSetChanged();
				break;
			}
		}
	}

	public void removeItem(T item){
		// Removes the first equal element only.
		if(items.contains(item)){//equals用于比较
			items.remove(item);
			notifyDataSetChanged();
		}

	}

	public void clear(){
		if(items != null){
			items.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Keeps a reference to the caller's list, so later changes to that list show up here. A null
	 * or empty argument leaves the old items in place but still refreshes, so setItems(empty) does
	 * not clear.
	 */
	public void setItems(List<T> items){
		if(items != null && !items.isEmpty()){
			this.items = items;
		}
		notifyDataSetChanged();//数据改变刷新UI
	}
	//取出数据源
	public List<T> getItems(){
		return this.items;
	}

	/**
	 * 替换数据源
	 * @param newLists 替换后数据源
	 */
	public void replaceItems(List<T> newLists){
		// Copies into the existing list; null or empty input is ignored, whereas replaceItemsIf
		// with update true clears the list even when given an empty one.
		if(newLists != null && !newLists.isEmpty()){
			items.clear();
			items.addAll(newLists);
			notifyDataSetChanged();
		}
	}

	/**
	 * 替换数据源
	 * @param items
	 * @param update
	 */
	public void replaceItemsIf(List<T> items, boolean update){
		if(items != null && update){
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	/**
	 * 追加数据
	 * @param updates
	 */
	public void appendItems(List<T> updates){
		if(updates != null && !updates.isEmpty()){
			items.addAll(updates);
			notifyDataSetChanged();
		}
	}

	/**
	 * 向头部加数据（反转）
	 * @param updates
	 */
	public void prependItemsReversed(List<T> updates){
		if(updates != null && !updates.isEmpty()){
			//相当于list.addFirst
			for (T update: updates) {
				items.add(0,update);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 向头部加数据
	 * @param updates
	 */
	public void prependItems(List<T> updates){
		if(updates != null && !updates.isEmpty()){
			// Keeps the given order: prepending [a,b,c] to [x] gives [a,b,c,x].
			items.addAll(0, updates);
			notifyDataSetChanged();
		}
	}
}
