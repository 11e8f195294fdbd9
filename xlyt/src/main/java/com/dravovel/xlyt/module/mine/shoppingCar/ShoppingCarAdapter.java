/*
 * Fills each row of the shopping cart list from a purchased-album bean: name, play count with
 * anchor names, price, cover image and validity text. A row whose status is not 1 is shown as
 * expired and gets a visible button; otherwise the button is hidden and the expiry date is shown.
 * Both the button and the whole row open the album screen, with the button also asking it to show
 * the buy option. Deleted albums (deleteStatus 1) only show a toast instead.
 */
package com.dravovel.xlyt.module.mine.shoppingCar;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YAdapter;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.album.AlbumPayedListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.util.FormatUtil;
import com.dravovel.xlyt.util.Util;

import java.util.List;

public class ShoppingCarAdapter extends YAdapter<AlbumPayedListBean.ConBean> {

    /**
     * The layout passed to the superclass is inflated for each row, and the ViewBind callback
     * fills it; isFirst tells the callback whether convertView was newly inflated.
     */
    public ShoppingCarAdapter(final Context context, List<AlbumPayedListBean.ConBean> list) {
        super(context, list, R.layout.shoppingcar_item, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View convertView, ViewGroup parent, boolean isFirst) {
                ViewHolder holder;
                // A new row gets its holder built once and stored as the view tag; a reused row
                // reads that holder back, so views are only looked up once per row view.
                if (isFirst) {
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // The bean is captured as final so both click listeners act on the item bound at
                // this position, even after the row view is reused for another item.
                final AlbumPayedListBean.ConBean bean = getList().get(position);
                holder.nameTxt.setText(bean.getColumnName());
                // The play count is formatted by FormatUtil before "次播放" is added, then a
                // separator and the anchor names taken from the bean's anchor list.
                holder.hostTxt.setText(FormatUtil.getTenThousandNum(bean.getListenNum()) + "次播放"+
                        " | " + UserInfo.getAnchorpersonName(bean.getAnchorpersonList()));
                holder.moneyTxt.setText(String.valueOf(bean.getAmount()));
                YPic.with(context).into(holder.img).placeHolder(R.drawable.default_play).load(bean.getLogoUrl());
                // A listener is set on each bind, replacing the one from the row's previous item,
                // so a reused button never opens the old album.
                holder.btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.getDeleteStatus()== 1) {
                            YToast.shortToast(context, "专辑已被删除");
                        } else {
                            Intent intent = Util.getAlbumIntent(context);
                            // Same extras as the row click below, plus showBuy set to true; that
                            // flag is the only difference between the two click paths.
                            intent.putExtra("zjId", bean.getColumnId());
                            intent.putExtra("providerCode", "13010");
                            intent.putExtra("showBuy", true);
                            context.startActivity(intent);
                        }
                    }
                });
                // Any status other than 1 counts as expired, so the renew button is shown; a value
                // of 1 hides it and shows the expiry date in brackets.
                if (bean.getStatus() != 1) {//已失效
                    holder.btn.setVisibility(View.VISIBLE);
                    holder.dateTxt.setText("已过期");
                } else {//未失效
                    holder.btn.setVisibility(View.GONE);
                    holder.dateTxt.setText("(有效期至" + bean.getExpireDate() + ")");
                }
                // Set on every bind for the same reason as the button listener, so the row always
                // opens the album it currently shows.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.getDeleteStatus()== 1) {
                            YToast.shortToast(context, "专辑已被删除");
                        } else {
                            Intent intent = Util.getAlbumIntent(context);
                            intent.putExtra("zjId", bean.getColumnId());
                            intent.putExtra("providerCode", "13010");
                            context.startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    static class ViewHolder {
        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.name_txt)
        TextView nameTxt;
        @Bind(R.id.host_txt)
        TextView hostTxt;
        @Bind(R.id.date_txt)
        TextView dateTxt;
        @Bind(R.id.btn)
        Button btn;
        @Bind(R.id.money_txt)
        TextView moneyTxt;
        LinearLayout layout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
