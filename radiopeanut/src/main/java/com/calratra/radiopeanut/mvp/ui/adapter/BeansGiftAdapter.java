/*
 * Lays out gifts in a row, each with its image, name and price followed by the 花生币 unit. The
 * adapter starts with no data, because the constructor passes null to the base. The only other
 * state is the isBlack flag fixed at construction, which picks the name colour. The first data
 * item gets a wider left inset than the rest.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.reward.Gift;

import me.jessyan.art.utils.PixelUtil;

public class BeansGiftAdapter extends BaseQuickAdapter<Gift, BaseViewHolder> {

    /**
     * One ImageManager serves every row of this adapter.
     */
    ImageManager mImageManager = new ImageManager();
    private boolean mIsBlack;

    public BeansGiftAdapter(boolean isBlack) {
        super(R.layout.recycler_item_beans_gift, null);
        this.mIsBlack = isBlack;
    }

    @Override
    protected void convert(BaseViewHolder helper, Gift item) {
        View rootView = helper.getView(R.id.item_root);
        // Layout position includes header views, so subtracting getHeaderLayoutCount gives the
        // data index. Only index 0 gets 20dp of left padding and every other index gets 5dp. Both
        // branches set padding, because a reused row may carry the other value.
        int pos = helper.getLayoutPosition() - getHeaderLayoutCount();
        if (pos == 0) {
            rootView.setPadding(PixelUtil.dp2px(20), 0, 0, 0);
        } else {
            rootView.setPadding(PixelUtil.dp2px(5), 0, 0, 0);
        }
        mImageManager.ShowImage(item.image, (ImageView) helper.getView(R.id.gift_image));
        helper.setText(R.id.gift_name, item.title);
        helper.setText(R.id.gift_price, item.price + "花生币");
        TextView giftName = helper.getView(R.id.gift_name);
        // A black background (isBlack true) gets white gift names; otherwise names are dark grey
        // 0xFF222222.
        if (mIsBlack) {
            giftName.setTextColor(0xFFFFFFFF);
        } else {
            giftName.setTextColor(0xFF222222);
        }
    }

}
