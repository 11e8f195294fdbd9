/*
 * Binds each AnchorpersonListEntity to one row item, showing the host's name and a circular avatar
 * loaded through YPic. The adapter keeps the caller's list as given, so the caller must call a
 * notify method after changing it for the row to redraw. ViewHolder looks up the two views once
 * per inflated item, so rebinding on scroll does no view search.
 */
package com.dravovel.xlyt.module.single;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.radio.AnchorpersonListEntity;
import com.dravovel.xlyt.R;
import com.solvitor.sdk.pic.YPic;

import java.util.List;

/**
 * The album's hosts in a horizontal row: avatar and name.
 */
public class AlbumMoreAdapter extends RecyclerView.Adapter<AlbumMoreAdapter.ViewHolder> {

    private final Context context;
    /**
     * Not copied, and must not be null, since getItemCount reads its size.
     */
    private final List<AnchorpersonListEntity> list;

    public AlbumMoreAdapter(Context context, List<AnchorpersonListEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, so the RecyclerView adds the item itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.album_host_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AnchorpersonListEntity anchor = list.get(position);
        holder.name.setText(anchor.getAnchorpersonName());
        // CIRCLE crops the avatar round; default_play shows while the picture loads or when it is
        // missing.
        YPic.with(context).into(holder.head).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable.default_play).load(anchor.getAnchorpersonPic());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            head = (ImageView) itemView.findViewById(R.id.album_host_head);
            name = (TextView) itemView.findViewById(R.id.album_host_name);
        }
    }
}
