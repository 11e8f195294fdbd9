/*
 * Builds the two footer views shown under the live list: a grid of featured broadcast channels and
 * a three-slot ranking card. The grid's column count and its BroadcastGridAdapter both depend on
 * the same layout value, so the tile sizes line up with the columns. The ranking card takes its
 * slots from either the anchor list or the column list, chosen by the bean's switch value. The
 * same switch decides which ranking type a tap opens. Both views start activities from the stored
 * context and cast it to Activity for tracking.
 */
package com.dravovel.xlyt.module.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.live.mode.LiveInteractiveBean;
import com.dravovel.xlyt.Api.rank.AnchorRankBean;
import com.dravovel.xlyt.Api.rank.ColumnRankBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.module.listen.RadioListActivity;
import com.dravovel.xlyt.module.live.rank.RankingActivity;
import com.dravovel.xlyt.view.AtMostGridView;

import java.util.List;

public class LiveFooterViewManager {

    /**
     * Used to inflate footers, load images and start activities; it must be an Activity because
     * tap tracking casts it.
     */
    private Context context;

    public LiveFooterViewManager(Context context){
        this.context=context;
    }

    /**
     * Returns a freshly inflated footer on each call; the header title is the same fixed text on
     * every call.
     */
    public View getBroadcastView(int layout, String sectionName, final List<LiveInteractiveBean.BroadcastSectionBean
            .BroadcastDetailsBean> broadcastList){
        View view = View.inflate(context,R.layout.live_interactive_broadcast_footer,null);

        AtMostGridView gridView = (AtMostGridView) view.findViewById(R.id.grid_view);

        TextView tvTitle = (TextView) view.findViewById(R.id.choice_title_txt);
        View layoutMore = view.findViewById(R.id.choice_more);

        tvTitle.setText("精选频道");

        /**
         * 更多
         */
        layoutMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more link opens the full channel list with listenRadioMore set to false and
                // the same fixed title, then records the tap.
                Intent intent = new Intent(context,RadioListActivity.class);
                intent.putExtra("listenRadioMore",false);
                intent.putExtra("title","精选频道");
                context.startActivity(intent);
                UploadUserAction.appTracker((Activity) context, "精选频道", TrackerPath.PAGE_NAME, "-",
                        "-", "精选频道_更多", "点击");
            }
        });

        // Layout 1 gives four columns and any other value three, matching the tile width formula
        // in BroadcastGridAdapter.
        if(layout==1)
            gridView.setNumColumns(4);
        else
            gridView.setNumColumns(3);
        gridView.setAdapter(new BroadcastGridAdapter(context, broadcastList, layout));
        return view;
    }

    /**
     * Fills up to three name and icon slots from the bean. A null bean yields a card with no
     * title, no names and no click handling.
     */
    public View getAnchorRankView(final LiveInteractiveBean.RankBean bean){
        View view = View.inflate(context,R.layout.live_interactive_anchor_rank_footer,null);
        // INVISIBLE rather than GONE, so the hidden more link still keeps its space in the header.
        view.findViewById(R.id.choice_con_more).setVisibility(View.INVISIBLE);
        TextView tvTitle = (TextView) view.findViewById(R.id.choice_title_txt);
        TextView tvName1 = (TextView) view.findViewById(R.id.tv_name1);
        TextView tvName2 = (TextView) view.findViewById(R.id.tv_name2);
        TextView tvName3 = (TextView) view.findViewById(R.id.tv_name3);

        ImageView imgIcon1 = (ImageView) view.findViewById(R.id.img_icon1);
        ImageView imgIcon2 = (ImageView) view.findViewById(R.id.img_icon2);
        ImageView imgIcon3 = (ImageView) view.findViewById(R.id.img_icon3);

        if (bean!=null){

            tvTitle.setText(bean.getRankName());

            // Switch values 11 and 12 fill the slots from anchors and 13 fills them from columns.
            // Any other value leaves the slots as inflated, though the title and the click handler
            // still apply.
            if(bean.getAnchorpersonSwitch()==11||bean.getAnchorpersonSwitch()==12) {
                // Each slot is filled only if the list is long enough and its entry is non-null,
                // so a list of two leaves the third slot untouched. Icons are cropped to circles
                // with a default placeholder.
                if (bean.getAnchorpersonList() != null && bean.getAnchorpersonList().size() > 0) {
                    if (bean.getAnchorpersonList().get(0) != null) {
                        tvName1.setText(bean.getAnchorpersonList().get(0).getNickName());
                        YPic.with(context).into(imgIcon1).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable
                                .default_no).load(bean.getAnchorpersonList().get(0).getIcon());
                    }

                    if (bean.getAnchorpersonList().size() > 1 && bean.getAnchorpersonList().get(1) != null) {
                        tvName2.setText(bean.getAnchorpersonList().get(1).getNickName());

                        YPic.with(context).into(imgIcon2).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable
                                .default_no).load(bean.getAnchorpersonList().get(1).getIcon());
                    }

                    if (bean.getAnchorpersonList().size() > 2 && bean.getAnchorpersonList().get(2) != null) {
                        tvName3.setText(bean.getAnchorpersonList().get(2).getNickName());

                        YPic.with(context).into(imgIcon3).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable
                                .default_no).load(bean.getAnchorpersonList().get(2).getIcon());
                    }
                }
            }else if(bean.getAnchorpersonSwitch()==13){
                if (bean.getColumnList() != null && bean.getColumnList().size() > 0) {
                    if (bean.getColumnList().get(0) != null) {
                        tvName1.setText(bean.getColumnList().get(0).getColumnName());
                        YPic.with(context).into(imgIcon1).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable
                                .default_no).load(bean.getColumnList().get(0).getColumnIcon());
                    }

                    if (bean.getColumnList().size() > 1 && bean.getColumnList().get(1) != null) {
                        tvName2.setText(bean.getColumnList().get(1).getColumnName());
                        YPic.with(context).into(imgIcon2).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable
                                .default_no).load(bean.getColumnList().get(1).getColumnIcon());
                    }

                    if (bean.getColumnList().size() > 2 && bean.getColumnList().get(2) != null) {
                        tvName3.setText(bean.getColumnList().get(2).getColumnName());
                        YPic.with(context).into(imgIcon3).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable
                                .default_no).load(bean.getColumnList().get(2).getColumnIcon());
                    }
                }
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,RankingActivity.class);
                    // Maps the switch to the ranking screen's type: 11 becomes "RMB", 13 becomes
                    // "3", and 12 or any unknown value becomes "JF".
                    switch (bean.getAnchorpersonSwitch()){
                        case 11:
                            intent.putExtra("rankingType","RMB");
                            break;
                        case 12:
                            intent.putExtra("rankingType","JF");
                            break;
                        case 13:
                            intent.putExtra("rankingType","3");
                            break;
                        default:
                            intent.putExtra("rankingType","JF");
                            break;
                    }
                    context.startActivity(intent);
                    // The tap is tracked under one fixed label whatever the switch value.
                    UploadUserAction.appTracker((Activity) context, "最强主播榜", TrackerPath
                            .PAGE_NAME, "-", "-", "-", "点击");
                }
            });
        }
        return view;
    }
}
