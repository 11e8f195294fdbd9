/*
 * Connects SongActivity's view fields and its single onClick handler to the inflated layout, and
 * detaches the fields again. bind looks up each id through the Finder, casts it into the matching
 * field of the target, and for the clickable ids attaches a listener that forwards to
 * target.onClick. unbind sets back to null every field that bind filled. Every lookup uses
 * findRequiredView, so bind has to run after the activity's layout is set, and a layout lacking
 * any of these ids fails at bind time rather than later.
 */
package com.dravovel.xlyt.module.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.module.radio.ZoomViewPager;

/**
 * ButterKnife locates this binder from the target class name plus the $$ViewBinder suffix. The
 * bound parameter T lets it serve SongActivity and any subclass. It writes their fields directly,
 * so those fields must not be private.
 */
public class SongActivity$$ViewBinder<T extends com.dravovel.xlyt.module.play.SongActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // One View variable is reused for every lookup, since each found view is only needed until it
    // is cast or given a listener.
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.song_bg_img, "field 'songBgImg'");
    // castView casts to the field's declared type, so a layout view of another class, such as a
    // TextView where an ImageView is declared, fails here with the field named.
    target.songBgImg = finder.castView(view, R.id.song_bg_img, "field 'songBgImg'");
    view = finder.findRequiredView(source, R.id.play_song_name, "field 'songNameTxt'");
    target.songNameTxt = finder.castView(view, R.id.play_song_name, "field 'songNameTxt'");
    view = finder.findRequiredView(source, R.id.play_song_anchor, "field 'songAnchorTxt'");
    target.songAnchorTxt = finder.castView(view, R.id.play_song_anchor, "field 'songAnchorTxt'");
    view = finder.findRequiredView(source, R.id.play_song_viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.play_song_viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.play_song_container, "field 'playSongContainer'");
    target.playSongContainer = finder.castView(view, R.id.play_song_container, "field 'playSongContainer'");
    view = finder.findRequiredView(source, R.id.remind_txt, "field 'remindTxt'");
    target.remindTxt = finder.castView(view, R.id.remind_txt, "field 'remindTxt'");
    view = finder.findRequiredView(source, R.id.play_song_currenttime, "field 'songCurrentTimeTxt'");
    target.songCurrentTimeTxt = finder.castView(view, R.id.play_song_currenttime, "field 'songCurrentTimeTxt'");
    view = finder.findRequiredView(source, R.id.play_song_duration, "field 'songDurationTxt'");
    target.songDurationTxt = finder.castView(view, R.id.play_song_duration, "field 'songDurationTxt'");
    view = finder.findRequiredView(source, R.id.play_song_seekbar, "field 'playSongSeekbar'");
    target.playSongSeekbar = finder.castView(view, R.id.play_song_seekbar, "field 'playSongSeekbar'");
    view = finder.findRequiredView(source, R.id.play_song_parse, "field 'songPraiseImg'");
    target.songPraiseImg = finder.castView(view, R.id.play_song_parse, "field 'songPraiseImg'");
    view = finder.findRequiredView(source, R.id.play_song_parsecount, "field 'praiseCountTxt'");
    target.praiseCountTxt = finder.castView(view, R.id.play_song_parsecount, "field 'praiseCountTxt'");
    // This id feeds both a field and the click method, so one lookup serves both and the message
    // names both.
    view = finder.findRequiredView(source, R.id.play_img, "field 'playImg' and method 'onClick'");
    target.playImg = finder.castView(view, R.id.play_img, "field 'playImg'");
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances and
    // re-enables it on the next main-thread post. A second tap on any of these buttons before then
    // is dropped.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every listener forwards to the same onClick, which tells the buttons apart by view id.
          target.onClick(p0);
        }
      });
    // The favourite icon is also the click target, and the tag the activity writes on it decides
    // what the click does.
    view = finder.findRequiredView(source, R.id.play_song_favourite, "field 'favouriteImg' and method 'onClick'");
    target.favouriteImg = finder.castView(view, R.id.play_song_favourite, "field 'favouriteImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.play_song_download, "field 'downloadImg' and method 'onClick'");
    target.downloadImg = finder.castView(view, R.id.play_song_download, "field 'downloadImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.play_song_download_progress, "field 'downloadProgressBar'");
    target.downloadProgressBar = finder.castView(view, R.id.play_song_download_progress, "field 'downloadProgressBar'");
    view = finder.findRequiredView(source, R.id.play_song_commentcount, "field 'commentCountTxt'");
    target.commentCountTxt = finder.castView(view, R.id.play_song_commentcount, "field 'commentCountTxt'");
    // The ids from here on get only a click listener and no field, so unbind has nothing of theirs
    // to clear.
    view = finder.findRequiredView(source, R.id.play_song_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.play_song_more, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.play_song_parselayout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.play_song_previous, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.play_song_next, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.play_song_list, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.play_song_share, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.play_song_comment, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the 16 fields set in bind so the activity no longer holds its views. The click
   * listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.songBgImg = null;
    target.songNameTxt = null;
    target.songAnchorTxt = null;
    target.viewpager = null;
    target.playSongContainer = null;
    target.remindTxt = null;
    target.songCurrentTimeTxt = null;
    target.songDurationTxt = null;
    target.playSongSeekbar = null;
    target.songPraiseImg = null;
    target.praiseCountTxt = null;
    target.playImg = null;
    target.favouriteImg = null;
    target.downloadImg = null;
    target.downloadProgressBar = null;
    target.commentCountTxt = null;
  }
}
