/*
 * Binds favorite songs to rows, one FavoriteMainActivity.SongItem per row, showing logo, song name
 * and album name. The constructor keeps the caller's list itself, so the host and adapter share
 * it: reordering through update, toggling bChecked from a row's select icon and the host's own
 * edits all act on the same objects. The static FavoriteMainActivity.bEditing flag decides whether
 * select icons show, and each toggle calls back through IItemClick.
 */
package com.dravovel.xlyt.module.mine.favorite;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.util.Util;

import java.util.List;

public class FavoriteAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Shared with the caller, not copied; getFavorite returns this same list.
     */
    private List<FavoriteMainActivity.SongItem> favoritelist;
    private Context context;

    public FavoriteAdapter(Context context, List<FavoriteMainActivity.SongItem> lists) {
        this.inflater = LayoutInflater.from(context);
        this.favoritelist = lists;
        this.context = context;
    }

    public List<FavoriteMainActivity.SongItem> getFavorite() {
        return favoritelist;
    }

    @Override
    public int getCount() {
        return favoritelist.size();
    }

    @Override
    public Object getItem(int position) {
        return favoritelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so it changes when update moves an item.
        return position;
    }

    /**
     * Removes the item at index up, then inserts it at index down in the shortened list. With [A,
     * B, C], update(0, 2) gives [B, C] and then [B, C, A]; update(2, 0) gives [C, A, B]. down may
     * be at most size - 1, or List throws IndexOutOfBoundsException.
     */
    public void update(int up, int down) {
        FavoriteMainActivity.SongItem item_upState = favoritelist.get(up);
        favoritelist.remove(up);
        favoritelist.add(down, item_upState);
        notifyDataSetChanged();
    }

    private IItemClick itemClick;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so the tag set below
        // is not read anywhere in this class.
        ViewHolder holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.favorite_album_item, null);
        holder.selectImg = (ImageView) convertView.findViewById(R.id.favorite_select_img);
        holder.albumIcon = (ImageView) convertView.findViewById(R.id.favorite_album_img);
        holder.albumNameTxt = (TextView) convertView.findViewById(R.id.favorite_item_album_name_txt);
        holder.favorite_item_album_anchor = (TextView) convertView.findViewById(R.id.favorite_item_album_anchor);
        convertView.setTag(holder);
        // The default image is set first so the row shows it until YPic loads the logo.
        holder.albumIcon.setImageResource(R.drawable.default_play);
        YPic.with(context).into(holder.albumIcon).placeHolder(R.drawable.default_play)
                .load(favoritelist.get(position).songBean.getLogo());
        holder.albumNameTxt.setText(favoritelist.get(position).songBean.getSongName());
        // A null or empty album name shows the "暂无" text after the same prefix instead.
        if (!TextUtils.isEmpty(favoritelist.get(position).songBean.getAlbumName())) {
            holder.favorite_item_album_anchor.setText("所属专辑: "+favoritelist.get(position).songBean.getAlbumName());
        } else {
            holder.favorite_item_album_anchor.setText("所属专辑: 暂无");
        }
        // Pins the album label to the bottom of its parent with RelativeLayout rules and a 10 dp
        // bottom margin, converted to pixels by Util.dip2px.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.setMargins(0, 0, 0, Util.dip2px(context, 10));
        holder.favorite_item_album_anchor.setGravity(Gravity.BOTTOM);
        holder.favorite_item_album_anchor.setLayoutParams(lp);
        // bEditing is static, so one value applies to every row; visible rows only follow a change
        // once the list is redrawn.
        if (FavoriteMainActivity.bEditing) {
            holder.selectImg.setVisibility(View.VISIBLE);
        } else {
            holder.selectImg.setVisibility(View.GONE);
        }
        if (favoritelist.get(position).bChecked) {
            holder.selectImg.setImageResource(R.drawable.pd_select);
        } else {
            holder.selectImg.setImageResource(R.drawable.pd_not_select);
        }
        holder.selectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the row index captured when the row was built. The toggle flips that
                // item's bChecked, redraws all rows so the icon updates, then calls the listener,
                // which must have been set with setItemClick before any tap.
                boolean isSelect = favoritelist.get(position).bChecked;
                favoritelist.get(position).bChecked = !isSelect;
                notifyDataSetChanged();
                itemClick.click();
            }
        });
        return convertView;
    }

    public IItemClick getItemClick() {
        return itemClick;
    }

    public void setItemClick(IItemClick itemClick) {
        this.itemClick = itemClick;
    }

    private final class ViewHolder {
        public ImageView albumIcon;
        public ImageView selectImg;
        public TextView albumNameTxt, favorite_item_album_anchor;
    }

    /**
     * Callback fired after each select-icon toggle; it carries no position or state.
     */
    public interface IItemClick {
        void click();
    }
}
