/*
 * Turns recommended entries into rows of item_zhibo_home_new that show the entry's descriptions,
 * user names, formatted click count and logo image. The binder attached in the constructor reuses
 * a holder kept in the row's tag and reads the entry from getList() at each position. It sets no
 * click listener and keeps no timer, so rows change only when the list is redrawn.
 */
package com.dravovel.xlyt.module.homepage.choiceness;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YAdapter;
import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.util.ConvertUtils;

import java.util.List;

/**
 * 直播列表adapter
 */
public class ChoicenessZhiboAdapter extends YAdapter<RecommendBean.ConBean.DetailListBean> {
    /**
     * Keeps the four row views so a reused row skips the lookups; its fields are filled through
     * ButterKnife.bind by the matching ViewBinder.
     */
    static class ViewHolder {
        @Bind(R.id.zhibo_home_image)
        ImageView zhibo_home_image;
        @Bind(R.id.zhibo_home_columname)
        TextView zhibo_home_columname;
        @Bind(R.id.zhibo_home_anchor_name)
        TextView zhibo_home_anchor_name;
        @Bind(R.id.zhibo_home_count)
        TextView zhibo_home_count;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public ChoicenessZhiboAdapter(final Context context, List<RecommendBean.ConBean.DetailListBean> listData, final String layoutName) {
        // The binder is attached after super, because as an inner class calling getList() on this
        // adapter it cannot be created before super returns.
        super(context, listData, R.layout.item_zhibo_home_new, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View convertView, ViewGroup parent, boolean viewIsNull) {
                final ViewHolder vh;
                // A new row stores its holder as its tag, and a reused row reads that same holder
                // back.
                if (viewIsNull) {
                    vh = new ViewHolder(convertView);
                    convertView.setTag(vh);
                } else {
                    vh = (ViewHolder) convertView.getTag();
                }
                final RecommendBean.ConBean.DetailListBean bean = getList().get(position);
                // A null entry is skipped, so its row keeps the text and image of whatever entry
                // it showed before.
                if (null != bean) {
                    vh.zhibo_home_columname.setText(bean.getDescriptions());
                    vh.zhibo_home_anchor_name.setText(bean.getUserNames());
                    vh.zhibo_home_count.setText(ConvertUtils.getFormatNumString(String.valueOf(bean.getClickCount())));
                    // The logo is center-cropped with icon_radio_24_live_bg as placeholder, and
                    // unlike the video rows no fixed size is requested.
                    YPic.with(context)
                            .into(vh.zhibo_home_image)
                            .scaleType(YPic.Scale.CENTER_CROP)
                            .placeHolder(R.drawable.icon_radio_24_live_bg)
                            .load(bean.getLogo());

                }
            }
        });
    }
}
