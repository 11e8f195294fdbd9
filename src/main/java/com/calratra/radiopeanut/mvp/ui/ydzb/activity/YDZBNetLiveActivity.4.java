package com.calratra.radiopeanut.mvp.ui.ydzb.activity;
import android.app.Dialog;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import com.google.gson.JsonObject;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.event.FollowEvent;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.ShopUrl;
import com.calratra.radiopeanut.mvp.modle.UploadImageEntity;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicDetailEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.ui.activity.ShopWebActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.LiveMessageListAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.VertHostAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.DrawInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.TCSimpleUserInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.DrawStatus;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.RedList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.RedStatus;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.TopicInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleResponseEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrwaInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GetEnvelopeConfig;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GiveRedEnvelopeResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GoodList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Goods;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.HeartbeatInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.LianMaiList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.DrawDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.NetTipsDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.im.TCChatEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.AutoScrollVerticalViewPager;
import com.calratra.radiopeanut.widget.CommentPopWindow;
import com.calratra.radiopeanut.widget.DrawListPopWindow;
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.TopicListPopWindow;
import com.calratra.radiopeanut.widget.TopicPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

/**
 * Live room screen. Presenter results come back through handleMessage, where msg.what picks
 * success or failure and msg.arg1 picks the request kind.
 */
public class YDZBNetLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener,
		ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener {

	/**
	 * Like count shown in mPraiseCount. It starts from the enter-room value and is only ever
	 * raised by heartbeats.
	 */
	protected int mHeartCount = 0;
	@BindView(R.id.live_praise_count)
	TextView mPraiseCount;
	@BindView(R.id.live_members_count)
	TextView tvMembers;
	ImageManager mImageManager = new ImageManager(BaseApp.getInstance());
	protected MLVBLiveRoom mLiveRoom;
	@BindView(R.id.give_envelope_btn)
	View mGiveEnvelopeBtn;
	@BindView(R.id.recommendImg)
	RoundedImageView recommendImg;
	@BindView(R.id.recommednShoplayout)
	View recommednShoplayout;
	@BindView(R.id.list_view)
	ListView mListViewMsgItems;
	@BindView(R.id.host_info_container)
	AutoScrollVerticalViewPager verticalViewPager;
	@BindView(R.id.tipsTv)
	View tipsTv;
	@BindView(R.id.shopStatusTv)
	TextView shopStatusTv;
	@BindView(R.id.topicTv)
	TextView topicTv;
	EnterLiveInfo enterRoomInfo;
	ShopPopWindow mShopPopWindow;
	private TopicPopWindow topicPopWindow;
	TopicListPopWindow topicListPopWindow;
	CommentPopWindow commentPopWindow;
	CommentList commentList;
	private DrawListPopWindow drawListPopWindow;
	int topicId;
	private List<TCSimpleUserInfo> mMemberList = new ArrayList<>();
	private HashMap<String, TCSimpleUserInfo> mMemberMap = new HashMap<>();
	private HashMap<String, TCSimpleUserInfo> mLinkedMemebers = new HashMap<>();
	private LiveMessageListAdapter mMessageListAdapter;
	private List<TCChatEntity> mMessageList = new ArrayList<>();
	private boolean mIsNotShowSummary = false;
	private String mShareUrl = "";
	private int mPage = 1;
	private List<AnchorInfo> mPusherList;
	private final PageTrackParams mPageParams = PageTrackParams.getParams(38);
	private String mCurrentAudienceCount;
	private String mLiveId;
	List<TopicEntity> items;
	/**
	 * Next shop toggle to request: 1 means the next toggle opens the shop, 0 means it closes it.
	 * It is flipped when a 277 result arrives.
	 */
	private int open = 1;
	/**
	 * Same meaning as open, but for the draw. It is set from the draw status result (305).
	 */
	private int openDraw = 1;
	/**
	 * When set, the next first-page topic result opens the topic pop window instead of only
	 * refreshing it.
	 */
	private boolean showPop;
	private int cropIndex;
	private Uri cropUri;
	private List<UploadImageEntity> uploadImageEntities;
	private VertHostAdapter vertHostAdapter;
	private GoodList myGoodList;
	private String shopUserId;
	private TopicItem curTopic;
	private int mListPage;
	private boolean mIsLoginByOtherDevice = false;
	private DrwaInfo drwazInfo;
	private int drawPage = 1;
	private DrawDialog drawDialog;
	private int drawMaxId;
	private String redContent;
	private View mSendEnvelope = null;
	private Dialog mGiveEnvelopeDialog = null;
	private int postPos;
	private long postId;
	private boolean isLoading;
	private int followPos;
	private String followId;
	private RedEnvelopeInfo evlopeInfo;
	private int mRedId;
	private int drawId;
	private List<DrawInfo> drawInfos;
	private Goods recommendGood;
	private int shopRecommendId;
	private NetTipsDialog tipsDialog;
	private int commentPage = 1;
	private boolean mIsReqFirst;

	@Override
	public void handleMessage(Message msg) {
		// Every result, success or failure, clears the loading flag and indicator before
		// dispatching.
		isLoading = false;
		hideLoading();
		if (1001 == msg.what) {
			if (msg.arg1 == 1) {
				List<LianMaiList> users = (List<LianMaiList>) msg.obj;
				if (users != null && users.size() > 0) {
					mMemberList.clear();
					for (LianMaiList user : users) {
						// Reuses the entry already held for a linked member, so its link state is
						// kept rather than replaced by the fresh server object.
						if (mLinkedMemebers.containsKey(user.uid_info.userid)) {
							mMemberList.add(mLinkedMemebers.get(user.uid_info.userid));
						} else {
							mMemberList.add(user.uid_info);
						}
					}
					// Only reached with a non-empty list. An empty or null result leaves
					// mMemberList as it was.
					inveteLianmai();
				}
			} else if (msg.arg1 == 279) {
				// Each 279 result builds a new adapter and appends the notice again to the shared
				// mMessageList.
				enterRoomInfo = (EnterLiveInfo) msg.obj;
				mMessageListAdapter = new LiveMessageListAdapter();
				TCChatEntity entity = new TCChatEntity();
				entity.setContent(enterRoomInfo.notice);
				mMessageList.add(entity);
				mMessageListAdapter.setList(mMessageList);
				mListViewMsgItems.setAdapter(mMessageListAdapter);
				mShareUrl = enterRoomInfo.share_url;
				vertHostAdapter = new VertHostAdapter(this, 1);
				vertHostAdapter.setLiveId(mLiveId);
				vertHostAdapter.setOnFollowListener(new VertHostAdapter.onFollowListener() {
					@Override
					public void follow(com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo info, int position) {
						followPos = position;
						addFollow(info.userid);
						InteractiveTracker.trackUserFollowClick(15, info, enterRoomInfo);
					}
				});
				verticalViewPager.setAdapter(vertHostAdapter);
				vertHostAdapter.setList(enterRoomInfo.anchor);
				// Vertical scrolling is enabled only for two or more anchors and is never turned
				// off here.
				if (enterRoomInfo.anchor != null && enterRoomInfo.anchor.size() > 1) {
					verticalViewPager.setIsScroll(true);
				}
				this.mHeartCount = enterRoomInfo.like_count;
				if (mPraiseCount != null) {
					mPraiseCount.setText(formatHeartCount(mHeartCount));
				}
				mCurrentAudienceCount = enterRoomInfo.viewer_count + "";
				tvMembers.setText(enterRoomInfo.viewer_count + "");
				// If the last page was the one matching source desc 6, the stored main-tab click
				// is reported as the source instead.
				String fromCode = TinyPref.getInstance().getString("pre_last_activity");
				String desc = AliQtTracker.getSourceDesc(6);
				String str = "";
				if ((desc).equals(fromCode)) {
					str = TinyPref.getInstance()
							.getString("pre_ali_main_tab_click");
				} else {
					str = fromCode;
				}
				String mast = AliTrackerHelper.getVideoType(4);
				String explore = AliTrackerHelper.getPlayStatus(3);
				AliQtTracker.trackLiveRoomDetailPage(str,
						enterRoomInfo.live_id, enterRoomInfo.title, enterRoomInfo.live_id, enterRoomInfo.title,
						mast, explore);
			} else if (272 != msg.arg1) {
				// Heartbeat result. A successful one dismisses the network tips dialog shown when
				// a heartbeat fails.
				if (msg.arg1 == 274) {
					if (tipsDialog != null && tipsDialog.isShowing()) {
						tipsDialog.dismiss();
					}
					HeartbeatInfo info = (HeartbeatInfo) msg.obj;
					if (info.anchor_is_change == 1) {
						vertHostAdapter.setList(info.anchor);
					}
					if (info.is_red == 1 && info.red_envelope > 0) {
						redContent = info.red_content;
					} else {
						redContent = "";
					}
					// Strictly above 1,000,000 the count is shown in 万 with up to two decimals.
					// For example, 1,234,567 becomes "123.46万", while exactly 1,000,000 shows as
					// plain digits.
					if (info.views > 1000000) {
						Double d = info.views * 1.0 / 10000;
						DecimalFormat df = new DecimalFormat("0.##");
						tvMembers.setText(df.format(d) + "万");
					} else {
						tvMembers.setText(info.views + "");
					}
					// A lower like count from the server never lowers the displayed value.
					if (mHeartCount < info.like_count) {
						mHeartCount = info.like_count;
						mPraiseCount.setText(formatHeartCount(mHeartCount));
					}
					// Only one order is acted on per heartbeat: a close order wins over a login
					// order, which wins over a disconnect order.
					if (info.colse_order == 1) {
						shortToast("直播间已关闭");
						mIsNotShowSummary = true;
						stopPublish();
					} else {
						if (info.login_order == 1) {
							mIsLoginByOtherDevice = true;
							shortToast("你的账号已在其他设备登录");
							mIsNotShowSummary = true;
							stopPublish();
						} else {
							if (info.duanmai_order == 1) {
								shortToast("管理员断开连麦");

								if ((mLinkedMemebers != null && !mLinkedMemebers.isEmpty())) {
									// Loops over a shallow copy, so the calls below can change
									// mLinkedMemebers without disturbing the iteration.
									HashMap<String, TCSimpleUserInfo> linkMemberList = (HashMap<String, TCSimpleUserInfo>) mLinkedMemebers.clone();
									Set<String> users = linkMemberList.keySet();
									for (String user : users) {
										TCSimpleUserInfo userinfo = linkMemberList.get(user);
										if (userinfo == null || userinfo.userid == null)
											continue;
										boolean isPushing = false;
										// A linked member who is still pushing leaves through
										// onAnchorExit. Otherwise only its link view is recycled.
										for (AnchorInfo info2 : mPusherList) {
											if (userinfo.userid.equalsIgnoreCase(info2.userID)) {
												onAnchorExit(info2);
												isPushing = true;
												break;
											}
										}
										if (!isPushing) {
											recycleLinkView(userinfo.userid);
										}

										TCSimpleUserInfo member = mMemberMap.get(userinfo.userid);
										if (member != null) {
											member.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
										}
										// Every linked member is kicked, whether or not it was
										// found pushing.
										mLiveRoom.kickoutJoinAnchor(userinfo.userid);
									}
								}
							}
						}

					}
					// A topic id of 0 counts as no topic. In that case topicId keeps its previous
					// value.
					if (info.topic == null || info.topic.id == 0) {
						tipsTv.setVisibility(View.GONE);
						topicTv.setText("点击发布话题");
					} else {
						tipsTv.setVisibility(View.VISIBLE);
						topicTv.setText(info.topic.title);
						topicId = info.topic.id;
					}
					// Replaced on every heartbeat, null included.
					curTopic = info.topic;
					// Shown as open only when the server reports it open and this user is the one
					// recorded as opening it in the 277 branch.
					if (info.is_open_goods == 1) {
						if (LoginManager.getInstance().getUser().id.equals(shopUserId)) {
							shopStatusTv.setText("已开启");
						} else {
							shopStatusTv.setText("未开启");
						}
					} else {
						shopStatusTv.setText("未开启");
					}
					recommendGood = info.anchor_recommend_goods;
					// A recommended good with id 0 or below is treated as none.
					if (info.anchor_recommend_goods == null || info.anchor_recommend_goods.id <= 0) {
						recommednShoplayout.setVisibility(View.GONE);

					} else {
						recommednShoplayout.setVisibility(View.VISIBLE);
						mImageManager.ShowImage(info.anchor_recommend_goods.image, recommendImg);

					}

					mRedId = info.red_envelope;
					drawId = info.draw;
				} else if (msg.arg1 == 275) {
					hideLoading();
					showRedEvelopeTypeDialog((GetEnvelopeConfig) msg.obj);
				} else if (msg.arg1 == 276) {
					hideLoading();
					GiveRedEnvelopeResult result = (GiveRedEnvelopeResult) msg.obj;
					// A null, empty or whitespace-only error_msg means the envelope was sent.
					if ((TextUtils.isEmpty(result.error_msg)) || (TextUtils.isEmpty(result.error_msg.trim()))) {
						shortToast("红包发送成功");
					} else {
						shortToast(result.error_msg);
					}
					if (mGiveEnvelopeDialog != null) {
						mGiveEnvelopeDialog.dismiss();
						mGiveEnvelopeDialog = null;
					}
					if (mSendEnvelope != null) {
						mSendEnvelope = null;
					}
					// Room custom message type "11" carries the new envelope id. The animation
					// plays only once the message is sent.
					JsonObject obj = new JsonObject();
					obj.addProperty("redId", result.id);
					mLiveRoom.sendRoomCustomMsg(String.valueOf(11),
							obj.toString(), new SendRoomCustomMsgCallback() {
								@Override
								public void onSuccess() {
									loadAnimation("red.svga");
								}

								@Override
								public void onError(int errCode, String errInfo) {
								}
							});
				} else if (277 == msg.arg1) {
					// The window receives the value from before the flip below.
					if (mShopPopWindow != null && mShopPopWindow.isShowing()) {
						mShopPopWindow.setData(open);
					}
					if (open == 1) {
						open = 0;
						shopUserId = LoginManager.getInstance().getUser().id;
						shopStatusTv.setText("已开启");
					} else {
						shopUserId = "";
						open = 1;
						shopStatusTv.setText("未开启");
					}
				} else if (288 == msg.arg1) {
					items = (List<TopicEntity>) msg.obj;

					// Page 1 either opens the window (when showPop is set) or replaces its data.
					// Later pages are appended only while the window is showing.
					if (mPage == 1) {
						if (showPop) {
							showTopicPop();
							showPop = false;
						} else {
							if (topicPopWindow != null && topicPopWindow.isShowing()) {
								topicPopWindow.setData(items);
							}
						}
					} else {
						if (topicPopWindow != null && topicPopWindow.isShowing()) {
							topicPopWindow.addData(items);
						}
					}
				} else if (289 == msg.arg1) {
					RedStatus status = (RedStatus) msg.obj;

					if (status.state == 1) {
						getEnvelopeConfig();
					} else if (status.state == 2) {
						showChooseRedDialog(1);
					} else if (status.state == 3) {
						showChooseRedDialog(0);
					}

				} else if (291 == msg.arg1) {
					TopicInfo info = (TopicInfo) msg.obj;
					// An empty topic_id or "0" means there is no current topic, so the publish
					// window opens.
					if (TextUtils.isEmpty(info.topic_id) || "0".equals(info.topic_id)) {
						showTopicPop();
					} else {
						if (info.status == 1) {
							showChooseDialog(info.topic_id, 0);
						} else {
							showChooseDialog(info.topic_id, 1);
						}
					}
				} else if (292 == msg.arg1) {
					getTopicData();
					mGiveEnvelopeBtn.postDelayed(new Runnable() {
						@Override
						public void run() {
						}
					}, 100);
				} else if (294 == msg.arg1) {
					if (topicPopWindow != null && topicPopWindow.isShowing()) {
						topicPopWindow.dismiss();
					}
					longToast("正在与观众同步数据，刚发布的话题需要等待10-20秒钟后才能查看");
				} else if (295 == msg.arg1) {
					myGoodList = (GoodList) msg.obj;
					if (mShopPopWindow != null && mShopPopWindow.isShowing()) {
						mShopPopWindow.setData(myGoodList, shopUserId);
					} else {
						showPoPwindow();
					}
				} else if (305 == msg.arg1) {
					DrawStatus status = (DrawStatus) msg.obj;

					// State 0 loads the draw list. State 1 makes the next toggle close the draw,
					// and any other state makes it open again.
					if (status.state == 0) {
						openDraw = 1;
						getDrawList();
					} else {
						if (status.state == 1) {
							openDraw = 0;
						} else {
							openDraw = 1;
						}
						showChooseDrawDialog(status.state);
					}

				} else if (msg.arg1 == 304) {
					// The window gets its own list rather than the collection carried by the
					// message.
					drawInfos = new ArrayList<>();
					drawInfos.addAll((Collection<DrawInfo>) msg.obj);

					if (drawListPopWindow != null && drawListPopWindow.isShowing()) {
						drawListPopWindow.setData(drawInfos);
					} else {
						showDrawPop();
					}
				} else if (306 == msg.arg1) {
					EventBusManager.getInstance().post(new FollowEvent(followPos, followId));
				} else if (msg.arg1 == 307) {
					if (mShopPopWindow != null && mShopPopWindow.isShowing()) {
						mShopPopWindow.setRecommendId(shopRecommendId);
					}
				} else if (msg.arg1 == 311) {
					evlopeInfo = (RedEnvelopeInfo) msg.obj;
					getRedList();
				} else if (msg.arg1 == 312) {
					RedList redList = (RedList) msg.obj;
					showEnvelopeListDialog(redList);
				} else if (msg.arg1 == 313) {
					// The dialog is reused, but its listener is replaced. Paging restarts at 1
					// after it is shown, and drawMore asks for the following page.
					drwazInfo = (DrwaInfo) msg.obj;
					if (drawDialog == null) {
						drawDialog = DrawDialog.create(this);
					}
					drawDialog.setliver(true);
					drawDialog.setListener(new DrawDialog.OnDrawClickListener() {
						@Override
						public void draw() {
						}

						@Override
						public void drawMore() {
							drawPage++;
							getDrawist();
						}
					});
					drawDialog.initData(drwazInfo);
					drawDialog.show();
					drawPage = 1;
					getDrawist();
				} else if (msg.arg1 == 329) {
					ResponseBase userListEntity = (ResponseBase) msg.obj;
					// Kept from every user-list page, whichever path below handles it.
					drawMaxId = userListEntity.max_id;
					// A missing dialog is created and shown. An existing one is updated, and shown
					// again if it was hidden.
					if (drawDialog == null) {
						drawDialog = DrawDialog.create(this);
						drawDialog.setliver(true);
						drawDialog.setListener(new DrawDialog.OnDrawClickListener() {
							@Override
							public void draw() {
							}

							@Override
							public void drawMore() {
								drawPage++;
								getDrawist();
							}
						});
						drawDialog.show();
						drawDialog.setUserList(userListEntity, drawPage);
					} else {
						if (drawDialog != null && drawDialog.isShowing()) {
							drawDialog.setUserList(userListEntity, drawPage);
						} else {
							if (drawDialog != null) {
								drawDialog.setUserList(userListEntity, drawPage);
								drawDialog.show();
							}
						}
					}
				} else if (msg.arg1 == 308) {
					CircleResponseEntity entity = (CircleResponseEntity) msg.obj;

					// Page 1 opens the post list window. Later pages are appended only while it is
					// showing.
					if (mListPage == 1) {
						showTopicListPop(entity.getPosts());
					} else {
						if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
							topicListPopWindow.addData(entity.getPosts());
						}
					}
				} else if (msg.arg1 == 310) {
					if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
						topicListPopWindow.updateComment(postPos, postId);
					}

					if (commentPopWindow != null && commentPopWindow.isShowing()) {
						// After a comment is posted, the comment list is reloaded if its window is
						// open.
						reqComments(true, 20L);
					}

				} else if (msg.arg1 == 309) {
					if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
						topicListPopWindow.updateLike(postPos, postId);
					}

				} else if (msg.arg1 == 296) {
					mLiveRoom.sendRoomCustomMsg(String.valueOf(13),
							"", new SendRoomCustomMsgCallback() {
								@Override
								public void onSuccess() {
									loadAnimation("draw.svga");
								}

								@Override
								public void onError(int i, String s) {

								}
							});
				} else if (msg.arg1 == 336) {
					ShopUrl url = (ShopUrl) msg.obj;
					ShopWebActivity.launch(this, url.url, "", false);

				} else if (msg.arg1 == 337) {
					mIsReqFirst = false;
					commentList = (CommentList) msg.obj;
					if (commentPopWindow != null && commentPopWindow.isShowing()) {
						// Page 1 replaces the comments and later pages append.
						if (commentPage == 1) {
							commentPopWindow.setData(commentList);
						} else {
							commentPopWindow.addData(commentList);
						}

					} else {
						showCommentPoPwindow();
					}
				} else if (msg.arg1 == 338) {
					if (commentPopWindow != null && commentPopWindow.isShowing()) {
						// arg2 carries the position of the liked comment.
						commentPopWindow.updateLike(msg.arg2);
					}
					shortToast((String) msg.obj);
				} else if (msg.arg1 == 339) {
					TopicDetailEntity topicDetailEntity = (TopicDetailEntity) msg.obj;
					curTopic.views = topicDetailEntity.views;
					mListPage = 1;
					// After the view count is updated, the first page of posts is reloaded. Its
					// result arrives as 308.
					mPresenter.getTopicDetailList(Message.obtain(this, 308), curTopic.id, mListPage);

				} else if (msg.arg1 == 341) {
					// Without a cropped image this result is dropped. Otherwise the entry at
					// cropIndex takes the cropped path and is marked as needing no crop before the
					// upload continues.
					if (cropUri == null) {
						return;
					}
					UploadImageEntity entity = uploadImageEntities.get(cropIndex);
					entity.setUrl(cropUri.getPath());
					entity.setNeedCrop(false);
					uploadImage();
				} else if (msg.arg1 == 340) {
					UploadResult entity = (UploadResult) msg.obj;

					// Room custom message type "14" carries the uploaded image and its size. The
					// local list shows it as "我" right away, whatever the send outcome.
					JsonObject obj = new JsonObject();
					obj.addProperty("image", entity.getUrl());
					obj.addProperty("image_height", entity.getHeight());
					obj.addProperty("image_width", entity.getWidth());
					InteractiveTracker.trackSubmitComment(mPageParams.getSource(), enterRoomInfo, entity.getUrl());
					mLiveRoom.sendRoomCustomMsg(String.valueOf(14), obj.toString(), new SendRoomCustomMsgCallback() {
						@Override
						public void onSuccess() {
						}

						@Override
						public void onError(int i, String s) {

						}
					});
					refreshTextListView("我", entity.getUrl(), 1);
				}

			}
		} else {
			// Failure path, entered whenever msg.what is not 1001.
			mIsReqFirst = false;
			if (msg.arg1 == 276) {
				hideLoading();
				if (mGiveEnvelopeDialog != null) {
					mGiveEnvelopeDialog.dismiss();
					mGiveEnvelopeDialog = null;
				}
				if (mSendEnvelope != null) {
					mSendEnvelope.setClickable(true);
					mSendEnvelope = null;
				}
				// arg2 == 2 leads to the charge dialog instead of an error toast. An empty error
				// text falls back to a generic failure toast.
				if (msg.arg2 == 2) {
					showChargeDialog();
				} else {
					String result = (String) msg.obj;
					if (!TextUtils.isEmpty(result)) {
						shortToast(result);
					} else {
						shortToast("红包发送失败");
					}
				}
			} else if (msg.arg1 == 274) {
				// A failed heartbeat shows the reused tips dialog, 289dp wide at the top centre,
				// until a later heartbeat succeeds.
				if (tipsDialog == null) {
					tipsDialog = new NetTipsDialog(this);
				}
				Window dialogWindow = tipsDialog.getWindow();
				WindowManager.LayoutParams p = dialogWindow.getAttributes();
				p.width = PixelUtil.dp2px(289);
				dialogWindow.setAttributes(p);
				tipsDialog.show();
				dialogWindow.setGravity(Gravity.TOP | Gravity.CENTER);
			}

		}
	}

}
