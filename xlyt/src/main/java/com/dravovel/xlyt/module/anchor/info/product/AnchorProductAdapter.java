/*
 * Binds a list of AnchorProductListBean.ConBean rows to an adapter view, inflating
 * item_anchor_product only when no recycled row is offered. The list is held by reference and must
 * be non-null, since getCount calls size on it directly.
 */
package com.dravovel.xlyt.module.anchor.info.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.anchor.bean.AnchorProductListBean;
import com.dravovel.xlyt.R;
import com.solvitor.sdk.pic.YPic;

import java.util.List;

/**
 * The anchor page's album tab: one row per album of the anchor, with its cover and name.
 */
public class AnchorProductAdapter extends BaseAdapter {

    private Context context;
    private List<AnchorProductListBean.ConBean> list;

    public AnchorProductAdapter(Context context, List<AnchorProductListBean.ConBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their layout; the name and cover are rebound below on every call, so
        // values from an earlier album never linger.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_anchor_product, null);
        }
        AnchorProductListBean.ConBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getColumnName());
        // The view is looked up again on each bind because no holder caches it; the cover loads
        // into whichever row this is, with default_play as the placeholder.
        YPic.with(context).into((ImageView) convertView.findViewById(R.id.img_logo)).placeHolder(R.drawable.default_play).load(bean.getColumnLogo());
        return convertView;
    }
}
