/*
 * Backs a news list: for each position it binds a NewsBean's thumbnail URL, title and description
 * into a row, inflating rows only when none is recycled and handing image loading to the supplied
 * Universal Image Loader instance with the caller's options and listener.
 */
package com.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.work.bean.NewsBean;
import com.work.easyyairs.R;

import java.util.List;

/**
 * 新闻列表:缩略图、标题和简介。列表按引用保存,调用方追加数据后只需 notifyDataSetChanged。
 */
public class NewsAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private ImageLoadingListener listener;
    private List<NewsBean> mlist;

    /**
     * The loader, options and listener are shared by every row; the adapter creates none of them
     * itself.
     */
    public NewsAdapter(Context context, ImageLoader imageLoader, DisplayImageOptions options,
                       ImageLoadingListener listener, List<NewsBean> list) {
        this.mContext = context;
        this.imageLoader = imageLoader;
        this.options = options;
        this.listener = listener;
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
        // Position doubles as the item id, so ids shift when earlier items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The ViewHolder tag keeps the three child views found once per inflated row, so reused
        // rows skip the lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.news_item, parent, false);
            holder = new ViewHolder();
            holder.newsThumb = (ImageView) convertView.findViewById(R.id.id_news_thumb);
            holder.newsTitle = (TextView) convertView.findViewById(R.id.id_news_title);
            holder.newsDescription = (TextView) convertView.findViewById(R.id.id_news_description);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NewsBean bean = mlist.get(position);
        // Runs on every bind, not only after inflation, so a recycled row is pointed at the
        // thumbnail of its new position; the listener receives loading events for every row.
        imageLoader.displayImage(bean.getNewsThumb(), holder.newsThumb, options, listener);
        holder.newsTitle.setText(bean.getNewsTitle());
        holder.newsDescription.setText(bean.getNewsDescription());

        return convertView;
    }

    class ViewHolder {
        ImageView newsThumb;
        TextView newsTitle;
        TextView newsDescription;
    }
}
