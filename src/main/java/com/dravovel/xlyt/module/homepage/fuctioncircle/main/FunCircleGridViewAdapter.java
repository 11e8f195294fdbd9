package com.dravovel.xlyt.module.homepage.fuctioncircle.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.Constants;
import com.solvitor.sdk.pic.YPic;

import java.util.List;

/**
 * One page of the shortcut grid: each entry's round icon and title (the sign-in entry, type "8", shows the
 * user's sign state); a tap goes to FunCircleItemClickHandler.
 */
class FunCircleGridViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<RecommendBean.TurnBean> list;

    FunCircleGridViewAdapter(Context context, List<RecommendBean.TurnBean> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.fuction_circle_grid_item, null);
        }
        ImageView ivLogo = (ImageView) convertView.findViewById(R.id.fc_item_logo);
        final TextView tvName = (TextView) convertView.findViewById(R.id.fc_item_name);
        RecommendBean.TurnBean turn = list.get(position);
        tvName.setText(turn.getTitle());
        if ("8".equals(turn.getType())) {
            boolean signed = Constants.userMode != null && Constants.isLogin && Constants.userMode.getIsSign() == 1;
            tvName.setText(signed ? "已签到" : "签到");
        }
        YPic.with(context).into(ivLogo).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable.icon_default_circle).load(turn.getIcon());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FunCircleItemClickHandler.handleClick(context, tvName, position, list);
            }
        });
        return convertView;
    }
}
