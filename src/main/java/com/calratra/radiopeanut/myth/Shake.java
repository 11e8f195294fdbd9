/*
 * Fetches a post list, then schedules and announces the start of a shake game and launches Shaking
 * for it. getList sends the request through HttpClient with handler as the callback. A what 200
 * reply goes to setGet, which loads the page into the WebView, reads code, time and dif from a
 * JSON config, shows the tabs, and either starts at once or sets an RTC alarm whose broadcast
 * comes back to resultReceiver. isSet, time and dif are shared by that path, the tab listener and
 * inIt, which starts Shaking under request 100. The skip label shows loading text, becomes a retry
 * button on failure and is hidden once the page reports its title.
 */
package com.calratra.radiopeanut.myth;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.web.HttpClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Shake extends AppCompatActivity {
    /**
     * The same action string is used for the alarm's broadcast intent and the receiver's filter,
     * which is how the alarm reaches resultReceiver.
     */
    private final static String ACTION = "com.calratra.radiopeanut.Shake";
    private Context context;
    private TextView skip;
    private WebView webView;
    /**
     * isSet means the start time has passed, so the shake tab opens the game; isReg means the
     * receiver and alarm still need tearing down in onDestroy.
     */
    private boolean isSet, isReg;
    /**
     * Start time in epoch ms, used for the countdown toasts.
     */
    private long time;
    /**
     * Passed to Shaking as the "Dif" extra.
     */
    private int dif;
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;
    private RadioGroup tabGroup;

    private View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Shake.this.finish();
        }
    };
    private View.OnClickListener skipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.skip:
                    // Disabled so a second tap cannot send another request before this one
                    // answers; a -1 reply enables it again.
                    view.setClickable(false);
                    ((TextView) view).setText("正在加载...");
                    getList();
                    break;
            }
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        setContentView(R.layout.shake);
        Toolbar bar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(bar);
        bar.setNavigationOnClickListener(navigationClickListener);

        alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(ACTION);
        // Request code 0 with FLAG_UPDATE_CURRENT gives one shared PendingIntent, the same one
        // alarmManager.cancel matches in onDestroy.
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        IntentFilter ift = new IntentFilter();
        ift.addAction(ACTION);
        // Registered on the application context, so it has to be unregistered explicitly; isReg
        // records that.
        context.registerReceiver(resultReceiver, ift);
        isReg = true;

        webView = (WebView) findViewById(R.id.wv);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        WebSettings set = webView.getSettings();
        set.setDefaultTextEncodingName("UTF-8");
        set.setJavaScriptEnabled(true);
        // Wide viewport with overview mode fits the page to the screen width; pinch zoom is on
        // while the on-screen zoom buttons are hidden.
        set.setUseWideViewPort(true);
        set.setLoadWithOverviewMode(true);
        set.setSupportZoom(true);
        set.setBuiltInZoomControls(true);
        set.setDisplayZoomControls(false);

        tabGroup = (RadioGroup) findViewById(R.id.tabs);
        tabGroup.setOnCheckedChangeListener(checkedChangeListener);

        isSet = false;
        skip = (TextView) findViewById(R.id.skip);
        skip.setOnClickListener(skipClickListener);
        // Not clickable during the first load; the retry tap reuses the same getList path.
        skip.setClickable(false);
        getList();
    }

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // b marks the ids handled here; their button is unchecked again so tapping the same
            // tab later still counts as a change.
            boolean b = true;
            switch (checkedId) {
                case R.id.tab_list:
                    break;
                case R.id.tab_shake:
                    if (isSet)
                        Shake.this.inIt();
                    else
                        Toast.makeText(context, "距离开始还有" + (time - System.currentTimeMillis()) / 1000 + "秒", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    b = false;
            }
            if (b)
                ((RadioButton) group.findViewById(checkedId)).setChecked(false);
        }
    };

    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The alarm fired: from now on the shake tab opens the game directly.
            isSet = true;
            showDialog();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 100, the code inIt uses, produces the completion toast.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 100:
                        Toast.makeText(context, "摇一摇完成", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so the alarm is cancelled and the receiver unregistered only once.
        if (isReg) {
            isReg = false;
            alarmManager.cancel(pendingIntent);
            context.unregisterReceiver(resultReceiver);
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link in this same WebView instead of passing it to another app.
            view.loadUrl(url);
            return true;
        }

    };
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A received title means the page has content, so the loading label is hidden.
            Shake.this.setVisible();
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
            File file = getFile(view);
            // Caches the page icon as JPEG at quality 90 once per URL; an existing file is left as
            // is, and write errors are only logged.
            if (!file.exists()) {
                ByteArrayOutputStream baos;
                FileOutputStream fos;
                try {
                    baos = new ByteArrayOutputStream();
                    icon.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                    fos = new FileOutputStream(file);
                    fos.write(baos.toByteArray());
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        private File getFile(WebView view) {
            // The name is Integer.MAX_VALUE plus the URL's hash as a long, so the sum cannot
            // overflow int; names range from -1 to 4294967294, and hash 0 gives "2147483647".
            return new File(new File(context.getCacheDir(), "pic"), String.valueOf(Integer.MAX_VALUE + (long) view.getUrl().hashCode()));
        }
    };


    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // 200 carries the response text to setGet; -1 carries an error text and turns the skip
            // label into a retry button; other codes are ignored.
            switch (message.what) {
                case 200:
                    Shake.this.setGet(message.obj.toString());
                    break;
                case -1:
                    Shake.this.skip.setText("加载失败，点击刷新。");
                    Shake.this.skip.setClickable(true);
                    Toast.makeText(Shake.this.context, message.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });

    private void getList() {
        String url = "http://www.radio.example/";
        // Query parameters for the GET; the reply arrives on handler as what 200 or -1.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("json", "category_posts");
        params.put("page_limit", "30");
        params.put("version", "2.0");
        HttpClient.getInstance().Get(handler, url, params);
    }

    private void setGet(String get) {
        System.out.println(get);
        webView.loadUrl("http://www.radio.example/wx/?p=20733");
        String s = "{\"code\"=200,\"message\"=\"\",\"time\"=3600,\"dif\"=6}";
        try {
            // org.json accepts '=' as well as ':' between a key and its value.
            JSONObject ob = new JSONObject(s);
            if (ob.getInt("code") == 200) {
                tabGroup.setVisibility(View.VISIBLE);
                dif = ob.getInt("dif");
                long now = System.currentTimeMillis();
                // time is the config value added to the current epoch ms: with 3600 the start lies
                // 3600 ms ahead, so the alarm branch runs and the toast says 3 seconds. The
                // immediate branch needs a negative value.
                time = ob.getInt("time") + now;
                if (now > time) {
                    isSet = true;
                    showDialog();
                } else {
                    //noinspection ResourceType
                    alarmManager.set(AlarmManager.RTC, time, pendingIntent);
                    Toast.makeText(context, "距离开始还有" + (time - now) / 1000 + "秒", Toast.LENGTH_SHORT).show();
                }
            } else
                Toast.makeText(context, ob.getString("message"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void showDialog() {
        // A dialog needs the activity as its context. The negative button opens the game; the
        // positive one only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示").setMessage("摇一摇已经开始，赶快进去！");
        builder.setNegativeButton("摇一摇", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Shake.this.inIt();
            }
        });
        builder.setPositiveButton("再看看", null);
        builder.create().show();
    }

    public void inIt() {
        Intent in = new Intent(context, Shaking.class);
        // Dif sets the threshold, time window and shake count in Shaking.
        in.putExtra("Dif", dif);
        // Started from this activity, so NEW_TASK is not needed and the result comes back here.
        startActivityForResult(in, 100);
    }

    public void setVisible() {
        // Hides the label at most once; later titles find it already gone.
        if (skip.getVisibility() != View.GONE)
            skip.setVisibility(View.GONE);
    }
}
