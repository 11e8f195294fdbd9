/*
 * Shows one short audio item as a round picture with a round progress ring and a play icon, and
 * toggles playback when the picture is tapped. The owner must call setData before the view is
 * created, because initView reads the bean only once, in onCreateView. Play state arrives as a
 * PlayUpdateEvent on the default EventBus: type 1 hides the play icon and type 2 shows it. The
 * fragment registers in onCreateView and unregisters in onDestroyView, so it gets events only
 * while its view exists.
 */
package com.dravovel.xlyt.module.shortAudio;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.shortAudio.ShortAudioBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.events.PlayUpdateEvent;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.view.RoundProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShortAudioPicFragment extends AppFragment {

    @Bind(R.id.pic_img)
    ImageView picImg;
    @Bind(R.id.pb_round)
    RoundProgressBar pbRound;
    @Bind(R.id.play_img)
    ImageView playImg;
    private View view;
    private ShortAudioBean shortAudioBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.page_short_audio_detail, null);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initView();
        // state 1: playing
        if (XlPlayerService.instance != null && XlPlayerService.instance.getState() == 1) {
            // When the service already reports state 1 as the view is built, a type 1 event is
            // posted 500 ms later on this thread's looper, so this fragment, now registered, hides
            // its play icon like any other subscriber.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlayUpdateEvent event = new PlayUpdateEvent();
                    event.setType(1);
                    EventBus.getDefault().post(event);
                }
            }, 500);
        }
        return view;
    }

    private void initView() {
        if (shortAudioBean != null) {//给图片赋值
            // With no bean set, the picture keeps whatever the layout gives it, and nothing is
            // loaded later.
            YPic.with(getActivity()).into(picImg).shape(YPic.Shape.CIRCLE).resize(210, 210).load(shortAudioBean.getShortAudioLogo());
        }
    }

    public void setData(ShortAudioBean shortAudioBean) {
        this.shortAudioBean = shortAudioBean;
    }

    /**
     * Sets the value before the max. Both calls are skipped while pbRound is unbound, which is
     * before onCreateView and after unbind clears it.
     */
    public void setProgress(int index, int all) {
        if (pbRound != null) {
            pbRound.setValue(index);
            pbRound.setMax(all);
        }
    }

    @Subscribe
    public void onEvent(PlayUpdateEvent event) {
        // type 2: stopped, type 1: started
        if (event.getType() == 2) {
            playImg.setVisibility(View.VISIBLE);
        } else if (event.getType() == 1) {
            playImg.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.pic_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_img:
                // State 1 pauses the shared player. Any other state, or no service instance,
                // starts this item using the shared list and enter type held in Constants.
                if (XlPlayerService.instance != null && XlPlayerService.instance.getState() == 1) {
                    MyPlayer.getInstance().mPause();
                } else {
                    MyPlayer.getInstance().playShortAudio(shortAudioBean, Constants.shortAudioBeanList, Constants.shortAudioEnterType);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fields become null here, and the EventBus registration is removed right after, so
        // later events no longer reach this fragment.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
