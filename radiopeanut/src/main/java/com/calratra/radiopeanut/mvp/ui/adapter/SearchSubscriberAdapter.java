/*
 * Renders subscription search results in the same row layout the anchor list uses: a circular
 * image, a subscribe button styled by the follow flag, and, for type 1, the name highlighted with
 * the search key. The live animation view from the shared layout is hidden on every bind.
 * setKeyWord must be called before refreshing for highlighting to apply.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.SearchSub;
import com.calratra.radiopeanut.util.SpannableUtil;

public class SearchSubscriberAdapter extends BaseQuickAdapter<SearchSub, BaseViewHolder> {
    private ImageManager manager;
    private int type;
    private String key;

    public SearchSubscriberAdapter(Context context, int type) {
        super(R.layout.recycler_item_searchanchor);
        manager = new ImageManager(context);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchSub item) {
        ImageView img = helper.getView(R.id.iv_topic_img);
        manager.showCircleImage(item.image, img);
        TextView tv = helper.getView(R.id.tv_add_attention);
        // A follow value of 1 gives the grey subscribed style; other values give the white-text
        // prompt. All three properties are set in each branch so recycled rows are fully reset.
        if (item.follow == 1) {
            tv.setBackgroundResource(R.drawable.bg_attentioned);
            tv.setTextColor(Color.parseColor("#A7A7A7"));
            tv.setText("订阅");
        } else {
            tv.setBackgroundResource(R.drawable.bg_unattention);
            tv.setTextColor(Color.parseColor("#ffffff"));
            tv.setText("+ 订阅");
        }
        // Only type 1 writes the title. With other types the row keeps whatever text the layout or
        // a recycled view already holds.
        if (type == 1) {
            if (!TextUtils.isEmpty(key)) {
                helper.setText(R.id.tv_topic_title, SpannableUtil.getForegroundColorSpan1(item.name, key, "#ff4f53"));
            } else {
                helper.setText(R.id.tv_topic_title, item.name);
            }
        }

        LottieAnimationView liveImg = helper.getView(R.id.liveImg);
        // The shared layout includes the animation view, so it is hidden on each bind to keep it
        // out of subscription rows.
        liveImg.setVisibility(View.GONE);
        helper.addOnClickListener(R.id.tv_add_attention);
    }

    public void setKeyWord(String keyWord) {
        this.key = keyWord;
    }
}
