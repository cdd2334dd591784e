/*
 * Backs a popup list of icon-and-label rows taken from two parallel arrays passed in as gridPics
 * and gridStr. The icon array sets the row count, and row i shows mpopuPics[i] with mpopuStrs[i].
 * Rows recycle a ViewHolder kept in the view tag.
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

public class DevicePopuAdapter extends BaseAdapter{
    private int[] mpopuPics;
    private String[] mpopuStrs;
    private Context mcontext;
    private LayoutInflater inflate;
    public DevicePopuAdapter(Context context, int[] gridPics, String[] gridStr){
        mcontext =context;
        mpopuPics = gridPics;
        mpopuStrs= gridStr;
        inflate = LayoutInflater.from(mcontext);
    }
    @Override
    public int getCount() {
        // mpopuStrs needs at least as many entries, or getView fails with
        // ArrayIndexOutOfBoundsException at the first missing index.
        return mpopuPics.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed, not a row object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView ==null){
            // Inflated with the parent but not attached, so the row layout's own size parameters
            // apply.
            convertView = inflate.inflate(R.layout.device_popuitem, parent,false);
            viewHolder = new ViewHolder();
            viewHolder.popuText =(TextView) convertView.findViewById(R.id.id_devicepopu_text);
            viewHolder.popuImage =(ImageView) convertView.findViewById(R.id.id_device_popuimage);
            convertView.setTag(viewHolder);
        }else{
            viewHolder =(ViewHolder) convertView.getTag();
        }
        viewHolder.popuText.setText(mpopuStrs[position]);
        viewHolder.popuImage.setImageResource(mpopuPics[position]);
        return convertView;
    }
    class ViewHolder{
        public TextView popuText;
        public ImageView popuImage;
    }
}
