/*
 * Binds live-stream entries into rows. Each row gets a bold title, a circular anchor avatar, a
 * cover image, the anchor name and the view count, all read straight from the NetLiveInfo item.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.widget.ImageView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.NetLiveInfo;
import com.calratra.radiopeanut.util.FakeBoldSpan;
import com.calratra.radiopeanut.util.Spanny;

public class NetLiveAdapter extends BaseQuickAdapter<NetLiveInfo, BaseViewHolder> {
    private ImageManager imageManager;

    public NetLiveAdapter() {
        super(R.layout.recycler_item_netlive);
        // The image manager is built once, with the application instance from BaseApp, and reused
        // for every row.
        imageManager = new ImageManager(BaseApp.getInstance());
    }

    @Override
    protected void convert(BaseViewHolder helper, NetLiveInfo item) {
        // The title is wrapped in a Spanny with FakeBoldSpan so it renders bold.
        helper.setText(R.id.tv_title, new Spanny(item.getTitle(), new FakeBoldSpan()));
        ImageView imgAvater = helper.getView(R.id.img_avatar);
        imageManager.showCircleImage(item.getAnchorImg(), imgAvater);

        ImageView imge = helper.getView(R.id.img_cover);
        // Unlike the avatar, the cover goes through ShowImage without circular cropping.
        imageManager.ShowImage(item.getImage(), imge);
        helper.setText(R.id.tv_anthor_name, item.getAnchorName());
        helper.setText(R.id.tv_play_num, item.getViews());

    }
}
