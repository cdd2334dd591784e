/*
 * Feeds a grid of picture-and-caption cells from two parallel arrays: the picture array sets the
 * cell count, and cell i pairs mgridPics[i] with mgridStrs[i]. Cells reuse a ViewHolder cached as
 * the view's tag.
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

public class CompanyGridAdapter extends BaseAdapter{
	
	private int[] mgridPics;
	private String[] mgridStrs;
    private Context mcontext;
    private LayoutInflater inflate;
	public CompanyGridAdapter(Context context, int[] gridPics, String[] gridStr){
		mcontext =context;
		mgridPics = gridPics;
		mgridStrs= gridStr;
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
		// Returns the position boxed, not an item object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// On first use the cell is inflated and its two views are cached; a recycled view reuses
		// the holder in its tag.
		if(convertView ==null){
			convertView = inflate.inflate(R.layout.company_item, null);
			viewHolder = new ViewHolder();
			viewHolder.gridText =(TextView) convertView.findViewById(R.id.id_company_text);
			viewHolder.gridImage =(ImageView) convertView.findViewById(R.id.id_company_image);
			convertView.setTag(viewHolder);
		}else{
			viewHolder =(ViewHolder) convertView.getTag();
		}
		viewHolder.gridText.setText(mgridStrs[position]);
		viewHolder.gridImage.setImageResource(mgridPics[position]);
		return convertView;
	}
	class ViewHolder{
		public TextView gridText;
		public ImageView gridImage;
	}

}
