/*
 * Renders live-room chat rows in a ListView. getView inflates or reuses a row, and its
 * ViewHolder.bindData fills that row as a system notice, an image message, or a text message that
 * may embed a gift icon. Outside record mode, row 0 is drawn as the system notice and later rows
 * are colored from position - 1; in record mode every row is an ordinary message. Each ViewHolder
 * constructor writes the shared context and gson fields, which bindData and showBigImage later
 * read. Clicking an image opens it through showBigImage as a full-screen zoomable dialog.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.applog.tracker.Tracker;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.reward.Gift;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.ImgInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.im.TCChatEntity;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.SpUtilKt;
import com.calratra.radiopeanut.util.glide.DrawableTarget;
import com.calratra.radiopeanut.util.glide.drawable.ProxyDrawable;
import com.calratra.radiopeanut.widget.SpXTextView;

import java.io.IOException;
import java.util.List;

import me.jessyan.art.http.imageloader.glide.GlideArt;
import me.jessyan.art.utils.PixelUtil;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 消息列表适配器
 */
public class LiveMessageListAdapter extends BaseAdapter {

    public static String SYSTEM_MSG = "\u6b22\u8fce\u6765\u5230\u76f4\u64ad\u95f4\uff01\u82b1\u751fFM\u5021\u5bfc\u7eff\u8272\u5065\u5eb7\u76f4\u64ad\uff0c\u4e0d\u63d0\u5021\u672a\u6210\u5e74\u4eba\u8fdb\u884c\u5145\u503c\u3002\u76f4\u64ad\u5185\u5bb9\u548c\u8bc4\u8bba\u4e25\u7981\u5305\u542b\u653f\u6cbb\u3001\u4f4e\u4fd7\u8272\u60c5\u3001\u5438\u70df\u9157\u9152\u7b49\u5185\u5bb9\uff0c\u82e5\u6709\u8fdd\u53cd\uff0c\u5c06\u89c6\u60c5\u8282\u4e25\u91cd\u7a0b\u5ea6\u7ed9\u4e88\u7981\u64ad\u3001\u6c38\u4e45\u7981\u5c01\u6216\u505c\u5c01\u8d26\u6237\u3002";
    /**
     * Backing list, null until setList runs; getCount and getItem treat null as empty. setList
     * stores the caller's list itself rather than a copy, so addList appends into the caller's
     * list.
     */
    private List<TCChatEntity> mList;
    /**
     * When true, every row including position 0 is bound as an ordinary message and colored by its
     * own position.
     */
    private boolean isRecord;

    public void setIsRecord(boolean isRecord) {
        this.isRecord = isRecord;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position makes the ListView treat rows as non-selectable and
        // deliver no item clicks; the image view's own click listener still fires.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when the ListView offers no recycled view, and the holder travels
        // with the view through its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hdzb_message_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Live mode reserves position 0 for the system notice, and other rows pass position - 1 so
        // the color cycle starts at the first real message; position 5 gets colors[4 % 4] =
        // colors[0]. The -1 passed for row 0 is never used as an index, because the system branch
        // does not read colors.
        if (isRecord) {
            holder.bindData(mList.get(position), false, position);
        } else {
            holder.bindData(mList.get(position), position == 0, position - 1);
        }
        return convertView;
    }

    ImageManager imageManager;

    /**
     * Holds one row's views and binds a TCChatEntity into them, keeping the in-flight Glide bitmap
     * request so a recycled row can cancel it.
     */
    class ViewHolder {
        TextView mSenderName;
        SpXTextView spEdt;
        ImageView imageView;
        /**
         * Current bitmap request for this row, or null when the row shows no image; bindData
         * clears it at the start of every bind.
         */
        SimpleTarget<Bitmap> imageTarget;

        public ViewHolder(View view) {
            mSenderName = view.findViewById(R.id.message_sender_name);
            // Writes the adapter-wide context and gson fields, so every new holder overwrites them
            // with its own view's context and a fresh Gson.
            context = view.getContext();
            spEdt = view.findViewById(R.id.spEdt);
            imageView = view.findViewById(R.id.img_content);
            gson = new Gson();
        }

        /**
         * Options that load at original width and 20 dp height, with the default image shape as
         * placeholder and error drawable.
         */
        public RequestOptions requestOptions() {
            return new RequestOptions().dontAnimate()
                    .skipMemoryCache(false)
                    .fitCenter()
                    .override(Target.SIZE_ORIGINAL, PixelUtil.dp2px(20))
                    .placeholder(R.drawable.shape_default_image_bg)
                    .error(R.drawable.shape_default_image_bg);
        }

        /**
         * Options for chat images: fit within 100 x 150 dp, showing the default image shape for a
         * null URL, while loading and on error.
         */
        public RequestOptions requestOptions1() {
            return new RequestOptions().dontAnimate()
                    .skipMemoryCache(false)
                    .fitCenter()
                    .override(PixelUtil.dp2px(100), PixelUtil.dp2px(150))
                    .fallback(R.drawable.shape_default_image_bg)
                    .placeholder(R.drawable.shape_default_image_bg)
                    .error(R.drawable.shape_default_image_bg);
        }

        /**
         * Replaces the editable's current selection with spanText, or inserts at the caret when
         * start equals end. A backward selection has end before start, so the two are swapped
         * first, because Editable.replace expects start <= end.
         */
        private void insertSpannableString(Editable editable, SpannableString spanText) {
            int start = Selection.getSelectionStart(editable);
            int end = Selection.getSelectionEnd(editable);
            if (end < start) {
                int temp = end;
                end = start;
                start = temp;
            }

            editable.replace(start, end, spanText);
        }

        /**
         * isSystem selects the notice styling; position is the color-cycle index and is only read
         * for non-system rows.
         */
        public void bindData(final TCChatEntity chatEntity, boolean isSystem, int position) {
            // Cancels any request left from the entity this recycled row showed before, so a late
            // bitmap cannot land on the new item's image view.
            if (imageTarget != null) {
                Glide.with(context).clear(imageTarget);
                imageTarget = null;
            }
            if (isSystem) {
                imageView.setVisibility(View.GONE);
                spEdt.setText(chatEntity.getContent());
                spEdt.setTextColor(0xFF58E9FF);
            } else {
                // The default text is the sender name plus a separator in the row's cycle color.
                // Image messages keep this text; the text branch below replaces it with a spanned
                // string.
                spEdt.setTextColor(colors[position % 4]);
                spEdt.setText(chatEntity.getSenderName() + "\uff1a");
                // Type 1 carries the image URL directly in content.
                if (chatEntity.getType() == 1) {
                    imageView.setVisibility(View.VISIBLE);
                    // A custom target sets the bitmap by hand, and onLoadStarted blanks the view
                    // to transparent so the previous item's image is not visible while loading.
                    imageTarget = Glide.with(context).asBitmap()
                            .load(chatEntity.getContent())
                            .apply(requestOptions1())
                            .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, PixelUtil.dp2px(16)) {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    imageView.setImageBitmap(resource);
                                }

                                @Override
                                public void onLoadStarted(Drawable placeholder) {
                                    super.onLoadStarted(placeholder);
                                    imageView.setImageResource(R.color.transparent);
                                }
                            });
                    // The listener captures this entity, so it is set again on each bind to open
                    // the current item's image.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tracker.onClick(v);
                            showBigImage(chatEntity.getContent());
                        }
                    });

                } else if (chatEntity.getType() == 23 && !TextUtils.isEmpty(chatEntity.getContent())) {
                    String content = chatEntity.getContent().replaceAll("\\\\", "");
                    // When stripping leaves nothing, or the parsed object has no image, the image
                    // view is hidden and the row keeps only the sender text set above.
                    if (TextUtils.isEmpty(content)) {
                        imageView.setVisibility(View.GONE);
                        return;
                    }
                    final ImgInfo uploadResult = gson.fromJson(content, ImgInfo.class);
                    if (uploadResult == null || TextUtils.isEmpty(uploadResult.image)) {
                        imageView.setVisibility(View.GONE);
                        return;
                    }
                    imageView.setVisibility(View.VISIBLE);
                    imageTarget = Glide.with(context).asBitmap()
                            .load(uploadResult.image)
                            .apply(requestOptions1())
                            .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, PixelUtil.dp2px(16)) {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    imageView.setImageBitmap(resource);
                                }

                                @Override
                                public void onLoadStarted(Drawable placeholder) {
                                    super.onLoadStarted(placeholder);
                                    imageView.setImageResource(R.color.transparent);
                                }
                            });
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tracker.onClick(v);
                            showBigImage(uploadResult.image);
                        }
                    });
                } else {
                    // Any other type is treated as text. The image is hidden and the row is
                    // rebuilt as one string in which only the sender name and separator are
                    // colored.
                    imageView.setVisibility(View.GONE);
                    // The format is "text foshan=<id>" or "text foshan=<id>-<count>". For example,
                    // "hi foshan=12-3" shows "hi", the icon for gift 12, and "x3". A non-numeric
                    // or missing id or count shows only the text before the marker.
                    if (chatEntity.getContent().contains("foshan=")) {
                        // The -1 limit keeps trailing empty strings, so split[1] exists even when
                        // the content ends with the marker; it is then empty and fails parsing.
                        // Only split[0], the text before the first marker, is ever displayed.
                        String[] split = chatEntity.getContent().split("foshan=", -1);
                        // The gift catalog is a JSON array string read from shared preferences
                        // under foshan_local_gift; an empty value skips the lookup.
                        String anyByKey = SPUtils.getAnyByKey("foshan_local_gift", "");
                        int giftId = 0;
                        int giftNum = 1;
                        boolean parsed = true;
                        try {
                            // For "12-3-4", split1 is 12, 3 and 4, so giftId is 12 and giftNum is
                            // 3. "12-" leaves an empty count, which falls into the catch.
                            if (split[1].contains("-")) {
                                String[] split1 = split[1].split("-", -1);
                                giftId = Integer.valueOf(split1[0]);
                                giftNum = Integer.valueOf(split1[1]);
                            } else {
                                giftId = Integer.valueOf(split[1]);
                                giftNum = 1;
                            }
                        } catch (NumberFormatException e) {
                            parsed = false;
                        }
                        Gift gift = null;
                        if (parsed && !TextUtils.isEmpty(anyByKey)) {
                            List<Gift> gifts = JSON.parseArray(anyByKey, Gift.class);
                            // Linear search for the first non-null gift whose id matches; without
                            // a match, the row shows only the text.
                            for (Gift gift1 : gifts) {
                                if (gift1 != null && gift1.id == giftId) {
                                    gift = gift1;
                                    break;
                                }
                            }
                            if (gift != null) {
                                // A non-empty im URL is used in preference to gif.
                                String url = TextUtils.isEmpty(gift.im) ? gift.gif : gift.im;
                                spEdt.setVisibility(View.VISIBLE);
                                GifDrawable placeholder = null;
                                try {
                                    // Constructing the GifDrawable can throw IOException; if it
                                    // does, the row keeps the sender-name text set before this
                                    // branch.
                                    placeholder = new GifDrawable(context.getResources(), R.drawable.a);
                                    ProxyDrawable drawable = new ProxyDrawable();
                                    // The same ProxyDrawable instance goes to the Glide target and
                                    // into the span, so the span is built right away without
                                    // waiting for the load to finish.
                                    GlideArt.with(context).load(url).placeholder(placeholder).into(new DrawableTarget(drawable));
                                    Spannable span = SpUtilKt.createResizeGifDrawableSpan(drawable, "[c]");
                                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                                    SpannableString sss = new SpannableString(chatEntity.getSenderName() + "\uff1a" + split[0]);
                                    // The color span covers the sender name and the one-character
                                    // separator: for sender "Ann" it spans 0 to 4. The rest of the
                                    // text takes the white set below.
                                    sss.setSpan(new ForegroundColorSpan(colors[position % 4]), 0, chatEntity.getSenderName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    ssb.append(span);
                                    // The text, then the gift span, then the count suffix are laid
                                    // down in that order; a count of 1 shows no suffix.
                                    spEdt.setText(sss);
                                    spEdt.append(ssb);
                                    if (giftNum > 1) {
                                        spEdt.append("x" + giftNum);
                                    }
                                    spEdt.setTextColor(Color.WHITE);
                                } catch (IOException e) {
                                }
                            } else {
                                SpannableString sss = new SpannableString(chatEntity.getSenderName() + "\uff1a" + split[0]);
                                sss.setSpan(new ForegroundColorSpan(colors[position % 4]), 0, chatEntity.getSenderName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spEdt.setText(sss);
                                spEdt.setTextColor(Color.WHITE);
                            }
                        } else {
                            // Reached when the id or count failed to parse, or when no catalog is
                            // stored.
                            SpannableString sss = new SpannableString(chatEntity.getSenderName() + "\uff1a" + split[0]);
                            sss.setSpan(new ForegroundColorSpan(colors[position % 4]), 0, chatEntity.getSenderName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spEdt.setText(sss);
                            spEdt.setTextColor(Color.WHITE);
                        }
                    } else {
                        SpannableString sss = new SpannableString(chatEntity.getSenderName() + "\uff1a" + chatEntity.getContent());
                        sss.setSpan(new ForegroundColorSpan(colors[position % 4]), 0, chatEntity.getSenderName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spEdt.setText(sss);
                        spEdt.setTextColor(Color.WHITE);
                    }
                }
            }
        }
    }

    /**
     * Four row colors cycled by position % 4, used both for the plain sender text and for the name
     * span.
     */
    int[] colors = new int[]{0xFFF5A623, 0xFF24E2FF, 0xFFFF4C94, 0xFFC299FF};

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setList(List<TCChatEntity> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list given to setList, so setList must have run first.
     */
    public void addList(List<TCChatEntity> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Set by each ViewHolder constructor, not by the adapter; showBigImage uses whichever context
     * was stored last.
     */
    private Context context;
    private Gson gson;

    /**
     * 显示大图
     */
    private void showBigImage(String url) {
        // Builds a screen-sized dialog with a transparent background around a PhotoView; tapping
        // the photo dismisses it.
        final Dialog dialog = new Dialog(context, R.style.video_dialog);
        dialog.setContentView(R.layout.pager_item_image);
        // Width and height are written to the window's attributes object so that it matches the
        // screen size.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = PixelUtil.getScreenWidth(context);
        layoutParams.height = PixelUtil.getScreenHeight(context);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        final PhotoView photoView = dialog.findViewById(R.id.image_preview);
        final View progressView = dialog.findViewById(R.id.load_progress);
        photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                dialog.dismiss();
            }
        });
        // The full image bypasses the memory cache and is not transformed; black shows while it
        // loads.
        Glide.with(context).load(url)
                .apply(new RequestOptions().dontAnimate().skipMemoryCache(true)
                        .placeholder(R.color.black).dontTransform().error(R.drawable.shape_default_image_bg))

                .listener(new RequestListener<Drawable>() {
                    // Both callbacks hide the progress view. Returning false lets Glide still
                    // deliver to photoView, so on failure the error drawable is applied as well.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressView.setVisibility(View.GONE);
                        photoView.setImageResource(R.drawable.shape_default_image_bg);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressView.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(photoView);
        dialog.show();
    }
}
