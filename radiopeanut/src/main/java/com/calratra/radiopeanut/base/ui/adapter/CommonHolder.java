/*
 * Wraps one inflated row for MultiItemTypeAdapter and offers chained setters that fill child views
 * by id. Every setter goes through getView, which caches lookups so a reused row isn't searched
 * again on each bind. The image setters start Glide loads tied to the holder's context, with a
 * placeholder until the picture arrives. The rounded, plain and circle forms differ only in the
 * transform they apply.
 */
package com.calratra.radiopeanut.base.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.calratra.radiopeanut.R;

/** Row holder of {@link MultiItemTypeAdapter}: finds the row's views by id and fills them. */
public class CommonHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;

    public CommonHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /** Sets the text, hiding the view when the text is empty. */
    public CommonHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        // TextUtils.isEmpty counts both null and zero length as empty, so a reused row whose item
        // has no text is hidden instead of showing stale text.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    /** Sets the text and leaves the view shown even when the text is empty. */
    public CommonHolder setTextNotHide(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public CommonHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonHolder setSelected(int viewId, boolean selected) {
        getView(viewId).setSelected(selected);
        return this;
    }

    public CommonHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public CommonHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /** Loads url into the image view, cropped to fill it with corners of radiusPx. */
    public CommonHolder setImage(int viewId, int radiusPx, String url) {
        ImageView view = getView(viewId);
        // CenterCrop runs before RoundedCorners so the corners are cut on the cropped frame; a
        // radius of 0 or less gives a plain crop.
        RequestOptions options = radiusPx > 0
                ? new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radiusPx))
                : new RequestOptions().centerCrop();
        Glide.with(context).load(url).apply(options.placeholder(R.drawable.widget_image_placeholder)).into(view);
        return this;
    }

    /** Loads url into the image view, cropped to fill it. */
    public CommonHolder setImage(int viewId, String url) {
        // Same as the rounded form with radius 0.
        return setImage(viewId, 0, url);
    }

    public CommonHolder setRoundImage(int viewId, String url, int radiusPx) {
        // Forwards with the arguments reordered into setImage's order.
        return setImage(viewId, radiusPx, url);
    }

    public CommonHolder setCircleImage(int viewId, String url) {
        ImageView view = getView(viewId);
        // circleCrop crops to a circle, so no corner radius is needed, and the avatar placeholder
        // is used instead of the image one.
        Glide.with(context).load(url).apply(new RequestOptions().circleCrop()
                .placeholder(R.drawable.widget_avatar_placeholder)).into(view);
        return this;
    }

    /** A user's round head picture, with the default head while it loads or when there is none. */
    public CommonHolder setAvatar(int viewId, String url) {
        return setCircleImage(viewId, url);
    }
}
