/*
 * Shows the single interaction item attached to a program or live video, which is a vote, a topic,
 * a campaign banner or, for hosts, an add prompt, and handles voting, praising and deleting it.
 * getTopic fetches the item, and its callback takes the first non-empty list among vote, topic and
 * campaign info in that order. It then fills the shared views through initCommonView and the
 * type-specific init method, and posts an EmptyDataEvent saying whether the area should be shown.
 * The ids come from the arguments written by getInstance or getSingleInstance and read in
 * initView. The fetch repeats on type 0 comment-refresh and topic-publish events, and on resume
 * after a login that the vote list started; isHost decides whether the delete and add controls
 * appear.
 */
package com.dravovel.xlyt.module.play.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.ImgListBean;
import com.dravovel.xlyt.Api.comment.CommentApi;
import com.dravovel.xlyt.Api.comment.PraiseBean;
import com.dravovel.xlyt.Api.radio.AnchorpersonListEntity;
import com.dravovel.xlyt.Api.topic.TopicApi;
import com.dravovel.xlyt.Api.topic.bean.CampaignBean;
import com.dravovel.xlyt.Api.topic.bean.OptionBean;
import com.dravovel.xlyt.Api.topic.bean.TopicBean;
import com.dravovel.xlyt.Api.topic.bean.TopicVoteBean;
import com.dravovel.xlyt.Api.topic.bean.VoteInfoBean;
import com.dravovel.xlyt.Api.topic.bean.VoteResultBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.common.PicMatchWidthGridAdapter;
import com.dravovel.xlyt.components.preview.ComputeBoundsUtil;
import com.dravovel.xlyt.components.preview.PreviewImageUtil;
import com.dravovel.xlyt.components.useraction.UserBehaviourHttp;
import com.dravovel.xlyt.components.webinfo.EventWebActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.events.CommentRefreshEvent;
import com.dravovel.xlyt.events.TopicPublishEvent;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.util.TimerUtils;
import com.dravovel.xlyt.util.WechatMatrixUtil;
import com.dravovel.xlyt.view.AtMostGridView;
import com.dravovel.xlyt.view.AtMostListView;
import com.dravovel.xlyt.view.DialogShow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//互动评论
public class TopicFragment extends AppFragment {
    @Bind(R.id.add_layout)
    LinearLayout addLayout;
    @Bind(R.id.topic_titme_txt)
    TextView topicTitmeTxt;
    @Bind(R.id.user_layout)
    LinearLayout userLayout;
    @Bind(R.id.content_txt)
    TextView contentTxt;
    @Bind(R.id.photo_gridview)
    AtMostGridView photoGridview;
    @Bind(R.id.voice_txt)
    TextView voiceTxt;
    @Bind(R.id.time_txt)
    TextView timeTxt;
    @Bind(R.id.delete_txt)
    TextView deleteTxt;
    @Bind(R.id.good_txt)
    TextView goodTxt;
    @Bind(R.id.comment_txt)
    TextView commentTxt;
    @Bind(R.id.comment_listView)
    AtMostListView commentListView;
    @Bind(R.id.more_txt)
    TextView moreTxt;
    @Bind(R.id.topic_layout)
    LinearLayout topicLayout;
    @Bind(R.id.select_listView)
    AtMostListView selectListView;
    @Bind(R.id.vote_listView)
    AtMostListView voteListView;
    @Bind(R.id.time_vote_txt)
    TextView timeVoteTxt;
    @Bind(R.id.delete_vote_txt)
    TextView deleteVoteTxt;
    @Bind(R.id.vote_layout)
    LinearLayout voteLayout;
    @Bind(R.id.divider_img)
    ImageView dividerImg;

    @Bind(R.id.campaign_txt)
    TextView campaignTxt;
    @Bind(R.id.campaign_img)
    ImageView campaignImg;
    @Bind(R.id.campaign_layout)
    LinearLayout campaignLayout;
    @Bind(R.id.comment_divider_line)
    View commentDividerLine;

    /**
     * Created in initView over picList. getTopic clears its list before handling each result, and
     * initCommonView appends the new images.
     */
    private PicMatchWidthGridAdapter picGridAdapter;
    private View view;
    private Context context;
    /**
     * Read in initView. programId has "" appended, so a missing argument becomes the text "null"
     * rather than null; liveVideoId and anchorId can stay null. An empty liveVideoId is treated as
     * the program case by isHost, setOptionResult and the delete paths.
     */
    private String programId, liveVideoId, anchorId;
    /**
     * topicBean, voteBean and campaignBean hold the item from the latest fetch; the later click,
     * vote, praise and delete handlers read them.
     */
    private TopicBean topicBean;
    private VoteInfoBean voteBean;
    SelectAdapter selectAdapter;
    private CampaignBean campaignBean;
    private List<ImgListBean> picList = new ArrayList<>();
    /**
     * Set when a vote tap sends the user to log in. onResume refetches while it is true and a user
     * is logged in, and since nothing resets it, every later resume with a login also refetches.
     */
    private boolean isFormLogin = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Binding must come before initView, which reads the bound fields and starts the first
        // fetch.
        view = inflater.inflate(R.layout.layout_play_topic, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * The anchor list is kept for isHost's program-host check, and the cast requires the passed
     * list to be Serializable, for example an ArrayList. No anchorId is stored, so isHost never
     * uses the anchor branch for these fragments.
     */
    public static final TopicFragment getInstance(String programId, String columnId, String channelId, String liveVideoId, List<AnchorpersonListEntity> anchorpersonList) {
        TopicFragment fragment = new TopicFragment();
        Bundle args = new Bundle();
        args.putString("programId", programId);
        args.putString("columnId", columnId);
        args.putString("channelId", channelId);
        args.putString("liveVideoId", liveVideoId);
        args.putSerializable("anchorpersonList", (Serializable) anchorpersonList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores an anchorId but no liveVideoId or anchor list, so getTopic sends a null liveVideoId
     * and isHost compares anchor ids whenever anchorId is non-empty.
     */
    public static final TopicFragment getSingleInstance(String programId, String columnId, String channelId, String anchorId) {
        TopicFragment fragment = new TopicFragment();
        Bundle args = new Bundle();
        args.putString("programId", programId);
        args.putString("columnId", columnId);
        args.putString("channelId", channelId);
        args.putString("anchorId", anchorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the two @Subscribe handlers
        // refetch only between those calls.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(CommentRefreshEvent event) {
        // Only type 0 events trigger a refetch. getTopic needs the context that onAttach stores.
        if (context != null && event.getType() == 0) {
            getTopic();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used for API callbacks, adapters, intents and toasts. onAttach runs before onCreateView,
        // so initView already has it.
        this.context = context;
    }

    @Subscribe
    public void onEvent(TopicPublishEvent event) {
        if (context != null && event.getType() == 0)
            getTopic();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches only when a vote tap sent the user to log in and a user is now logged in, so
        // the vote list reflects the new user.
        if (Constants.userMode != null && Constants.isLogin && isFormLogin)
            getTopic();
    }

    /**
     * Hides the add prompt and the voice, comment, more and user views up front, so only the fetch
     * result decides which sections appear. The grid is set to full width before its adapter is
     * attached, and the fetch is started last, after the adapter exists.
     */
    private void initView() {
        commentDividerLine.setVisibility(View.GONE);
        programId = getArguments().getString("programId") + "";
        liveVideoId = getArguments().getString("liveVideoId");
        anchorId = getArguments().getString("anchorId");
        addLayout.setVisibility(View.GONE);
        voiceTxt.setVisibility(View.GONE);
        commentListView.setVisibility(View.GONE);
        moreTxt.setVisibility(View.GONE);
        commentTxt.setVisibility(View.GONE);
        userLayout.setVisibility(View.GONE);
        picGridAdapter = new PicMatchWidthGridAdapter(context, picList);
        // The cast requires the grid's parent to be a LinearLayout; other LayoutParams types would
        // fail here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) photoGridview.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        photoGridview.setLayoutParams(params);
        photoGridview.setAdapter(picGridAdapter);
        photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Runs ComputeBoundsUtil before the preview starts so that anything it writes into
                // picList is in place when the list is handed over with the tapped position.
                ComputeBoundsUtil.computeBoundsBackward(photoGridview, R.id.pic_img, picList);
                PreviewImageUtil.startActivity(context, picList, pos);
            }
        });
        getTopic();
    }

    /**
     * Used for a vote the current user has not cast: the selectable list is shown and the result
     * list is hidden. A tap votes when the user has a non-empty id; otherwise it opens login and
     * sets isFormLogin so that onResume refetches. When there are no options, no adapter or
     * listener is set.
     */
    private void initRadioGroup() {
        // The fetch callback can arrive after onDestroyView has unbound the views, so null fields
        // mean the page is gone.
        if (voteListView != null) {
            voteListView.setVisibility(View.GONE);
            selectListView.setVisibility(View.VISIBLE);
            if (voteBean.getOption() != null) {
                selectAdapter = new SelectAdapter(context, voteBean.getOption());
                selectListView.setAdapter(selectAdapter);
                selectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (!TextUtils.isEmpty(UserInfo.getUser().getId()))
                            vote(position);
                        else {
                            Intent intent = new Intent(context,LoginActivity.class);
                            startActivity(intent);
                            isFormLogin = true;
                        }
                    }
                });
            }
        }
    }


    /**
     * Sends the tapped option's id together with the user id and the vote id. An error result that
     * still carries options is displayed as results after its toast; an error without options only
     * shows the message.
     */
    private void vote(final int index) {
        String itemId = voteBean.getOption().get(index).getId() + "";
        new TopicApi().vote(context, itemId, UserInfo.getUser().getId(), voteBean.getId(), new CallBack<VoteResultBean>(context) {
            @Override
            public void onResultError(VoteResultBean result) {
                super.onResultError(result);
                YToast.shortToast(context, result.getDes());
                if (result.getOption() != null)
                    setOptionResult(index, result);
            }

            @Override
            public void onResultOk(VoteResultBean result) {
                super.onResultOk(result);
                setOptionResult(index, result);
            }
        });
    }

    /**
     * Marks the tapped option checked and swaps the selectable list for the result list, filled
     * from the returned options. The vote is then reported through UserBehaviourHttp: User_Program
     * when liveVideoId is empty and Constants.curEntity is set, and countVideo when a live video
     * id exists.
     */
    public void setOptionResult(int index, VoteResultBean result) {
        selectAdapter.getList().get(index).setIsCheck(1);
        selectAdapter.notifyDataSetChanged();
        voteListView.setVisibility(View.VISIBLE);
        selectListView.setVisibility(View.GONE);
        if(result != null){
            VoteAdapter adapter = new VoteAdapter(context, result.getOption());
            voteListView.setAdapter(adapter);
        }
        if (TextUtils.isEmpty(liveVideoId)) {
            if (Constants.curEntity != null) {
                UserBehaviourHttp.User_Program("10", voteBean.getBroadcastingId(), Constants.curEntity.getBroadcastName(), voteBean.getColumnId(), Constants.curEntity.getName());
            }
        } else {
            UserBehaviourHttp.countVideo(liveVideoId, "", "6", "0");
        }
    }


    /**
     * The sections are tried in priority order: vote, then topic, then campaign, then the add
     * prompt for a host of a non-live program. For example, a response holding both a vote and a
     * topic shows only the vote. Every shown case posts true. The non-host empty case, an error
     * and onNull post false so that listeners can hide the area.
     */
    public void getTopic() {
        new TopicApi().getTopic(context, programId, UserInfo.getUser().getId(), liveVideoId, new CallBack<TopicVoteBean>(context) {
            @Override
            public void onResultOk(TopicVoteBean result) {
                super.onResultOk(result);
                // Clears the previous images first so a refetch does not add the same pictures
                // twice; initCommonView appends the new ones.
                picGridAdapter.getList().clear();
                if (result.getVoteInfo() != null && result.getVoteInfo().size() > 0) {
                    voteBean = result.getVoteInfo().get(0); //投票
                    initCommonView(voteBean.getTitle(), voteBean.getImgList());
                    initVoteView();
                    postEvent(true);
                } else if (result.getTopicInfo() != null && result.getTopicInfo().size() > 0) {
                    topicBean = result.getTopicInfo().get(0); //话题
                    initCommonView(topicBean.getContent(), topicBean.getImgList());
                    initTopicView();
                    postEvent(true);
                } else if (result.getCampaignInfo() != null && result.getCampaignInfo().size() > 0) {
                    campaignBean = result.getCampaignInfo().get(0);
                    initCampaignView();
                    postEvent(true);
                } else if (isHost() && TextUtils.isEmpty(liveVideoId)) {
                    // Skips view work if the views were unbound, but still posts the event.
                    if (addLayout != null){
                        addLayout.setVisibility(View.VISIBLE);
                        topicLayout.setVisibility(View.GONE);
                        voteLayout.setVisibility(View.GONE);
                        campaignLayout.setVisibility(View.GONE);
                        dividerImg.setVisibility(View.VISIBLE);
                    }
                    postEvent(true);
                } else {
                    // The hidden case touches the views only while they are bound.
                    if (dividerImg != null){
                        campaignLayout.setVisibility(View.GONE);
                        dividerImg.setVisibility(View.GONE);
                    }
                    postEvent(false);
                }
            }

            @Override
            public void onResultError(TopicVoteBean result) {
                super.onResultError(result);
                postEvent(false);
            }

            @Override
            public void onNull() {
                super.onNull();
                postEvent(false);
            }
        });
    }

    /**
     * Every getTopic outcome passes through here, and the flag it sends says whether the
     * interaction area has something to show.
     */
    private void postEvent(boolean b){
        EmptyDataEvent event = new EmptyDataEvent();
        event.setShowLayout(b);
        EventBus.getDefault().post(event);
    }

    /**
     * Dispatches by comparing the clicked view with the bound fields. For both deletes, a live
     * video deletes at once with "1". In the program case a dialog asks first and passes "1" when
     * isOnly is chosen and "0" otherwise.
     */
    @OnClick({R.id.delete_txt, R.id.delete_vote_txt, R.id.add_layout, R.id.campaign_img})
    public void onClick(View view) {
        if (view == deleteTxt) {
            if (!TextUtils.isEmpty(liveVideoId))
                deleteTopic("1");
            else
                DialogShow.showInteractDeleteDialog(context, new DialogShow.InteractDeleteCallBack() {
                    @Override
                    public void onChoose(boolean isOnly) {
                        if (isOnly)
                            deleteTopic("1");
                        else
                            deleteTopic("0");
                    }
                });
        } else if (view == deleteVoteTxt) {
            if (!TextUtils.isEmpty(liveVideoId))
                deleteVote("1");
            else
                DialogShow.showInteractDeleteDialog(context, new DialogShow.InteractDeleteCallBack() {
                    @Override
                    public void onChoose(boolean isOnly) {
                        if (isOnly)
                            deleteVote("1");
                        else
                            deleteVote("0");
                    }
                });
        } else if (view == addLayout) {
            // Both choices open a creation screen with the raw arguments, so liveVideoId and the
            // other ids may be passed as null extras.
            InteractDialog dialog = new InteractDialog(context, new InteractDialog.InteractListener() {
                @Override
                public void onChoseTopic() {
                    startActivity(new Intent(context, NewTopicActivity.class)
                                    .putExtra("programId", getArguments().getString("programId"))
                                    .putExtra("channelId", getArguments().getString("channelId"))
                                    .putExtra("columnId", getArguments().getString("columnId"))
                                    .putExtra("liveVideoId", getArguments().getString("liveVideoId"))
                    );
                }

                @Override
                public void onChoseVote() {
                    startActivity(new Intent(context, CreateVoteActivity.class)
                                    .putExtra("programId", getArguments().getString("programId"))
                                    .putExtra("channelId", getArguments().getString("channelId"))
                                    .putExtra("columnId", getArguments().getString("columnId"))
                                    .putExtra("liveVideoId", getArguments().getString("liveVideoId"))

                    );
                }
            });
            dialog.open();

        }else if(view == campaignImg){
            Intent intent = new Intent(context, EventWebActivity.class);
            // For activity type 1 the url is passed through WechatMatrixUtil as linkUrl, and the
            // raw url is also sent as wxUrl with isWxType. For any other type the url goes
            // unchanged as linkUrl.
            if (campaignBean.getActivityType() == 1) {
                intent.putExtra("linkUrl", WechatMatrixUtil.getWeChatMatrix(campaignBean.getUrl()));
                intent.putExtra("isWxType",true);
                intent.putExtra("wxUrl",campaignBean.getUrl());
            } else
                intent.putExtra("linkUrl", campaignBean.getUrl());
            intent.putExtra("title", campaignBean.getTitle());
            intent.putExtra("eventId", campaignBean.getId());
            intent.putExtra("imgUrl",campaignBean.getLogo());
            startActivity(intent);
        }

    }


    /**
     * Uses topicBean from the last fetch and the user's anchorperson id. On success it hides the
     * topic section and, without a live video, shows the add prompt again. Failure only shows a
     * toast; neither path refetches or posts an EmptyDataEvent.
     */
    private void deleteTopic(String del) {
        new TopicApi().removeTopic(context, programId, UserInfo.getUser().getAnchorpersonId(), topicBean.getId() + "", topicBean.getColumnId(), liveVideoId, del,
                new CallBack<BaseBean>(context) {
                    @Override
                    public void onResultError(BaseBean result) {
                        super.onResultError(result);
                        YToast.shortToast(context, result.getDes());
                    }

                    @Override
                    public void onResultOk(BaseBean result) {
                        super.onResultOk(result);
                        // The views are unbound once the page has closed.
                        if (topicLayout == null) return;
                        // A vote also renders its content in topicLayout via initCommonView, so
                        // both deletes hide topicLayout and voteLayout to clear whichever item was
                        // shown.
                        if (TextUtils.isEmpty(liveVideoId)) {
                            addLayout.setVisibility(View.VISIBLE);
                            topicLayout.setVisibility(View.GONE);
                        } else
                            topicLayout.setVisibility(View.GONE);
                        voteLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Mirrors deleteTopic, using voteBean's column and vote ids; the success path hides the same
     * two sections.
     */
    private void deleteVote(String del) {
        new TopicApi().removeVote(context, programId, UserInfo.getUser().getAnchorpersonId(), voteBean.getColumnId(), voteBean.getId(), liveVideoId, del,
                new CallBack<BaseBean>(context) {
                    @Override
                    public void onResultError(BaseBean result) {
                        super.onResultError(result);
                        YToast.shortToast(context, result.getDes());
                    }

                    @Override
                    public void onResultOk(BaseBean result) {
                        super.onResultOk(result);
                        // The views are unbound once the page has closed.
                        if (topicLayout == null) return;
                        if (TextUtils.isEmpty(liveVideoId)) {
                            addLayout.setVisibility(View.VISIBLE);
                            topicLayout.setVisibility(View.GONE);
                        } else
                            topicLayout.setVisibility(View.GONE);
                        voteLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Sends a praise for the current topic. Tag 1 shows the selected icon, tag -1 shows the gray
     * one, and any other tag leaves the icon unchanged; the count is updated from sum in every
     * success case.
     */
    private void sendPraise() {
        new CommentApi().sendPraise(context, topicBean.getId() + "", "2", HttpClentLinkNet.providerCode, "", new CallBack<PraiseBean>(context) {
            @Override
            public void onResultOk(PraiseBean result) {
                super.onResultOk(result);
                // The views are unbound once the page has closed.
                if (goodTxt == null) return;
                if (result.getTag() == 1) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_praise_selected);
                    // The icon is scaled to two thirds by multiplying before dividing. A 60-pixel
                    // icon becomes 60*2/3 = 40, and a 2-pixel one gives 1 rather than the 0 that
                    // 2/3*2 would give.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
                    goodTxt.setCompoundDrawables(drawable, null, null, null);
                } else if (result.getTag() == -1) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_praise_gray);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
                    goodTxt.setCompoundDrawables(drawable, null, null, null);
                }
                goodTxt.setText(String.valueOf(result.getSum()));
            }

            @Override
            public void onResultError(PraiseBean result) {
                super.onResultError(result);
                YToast.shortToast(context, result.getDes());
            }
        });
    }


    /**
     * Shared by votes and topics. It shows topicLayout and hides the add prompt, the campaign
     * section and every time, delete and praise control, so each type-specific init re-enables
     * only its own. Empty content leaves contentTxt as it was. A null image list hides the grid,
     * while an empty list shows it with no cells.
     */
    private void initCommonView(String content, List<ImgListBean> imgList) {
        if (topicLayout != null) {
            topicLayout.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.GONE);
            campaignLayout.setVisibility(View.GONE);
            timeTxt.setVisibility(View.GONE);
            timeVoteTxt.setVisibility(View.GONE);
            deleteTxt.setVisibility(View.GONE);
            deleteVoteTxt.setVisibility(View.GONE);
            goodTxt.setVisibility(View.GONE);
            dividerImg.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(content)) {
                contentTxt.setVisibility(View.VISIBLE);
                contentTxt.setLinksClickable(true);
                contentTxt.setLinkTextColor(Color.BLUE);
                contentTxt.setMovementMethod(LinkMovementMethod.getInstance());
                // The content is rendered as HTML, and LinkMovementMethod makes its links
                // tappable.
                contentTxt.setText(Html.fromHtml(content));
                contentTxt.setTextSize(16f);
                contentTxt.setTextColor(getResources().getColor(R.color.font_content));
            }
            if (imgList != null) {
                photoGridview.setVisibility(View.VISIBLE);
                picGridAdapter.getList().addAll(imgList);
                picGridAdapter.notifyDataSetChanged();
            } else
                photoGridview.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after initCommonView, which hid deleteVoteTxt, so the host check only needs to show it.
     * An IsVote value of 1 shows results straight away; any other value shows the selectable
     * options.
     */
    private void initVoteView() {
        if (topicTitmeTxt != null) {
            topicTitmeTxt.setText("互动投票");

            voteLayout.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.GONE);
            timeVoteTxt.setVisibility(View.VISIBLE);
            timeVoteTxt.setText(TimerUtils.getFormatTime(voteBean.getCreateTime()));
            if (isHost())
                deleteVoteTxt.setVisibility(View.VISIBLE);
            if (voteBean.getIsVote() == 1) { //IsVote 0 未投票 1 投票
                voteListView.setVisibility(View.VISIBLE);
                selectListView.setVisibility(View.GONE);
                VoteAdapter adapter = new VoteAdapter(context, voteBean.getOption());
                voteListView.setAdapter(adapter);
            } else
                initRadioGroup();
        }
    }

    /**
     * Runs after initCommonView and shows the praise count, the time and, for hosts, the delete
     * action. An empty topic title falls back to a fixed text.
     */
    private void initTopicView() {
        if (addLayout != null) {
            addLayout.setVisibility(View.GONE);
            voteLayout.setVisibility(View.GONE);
            goodTxt.setText(String.valueOf(topicBean.getPraiseNum()));
            goodTxt.setVisibility(View.VISIBLE);
            timeTxt.setVisibility(View.VISIBLE);
            timeTxt.setText(TimerUtils.getFormatTime(topicBean.getCreateTime()));
            if (isHost())
                deleteTxt.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(topicBean.getTitle()))
                topicTitmeTxt.setText("主播话题");
            else
                topicTitmeTxt.setText(topicBean.getTitle());
            // Picks the selected or gray praise icon from the topic's state and scales it the same
            // way as sendPraise.
            if (UserInfo.isPraise(topicBean.getIsPraise())) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_praise_selected);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
                goodTxt.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_praise_gray);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
                goodTxt.setCompoundDrawables(drawable, null, null, null);
            }
            // The click listener is set directly, not through onClick. A null user id opens login;
            // any other id sends the praise.
            goodTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserInfo.getUser().getId() == null) {
                        Intent intent =new Intent(context,LoginActivity.class);
                        startActivity(intent);
                    } else
                        sendPraise();
                }
            });
        }

    }

    /**
     * Hides the topic, add and vote sections and the divider, then loads the campaign logo at
     * screen width and a fixed height of 142 with a placeholder.
     */
    private void initCampaignView(){
        if (topicLayout != null) {
            topicLayout.setVisibility(View.GONE);
            addLayout.setVisibility(View.GONE);
            voteLayout.setVisibility(View.GONE);
            campaignLayout.setVisibility(View.VISIBLE);
            dividerImg.setVisibility(View.GONE);

            campaignTxt.setText(campaignBean.getTitle());
            YPic.with(context).into(campaignImg).placeHolder(R.drawable.default_play).highLevel(true)
                    .resize(YPic.screenWidth, 142).load(campaignBean.getLogo());
        }

    }


    /**
     * After unbind the bound fields are null, so API callbacks that arrive later see null views;
     * this is why they check their fields before touching the UI.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Checks run in order: a live video id asks UserInfo.isVideoHost, otherwise a non-empty
     * anchorId must equal the user's anchor id. Failing both, a program host is a host. Anyone
     * else is a host only when the stored anchor list has an entry whose anchorperson id matches
     * the user's; a null or empty list gives false.
     */
    private boolean isHost() {
        boolean isHost = true;
        if (!TextUtils.isEmpty(liveVideoId))
            isHost = UserInfo.isVideoHost(liveVideoId);
        else if (!TextUtils.isEmpty(anchorId)) {
            if (!anchorId.equals(UserInfo.getAnchorId()))
                isHost = false;
        } else if (!UserInfo.isProgramHost(programId)) {
            List<AnchorpersonListEntity> anchorpersonList = (List<AnchorpersonListEntity>) getArguments().getSerializable("anchorpersonList");
            if (anchorpersonList == null || anchorpersonList.size() == 0)
                isHost = false;
            else {
                isHost = false;
                for (AnchorpersonListEntity anchor : anchorpersonList) {
                    if (anchor.getAnchorpersonId().equals(UserInfo.getAnchorpersonUserId())) {
                        isHost = true;
                        break;
                    }
                }
            }
        }
        return isHost;
    }
}
