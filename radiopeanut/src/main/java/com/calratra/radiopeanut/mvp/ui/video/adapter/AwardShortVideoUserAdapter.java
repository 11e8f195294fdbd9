/*
 * Binds each string item as a circular image in its own row and caps the list at three rows,
 * however many items the data holds.
 */
package com.calratra.radiopeanut.mvp.ui.video.adapter;

import android.widget.ImageView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;

//微视点赞列表
public class AwardShortVideoUserAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AwardShortVideoUserAdapter() {
        super(R.layout.recycle_item_awardshortvideouser);
    }

    private ImageManager imageManager = new ImageManager();

    @Override
    public int getItemCount() {
        // For example, five items report 3 rows, while two items fall through to the base count,
        // so only the first three strings are ever bound.
        if (mData.size()>3){
            return 3;
        }else {
            return super.getItemCount();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView circleImageView = helper.getView(R.id.praise_user_image);
        imageManager.showCircleImage(item, circleImageView);
    }
}
