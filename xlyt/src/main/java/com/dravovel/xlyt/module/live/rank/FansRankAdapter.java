/*
 * Adapts a list of fans to a ranking list view, where the first fan gets the top layout and the
 * others get a numbered layout. getItemViewType decides the layout by position. getView creates or
 * recycles the row, caches its views in a holder stored as the tag, and fills in the nickname,
 * reward total, circular avatar and a score icon for the "RMB" or "JF" ranking type. Rows after
 * the first also get a medal for places two and three, or a plain number from place four on.
 */
package com.dravovel.xlyt.module.live.rank;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.anchor.bean.FansListBean;
import com.dravovel.xlyt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Package-private, so only code in this package can create it.
 */
class FansRankAdapter extends BaseAdapter {
    private Context context;
    public List<FansListBean.FansBean> rankList = new ArrayList<>();
    /**
     * Only "RMB" and "JF" are checked here; no fans icon is set for other values.
     */
    private String rankingType;

    private static final int ITEM_TYPE_FIRST = 0;
    private static final int ITEM_TYPE_OTHER = 1;
    private static final int VIEW_TYPE_COUNT = 2;

    public FansRankAdapter(Context context, List<FansListBean.FansBean> rankList, String rankingType) {
        this.context = context;
        this.rankList = rankList;
        this.rankingType = rankingType;
    }

    @Override
    public int getCount() {
        return rankList.size();
    }

    @Override
    public Object getItem(int position) {
        return rankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change if the list is reordered.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is the single top row; all other rows share one recycled layout type.
        return position == 0 ? ITEM_TYPE_FIRST : ITEM_TYPE_OTHER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list only hands back a convertView of the matching type, so each branch can cast its
        // tag to its own holder class.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case ITEM_TYPE_FIRST:
                FirstViewHolder firstViewHolder;
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item_rank_first, null);
                    firstViewHolder = new FirstViewHolder(convertView);
                    convertView.setTag(firstViewHolder);
                } else {
                    firstViewHolder = (FirstViewHolder) convertView.getTag();
                }
                firstViewHolder.tvName.setText(rankList.get(position).getNickName());
                // The score line shows the fan's reward total.
                firstViewHolder.tvScore.setText(rankList.get(position).getRewardTotal());
                if ("RMB".equals(rankingType)) {
                    firstViewHolder.tvScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_rmb, 0, 0, 0);
                } else if ("JF".equals(rankingType)) {
                    firstViewHolder.tvScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_score, 0, 0, 0);
                }
                YPic.with(context).shape(YPic.Shape.CIRCLE).into(firstViewHolder.imgLogo).placeHolder(R.drawable.default_no).load(rankList.get(position).getIcon());
                break;
            case ITEM_TYPE_OTHER:
                OtherViewHolder otherViewHolder;
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item_rank_other, null);
                    otherViewHolder = new OtherViewHolder(convertView);
                    convertView.setTag(otherViewHolder);
                } else {
                    otherViewHolder = (OtherViewHolder) convertView.getTag();
                }

                otherViewHolder.tvName.setText(rankList.get(position).getNickName());
                otherViewHolder.tvScore.setText(rankList.get(position).getRewardTotal());
                if ("RMB".equals(rankingType)) {
                    otherViewHolder.tvScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_rmb, 0, 0, 0);
                } else if ("JF".equals(rankingType)) {
                    otherViewHolder.tvScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_score, 0, 0, 0);
                }
                // Same avatar load as the top row: a circle with the default_no placeholder.
                YPic.with(context).into(otherViewHolder.imgLogo).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable.default_no).load(rankList.get(position).getIcon());
                // Positions 1 and 2 use the second and third medal drawables with no text. Later
                // positions show position + 1, so position 5 reads "6", and reset the drawable so
                // a reused medal row does not keep its icon.
                if (position == 1) {
                    otherViewHolder.tvRank.setText("");
                    otherViewHolder.tvRank.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_rank_second, 0, 0, 0);
                } else if (position == 2) {
                    otherViewHolder.tvRank.setText("");
                    otherViewHolder.tvRank.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_rank_third, 0, 0, 0);
                } else {
                    otherViewHolder.tvRank.setText(String.valueOf(position + 1));
                    otherViewHolder.tvRank.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                break;
        }
        return convertView;
    }

    /**
     * View cache for numbered rows, filled once per inflated row.
     */
    class OtherViewHolder {
        private ImageView imgLogo;
        private TextView tvName, tvScore, tvRank;

        public OtherViewHolder(View itemView) {
            imgLogo = (ImageView) itemView.findViewById(R.id.img_logo);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvScore = (TextView) itemView.findViewById(R.id.tv_score);
            tvRank = (TextView) itemView.findViewById(R.id.tv_rank);
        }
    }

    /**
     * View cache for the top row, filled once when item_rank_first is inflated.
     */
    class FirstViewHolder {
        private ImageView imgLogo;
        private TextView tvName, tvScore, tvPrice;

        public FirstViewHolder(View itemView) {
            imgLogo = (ImageView) itemView.findViewById(R.id.img_logo);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvScore = (TextView) itemView.findViewById(R.id.tv_score);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
