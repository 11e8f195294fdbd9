/*
 * Shows the picked album images as 200x200 thumbnails, each with a delete icon. The adapter keeps
 * the caller's list, not a copy, so a delete tap changes the list the caller holds. After that it
 * rebinds all rows and tells the IdeleteImage callback.
 */
package com.dravovel.xlyt.module.play.reply;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.R;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder >  {
    private Context context;
    private List<AlbumFile> curImages;

    public RecyclerViewAdapter(Context context, List<AlbumFile> curImages) {
        this.context = context;
        this.curImages = curImages;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.imageview_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // YPic loads the file at the image's path into the thumbnail view, resized to 200x200.
        YPic.with(context)
                .into(holder.cur_image)
                .resize(200, 200)
                .loadFile(new File(curImages.get(position).getPath()));
        holder.image_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured at bind time. notifyDataSetChanged rebinds every
                // row, so each delete listener is rebuilt with its new index after a removal.
                curImages.remove(position);
                notifyDataSetChanged();
                // setIdeleteImage must be called before any delete tap, because the callback is
                // invoked without a null check.
                ideleteImage.deleteImage();

            }
        });
    }

    @Override
    public int getItemCount() {
        return curImages.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView cur_image,image_delete;
        public MyViewHolder(View view) {
            super(view);
            cur_image = (ImageView)view.findViewById(R.id.cur_image);
            image_delete = (ImageView)view.findViewById(R.id.image_delete);
        }
    }


    public interface IdeleteImage{
        void deleteImage();
     }

    /**
     * Callback run after an image has been removed and the list refreshed.
     */
    private IdeleteImage ideleteImage;

    public IdeleteImage getIdeleteImage() {
        return ideleteImage;
    }

    public void setIdeleteImage(IdeleteImage ideleteImage) {
        this.ideleteImage = ideleteImage;
    }
}
