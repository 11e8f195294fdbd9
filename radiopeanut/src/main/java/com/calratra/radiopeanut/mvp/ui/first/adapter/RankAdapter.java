/*
 * Binds RankItem entries to fixed-size rank tiles showing the user's avatar, a bold nickname, the
 * follows text and the rank. The tile size is computed once in the constructor from the screen
 * width, with three tiles sharing the width. The first three positions show medal images; later
 * positions show a 1-based number.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.RankItem;
import com.calratra.radiopeanut.util.FakeBoldSpan;
import com.calratra.radiopeanut.util.Spanny;

import me.jessyan.art.utils.PixelUtil;

/**
 * 排行适配器
 */

public class RankAdapter extends BaseQuickAdapter<RankItem, BaseViewHolder> {

    ImageManager imageManager;
    private int width;
    private int height;

    public RankAdapter(Context context) {
        super(R.layout.recycle_item_rank);
        this.imageManager = new ImageManager(context);
        // Width is a third of the screen less 48dp, and height keeps a 109:142 ratio. For example,
        // 1080px at density 3 gives (1080 - 144) / 3 = 312px wide and 312 * 142 / 109 = 406px
        // high.
        int width1 = (int) ((PixelUtil.getScreenWidth(context) - PixelUtil.dp2px(48)) * 1.0f / 3);
        width = width1;
        int height1 = (int) (width1 * 142.0f/109);
        height = height1;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankItem item) {
        ImageView headImg = helper.getView(R.id.headImg);
        View rootView = helper.getView(R.id.rootView);
        // Writes the size straight into the existing layout params of each bound tile, before the
        // row is laid out.
        rootView.getLayoutParams().width = width;
        rootView.getLayoutParams().height = height;
        // When media_user is null, the avatar and name are left unchanged.
        if (item.media_user != null) {
            imageManager.showCircleImage(item.media_user.photo, headImg);
            helper.setText(R.id.nameTv, new Spanny().
                    append(item.media_user.nickname, new FakeBoldSpan()));
        }
        helper.setText(R.id.tv_fans, item.follows);
        ImageView imageView=helper.getView(R.id.rankImg);
        // Positions 0 to 2 hide the number and show the matching medal; every other position hides
        // the image and shows the number.
        if(helper.getLayoutPosition()==0){
            helper.setVisible(R.id.rankTv,false);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.icon_subrank_one);
        }else if(helper.getLayoutPosition()==1){
            helper.setVisible(R.id.rankTv,false);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.icon_subrank_two);
        }else if(helper.getLayoutPosition()==2){
            helper.setVisible(R.id.rankTv,false);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.icon_subrank_three);
        }else{
            helper.setVisible(R.id.rankTv,true);
            imageView.setVisibility(View.GONE);
        }
        // The number is always set, even when hidden. For example, position 4 displays 5.
        helper.setText(R.id.rankTv, (helper.getLayoutPosition() + 1) + "");
    }
}
