/*
 * Binds one page of shortcut entries to a grid. Each cell reuses home_head_item and gets its icon
 * and title; for type "8" the title is swapped for the sign-in state read from Constants. Clicks
 * go to FunCircleItemClickHandler with the cell's position and this adapter's own list. Positions
 * are therefore relative to the page's slice, not the full shortcut list.
 */
package com.dravovel.xlyt.module.homepage.fuctioncircle.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.Constants;

import java.util.List;

/**
 * One page of the shortcut grid: icon over name, as in the scrolling row of FunCircleFragment. The sign-in entry
 * (type "8") shows the sign status; a tap goes to FunCircleItemClickHandler with the page's slice.
 */
class FunCircleGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<RecommendBean.TurnBean> functionList;

    public FunCircleGridViewAdapter(Context context, List<RecommendBean.TurnBean> functionList) {
        this.context = context;
        this.functionList = functionList;
    }

    @Override
    public int getCount() {
        return functionList.size();
    }

    @Override
    public Object getItem(int position) {
        return functionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflate only when no recycled view is given. Recycled cells are fully rebound below,
        // including the click listener.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.home_head_item, null);
        }
        LinearLayout item = (LinearLayout) convertView;
        // Children are taken by index, so the layout must keep the icon first and the title
        // second.
        ImageView ivLogo = (ImageView) item.getChildAt(0);
        final TextView tvName = (TextView) item.getChildAt(1);
        RecommendBean.TurnBean bean = functionList.get(position);
        tvName.setText(bean.getTitle());
        YPic.with(context).into(ivLogo).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable.icon_default_circle)
                .load(bean.getIcon());
        // Overrides the title set above. It shows the signed label only when a user model exists,
        // the user is logged in and getIsSign() is 1; otherwise it shows the plain sign-in label.
        if ("8".equals(bean.getType())) {
            if (Constants.userMode != null && Constants.isLogin && Constants.userMode.getIsSign() == 1) {
                tvName.setText("已签到");
            } else {
                tvName.setText("签到");
            }
        }
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the actual view showing this cell's label, together with this bind's
                // position and list.
                FunCircleItemClickHandler.handleClick(context, tvName, position, functionList);
            }
        });
        return convertView;
    }
}
