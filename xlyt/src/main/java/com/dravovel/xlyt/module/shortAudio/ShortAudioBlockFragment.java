/*
 * Shows one short-audio card inside a pager: cover, title, first anchor, favourite state, an
 * optional Q&A badge and a spinning disc that mirrors the global player. The pager adapter calls
 * setData and setListener before the view exists, and initView reads that bean when onCreateView
 * runs, so that order matters. Taps go through onClick to play or pause, open the detail or anchor
 * screens, toggle the favourite, share or dislike; dislike calls the Listener so the adapter drops
 * the page. PlayUpdateEvent posts on EventBus keep the play icon and animations in step with
 * XlPlayerService while the view exists.
 */
package com.dravovel.xlyt.module.shortAudio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YLog;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.favourite.FavouriteApi;
import com.dravovel.xlyt.Api.shortAudio.ShortAudioApi;
import com.dravovel.xlyt.Api.shortAudio.ShortAudioBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.components.useraction.AppUserRecord;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.events.PlayUpdateEvent;
import com.dravovel.xlyt.module.anchor.info.AnchorInfoDetailActivity;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.util.BitmapFillet;
import com.dravovel.xlyt.util.PlayWxShareUtil;
import com.dravovel.xlyt.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShortAudioBlockFragment extends AppFragment {

    @Bind(R.id.name_txt)
    TextView nameTxt;
    @Bind(R.id.author_img)
    ImageView authorImg;
    @Bind(R.id.author_txt)
    TextView authorTxt;
    @Bind(R.id.unlike_img)
    ImageView unlikeImg;
    @Bind(R.id.like_img)
    ImageView likeImg;
    @Bind(R.id.comment_img)
    ImageView commentImg;
    @Bind(R.id.share_img)
    ImageView shareImg;
    @Bind(R.id.cd_img)
    ImageView cdImg;
    @Bind(R.id.cd_index_img)
    ImageView cdIndexImg;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.play_img)
    ImageView playImg;
    @Bind(R.id.layout)
    LinearLayout layout;
    @Bind(R.id.qa_img)
    ImageView qaImg;

    /**
     * rotate spins the disc, while indexRotate and indexReverseRotate swing the index image in and
     * out. initView loads all three, so they are null until the first onCreateView.
     */
    Animation rotate;
    Animation indexRotate;
    Animation indexReverseRotate;


    private Listener listener;
    private View view;
    /**
     * Starts as an empty bean so initView has something to read if setData was never called;
     * setData replaces it with the card's own bean.
     */
    private ShortAudioBean mShortAudioBean = new ShortAudioBean();
    /**
     * The whole list is handed to the player as its queue whenever this card starts playback. It
     * is the adapter's list by reference, so pages removed there also leave this queue.
     */
    private List<ShortAudioBean> mList=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.item_short_audio_block, null);
        ButterKnife.bind(this, view);
        // EventBus throws when the same subscriber registers twice, and onCreateView can run again
        // for a fragment the pager keeps, so registration is guarded. onDestroyView unregisters
        // it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        return view;
    }

    private void initView() {
        YPic.with(getActivity())
                .into(img)
                .resize(108, 108)
                .shape(YPic.Shape.ROUND_CORNER)
                .placeHolder(R.drawable.default_play)
                .load(mShortAudioBean.getShortAudioLogo());
        nameTxt.setText(mShortAudioBean.getShortAudioName());
        // Only the first anchor is shown; with no anchors, the author text and avatar keep their
        // layout defaults.
        if (mShortAudioBean!=null
                &&mShortAudioBean.getAnchorpersonList()!=null
                &&mShortAudioBean.getAnchorpersonList().size()>0){
            authorTxt.setText(mShortAudioBean.getAnchorpersonList().get(0).getAnchorpersonName());
            YPic.with(getActivity())
                    .into(authorImg)
                    .resize(24, 24)
                    .shape(YPic.Shape.CIRCLE)
                    .placeHolder(R.drawable.default_no)
                    .load(mShortAudioBean.getAnchorpersonList().get(0).getAnchorpersonPic());
        }
        // isCollect 0 shows the plain favourite icon and any other value shows the solid one;
        // likeShortAudio later flips the same field and icon.
        if (mShortAudioBean.getIsCollect() == 0) {
            likeImg.setImageResource(R.drawable.ic_short_audio_fav);
        } else {
            likeImg.setImageResource(R.drawable.ic_short_audio_fav_white_solid);
        }
        if (mShortAudioBean.getIsAnswer() == 0) {
            qaImg.setVisibility(View.GONE);
        } else {
            qaImg.setVisibility(View.VISIBLE);
            // The badge bitmap is decoded and passed through BitmapFillet.fillet on every view
            // creation instead of being set as a drawable.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_short_audio_qa);
            Bitmap roundBitmap = BitmapFillet.fillet(bitmap, 16, 1);
            qaImg.setImageBitmap(roundBitmap);
        }

        rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rotate_round);
        indexRotate= AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rotate_rec);
        indexRotate.setFillAfter(true);//动画可以保持最终位置
        indexReverseRotate= AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rotate_reverse_rec);
        // Both index animations keep their end pose, so the index stays swung in while the disc
        // spins and swung out after a pause instead of snapping back.
        indexReverseRotate.setFillAfter(true);

        LinearInterpolator lir = new LinearInterpolator();// 匀速

        rotate.setInterpolator(lir);

        // 设置初始页面
        if(XlPlayerService.instance != null
                && "-7".equals(Constants.curColumnId)
                && (Constants.curSong != null && Constants.curSong.getId().equals(mShortAudioBean.getId()))){
            // This card counts as current only when the service exists, the current column id is
            // "-7" and the current song's id equals this bean's id. Then state 1 hides the play
            // icon and starts both animations, state 2 shows the play icon, stops the disc and
            // swings the index back, and any other state leaves the layout defaults.
            if (XlPlayerService.instance.getState() == 1) {
                playImg.setImageResource(R.drawable.ic_notice_pause);
                playImg.setVisibility(View.INVISIBLE);
                cdImg.startAnimation(rotate);
                cdIndexImg.startAnimation(indexRotate);
            } else if (XlPlayerService.instance.getState() == 2) {
                playImg.setImageResource(R.drawable.ic_notice_play);
                playImg.setVisibility(View.VISIBLE);
                cdImg.clearAnimation();
                cdIndexImg.startAnimation(indexReverseRotate);
            }
        }

    }

    /**
     * Stores the caller's list and bean by reference. It must run before onCreateView, since
     * initView and every click read mShortAudioBean.
     */
    public void setData(List<ShortAudioBean> list,ShortAudioBean shortAudioBean) {
        mShortAudioBean = shortAudioBean;
        mList=list;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }


    /**
     * One handler serves the seven ids listed here; the view binder attaches it to each of them,
     * and the comment, disc, index, play and badge views get no click.
     */
    @OnClick({R.id.layout, R.id.author_img, R.id.author_txt, R.id.unlike_img, R.id.like_img, R.id.share_img,R.id.img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img:
                // Tapping the cover toggles playback. It pauses only when this card is the current
                // song in state 1. In every other case, including state 2 for this same card, it
                // calls playShortAudio with this bean, the shared list and 0.
                if(XlPlayerService.instance != null
                        && XlPlayerService.instance.getState() == 1
                        && "-7".equals(Constants.curColumnId)
                        && (Constants.curSong != null && Constants.curSong.getId().equals(mShortAudioBean.getId()))){
                    MyPlayer.getInstance().mPause();
                }else {
                    MyPlayer.getInstance().playShortAudio(mShortAudioBean,mList,0);
                }
                break;
            case R.id.layout:
                // Tapping the card body always starts this bean, even if it is already playing,
                // and then opens ShortAudioActivity with the bean id as the "id" extra.
                MyPlayer.getInstance().playShortAudio(mShortAudioBean,mList,0);
                startActivity(new Intent(getActivity(), ShortAudioActivity.class)
                        .putExtra("id",mShortAudioBean.getId()));
                break;
            case R.id.author_img:
                // The "anchorId" extra is sent even when the bean has no anchors; the detail
                // screen then receives an empty id.
                String anchorId="";
                if (mShortAudioBean.getAnchorpersonList()!=null
                        &&mShortAudioBean.getAnchorpersonList().size()>0){
                    anchorId=mShortAudioBean.getAnchorpersonList().get(0).getAnchorpersonId();
                }
                startActivity(new Intent(getActivity(), AnchorInfoDetailActivity.class)
                        .putExtra("anchorId", anchorId));
                break;
            // Behaves the same as the avatar branch: both open the first anchor's page.
            case R.id.author_txt:
                String authorId="";
                if (mShortAudioBean.getAnchorpersonList()!=null
                        &&mShortAudioBean.getAnchorpersonList().size()>0){
                    authorId=mShortAudioBean.getAnchorpersonList().get(0).getAnchorpersonId();
                }
                startActivity(new Intent(getActivity(), AnchorInfoDetailActivity.class)
                        .putExtra("anchorId", authorId));
                break;
            case R.id.unlike_img:
                unlikeShortAudio();
                break;
            case R.id.like_img:
                // Favouriting needs both the login flag and a non-null userMode. Otherwise the
                // user is sent to LoginActivity and nothing is requested.
                if (Constants.isLogin&&Constants.userMode != null) {
                    likeShortAudio();
                }else {
                    turnToLogin();
                }
                break;
            case R.id.share_img:
                share();
                break;
        }
    }

    private void share() {
        String authorId="";
        if (mShortAudioBean.getAnchorpersonList()!=null
                &&mShortAudioBean.getAnchorpersonList().size()>0){
            authorId=mShortAudioBean.getAnchorpersonList().get(0).getAnchorpersonId();
        }

        // The link joins UMENG_SHARE_IP, a /shortAudio path carrying this bean id, and fixed
        // provider, version and app query parameters. The share sheet gets the cover as image, the
        // name with a fixed hashtag prefix as title, a fixed description, the first anchor id or
        // an empty id, the bean id as a string, and 34.
        String url = HttpClentLinkNet.UMENG_SHARE_IP
                + "/shortAudio?correlateId=" +  mShortAudioBean.getId()
                +"&providerCode=13010&version=3.4.6" +"&appCode=13010";
        PlayWxShareUtil.getInstance(getActivity()).share(url,
                mShortAudioBean.getShortAudioLogo(),
                "#喜欢听，超音速#"+mShortAudioBean.getShortAudioName(),
                "一分钟超短音频花样百出！耳朵能刷的更有料~", authorId,
                String.valueOf(mShortAudioBean.getId()),
                34, new ShareUtil.OnPlatformClickListener() {
                    @Override
                    public void onPlatformClick() {
                        // Runs when the user picks a share platform and records a SHARE action
                        // with object type SHORTAUDIO and this bean's id.
                        AppUserRecord.record(getActivity(),
                                AppUserRecord.ActionType.SHARE,
                                String.valueOf(mShortAudioBean.getId())
                                ,"", AppUserRecord.ObjType.SHORTAUDIO
                        );
                    }
                });
    }

    public void updatePlayState(int state) {
    }

    /**
     * Subscribed with EventBus's default posting thread mode, so this runs on whichever thread
     * posts PlayUpdateEvent and touches views directly. It runs only while registered, between
     * onCreateView and onDestroyView. The event type is only logged; the state is always read from
     * XlPlayerService.
     */
    @Subscribe
    public void onEvent(PlayUpdateEvent event) {
        if(XlPlayerService.instance != null
                && "-7".equals(Constants.curColumnId)
                && (Constants.curSong != null && Constants.curSong.getId().equals(mShortAudioBean.getId()))){

            YLog.i("接收到事件PlayUpdateEvent event："+event.getType()+"       "+this);
            // For the current card, state 1 clears any running disc animation, restarts the spin
            // and swings the index in. Any state other than 1 or 3 gives the paused look.
            if (XlPlayerService.instance.getState()==1
                    )
            {
                playImg.setImageResource(R.drawable.ic_notice_pause);
                playImg.setVisibility(View.INVISIBLE);
                cdImg.clearAnimation();
                cdImg.startAnimation(rotate);
                cdIndexImg.startAnimation(indexRotate);
                YLog.d("。。。播放。。。");
            } else if (XlPlayerService.instance!=null&&XlPlayerService.instance.getState()!=3) {
                playImg.setImageResource(R.drawable.ic_notice_play);
                playImg.setVisibility(View.VISIBLE);
                cdImg.clearAnimation();
                cdIndexImg.startAnimation(indexReverseRotate);
                YLog.d("。。。暂停1。。。");
            }
        }else {
            // Every other card falls back to the paused look for any state except 3, so when
            // playback moves to another card the previous card stops spinning. State 3 leaves each
            // card as it was.
            if (XlPlayerService.instance!=null&&XlPlayerService.instance.getState()!=3) {
                playImg.setImageResource(R.drawable.ic_notice_play);
                playImg.setVisibility(View.VISIBLE);
                cdImg.clearAnimation();
                cdIndexImg.startAnimation(indexReverseRotate);
                YLog.d("。。。暂停2。。。");
            }
        }
    }

    /**
     * 跳转登录
     */
    private void turnToLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    /**
     * 喜欢 or 取消喜欢
     */
    private void likeShortAudio() {
        // The current isCollect is sent as a string, for example "1" for an item already in
        // favourites; only a successful result changes the local state.
        new FavouriteApi().favouriteShortAudio(getActivity(),
                UserInfo.getUser().getId(),
                mShortAudioBean.getId()
                , String.valueOf(mShortAudioBean.getIsCollect()),
                new CallBack<BaseBean>(getActivity()) {
                    @Override
                    public void onResultOk(BaseBean result) {
                        super.onResultOk(result);
                        YToast.shortToast(getActivity(), result.getDes());
                        // On success the local flag is flipped and the user's collectShort count
                        // is adjusted to match. For example, isCollect 1 with collectShort 5
                        // becomes isCollect 0, collectShort 4 and the plain icon.
                        if (mShortAudioBean.getIsCollect() == 1) {
                            Constants.userBean.getCon().getUserExtendInfo().setCollectShort(Constants.userBean.getCon().getUserExtendInfo().getCollectShort() - 1);
                            // likeImg is null once ButterKnife.unbind has run, and this callback
                            // can arrive after the view is destroyed.
                            if (likeImg != null) {
                                likeImg.setImageResource(R.drawable.ic_short_audio_fav);
                            }
                            mShortAudioBean.setIsCollect(0);
                        } else {
                            Constants.userBean.getCon().getUserExtendInfo().setCollectShort(Constants.userBean.getCon().getUserExtendInfo().getCollectShort() + 1);
                            if (likeImg != null) {
                                likeImg.setImageResource(R.drawable.ic_short_audio_fav_white_solid);
                            }
                            mShortAudioBean.setIsCollect(1);
                        }
                    }

                    @Override
                    public void onResultError(BaseBean result) {
                        super.onResultError(result);
                        // On error only the server's description is shown; the flag, icon and
                        // count stay unchanged.
                        YToast.shortToast(getActivity(), result.getDes());
                    }
                });
    }

    private void unlikeShortAudio() {
        // The listener runs before the request is sent and does not wait for its result, so the
        // page disappears immediately whatever the server answers.
        if (listener != null) {
            listener.onDelete();
        }
        // The CallBack has no overrides, so nothing in this fragment reacts to the response.
        new ShortAudioApi().unLikeShortAudio(getActivity(), mShortAudioBean.getId(),
                new CallBack<>(getActivity()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view, and unregistering stops onEvent from running against
        // those nulled fields.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Implemented by the pager adapter, which removes this page and its bean when onDelete fires.
     */
    public interface Listener {
        void onDelete();
    }
}
