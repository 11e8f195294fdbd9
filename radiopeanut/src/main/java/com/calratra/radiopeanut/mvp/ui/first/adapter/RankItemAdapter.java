/*
 * Binds ranking rows: each RankItem supplies the user's name and round avatar, a popularity label
 * and a trend icon, while the rank number and its styling come from the row's layout position
 * rather than from the item. Rows at positions up to 3 get a larger, coloured number and a visible
 * tip view; later rows get a smaller grey number.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.RankItem;
import com.calratra.radiopeanut.util.FakeBoldSpan;
import com.calratra.radiopeanut.util.Spanny;

public class RankItemAdapter extends BaseQuickAdapter<RankItem, BaseViewHolder> {
    ImageManager imageManager;

    public RankItemAdapter(Context context) {
        super(R.layout.recycle_item_subrank);
        imageManager = new ImageManager(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, RankItem item) {
        ImageView headImg = holder.getView(R.id.headImg);
        if (item.media_user != null) {
            holder.setText(R.id.nameTv, new Spanny().append(item.media_user.nickname, new FakeBoldSpan()));
            imageManager.showCircleImage(item.media_user.photo, headImg);
        } else {
            // Without a user the avatar and name are still reset, so a recycled row never keeps
            // the previous user's picture or name.
            headImg.setImageResource(R.drawable.bg_circle_ee);
            holder.setText(R.id.nameTv, "");
        }

        holder.setText(R.id.statusTv, "人气" + item.popularity);

        // compare 1 means up and 2 means down; any other value, including 0, shows the flat line
        // shape.
        if (item.compare == 1) {//排名上升
            holder.setImageResource(R.id.statusImg, R.mipmap.icon_rank_up);
        } else if (item.compare == 2) {//排名下降
            holder.setImageResource(R.id.statusImg, R.mipmap.icon_rank_down);
        } else {//排名不变
            holder.setImageResource(R.id.statusImg, R.drawable.shape_green_line);
        }
        TextView rankTv = holder.getView(R.id.rankTv);
        int color;
        // Position 0 also passes this test and falls through to the blue colour of the inner else
        // branch.
        if (holder.getLayoutPosition() <= 3) {
            rankTv.setTextSize(32);
            holder.setVisible(R.id.tip, true);
            if (holder.getLayoutPosition() == 1) {
                color = 0xFFFF4C67;
                rankTv.setTextColor(Color.parseColor("#FF4C67"));
            } else if (holder.getLayoutPosition() == 2) {
                color = 0xFFFFD234;
                rankTv.setTextColor(Color.parseColor("#FFD234"));
            } else {
                color = 0xFF2E8CFF;
                rankTv.setTextColor(Color.parseColor("#2E8CFF"));
            }
        } else {
            holder.setVisible(R.id.tip, false);
            rankTv.setTextSize(28);
            // Color.LTGRAY is 0xFFCCCCCC, the same grey as the text colour set below, so the bold
            // span and the plain text colour agree.
            color = Color.LTGRAY;
            rankTv.setTextColor(Color.parseColor("#CCCCCC"));
        }
        // The number shown is the layout position itself, so position 1 shows "1"; the colour
        // chosen above is also handed to the bold span.
        rankTv.setText(new Spanny().append(holder.getLayoutPosition() + "", new FakeBoldSpan(color)));
    }
}
