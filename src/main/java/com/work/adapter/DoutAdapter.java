/*
 * Feeds a list view from a list of DoutBean items, filling each row's question and answer text
 * views from the item at its position and reusing rows the list recycles.
 */
package com.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.work.bean.DoutBean;
import com.work.easyyairs.R;

import java.util.List;

/**
 * 常见问题列表:问题和回答
 */
public class DoutAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<DoutBean> mlist;

    /**
     * The list is kept by reference, so after the caller changes it, notifyDataSetChanged is
     * needed for the count and rows to follow.
     */
    public DoutAdapter(Context context, List<DoutBean> list) {
        this.mContext = context;
        this.mlist = list;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; the ViewHolder stored as the
        // view's tag spares the two findViewById calls on reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dout_item, parent, false);
            holder = new ViewHolder();
            holder.question = (TextView) convertView.findViewById(R.id.id_dout_question);
            holder.answer = (TextView) convertView.findViewById(R.id.id_dout_answer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.question.setText(mlist.get(position).getDoutQuestion());
        holder.answer.setText(mlist.get(position).getDoutAnswer());

        return convertView;
    }

    class ViewHolder {
        TextView question;
        TextView answer;
    }
}
