/*
 * Shows one day's schedule page inside MPlayMainActivitys, choosing the day by the position stored
 * in its arguments, and handles taps on programs. It takes that day's entries from the host
 * activity's programList, so it must be created after that list has been filled. A tap on a type
 * "3" entry makes it the current entity and opens PlayActivity; other accepted taps ask MyPlayer
 * to play the entry.
 */
package com.dravovel.xlyt.module.play.programorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solvitor.sdk.util.StringUtils;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.CFragment;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.play.PlayActivity;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;
import com.dravovel.xlyt.util.Util;

public class PlayBillFragment extends CFragment {
    private ListView list_view_1;
    private PlayBillAdapter playBillAdapter_1;
    private static final String KEY_POSITION = "position";
    private MPlayMainActivitys activity;

    @Override
    public void onAttach(Context context) {
        // The cast means only MPlayMainActivitys can host this fragment; any other host throws
        // ClassCastException here.
        activity = (MPlayMainActivitys) context;
        super.onAttach(context);
    }

    /**
     * The position is kept in the arguments so that the fragment still knows its day when the
     * state pager recreates it.
     */
    static PlayBillFragment newInstance(int position) {
        PlayBillFragment frag = new PlayBillFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, position);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.play_bill_fragment, null);
        // Fragments made by newInstance always carry the position, so the -1 default is not
        // reached on that path.
        final int pos = getArguments().getInt(KEY_POSITION, -1);
        list_view_1 = (ListView) view.findViewById(R.id.list_view_1);
        // The adapter gets the day's entry list directly from the activity, indexed by this page's
        // position.
        playBillAdapter_1 = new PlayBillAdapter(activity, activity.programList.get(pos).getProgamlist());
        list_view_1.setAdapter(playBillAdapter_1);
        list_view_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap is ignored when the entry is type "2" with an empty URL, or when the
                // activity's selected tab is index 6, which is the tomorrow tab; the tab check
                // reads the activity's current tab, not this page's position.
                if ((!activity.programList.get(pos).getProgamlist().get(position).getType().equals("2") ||
                        !StringUtils.isEmpty(activity.programList.get(pos).getProgamlist().get(position).getPlayUrl())) && activity.getTabIndex() != 6) {
                    // For type "3" the column id is set to "-1" and saved to preferences, the
                    // entry becomes the current entity and is saved through Util, then
                    // PlayActivity opens and the player is paused.
                    if (activity.programList.get(pos).getProgamlist().get(position).getType().equals("3")) {
                        Constants.curColumnId = "-1";
                        SharePreferenceDataUtil.setSharedStringData(activity, "curColumnId", Constants.curColumnId);
                        Constants.curEntity = activity.programList.get(pos).getProgamlist().get(position);
                        Util.saveZhiboToJson();
                        Intent intent = new Intent(activity, PlayActivity.class);
                        activity.startActivity(intent);
                        MyPlayer.getInstance(activity).mPause();
                    } else {
                        // Every other accepted type is handed straight to the player along with
                        // the activity.
                        MyPlayer.getInstance(activity).mPlayZhibo(activity, true, activity.programList.get(pos).getProgamlist().get(position));
                    }
                }
            }
        });
        list_view_1.setSelected(true);
        return view;
    }
}
