/*
 * Builds the reward ranking screen for one anchor in a live room. The static launchActivity packs
 * the live id, host id and board type into the intent. initData reads those values back once, when
 * the fragment container is still empty, and passes them to RewardRankFragment.
 */
package com.calratra.radiopeanut.mvp.ui.second.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.ui.second.fragment.RewardRankFragment;
import com.calratra.radiopeanut.mvp.ui.tcvideo.activity.SimpleActivity;

/**
 * Reward ranking of one anchor in a live room (opened from the room's host list): hosts
 * RewardRankFragment with the bean and score boards.
 */
public class UserRewardRankActivity extends SimpleActivity {
    /**
     * The keys are private, so launchActivity is the only shown writer; they must stay equal to
     * the reads in initData.
     */
    private static final String EXTRA_LIVE_ID = "extra_id";
    private static final String EXTRA_HOST_ID = "hostId";
    private static final String EXTRA_TYPE = "extra_type";

    public static void launchActivity(Context context, String liveId, String hostId, int type) {
        Intent intent = new Intent(context, UserRewardRankActivity.class);
        intent.putExtra(EXTRA_LIVE_ID, liveId);
        intent.putExtra(EXTRA_HOST_ID, hostId);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_user_reward_rank;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.title_text)).setText("打赏榜");
        findViewById(R.id.back_view).setOnClickListener(v -> finish());
        // After a rotation or process restore, the fragment manager already puts the earlier
        // fragment back into the container. A new one is added only when the container is empty;
        // without this check the boards would be stacked twice.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            Intent intent = getIntent();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,
                    RewardRankFragment.newInstance(intent.getStringExtra(EXTRA_LIVE_ID), intent.getStringExtra(EXTRA_HOST_ID),
                            intent.getIntExtra(EXTRA_TYPE, 1), 0)).commit();
        }
    }
}
