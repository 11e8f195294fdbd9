/*
 * Connects the topic fragment's layout to its fields and to its click handler. bind looks up each
 * required view by resource id in the source, casts it to the field's type and stores it on the
 * target. For four of those views it also installs a listener that forwards to target.onClick.
 * unbind sets the same fields back to null. bind must therefore run before any field is read, and
 * every field set in bind has a matching clear in unbind.
 */
package com.dravovel.xlyt.module.play.topic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravovel.xlyt.R;

public class TopicFragment$$ViewBinder<T extends com.dravovel.xlyt.module.play.topic.TopicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each setOnClickListener acts on the view found
    // just before it, so a lookup and its listener must stay next to each other.
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // a layout that lacks any of these ids fails here rather than later as a null field.
    view = finder.findRequiredView(source, R.id.add_layout, "field 'addLayout' and method 'onClick'");
    target.addLayout = finder.castView(view, R.id.add_layout, "field 'addLayout'");
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the main
    // thread has handled the first, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.topic_titme_txt, "field 'topicTitmeTxt'");
    target.topicTitmeTxt = finder.castView(view, R.id.topic_titme_txt, "field 'topicTitmeTxt'");
    view = finder.findRequiredView(source, R.id.user_layout, "field 'userLayout'");
    target.userLayout = finder.castView(view, R.id.user_layout, "field 'userLayout'");
    view = finder.findRequiredView(source, R.id.content_txt, "field 'contentTxt'");
    target.contentTxt = finder.castView(view, R.id.content_txt, "field 'contentTxt'");
    view = finder.findRequiredView(source, R.id.photo_gridview, "field 'photoGridview'");
    target.photoGridview = finder.castView(view, R.id.photo_gridview, "field 'photoGridview'");
    view = finder.findRequiredView(source, R.id.voice_txt, "field 'voiceTxt'");
    target.voiceTxt = finder.castView(view, R.id.voice_txt, "field 'voiceTxt'");
    view = finder.findRequiredView(source, R.id.time_txt, "field 'timeTxt'");
    target.timeTxt = finder.castView(view, R.id.time_txt, "field 'timeTxt'");
    // The delete-topic, delete-vote, add and campaign-image views all share the one onClick, which
    // tells them apart by comparing the clicked view with these bound fields.
    view = finder.findRequiredView(source, R.id.delete_txt, "field 'deleteTxt' and method 'onClick'");
    target.deleteTxt = finder.castView(view, R.id.delete_txt, "field 'deleteTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.good_txt, "field 'goodTxt'");
    target.goodTxt = finder.castView(view, R.id.good_txt, "field 'goodTxt'");
    view = finder.findRequiredView(source, R.id.comment_txt, "field 'commentTxt'");
    target.commentTxt = finder.castView(view, R.id.comment_txt, "field 'commentTxt'");
    view = finder.findRequiredView(source, R.id.comment_listView, "field 'commentListView'");
    target.commentListView = finder.castView(view, R.id.comment_listView, "field 'commentListView'");
    view = finder.findRequiredView(source, R.id.more_txt, "field 'moreTxt'");
    target.moreTxt = finder.castView(view, R.id.more_txt, "field 'moreTxt'");
    view = finder.findRequiredView(source, R.id.topic_layout, "field 'topicLayout'");
    target.topicLayout = finder.castView(view, R.id.topic_layout, "field 'topicLayout'");
    view = finder.findRequiredView(source, R.id.select_listView, "field 'selectListView'");
    target.selectListView = finder.castView(view, R.id.select_listView, "field 'selectListView'");
    view = finder.findRequiredView(source, R.id.vote_listView, "field 'voteListView'");
    target.voteListView = finder.castView(view, R.id.vote_listView, "field 'voteListView'");
    view = finder.findRequiredView(source, R.id.time_vote_txt, "field 'timeVoteTxt'");
    target.timeVoteTxt = finder.castView(view, R.id.time_vote_txt, "field 'timeVoteTxt'");
    view = finder.findRequiredView(source, R.id.delete_vote_txt, "field 'deleteVoteTxt' and method 'onClick'");
    target.deleteVoteTxt = finder.castView(view, R.id.delete_vote_txt, "field 'deleteVoteTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vote_layout, "field 'voteLayout'");
    target.voteLayout = finder.castView(view, R.id.vote_layout, "field 'voteLayout'");
    view = finder.findRequiredView(source, R.id.divider_img, "field 'dividerImg'");
    target.dividerImg = finder.castView(view, R.id.divider_img, "field 'dividerImg'");
    view = finder.findRequiredView(source, R.id.campaign_txt, "field 'campaignTxt'");
    target.campaignTxt = finder.castView(view, R.id.campaign_txt, "field 'campaignTxt'");
    view = finder.findRequiredView(source, R.id.campaign_img, "field 'campaignImg' and method 'onClick'");
    target.campaignImg = finder.castView(view, R.id.campaign_img, "field 'campaignImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.campaign_layout, "field 'campaignLayout'");
    target.campaignLayout = finder.castView(view, R.id.campaign_layout, "field 'campaignLayout'");
    view = finder.findRequiredView(source, R.id.comment_divider_line, "field 'commentDividerLine'");
    // Stored without castView because the field is declared as a plain View, so no narrower type
    // is needed.
    target.commentDividerLine = view;
  }

  @Override
  public void unbind(T target) {
    // Clears the fields in the same order bind sets them. A field added to bind needs a matching
    // line here, or the fragment keeps a reference to a view that no longer belongs to it.
    target.addLayout = null;
    target.topicTitmeTxt = null;
    target.userLayout = null;
    target.contentTxt = null;
    target.photoGridview = null;
    target.voiceTxt = null;
    target.timeTxt = null;
    target.deleteTxt = null;
    target.goodTxt = null;
    target.commentTxt = null;
    target.commentListView = null;
    target.moreTxt = null;
    target.topicLayout = null;
    target.selectListView = null;
    target.voteListView = null;
    target.timeVoteTxt = null;
    target.deleteVoteTxt = null;
    target.voteLayout = null;
    target.dividerImg = null;
    target.campaignTxt = null;
    target.campaignImg = null;
    target.campaignLayout = null;
    target.commentDividerLine = null;
  }
}
