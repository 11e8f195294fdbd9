/*
 * Shows the comments on one program, playback or news item, or the replies to one comment, and
 * lets the user post a comment or a score. onCreate reads the launching extras into bu and
 * referer_id, builds the list, then calls getList. getList, sendComm and sendScore all send
 * through HttpClient with han as the callback, and han routes each reply by msg.what: 200 fills
 * the list and score icon, 300 reloads after a comment, 400 updates the icon after a score, and -1
 * turns the skip text into a retry button. referer_id picks the mode: above 0, requests address
 * that one comment; 0 or less, they use the cat_id and id extras; -1 also hides the input bar, so
 * et and zn stay null.
 */
package com.calratra.radiopeanut.myth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.adapter.AcAdapter;
import com.calratra.radiopeanut.other.Author;
import com.calratra.radiopeanut.other.Log;
import com.calratra.radiopeanut.web.HttpClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Action extends AppCompatActivity {
    private EditText et;
    private Bundle bu;
    private Context context;
    private SwipeRefreshLayout swipe;
    private TextView skip;
    private ImageView zn;
    private AcAdapter ra;
    /**
     * Read from the extras, defaulting to 0 when absent; -1, 0 and positive values each change
     * which views exist and which request fields are sent.
     */
    private int referer_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context serves the toasts and the layout manager, so they do not hold
        // this activity.
        context = getApplicationContext();
        setContentView(R.layout.action);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(nocl);
        // The activity must be started with extras, since bu is read here and in every request
        // builder.
        bu = getIntent().getExtras();
        referer_id = bu.getInt("referer_id", 0);
        ra = new AcAdapter(this, referer_id == -1);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipe.setOnRefreshListener(orfl);
        RecyclerView rv = (RecyclerView) findViewById(R.id.boot);
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(ra);
        skip = (TextView) findViewById(R.id.skip);
        skip.setOnClickListener(ocl);
        // Stays unclickable until a failed load (case -1) turns it into a retry control.
        skip.setClickable(false);
        // In the -1 mode et and zn are never assigned, which is why setScore returns early for -1
        // and sendComm is only reachable from views that exist in the other modes.
        if (referer_id == -1) {
            findViewById(R.id.set).setVisibility(View.GONE);
        } else {
            et = (EditText) findViewById(R.id.et);
            et.setOnEditorActionListener(oeal);
            findViewById(R.id.pl).setOnClickListener(ocl);
            zn = (ImageView) findViewById(R.id.zn);
            zn.setOnClickListener(ocl);
        }
        // The header is set from the same extras before the first load, so it shows while the list
        // is still loading.
        ra.setHead(bu);
        getList();
    }

    private View.OnClickListener nocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Action.this.finish();
        }
    };
    /**
     * Handles replies for all three requests; msg.what says which request produced msg.obj, a JSON
     * body for 200/300/400 or an error text for -1.
     */
    private Handler han = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            JSONObject ob;
            switch (msg.what) {
                case 200://获取列表
                case 300://发表评论
                case 400://发表点赞
                    try {
                        ob = new JSONObject(msg.obj.toString());
                        // A body whose code is not 200 only shows its message; the list, icon and
                        // result stay unchanged.
                        if (ob.getInt("code") == 200) {
                            switch (msg.what) {
                                case 200:
                                    setGet(msg.obj.toString());
                                    // The list reply carries scored as an int, where 1 means
                                    // already scored, while the score reply at case 400 reads it
                                    // as a boolean.
                                    setScore(ob.getInt("scored") == 1);
                                    break;
                                case 300:
                                    getList();
                                    setResult(RESULT_OK);
                                    // Only the 0 and -1 modes log, because only those have the
                                    // cat_na, day and na extras used here; setResult(RESULT_OK)
                                    // lets the caller know something changed.
                                    if (referer_id <= 0)
                                        Log.getInstance().setlog(bu.getString("type"), "COMMENT", new String[]{bu.getString("cat_na"), bu.getString("day"), bu.getString("na")});
                                    break;
                                case 400:
                                    setScore(ob.getBoolean("scored"));
                                    setResult(RESULT_OK);
                                    if (referer_id <= 0)
                                        Log.getInstance().setlog(bu.getString("type"), "VOTE", new String[]{bu.getString("cat_na"), bu.getString("day"), bu.getString("na")});
                                    break;
                            }
                        } else {
                            Toast.makeText(context, ob.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Stops the spinner and shows the retry text; the toast shows whatever text
                // arrived in msg.obj.
                case -1:
                    if (swipe.isRefreshing()) swipe.setRefreshing(false);
                    skip.setVisibility(View.VISIBLE);
                    skip.setText("加载失败，点击刷新。");
                    skip.setClickable(true);
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;

            }
            // Returning false lets the Handler fall through to its own handleMessage as well.
            return false;
        }
    });
    private View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.skip:
                    // Disabling the click stops repeated taps from firing several loads; it is
                    // enabled again only by another failure.
                    v.setClickable(false);
                    ((TextView) v).setText("正在加载...");
                    getList();
                    break;
                case R.id.zn:
                    sendScore();
                    break;
                case R.id.pl:
                    sendComm();
                    break;
            }
        }
    };

    private TextView.OnEditorActionListener oeal = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (actionId) {
                // actionId 4 equals EditorInfo.IME_ACTION_SEND, so the keyboard's send key posts
                // the comment.
                case 4:
                    sendComm();
                    break;
            }
            return false;
        }
    };
    private SwipeRefreshLayout.OnRefreshListener orfl = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            getList();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A RESULT_OK for request code 100 reloads the list; other codes and results are
                // ignored.
                case 100:
                    getList();
                    break;
            }
        }
    }

    private void getList() {
        String url;
        // The spinner is started here for the skip and initial loads too, and is stopped by setGet
        // on success or by case -1 on failure.
        if (!swipe.isRefreshing()) swipe.setRefreshing(true);
        // "Radio" and "PlayBack" use the live endpoint; any other type, including a missing one
        // read as "", uses the news endpoint. sendComm and sendScore repeat this choice.
        switch (bu.getString("type", "")) {
            case "Radio":
            case "PlayBack":
                url = "https://api.radio.example/api/fsdt/live2_comment.php";
                break;
            default:
                url = "https://api.radio.example/api/fsdt/peanutnews2_comment.php";
        }
        HashMap<String, String> ma = new HashMap<>();
        ma.put("api", "get_comments");
        // For example, a missing referer_id gives 0, so the request is keyed by the cat_id and id
        // extras rather than comment_id.
        if (referer_id > 0) {
            ma.put("comment_id", String.valueOf(referer_id));
        } else {
            ma.put("category", bu.getString("cat_id"));
            ma.put("unique_id", bu.getString("id"));
        }
        Author au = new Author(context).get1();
        // The uid and auth_code are added only when au.is() is true, so the list can also be
        // fetched without them.
        if (au.is()) {
            ma.put("uid", au.uid);
            ma.put("auth_code", au.auth_code);
        }
        // Only the first page is requested, with a limit of 80 items, so each load replaces the
        // list instead of appending.
        ma.put("page", "1");
        ma.put("page_limit", "80");
        ma.put("version", "2.0");
        HttpClient.getInstance().Get(han, url, ma);
    }

    private void setGet(String get) {
        // Hides the retry text after a successful load; its clickable flag is left as it was.
        if (skip.getVisibility() != View.GONE) skip.setVisibility(View.GONE);
        if (swipe.isRefreshing()) swipe.setRefreshing(false);
        ra.setList(get);
    }

    private void sendComm() {
        Author au = new Author(context).get1();
        // Stops here when au.login() returns false, before the text is read or the box cleared.
        if (!au.login()) return;
        String tex = et.getText().toString();
        if (tex.isEmpty()) {
            Toast.makeText(context, "说点什么吧", Toast.LENGTH_SHORT).show();
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The box is cleared before the request goes out, so the typed text is not kept for the
        // reply.
        et.setText(null);

        String url;
        switch (bu.getString("type", "")) {
            case "Radio":
            case "PlayBack":
                url = "https://api.radio.example/api/fsdt/live2_comment.php";
                break;
            default:
                url = "https://api.radio.example/api/fsdt/peanutnews2_comment.php";
        }
        HashMap<String, String> ma = new HashMap<>();
        // With referer_id above 0 the comment is posted as a reply to that comment, otherwise as a
        // top-level comment on the item.
        if (referer_id > 0) {
            ma.put("api", "post_refer_comment");
            ma.put("referer_id", String.valueOf(referer_id));
        } else {
            ma.put("api", "post_comment");
            ma.put("category", bu.getString("cat_id"));
            ma.put("category_name", bu.getString("cat_na"));
            ma.put("unique_id", bu.getString("id"));
            ma.put("unique_title", bu.getString("na"));
        }
        ma.put("uid", au.uid);
        ma.put("auth_code", au.auth_code);
        ma.put("comment", tex);
        ma.put("version", "2.0");
        // The 300 passed here matches the handler case that reloads the list after a comment.
        HttpClient.getInstance().Post(han, url, ma, -1, 300);
    }

    private void sendScore() {
        Author au = new Author(context).get1();
        if (!au.login()) return;
        String url;
        switch (bu.getString("type", "")) {
            case "Radio":
            case "PlayBack":
                url = "https://api.radio.example/api/fsdt/live2_comment.php";
                break;
            default:
                url = "https://api.radio.example/api/fsdt/peanutnews2_comment.php";
        }
        HashMap<String, String> ma = new HashMap<>();
        ma.put("api", "post_score");
        ma.put("uid", au.uid);
        ma.put("auth_code", au.auth_code);
        // In reply mode the score targets the comment itself: category "0", unique_id set to
        // referer_id and the title taken from the tex extra.
        if (referer_id > 0) {
            ma.put("category", "0");
            ma.put("category_name", "");
            ma.put("unique_id", String.valueOf(referer_id));
            ma.put("unique_title", bu.getString("tex"));
        } else {
            ma.put("category", bu.getString("cat_id"));
            ma.put("category_name", bu.getString("cat_na"));
            ma.put("unique_id", bu.getString("id"));
            ma.put("unique_title", bu.getString("na"));
        }
        // The score sent is always "1"; the scored flag in the reply decides which icon is shown.
        ma.put("score", "1");
        ma.put("version", "2.0");
        HttpClient.getInstance().Post(han, url, ma, -1, 400);
    }

    private void setScore(boolean scored) {
        // In the -1 mode zn was never assigned, so this early return keeps the icon code from
        // running.
        if (referer_id == -1) return;
        zn.setImageResource(scored ? R.mipmap.zn1 : R.mipmap.zn2);
    }
}
