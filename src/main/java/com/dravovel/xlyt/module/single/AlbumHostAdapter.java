package com.dravovel.xlyt.module.single;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.radio.AnchorpersonListEntity;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.module.anchor.info.AnchorInfoDetailActivity;

import java.util.List;

/**
 * The album's hosts in a horizontal row: avatar and name; a tap opens the host's page.
 */
public class AlbumHostAdapter extends RecyclerView.Adapter<AlbumHostAdapter.HostHolder> {
    private Context context;
    private List<AnchorpersonListEntity> hostList;

    public AlbumHostAdapter(Context context, List<AnchorpersonListEntity> hostList) {
        this.context = context;
        this.hostList = hostList;
    }

    @Override
    public HostHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HostHolder(LayoutInflater.from(context).inflate(R.layout.item_album_host, parent, false));
    }

    @Override
    public void onBindViewHolder(HostHolder holder, int position) {
        final AnchorpersonListEntity host = hostList.get(position);
        holder.nameTxt.setText(host.getAnchorpersonName());
        YPic.with(context).into(holder.headImg).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable.default_no).load(host.getAnchorpersonPic());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnchorInfoDetailActivity.class);
                intent.putExtra("anchorId", host.getAnchorpersonId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return hostList.size();
    }

    static class HostHolder extends RecyclerView.ViewHolder {
        ImageView headImg;
        TextView nameTxt;

        HostHolder(View itemView) {
            super(itemView);
            headImg = (ImageView) itemView.findViewById(R.id.host_head_img);
            nameTxt = (TextView) itemView.findViewById(R.id.host_name_txt);
        }
    }
}
