/*
 * Binds RadioInfo items as square tiles, three per row, and highlights an optional search key in
 * each title.
 */
package com.calratra.radiopeanut.mvp.ui.second.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;
import com.calratra.radiopeanut.util.SpannableUtil;

import me.jessyan.art.utils.PixelUtil;

public class VirtualAdapter extends BaseQuickAdapter<RadioInfo, BaseViewHolder> {
    /**
     * Computed once in the constructor and shared by every tile's image.
     */
    RelativeLayout.LayoutParams params;
    private ImageManager imageManager=new ImageManager();
    public VirtualAdapter(Context mContext) {
        super(R.layout.recycle_item_virtualradio);
        // Tile side = (screen width − 48dp) / 3. For example, a 1080px screen at 3x density: 48dp
        // = 144px, so (1080 − 144) / 3 = 312px.
        int w=(PixelUtil.getScreenWidth(mContext)- PixelUtil.dp2px(48))/3;
        params = new RelativeLayout.LayoutParams(w, w);
    }

    @Override
    protected void convert(BaseViewHolder helper, RadioInfo item) {
        ImageView image = helper.getView(R.id.showImg);
        image.setLayoutParams(params);
        imageManager.ShowImage(item.img,image);
        helper.setText(R.id.tipsTv,item.cate_name);
        helper.setText(R.id.viewsTv,item.views);
        // A null or empty key shows the plain name. Otherwise the matching text is coloured
        // #ff4f53.
        if (TextUtils.isEmpty(key))
            helper.setText(R.id.titleTv,item.name);
        else helper.setText(R.id.titleTv, SpannableUtil.getForegroundColorSpan1(item.name,key,"#ff4f53"));
    }

    private String key;
    /**
     * Only stores the key; rows already bound keep their old title until they are rebound.
     */
    public void setKey(String key){
        this.key=key;
    }
}
