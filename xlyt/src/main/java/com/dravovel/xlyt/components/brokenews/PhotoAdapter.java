/*
 * Grid adapter for the picture picker, backed by the list it is given, with one cell per picture
 * plus a trailing add cell. Each picture cell shows a bitmap compressed from the file path and a
 * delete icon. The delete icon removes that picture from the shared list and refreshes the grid.
 */
package com.dravovel.xlyt.components.brokenews;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.util.BitmapUtil;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {
    private List<AlbumFile> imageList = new ArrayList<>();
    private Context context;
    private int maxNum;

    public PhotoAdapter(Context context, List<AlbumFile> imgList,int maxNum) {
        this.context = context;
        this.imageList = imgList;
        this.maxNum = maxNum;
    }

    //多出的一项是添加图片按钮
    @Override
    public int getCount() {
        // For example, 3 pictures give 4 cells, with the add cell at index 3.
        return imageList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View view = View.inflate(context, R.layout.item_photo_gridview, null);
        holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
        holder.ivDelete = (ImageView) view.findViewById(R.id.iv_delete);

        view.setTag(holder);
        if (position == imageList.size()) {
            holder.image.setImageResource(R.drawable.new_topic_add_image);
            holder.ivDelete.setVisibility(View.GONE);
            // When the list already holds maxNum pictures, the add cell's image is hidden, e.g.
            // with 9 of 9 pictures the cell at index 9 shows nothing.
            if  (position == maxNum) {
                holder.image.setVisibility(View.GONE);
            }
        } else {
            Bitmap newBitmap = BitmapUtil.compressBitmap(imageList.get(position).getPath());
            holder.image.setImageBitmap(newBitmap);
            holder.ivDelete.setVisibility(View.VISIBLE);
        }

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add cell gets this listener too, but its position equals the list size, so
                // this guard makes its click do nothing.
                if (position < imageList.size()) {
                    imageList.remove(position);
                    notifyDataSetChanged();
                }
            }
        });

        return view;
    }

    private class ViewHolder {
        private ImageView image;
        private ImageView ivDelete;
    }
}
