/*
 * Lists the signed-in user's bookmarks. onCreate sets the toolbar title and the adapter type from
 * the Intent extras, attaches a CaAdapter to the RecyclerView and calls getList. getList sends the
 * my_bookmarks request through HttpClient to the handler han. On what 200 the raw body goes to the
 * adapter and the retry text is hidden; on -1 that text becomes tappable to retry. A successful
 * result for request code 100 removes one entry at the returned "index".
 */
package com.calratra.radiopeanut.myth;

import android.content.Context;
import android.content.Intent;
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
import com.calratra.radiopeanut.adapter.CaAdapter;
import com.calratra.radiopeanut.other.Author;
import com.calratra.radiopeanut.view.MeItemDecoration;
import com.calratra.radiopeanut.web.HttpClient;

import java.util.HashMap;

public class AttenList extends AppCompatActivity {
    private Context context;
    private CaAdapter ra;
    private TextView skip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        setContentView(R.layout.colllist);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(nocl);
        // The adapter receives this activity and the type extra before any data arrives.
        ra = new CaAdapter(this);
        ra.setType(getIntent().getStringExtra("type"));
        RecyclerView rv = (RecyclerView) findViewById(R.id.boot);
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv.addItemDecoration(new MeItemDecoration(context));
        rv.setAdapter(ra);
        skip = (TextView) findViewById(R.id.skip);
        skip.setOnClickListener(ocl);
        // Becomes tappable only after a failed load, when the -1 case in han enables it.
        skip.setClickable(false);
        getList();
    }

    private View.OnClickListener nocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AttenList.this.finish();
        }
    };

    private Handler han = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    skip.setText("加载失败，点击刷新。");
                    skip.setClickable(true);
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 200:
                    // No "code" check happens here; the whole response body is passed to the
                    // adapter.
                    setGet(msg.obj.toString());
                    break;
            }
            return false;
        }
    });

    private View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.skip:
                    v.setClickable(false);
                    ((TextView) v).setText("正在加载...");
                    getList();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // The index defaults to -1 when the result has no "index" extra; what remove
                    // does with it is up to CaAdapter.
                    ra.remove(data.getIntExtra("index", -1));
                    break;
            }
        }
    }

    private void getList() {
        String url;
        // The credentials come from get1() without an is() check, so uid and auth_code are sent
        // exactly as Author holds them.
        Author au = new Author(context).get1();
        url = "http://api.radio.example/api/fsdt/bm.php";
        HashMap<String, String> ma = new HashMap<>();
        ma.put("api", "my_bookmarks");
        ma.put("uid", au.uid);
        ma.put("auth_code", au.auth_code);
        // Asks for the first page only, at most 80 bookmarks, using API version 1.0.
        ma.put("page", "1");
        ma.put("page_limit", "80");
        ma.put("version", "1.0");
        HttpClient.getInstance().Get(han, url, ma);
    }

    private void setGet(String get) {
        // Hides the loading or retry text once data has arrived.
        if (skip.getVisibility() != View.GONE) skip.setVisibility(View.GONE);
        ra.setList(get);
    }
}
