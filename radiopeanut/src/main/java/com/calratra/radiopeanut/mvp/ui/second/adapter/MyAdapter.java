/*
 * A RecyclerView adapter for a looping strip of RadioInfo images. setList copies entries into the
 * adapter's own list. getItemCount reports 5000 while that list is non-empty, and each adapter
 * position wraps into the list by modulo. Each bound row gets equal side margins derived from the
 * screen width, its image through ImageManager, and a click handler that passes its item to the
 * listener.
 */
package com.calratra.radiopeanut.mvp.ui.second.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.PixelUtil;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
    private Context context;
    private List<RadioInfo> mData;
    private ImageManager imageManager;
    private int margin;


    /**
     * Clears and refills the adapter's own list, so later changes to the caller's list do not
     * reach the adapter until setList is called again.
     */
    public void setList(List<RadioInfo>list){
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }
     /**
      * Requires a non-empty list; for example, 4 items and position 9 give index 1.
      */
     protected int getVirtualPosition(int position) {
        return position % mData.size();
    }

    public MyAdapter(Context context ) {
        this.context = context;
        mData = new ArrayList<>();
        imageManager = new ImageManager(context);
        // Each side margin is a third of the screen width minus 16 dp in pixels, e.g. a 1080 px
        // screen gives 360 px minus that amount.
        margin = (int) (PixelUtil.getScreenWidth(context)*1f/3) -PixelUtil.dp2px(16);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.vp_item_radio, viewGroup, false);

        return new MyViewHolder(view);

    }


    public interface onItemClickListener{
        void onClick(RadioInfo radioInfo);
    }
    onItemClickListener listener;
    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int i) {
        // getItem wraps the index again, which leaves an index that is already in range unchanged.
        RadioInfo item = getItem(getVirtualPosition(i));
        // The cast holds only while R.id.rootView is the row's root view, because RecyclerView
        // sets those params. The margins are changed in place.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)  viewHolder.rootView.getLayoutParams();
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        imageManager.ShowImage(item.img,viewHolder.imgBanner);
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The listener is optional; with none set, a tap only reaches the tracker.
                if (listener!=null)listener.onClick(item);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count is fixed while the list has items, and zero when it is empty, so
        // getVirtualPosition never takes a modulo by zero.
        return mData.isEmpty() ? 0 : 5000;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView imgBanner;
        View rootView;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tipsTv);

            imgBanner = (ImageView) itemView.findViewById(R.id.showImg);
            rootView = itemView.findViewById(R.id.rootView);



        }
    }



    /**
     * Returns null for an empty list; otherwise any position wraps into the list.
     */
    public RadioInfo getItem(int position) {

        if (mData.size() <= 0) {
            return null;
        }
        return mData.get(getVirtualPosition(position));
    }
}
