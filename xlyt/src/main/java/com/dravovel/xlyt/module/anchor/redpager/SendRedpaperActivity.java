/*
 * Hosts two form fragments of one class, built with index 0 and 1, and switches between them with
 * two tab labels. onCreate reads the anchor, broadcast and money extras from the intent. initView
 * then reuses fragments restored under the tags "score" and "money", or else creates both with
 * those extras and adds them to one container. setTab shows one fragment and hides the other while
 * recoloring the labels and toggling the underline views. The header's right text opens the
 * history screen with the anchor id.
 */
package com.dravovel.xlyt.module.anchor.redpager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.util.InputMethodUtils;

public class SendRedpaperActivity extends AppActivity implements View.OnClickListener {
    @Bind(R.id.score_tab_txt)
    TextView scoreTabTxt;
    @Bind(R.id.money_tab_txt)
    TextView moneyTabTxt;
    @Bind(R.id.score_line_view)
    View scoreLineView;
    @Bind(R.id.money_line_view)
    View moneyLineView;
    @Bind(R.id.fragment_layout)
    FrameLayout frameLayout;
    private String anchorId;
    private String anchorName;
    private String anchorIcon;
    private String broadcastId;
    private String moneyCount;
    private SendRedPacketFragment scoreFragment;
    private SendRedPacketFragment moneyFragment;
    private String moneyName;

    /**
     * -1 matches no tab, so the first setTab(0) from onCreate always applies its changes instead
     * of being skipped.
     */
    private int currentIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sendredpaper);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        anchorId = getIntent().getStringExtra("anchorId");
        anchorName = getIntent().getStringExtra("anchorName");
        anchorIcon = getIntent().getStringExtra("anchorIcon");
        anchorId = getIntent().getStringExtra("anchorId");
        broadcastId = getIntent().getStringExtra("broadcastId");
        moneyName = getIntent().getStringExtra("moneyName");
        moneyCount = getIntent().getStringExtra("moneyCount");
        // initView has to run before setTab(0), which hides and shows the fragment fields that
        // initView assigns.
        initView();
        setTab(0);
    }

    private void initView() {
        scoreTabTxt.setOnClickListener(this);
        moneyTabTxt.setOnClickListener(this);
        scoreTabTxt.setText(Constants.scoreName + "红包");
        initHeader("发红包");
        rightTxt.setVisibility(View.VISIBLE);
        rightTxt.setText("历史红包");
        rightTxt.setOnClickListener(this);


        // After the activity is recreated, the fragment manager still holds the fragments added
        // earlier under these tags. Reusing them when both are found avoids stacking a second pair
        // in the container.
        scoreFragment = (SendRedPacketFragment) getSupportFragmentManager().findFragmentByTag("score");
        moneyFragment = (SendRedPacketFragment) getSupportFragmentManager().findFragmentByTag("money");
        if (scoreFragment != null && moneyFragment != null) {
            return;
        }
        scoreFragment = SendRedPacketFragment.getInstance(0, anchorId, anchorName, anchorIcon, broadcastId, moneyName, moneyCount);
        moneyFragment = SendRedPacketFragment.getInstance(1, anchorId, anchorName, anchorIcon, broadcastId, moneyName, moneyCount);
        // Both fragments sit in the same container at once; visibility, not replacement, decides
        // which one the user sees.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, scoreFragment, "score").add(R.id.fragment_layout, moneyFragment, "money").commit();
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by comparing the clicked view's identity against the three views given
        // this listener.
        if (v == rightTxt) {
            Intent intent = new Intent(SendRedpaperActivity.this, RedPacketsHistoryActivity.class);
            intent.putExtra("anchorId", anchorId);
            startActivity(intent);
        } else if (v == scoreTabTxt) {
            setTab(0);
        } else if (v == moneyTabTxt) {
            setTab(1);
        }

    }

    private void setTab(int index) {
        // Tapping the tab that is already current does nothing. An index other than 0 or 1 changes
        // no view but is still stored in currentIndex.
        if (currentIndex != index) {
            if (index == 0) {
                scoreTabTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
                moneyTabTxt.setTextColor(getResources().getColor(R.color.font_gray_dark));
                scoreLineView.setVisibility(View.VISIBLE);
                moneyLineView.setVisibility(View.INVISIBLE);

                getSupportFragmentManager().beginTransaction().hide(moneyFragment).show(scoreFragment).commit();
            } else if (index == 1) {
                scoreTabTxt.setTextColor(getResources().getColor(R.color.font_gray_dark));
                moneyTabTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
                scoreLineView.setVisibility(View.INVISIBLE);
                moneyLineView.setVisibility(View.VISIBLE);

                getSupportFragmentManager().beginTransaction().hide(scoreFragment).show(moneyFragment).commit();
            }
            currentIndex = index;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodUtils.hide(this);
    }
}
