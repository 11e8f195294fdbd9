/*
 * Turns album items into grid cells, showing the logo (with a placeholder), the album name and a
 * play icon. It keeps the list it is given rather than copying it, so the activity's changes
 * appear after notifyDataSetChanged. Taps on the play icon pass the cell's position to the
 * IZhuanJiPaly set through setZjPlay.
 */
package com.dravovel.xlyt.module.single;

import android.content.Context;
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

public class ZhuanJiAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<ZhuanjiBean.ZhuanjiItem> tabs;
    /**
     * Stays null until setZjPlay is called; until then, play taps do nothing.
     */
    private IZhuanJiPaly zjPlay;

    public ZhuanJiAdapter(Context context, List<ZhuanjiBean.ZhuanjiItem> tabs) {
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
        // Ids are positions, so they change whenever the list is cleared or reordered.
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
        // A new cell is inflated only when there is none to recycle; the ViewHolder stored in its
        // tag avoids repeating the lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(
                    R.layout.zhuanji_gridview_item1, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.zhuanji_img1);
            viewHolder.name = (TextView) convertView.findViewById(R.id.zhuanji_leibie1);
            viewHolder.count = (TextView) convertView.findViewById(R.id.zhuanji_count1);
            viewHolder.zhuanji_play = (ImageView) convertView.findViewById(R.id.zhuanji_play);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        YPic.with(context).into(viewHolder.image).placeHolder(R.drawable.default_play)
                .load(tabs.get(position).getLogo());
        viewHolder.name.setText(tabs.get(position).getAlbumName());
        final int pos = position;
        // A new listener is attached on every bind, so a recycled cell plays its current position
        // rather than the one it was first built for.
        viewHolder.zhuanji_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (zjPlay != null) {
                    zjPlay.play(pos);
                }
            }
        });

        // The count text is cleared on every bind, so a recycled cell never shows stale text
        // there.
        viewHolder.count.setText("");
        return convertView;
    }

    private final class ViewHolder {
        public ImageView image;
        public TextView name;
        public ImageView zhuanji_play;
        public TextView count;
    }

}
