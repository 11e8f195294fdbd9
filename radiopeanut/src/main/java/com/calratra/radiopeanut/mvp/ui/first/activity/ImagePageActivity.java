/*
 * Shows one image album full screen. It reads a card id and an optional request id from the
 * launching Intent, asks the presenter for the album, and renders the reply from handleMessage: a
 * ViewPager of zoomable photos plus a title, per-photo note, "n/total" counter, follow button and
 * reward line. When the detail carries recommendations, the pager adds one trailing page with a
 * two-column grid; picking an entry opens a new instance of this screen and finishes the current
 * one. Tapping a photo slides the bottom block and header out or back using four animator sets,
 * with isShowOtherLayout recording the current state. initView and initAnimSet must run before the
 * reply arrives, because updateView feeds the adapter and taps drive the animators.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.applog.tracker.Tracker;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.gyf.immersionbar.ImmersionBar;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.event.RewardEvent;
import com.calratra.radiopeanut.mvp.modle.info.detail.ImagesDetail;
import com.calratra.radiopeanut.mvp.modle.info.detail.RecommendItem;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.video.RewardPersonActivity;
import com.calratra.radiopeanut.util.GridItemDecoration;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PermissionUtil;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.RxPermissions;
import me.jessyan.art.utils.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.Subscriber;

public class ImagePageActivity extends CommonBottomActivity implements ViewPager.OnPageChangeListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Bundle key for the optional request id: the three-argument launch writes it and parseIntent
     * reads it back.
     */
    private static final String KEY_REQUEST_ID = "REQUEST_ID";
    @BindView(R.id.view_main)
    ViewPager mViewPager;
    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.closeImg)
    View closeImg;
    private TouchImageAdapter mAdapter;

    private ImagesDetail mImagesDetail;
    private List<ImagesDetail.ImageExtend> mImages;
    @BindView(R.id.view_status)
    View mStutas;
    @BindView(R.id.view_bg)
    View mViewBg;
    @BindView(R.id.card_title)
    TextView mTitleTxt;
    @BindView(R.id.card_desc)
    TextView mDescTxt;
    @BindView(R.id.rl_image_other)
    View mOtherContent;
    @BindView(R.id.ll_header_view)
    View mHeaderView;
    @BindView(R.id.iv_user_icon)
    ImageView mUserIcon;
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.rl_title)
    View mRlTitle;
    @BindView(R.id.tv_position_num)
    TextView mPositionTxt;

    /**
     * True while the bottom info block and header are on screen. updateContainerLayout flips it on
     * every photo tap; onPageSelected reads it but never changes it.
     */
    private boolean isShowOtherLayout = true;

    /**
     * All four sets are built once in initAnimSet. The Out/In pair moves the bottom block 158 px
     * down or back, the Header pair moves the header 158 px up or back, and each pair is always
     * run opposite each other.
     */
    private AnimatorSet mAnimSetOut;
    private AnimatorSet mAnimSetIn;
    private AnimatorSet mAnimSetOutHeader;
    private AnimatorSet mAnimSetInHeader;
    @BindView(R.id.rewardTv)
    TextView rewardTv;
    @BindView(R.id.tip1)
    View tip1;


    @BindView(R.id.rl_add_coin)
    View mAddScore;

    /**
     * Written as a side effect of TouchImageAdapter.getCount. It is true only when the detail has
     * a non-empty recommend list, which is exactly when the pager has the extra trailing page.
     */
    private boolean isRecomm = false;

    private final PageTrackParams mPageParams = PageTrackParams.getParams(12);

    RxErrorHandler rxErrorHandler;

    @BindView(R.id.downLayout)
    View mSaveTv;
    @BindView(R.id.saveImg)
    ImageView saveImg;
    @BindView(R.id.attentionTv)
    TextView attentionTv;
    @BindView(R.id.levleTv)
    TextView levleTv;
    @BindView(R.id.sexImg)
    ImageView sexImg;
    @BindView(R.id.reward_text)
    TextView reward;
    @BindView(R.id.rewardLyaout)
    View rewardLv;
    @BindView(R.id.tv_pos)
    TextView posTv;
    @BindView(R.id.titleLayout)
    View titleLayout;
    /**
     * Latest batch of recommendations delivered to handleMessage case 18; a null payload is
     * replaced by an empty list.
     */
    List<RecommendItem> data;
    GridAdapter gridAdapter;


    /**
     * Page counter for recommendation loading. onLoadMoreRequested increments it before building
     * the request, so starting from 2 the first load-more asks for page 3.
     */
    private int mPage = 2;

    private String mRequestId;

    /**
     * Passes the card id under "extra_id", the key parseIntent reads. NEW_TASK allows starting
     * from a non-activity Context, and REORDER_TO_FRONT brings an existing instance forward
     * instead of stacking another.
     */
    public static void launch(Context context, long cardId) {
        Bundle params = new Bundle();
        params.putLong("extra_id", cardId);
        Intent intent = new Intent(context, ImagePageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtras(params);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument launch, but also stores the request id, which reqImages later
     * forwards as "request_id".
     */
    public static void launch(Context context, long cardId, String requestId) {
        Bundle params = new Bundle();
        params.putLong("extra_id", cardId);
        params.putString(KEY_REQUEST_ID, requestId);

        Intent intent = new Intent(context, ImagePageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtras(params);
        context.startActivity(intent);
    }


    /**
     * Long.MIN_VALUE is the sentinel for "no id in the Intent"; parseIntent returns false on it,
     * and the screen then finishes.
     */
    private long mCardId;

    /**
     * Set when the recommend page forces hidden overlays back into view. Returning to a photo page
     * then hides them again and clears the flag, so a user who had hidden the overlays gets that
     * state back.
     */
    private boolean isChnage = false;

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.navigationBarColor(R.color.black)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_images_page;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // TRACK_CONTENT_TYPE is a static shared value, so it is set again each time this screen
        // comes to the front rather than once at creation.
        Constants.TRACK_CONTENT_TYPE = "文章";
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (parseIntent()) {
            TrackParamUtil.setTrackNode(this, mPageParams);
            shareType = 2;
            rxErrorHandler = ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler();
            stateLoading();
            initView();
            initAnimSet();
            reqImages();
        } else {
            finish();
        }
    }


    /**
     * Blocks the calling thread until Glide has decoded the bitmap; failures are only printed.
     * Glide rejects get() on the main thread, so this may only be called off it, as save(int)
     * does.
     */
    private void saveImage(String url) {
        try {
            Bitmap b = (Bitmap) Glide.with(BaseApplication.getInstance())
                    .asBitmap()
                    .load(url)
                    .submit()
                    .get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }


    }

    /**
     * Styles the bottom bar dark and makes both the close and back buttons finish the screen. It
     * also creates the pager adapter, which keeps its own detail and image list in fields that
     * shadow the activity's fields of the same names.
     */
    private void initView() {
        mPageBottomBar.setBackgroudColor(R.color.text_black);
        mPageBottomBar.setCommentBackgroud(R.drawable.shape_comment_border_image);
        mPageBottomBar.setTopDivider(true);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finish();
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finish();
            }
        });
        mAdapter = new TouchImageAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
        // Lets a long note scroll inside the TextView's own bounds instead of being cut off.
        mDescTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
    }


    /**
     * Called from updateView on every full album reply, so each run replaces the listeners with
     * ones that read the latest mImagesDetail.
     */
    private void onClick() {
        mAddScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (loginManager.isLoginValid()) {
                    addScore();
                } else {
                    LoginActivity.launch(ImagePageActivity.this);
                }
            }
        });
        mSaveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);

                saveImage();

            }
        });

        // Saving starts disabled. The end listener of mAnimSetOut enables it once the bottom block
        // is hidden, and the end listener of mAnimSetIn disables it again.
        mSaveTv.setClickable(false);

        attentionTv.setClickable(true);

        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);

            }
        });

        attentionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The button is disabled first to block repeat taps. handleMessage cases 14 and
                // 19, or the dialog's backing-out path, enable it again. When not yet following,
                // it builds the parameters with the author's id directly; when already following,
                // it asks for confirmation first.
                if (loginManager.isLoginValid()) {

                    attentionTv.setClickable(false);
                    if (mImagesDetail.is_follow == 0) {
                        new CommonParam().put("f_uid", mImagesDetail.user.id);
                    } else {
                        // The confirm slot gets the cancel label and the cancel slot the confirm
                        // label. So onSure is the backing-out path that only re-enables the
                        // button, while onCancle carries on with the unfollow parameters.
                        TipsDialog dialog = new TipsDialog.Builder(ImagePageActivity.this).setContent("确定取消订阅该用户？").setConfirmText("取消").setCancleText("确定").build();
                        dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                            @Override
                            public void onSure() {
                                attentionTv.setClickable(true);
                            }

                            @Override
                            public void onCancle() {
                                new CommonParam().put("f_uid", mImagesDetail.user.id);
                            }
                        });
                        dialog.show();
                    }
                }

            }
        });
    }

    /**
     * Returns false when there are no extras or no "extra_id". The request id is optional: a
     * screen opened from the recommend grid carries only extra_id, so mRequestId stays null and is
     * neither passed to setRequestId nor sent by reqImages.
     */
    private boolean parseIntent() {
        Bundle params = getIntent().getExtras();
        if (params == null) return false;
        mCardId = params.getLong("extra_id", Long.MIN_VALUE);

        mRequestId = params.getString(KEY_REQUEST_ID);
        if (!TextUtils.isEmpty(mRequestId)) {
            setRequestId(mRequestId);
        }
        return mCardId != Long.MIN_VALUE;
    }

    /**
     * arg1 = 100 tags the reply so that handleMessage routes it to case 100. onEvent reuses this
     * same request to refresh only the reward line.
     */
    private void reqImages() {
        Message msg = Message.obtain(this);
        msg.arg1 = 100;
        CommonParam param = new CommonParam();
        param.put("cid", mCardId);
        if (!TextUtils.isEmpty(mRequestId)) {
            param.put("request_id", mRequestId);
        }

        mPresenter.geAlbum(msg, param);
    }

    private void updateBottomView() {
        mPageBottomBar.updateView(mImagesDetail);
    }

    /**
     * Runs only on a full album reply, not on comment or reward refreshes. It sets the follow
     * button's look from is_follow (1 means followed) and shows the score button only when score
     * is present. With no images it switches to the error state before the adapter is filled.
     */
    private void updateView() {

        if (mImagesDetail.is_follow == 1) {
            attentionTv.setText("已订阅");
            attentionTv.setTextColor(Color.parseColor("#A7A7A7"));
            attentionTv.setBackgroundResource(R.drawable.bg_attentioned);
        } else {
            attentionTv.setText("+ 订阅");
            attentionTv.setTextColor(Color.parseColor("#ffffff"));
            attentionTv.setBackgroundResource(R.drawable.bg_unattention);
        }

        onClick();

        UserBean user = mImagesDetail.user;

        if (mImagesDetail.score != null) {
            mAddScore.setVisibility(View.VISIBLE);
        } else {
            mAddScore.setVisibility(View.GONE);
        }
        mImages = mImagesDetail.extend;


        if (mImages == null || mImages.isEmpty()) {
            stateError();
            return;
        }


        // Keeps up to four pages on each side of the current one alive, so nearby photos are not
        // reloaded while swiping.
        mViewPager.setOffscreenPageLimit(4);
        mAdapter.setImages(mImagesDetail);
        // The title and first counter are set only while the pager is on its first page; later
        // pages update these through onPageSelected. For example, five images give "1/5" and the
        // note of image 0.
        if (mViewPager.getCurrentItem() == 0) {
            mTitleTxt.setText(mImagesDetail.title);
            String text = (1) + "/" + mImages.size();
            updatePositionText(text, mPositionTxt);
            updatePositionText(text, posTv);
            mDescTxt.setVisibility(View.VISIBLE);
            mDescTxt.setText(mImages.get(0).note);
        }
    }

    /**
     * Offsets are raw pixels, not dp. Only the bottom-block sets have listeners: hiding ends with
     * the block GONE and saving enabled, and showing ends with it VISIBLE and saving disabled. The
     * header sets change only translation and alpha, so after hiding, the header stays VISIBLE at
     * alpha 0.
     */
    private void initAnimSet() {

        ObjectAnimator translate = ObjectAnimator.ofFloat(mOtherContent, "translationY", 0, 158);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mOtherContent, "alpha", 1, 0);

        mAnimSetOut = new AnimatorSet();
        mAnimSetOut.setDuration(200);
        mAnimSetOut.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimSetOut.playTogether(translate, alpha);
        mAnimSetOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mOtherContent.setVisibility(View.GONE);
                mSaveTv.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });


        translate = ObjectAnimator.ofFloat(mOtherContent, "translationY", 158, 0);
        alpha = ObjectAnimator.ofFloat(mOtherContent, "alpha", 0, 1);

        mAnimSetIn = new AnimatorSet();
        mAnimSetIn.setDuration(200);
        mAnimSetIn.setInterpolator(new DecelerateInterpolator());
        mAnimSetIn.playTogether(translate, alpha);
        mAnimSetIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mOtherContent.setVisibility(View.VISIBLE);
                mSaveTv.setClickable(false);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        ObjectAnimator translateH = ObjectAnimator.ofFloat(mHeaderView, "translationY", 0, -158);
        ObjectAnimator alphaH = ObjectAnimator.ofFloat(mHeaderView, "alpha", 1, 0);

        mAnimSetOutHeader = new AnimatorSet();
        mAnimSetOutHeader.setDuration(200);
        mAnimSetOutHeader.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimSetOutHeader.playTogether(translateH, alphaH);

        translateH = ObjectAnimator.ofFloat(mHeaderView, "translationY", -158, 0);
        alphaH = ObjectAnimator.ofFloat(mHeaderView, "alpha", 0, 1);

        mAnimSetInHeader = new AnimatorSet();
        mAnimSetInHeader.setDuration(200);
        mAnimSetInHeader.setInterpolator(new DecelerateInterpolator());
        mAnimSetInHeader.playTogether(translateH, alphaH);
    }

    /**
     * show or hide bottom container layout and header view
     */
    protected void updateContainerLayout() {
        // Each branch cancels any running opposite animation and starts its own only if it is not
        // already running, so quick double taps reverse the motion rather than stack it. The flag
        // flips right away, not when the animation ends.
        if (isShowOtherLayout) {
            if (mAnimSetIn.isRunning()) {
                mAnimSetIn.cancel();
            }
            if (mAnimSetInHeader.isRunning()) {
                mAnimSetInHeader.cancel();
            }
            if (!mAnimSetOut.isRunning()) {
                mAnimSetOut.start();
            }
            if (!mAnimSetOutHeader.isRunning()) {
                mAnimSetOutHeader.start();
            }
            isShowOtherLayout = false;
        } else {
            if (mAnimSetOut.isRunning()) {
                mAnimSetOut.cancel();
            }
            if (mAnimSetOutHeader.isRunning()) {
                mAnimSetOutHeader.cancel();
            }
            if (!mAnimSetIn.isRunning()) {
                mAnimSetIn.start();
            }
            if (!mAnimSetInHeader.isRunning()) {
                mAnimSetInHeader.start();
            }
            isShowOtherLayout = true;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }


    @Override
    public void onPageSelected(int i) {
        // curPos feeds TouchImageAdapter.getItemPosition; selectPos tracks the last photo page
        // chosen.
        curPos = i;
        if (i == mImages.size()) {
            closeImg.setVisibility(View.VISIBLE);
            mBack.setVisibility(View.GONE);
            tip1.setVisibility(View.VISIBLE);
            mViewBg.setVisibility(View.GONE);
            mRlTitle.setVisibility(View.GONE);
            mDescTxt.setVisibility(View.GONE);
            mAddScore.setVisibility(View.GONE);
            mSaveTv.setVisibility(View.GONE);
            posTv.setVisibility(View.GONE);
            closeImg.setClickable(true);
            if (!isShowOtherLayout) {
                isChnage = true;
                if (mAnimSetOut.isRunning()) {
                    mAnimSetOut.cancel();
                }
                if (!mAnimSetIn.isRunning()) {
                    mAnimSetIn.start();
                }
                if (mAnimSetOutHeader.isRunning()) {
                    mAnimSetOutHeader.cancel();
                }
                if (!mAnimSetInHeader.isRunning()) {
                    mAnimSetInHeader.start();
                }
            }
        } else {
            tip1.setVisibility(View.GONE);
            ImagesDetail.ImageExtend item = mImages.get(i);
            String text = (i + 1) + "/" + mImages.size();
            selectPos = i;
            updatePositionText(text, mPositionTxt);
            updatePositionText(text, posTv);
            mDescTxt.setText(item.note);
            mViewBg.setVisibility(View.GONE);
            mRlTitle.setVisibility(View.VISIBLE);
            mDescTxt.setVisibility(View.VISIBLE);
            closeImg.setVisibility(View.GONE);
            mBack.setVisibility(View.VISIBLE);
            closeImg.setClickable(false);
            mSaveTv.setVisibility(View.VISIBLE);
            posTv.setVisibility(View.VISIBLE);
            if (mImagesDetail.score != null) {
                mAddScore.setVisibility(View.VISIBLE);
            } else {
                mAddScore.setVisibility(View.GONE);
            }
            // Hides the overlays again only if the grid page had forced them back. This leaves
            // isShowOtherLayout false throughout, so the next tap shows them normally.
            if (!isShowOtherLayout && isChnage) {
                isChnage = false;
                if (mAnimSetIn.isRunning()) {
                    mAnimSetIn.cancel();
                }
                if (!mAnimSetOut.isRunning()) {
                    mAnimSetOut.start();
                }
                if (mAnimSetInHeader.isRunning()) {
                    mAnimSetInHeader.cancel();
                }
                if (!mAnimSetOutHeader.isRunning()) {
                    mAnimSetOutHeader.start();
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Builds the recommendation query from the card id and the current mPage value, which
     * onLoadMoreRequested has already incremented.
     */
    private void reqImgRecommend() {
        CommonParam param = new CommonParam();
        param.put("cid", mCardId);
        param.put("page", mPage);
    }

    private int curPos;

    private int selectPos;

    /**
     * Callers always pass "n/total", so endIndex is the length of the current number. For "3/12",
     * only "3" is made 18 dp (the true flag means dip units) and given the fixed colour, while
     * "/12" keeps the TextView's style. Empty text is ignored.
     */
    private void updatePositionText(String text, TextView textView) {
        if (!TextUtils.isEmpty(text)) {
            int endIndex = text.indexOf('/');
            SpannableString ss = new SpannableString(text);
            ss.setSpan(new AbsoluteSizeSpan(18, true), 0, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(0xffffaf00), 0, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
        }
    }



    /**
     * Pages are the album's photos plus, when recommendations exist, one trailing grid page. The
     * adapter's own mImagesDetail and mImages fields shadow the activity's, so it renders only
     * what setImages copied in.
     */
    class TouchImageAdapter extends PagerAdapter {

        public void setImages(ImagesDetail imgs) {
            // Clears and refills the adapter's private list rather than sharing the detail's list.
            // A null argument leaves the list empty and keeps the previous detail.
            // notifyDataSetChanged then asks getItemPosition about each live page.
            mImages.clear();
            if (imgs != null) {
                mImagesDetail = imgs;
                mImages.addAll(imgs.extend);
            }

            notifyDataSetChanged();
        }

        public String getItem(int index) {
            return mImages.get(index).image;
        }

        public TouchImageAdapter() {
            super();
            mImages = new ArrayList<>();
        }

        private ImagesDetail mImagesDetail;
        private List<ImagesDetail.ImageExtend> mImages;

        @Override
        public int getCount() {
            if (mImagesDetail != null) {
                // For example, 5 images and 3 recommendations give 6 pages; with no or empty
                // recommendations, 5 pages. isRecomm is refreshed on every call.
                if ((mImagesDetail.recommend == null || mImagesDetail.recommend.size() == 0)) {
                    isRecomm = false;
                    return mImages.size();
                }
                // 如果有推荐专辑
                isRecomm = true;
                return mImages.size() + 1;
            } else {
                isRecomm = false;
                return mImages.size();
            }
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View view = null;
            // Photo pages inflate a PhotoView with a spinner. A tap on the photo toggles the
            // overlays, and the spinner is hidden on both Glide success and failure, with a
            // default background shown on failure.
            if (position >= 0 && position < mImages.size()) {
                view = LayoutInflater.from(container.getContext()).inflate(R.layout.pager_item_image, container, false);
                final PhotoView image = view.findViewById(R.id.image_preview);
                final ProgressBar progress = view.findViewById(R.id.load_progress);
                progress.setVisibility(View.VISIBLE);
                image.setOnViewTapListener(new OnViewTapListener() {

                    @Override
                    public void onViewTap(View view, float v, float v1) {
                        updateContainerLayout();
                    }
                });
                if (position < mImages.size()) {
                    Glide.with(ImagePageActivity.this).load(mImages.get(position).image).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            progress.setVisibility(View.GONE);
                            image.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            progress.setVisibility(View.GONE);
                            image.setImageResource(R.drawable.shape_default_image_bg);
                        }
                    });
                } else {
                    image.setImageResource(R.drawable.shape_default_image_bg);
                }
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                // The grid page. Each time it is instantiated, a new GridAdapter replaces the
                // field, so case 18 of handleMessage appends to the grid that is currently shown.
                // Load-more is switched off on this adapter.
                view = LayoutInflater.from(container.getContext()).inflate(R.layout.pager_image_recommend, container, false);
                view.setId(position);
                RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

                gridAdapter = new GridAdapter();
                recyclerView.setLayoutManager(new GridLayoutManager(ImagePageActivity.this, 2));
                recyclerView.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(ImagePageActivity.this)
                        .color(R.color.text_black).horSize(PixelUtil.dp2px(15)).verSize(PixelUtil.dp2px(12))));
                gridAdapter.setEnableLoadMore(false);
                gridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Opens a plain instance of this screen with only the chosen content id
                        // (no request id and no flags) and finishes this one, so Back does not
                        // return to the album just left.
                        long contentId = gridAdapter.getItem(position).contentid;
                        Intent intent = new Intent(ImagePageActivity.this, ImagePageActivity.class);
                        intent.putExtra("extra_id", contentId);
                        startActivity(intent);
                        finish();
                    }
                });
                recyclerView.setAdapter(gridAdapter);
                gridAdapter.setNewData(mImagesDetail.recommend);
                gridAdapter.loadMoreComplete();
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // While the last page is current, every page reports POSITION_NONE, so
            // notifyDataSetChanged rebuilds all live pages; otherwise the default leaves them in
            // place.
            if (curPos == getCount() - 1) {
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page is keyed by its own root view, which instantiateItem returns and
            // destroyItem removes.
            return arg0 == arg1;
        }
    }

    /**
     * Grid cells for recommended albums show a thumbnail, through imageManager with bg_default as
     * the placeholder, and the title.
     */
    class GridAdapter extends BaseQuickAdapter<RecommendItem, BaseViewHolder> {

        public GridAdapter() {
            super(R.layout.grid_item_recomm);
        }

        @Override
        protected void convert(BaseViewHolder helper, RecommendItem item) {
            ImageView imageView = helper.getView(R.id.focus_image);
            imageManager.ShowImage(item.thumb, imageView, R.drawable.bg_default);
            helper.setText(R.id.tv_image_desc, item.title);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only replies with what == 1001 are handled; arg1 picks the case. Cases 14 and 19 store
        // is_follow as 1 or 0, re-enable the follow button and restyle it the same way updateView
        // does.
        if (msg.what == 1001) {
            switch (msg.arg1) {
                case 14:
                    mImagesDetail.is_follow = 1;
                    attentionTv.setClickable(true);
                    attentionTv.setText("已订阅");
                    attentionTv.setTextColor(Color.parseColor("#A7A7A7"));
                    attentionTv.setBackgroundResource(R.drawable.bg_attentioned);
                    break;
                case 19:
                    mImagesDetail.is_follow = 0;
                    attentionTv.setClickable(true);
                    attentionTv.setText("+ 订阅");
                    attentionTv.setTextColor(Color.parseColor("#ffffff"));
                    attentionTv.setBackgroundResource(R.drawable.bg_unattention);
                    break;
                case 18:
                    // A null payload becomes an empty list. The batch is appended only when
                    // non-empty, and an empty batch ends load-more through loadMoreEnd(true).
                    data = (List<RecommendItem>) msg.obj;
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    if (gridAdapter != null && data != null && !data.isEmpty()) {
                        gridAdapter.addData(data);
                    }
                    if (data != null && data.size() > 0) {
                        gridAdapter.loadMoreComplete();
                    } else {
                        gridAdapter.loadMoreEnd(true);
                    }
                    break;
                case 100:
                    // Stores the detail and hands it to setBaseDetail, then takes one of three
                    // routes. A comment refresh updates only the count. A reward refresh rewrites
                    // only the reward text, adding the click listener the first time the line
                    // becomes visible. Otherwise the whole screen is rendered, the reward line is
                    // shown only when reward_user is non-empty, and any view_content is toasted.
                    setBaseDetail(mImagesDetail = (ImagesDetail) msg.obj);
                    if (isJustComment) {
                        mPageBottomBar.updateCommentsNum(mImagesDetail.comments);
                        isJustComment = false;
                    } else if (isRefreshReward) {
                        isRefreshReward = false;
                        rewardTv.setText("已获得" + mImagesDetail.reward_count + "次打赏");
                        if (rewardTv.getVisibility() != View.VISIBLE) {
                            rewardTv.setVisibility(View.VISIBLE);
                            rewardTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Tracker.onClick(v);
                                    RewardPersonActivity.launch(ImagePageActivity.this, 5, (int) mImagesDetail.id);
                                }
                            });
                        }
                    } else {
                        if (mImagesDetail.reward_user != null && mImagesDetail.reward_user.size() > 0) {
                            rewardTv.setVisibility(View.VISIBLE);
                            rewardTv.setText("已获得" + mImagesDetail.reward_count + "次打赏");

                            rewardTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Tracker.onClick(v);
                                    RewardPersonActivity.launch(ImagePageActivity.this, 5, (int) mImagesDetail.id);
                                }
                            });
                        }

                        stateMain();
                        updateView();
                        updateBottomView();
                        if (!TextUtils.isEmpty(mImagesDetail.view_content)) {
                            shortToast(mImagesDetail.view_content);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        mPage++;
        reqImgRecommend();
    }

    @Override
    public void showMessage(String message) {

    }

    private boolean isRefreshReward;

    /**
     * A reward event marks the next album reply as a reward refresh and requests the album again,
     * so only the reward line changes.
     */
    @Subscriber
    public void onEvent(RewardEvent event) {
        isRefreshReward = true;
        reqImages();
    }


    @OnClick(R.id.iv_show)
    public void onShow() {
        shareClick();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Saves the photo on the current page. On the grid page (index beyond the photos) it returns
     * silently, and an empty URL shows a failure toast. With the storage permission already
     * granted it saves at once; otherwise it requests the permission through rxErrorHandler, and a
     * denial does nothing.
     */
    public void saveImage() {
        final int position = mViewPager.getCurrentItem();
        if (position >= mImages.size()) {
            return;
        }
        if (TextUtils.isEmpty(mImages.get(position).image)) {
            shortToast("保存失败");
            return;
        }
        if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            save(position);
            return;
        }
        PermissionUtil.readExternalStorage(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                save(position);
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {

            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {

            }
        }, new RxPermissions(this), rxErrorHandler);
    }

    /**
     * position is captured when save is clicked, so the image loaded is the one that was current
     * then, even if the pager has moved since. The work runs on a new thread because Glide's get()
     * blocks and is refused on the main thread; errors are only printed.
     */
    private void save(int position) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FutureTarget<Bitmap> target = Glide.with(BaseApplication.getInstance()).asBitmap().load(mImages.get(position).image).submit();
                try {
                    Bitmap b = target.get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
