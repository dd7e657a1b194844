/*
 * Wraps a BaseAdapter of ListItemData and builds each row from R.layout.listitem, caching the
 * row's icon, title and number views in a ViewHolder stored as the view's tag. getView fetches the
 * item from the wrapped delegate, inflates a row only when no recycled view is passed in, and then
 * fills in the icon, the text and a 1-based position number.
 */
package com.telmerix.punkrockdj;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MyAdapter extends AdapterWrapper {

private Context context;
private LayoutInflater mInflater;

public MyAdapter(Activity a, BaseAdapter b) {
	super(b);
	context = a.getBaseContext();
	mInflater = LayoutInflater.from(context);
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {

	// The cast requires the wrapped adapter to hold only ListItemData items.
	ListItemData info = (ListItemData) delegate.getItem(position);
	return loadDataIntoView(info, (convertView==null) ? inflateView(info) : convertView, position);
}

private View inflateView (ListItemData info) {
	// inflate a new view
	ViewHolder holder = new ViewHolder();
	View convertView = mInflater.inflate(R.layout.listitem, null);
	holder.icon = (ImageView) convertView.findViewById(R.id.icon);
	holder.text = (TextView) convertView.findViewById(R.id.title);
	holder.number = (TextView) convertView.findViewById(R.id.number);
	// The number view is hidden on every row this adapter inflates, although loadDataIntoView
	// still sets its text and size.
	holder.number.setVisibility(View.GONE);
	convertView.setTag(holder);
	return convertView;
}

private View loadDataIntoView (ListItemData info, View convertView, int position) {
	// populate the view
	ViewHolder holder = (ViewHolder) convertView.getTag();
	holder.text.setText(info.text);

	// Change the size of the numbers
	if (position > 8)
        holder.number.setText (Integer.toString(position+1));
    else
        holder.number.setText(" " + Integer.toString(position+1));
	
	
	// Positions 0 to 8 get a leading space (position 8 shows " 9") so single digits line up with
	// two-digit numbers; from position 99, shown as 100, the number shrinks to 13.5 to fit three
	// digits.
	if (position > 98)
        holder.number.setTextSize(13.5f);
    else
        holder.number.setTextSize(16.0f);
	
	holder.icon.setImageResource(info.image);
	convertView.setTag(holder);
	return convertView;
}

// holder pattern class
private static class ViewHolder {
	ImageView icon;
	TextView text;
	TextView number;
}

	
}
