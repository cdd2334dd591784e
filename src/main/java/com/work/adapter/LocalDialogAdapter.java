/*
 * Supplies dialog rows of icon and caption from two parallel arrays, with the icon array fixing
 * the row count. A tap on a row's icon is reported to the AdapterClickListener as that row's
 * position. Views are recycled through a ViewHolder kept in the tag.
 */
package com.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.work.easyyairs.R;

public class LocalDialogAdapter extends BaseAdapter {

	private int[] mgridPics;
	private String[] mgridStrs;
	private Context mcontext;
	private LayoutInflater inflate;
	private AdapterClickListener mAdapterClickListener;

	public LocalDialogAdapter(Context context, int[] gridPics, String[] gridStr, AdapterClickListener AdapterClickListener) {
		mcontext = context;
		mgridPics = gridPics;
		mgridStrs = gridStr;
		this.mAdapterClickListener = AdapterClickListener;
		inflate = LayoutInflater.from(mcontext);
	}

	@Override
	public int getCount() {
		// The caption array must be at least this long, or getView throws
		// ArrayIndexOutOfBoundsException.
		return mgridPics.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.local_item, null);
			viewHolder = new ViewHolder();
			viewHolder.gridText = (TextView) convertView.findViewById(R.id.id_local_text);
			viewHolder.gridImage = (ImageView) convertView.findViewById(R.id.id_local_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.gridText.setText(mgridStrs[position]);
		viewHolder.gridImage.setImageResource(mgridPics[position]);
		// A new listener is set on every bind and replaces the one from the view's previous row,
		// so a recycled icon reports the position it shows now.
		viewHolder.gridImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAdapterClickListener.confirmPosition(position);
			}
		});
		return convertView;
	}


	class ViewHolder {
		public TextView gridText;
		public ImageView gridImage;
	}

	/**
	 * Receives the position whose icon was tapped; the listener must be non-null by the time an
	 * icon is clicked.
	 */
	public interface AdapterClickListener {
		public void confirmPosition(int position);
	}
}
