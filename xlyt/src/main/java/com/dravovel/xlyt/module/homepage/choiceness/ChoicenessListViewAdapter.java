/*
 * Turns a list of recommendation entries into list rows, reusing recycled rows through a
 * ViewHolder kept in each row's tag. How a row looks depends on two codes: the entry's own type
 * and the adapter-wide mType given to the constructor. Later blocks in getView override earlier
 * ones; for example, mType "6", "12" and "4" each change the text, the visibility and the
 * headphones click listener that an item-type block set before them. Taps on the headphones icon
 * pass the entry and its position to the IFastPlay callback, and some mType values upload user
 * actions first. Because rows are recycled, a setting made for one position stays on the view
 * unless a later binding sets it again.
 */
package com.dravovel.xlyt.module.homepage.choiceness;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvitor.sdk.pic.YImageView;
import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.util.TimerUtils;
import com.dravovel.xlyt.util.Util;

import java.util.List;

public class ChoicenessListViewAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<RecommendBean.ConBean.DetailListBean> albumList;
    private Context con;
    private String mType;
    /**
     * The listeners in this adapter call it without a null check, so it must be set before any row
     * can be tapped.
     */
    private IFastPlay fastPlay;
    private String id;

    public IFastPlay getFastPlay() {
        return fastPlay;
    }

    public void setFastPlay(IFastPlay fastPlay) {
        this.fastPlay = fastPlay;
    }

    public ChoicenessListViewAdapter(Context con, List<RecommendBean.ConBean.DetailListBean> list, String type, String id) {
        layoutInflater = LayoutInflater.from(con);
        albumList = list;
        mType = type;
        this.con = con;
        this.id = id;
    }

    public void setList(List<RecommendBean.ConBean.DetailListBean> list) {
        albumList = list;
    }

    @Override
    public int getCount() {
        // The list must not be null here, because size() is called on it directly.
        return albumList.size();
    }

    @Override
    public Object getItem(int position) {
        return albumList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Views are inflated and looked up only for a new row; a recycled row brings its holder
        // back from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = layoutInflater.inflate(R.layout.choiceness_type_listview_item, null);
            viewHolder.choiceness_main = (LinearLayout) convertView.findViewById(R.id.choiceness_main);
            viewHolder.headphone = (YImageView) convertView.findViewById(R.id.headphone);
            viewHolder.headphones = (ImageView) convertView.findViewById(R.id.headphones);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.descriptions = (TextView) convertView.findViewById(R.id.descriptions);
            viewHolder.compere = (TextView) convertView.findViewById(R.id.compere);
            viewHolder.microphone = (ImageView) convertView.findViewById(R.id.microphone);
            viewHolder.ivDuration = (ImageView) convertView.findViewById(R.id.iv_duration);
            viewHolder.tvDuration = (TextView) convertView.findViewById(R.id.tv_duration);

            viewHolder.overlayImg = (ImageView) convertView.findViewById(R.id.overlay_img);
            viewHolder.countTxt = (TextView) convertView.findViewById(R.id.count_txt);
            viewHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
            viewHolder.topLine = convertView.findViewById(R.id.top_line);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.choiceness_main.setVisibility(View.VISIBLE);
        String type = albumList.get(position).getType();
        // The top divider starts hidden and is shown only on the first row of the square-logo
        // layout below.
        viewHolder.topLine.setVisibility(View.GONE);
        // Item types "3" and "-3", or adapter mType "6", resize the logo to list_rectangle_width
        // on both sides and show the bottom divider.
        if ("3".equals(type) || "-3".equals(type) || "6".equals(mType)) {
            viewHolder.headphone.getLayoutParams().width = (int) con.getResources().getDimension(R.dimen.list_rectangle_width);
            viewHolder.headphone.getLayoutParams().height = (int) con.getResources().getDimension(R.dimen.list_rectangle_width);
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
            if (position == 0) {
                viewHolder.topLine.setVisibility(View.VISIBLE);
            }
        }
        YPic.with(con).into(viewHolder.headphone).placeHolder(R.drawable.default_play).scaleType(YPic.Scale.CENTER_CROP).load(albumList.get(position).getLogo());
        // Tracks whether the headphones icon gets a play listener below. It becomes false for type
        // "-11" inside the album-like branch and for every type that is not album-like.
        boolean is_show = true;
        if ("12".equals(type) || Util.isAlbum(type)) {
            if ("-11".equals(type)) {
                viewHolder.microphone.setVisibility(View.GONE);
                viewHolder.headphones.setVisibility(View.GONE);
                viewHolder.overlayImg.setVisibility(View.GONE);
                viewHolder.compere.setVisibility(View.GONE);
                is_show = false;
            } else {
                viewHolder.headphones.setVisibility(View.VISIBLE);
                viewHolder.overlayImg.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.headphones.setVisibility(View.INVISIBLE);
            viewHolder.microphone.setVisibility(View.GONE);
            viewHolder.overlayImg.setVisibility(View.GONE);
            viewHolder.compere.setVisibility(View.GONE);
            is_show = false;
        }
        // Any entry that gets this listener also meets the next condition, so the next block
        // replaces it with an equivalent one.
        if ("4".equals(type) && is_show && !"5".equals(type)) {
            viewHolder.headphones.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fastPlay.play(albumList.get(position), position);
                }
            });
        }
        if (is_show && !"5".equals(type)) {
            viewHolder.headphones.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fastPlay.play(albumList.get(position), position);
                }
            });
        }
        // mType "6" replaces any earlier listener with one that uploads two actions when the album
        // id is non-empty, then plays. It also shows the click count and the compere.
        if ("6".equals(mType)) {
            viewHolder.headphones.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(albumList.get(position).getAlbumId())) {
                        UploadUserAction.UploadAction("0", albumList.get(position).getAlbumId(), albumList.get(position).getProviderCode(), "3", "ChoicenessListViewAdapter_1", "5");
                        UploadUserAction.UploadAction(id, albumList.get(position).getAlbumId(), albumList.get(position).getProviderCode(), "13", "ChoicenessListViewAdapter_2");
                    }
                    fastPlay.play(albumList.get(position), position);
                }
            });
            viewHolder.countTxt.setVisibility(View.VISIBLE);
            viewHolder.countTxt.setText(String.valueOf(albumList.get(position).getClickCount()));
            viewHolder.compere.setVisibility(View.VISIBLE);
            viewHolder.compere.setText(albumList.get(position).getUserNames());
        } else {
            viewHolder.countTxt.setVisibility(View.GONE);
        }
        viewHolder.name.setText(albumList.get(position).getName());
        viewHolder.descriptions.setText(albumList.get(position).getDescriptions());
        // Falls back to "暂无" when the entry has no user names. This value also overwrites the
        // compere text set in the mType "6" branch.
        String usernames = "暂无";
        if (!TextUtils.isEmpty(albumList.get(position).getUserNames())) {
            usernames = albumList.get(position).getUserNames();
        }
        viewHolder.compere.setText(usernames);
        // For mType "1", "2" and "6" the two texts swap: the title view shows the descriptions and
        // the description view shows the name.
        if ("2".equals(mType) || "1".equals(mType) || "6".equals(mType)) {
            viewHolder.descriptions.setText(albumList.get(position).getName());
            viewHolder.name.setText(albumList.get(position).getDescriptions());
            if ("6".equals(mType)) {
                viewHolder.compere.setVisibility(View.VISIBLE);
            }
        }
        // mType "12" restores the name as the title, hides the descriptions and uses a listener
        // that uploads one action without checking the album id before playing.
        if ("12".equals(mType)) {
            viewHolder.name.setText(albumList.get(position).getName());
            viewHolder.descriptions.setVisibility(View.GONE);
            viewHolder.tvDuration.setText(albumList.get(position).getStartTime());

            viewHolder.headphones.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UploadUserAction.UploadAction("0", albumList.get(position).getAlbumId(), albumList.get(position).getProviderCode(), "2", "ChoicenessListViewAdapter_1", "5");
                    fastPlay.play(albumList.get(position), position);
                }
            });

        }
        // Both duration views are hidden on every row; only the mType "4" block below shows
        // tvDuration again.
        viewHolder.ivDuration.setVisibility(View.GONE);
        viewHolder.tvDuration.setVisibility(View.GONE);

        // mType "4" shows the compere, hides the descriptions, lets the title wrap to two lines
        // and shows the creation time formatted by TimerUtils.
        if ("4".equals(mType)) {
            viewHolder.compere.setVisibility(View.VISIBLE);
            viewHolder.compere.setText(usernames);
            viewHolder.descriptions.setVisibility(View.GONE);
            viewHolder.name.setSingleLine(false);
            viewHolder.name.setMaxLines(2);
            viewHolder.tvDuration.setVisibility(View.VISIBLE);
            viewHolder.tvDuration.setText(TimerUtils.getFormatTime(albumList.get(position).getCreateTime()));
        }
        return convertView;
    }

    private class ViewHolder {
        private LinearLayout choiceness_main;
        private YImageView headphone;
        private ImageView headphones;
        private TextView name;
        private TextView descriptions;
        private TextView compere;
        private ImageView microphone;
        private ImageView ivDuration;
        private TextView tvDuration;
        private TextView countTxt;
        private ImageView overlayImg;
        private View bottomLine;
        private View topLine;
    }
}
