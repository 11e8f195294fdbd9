/*
 * Binds shop item rows with a title, an image, a price and a one-based rank number, and shows an
 * optional original price struck through.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.detail.ShopItem;
import com.calratra.radiopeanut.widget.RoundedImageView;

public class ShopAdapter extends BaseQuickAdapter<ShopItem, BaseViewHolder> {
    ImageManager imageManager;

    /**
     * The ImageManager is supplied by the caller rather than created here.
     */
    public ShopAdapter(ImageManager imageManager) {
        super(R.layout.recycle_item_shop);
        this.imageManager = imageManager;
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopItem item) {
        holder.setText(R.id.card_tv_title, item.title);
        RoundedImageView bigImage = holder.getView(R.id.small_image);
        imageManager.ShowImage(item.image, bigImage);
        holder.setText(R.id.priceTv, item.price);
        TextView tipsTv = holder.getView(R.id.tipsTv);
        // Both recommend labels are hidden on every bind, so they never show in shop rows.
        holder.setVisible(R.id.recommendTv, false);
        holder.setVisible(R.id.recommendingTv, false);
        // Layout position 0 shows rank "1", and position 4 shows "5".
        holder.setText(R.id.rankTv, (holder.getLayoutPosition()+1)+"");

        try {
            // An empty or null reprice hides tipsTv; otherwise the whole string gets a
            // strikethrough, for example "99" over indices 0 to 2.
            if (!TextUtils.isEmpty(item.reprice)) {
                holder.setVisible(R.id.tipsTv, true);
                SpannableString spsc = new SpannableString(item.reprice);
                spsc.setSpan(new StrikethroughSpan(), 0, item.reprice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipsTv.setText(spsc);
            } else {
                holder.setVisible(R.id.tipsTv, false);
            }
        } catch (Exception e) {
            // Any failure while building the span also hides tipsTv, so no stale text stays
            // visible.
            holder.setVisible(R.id.tipsTv, false);
        }
    }
}
