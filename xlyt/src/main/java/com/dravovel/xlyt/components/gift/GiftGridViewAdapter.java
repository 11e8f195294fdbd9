/*
 * Shows one page of gifts in a grid cell layout: icon, name and a price line whose format depends
 * on the gift's type. It outlines the cell whose page and position match GiftConstant.point.
 * GiftPagerAdapter builds one instance per page and passes the page number as index.
 */
package com.dravovel.xlyt.components.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YAdapter;
import com.dravovel.xlyt.Api.gift.GiftBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.util.FormatUtil;

import java.util.List;

public class GiftGridViewAdapter extends YAdapter<GiftBean> {
    /**
     * list holds only this page's gifts, so pos is a position within the page. index is the page
     * number and is compared with point.x.
     */
    public GiftGridViewAdapter(Context context, List<GiftBean> list, final int index) {
        super(context, list, R.layout.item_gift_grid, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(int pos, View view, ViewGroup parent, boolean binder) {
                ViewHolder holder;
                // When binder is true a new holder is created and stored as the view's tag;
                // otherwise the holder stored earlier on that view is reused.
                if (binder) {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                GiftBean bean = getList().get(pos);

                // highlight the gift selected on this page
                if (GiftConstant.point.x == index && GiftConstant.point.y == pos) {
                    holder.itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_square_yellow_empty));
                }
                // The JF layout is always shown and the money layout always hidden; moneyTxt is
                // never filled here.
                holder.JFLayout.setVisibility(View.VISIBLE);
                holder.moneyLayout.setVisibility(View.GONE);
                holder.nameTxt.setText(bean.getPresentName());
                YPic.with(context).into(holder.img).shape(YPic.Shape.SQUARE).load(bean.getPresentIcon());

                // RMB costs are parsed as a double, so a non-numeric cost throws
                // NumberFormatException. For example, "12.5" becomes "¥ " plus FormatUtil's
                // formatting of 12.5. A gift of any other type leaves text as it was.
                if ("RMB".equals(bean.getPresentType())) {

                    holder.text.setText("¥ " + FormatUtil.getFormatMoney(Double.parseDouble(bean.getPresentCost())));
                } else if ("JF".equals(bean.getPresentType())) {
                    // The cost and the currency name are joined with no space, so "100" with name
                    // N shows "100N".
                    holder.text.setText(bean.getPresentCost() + bean.getMoneyName());

                }

            }
        });

    }


    static class ViewHolder {
        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.name_txt)
        TextView nameTxt;
        @Bind(R.id.text)
        TextView text;
        @Bind(R.id.JF_layout)
        RelativeLayout JFLayout;
        @Bind(R.id.money_txt)
        TextView moneyTxt;
        @Bind(R.id.money_layout)
        LinearLayout moneyLayout;
        @Bind(R.id.item_layout)
        LinearLayout itemLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
