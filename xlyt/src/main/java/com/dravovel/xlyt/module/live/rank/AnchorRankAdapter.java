/*
 * Feeds a list view with ranking rows built from AnchorRankItem entries. The top entry uses one
 * layout and every later entry uses a second layout. getItemViewType splits rows by position, and
 * getViewTypeCount tells the list there are two layouts, so a recycled view is only handed back
 * for rows of the same kind. getView inflates or reuses a row, then binds the nickname, income,
 * avatar and a score icon chosen by rankingType. The list and rankingType are fixed at
 * construction, and the list is kept by reference, so changes to it show only after
 * notifyDataSetChanged.
 */
package com.dravovel.xlyt.module.live.rank;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.rank.AnchorRankBean;
import com.dravovel.xlyt.R;

import java.util.ArrayList;
import java.util.List;

public class AnchorRankAdapter extends BaseAdapter {
    private Context context;
    /**
     * The empty initial list is replaced as soon as the constructor runs; a null argument would
     * make getCount throw.
     */
    public List<AnchorRankBean.AnchorRankItem> rankList = new ArrayList<>();
    /**
     * Only "RMB", "JF" and "FANS" pick a score icon; any other value sets none.
     */
    private String rankingType;

    private static final int ITEM_TYPE_FIRST = 0;
    private static final int ITEM_TYPE_OTHER = 1;
    /**
     * Must match the number of distinct values getItemViewType returns, because the list keeps one
     * recycle pool per type and each type value must be below this count.
     */
    private static final int VIEW_TYPE_COUNT = 2;

    public AnchorRankAdapter(Context context, List<AnchorRankBean.AnchorRankItem> rankList, String rankingType) {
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
        // The position is used as the id, so ids follow list order and change when entries move.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets the top layout; for example, position 3 yields ITEM_TYPE_OTHER.
        return position == 0 ? ITEM_TYPE_FIRST : ITEM_TYPE_OTHER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycling is per view type, so convertView is either null or a row inflated for this
        // same type, which keeps the tag casts below valid.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case ITEM_TYPE_FIRST:
                FirstViewHolder firstViewHolder;
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item_rank_first, null);
                    firstViewHolder = new FirstViewHolder(convertView);
                    // The holder is stored in the tag so that reuse skips the findViewById
                    // lookups.
                    convertView.setTag(firstViewHolder);
                } else {
                    firstViewHolder = (FirstViewHolder) convertView.getTag();
                }
                firstViewHolder.tvName.setText(rankList.get(position).getNickName());
                firstViewHolder.tvScore.setText(rankList.get(position).getIncome());
                if ("RMB".equals(rankingType)) {
                    firstViewHolder.tvScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_rmb, 0, 0, 0);
                } else if ("JF".equals(rankingType)) {
                    firstViewHolder.tvScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_score, 0, 0, 0);
                } else if ("FANS".equals(rankingType)) {
                    firstViewHolder.tvScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fans, 0, 0, 0);
                }
                // Loads the avatar cropped to a circle, with default_no shown until the image
                // arrives.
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
                otherViewHolder.tvScore.setText(rankList.get(position).getIncome());
                if ("RMB".equals(rankingType)) {
                    otherViewHolder.tvScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_rmb, 0, 0, 0);
                } else if ("JF".equals(rankingType)) {
                    otherViewHolder.tvScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_score, 0, 0, 0);
                } else if ("FANS".equals(rankingType)) {
                    otherViewHolder.tvScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fans, 0, 0, 0);
                }
                YPic.with(context).into(otherViewHolder.imgLogo).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable.default_no).load(rankList.get(position).getIcon());
                // Positions 1 and 2 show the second and third medal drawables with blank text.
                // Later rows show position + 1 as text, so position 4 shows "5", and clear the
                // drawable so a reused medal row loses its icon.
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
     * Caches the four views of a non-top row, found once when the row is inflated.
     */
    private class OtherViewHolder {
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
     * Caches the top row's views from item_rank_first, which has no rank field.
     */
    private class FirstViewHolder {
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
