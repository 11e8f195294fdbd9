/*
 * Turns stored listening records into list rows: the constructor fixes the row layout and installs
 * a binder that the YAdapter base calls for each position. The binder creates or reuses a
 * ViewHolder kept in the row's tag, fills name, description and date from the record, derives a
 * played percentage from a progress string stored in SPUtils under the record id, and loads the
 * cover image with a placeholder.
 */
package com.dravovel.xlyt.module.mine.record;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.SPUtils;
import com.solvitor.sdk.util.YAdapter;
import com.dravovel.xlyt.Api.record.RecordBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.util.FormatUtil;
import com.dravovel.xlyt.util.TimerUtils;

import java.util.List;

public class RecordAdapter extends YAdapter<RecordBean> {


    public RecordAdapter(Context context, List<RecordBean> dataList) {
        super(context, dataList, R.layout.item_record_local, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View convertView, ViewGroup parent, boolean itemIsNull) {

                ViewHolder holder = null;

                // A new row gets a holder bound by ButterKnife and stored as its tag; a recycled
                // row reuses that tag, so both branches must stay paired.
                if (itemIsNull) {
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                RecordBean bean = getList().get(position);
                holder.nameTxt.setText(bean.getName());
                holder.contentTxt.setText(bean.getDescribe());
                holder.dateTxt.setText(TimerUtils.ms2Time(bean.getDate()));

                try {
                    // stored progress has the form "played/total"
                    String progress = SPUtils.getInstance(context).getString(bean.getRecordId());
                    if (TextUtils.isEmpty(progress)) {
                        holder.progressTxt.setText("");
                    }
                    String[] progressStrs = progress.split("/");
                    // Example: stored "30/120" gives 30/120*100 = 25, and ceil keeps 25; "1/300"
                    // gives 0.33, rounded up to 1, so any started record shows at least 1.
                    double percent = Math.ceil(Double.parseDouble(progressStrs[0]) / Double.parseDouble(progressStrs[1]) * 100);
                    holder.progressTxt.setText("已播"
                            + FormatUtil.getFormatMoneyWithNoZero(percent) + "%");
                } catch (Exception e) {
                    // Any parse or index failure is only logged, leaving whatever progress text
                    // the row already showed.
                    e.printStackTrace();
                }

                String picUrl = bean.getPicUrl();
                YPic.with(context).into(holder.logoImg).placeHolder(R.drawable.default_play).load(picUrl);

            }
        });
    }

    static class ViewHolder {
        @Bind(R.id.logo_img)
        ImageView logoImg;
        @Bind(R.id.name_txt)
        TextView nameTxt;
        @Bind(R.id.content_txt)
        TextView contentTxt;
        @Bind(R.id.date_txt)
        TextView dateTxt;
        @Bind(R.id.progress_txt)
        TextView progressTxt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
