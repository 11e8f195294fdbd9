/*
 * Lists vote options as rows showing each option's name and a radio icon that reflects whether it
 * is checked. Rows reuse a ViewHolder kept in the view's tag, and the holder's fields are filled
 * by ButterKnife from the row layout item_vote_select.
 */
package com.dravovel.xlyt.module.play.topic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.util.YAdapter;
import com.dravovel.xlyt.Api.topic.bean.OptionBean;
import com.dravovel.xlyt.R;

import java.util.List;

public class SelectAdapter extends YAdapter<OptionBean> {


    public SelectAdapter(Context context, List<OptionBean> dataList) {
        super(context, dataList, R.layout.item_vote_select, null);

        setBinder(new ViewBind() {
            @SuppressWarnings("unchecked")
            @Override
            public void bindData(int i, View view, ViewGroup viewGroup, boolean b) {

                ViewHolder holder = null;

                // When b is true a fresh holder is built and stored as the tag; otherwise the
                // holder from an earlier bind of this view is read back.
                if(b) {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }

                OptionBean optionBean = getList().get(i);
                holder.contentTxt.setText(optionBean.getName());

                // Only an isCheck of 1 shows the selected icon; both branches set the image, so a
                // reused row never keeps the previous option's icon.
                if(optionBean.getIsCheck() == 1) {
                    holder.voteImg.setImageResource(R.drawable.vote_radio_selected);
                } else {
                    holder.voteImg.setImageResource(R.drawable.vote_radio_normal);
                }

            }
        });
    }


    static class ViewHolder {
        @Bind(R.id.vote_img)
        ImageView voteImg;
        @Bind(R.id.content_txt)
        TextView contentTxt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
