/*
 * List adapter that draws each row from the moreapps layout, with a name and an icon taken from
 * two parallel arrays at the same position. The row count comes from app_names, which is passed to
 * the superclass, so app_drawables needs at least as many entries.
 */
package com.oblarex.finddifferences16;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MobileArrayAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] app_names;
	private final int[] app_drawables;

	public MobileArrayAdapter(Context context, String[] app_names, int[] app_drawables) {
		super(context, R.layout.moreapps, app_names);
		this.context = context;
		this.app_names = app_names;
		this.app_drawables = app_drawables;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is not reused. Passing parent with
		// attach set to false gives the row the parent's layout params without adding it.
		View rowView = inflater.inflate(R.layout.moreapps, parent, false);
		TextView textView = rowView.findViewById(R.id.label);
		ImageView imageView = rowView.findViewById(R.id.logo);
		textView.setText(app_names[position]);

		imageView.setImageResource(app_drawables[position]);

		return rowView;
	}
}
