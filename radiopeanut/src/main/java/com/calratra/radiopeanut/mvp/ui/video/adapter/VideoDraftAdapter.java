/*
 * Lists saved video drafts, each showing its text and a cover with rounded corners. Clicks on the
 * delete button and on the whole card are registered as child clicks.
 */
package com.calratra.radiopeanut.mvp.ui.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.video.VideoDraft;
import com.calratra.radiopeanut.util.Utils;

import me.jessyan.art.utils.PixelUtil;

public class VideoDraftAdapter extends BaseQuickAdapter<VideoDraft, BaseViewHolder> {
    private ImageManager imageManager = new ImageManager();

    public VideoDraftAdapter() {
        super(R.layout.recycle_item_videodraft);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoDraft videoDraft) {
        baseViewHolder.setText(R.id.contentTv, videoDraft.content);
        baseViewHolder.addOnClickListener(R.id.delete);
        baseViewHolder.addOnClickListener(R.id.container);
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.user_image);
        Context context = imageView.getContext();
        Activity findActivity = Utils.findActivity(context);
        // Skips the image load when the view's context resolves to an activity that is finishing;
        // a null result still loads the image.
        if (findActivity == null || !findActivity.isFinishing()) {
            Glide.with(context).load(videoDraft.cover).apply(new RequestOptions().placeholder(R.color.image_default_src_color).transforms(new CenterCrop(), new RoundedCorners(PixelUtil.dp2px(6.0f)))).into(imageView);
        }
    }

    /**
     * Removes a row without a full refresh: after notifyItemRemoved, the rows after i are rebound
     * so their positions match. For example, removing index 1 of 5 leaves 4 rows and rebinds the 3
     * rows from index 1; removing the last row rebinds nothing.
     */
    @Override
    public void remove(int i) {
        getData().remove(i);
        notifyItemRemoved(i);
        if (i != getData().size()) {
            notifyItemRangeChanged(i, getData().size() - i);
        }
    }
}
