/*
 * An Android screen that shows and plays one item of several kinds: a live radio channel, a
 * recorded radio programme, an audio, video or picture post, or a web page, chosen by the "type"
 * intent extra. setType copies the extras into the shared TypeHold and then either fetches the
 * item's JSON through HttpClient, whose replies arrive at the Handler, or uses JSON passed in.
 * setGet parses that JSON into jsonData, setView inflates and fills the matching layout, and
 * setPlay hands URLs to the shared Player, whose Listener callbacks drive the play button, seek
 * bar and time labels. A one-second Handler loop keeps the clock current, and AlarmManager
 * broadcasts received by actionReceiver move a live channel to its next programme and reload the
 * schedule after midnight GMT+8. Tabs share, comment, vote and bookmark, and the server's counts
 * come back through the same Handler.
 */
package com.calratra.radiopeanut.myth;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.widget.PopupWindowCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.adapter.PAdapter;
import com.calratra.radiopeanut.other.Author;
import com.calratra.radiopeanut.other.BookMark;
import com.calratra.radiopeanut.other.Log;
import com.calratra.radiopeanut.other.TypeHold;
import com.calratra.radiopeanut.player.Player;
import com.calratra.radiopeanut.player.SetPlay;
import com.calratra.radiopeanut.view.MeTextView2;
import com.calratra.radiopeanut.wbapi.WBEntryActivity;
import com.calratra.radiopeanut.web.HttpClient;
import com.calratra.radiopeanut.wxapi.WXEntryActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayAudio extends AppCompatActivity {
    /**
     * Broadcast action for alarmReceiver, armed by setRadio for the end of the current live
     * programme; actionReceiver answers it by moving on to the next programme.
     */
    private static final String ACTION = "com.calratra.radiopeanut.play.Action";
    /**
     * Broadcast action for PdailyReceiver, armed by setView for a live channel just after midnight
     * GMT+8; actionReceiver answers it by advancing the date and fetching that day's schedule
     * again.
     */
    private static final String ACTION2 = "com.calratra.radiopeanut.play.Get";
    private static final long H1 = 60 * 60 * 1000;//1小时
    /**
     * Offset of GMT+8 from UTC. Adding it to System.currentTimeMillis() gives a shifted clock
     * whose value modulo H24 is the time of day in GMT+8, and subtracting it turns a shifted value
     * back into epoch time for AlarmManager.
     */
    private static final long H8 = 8 * H1;//8小时
    /**
     * Length of a day in ms. A value taken modulo H24 is milliseconds since midnight, which is the
     * same scale as the programme and file times that setRadioGet parses.
     */
    private static final long H24 = 24 * H1;//24小时
    /**
     * Static, so a handler installed through setPlayHan is shared by every instance of this screen
     * and is told about each one's creation, play state, start and stop until it is replaced.
     */
    private static PlayHan playHan;
    /**
     * True while actionReceiver is registered on the application context; onDestroy checks and
     * clears it so the receiver is unregistered at most once.
     */
    private boolean isReg;
    /**
     * Holds the type-specific layout. Its tag stores the id of the layout now inflated in it, so
     * each get...View method can skip inflating again when the same layout is already shown.
     */
    private ViewGroup root;
    private ViewHold viewHold;
    /**
     * Collects every text view that getImageView creates for an "Html" file entry; entries are
     * only ever appended.
     */
    private ArrayList<MeTextView2> texlist;
    private LayoutInflater inflater;
    private View.OnClickListener nocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };
    private TextView skip;
    private AudioCapabilitiesReceiver.Listener acrl = new AudioCapabilitiesReceiver.Listener() {
        @Override
        public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        }
    };
    private RadioGroup tabGroup;
    /**
     * Item now on screen. getType, setAudioGet, setRadio and the web title callback write it, and
     * the requests, share extras, bookmark and log calls read it.
     */
    private TypeHold typeHold;
    private Animation anim;
    private Player player;
    /**
     * Receives callbacks from the shared Player. Each callback first checks viewHold.act, which is
     * only assigned by setAudio or setVideo2, so nothing on screen is touched before a layout with
     * a play control has been bound.
     */
    private Player.Listener playerListener = new Player.Listener() {
        // Last duration in ms reported by onDu. onCu keeps it so a position can be turned into
        // seek-bar progress; while it is 0, progress stays at 0.
        private long du;

        @Override
        public void onVc(int width, int height, float pixelWidthHeightRatio) {

        }

        @Override
        public void onError(String s) {
            if (viewHold.act != null) {
                if (!viewHold.act.isEnabled()) {
                    viewHold.act.clearAnimation();
                    viewHold.act.setEnabled(true);
                }
                Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPa(boolean p) {
            if (viewHold.act != null) {
                if (!viewHold.act.isEnabled()) {
                    viewHold.act.clearAnimation();
                    viewHold.act.setEnabled(true);
                }
                if (p)
                    viewHold.act.setImageResource(R.mipmap.act2);
                else
                    viewHold.act.setImageResource(R.mipmap.act1);
                if (playHan != null)
                    playHan.setPlay(p);
            }
        }

        @Override
        public void onCo() {
            if (viewHold.act != null) {
                if (typeHold.type.equals("Image")) {
                    if (viewHold.playView != null) {
                        removeView(viewHold.playView);
                        viewHold.playView = null;
                    }
                }
            }
        }

        @Override
        public void onBu(int percent) {
            if (viewHold.act != null) {
                viewHold.seekBar.setSecondaryProgress(percent * 1000 / 100);
            }
        }

        @Override
        public void onCu(long cu) {
            if (viewHold.act != null) {
                if (du == 0)
                    player.getDu();
                viewHold.seekBar.setProgress(du == 0 ? 0 : (int) (1000 * cu / du));
                cu /= 1000;
                viewHold.currentTimeView.setText(String.format("%02d:%02d", cu / 60, cu % 60));
            }
        }

        @Override
        public void onDu(long du) {
            if (viewHold.act != null) {
                this.du = du;
                du /= 1000;
                viewHold.seekBar.setEnabled(!typeHold.type.equals("Radio"));
                viewHold.totalTimeView.setText(String.format("%02d:%02d", du / 60, du % 60));
            }
        }

        @Override
        public void onInfo(int what) {
            if (viewHold.act != null) {
                switch (what) {
                    case 701://buffering started
                        if (viewHold.act.isEnabled()) {
                            viewHold.act.startAnimation(anim);
                            viewHold.act.setEnabled(false);
                        }
                        break;
                    case 702://buffering ended
                        if (!viewHold.act.isEnabled()) {
                            viewHold.act.clearAnimation();
                            viewHold.act.setEnabled(true);
                        }
                        break;
                }
            }
        }

        @Override
        public void getPlay() {
            setPlay(typeHold.type);
        }
    };
    /**
     * Serves both the bottom tab bar and the share popup's RadioGroup, because fx registers this
     * same listener on the popup.
     */
    private RadioGroup.OnCheckedChangeListener occl = new RadioGroup.OnCheckedChangeListener() {
        // Share popup, built on first use by fx and reused afterwards.
        private PopupWindow pw;

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            boolean b = true;
            switch (checkedId) {
                case R.id.tab_fx:
                    fx();
                    break;
                case R.id.tab_pl:
                    pl();
                    break;
                case R.id.tab_zn:
                    zn();
                    break;
                case R.id.tab_sc:
                    sc();
                    break;
                case R.id.tab_wx_hy:
                    wxs(0);
                    break;
                case R.id.tab_wx_pyq:
                    wxs(1);
                    break;
                case R.id.tab_wb:
                    wxs(2);
                    break;
                default:
                    b = false;
                    break;
            }
            // Unchecking the handled button lets a second tap on the same tab raise another change
            // instead of being ignored by the RadioGroup.
            if (b)
                ((RadioButton) group.findViewById(checkedId)).setChecked(false);
        }

        // which is 0 or 1 for WXEntryActivity and 2 for WBEntryActivity, and is also passed on as
        // "wxs". The share screen returns as request 100, and on RESULT_OK onActivityResult posts
        // the share to the server.
        private void wxs(int which) {
            // Closes the share popup before the share screen opens.
            pw.dismiss();
            Intent in = new Intent();
            switch (which) {
                case 0:
                case 1:
                    in.setClass(context, WXEntryActivity.class);
                    break;
                default:
                    in.setClass(context, WBEntryActivity.class);
                    break;
            }
            Bundle bu = new Bundle();
            bu.putString("type", typeHold.type);
            bu.putString("tex", "我正在听" + typeHold.cat_na + " " + typeHold.na);
            bu.putString("pic", typeHold.pic);
            bu.putString("desc", typeHold.desc);
            bu.putString("url", getUrl());
            bu.putInt("wxs", which);
            in.putExtras(bu);
            startActivityForResult(in, 100);
        }

        // Radio and PlayBack share the channel page, and posts share a page keyed by id. For any
        // other type, id already holds the page address, because getType stores the "url" extra
        // there for Html.
        private String getUrl() {
            String radioUrl;
            switch (typeHold.type) {
                case "Radio":
                case "PlayBack":
                    radioUrl = getRadioUrl();
                    break;
                case "Audio":
                case "Video":
                case "Image":
                    radioUrl = "http://www.news-site.example/wx/?p=" + typeHold.id;
                    break;
                default:
                    radioUrl = typeHold.id;
                    break;
            }
            return radioUrl;
        }

        // NT7 and NT8 map to named pages. Any other channel id is appended as it is, so a cat_id
        // of "X" gives the page ending in "mOnairX.html".
        private String getRadioUrl() {
            String url = "http://www.radio-site.example/onair/mOnair";
            switch (typeHold.cat_id) {
                case "NT7":
                    url = url + "Music";
                    break;
                case "NT8":
                    url = url + "Story";
                    break;
                default:
                    url = url + typeHold.cat_id;
                    break;
            }
            return url + ".html";
        }

        // The popup is built once, full width (-1, MATCH_PARENT) and wrap height (-2,
        // WRAP_CONTENT), and shown below R.id.anchor with gravity 80, which is Gravity.BOTTOM.
        private void fx() {
            if (pw == null) {
                RadioGroup rg = (RadioGroup) View.inflate(context, R.layout.playfx, null);
                rg.setOnCheckedChangeListener(occl);
                pw = new PopupWindow(rg, -1, -2, true);
                pw.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pw));
            }
            PopupWindowCompat.showAsDropDown(pw, findViewById(R.id.anchor), 0, 0, 80);
        }

        // Opens Action with the item's details under request code 200. The item name is sent as
        // both "na" and "tex", and the category name as "ti". A RESULT_OK return makes
        // onActivityResult refresh the counts with getScore.
        private void pl() {
            Intent in = new Intent(context, Action.class);
            Bundle bu = new Bundle();
            bu.putString("type", typeHold.type);
            bu.putString("cat_id", typeHold.cat_id);
            bu.putString("cat_na", typeHold.cat_na);
            bu.putString("day", typeHold.day);
            bu.putString("id", typeHold.id);
            bu.putString("na", typeHold.na);
            bu.putString("tex", typeHold.na);
            bu.putString("ti", typeHold.cat_na);
            bu.putString("pic", typeHold.pic);
            bu.putString("desc", typeHold.desc);
            in.putExtras(bu);
            startActivityForResult(in, 200);
        }

        // Votes only when the stored Author reports a login; otherwise a tap does nothing. Radio
        // types use the live endpoint and other types use the post endpoint, the same choice
        // getScore makes. On success, the handler's case 202 refreshes the counts and logs VOTE; a
        // failure goes to case -1.
        private void zn() {
            Author au = new Author(context).get1();
            if (au.login()) {
                String url;
                switch (typeHold.type) {
                    case "Radio":
                    case "PlayBack":
                        url = "http://u.radio-site.example/api/news/live2_comment.php";
                        break;
                    default:
                        url = "http://u.radio-site.example/api/news/peanutnews2_comment.php";
                        break;
                }
                HashMap<String, String> ma = new HashMap<>();
                ma.put("api", "post_score");
                ma.put("uid", au.uid);
                ma.put("auth_code", au.auth_code);
                ma.put("category", typeHold.cat_id);
                ma.put("category_name", typeHold.cat_na);
                ma.put("unique_id", typeHold.id);
                ma.put("unique_title", typeHold.na);
                ma.put("score", "1");
                ma.put("version", "2.0");
                HttpClient.getInstance().Post(handler, url, ma, -1, 202);
            }
        }

        // Bookmark toggling is done by BookMark, whose OnMark callbacks then update the icon, the
        // count and the activity result.
        private void sc() {
            bm.onClick();
        }
    };
    private Context context;
    private SimpleDateFormat dateFormat;
    private String day;
    private PAdapter pageAdapter;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The retry label disables itself while it loads. The handler's -1 case makes it
                // clickable again with the failure text.
                case R.id.skip:
                    v.setClickable(false);
                    ((TextView) v).setText("正在加载...");
                    getList(typeHold.type);
                    break;
                case R.id.act3:
                    player.act();
                    break;
                // act1 and act2 do nothing until setGet has parsed jsonData, because both play
                // from its contents.
                case R.id.act1:
                    if (jsonData != null)
                        player.act();
                    break;
                case R.id.act2:
                    if (jsonData != null)
                        setVideoPlay();
                    break;
            }
        }
    };
    private JSONObject jsonData;
    /**
     * Single sink for network replies and the clock loop. msg.what picks the case and msg.obj
     * carries the reply text or the error. Returning false leaves the Handler's own handleMessage
     * to run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Every request failure lands here, including score, vote and share posts. Each
                // one turns the skip label into a tap-to-retry button and shows the error text.
                case -1:
                    skip.setText("加载失败，点击刷新。");
                    skip.setClickable(true);
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                // Clock tick queued by setTime, which queues the next tick itself.
                case 100:
                    setTime();
                    break;
                // Schedule or post JSON fetched by getRadio or getImage. It is kept in
                // typeHold.get, which setType reads back when an intent arrives with "playing",
                // and is then parsed and rendered. No setPlay call is made here.
                case 200:
                    typeHold.get = msg.obj.toString();
                    setGet(typeHold.type, typeHold.get);
                    setView(typeHold.type);
                    break;
                case 201:
                // The three replies share one parse. Only code 200 updates the screen; any other
                // code shows the server's "message". A reply that is not valid JSON or lacks a
                // field is only printed.
                case 202:
                case 203:
                    try {
                        JSONObject ob = new JSONObject(msg.obj.toString());
                        if (ob.getInt("code") == 200) {
                            switch (msg.what) {
                                case 201:
                                    viewHold.itemView0.setText(ob.getString("shares"));
                                    setLog("SHARE");
                                    break;
                                case 202:
                                    getScore();
                                    setLog("VOTE");
                                    break;
                                // The vote icon shows zn1 only when an author is stored and the
                                // server reports scored as 1; otherwise it shows zn2.
                                case 203:
                                    viewHold.itemView1.setText(ob.getString("comments"));
                                    viewHold.itemView2.setText(ob.getString("scores"));
                                    ((CompoundButton) findViewById(R.id.tab_zn)).setCompoundDrawablesWithIntrinsicBounds(0, new Author(context).get1().is() && ob.getInt("scored") == 1 ? R.mipmap.zn1 : R.mipmap.zn2, 0, 0);
                                    break;
                            }
                        } else
                            Toast.makeText(context, ob.getString("message"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
            return false;
        }
    });
    /**
     * Handles the audio and video icons that getImageView adds to picture posts. Each icon's tag
     * is its own file entry, wrapped here in a one-element array, so setAudioPlay and setVideoPlay
     * receive the same shape as jsonData "file".
     */
    private ImageView.OnClickListener iocl = new View.OnClickListener() {
        // Inline audio bar, inflated once and added to the layout again when needed.
        private View audio;
        // True while the inline bar should be shown. It stays true after onCo detaches the bar,
        // which is why the parent check is also needed.
        private boolean isAudio;

        @Override
        public void onClick(View v) {
            JSONArray files = new JSONArray().put(v.getTag());
            switch (v.getId()) {
                case R.id.tex_au:
                    // isAudio is tested first, so audio.getParent() is only reached after audio
                    // has been inflated. The bar is added when it has never been shown or has been
                    // detached since.
                    if (!isAudio || audio.getParent() == null) {
                        isAudio = true;
                        // The bar goes at the end of root's first child, the view getImageView
                        // inflated. setAudio then points viewHold's play button, time labels and
                        // seek bar at the bar.
                        LinearLayout boot = (LinearLayout) root.getChildAt(0);
                        if (audio == null) {
                            audio = LayoutInflater.from(context).inflate(R.layout.playitemaudio, boot, false);
                        }
                        boot.addView(audio);
                        setAudio(viewHold, audio);
                        viewHold.playView = audio;
                    }
                    setAudioPlay(files);
                    break;
                case R.id.tex_vo:
                    // Choosing a video removes the inline audio bar before the video screen opens.
                    if (isAudio) {
                        isAudio = false;
                        removeView(audio);
                    }
                    setVideoPlay(files);
                    break;
            }
        }
    };
    private Log log;
    private AudioCapabilitiesReceiver audioCapabilitiesReceiver;
    private PendingIntent alarmReceiver;
    private PendingIntent PdailyReceiver;
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // The current live programme has ended. setRadio picks the next programme and arms
                // the next alarm, and then the counts, the bookmark state and the open log are
                // refreshed for it.
                case ACTION:
                    setRadio();
                    getScore();
                    bm.setBm(typeHold);
                    bm.getBm();
                    setLog(true);
                    break;
                // A new day has begun in GMT+8, so the date is advanced and the schedule fetched
                // again. The reply goes through the handler's case 200 into setView, which for
                // Radio arms the next daily alarm.
                case ACTION2:
                    typeHold.day = day = dateFormat.format(new Date());
                    getRadio();
                    break;
                default:
                    break;
            }
        }
    };
    private BookMark.OnMark bookMarkListener = new BookMark.OnMark() {
        @Override
        public void GetBm(String string, boolean b) {
            if (viewHold.itemView4 != null)
                viewHold.itemView4.setText(string);
            ((CompoundButton) findViewById(R.id.tab_sc)).setCompoundDrawablesWithIntrinsicBounds(0, b ? R.mipmap.sc2 : R.mipmap.sc1, 0, 0);
        }

        @Override
        public void GetBm() {
            findViewById(R.id.tab_sc).setClickable(true);
        }

        @Override
        public void SetBm() {
            setResult(RESULT_CANCELED);
        }

        @Override
        public void DelBm() {
            setResult(RESULT_OK, new Intent().putExtra("index", getIntent().getIntExtra("index", -1)));
        }
    };
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        // Seeks only when the drag ends, passing the position as a fraction of the bar, e.g. 250
        // of 1000 gives 0.25.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            int max = seekBar.getMax();
            player.seekTo(1.0f * progress / max);
        }
    };
    private BookMark bm;
    /**
     * For Html pages the title is only known here. The title becomes both name and description and
     * the picture is cleared, and then this does the bookmark, log and skip-hiding work that
     * setView holds back for Html.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            typeHold.desc = typeHold.na = title;
            typeHold.pic = "";
            findViewById(R.id.tab_sc).setClickable(true);
            bm.setBm(typeHold);
            bm.getBm();
            setLog(true);
            setVisible();
        }
    };
    private AlarmManager alarmManager;

    /**
     * Installs the static listener for all later instances. Every use is null-checked, so passing
     * null stops the notifications.
     */
    public static void setPlayHan(PlayHan han) {
        playHan = han;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is used for requests, toasts, the player and the alarm intents.
        // actionReceiver is registered and unregistered on this same context.
        context = getApplicationContext();
        if (typeHold == null)
            typeHold = new TypeHold();
        if (playHan != null)
            playHan.setPlay();
        setContentView(R.layout.play);
        setTitle(R.string.main);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(nocl);
        skip = (TextView) findViewById(R.id.skip);
        skip.setOnClickListener(clickListener);
        skip.setClickable(false);
        tabGroup = (RadioGroup) findViewById(R.id.tabs);
        tabGroup.setOnCheckedChangeListener(occl);
        viewHold = new ViewHold();
        texlist = new ArrayList<>();
        anim = AnimationUtils.loadAnimation(context, R.anim.replay);
        // Player is a shared instance. Setting the listener sends its callbacks to this screen in
        // place of any earlier listener.
        player = Player.getInstance();
        player.setListener(playerListener);
        player.setContext(context);
        log = Log.getInstance();
        audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(context, acrl);
        audioCapabilitiesReceiver.register();
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Both PendingIntents use request code 0 but different actions, so they stay distinct.
        // FLAG_UPDATE_CURRENT reuses an existing one, and AlarmManager.set with the same
        // PendingIntent replaces its earlier alarm.
        alarmReceiver = PendingIntent.getBroadcast(context, 0, new Intent(ACTION), PendingIntent.FLAG_UPDATE_CURRENT);
        PdailyReceiver = PendingIntent.getBroadcast(context, 0, new Intent(ACTION2), PendingIntent.FLAG_UPDATE_CURRENT);
        IntentFilter ift = new IntentFilter();
        ift.addAction(ACTION);
        ift.addAction(ACTION2);
        context.registerReceiver(actionReceiver, ift);
        isReg = true;
        // Dates are formatted in GMT+8, so day agrees with the shifted clock that the H8
        // arithmetic uses.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        day = dateFormat.format(new Date());
        inflater = LayoutInflater.from(context);
        root = (ViewGroup) findViewById(R.id.play);
        // Tag 0 matches no layout id, so the first get...View call always inflates.
        root.setTag(0);
        pageAdapter = new PAdapter(context);
        bm = new BookMark(context);
        bm.setOnMark(bookMarkListener);
        setType(getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    Author author = new Author(context).get2();
                    if (author.is()) {
                        String url = "http://www.news-site.example/?json=post_share&version=2.0";
                        HashMap<String, String> ma = new HashMap<>();
                        ma.put("uid", author.uid);
                        ma.put("auth_code", author.auth_code);
                        ma.put("post_id", typeHold.id);
                        HttpClient.getInstance().Post(handler, url, ma, -1, 201);
                    }
                    break;
                case 200:
                    getScore();
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setType(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (playHan != null)
            playHan.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (playHan != null)
            playHan.onStop(typeHold.cat_na, typeHold.na);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpClient.getInstance().GetPic3();
        if (isReg) {
            isReg = false;
            context.unregisterReceiver(actionReceiver);
        }
        // Removing every message ends the one-second clock loop that setTime keeps rescheduling.
        handler.removeCallbacksAndMessages(null);
        if (typeHold != null) {
            setLog(false);
            audioCapabilitiesReceiver.unregister();
            // Radio and audio that are still playing are left running on the shared Player after
            // the screen closes. Video and picture posts, or anything not playing, are released.
            if (!player.isPlaying() || typeHold.type.equals("Image") || typeHold.type.equals("Video"))
                player.release();
        }
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("ForResult", false) && viewHold.itemView0 != null) {
            Intent data = new Intent();
            data.putExtra("id", typeHold.id);
            data.putExtra("i0", viewHold.itemView0.getText().toString());
            data.putExtra("i1", viewHold.itemView1.getText().toString());
            data.putExtra("i2", viewHold.itemView2.getText().toString());
            data.putExtra("i3", viewHold.itemView3.getText().toString());
            setResult(RESULT_OK, data);
        }
        super.onBackPressed();
    }

    /**
     * With "playing", the player is left running and only the screen is rebuilt from typeHold.get.
     * Otherwise the player is released, and the item is either fetched (when there is no "get"
     * extra) or parsed, shown and started from the JSON passed in.
     */
    private void setType(Intent intent) {
        getType(intent);
        if (intent.getBooleanExtra("playing", false)) {
            setGet(typeHold.type, typeHold.get);
            setView(typeHold.type);
        } else {
            player.release();
            typeHold.get = intent.getStringExtra("get");
            if (typeHold.get == null)
                getList(typeHold.type);
            else {
                setGet(typeHold.type, typeHold.get);
                setView(typeHold.type);
                setPlay(typeHold.type);
            }
        }
    }

    /**
     * The "type" extra must be present, because a switch on a null String throws
     * NullPointerException. PlayBack uses the programme name as both name and id, and Html keeps
     * the page address in id with an empty day.
     */
    private void getType(Intent intent) {
        typeHold.type = intent.getStringExtra("type");
        switch (typeHold.type) {
            case "Radio":
                typeHold.cat_id = intent.getStringExtra("cat_id");
                typeHold.day = day;
                break;
            case "PlayBack":
                typeHold.cat_id = intent.getStringExtra("cat_id");
                typeHold.day = intent.getStringExtra("day");
                typeHold.na = typeHold.id = intent.getStringExtra("na");
                break;
            case "Audio":
            case "Video":
            case "Image":
                typeHold.id = intent.getStringExtra("id");
                break;
            case "Html":
                typeHold.id = intent.getStringExtra("url");
                typeHold.day = "";
                break;
        }
    }

    /**
     * Audio and Video have no fetch here, so they depend on JSON arriving in the "get" extra. Html
     * needs no data and goes straight to setView, and any type not listed does nothing.
     */
    private void getList(String type) {
        switch (type) {
            case "Radio":
            case "PlayBack":
                getRadio();
                break;
            case "Image":
                getImage();
                break;
            case "Html":
                setView(type);
                break;
        }
    }

    /**
     * Radio types parse the schedule and recordings, and post types parse the post. Html has no
     * JSON.
     */
    private void setGet(String type, String get) {
        switch (type) {
            case "Radio":
            case "PlayBack":
                setRadioGet(get);
                break;
            case "Audio":
            case "Video":
            case "Image":
                setAudioGet(get);
                break;
            case "Html":
                break;
        }
    }

    private void setView(String type) {
        // is first decides the alarms. Only Radio keeps them and schedules the daily reload; every
        // other type cancels both alarms.
        boolean is = true;
        switch (type) {
            case "Radio":
                getRadioView2();
                setRadio();
                setTime();
                is = false;
                break;
            case "PlayBack":
                getRadioView2();
                setPlayBack();
                setTime();
                break;
            case "Audio":
                getAudioView2();
                setAudio();
                setTime();
                break;
            case "Video":
                getVideoView2();
                setAudio();
                setTime();
                break;
            case "Image":
                getImageView();
                setAudio();
                break;
            case "Html":
                getHtmlView();
                getHtml();
                break;
        }
        // Daily alarm example: at 02:00 UTC, now+H8 is 10:00 of the GMT+8 day. Flooring to H24,
        // adding H24 and subtracting H8 gives 16:00 UTC, which is midnight GMT+8, and 600 ms are
        // added. The Radio branch sets is back to true, so the bookmark block below still runs for
        // Radio.
        if (is) {
            alarmManager.cancel(alarmReceiver);
            alarmManager.cancel(PdailyReceiver);
        } else {
            is = true;
            //reload the live list shortly after the next midnight (GMT+8)
            alarmManager.set(AlarmManager.RTC, (System.currentTimeMillis() + H8) / H24 * H24 + H24 - H8 + 10 * 60, PdailyReceiver);
        }
        switch (type) {
            case "PlayBack":
                tabGroup.findViewById(R.id.tab_fx).setVisibility(View.GONE);
                tabGroup.findViewById(R.id.tab_pl).setVisibility(View.VISIBLE);
                tabGroup.findViewById(R.id.tab_zn).setVisibility(View.VISIBLE);
                break;
            case "Html":
                tabGroup.findViewById(R.id.tab_fx).setVisibility(View.VISIBLE);
                tabGroup.findViewById(R.id.tab_pl).setVisibility(View.GONE);
                tabGroup.findViewById(R.id.tab_zn).setVisibility(View.GONE);
                is = false;
                break;
            default:
                tabGroup.findViewById(R.id.tab_fx).setVisibility(View.VISIBLE);
                tabGroup.findViewById(R.id.tab_pl).setVisibility(View.VISIBLE);
                tabGroup.findViewById(R.id.tab_zn).setVisibility(View.VISIBLE);
                break;
        }
        // The bookmark tab stays unclickable until BookMark reports back through GetBm(). For Html
        // that happens only after the page title has arrived.
        findViewById(R.id.tab_sc).setClickable(false);
        // Html leaves is false here, and chromeClient.onReceivedTitle performs the same steps once
        // the title is known.
        if (is) {
            getScore();
            bm.setBm(typeHold);
            bm.getBm();
            setLog(true);
            setVisible();
        }
    }

    /**
     * Hides the loading or retry label once content is shown.
     */
    private void setVisible() {
        if (skip.getVisibility() != View.GONE)
            skip.setVisibility(View.GONE);
    }

    /**
     * Image and Html start nothing here. Picture posts play through the icons handled by iocl, and
     * web pages load in the WebView.
     */
    private void setPlay(String type) {
        switch (type) {
            case "Radio":
                setRadioPlay();
                break;
            case "PlayBack":
                setPlayBackPlay();
                break;
            case "Audio":
                setAudioPlay();
                break;
            case "Video":
                setVideoPlay();
                break;
            case "Image":
            case "Html":
                break;
        }
    }

    /**
     * Channels NT7 and NT8 use play22, which has no programme grid; any other channel uses play12
     * with a five-column grid fed by pageAdapter. Both hide the share and view counters. The
     * adapter is updated on every call, even when the layout is already in place, and for live
     * Radio it gets null instead of the schedule JSON.
     */
    private void getRadioView2() {
        int tag = (int) root.getTag();
        switch (typeHold.cat_id) {
            case "NT7":
            case "NT8":
                if (tag != R.layout.play22) {
                    root.setTag(R.layout.play22);
                    if (root.getChildCount() != 0)
                        root.removeAllViews();
                    View boot = inflater.inflate(R.layout.play22, root, false);
                    root.addView(boot);
                    setHeadView(viewHold, boot);
                    setAudio(viewHold, boot);
                    viewHold.itemView0.setVisibility(View.GONE);
                    viewHold.itemView3.setVisibility(View.GONE);
                }
                break;
            default:
                if (tag != R.layout.play12) {
                    root.setTag(R.layout.play12);
                    if (root.getChildCount() != 0)
                        root.removeAllViews();
                    View boot = inflater.inflate(R.layout.play12, root, false);
                    root.addView(boot);
                    RecyclerView rv = (RecyclerView) boot.findViewById(R.id.gv);
                    rv.setLayoutManager(new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false));
                    rv.setAdapter(pageAdapter);
                    setHeadView(viewHold, boot);
                    setAudio(viewHold, boot);
                    viewHold.itemView0.setVisibility(View.GONE);
                    viewHold.itemView3.setVisibility(View.GONE);
                }
                pageAdapter.setList(day, typeHold.cat_id);
                pageAdapter.setDay(typeHold.day, typeHold.type.equals("Radio") ? null : typeHold.get);
                break;
        }
    }

    /**
     * Inflates play22 only when root's tag shows another layout, so repeated setView calls keep
     * the existing views and bindings.
     */
    private void getAudioView2() {
        int tag = (int) root.getTag();
        boolean is = tag != R.layout.play22;
        if (is) {
            root.setTag(R.layout.play22);
            if (root.getChildCount() != 0)
                root.removeAllViews();
            View boot = inflater.inflate(R.layout.play22, root, false);
            root.addView(boot);
            setHeadView(viewHold, boot);
            setAudio(viewHold, boot);
        }
    }

    /**
     * Same check for play32. Its play control is bound by setVideo2, which has no seek bar or time
     * labels.
     */
    private void getVideoView2() {
        int tag = (int) root.getTag();
        boolean is = tag != R.layout.play32;
        if (is) {
            root.setTag(R.layout.play32);
            if (root.getChildCount() != 0)
                root.removeAllViews();
            View boot = inflater.inflate(R.layout.play32, root, false);
            root.addView(boot);
            setHeadView(viewHold, boot);
            setVideo2(viewHold, boot);
        }
    }

    /**
     * Points viewHold at the views of a newly inflated layout. An id missing from the layout
     * leaves that field null.
     */
    private void setHeadView(ViewHold vh, View boot) {
        vh.pictureView = (ImageView) boot.findViewById(R.id.tex_pic);
        vh.clockView = (TextView) boot.findViewById(R.id.tex_hm);
        vh.secondsView = (TextView) boot.findViewById(R.id.tex_ss);
        vh.nameView = (TextView) boot.findViewById(R.id.tex_na);
        vh.artistView = (TextView) boot.findViewById(R.id.tex_ar);
        vh.itemView0 = (TextView) boot.findViewById(R.id.item_0);
        vh.itemView1 = (TextView) boot.findViewById(R.id.item_1);
        vh.itemView2 = (TextView) boot.findViewById(R.id.item_2);
        vh.itemView3 = (TextView) boot.findViewById(R.id.item_3);
        vh.itemView4 = (TextView) boot.findViewById(R.id.item_4);
    }

    /**
     * Layouts that have act1 use it. The inline audio bar has act3 instead, which is made visible
     * here. The icon follows the current player state, and the seek bar stays disabled until onDu
     * reports a duration for a non-Radio item.
     */
    public void setAudio(ViewHold vh, View boot) {
        vh.act = (ImageView) boot.findViewById(R.id.act1);
        if (vh.act == null) {
            vh.act = (ImageView) boot.findViewById(R.id.act3);
            vh.act.setVisibility(View.VISIBLE);
        }
        vh.act.setOnClickListener(clickListener);
        vh.act.setImageResource(player.isPlaying() ? R.mipmap.act2 : R.mipmap.act1);
        vh.totalTimeView = (TextView) boot.findViewById(R.id.to);
        vh.currentTimeView = (TextView) boot.findViewById(R.id.cu);
        vh.seekBar = (SeekBar) boot.findViewById(R.id.seekbar);
        vh.seekBar.setOnSeekBarChangeListener(seekBarListener);
        vh.seekBar.setEnabled(false);
    }

    /**
     * The video layout only binds act2, whose click opens PlayVideo rather than playing inline.
     */
    public void setVideo2(ViewHold vh, View boot) {
        vh.act = (ImageView) boot.findViewById(R.id.act2);
        vh.act.setOnClickListener(clickListener);
    }

    /**
     * Does nothing for a view that is already detached.
     */
    private void removeView(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null)
            parent.removeView(view);
    }

    /**
     * Picture posts bind only the text fields of play42. Picture, clock and play-control fields in
     * viewHold are left as they were.
     */
    private void getImageView() {
        int tag = (int) root.getTag();
        boolean is = tag != R.layout.play42;
        if (is) {
            root.setTag(R.layout.play42);
            if (root.getChildCount() != 0)
                root.removeAllViews();
            View boot = inflater.inflate(R.layout.play42, root, false);
            root.addView(boot);
            ViewHold vh = viewHold;
            vh.nameView = (TextView) boot.findViewById(R.id.tex_na);
            vh.artistView = (TextView) boot.findViewById(R.id.tex_ar);
            vh.itemView0 = (TextView) boot.findViewById(R.id.item_0);
            vh.itemView1 = (TextView) boot.findViewById(R.id.item_1);
            vh.itemView2 = (TextView) boot.findViewById(R.id.item_2);
            vh.itemView3 = (TextView) boot.findViewById(R.id.item_3);
            vh.itemView4 = (TextView) boot.findViewById(R.id.item_4);
        }
        // The content list is rebuilt on every call from jsonData "file", where each entry is
        // [kind, value]. Unknown kinds are skipped, and a JSON error stops the loop before the
        // closing item1 view is added.
        try {
            LinearLayout tex = (LinearLayout) root.findViewById(R.id.tex);
            if (tex.getChildCount() != 0)
                tex.removeAllViews();
            JSONArray arr = jsonData.getJSONArray("file");
            for (int i = 0; i < arr.length(); i++) {
                JSONArray ar = arr.getJSONArray(i);
                switch (ar.getString(0)) {
                    case "Audio":
                        // Audio and video icons carry their whole entry as the tag, which iocl
                        // reads when they are tapped.
                        ImageView tex5 = (ImageView) inflater.inflate(R.layout.play_tex_au, tex, false);
                        tex5.setTag(ar);
                        tex5.setOnClickListener(iocl);
                        tex.addView(tex5);
                        break;
                    case "Video":
                        ImageView tex6 = (ImageView) inflater.inflate(R.layout.play_tex_vo, tex, false);
                        tex6.setTag(ar);
                        tex6.setOnClickListener(iocl);
                        tex.addView(tex6);
                        break;
                    case "Image":
                        ImageView tex7 = (ImageView) inflater.inflate(R.layout.playimage, tex, false);
                        tex.addView(tex7);
                        // Pictures are loaded asynchronously into the view that was just added.
                        HttpClient.getInstance().GetPic3(this, ar.getString(1), tex7);
                        break;
                    case "Html":
                        MeTextView2 tex8 = (MeTextView2) inflater.inflate(R.layout.playtext, tex, false);
                        tex.addView(tex8);
                        texlist.add(tex8);
                        tex8.setText(ar.getString(1));
                        break;
                }
            }
            tex.addView(LayoutInflater.from(context).inflate(R.layout.item1, tex, false));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole play5 layout is the WebView. chromeClient receives its title callback.
     */
    private void getHtmlView() {
        int tag = (int) root.getTag();
        boolean is = tag != R.layout.play5;
        if (is) {
            root.setTag(R.layout.play5);
            if (root.getChildCount() != 0)
                root.removeAllViews();
            WebView wv = viewHold.webView = (WebView) inflater.inflate(R.layout.play5, root, false);
            root.addView(wv);
            wv.setWebChromeClient(chromeClient);
        }
    }

    /**
     * Asks for one channel's schedule and recordings for typeHold.day. The reply arrives at the
     * handler's case 200, or case -1 on failure.
     */
    private void getRadio() {
        String url = "http://api.radio-site.example/api/radio.php";
        HashMap<String, String> ma = new HashMap<>();
        ma.put("api", "live_history");
        ma.put("channel", typeHold.cat_id);
        ma.put("date", typeHold.day);
        ma.put("version", "3.0");
        HttpClient.getInstance().Get(handler, url, ma);
    }

    /**
     * Asks for one post by id. The reply arrives at the handler's case 200, or case -1 on failure.
     */
    private void getImage() {
        String url = "http://www.news-site.example/";
        HashMap<String, String> ma = new HashMap<>();
        ma.put("json", "post");
        ma.put("post_id", typeHold.id);
        ma.put("version", "2.0");
        HttpClient.getInstance().Get(handler, url, ma);
    }

    private void getHtml() {
        viewHold.webView.loadUrl(typeHold.id);
    }

    private void setRadioGet(String get) {
        // Parsing in GMT+0 turns a time of day into milliseconds since midnight, e.g. "09:30:00"
        // gives 34,200,000. This is the same scale as now % H24 in setRadio and setTime.
        SimpleDateFormat hms = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        hms.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        try {
            jsonData = new JSONObject(get);
            typeHold.cat_na = jsonData.getString("name");
            typeHold.desc = jsonData.getString("channel_desc");
            setTitle(typeHold.cat_na);
            JSONArray arm = jsonData.getJSONArray("mp3_files");
            List<Mp3> mp3_files = new ArrayList<>();
            int i;
            for (i = 0; i < arm.length(); i++) {
                String src = arm.getString(i);
                // The file part keeps its leading slash. A bare "/" or a name containing a space
                // is skipped.
                String mp3file = src.substring(src.lastIndexOf("/"));
                if (mp3file.length() > 1 && !mp3file.contains(" ")) {
                    //the file name carries its start time as the 3rd to 5th "-" separated parts
                    String[] nas = mp3file.split("-");
                    // For "/a-b-09-30-00-c.mp3", the split gives 09, 30 and 00 at indexes 2 to 4,
                    // so ti is "09:30:00".
                    String ti = nas[2] + ":" + nas[3] + ":" + nas[4];
                    long time = hms.parse(ti).getTime();
                    mp3_files.add(new Mp3(time, src));
                }
            }
            int len = mp3_files.size();
            int last = len - 1;
            // Each file ends where the next one begins. The last file ends at the next whole hour
            // after its start, e.g. a start of 23:15 gives (23+1) h, which is 86,400,000.
            for (i = 0; i < len; i++) {
                if (i == last)
                    mp3_files.get(i).endTime = (mp3_files.get(i).startTime / H1 + 1) * H1;
                else
                    mp3_files.get(i).endTime = mp3_files.get(i + 1).startTime;
            }
            // A programme's start time is at index 2 of its entry, and its end is the next
            // programme's start. The last programme ends at "24:00:00", which the default lenient
            // parser reads as 86,400,000.
            JSONArray arr = jsonData.getJSONArray("programes");
            //per programme: start, end, files, duration, offset into the first file
            JSONArray ars = new JSONArray();
            // gets is stored inside jsonData with one entry per programme, at the same index as in
            // "programes", so setRadio and setPlayBackPlay look up a programme's entry by that
            // index.
            jsonData.put("gets", ars);
            int len1 = arr.length();
            int last1 = len1 - 1;
            for (int i1 = 0; i1 < len1; i1++) {
                JSONArray as = new JSONArray();
                ars.put(as);
                long st = hms.parse(arr.getJSONArray(i1).getString(2)).getTime();
                long et;
                if (i1 == last1)
                    et = hms.parse("24:00:00").getTime();
                else
                    et = hms.parse(arr.getJSONArray(i1 + 1).getString(2)).getTime();
                as.put(st);
                as.put(et);
                JSONArray file = new JSONArray();
                as.put(file);
                as.put(et - st);
                boolean first = true;
                for (Mp3 mp3 : mp3_files) {
                    // A file belongs to the programme if it is playing at the programme's start or
                    // starts before the programme ends. Example: a programme from 09:30 to 10:30
                    // with files 09:00–10:00 and 10:00–11:00 takes both, and the offset is 09:00 −
                    // 09:30 = −1,800,000.
                    if (mp3.startTime <= st && st < mp3.endTime || st <= mp3.startTime && mp3.startTime < et) {
                        if (first) {
                            first = false;
                            // The offset comes from the first matching file only. When no file
                            // matches, index 4 is never added.
                            as.put(mp3.startTime - st);
                        }
                        file.put(mp3.path);
                    }
                }
            }
        } catch (JSONException | ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * type is overwritten from the JSON, so later switches follow the server's type rather than
     * the intent's. day keeps the text before the first space of "date".
     */
    private void setAudioGet(String get) {
        try {
            jsonData = new JSONObject(get);
            typeHold.na = jsonData.getString("name");
            typeHold.pic = jsonData.getString("surface");
            typeHold.desc = jsonData.getString("desc");
            typeHold.cat_id = jsonData.getString("cat_id");
            typeHold.cat_na = jsonData.getString("cat_name");
            typeHold.day = jsonData.getString("date").split(" ")[0];
            typeHold.type = jsonData.getString("type");
            setTitle(typeHold.cat_na);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts come back as what 203. uid and auth_code are sent only when an author is stored, and
     * case 203 shows zn1 only in that case.
     */
    private void getScore() {
        String url;
        switch (typeHold.type) {
            case "Radio":
            case "PlayBack":
                url = "http://u.radio-site.example/api/news/live2_comment.php";
                break;
            default:
                url = "http://u.radio-site.example/api/news/peanutnews2_comment.php";
                break;
        }
        HashMap<String, String> ma = new HashMap<>();
        ma.put("api", "count");
        ma.put("category", typeHold.cat_id);
        ma.put("unique_id", typeHold.id);
        Author au = new Author(context).get1();
        if (au.is()) {
            ma.put("uid", au.uid);
            ma.put("auth_code", au.auth_code);
        }
        ma.put("version", "2.0");
        HttpClient.getInstance().Get(handler, url, ma, -1, 203);
    }

    private void setRadio() {
        try {
            //local time in GMT+8
            long now = System.currentTimeMillis() + H8;
            // st is the start of today on the shifted clock, and now becomes milliseconds since
            // midnight GMT+8.
            long st = now / H24 * H24;
            now %= H24;
            JSONArray arr = jsonData.getJSONArray("programes");
            JSONArray ars = jsonData.getJSONArray("gets");
            for (int i = 0; i < arr.length(); i++) {
                JSONArray ar = arr.getJSONArray(i);
                JSONArray as = ars.getJSONArray(i);
                long e_t = as.getLong(1);
                // The first programme whose end lies after now is taken as the current one.
                // Nothing changes if no programme qualifies.
                if (e_t > now) {
                    typeHold.na = typeHold.id = ar.getString(1);
                    typeHold.pic = ar.getString(4);
                    viewHold.nameView.setText(typeHold.na);
                    viewHold.artistView.setText(ar.getString(6));
                    JSONArray src = ar.getJSONArray(5);
                    if (src.length() > 0) {
                        HttpClient.getInstance().GetPic(this, src.getString(0), viewHold.pictureView, R.mipmap.onlive, R.mipmap.onlive, R.mipmap.onlive);
                    }
                    // The alarm is set for the programme's end, converted back to epoch time. At
                    // 10:15 GMT+8 with an end of 11:00, it fires at 11:00 GMT+8 (03:00 UTC), and
                    // its ACTION broadcast runs setRadio again.
                    alarmManager.set(AlarmManager.RTC, st + e_t - H8, alarmReceiver);
                    typeHold.s_t = as.getLong(0);
                    typeHold.e_t = e_t;
                    // The total is printed as minutes and seconds with no hours, so a one-hour
                    // programme shows "60:00".
                    long ss = (typeHold.e_t - typeHold.s_t) / 1000;
                    viewHold.totalTimeView.setText(String.format("%02d:%02d", ss / 60, ss % 60));
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The programme is found by name, matching what getType stored in na; the first equal name
     * wins. A missing name leaves the head views unchanged.
     */
    private void setPlayBack() {
        try {
            JSONArray arr = jsonData.getJSONArray("programes");
            for (int i = 0; i < arr.length(); i++) {
                JSONArray ar = arr.getJSONArray(i);
                if (ar.getString(1).equals(typeHold.na)) {
                    typeHold.pic = ar.getString(4);
                    viewHold.nameView.setText(typeHold.na);
                    viewHold.artistView.setText(ar.getString(6));
                    JSONArray src = ar.getJSONArray(5);
                    if (src.length() > 0)
                        HttpClient.getInstance().GetPic(this, src.getString(0), viewHold.pictureView, R.mipmap.onlive, R.mipmap.onlive, R.mipmap.onlive);
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picture and video posts get no head picture here. Only Audio takes the first Image entry of
     * its file list.
     */
    private void setAudio() {
        try {
            viewHold.nameView.setText(typeHold.na);
            viewHold.artistView.setText(typeHold.day);
            viewHold.itemView0.setText(jsonData.getString("shares"));
            viewHold.itemView3.setText(jsonData.getString("views"));
            if (typeHold.type.equals("Audio")) {
                JSONArray file = jsonData.getJSONArray("file");
                for (int i = 0; i < file.length(); i++) {
                    JSONArray ar = file.getJSONArray(i);
                    if (ar.getString(0).equals("Image")) {
                        HttpClient.getInstance().GetPic(this, ar.getString(1), viewHold.pictureView, R.mipmap.onlive, R.mipmap.onlive, R.mipmap.onlive);
                        return;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setTime() {
        long now = System.currentTimeMillis() + H8;
        // Live progress is counted from the programme's start. With start 10:00, end 11:00 and now
        // 10:15, cu is 900,000 of du 3,600,000, which gives 250 and the label "15:00". This is
        // skipped until setRadio has found a programme.
        if (typeHold.type.equals("Radio") && typeHold.e_t > typeHold.s_t) {
            long et = now % H24;
            long du = typeHold.e_t - typeHold.s_t;
            long cu = et - typeHold.s_t;
            viewHold.seekBar.setProgress((int) (1000 * cu / du));
            cu /= 1000;
            viewHold.currentTimeView.setText(String.format("%02d:%02d", cu / 60, cu % 60));
        }
        long sss = now % 1000;
        now /= 1000;
        long ss = now % 60;
        now /= 60;
        long mm = now % 60;
        long hh = (now / 60) % 24;
        viewHold.clockView.setText(String.format("%02d:%02d", hh, mm));
        viewHold.secondsView.setText(String.format(":%02d", ss));
        // The next tick lands on the next whole second: 234 ms into the current second gives a
        // delay of 766 ms.
        handler.sendEmptyMessageDelayed(100, 1000 - sss);
    }

    /**
     * Live radio plays the single stream URL from the channel JSON.
     */
    private void setRadioPlay() {
        try {
            player.play(new SetPlay(new String[]{jsonData.getString("iphone_stream_url")}, "Radio"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the files gathered for the named programme, with its duration (index 3) and first-file
     * offset (index 4) cast to int; millisecond values up to 86,400,000 fit. Without index 4,
     * getLong throws and the catch leaves nothing playing.
     */
    private void setPlayBackPlay() {
        try {
            JSONArray arr = jsonData.getJSONArray("programes");
            JSONArray ars = jsonData.getJSONArray("gets");
            for (int i = 0; i < arr.length(); i++) {
                if (arr.getJSONArray(i).getString(1).equals(typeHold.na)) {
                    JSONArray as = ars.getJSONArray(i);
                    JSONArray files = as.getJSONArray(2);
                    String[] urls = new String[files.length()];
                    for (int j = 0; j < files.length(); j++)
                        urls[j] = files.getString(j);
                    player.play(new SetPlay(urls, "PlayBack", (int) as.getLong(3), (int) as.getLong(4)));
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setAudioPlay() {
        try {
            setAudioPlay(jsonData.getJSONArray("file"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The URL array keeps the length of files, so entries that are not Audio, or that fail to
     * read, stay null in their slots. Each entry has its own try, so one bad entry does not stop
     * the rest.
     */
    private void setAudioPlay(JSONArray files) {
        String[] urls = new String[files.length()];
        for (int i = 0; i < files.length(); i++) {
            try {
                JSONArray ar = files.getJSONArray(i);
                if (ar.getString(0).equals("Audio"))
                    urls[i] = ar.getString(1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        player.play(new SetPlay(urls, "Audio"));
    }

    private void setVideoPlay() {
        try {
            setVideoPlay(jsonData.getJSONArray("file"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The file list goes to PlayVideo as JSON text under "tag". Request 300 is not handled in
     * onActivityResult.
     */
    private void setVideoPlay(JSONArray files) {
        Intent in = new Intent(context, PlayVideo.class);
        in.putExtra("tag", files.toString());
        startActivityForResult(in, 300);
    }

    /**
     * Records the item being opened (true) or closed (false), but only while the player is not
     * playing.
     */
    public void setLog(boolean p) {
        if (!player.isPlaying()) {
            log.setlog(typeHold.type, p, new String[]{typeHold.cat_na, typeHold.day, typeHold.na});
        }
    }

    /**
     * Records a one-off event such as SHARE or VOTE, whatever the player state.
     */
    public void setLog(String event) {
        log.setlog(typeHold.type, event, new String[]{typeHold.cat_na, typeHold.day, typeHold.na});
    }

    /**
     * Told about creation, play state, start, and stop; on stop it receives the item's category
     * name and name.
     */
    public interface PlayHan {
        void setPlay();

        void setPlay(boolean b);

        void onStart();

        void onStop(String tex, String na);
    }

    /**
     * References into the layout now in root. setHeadView, setAudio, setVideo2 and getImageView
     * each rebind the fields their layout has and leave the rest unchanged.
     */
    private class ViewHold {
        private TextView clockView;
        private TextView secondsView;
        private TextView nameView;
        private TextView artistView;
        private ImageView pictureView;
        private TextView totalTimeView;
        private TextView currentTimeView;
        private SeekBar seekBar;
        private ImageView act;
        private WebView webView;
        /**
         * Inline audio bar of a picture post, removed by onCo when playback completes.
         */
        private View playView;
        private TextView itemView0, itemView1, itemView2, itemView3, itemView4;

    }

    /**
     * One recording: its path and its start and end as milliseconds since midnight. The end is
     * filled in by setRadioGet after all starts are known.
     */
    private class Mp3 {
        private long startTime, endTime;
        private String path;

        public Mp3(long startTime, String path) {
            this.startTime = startTime;
            this.path = path;
        }

        @Override
        public String toString() {
            return path + ";" + startTime + ":" + endTime;
        }
    }

}
