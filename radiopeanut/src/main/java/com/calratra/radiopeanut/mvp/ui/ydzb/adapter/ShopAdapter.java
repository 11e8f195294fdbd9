/*
 * Binds Goods rows in a shop list: title, image, price, an optional struck-through reprice, a rank
 * badge and a looping Lottie animation. The display switches on status. In status 1, each row
 * shows a button whose label and style mark whether it is the goods recommendId points at, and the
 * button's clicks are routed through the base adapter. Otherwise the button is hidden and the
 * goods' own is_recommend flag drives the indicator. setType and setRecommendShop update this
 * state and redraw all rows.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Goods;
import com.calratra.radiopeanut.widget.RoundedImageView;

public class ShopAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    ImageManager imageManager;

    /**
     * A value of 1 turns on the per-row button; setType(0) also resets recommendId.
     */
    private int status;

    private int recommendId;//当前正在讲解的

    public ShopAdapter(ImageManager imageManager) {
        super(R.layout.recycle_item_shop);
        this.imageManager = imageManager;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Goods goods) {
        baseViewHolder.setText(R.id.card_tv_title, goods.title);
        TextView rankTv = baseViewHolder.getView(R.id.rankTv);
        RoundedImageView small_image = baseViewHolder.getView(R.id.small_image);
        imageManager.ShowImage(goods.image, small_image);

        baseViewHolder.setText(R.id.priceTv, goods.price);
        final TextView tipsTv = baseViewHolder.getView(R.id.tipsTv);

        LottieAnimationView liveImg = baseViewHolder.getView(R.id.liveImg);
        // The animation is set and restarted on every bind.
        liveImg.setAnimation("playmusic.json");
        liveImg.loop(true);
        liveImg.playAnimation();
        // A non-empty reprice is shown with a strikethrough over its full length; any exception
        // while doing so hides the view instead.
        try {
            if (!TextUtils.isEmpty(goods.reprice)) {
                baseViewHolder.setVisible(R.id.tipsTv, true);
                SpannableString spannableString = new SpannableString(goods.reprice);
                spannableString.setSpan(new StrikethroughSpan(), 0, goods.reprice.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipsTv.setText(spannableString);
            } else {
                baseViewHolder.setVisible(R.id.tipsTv, false);
            }
        } catch (Exception e) {
            baseViewHolder.setVisible(R.id.tipsTv, false);
        }
        // Positions 0, 1 and 2 get distinct badge backgrounds, and all later rows share one. The
        // text is the 1-based rank: the int sum is formed before string concatenation, so position
        // 0 shows "1".
        if (baseViewHolder.getLayoutPosition() == 0) {
            rankTv.setBackgroundResource(R.drawable.bg_shop1);
        } else if (baseViewHolder.getLayoutPosition() == 1) {
            rankTv.setBackgroundResource(R.drawable.bg_shop2);
        } else if (baseViewHolder.getLayoutPosition() == 2) {
            rankTv.setBackgroundResource(R.drawable.bg_shop3);
        } else {
            rankTv.setBackgroundResource(R.drawable.bg_shopmore);
        }
        rankTv.setText(baseViewHolder.getLayoutPosition() + 1 + "");

        final TextView recommendTv = baseViewHolder.getView(R.id.recommendTv);

        if (status == 1) {
            //讲解模式
            recommendTv.setVisibility(View.VISIBLE);
            // The goods whose id equals recommendId gets the active label, the grey text and the
            // visible indicator; all others get the idle style.
            if (goods.id == recommendId) {
                recommendTv.setBackgroundResource(R.drawable.bg_search_light);
                recommendTv.setTextColor(0xFFcccccc);
                recommendTv.setText("\u8bb2\u89e3\u4e2d");
                baseViewHolder.setVisible(R.id.recommendingTv, true);
            } else {
                recommendTv.setBackgroundResource(R.drawable.bg_unattention);
                recommendTv.setTextColor(0xFFFFFFFF);
                recommendTv.setText("\u8bb2\u89e3");
                baseViewHolder.setVisible(R.id.recommendingTv, false);
            }
            baseViewHolder.addOnClickListener(R.id.recommendTv);
        } else {
            // Outside status 1, the goods' own flag alone decides the indicator, and recommendId
            // is ignored.
            if (goods.is_recommend == 1) {
                baseViewHolder.setVisible(R.id.recommendingTv, true);
            } else {
                baseViewHolder.setVisible(R.id.recommendingTv, false);
            }

            recommendTv.setVisibility(View.GONE);
        }

    }

    public void setType(int status) {
        this.status = status;
        // Passing 0 clears the current recommendation; any other status keeps it.
        if (status == 0) {
            recommendId = 0;
        }
        notifyDataSetChanged();
    }

    public void setRecommendShop(int recommendId) {
        this.recommendId = recommendId;
        notifyDataSetChanged();
    }
}
