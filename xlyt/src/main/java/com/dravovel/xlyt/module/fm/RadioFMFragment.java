/*
 * Runs a vertical pager whose second page is created lazily. RadioInfoFragment is the only page
 * until it reports a broadcast through onBroadcastChanged, which adds a RadioStationFragment the
 * first time and resets the existing one on later changes. The last tagPos and radioPos are kept
 * so that selectBroadcast opens the list at the same category and radio. The child fragments call
 * onNextPage and onPressBack to move between the two pages.
 */
package com.dravovel.xlyt.module.fm;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravovel.xlyt.Api.init.CategoryBean;
import com.dravovel.xlyt.Api.radio.RadioModel;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.module.radio.RadioStationFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.kaelaela.verticalviewpager.VerticalViewPager;
import me.kaelaela.verticalviewpager.transforms.DefaultTransformer;

/**
 * 电台（菜单类型 8）：上页是直播信息和节目单（RadioInfoFragment），下页是当前电台的推荐（RadioStationFragment）；
 * 换台打开 RadioFMListActivity。
 */
public class RadioFMFragment extends AppFragment implements RadioInfoFragment.Listener, RadioStationFragment.Listener {

    private VerticalViewPager viewPager;
    private final List<Fragment> pages = new ArrayList<>();
    private RadioStationFragment stationFragment;
    private int tagPos;
    private int radioPos;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_radio_fm, null);
        viewPager = (VerticalViewPager) view.findViewById(R.id.fm_pager);
        viewPager.setPageTransformer(false, new DefaultTransformer());
        // onCreateView can run again for the same fragment, so the page list is cleared and
        // stationFragment is dropped. The next onBroadcastChanged then adds a fresh station page
        // instead of resetting one that is no longer in the list.
        pages.clear();
        RadioInfoFragment infoFragment = new RadioInfoFragment();
        infoFragment.setListener(this);
        pages.add(infoFragment);
        stationFragment = null;
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        return view;
    }

    @Override
    public void onBroadcastChanged(RadioModel.Con radio, int tagPos, int radioPos) {
        this.tagPos = tagPos;
        this.radioPos = radioPos;
        // On the first broadcast the page count goes from 1 to 2, and notifyDataSetChanged lets
        // the pager show the new page. Later calls only reload the existing page, so no duplicate
        // page is added.
        if (stationFragment == null) {
            stationFragment = RadioStationFragment.newInstance(false, radio.getRadioId(), radio.getBroadCastName(),
                    radio.getBroadCastId(), radio.getPlayUrl(), radio.getLogoUrl(), "-1");
            stationFragment.setListener(this);
            pages.add(stationFragment);
            viewPager.getAdapter().notifyDataSetChanged();
        } else {
            stationFragment.resetData(radio.getRadioId(), radio.getBroadCastName(), radio.getBroadCastId(),
                    radio.getPlayUrl(), radio.getLogoUrl(), "-1", true);
        }
    }

    @Override
    public void onNextPage() {
        // Before any broadcast there is no second page, so the request is ignored rather than
        // scrolling to a missing item.
        if (stationFragment != null) {
            stationFragment.setShowHead();
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void selectBroadcast(List<CategoryBean.ConBean> tags) {
        Intent intent = new Intent(getActivity(), RadioFMListActivity.class);
        // The tags are copied into an ArrayList so they can go into the Intent as Serializable
        // whatever List type was passed in.
        intent.putExtra("tags", (Serializable) new ArrayList<>(tags));
        intent.putExtra("tagPos", tagPos);
        intent.putExtra("radioPos", radioPos);
        startActivity(intent);
    }

    @Override
    public void onPressBack() {
        viewPager.setCurrentItem(0);
    }
}
