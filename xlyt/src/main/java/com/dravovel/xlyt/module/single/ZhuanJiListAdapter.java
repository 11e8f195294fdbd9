/*
 * Turns album items into list rows with the logo, album name, song name and anchor, plus a
 * quick-play icon. It holds the activity's list by reference, so appended or cleared pages appear
 * after notifyDataSetChanged. Play taps are passed on by position to the IZhuanJiPaly set through
 * setZjPlay, which the activity links to its playback. Rows are recycled through a ViewHolder kept
 * in the view tag.
 */
package com.dravovel.xlyt.module.single;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.recommend.ZhuanjiBean;
import com.dravovel.xlyt.R;

import java.util.List;

public class ZhuanJiListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<ZhuanjiBean.ZhuanjiItem> tabs;
    /**
     * Null until setZjPlay; while null, taps on the quick-play icon are ignored.
     */
    private IZhuanJiPaly zjPlay;

    public ZhuanJiListAdapter(Context context, List<ZhuanjiBean.ZhuanjiItem> tabs) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Object getItem(int i) {
        return tabs.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across refreshes.
        return i;
    }

    public IZhuanJiPaly getZjPlay() {
        return zjPlay;
    }

    public void setZjPlay(IZhuanJiPaly zjPlay) {
        this.zjPlay = zjPlay;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Lookups happen only for a newly inflated row; a recycled row gets its holder back from
        // the tag set here.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(
                    R.layout.zhuanji_listview_item, null);
            viewHolder.ivAlbumLogo = (ImageView) convertView.findViewById(R.id.iv_album_logo);
            viewHolder.ivFastPlay = (ImageView) convertView.findViewById(R.id.iv_fast_play);
            viewHolder.tvAlbumName = (TextView) convertView.findViewById(R.id.tv_album_name);
            viewHolder.tvSongName = (TextView) convertView.findViewById(R.id.tv_song_name);
            viewHolder.tvAnchor = (TextView) convertView.findViewById(R.id.tv_anchor);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // No placeholder is set here, unlike the grid cells, so a recycled row keeps its previous
        // image until the new logo loads.
        YPic.with(context).into(viewHolder.ivAlbumLogo)
                .load(tabs.get(position).getLogo());
        viewHolder.tvAlbumName.setText(tabs.get(position).getAlbumName());
        viewHolder.tvSongName.setText(tabs.get(position).getSongName());
        // An empty or null anchor name falls back to the fixed text, so a recycled row never keeps
        // a previous item's anchor.
        if (!TextUtils.isEmpty(tabs.get(position).getAnchorpersonName())) {
            viewHolder.tvAnchor.setText(tabs.get(position).getAnchorpersonName());
        } else {
            viewHolder.tvAnchor.setText("暂无主播");
        }
        // The microphone icon is set on every bind, placed at the start of the anchor text with
        // its intrinsic size.
        viewHolder.tvAnchor.setCompoundDrawablesWithIntrinsicBounds(R.drawable.microphone, 0, 0, 0);
        // Rebinding the listener each time ties the icon to this call's position, which matters
        // once a row is recycled for another item.
        viewHolder.ivFastPlay.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View view) {
                                                         if (zjPlay != null) {
                                                             zjPlay.play(position);
                                                         }
                                                     }
                                                 }
        );
        return convertView;
    }

    private final class ViewHolder {
        private ImageView ivAlbumLogo;
        private ImageView ivFastPlay;
        private TextView tvAlbumName;
        private TextView tvSongName;
        private TextView tvAnchor;
    }


}
