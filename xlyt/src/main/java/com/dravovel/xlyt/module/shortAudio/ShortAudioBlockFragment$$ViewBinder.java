/*
 * Binds the fragment's card views by resource id and wires the seven tappable ones to the
 * fragment's single onClick. It also clears every bound field on unbind. ButterKnife.bind in the
 * fragment's onCreateView drives bind, and ButterKnife.unbind in onDestroyView drives unbind, so
 * the two run as a pair for each view hierarchy.
 */
package com.dravovel.xlyt.module.shortAudio;

import android.view.View;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

// Generated code from Butter Knife. Do not modify!
public class ShortAudioBlockFragment$$ViewBinder<T extends com.dravovel.xlyt.module.shortAudio.ShortAudioBlockFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, which throws if the id is absent from the
   * inflated layout, so all thirteen ids must exist in the card layout. The quoted description
   * only feeds that error message. castView then assigns the view to the field with the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.name_txt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.author_img, "field 'authorImg' and method 'onClick'");
    target.authorImg = finder.castView(view, R.id.author_img, "field 'authorImg'");
    // DebouncingOnClickListener drops clicks that arrive before the main looper re-enables clicks
    // after a handled one, so a fast double tap reaches onClick only once. Every listener in this
    // method uses the same wrapper.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.author_txt, "field 'authorTxt' and method 'onClick'");
    target.authorTxt = finder.castView(view, R.id.author_txt, "field 'authorTxt'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.unlike_img, "field 'unlikeImg' and method 'onClick'");
    target.unlikeImg = finder.castView(view, R.id.unlike_img, "field 'unlikeImg'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.like_img, "field 'likeImg' and method 'onClick'");
    target.likeImg = finder.castView(view, R.id.like_img, "field 'likeImg'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // commentImg is bound without a listener, as are cdImg, cdIndexImg, playImg and qaImg, so taps
    // on them never reach onClick.
    view = finder.findRequiredView(source, R.id.comment_img, "field 'commentImg'");
    target.commentImg = finder.castView(view, R.id.comment_img, "field 'commentImg'");
    view = finder.findRequiredView(source, R.id.share_img, "field 'shareImg' and method 'onClick'");
    target.shareImg = finder.castView(view, R.id.share_img, "field 'shareImg'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cd_img, "field 'cdImg'");
    target.cdImg = finder.castView(view, R.id.cd_img, "field 'cdImg'");
    view = finder.findRequiredView(source, R.id.cd_index_img, "field 'cdIndexImg'");
    target.cdIndexImg = finder.castView(view, R.id.cd_index_img, "field 'cdIndexImg'");
    view = finder.findRequiredView(source, R.id.img, "field 'img' and method 'onClick'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.play_img, "field 'playImg'");
    target.playImg = finder.castView(view, R.id.play_img, "field 'playImg'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout' and method 'onClick'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.qa_img, "field 'qaImg'");
    target.qaImg = finder.castView(view, R.id.qa_img, "field 'qaImg'");
  }

  /**
   * Nulling the fields lets the fragment drop its references to the destroyed views. Any code that
   * touches these fields after onDestroyView must null-check them, as the favourite callback does
   * with likeImg.
   */
  @Override public void unbind(T target) {
    target.nameTxt = null;
    target.authorImg = null;
    target.authorTxt = null;
    target.unlikeImg = null;
    target.likeImg = null;
    target.commentImg = null;
    target.shareImg = null;
    target.cdImg = null;
    target.cdIndexImg = null;
    target.img = null;
    target.playImg = null;
    target.layout = null;
    target.qaImg = null;
  }
}
