package com.calratra.radiopeanut.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.web.HttpClient;

import java.util.ArrayList;

public class UpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The view type for position 0; every other position gets type 1.
     */
    private final int TYPE_HEADER = 0;
    /**
     * Holds the header marker (a resource id as a string) at index 0, then the image paths, so
     * each list index equals the adapter position.
     */
    private ArrayList<String> list;
    private Context context;
    private final AppCompatActivity activity;
    private Inc inc;

    public UpAdapter(AppCompatActivity activity) {
        this.activity = activity;
        context = activity;
        list = new ArrayList<String>();
        initView();
    }
    public void setInc(Inc i){
        inc = i;
    }
    private void initView() {
        // first entry is the header slot for taking a photo
        list.add(String.valueOf(R.mipmap.pickphoto));
        // Selects only the DATA column (the file path) for rows whose MIME type is image/jpeg.
        // Rows are sorted by date added, descending; the Audio constant names the same shared
        // date_added column.
        Cursor mCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new
                String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg"}, MediaStore.Audio.Media.DATE_ADDED + " DESC");
        // moveToFirst is false when no image matches, so only the header entry remains and
        // getItemCount returns 1.
        if (mCursor.moveToFirst()) {
            String image_path;
            // The column index is looked up once, outside the loop.
            int image_path_column = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);
            do {
                image_path = mCursor.getString(image_path_column);
                list.add(image_path);
            } while (mCursor.moveToNext());
        }
        mCursor.close();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; only the holder class differs, and with it the
        // tap behaviour.
        if (viewType == TYPE_HEADER) {
            return new HeadHolder(LayoutInflater.from(context).inflate(R.layout.usetpicitem, parent, false));
        } else {
            return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.usetpicitem, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because HeadHolder and ItemHolder both extend ItemViewHolder.
        ItemViewHolder vh = (ItemViewHolder) holder;
        // Stored on the holder so ItemHolder's listener uses the path of whichever row it was last
        // bound to.
        vh.path = list.get(position);
        if (getItemViewType(position) == TYPE_HEADER) vh.pic.setImageResource(R.mipmap.pickphoto);
        else
            HttpClient.getInstance().GetPic(activity, "file://" + vh.path, vh.pic, R.mipmap.icon2, R.mipmap.launcher2, R.mipmap.icon2);
    }

    @Override
    public int getItemViewType(int position) {
        // Compares the position with TYPE_HEADER (0), so only the first position is the header.
        if (position == TYPE_HEADER) {
            return TYPE_HEADER;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        protected String path;
        protected ImageView pic;

        public ItemViewHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.pic);
        }
    }

    public class HeadHolder extends ItemViewHolder {
        /**
         * Built once per holder and attached in the constructor, so recycling a holder keeps its
         * listener.
         */
        private View.OnClickListener ocl = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inc.getPho();
            }
        };

        public HeadHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(ocl);
        }
    }

    public class ItemHolder extends ItemViewHolder {
        private View.OnClickListener ocl = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inc.getPic(path);
            }
        };

        public ItemHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(ocl);
        }
    }

    public interface Inc {
        void getPic(String path);

        void getPho();
    }
}
