/*
 * Adapter for a list in which each row shows a name and an icon, taken from two parallel lists by
 * the same position. getView reuses a recycled row or inflates list_item, then fills the
 * bottomtext and icon views. The row count comes from the names list given to the superclass, so
 * the drawables list needs at least as many entries.
 */
package com.org.pferenc.butterfly.fart.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.org.pferenc.butterfly.fart.R;

import java.util.ArrayList;

public class CustomListAdapter extends ArrayAdapter<String> {

	private ArrayList<String> names;
	private ArrayList<Drawable> drawables;

	public CustomListAdapter(Context context, int textViewResourceId,
			ArrayList<String> items, ArrayList<Drawable> drawables) {
		super(context, textViewResourceId, items);
		this.names = items;
		this.drawables = drawables;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is offered, inflating a new row only when convertView is
		// null.
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.list_item, null);
		}

		String name = names.get(position);
		Drawable drawable = drawables.get(position);

		// If either value is null, the row is returned unchanged, so a recycled row keeps the text
		// and icon of its previous position.
		if (name != null && drawable != null) {
			TextView tv = (TextView) v.findViewById(R.id.bottomtext);
			tv.setText(name);

			ImageView iv = (ImageView) v.findViewById(R.id.icon);
			// The icon view is optional in the row layout. If it is missing, only the text is set.
			if (iv != null) {
				iv.setImageDrawable(drawable);
			}
		}
		return v;
	}
}
