/*
 * Shows a full-width, bottom-anchored list of a column's programs. When a row is tapped, it points
 * the shared current entity at that program, starts or pauses the player, and opens a chat room
 * screen chosen by the interactive model type. onCreate reads the intent extras before initView
 * builds the list, so the header name and the highlighted program both come from the launching
 * intent. The list is the same object as Constants.columnList and is shared with the adapter.
 * getColumnHistory refills it in place from the server and then asks the adapter to redraw.
 */
package com.dravovel.xlyt.module.live.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YLog;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.live.LiveInteractiveApi;
import com.dravovel.xlyt.Api.live.mode.ColumnHistoryBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragmentActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.live.chatroom.LiveChatRoomActivity;
import com.dravovel.xlyt.module.live.chatroom.NewChatRoomActivity;
import com.dravovel.xlyt.module.play.MyPlayer;

import java.util.List;

/**
 * 历史
 */
public class ColumnHistoryActivity extends AppFragmentActivity {

    private Context context;
    private String interactiveModelType;
    private String columnId;
    private String columnName;
    private String broadcastName;
    private String programId;
    /**
     * Holds a reference to the static list, not a copy. Changes made here or by getColumnHistory
     * are seen through Constants.columnList and by the adapter.
     */
    private List<ColumnHistoryBean.ColumnBean> columnList = Constants.columnList;
    private ColumnHistoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column_history);
        context = this;
        // Full width plus bottom gravity makes the screen sit as a panel along the lower edge of
        // the display.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        interactiveModelType = getIntent().getStringExtra("interactiveModelType");
        columnId = getIntent().getStringExtra("columnId");
        columnName = getIntent().getStringExtra("columnName");
        broadcastName = getIntent().getStringExtra("broadcastName");
        programId = getIntent().getStringExtra("programId");
        // Runs after the extras are read because the adapter needs programId and the header needs
        // columnName.
        initView();
    }

    private void initView() {
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        tvName.setText(columnName);
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping this view dismisses the screen, the same as the close icon.
        findViewById(R.id.view_bank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.list_view);
        adapter = new ColumnHistoryAdapter(ColumnHistoryActivity.this, programId, columnList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every branch below writes into the shared current entity, so a missing one
                // aborts the click after logging.
                if (Constants.curEntity == null) {
                    YLog.e("ColumnHistoryActivity Constants.curEntity is null!!");
                    return;
                }
                // Recorded before the type is checked. A missing extra is stored as the text
                // "null".
                Constants.currentInteractiveType = String.valueOf(interactiveModelType);
                Intent intent = null;
                // Only types "2" and "3" choose a chat room. Any other value leaves intent null,
                // and the tap has no further effect.
                if ("2".equals(interactiveModelType))
                    intent = new Intent(context, LiveChatRoomActivity.class);
                else if ("3".equals(interactiveModelType)) {
                    intent = new Intent(context, NewChatRoomActivity.class);
                }
                if (intent != null) {
                    // Play URL and id are copied before branching on program type. They are
                    // therefore also set for type 4 rows, which open nothing.
                    Constants.curEntity.setPlayUrl(columnList.get(position).getPlayUrl());
                    Constants.curEntity.setId(columnList.get(position).getProgramId());
                    // A type 1 row stores its time window, sends status "2", sets entity type "1",
                    // plays the row's URL and opens the room.
                    if (columnList.get(position).getProgramType() == 1) {
                        Constants.curEntity.setStartTime(columnList.get(position).getStartTime());
                        Constants.curEntity.setEndTime(columnList.get(position).getEndTime());
                        intent.putExtra("status", "2");
                        intent.putExtra("programId", columnList.get(position).getProgramId());
                        Constants.curEntity.setType("1");
                        MyPlayer.getInstance(context).play(columnList.get(position).getPlayUrl());
                        context.startActivity(intent);
                        finish();
                    } else if (columnList.get(position).getProgramType() == 2) {
                        intent.putExtra("status", "3");
                        intent.putExtra("programId", columnList.get(position).getProgramId());
                        if(!TextUtils.isEmpty(columnList.get(position).getPlayUrl())){
                            Constants.curEntity.setType("2");
                            MyPlayer.getInstance(context).play(columnList.get(position).getPlayUrl());
                        }else {
                            YToast.shortToast(context,"精彩内容正在生成，请稍后");
                            MyPlayer.getInstance(context).mPause();
                            Constants.curEntity.setType("2");
                        }
                        context.startActivity(intent);
                        finish();
                    } else if (columnList.get(position).getProgramType() == 3) {
                        Constants.curEntity.setStartTime(columnList.get(position).getStartTime());
                        Constants.curEntity.setEndTime(columnList.get(position).getEndTime());
                        intent.putExtra("status", "1");
                        intent.putExtra("programId", columnList.get(position).getProgramId());
                        MyPlayer.getInstance(context).mPause();
                        Constants.curEntity.setType("3");
                        context.startActivity(intent);
                        finish();
                    } else if (columnList.get(position).getProgramType() == 4) {
                        YToast.shortToast(context, "节目暂未开始");
                    }
                }
            }
        });
    }

    private void initData() {
        getColumnHistory();
    }

    /**
     * Fetches the column's history by columnId. A null or empty list in the reply leaves the
     * current rows untouched.
     */
    private void getColumnHistory() {
        new LiveInteractiveApi().getColumnHistory(this, columnId, new CallBack<ColumnHistoryBean>(context) {
            @Override
            public void onResultOk(ColumnHistoryBean result) {
                super.onResultOk(result);
                //获取栏目历史
                if (result.getCon() != null && result.getCon().size() > 0) {
                    // The list is cleared and refilled in place rather than replaced. This keeps
                    // the adapter and the static field pointing at the new rows before the redraw.
                    columnList.clear();
                    columnList.addAll(result.getCon());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
