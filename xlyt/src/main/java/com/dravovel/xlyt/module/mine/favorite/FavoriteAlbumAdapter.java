/*
 * Binds favorite albums to rows, one FavoriteMainActivity.AlbumItem per row, showing cover, column
 * name, anchor name, a trimmed update time and a new-songs badge. Like FavoriteAdapter, it shares
 * the caller's list, reads the static bEditing flag, toggles bChecked and reports through
 * IItemClick. It inflates the same favorite_album_item layout but also fills the time and badge
 * views. update reorders the shared list in place, and setUpdateSongNum turns the song count into
 * one of three badge states.
 */
package com.dravovel.xlyt.module.mine.favorite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.StringUtils;
import com.dravovel.xlyt.R;

import java.util.List;

public class FavoriteAlbumAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Kept by reference; getFavorite hands back this same object, so the host's removals show
     * after notifyDataSetChanged.
     */
    private List<FavoriteMainActivity.AlbumItem> albumList;
    private Context mContext;

    public FavoriteAlbumAdapter(Context context, List<FavoriteMainActivity.AlbumItem> lists) {
        this.inflater = LayoutInflater.from(context);
        mContext = context;
        this.albumList = lists;
    }

    public List<FavoriteMainActivity.AlbumItem> getFavorite() {
        return albumList;
    }

    @Override
    public int getCount() {
        return albumList.size();
    }

    @Override
    public Object getItem(int position) {
        return albumList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift after update.
        return position;
    }

    /**
     * Removes the item at up, then inserts it at down in the list that is now one shorter. For
     * example, [A, B, C, D] with update(1, 3) becomes [A, C, D] and then [A, C, D, B]; down may be
     * at most size - 1.
     */
    public void update(int up, int down) {
        FavoriteMainActivity.AlbumItem item_upState = albumList.get(up);
        albumList.remove(up);
        albumList.add(down, item_upState);
        notifyDataSetChanged();
    }

    private IItemClick itemClick;

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        // Every call inflates a fresh row and replaces convertView, so the holder is rebuilt each
        // time.
        ViewHolder holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.favorite_album_item, null);
        holder.selectImg = (ImageView) convertView.findViewById(R.id.favorite_select_img);
        holder.albumIcon = (ImageView) convertView.findViewById(R.id.favorite_album_img);
        holder.albumNameTxt = (TextView) convertView.findViewById(R.id.favorite_item_album_name_txt);
        holder.favorite_item_album_anchor = (TextView) convertView.findViewById(R.id.favorite_item_album_anchor);
        holder.favorite_item_album_time = (TextView) convertView.findViewById(R.id.favorite_item_album_time);
        holder.tv_favor_num = (TextView) convertView.findViewById(R.id.tv_favor_num);
        convertView.setTag(holder);
        YPic.with(mContext).into(holder.albumIcon).placeHolder(R.drawable.default_play)
                .load(albumList.get(pos).albumBean.getPic());
        holder.albumNameTxt.setText(albumList.get(pos).albumBean.getColumnName());
        // The count is an int, so the badge state depends only on its value; see setUpdateSongNum.
        setUpdateSongNum(holder.tv_favor_num, albumList.get(pos).albumBean.getSongNum());
        // An empty anchor name falls back to the "暂无" text after the same "主播:" prefix.
        if (StringUtils.isNotEmpty(albumList.get(pos).albumBean.getAnchorpersonName())) {
            holder.favorite_item_album_anchor.setText("主播:" + albumList.get(pos).albumBean.getAnchorpersonName());
        } else {
            holder.favorite_item_album_anchor.setText("主播:" + "暂无");
        }
        // Always shown in this adapter; only its text varies.
        holder.favorite_item_album_time.setVisibility(View.VISIBLE);
        if (StringUtils.isNotEmpty(albumList.get(pos).albumBean.getUpdateTime())) {
            // Keeps only the first 10 characters, so a 19-character string shows just its leading
            // 10; a string of 10 characters or fewer is shown whole.
            if (albumList.get(pos).albumBean.getUpdateTime().length() > 10)
                holder.favorite_item_album_time.setText("更新 " + albumList.get(pos).albumBean.getUpdateTime().substring(0, 10));
            else
                holder.favorite_item_album_time.setText("更新 " + albumList.get(pos).albumBean.getUpdateTime());
        } else {
            holder.favorite_item_album_time.setText("更新 " + "暂无");
        }
        // The same static edit flag as the song rows; a hidden icon still keeps its item's
        // bChecked state.
        if (FavoriteMainActivity.bEditing) {
            holder.selectImg.setVisibility(View.VISIBLE);
        } else {
            holder.selectImg.setVisibility(View.GONE);
        }
        if (albumList.get(pos).bChecked) {
            holder.selectImg.setImageResource(R.drawable.pd_select);
        } else {
            holder.selectImg.setImageResource(R.drawable.pd_not_select);
        }
        holder.selectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the item captured when the row was built, redraws, then calls itemClick,
                // which must have been set through setItemClick before any tap.
                boolean isSelect = albumList.get(pos).bChecked;
                albumList.get(pos).bChecked = !isSelect;
                notifyDataSetChanged();
                itemClick.click();
            }
        });
        return convertView;
    }

    private final class ViewHolder {
        private ImageView albumIcon;
        private ImageView selectImg;
        private TextView albumNameTxt, favorite_item_album_anchor, favorite_item_album_time, tv_favor_num;
    }

    public IItemClick getItemClick() {
        return itemClick;
    }

    public void setItemClick(IItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * Fired after every select-icon toggle, with no arguments.
     */
    public interface IItemClick {
        void click();
    }

    /**
     * Picks one of three states. From 1 to 99 the number shows on new_text_bg, so 42 shows "42".
     * Above 99, for example 150, no text shows on the new_text_bgs background. At 0 or below the
     * badge is hidden.
     */
    private void setUpdateSongNum(TextView tvNum, int num) {
        if (num > 0 && num <= 99) {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText(num + "");
            tvNum.setBackgroundResource(R.drawable.new_text_bg);
        } else if (num > 99) {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText("");
            tvNum.setBackgroundResource(R.drawable.new_text_bgs);
        } else {
            tvNum.setVisibility(View.GONE);
        }
    }
}
