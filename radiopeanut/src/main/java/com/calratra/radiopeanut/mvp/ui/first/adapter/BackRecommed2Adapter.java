/*
 * Binds one entry of a horizontal picture row: the picture goes through an ImageManager made once
 * per adapter, the title into titleTv, and the subtitle view's visibility comes only from the flag
 * given at construction, never from the entry itself.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.adapter.BaseItemAdapter;
import com.calratra.radiopeanut.base.ui.adapter.CommonHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;

import java.util.List;

/**
 * The horizontal row over a cover picture (MutilContentAdapter type 23): picture and title of each
 * entry, and a subtitle line on every entry when any entry of the card has one, so all rows keep
 * the same height.
 */
public class BackRecommed2Adapter extends BaseItemAdapter<BaseContent> {
    private final ImageManager imageManager;
    /**
     * Decided once by the caller for the whole list; when true, entries without a subtitle still
     * keep a visible, empty subtitle line.
     */
    private final boolean hasSubTitle;

    public BackRecommed2Adapter(Context context, List<BaseContent> datas, boolean hasSubTitle) {
        super(context, R.layout.item_back_recommed2, datas);
        this.hasSubTitle = hasSubTitle;
        imageManager = new ImageManager(context);
    }

    @Override
    protected void convert(CommonHolder holder, BaseContent content, int position) {
        ImageView showImg = holder.getView(R.id.showImg);
        imageManager.ShowImage(content.image, showImg);
        holder.setText(R.id.titleTv, content.title);
        View subTitle = holder.getView(R.id.subTv);
        subTitle.setVisibility(hasSubTitle ? View.VISIBLE : View.GONE);
        // A null subtitle becomes an empty string, so a recycled holder never keeps the text of
        // the entry it showed before.
        holder.setText(R.id.subTv, content.subtitle == null ? "" : content.subtitle);
    }
}
