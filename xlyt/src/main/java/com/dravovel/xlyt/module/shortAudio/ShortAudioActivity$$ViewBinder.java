/*
 * Connects the short-audio screen's layout views to fields of a ShortAudioActivity and sends
 * clicks from twelve of those views to the target's one onClick(View) method. In bind, each
 * resource id is looked up through the Finder in the source, cast to the field's declared type and
 * stored on the target. For views that also have a click handler, a debouncing listener is
 * attached that calls back into the target. unbind clears the same 23 fields, so bind must run
 * before the activity reads any of them, and after unbind they are all null again.
 */
package com.dravovel.xlyt.module.shortAudio;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.view.InnerViewPager;
import com.yinglan.scrolllayout.content.ContentListView;

/**
 * Generic over T so that a subclass of ShortAudioActivity gets the same bindings; every field
 * written here must be reachable from this package, since the binder assigns them directly rather
 * than through setters.
 */
public class ShortAudioActivity$$ViewBinder<T extends ShortAudioActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Runs the lookups in a fixed order, and findRequiredView fails on the first id that is absent
     * from the source; fields bound before that point stay set while later ones stay null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each castView and setOnClickListener must use
        // it before the next findRequiredView overwrites it.
        View view;
        // The quoted text is only the label ButterKnife puts in its error message when the view is
        // missing or has the wrong type; it has no effect on the lookup.
        view = finder.findRequiredView(source, R.id.head_layout, "field 'headLayout'");
        target.headLayout = finder.castView(view, R.id.head_layout, "field 'headLayout'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
        view =finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
        target.nameTxt = finder.castView(view, R.id.name_txt, "field 'nameTxt'");
        view =finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
        target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
        view =finder.findRequiredView(source, R.id.author_txt, "field 'authorTxt'");
        target.authorTxt = finder.castView(view, R.id.author_txt, "field 'authorTxt'");
         // The listener goes on the found view, which is the same object just stored in
         // authorLayout, so the field and the click source are one view.
         view =finder.findRequiredView(source, R.id.author_layout, "field 'authorLayout' and method 'onClick'");
        target.authorLayout = finder.castView(view, R.id.author_layout, "field 'authorLayout'");
        // ButterKnife's debouncing listener drops further clicks that arrive before the first
        // one's re-enable is posted, and that gate is shared by all such listeners, so a quick tap
        // on two bound views fires only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every bound view calls this same handler, so the activity must tell the views
                // apart by v.getId(); adding a new clickable view means adding a case there.
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.unlike_img, "field 'unlikeImg' and method 'onClick'");
        target.unlikeImg = finder.castView(view, R.id.unlike_img, "field 'unlikeImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view =finder.findRequiredView(source, R.id.answer_txt, "field 'answerTxt' and method 'onClick'");
        target.answerTxt = finder.castView(view, R.id.answer_txt, "field 'answerTxt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view =finder.findRequiredView(source, R.id.fav_img, "field 'favImg' and method 'onClick'");
        target.favImg = finder.castView(view, R.id.fav_img, "field 'favImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view =finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        // The field name does not follow the id: et_input is stored in commentEdt, so renaming
        // either side needs this line changed as well.
        view = finder.findRequiredView(source, R.id.et_input, "field 'commentEdt'");
        target.commentEdt = finder.castView(view, R.id.et_input, "field 'commentEdt'");
        view =finder.findRequiredView(source, R.id.head_play_img, "field 'headPlayImg'");
        target.headPlayImg = finder.castView(view, R.id.head_play_img, "field 'headPlayImg'");
        view =finder.findRequiredView(source, R.id.tv_send, "field 'sendBtn' and method 'onClick'");
        target.sendBtn = finder.castView(view, R.id.tv_send, "field 'sendBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // comment_layout is stored as commentBtn; castView converts to whatever type that field is
        // declared with, so changing the field's type to one the layout view does not match makes
        // bind fail here.
        view =finder.findRequiredView(source, R.id.comment_layout, "field 'commentBtn' and method 'onClick'");
        target.commentBtn = finder.castView(view, R.id.comment_layout, "field 'commentBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view =finder.findRequiredView(source, R.id.shortHeader_dropdownIv, "field 'dropDownImg' and method 'onClick'");
        target.dropDownImg = finder.castView(view, R.id.shortHeader_dropdownIv, "field 'dropDownImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The field is named playSamllImg and must stay spelled that way here and in unbind to
        // match the activity.
        view =finder.findRequiredView(source, R.id.shortHeader_play_btn, "field 'playSamllImg' and method 'onClick'");
        target.playSamllImg = finder.castView(view, R.id.shortHeader_play_btn, "field 'playSamllImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view =finder.findRequiredView(source, R.id.num_txt, "field 'numTxt'");
        target.numTxt = finder.castView(view, R.id.num_txt, "field 'numTxt'");
        view = finder.findRequiredView(source, R.id.shortHeader_nextIv, "field 'shortHeaderNextIv' and method 'onClick'");
        target.shortHeaderNextIv = finder.castView(view, R.id.shortHeader_nextIv, "field 'shortHeaderNextIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.shortHeader_collectIv, "field 'shortHeaderCollectIv' and method 'onClick'");
        target.shortHeaderCollectIv = finder.castView(view, R.id.shortHeader_collectIv, "field 'shortHeaderCollectIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.shortHeader_shareIv, "field 'shortHeaderShareIv' and method 'onClick'");
        target.shortHeaderShareIv = finder.castView(view, R.id.shortHeader_shareIv, "field 'shortHeaderShareIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The seek bar is only stored; no click listener is attached, so any drag handling has to
        // be set on the field by the activity.
        view = finder.findRequiredView(source, R.id.shortHeader_seekbar, "field 'shortHeaderSeekbar'");
        target.shortHeaderSeekbar = finder.castView(view, R.id.shortHeader_seekbar, "field 'shortHeaderSeekbar'");

        view = finder.findRequiredView(source, R.id.next_img, "field 'nextImg' and method 'onClick'");
        target.nextImg = finder.castView(view, R.id.next_img, "field 'nextImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The comment count view is the last lookup, so a missing tv_comment_num leaves every
        // other field already bound.
        view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'commentNumTv'");
        target.commentNumTv = finder.castView(view, R.id.tv_comment_num, "field 'commentNumTv'");

    }

    /**
     * Sets each field back to null so the activity stops referring to the views; the click
     * listeners attached in bind are left on the views and still hold the target.
     */
    @Override
    public void unbind(T target) {
        // Clears the fields in the same order bind set them, which makes it easy to confirm that a
        // field added to bind is also cleared here.
        target.headLayout = null;
        target.viewpager = null;
        target.nameTxt = null;
        target.headImg = null;
        target.authorTxt = null;
        target.authorLayout = null;
        target.unlikeImg = null;
        target.answerTxt = null;
        target.favImg = null;
        target.listView = null;
        target.commentEdt = null;
        target.headPlayImg = null;
        target.sendBtn = null;
        target.commentBtn = null;
        target.dropDownImg = null;
        target.playSamllImg = null;
        target.numTxt = null;
        target.shortHeaderNextIv = null;
        target.shortHeaderCollectIv = null;
        target.shortHeaderShareIv = null;
        target.shortHeaderSeekbar = null;
        target.nextImg = null;
        target.commentNumTv = null;

    }
}
