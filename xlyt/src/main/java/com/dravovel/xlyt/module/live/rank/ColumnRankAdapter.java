/*
 * Feeds a list view with column ranking rows built from ColumnRankItem entries. The first entry is
 * shown with a larger top layout and the rest with a numbered layout. getItemViewType chooses the
 * layout by position, and getView inflates or reuses the row, then binds the column name, sum,
 * circular icon and, for non-top rows, a medal or rank number. The list and rankingType come from
 * the constructor and are never replaced afterwards.
 */
package com.dravovel.xlyt.module.live.rank;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.rank.ColumnRankBean;
import com.dravovel.xlyt.R;

import java.util.ArrayList;
import java.util.List;

public class ColumnRankAdapter extends BaseAdapter {
    private Context context;
    public List<ColumnRankBean.ColumnRankItem> rankList = new ArrayList<>();
    /**
     * "3" selects the praise icon and "5" the earphone icon for the score; other values set no
     * icon.
     */
    private String rankingType;

    private static final int ITEM_TYPE_FIRST = 0;
    private static final int ITEM_TYPE_OTHER = 1;
    /**
     * Tells the list to keep two separate recycle pools, one for the top row and one for the
     * others.
     */
    private static final int VIEW_TYPE_COUNT = 2;

    public ColumnRankAdapter(Context context, List<ColumnRankBean.ColumnRankItem> rankList, String rankingType) {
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
        // The position is used as the id, so ids are only meaningful for the current order.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to the top layout and every other position to the numbered layout.
        return position == 0 ? ITEM_TYPE_FIRST : ITEM_TYPE_OTHER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView can only be null or a view of the same type, so the holder stored in its tag
        // has the expected class.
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
                firstViewHolder.tvName.setText(rankList.get(position).getColumnName());
                // The score text comes from getSum, unlike the anchor and fans adapters.
                firstViewHolder.tvScore.setText(rankList.get(position).getSum());
                if ("3".equals(rankingType)) {
                    firstViewHolder.tvScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_praise, 0, 0, 0);
                } else if ("5".equals(rankingType)) {
                    firstViewHolder.tvScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_earphone_gray, 0, 0, 0);
                }
                YPic.with(context).shape(YPic.Shape.CIRCLE).into(firstViewHolder.imgLogo).placeHolder(R.drawable.default_no).load(rankList.get(position).getColumnIcon());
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

                otherViewHolder.tvName.setText(rankList.get(position).getColumnName());
                otherViewHolder.tvScore.setText(rankList.get(position).getSum());
                if ("3".equals(rankingType)) {
                    otherViewHolder.tvScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_praise, 0, 0, 0);
                } else if ("5".equals(rankingType)) {
                    otherViewHolder.tvScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_earphone_gray, 0, 0, 0);
                }
                // Loads the column icon as a circle, with default_no as the placeholder.
                YPic.with(context).shape(YPic.Shape.CIRCLE).into(otherViewHolder.imgLogo).placeHolder(R.drawable.default_no).load(rankList.get(position).getColumnIcon());
                // Ranks 2 and 3 (positions 1 and 2) get medal drawables with empty text. From
                // position 3 on, the text is position + 1 (position 3 shows "4") and the drawable
                // is cleared so a recycled medal row shows only the number.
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
     * Holds the name, score, rank and icon views of a numbered row.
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
     * Holds only the icon, name and score views, since the top row shows no rank.
     */
    private class FirstViewHolder {
        private ImageView imgLogo;
        private TextView tvName, tvScore;

        public FirstViewHolder(View itemView) {
            imgLogo = (ImageView) itemView.findViewById(R.id.img_logo);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvScore = (TextView) itemView.findViewById(R.id.tv_score);
        }
    }
}
