/*
 * Shows one row per DeviceBean with the device's name, plus a mark image that is visible only on
 * the row whose bean id equals the macId given at construction. Rows are recycled through a
 * ViewHolder stored as the view tag. deleteDevice and updateName change the list passed to the
 * constructor in place and then redraw, so the caller's list sees the same change.
 */
package com.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.work.bean.DeviceBean;
import com.work.easyyairs.R;

import java.util.List;

public class DeviceAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<DeviceBean> mlist;
    private String macId;

    public DeviceAdapter(Context context,List<DeviceBean> list,String macId) {
        this.mContext = context;
        this.mlist = list;
         this.macId=macId;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed, not the DeviceBean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating against parent without attaching lets the row layout's own parameters
            // apply; the holder then caches both views for recycled rows.
            convertView = mInflater.inflate(R.layout.device_item, parent,
                    false);
            holder = new ViewHolder();
            holder.macText = (TextView) convertView.findViewById(R.id.id_macName);
            holder.macImage = (ImageView) convertView
                    .findViewById(R.id.id_macChoose);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.macText.setText(mlist.get(position).getMacName());
        // With a null macId every mark stays hidden; each bean's id must be non-null, or equals
        // throws NullPointerException.
        if(mlist.get(position).getMacBeanId().equals(macId)){
            holder.macImage.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the mark's space, so names line up whether or not
            // the mark shows.
            holder.macImage.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * position must lie within the list, or remove throws IndexOutOfBoundsException.
     */
    public void deleteDevice(int position) {
        mlist.remove(position);
        notifyDataSetChanged();
    }
    public void updateName(int position,String str) {
        mlist.get(position).setMacName(str);
        notifyDataSetChanged();
    }

    class ViewHolder {
        public TextView macText;
        public ImageView macImage;
    }

}
