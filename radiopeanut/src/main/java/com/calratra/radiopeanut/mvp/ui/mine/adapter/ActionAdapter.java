/*
 * Binds ActionItem entries into recycle_item_action cards. Each card's image view gets one shared
 * layout that fills the width and has a height derived from the screen width. The image loads
 * through ImageManager, and the tag shows only when it is non-empty. The title's matches of the
 * keyword passed to setKeyWord are coloured red. The keyword is read on every bind, so it takes
 * effect only for rows bound after it is set.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.mine.ActionItem;
import com.calratra.radiopeanut.util.SpannableUtil;
import com.calratra.radiopeanut.widget.RoundedImageView;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.utils.PixelUtil;

public class ActionAdapter extends BaseQuickAdapter<ActionItem, BaseViewHolder> {


    /**
     * Search keyword used for title highlighting; null or empty turns highlighting off.
     */
    private String key;
    /**
     * Built once in the constructor and shared by every card's image view, so all images have the
     * same height.
     */
    private final RelativeLayout.LayoutParams layoutParams;

    public ActionAdapter() {
        super(R.layout.recycle_item_action);
        // Height is 56% of the screen width minus 40dp, rounded up. For example, a 1080px screen
        // at density 3 gives ceil(0.56 × (1080 − 120)) = ceil(537.6) = 538px.
        int height = (int) Math.ceil(0.56f * (PixelUtil.getScreenWidth(BaseApplication.getInstance()) - PixelUtil.dp2px(40)));
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
    }
    private ImageManager imageManager=new ImageManager();
    @Override
    protected void convert(BaseViewHolder helper, ActionItem item) {
      RoundedImageView img=helper.getView(R.id.showImg);
        img.setLayoutParams(layoutParams);

        imageManager.ShowImage(item.img,img);

        // Both branches set visibility because holders are recycled; without the hide branch, a
        // previous item's tag would stay on screen.
        if (TextUtils.isEmpty(item.tag)){
            helper.setVisible(R.id.tagTv,false);
        }else {
            helper.setText(R.id.tagTv,item.tag);
            helper.setVisible(R.id.tagTv,true);
        }
        if (!TextUtils.isEmpty(key)) {
            helper.setText(R.id.titleTv, SpannableUtil.getForegroundColorSpan1(item.title, key, "#ff4f53"));
        } else {
            helper.setText(R.id.titleTv, item.title);
        }
        helper.setText(R.id.timeTv,item.time);


    }

    public void setKeyWord(String key) {
        this.key = key;
    }
    /**
     * Prefixes three spaces so the first character can be covered by the drawable's ImageSpan,
     * which leaves a gap of two spaces before the text.
     */
    private void setTextStyle(String str,Drawable drawable,TextView textView) {
        SpannableString spannableString = new SpannableString("   "+str);
        if (drawable != null) {
            spannableString.setSpan(new ImageSpan(drawable), 0, 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan("", 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }

    /**
     * Four leading spaces: the first character is covered by drawable and the third by like. One
     * space then separates the two icons and one comes before the text.
     */
    private void setTextStyle(String str,Drawable drawable,Drawable like,TextView textView) {
        SpannableString spannableString = new SpannableString("    "+str);
        if (drawable != null) {
            spannableString.setSpan(new ImageSpan(drawable), 0, 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan("", 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (like != null) {
            spannableString.setSpan(new ImageSpan(like), 2, 3,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan("", 2, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }


        textView.setText(spannableString);
    }
}
