/*
 * Supplies a fixed four-row menu to a list view, each row showing an icon, a label and the same
 * arrow image. Labels and icons come from two parallel resource-id arrays indexed by row position,
 * and row views are recycled through a ViewHolder stored in each view's tag.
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

public class MenuPerAdapter extends BaseAdapter{

    private Context mContext;
    private LayoutInflater minflater;
    /**
     * Parallel to MenuDrawable: row i shows MenuString[i] with MenuDrawable[i], and getCount uses
     * this array's length, so both arrays must keep the same length.
     */
    int[] MenuString = {R.string.menuString2,R.string.menuString3,R.string.menuString4,R.string.menuString5};
    int[] MenuDrawable = {R.drawable.menu_item_setting,R.drawable.menu_item_feedback,R.drawable.menu_item_question,R.drawable.menu_item_update};

    public MenuPerAdapter(Context context){
        mContext = context;
        minflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        return MenuString.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the label's string resource id boxed as an Integer, not the resolved text.
        return MenuString[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // With no recycled row, one is inflated and its children are cached in the tag, so later
        // binds of that view skip findViewById.
        if (convertView == null){
            convertView = minflater.inflate(R.layout.menuperlayout,parent,false);
            holder = new ViewHolder();
            holder.pericon = (ImageView) convertView.findViewById(R.id.id_menuper_icon);
            holder.pername = (TextView) convertView.findViewById(R.id.id_menuper_name);
            holder.perarrow = (ImageView) convertView.findViewById(R.id.id_menuper_arrow);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.pericon.setImageResource(MenuDrawable[position]);
        holder.pername.setText(MenuString[position]);
        holder.perarrow.setImageResource(R.drawable.pop_btn_normal);

        return convertView;
    }

    class ViewHolder{
        ImageView pericon;
        TextView pername;
        ImageView perarrow;

    }
}
