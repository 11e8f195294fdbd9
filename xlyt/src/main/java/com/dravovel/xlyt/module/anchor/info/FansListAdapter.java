/*
 * Renders fan ranking rows: an avatar or the default image, a rank badge taken from the row
 * position, the nickname, and the reward total prefixed with the money name. Ranks come only from
 * position, so the list must already be in rank order.
 */
package com.dravovel.xlyt.module.anchor.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.StringUtils;
import com.dravovel.xlyt.Api.anchor.bean.FansListBean;
import com.dravovel.xlyt.R;

import java.util.List;

public class FansListAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    private List<FansListBean.FansBean> list;
    private String moneyName;
    /**
     * Keeps the caller's list reference, so entries the caller adds appear after
     * notifyDataSetChanged.
     */
    public FansListAdapter(Context context, List<FansListBean.FansBean> fansList,String moneyName) {
        super();
        this.context = context;
        this.list = fansList;
        this.moneyName = moneyName;
        inflater = LayoutInflater.from(context);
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
        AnchorViewHolder viewHolder;
        //如果View没缓存
        if (convertView == null) {
            viewHolder = new AnchorViewHolder();
            convertView = inflater.inflate(R.layout.activity_fans_list_item, parent, false);
            viewHolder.im_fans_icon = (ImageView) convertView.findViewById(R.id.im_fans_icon);
            viewHolder.tv_fans_ranking = (TextView) convertView.findViewById(R.id.tv_fans_ranking);
            viewHolder.tv_fans_name = (TextView) convertView.findViewById(R.id.tv_fans_name);
            viewHolder.tv_rewardTotal = (TextView) convertView.findViewById(R.id.tv_rewardTotal);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AnchorViewHolder) convertView.getTag();
        }
        // An empty icon URL sets the default image directly; this also clears the avatar a
        // recycled row may still show.
        if(StringUtils.isNotEmpty(list.get(position).getIcon())){
            YPic.with(context)
                    .shape(YPic.Shape.CIRCLE)
                    .into(viewHolder.im_fans_icon)
                    .placeHolder(R.drawable.default_no)
                    .load(list.get(position).getIcon());
        }else{
            viewHolder.im_fans_icon.setImageResource(R.drawable.default_no);
        }
        // Rank is position plus one. Ranks 1 to 3 get medal backgrounds with empty text, and the
        // rest get a plain badge with the number, for example position 4 shows "5". The text is
        // cleared for the top three because a recycled row may still carry a number.
        switch (position+1){
            case 1:
                viewHolder.tv_fans_ranking.setBackgroundResource(R.drawable.fans_first);
                viewHolder.tv_fans_ranking.setText("");
                break;
            case 2:
                viewHolder.tv_fans_ranking.setBackgroundResource(R.drawable.fans_second);
                viewHolder.tv_fans_ranking.setText("");
                break;
            case 3:
                viewHolder.tv_fans_ranking.setBackgroundResource(R.drawable.fans_third);
                viewHolder.tv_fans_ranking.setText("");
                break;
            default:
                viewHolder.tv_fans_ranking.setBackgroundResource(R.drawable.fans_rank_bg);
                viewHolder.tv_fans_ranking.setText((position+1)+"");
                break;
        }
        viewHolder.tv_fans_name.setText(list.get(position).getNickName());
        // The money name and total are joined with a full-width colon, for example a total of 120
        // shows the name, "：", then 120.
        viewHolder.tv_rewardTotal.setText(moneyName+"："+list.get(position).getRewardTotal());

        return convertView;
    }

    /**
     * Caches one row's child views so getView can rebind them without repeated lookups.
     */
    private class AnchorViewHolder {
        private ImageView im_fans_icon;
        private TextView tv_fans_ranking,tv_fans_name,tv_rewardTotal;
    }
}
