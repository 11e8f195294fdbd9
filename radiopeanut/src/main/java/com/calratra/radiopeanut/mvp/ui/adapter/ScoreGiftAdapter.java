/*
 * Fills a list with gift rows, each showing the gift image, its title and its price with a points
 * suffix. The name color comes from a flag fixed at construction. The first data row, counted
 * after any header rows, gets a wider left padding than the rows after it.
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

public class ScoreGiftAdapter extends BaseQuickAdapter<Gift, BaseViewHolder> {

    ImageManager mImageManager = new ImageManager();
    /**
     * When true the gift name is drawn white, otherwise dark grey. It is set once in the
     * constructor and never changed.
     */
    private boolean mIsBlack;

    public ScoreGiftAdapter(boolean isBlacn) {
        super(R.layout.recycler_item_beans_gift, null);
        mIsBlack = isBlacn;
    }

    @Override
    protected void convert(BaseViewHolder helper, Gift item) {
        View root = helper.getView(R.id.item_root);
        // Subtracting the header count measures position among data rows, so 0 means the first
        // gift even when headers are present. Padding is set in both branches because recycled
        // rows would otherwise keep the old value.
        if (helper.getLayoutPosition() - getHeaderLayoutCount() == 0) {
            root.setPadding(PixelUtil.dp2px(20), 0, 0, 0);
        } else {
            root.setPadding(PixelUtil.dp2px(5), 0, 0, 0);
        }

        mImageManager.ShowImage(item.image, (ImageView) helper.getView(R.id.gift_image));
        helper.setText(R.id.gift_name, item.title).
                setText(R.id.gift_price, item.price + "积分");
        TextView gift_name = helper.getView(R.id.gift_name);
        if (mIsBlack) {
            gift_name.setTextColor(0XFFFFFFFF);
        } else {
            gift_name.setTextColor(0XFF222222);
        }
    }
}
