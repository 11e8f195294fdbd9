/*
 * Connects VideoListFragment's five view fields to its inflated layout and releases them. bind
 * looks up the detail toggle image, the detail text, the list, the title text and the empty view,
 * and casts each to its field's type. unbind nulls all five; the fragment's load callbacks check
 * listView for null and skip their view work once it is gone.
 */
package com.dravovel.xlyt.module.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class VideoListFragment$$ViewBinder<T extends VideoListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.show_detail_img, "field 'showDetailImg'");
        target.showDetailImg = (ImageView) finder.castView(view, R.id.show_detail_img, "field 'showDetailImg'");
        view = (View) finder.findRequiredView(source, R.id.video_detail_txt, "field 'videoDetailTxt'");
        target.videoDetailTxt = (TextView) finder.castView(view, R.id.video_detail_txt, "field 'videoDetailTxt'");
        // The list's id is literally "listView", so the layout has to keep that exact id for this
        // lookup to succeed.
        view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
        target.titleTxt = (TextView) finder.castView(view, R.id.title_txt, "field 'titleTxt'");
        view = (View) finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = (TextView) finder.castView(view, R.id.empty_view, "field 'emptyView'");
    }

    @Override
    public void unbind(T target) {
        target.showDetailImg = null;
        target.videoDetailTxt = null;
        target.listView = null;
        target.titleTxt = null;
        target.emptyView = null;
    }
}
