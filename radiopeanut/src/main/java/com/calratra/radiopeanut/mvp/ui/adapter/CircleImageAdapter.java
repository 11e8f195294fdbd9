/*
 * Grid adapter that shows up to nine CircleImageEntity images with no header or footer rows, laid
 * out three per row judging by the position modulo three. Each bind picks, by position and list
 * size, between loading a static bitmap, a plain Glide load or a blank transparent cell.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.adapter.BaseAdapterWithHF;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleImageEntity;

public class CircleImageAdapter extends BaseAdapterWithHF<CircleImageEntity> {

    protected int maxSize = 9;

    public CircleImageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Caps the shown items at maxSize: with 12 entities only 9 cells appear, and header and
        // footer counts add zero here.
        return Math.min(datas.size(), maxSize) + getHeaderCount() + getFooterCount();
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getFooterCount() {
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_circle_imgs, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseAdapterWithHF.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        // Six items with an empty third image: the last column of each row stays blank
        if (datas.size() == 6 && TextUtils.isEmpty(datas.get(2).getImage())) {
            // In this layout positions 2 and 5 are cleared to transparent rather than left showing
            // a recycled image.
            if (position % 3 == 0 || position % 3 == 1) {
                Glide.with(context).asBitmap().load(getItemData(position).getImage()).into(viewHolder.imgCover);
            } else {
                viewHolder.imgCover.setImageResource(R.color.transparent);
            }
            return;
        }
        // Example with 5 entities: 5 % 3 == 2, so positions 3 and 4 take the bitmap path, as do 0
        // and 2. Position 1 falls to the plain load.
        if (position % 3 == 0 || position % 3 == 2 || (datas.size() % 3 == 2 && (position == datas.size() - 1 || position == datas.size() - 2))) {
            Glide.with(context).asBitmap().load(getItemData(position).getImage()).into(viewHolder.imgCover);
        } else {

            // Without asBitmap, Glide may decode an animated drawable such as a GIF instead of a
            // still frame.
            Glide.with(context).load(getItemData(position).getImage()).into(viewHolder.imgCover);
        }

    }

    public class ViewHolder extends BaseAdapterWithHF.ViewHolder {

        @BindView(R.id.img_cover1)
        ImageView imgCover;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The base holder serves as the click listener, so taps on the image reach its
            // handler.
            imgCover.setOnClickListener(this);
        }
    }
}
