/*
 * Bottom action bar for a detail page, holding a write-comment box, comment, collect, like and
 * share buttons and two counters. Each tap is reported to the Tracker and then forwarded to a
 * single onViewClickListener. The host calls updateView with a BaseDetail, which stores it and
 * refreshes icons and counts. updateLoveView and updateCollectView reread that stored detail, so
 * updateView has to run first; updateLoveView reads it without a null check. An ImagesDetail
 * switches the idle icons to white variants, and showComment hides every button except the comment
 * parts.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.modle.info.detail.BaseDetail;
import com.calratra.radiopeanut.mvp.modle.info.detail.ImagesDetail;

public class PageBottomBar extends LinearLayout {

    private Context mContext;
    private BaseDetail mBaseDetail;
    public LinearLayout mTotalView;
    /**
     * Set once an ImagesDetail has been shown and never cleared. It makes updateLoveView and
     * updateCollectView use the white idle icons.
     */
    private boolean showWhite;

    TextView mWriteCommentView;
    public ImageView mShareView;
    public ImageView mCommentBtnView;
    TextView mCommentNumTxt;
    View mTopDivider;
    public ImageView mCollectView;
    public ImageView mLikeBtnView;
    TextView mLikeNumTv;
    public View mShopView;
    private int mCommentType;

    public PageBottomBar(Context context) {
        this(context, null);
    }

    public PageBottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // children.
        inflate(context, R.layout.vw_page_bottom_bar, this);
        setOrientation(VERTICAL);
        mTotalView = (LinearLayout) findViewById(R.id.ll_page_bottom_total);
        mWriteCommentView = (TextView) findViewById(R.id.tv_comment);
        mShareView = (ImageView) findViewById(R.id.iv_share);
        mCommentBtnView = (ImageView) findViewById(R.id.iv_comment);
        mCommentNumTxt = (TextView) findViewById(R.id.tv_comment_num);
        mTopDivider = findViewById(R.id.top_divider);
        mCollectView = (ImageView) findViewById(R.id.iv_collect);
        mLikeBtnView = (ImageView) findViewById(R.id.iv_like);
        mLikeNumTv = (TextView) findViewById(R.id.tv_like_num);
        // The counters start INVISIBLE rather than GONE, so they keep their space in the row until
        // a count arrives.
        mCommentNumTxt.setVisibility(INVISIBLE);
        mLikeNumTv.setVisibility(INVISIBLE);
        initListener();
    }

    public void showComment(BaseDetail detail) {
        mLikeBtnView.setVisibility(GONE);
        mLikeNumTv.setVisibility(GONE);
        mCollectView.setVisibility(GONE);
        mShareView.setVisibility(GONE);
        // Reads only the comment count and does not store detail, so like and collect updates
        // still use whatever updateView stored.
        updateCommentsNum(detail.comments);
    }


    public interface onViewClickListener {

        void addcommentClick();

        void commentClick();

        void collectClick();

        void likeClick();

        void shareClick();
    }

    public onViewClickListener listener;

    public void setOnViewClickListener(onViewClickListener listener) {
        this.listener = listener;
    }

    private void initListener() {
        mWriteCommentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (listener != null) {
                    listener.addcommentClick();
                }
            }
        });
        mShareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (listener != null) {
                    listener.shareClick();
                }
            }
        });
        mCommentBtnView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (listener != null) {
                    listener.commentClick();
                }
            }
        });
        mCollectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (listener != null) {
                    listener.collectClick();
                }
            }
        });
        mLikeBtnView.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Like taps are dropped until updateView has stored a detail; the other buttons
            // forward without this check.
            if (mBaseDetail == null) {
                return;
            }
            if (listener != null) {
                listener.likeClick();
            }
        });
    }

    public void updateView(BaseDetail detail) {
        this.mBaseDetail = detail;
        if (detail instanceof ImagesDetail) {
            showWhite = true;
            mLikeBtnView.setImageResource(R.mipmap.icon_praise_white);
            mCommentBtnView.setImageResource(R.mipmap.icon_comment_white);
            mCollectView.setImageResource(R.mipmap.icon_collect_white);
            mShareView.setImageResource(R.mipmap.icon_share_white);
        }
        updateLoveView();
        updateCollectView();
        updateCommentsNum(mBaseDetail.comments);
        // Runs after updateLoveView and overrides its counter visibility: any positive count is
        // shown, capped at 999+, and zero or less hides the counter.
        updatelikeNum(mBaseDetail.loves);
    }

    public void setCommentType(int commentType) {
        this.mCommentType = commentType;
    }


    public void setTopDivider(boolean in) {
        mTopDivider.setVisibility(in ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新赞
     */
    public void updateLoveView() {
        // is_love == 1 shows the pressed icon and the raw count with no 999+ cap.
        if (mBaseDetail.is_love == 1) {
            mLikeBtnView.setImageResource(R.mipmap.icon_praised);
            if (mLikeNumTv.getVisibility() != VISIBLE) {
                mLikeNumTv.setVisibility(VISIBLE);
            }
            mLikeNumTv.setText("" + mBaseDetail.loves);
        } else {
            // When not liked, a zero count hides a visible counter, and the idle icon is white or
            // normal depending on showWhite.
            if (mBaseDetail.loves == 0 && mLikeNumTv.getVisibility() == VISIBLE) {
                mLikeNumTv.setVisibility(GONE);
            }
            if (mLikeNumTv.getVisibility() == VISIBLE) {
                mLikeNumTv.setVisibility(VISIBLE);
            }
            if (showWhite) {
                mLikeBtnView.setImageResource(R.mipmap.icon_praise_white);
            } else {
                mLikeBtnView.setImageResource(R.mipmap.icon_praise);
            }
            mLikeNumTv.setText("" + mBaseDetail.loves);
        }
        // A negative count hides the counter whichever branch ran above.
        if (mBaseDetail.loves < 0) {
            mLikeNumTv.setVisibility(GONE);
        }
    }

    /**
     * A count that parses is shown when above 0, with 1000 or more shown as 999+; 0 or a negative
     * value hides it but keeps its space. Text that does not parse is shown as given, and null or
     * empty text hides the counter, because Integer.valueOf throws for those and the catch handles
     * them.
     */
    public void updateCommentsNum(String nums) {
        try {
            int mCommonNums = Integer.valueOf(nums);
            if (mCommonNums > 0) {
                mCommentNumTxt.setVisibility(VISIBLE);
                if (mCommonNums < 1000) {
                    mCommentNumTxt.setText("" + mCommonNums);
                } else {
                    mCommentNumTxt.setText("999+");
                }
            } else {
                mCommentNumTxt.setVisibility(INVISIBLE);
            }
        } catch (Exception e) {
            if (TextUtils.isEmpty(nums)) {
                mCommentNumTxt.setVisibility(INVISIBLE);
            } else {
                mCommentNumTxt.setVisibility(VISIBLE);
            }
            mCommentNumTxt.setText(nums);
        }
    }

    /**
     * Uses the same cap as comments: 999 shows 999, 1500 shows 999+, and 0 hides the counter.
     */
    public void updatelikeNum(long likesNums) {
        if (likesNums > 0) {
            mLikeNumTv.setVisibility(VISIBLE);
            if (likesNums < 1000) {
                mLikeNumTv.setText("" + likesNums);
            } else {
                mLikeNumTv.setText("999+");
            }
        } else {
            mLikeNumTv.setVisibility(INVISIBLE);
        }
    }

    public void updateCollectView() {
        // Unlike updateLoveView this checks for null, and with no detail it shows the idle icon.
        if (mBaseDetail != null && mBaseDetail.is_faved == 1) {
            mCollectView.setImageResource(R.mipmap.icon_collect_pressed);
        } else {
            if (showWhite) {
                mCollectView.setImageResource(R.mipmap.icon_collect_white);
            } else {
                mCollectView.setImageResource(R.mipmap.icon_collect_black);
            }
        }
    }

    /**
     * Despite the parameter name, this expects a resource id, because it is passed to
     * setBackgroundResource.
     */
    public void setBackgroudColor(int color) {
        mTotalView.setBackgroundResource(color);
    }


    public void setCommentBackgroud(int color) {
        mWriteCommentView.setBackgroundResource(color);
    }
}
