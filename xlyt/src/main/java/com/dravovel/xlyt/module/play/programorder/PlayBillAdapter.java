/*
 * Binds one day's program entries into rows, showing the time range, name, hosts, a state icon
 * chosen by the type code, and an animated marker on the entry now playing. The entry list is kept
 * as the reference passed to the constructor. Each bind reads XlPlayerService.instance to decide
 * the highlight, so a row reflects the player's state only when it is redrawn.
 */
package com.dravovel.xlyt.module.play.programorder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvitor.sdk.util.StringUtils;
import com.dravovel.xlyt.Api.radio.AnchorpersonListEntity;
import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.service.XlPlayerService;

import java.util.List;

public class PlayBillAdapter extends BaseAdapter {
    private LayoutInflater inflater;// 视图容器
    private Context context;
    /**
     * May be null, in which case getCount reports zero rows.
     */
    private List<ProgramListModel.ProgramItem.ProgamlistEntity> playbill;
    /**
     * Marker animation of the most recently bound highlighted row; each such bind overwrites it.
     */
    private AnimationDrawable animationDrawable1;

    public PlayBillAdapter(Context context, List<ProgramListModel.ProgramItem.ProgamlistEntity> pbList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.playbill = pbList;
    }

    @Override
    public int getCount() {
        return playbill != null ? playbill.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return playbill.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(final int pos, View v, ViewGroup parent) {
        ViewHolder vh;
        if (v == null) {
            vh = new ViewHolder();
            v = inflater.inflate(R.layout.playbill_item1, null);
            vh.playbillLly = (RelativeLayout) v.findViewById(R.id.playbill_bg);
            vh.selectDotImg = (ImageView) v.findViewById(R.id.cur_play_dot);//当前播放动画
            vh.time = (TextView) v.findViewById(R.id.play_time_txt);
            vh.name = (TextView) v.findViewById(R.id.play_zhibo_name);
            vh.play_name = (TextView) v.findViewById(R.id.play_name);
            vh.play_state = (ImageView) v.findViewById(R.id.play_state);
            // The holder goes in the tag so a recycled row skips the child lookups.
            v.setTag(vh);
        } else {
            vh = (ViewHolder) v.getTag();
        }
        vh.time.setText(getTimeStr(playbill.get(pos).getStartTime(), playbill.get(pos).getEndTime()));
        vh.name.setText(playbill.get(pos).getName());
        // Host names are joined with commas and the trailing comma is cut, e.g. hosts A and B
        // build "A,B," and show "A,B"; with no hosts a fixed placeholder is shown.
        if (playbill.get(pos).getAnchorpersonList() != null && playbill.get(pos).getAnchorpersonList().size() > 0) {
            String hosts = "";
            for (int i = 0; i < playbill.get(pos).getAnchorpersonList().size(); i++) {
                hosts += playbill.get(pos).getAnchorpersonList().get(i).getAnchorpersonName() + ",";
            }
            if (hosts.endsWith(",")) {
                hosts = hosts.substring(0, hosts.length() - 1);
            }
            vh.play_name.setText("主持人：" + hosts);
        } else {
            vh.play_name.setText("主持人：暂无");
        }
        // Type "1" always shows its icon; type "2" shows its icon only when the entry has a play
        // URL; types "3" and "4" set an icon but keep it hidden; any other type hides it.
        if (playbill.get(pos).getType().equals("1")) {
            vh.play_state.setImageResource(R.drawable.zhibo_yes);
            vh.play_state.setVisibility(View.VISIBLE);
        } else if (playbill.get(pos).getType().equals("2")) {
            vh.play_state.setImageResource(R.drawable.listen_back_yes);
            if (StringUtils.isNotEmpty(playbill.get(pos).getPlayUrl())) {
                vh.play_state.setVisibility(View.VISIBLE);
            } else {
                vh.play_state.setVisibility(View.GONE);
            }
        } else if (playbill.get(pos).getType().equals("3")) {
            vh.play_state.setImageResource(R.drawable.order_no);
            vh.play_state.setVisibility(View.GONE);
        } else if (playbill.get(pos).getType().equals("4")) {
            vh.play_state.setImageResource(R.drawable.order_yes);
            vh.play_state.setVisibility(View.GONE);
        } else {
            vh.play_state.setVisibility(View.GONE);
        }
        // A row counts as playing only when it has a non-empty URL equal to the player's current
        // URL and its type is "1" or "2".
        if (StringUtils.isNotEmpty(playbill.get(pos).getPlayUrl()) && XlPlayerService.instance != null
                && XlPlayerService.instance.getCurPlayUrl().equals(playbill.get(pos).getPlayUrl())
                && (playbill.get(pos).getType().equals("1") || playbill.get(pos).getType().equals("2"))) {
            vh.selectDotImg.setVisibility(View.VISIBLE);
            vh.playbillLly.setBackgroundResource(R.color.c_eee); //当前播放项背景颜色
            animationDrawable1 = (AnimationDrawable) vh.selectDotImg
                    .getBackground();
            //判断当前播放状态并更新动画状态
            if (XlPlayerService.instance != null
                    && XlPlayerService.instance.getState() == 1 && animationDrawable1 != null) {
                animationDrawable1.start();
            } else if (animationDrawable1 != null) {
                animationDrawable1.stop();
            }
        } else {
            // Non-playing rows are reset to the hidden marker and default background, since a
            // recycled view may still carry a highlight.
            vh.selectDotImg.setVisibility(View.GONE);
            vh.playbillLly.setBackgroundResource(R.drawable.play_list_item_style_bg);
        }
        return v;
    }

    /**
     * Joins start and end with "--", e.g. "08:00" and "09:00" become "08:00--09:00"; null values
     * appear as the text "null".
     */
    private String getTimeStr(String start, String end) {
        String str;
        str = start + "--" + end;
        return str;
    }

    private final class ViewHolder {
        public RelativeLayout playbillLly;
        public TextView time;
        public TextView name;
        public TextView play_name;
        public ImageView play_state;
        public ImageView selectDotImg;
    }
}
