/*
 * Shows one channel's program history for a day in a RecyclerView. The list comes from the "get"
 * extra when supplied; otherwise it is requested with the channel and date extras. The reply
 * reaches the adapter through message 200, and a failure turns the skip view into a retry button.
 */
package com.calratra.radiopeanut.myth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.adapter.LAdapter;
import com.calratra.radiopeanut.web.HttpClient;

import java.util.HashMap;

public class PlayList extends AppCompatActivity {

    private Context context;
    private String cat_id;
    private String day;

    private LAdapter adapter;
    private TextView skip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        setContentView(R.layout.list);
        //顶部
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(nocl);

        // Both extras go unchanged to the adapter and to the request, so a missing one is sent as
        // null.
        cat_id = getIntent().getStringExtra("cat_id");
        day = getIntent().getStringExtra("day");
        // Without the extra the list is treated as today's.
        boolean today = getIntent().getBooleanExtra("today", true);
        String get = getIntent().getStringExtra("get");

        //列表
        RecyclerView rv = (RecyclerView) findViewById(R.id.boot);
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new LAdapter(this, cat_id, day, today);
        rv.setAdapter(adapter);

        skip = (TextView) findViewById(R.id.skip);
        skip.setOnClickListener(skipClickListener);
        skip.setClickable(false);
        // Preloaded data skips the network, and the loading view is hidden at once.
        if (get == null) {
            getList();
        } else {
            setGet(get);
        }
    }

    private void getList() {
        String url = "http://api.service.example/api/radio.php";
        HashMap<String, String> ma = new HashMap<>();
        ma.put("api", "live_history");
        ma.put("channel", cat_id);
        ma.put("date", day);
        ma.put("version", "3.0");
        HttpClient client = HttpClient.getInstance();
        client.Get(handler, url, ma);
    }

    private void setGet(String get) {
        // The loading overlay is hidden only when data arrives; on failure it stays as the retry
        // button.
        if (skip.getVisibility() != View.GONE) skip.setVisibility(View.GONE);
        adapter.setList(get);
    }

    /**
     * Only 200 and -1 are handled; any other code is ignored.
     */
    private Handler.Callback cal = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    setGet(msg.obj.toString());
                    break;
                case -1:
                    skip.setText("加载失败，点击刷新。");
                    skip.setClickable(true);
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    };
    private Handler handler = new Handler(cal);

    private View.OnClickListener skipClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.skip:
                    // Clicks stay disabled until a -1 failure turns them back on, so only one
                    // retry request runs at a time.
                    v.setClickable(false);
                    ((TextView) v).setText("正在加载...");
                    getList();
                    break;
            }
        }
    };

    /**
     * The toolbar's navigation button just closes the screen.
     */
    private View.OnClickListener nocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

}
