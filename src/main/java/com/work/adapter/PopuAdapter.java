/*
 * Adapts two caller-supplied parallel arrays, image resource ids and texts, into list rows of one
 * image and one text, recycling rows through a ViewHolder kept in each view's tag.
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

public class PopuAdapter extends BaseAdapter{
	private int[] mpopuPics;
	private String[] mpopuStrs;
	private Context mcontext;
	private LayoutInflater inflate;
	
	public PopuAdapter(Context context,int[] GridPics,String[] GridStr){
		this.mcontext = context;
		this.mpopuPics =  GridPics;
		this.mpopuStrs = GridStr;
		inflate = LayoutInflater.from(mcontext);
	}
	


	@Override
	public int getCount() {
		
		// Row count follows the picture array, so the string array must have at least as many
		// entries or getView throws ArrayIndexOutOfBoundsException.
		return mpopuPics.length;
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the position itself rather than an array element.
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Child views are looked up and cached only when no recycled row is passed in.
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.popuitem,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.popuText = (TextView) convertView
					.findViewById(R.id.poputext);
			viewHolder.popuImage = (ImageView) convertView
					.findViewById(R.id.popuimage);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.popuText.setText(mpopuStrs[position]);
		viewHolder.popuImage.setImageResource(mpopuPics[position]);

		return convertView;
	}
	
	class ViewHolder {
		public TextView popuText;
		public ImageView popuImage;
	}

}
