package com.telmerix.punkrockdj;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Wraps another adapter and answers the ListView from it; subclasses override what they draw
 * differently, reading the wrapped adapter through delegate.
 */
public class AdapterWrapper extends BaseAdapter {

	protected ListAdapter delegate;

	public AdapterWrapper(ListAdapter delegate) {
		this.delegate = delegate;
	}

	@Override
	public int getCount() {
		return delegate.getCount();
	}

	@Override
	public Object getItem(int position) {
		return delegate.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return delegate.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return delegate.getView(position, convertView, parent);
	}
}
