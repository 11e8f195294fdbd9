/*
 * Shows collected radio entries as a grid of square covers, each with its name, category and view
 * count.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.mine.CollectRadioInfo;

import me.jessyan.art.utils.PixelUtil;

public class VirtualAdapter extends BaseQuickAdapter<CollectRadioInfo, BaseViewHolder> {

    RelativeLayout.LayoutParams params;
    private ImageManager imageManager;

    public VirtualAdapter(Context context) {
        super(R.layout.recycle_item_virtualradio);
        imageManager = new ImageManager();
        // Fits three equal squares per row after 48dp of margins: on a 1080px screen at density 3,
        // 48dp is 144px, giving (1080 - 144) / 3 = 312px.
        int screenWith = (PixelUtil.getScreenWidth(context) - PixelUtil.dp2px(48.0F)) / 3;
        params = new RelativeLayout.LayoutParams(screenWith, screenWith);

    }

    @Override
    protected void convert(BaseViewHolder holder, CollectRadioInfo item) {
        ImageView view = holder.getView(R.id.showImg);
        // One LayoutParams instance, sized once at construction, is applied to every cover.
        view.setLayoutParams(params);
        imageManager.ShowImage(item.img,view);
        holder.setText(R.id.titleTv, item.name);
        holder.setText(R.id.tipsTv,item.cate_name);
        holder.setText(R.id.viewsTv, item.views);
    }
}
