/*
 * Fills each thumbnail from a BaseContent: one ImageManager made with the adapter loads the
 * picture, the title goes into titleTv, and the entry's isSelected flag drives both the row's
 * selected state and the tick view.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.adapter.BaseItemAdapter;
import com.calratra.radiopeanut.base.ui.adapter.CommonHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;

import java.util.List;

/**
 * The thumbnails under a recommend card's cover picture (MutilContentAdapter types 22 and 24): each
 * shows its picture and title, and the entry marked isSelected is drawn as chosen.
 */
public class BackRecommedAdapter extends BaseItemAdapter<BaseContent> {
    private final ImageManager imageManager;

    public BackRecommedAdapter(Context context, List<BaseContent> datas) {
        super(context, R.layout.item_back_recommed, datas);
        imageManager = new ImageManager(context);
    }

    @Override
    protected void convert(CommonHolder holder, BaseContent content, int position) {
        ImageView showImg = holder.getView(R.id.showImg);
        imageManager.ShowImage(content.image, showImg);
        holder.setText(R.id.titleTv, content.title);
        // Set on every bind, so a recycled row drops an old selection; state-list drawables in the
        // layout can react to it.
        holder.itemView.setSelected(content.isSelected);
        // INVISIBLE rather than GONE keeps the tick's space, so selecting an entry does not shift
        // the row's layout.
        holder.getView(R.id.iv_select).setVisibility(content.isSelected ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
    }
}
