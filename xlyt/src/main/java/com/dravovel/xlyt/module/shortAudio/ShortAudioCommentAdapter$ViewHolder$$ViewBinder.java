/*
 * Copies each widget of one comment row into the matching ViewHolder field, and later clears those
 * fields, so the adapter's holder gets its views through ButterKnife.bind instead of repeated
 * lookups. bind must run before any holder field is read, and unbind sets every field back to
 * null.
 */
package com.dravovel.xlyt.module.shortAudio;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.view.AtMostGridView;
import com.dravovel.xlyt.view.RichText;

/**
 * The type parameter lets this binder fill the holder or any subclass of it; ButterKnife finds it
 * by the holder's class name plus the $$ViewBinder suffix.
 */
public class ShortAudioCommentAdapter$ViewHolder$$ViewBinder<T extends ShortAudioCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each id is looked up with findRequiredView, which throws if the row layout lacks that
        // id, with a message naming the field. castView then converts the View to the field's
        // declared type, so a widget of the wrong class in the layout also fails here.
        View view;
        view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
        target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
        view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
        target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
        view = finder.findRequiredView(source, R.id.prise_ll, "field 'priseLL'");
        target.priseLL = finder.castView(view, R.id.prise_ll, "field 'priseLL'");
        view = finder.findRequiredView(source, R.id.prise_iv, "field 'priseIv'");
        target.priseIv = finder.castView(view, R.id.prise_iv, "field 'priseIv'");
        view = finder.findRequiredView(source, R.id.prise_num_tv, "field 'priseNumTv'");
        target.priseNumTv = finder.castView(view, R.id.prise_num_tv, "field 'priseNumTv'");
        view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
        target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
        view = finder.findRequiredView(source, R.id.photo_gridview, "field 'photoGridView'");
        target.photoGridView = finder.castView(view, R.id.photo_gridview, "field 'photoGridView'");
        view = finder.findRequiredView(source, R.id.voice_tv, "field 'voiceTv'");
        target.voiceTv = finder.castView(view, R.id.voice_tv, "field 'voiceTv'");
        view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
        target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
        view = finder.findRequiredView(source, R.id.reply_ll, "field 'replyLL'");
        target.replyLL = finder.castView(view, R.id.reply_ll, "field 'replyLL'");
        view = finder.findRequiredView(source, R.id.reply_tv, "field 'replyTv'");
        target.replyTv = finder.castView(view, R.id.reply_tv, "field 'replyTv'");
        view = finder.findRequiredView(source, R.id.reply_num_tv, "field 'replyNumTv'");
        target.replyNumTv = finder.castView(view, R.id.reply_num_tv, "field 'replyNumTv'");
        // The row's root layout is bound last; it is the view the adapter recolours for hot
        // comments.
        view = finder.findRequiredView(source, R.id.comment_item_rl, "field 'bgLayout'");
        target.bgLayout = finder.castView(view, R.id.comment_item_rl, "field 'bgLayout'");
    }

    /**
     * Releases the thirteen widget references so the holder no longer keeps the row's views
     * reachable; any field read after this gives null.
     */
    @Override
    public void unbind(T target) {
        target.headImg = null;
        target.nameTv = null;
        target.priseLL = null;
        target.priseIv = null;
        target.priseNumTv = null;
        target.contentTv = null;
        target.photoGridView = null;
        target.voiceTv = null;
        target.timeTv = null;
        target.replyLL = null;
        target.replyTv = null;
        target.replyNumTv = null;
        target.bgLayout = null;
    }
}
