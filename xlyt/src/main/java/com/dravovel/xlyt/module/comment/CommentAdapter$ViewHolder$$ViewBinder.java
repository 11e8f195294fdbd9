/*
 * Wires a comment row's ViewHolder to its layout. bind looks up thirteen child views by resource
 * id inside the source view, casts each one to its field's type and stores it in the matching
 * holder field. unbind clears those same fields. ButterKnife calls bind when the holder is set up
 * and unbind when the binding is released, so both methods must cover the same fields.
 */
package com.dravovel.xlyt.module.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.view.AtMostGridView;
import com.dravovel.xlyt.view.AtMostListView;
import com.dravovel.xlyt.view.RichText;

/**
 * The type bound lets one binder serve CommentAdapter.ViewHolder or any subclass, because it only
 * touches fields declared on the holder.
 */
public class CommentAdapter$ViewHolder$$ViewBinder<T extends CommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One reference is reused for every lookup, so each find is cast and stored before the
        // next lookup overwrites it.
        View view;
        // findRequiredView throws an exception that names the field when the id is absent from
        // source. A layout missing any of these ids therefore fails the whole bind instead of
        // leaving a null field.
        view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
        // castView throws if the view found at head_img is not compatible with headImg's declared
        // type.
        target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
        view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
        target.nameTxt = finder.castView(view, R.id.name_txt, "field 'nameTxt'");
        view = finder.findRequiredView(source, R.id.logo_img, "field 'logoImg'");
        target.logoImg = finder.castView(view, R.id.logo_img, "field 'logoImg'");
        view = finder.findRequiredView(source, R.id.comment_txt, "field 'commentTxt'");
        target.commentTxt = finder.castView(view, R.id.comment_txt, "field 'commentTxt'");
        view = finder.findRequiredView(source, R.id.content_txt, "field 'contentTxt'");
        target.contentTxt = finder.castView(view, R.id.content_txt, "field 'contentTxt'");
        view = finder.findRequiredView(source, R.id.photo_gridview, "field 'photoGridview'");
        target.photoGridview = finder.castView(view, R.id.photo_gridview, "field 'photoGridview'");
        view = finder.findRequiredView(source, R.id.voice_txt, "field 'voiceTxt'");
        target.voiceTxt = finder.castView(view, R.id.voice_txt, "field 'voiceTxt'");
        view = finder.findRequiredView(source, R.id.time_txt, "field 'timeTxt'");
        target.timeTxt = finder.castView(view, R.id.time_txt, "field 'timeTxt'");
        view = finder.findRequiredView(source, R.id.delete_txt, "field 'deleteTxt'");
        target.deleteTxt = finder.castView(view, R.id.delete_txt, "field 'deleteTxt'");
        view = finder.findRequiredView(source, R.id.comment_listView, "field 'commentListView'");
        target.commentListView = finder.castView(view, R.id.comment_listView, "field 'commentListView'");
        view = finder.findRequiredView(source, R.id.more_txt, "field 'moreTxt'");
        target.moreTxt = finder.castView(view, R.id.more_txt, "field 'moreTxt'");
        view = finder.findRequiredView(source, R.id.good_txt, "field 'goodTxt'");
        target.goodTxt = finder.castView(view, R.id.good_txt, "field 'goodTxt'");
        view = finder.findRequiredView(source, R.id.comment_top_text, "field 'commentTopText'");
        target.commentTopText = finder.castView(view, R.id.comment_top_text, "field 'commentTopText'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field drops the holder's references to the row's views after
        // unbinding. The set of fields cleared here must match the fields assigned in bind.
        target.headImg = null;
        target.nameTxt = null;
        target.logoImg = null;
        target.commentTxt = null;
        target.contentTxt = null;
        target.photoGridview = null;
        target.voiceTxt = null;
        target.timeTxt = null;
        target.deleteTxt = null;
        target.commentListView = null;
        target.moreTxt = null;
        target.goodTxt = null;
        target.commentTopText = null;
    }
}
