/*
 * Shows one item and drives the shared Player for it: a live radio channel, a replay of a past
 * radio programme, an audio, video or image post, or a web page. The static TypeHold keeps the
 * current item across activity instances. An intent whose "type" is null or "Play" shows the held
 * item again; any other type releases the player, reads the new ids and either parses the supplied
 * "get" JSON or fetches it through HttpClient. Replies arrive in the Handler han, which parses
 * them into ob, rebuilds the view and updates the counters. For live radio, two AlarmManager
 * broadcasts caught by rev move the screen to the next programme and reload the schedule after
 * midnight in GMT+8.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import com.calratra.radiopeanut.other.GetDesc;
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

/**
 * Every time computation below adds H8 to the epoch milliseconds, so that division by H24 gives
 * days and the remainder gives the time of day in GMT+8.
 */
public class Play extends AppCompatActivity {

    /**
     * Static, so the single listener outlives any one Play instance; each callback site checks it
     * for null first.
     */
    private static PlayHan playHan;
    /**
     * Static so that a later Play started with type "Play" or no type can show the same item
     * again; onCreate creates it only when an item is being opened.
     */
    private static TypeHold typeHold;
    private JSONObject ob;
    private PAdapter pa;
    private TextView skip;
    private RadioGroup rg;
    private ViewHold vh;
    private ViewGroup root;
    private Animation anim;
    private LayoutInflater inf;
    private Player player;
    private Context context;
    private AlarmManager am;
    private PendingIntent pi, pi2;
    private SimpleDateFormat ymd;
    private String day;
    private boolean isReg;
    private ArrayList<MeTextView2> texlist;
    private Menu menu;
    private Log log;
    private BookMark bm;
    private AudioCapabilitiesReceiver audioCapabilitiesReceiver;
    /**
     * The custom actions make pi and pi2 two distinct PendingIntents, even though both use request
     * code 0.
     */
    private static final String ACTION = "com.calratra.radiopeanut.play.Action";
    private static final String ACTION2 = "com.calratra.radiopeanut.play.Get";
    /**
     * One hour, eight hours and one day in milliseconds.
     */
    private static final long H1 = 3600000, H8 = 28800000, H24 = 86400000;

    public static void setPlayHan(PlayHan playHan) {
        Play.playHan = playHan;
    }

    public interface PlayHan {
        void setPlay();
        void setPlay(boolean b);
        void onStart();
        void onStop(String cat_na, String na);
    }

    /**
     * Setup order matters: the listeners, the receiver and the alarm intents must all exist before
     * setType builds a view or starts playback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();

        String type = getIntent().getStringExtra("type");
        // With nothing held and nothing new to open, the screen has no item to show, so it closes
        // at once.
        if (typeHold == null && (type == null || type.equals("Play"))) {
            finish();
            return;
        }
        if (typeHold == null) typeHold = new TypeHold();
        if (playHan != null) playHan.setPlay();
        setContentView(R.layout.play);
        setTitle(R.string.main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(nocl);
        toolbar.setOnMenuItemClickListener(omcl);

        skip = (TextView) findViewById(R.id.skip);
        skip.setOnClickListener(ocl);
        skip.setClickable(false);

        rg = (RadioGroup) findViewById(R.id.tabs);
        rg.setOnCheckedChangeListener(occl);

        vh = new ViewHold();
        texlist = new ArrayList<>();
        anim = AnimationUtils.loadAnimation(context, R.anim.replay);

        player = Player.getInstance();
        player.setListener(opl);
        player.setContext(context);

        log = Log.getInstance();

        // This receiver is registered here and unregistered in onDestroy, but only when typeHold
        // is set there.
        audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(context, acrl);
        audioCapabilitiesReceiver.register();

        am = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        // FLAG_UPDATE_CURRENT reuses the same PendingIntent on every call, so a later am.set
        // replaces the pending alarm instead of adding a second one.
        pi = PendingIntent.getBroadcast(context, 0, new Intent(ACTION), PendingIntent.FLAG_UPDATE_CURRENT);
        pi2 = PendingIntent.getBroadcast(context, 0, new Intent(ACTION2), PendingIntent.FLAG_UPDATE_CURRENT);
        IntentFilter ift = new IntentFilter();
        ift.addAction(ACTION); ift.addAction(ACTION2);
        // It is registered on the application context, and isReg guards against unregistering it
        // twice.
        context.registerReceiver(rev, ift);
        isReg = true;

        // day is today's date in GMT+8. It is sent as the schedule date for live radio, and rev
        // refreshes it after midnight.
        ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        ymd.setTimeZone(TimeZone.getTimeZone("GMT+08:00")); day = ymd.format(new Date());

        inf = LayoutInflater.from(context);
        // The tag records which layout is inflated in root. It starts at 0 so that the first
        // get*View call always inflates, and so that the (int) cast of the tag never meets null.
        root = (ViewGroup) findViewById(R.id.play); root.setTag(0);
        pa = new PAdapter(context);

        bm = new BookMark(context);
        bm.setOnMark(om);

        setType(getIntent());
    }

    /**
     * The font-size items appear only once getImageView has added text views to texlist. That
     * method then calls invalidateOptionsMenu so this runs again.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        if(texlist.size() > 0) getMenuInflater().inflate(R.menu.menu_play, menu);
        return true;
    }

    /**
     * Request 100 comes back from a share screen and posts the share count. Request 200 comes back
     * from the Action screen and reloads the counters. The video screen's request 300 is not
     * handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) switch (requestCode) {
            case 100: shareHuo(); break;
            case 200: getScore(); break;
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
        if(playHan != null) playHan.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(playHan != null) playHan.onStop(typeHold.cat_na, typeHold.na);
    }

    /**
     * removeCallbacksAndMessages ends the one-second clock chain of setTime and drops any pending
     * network replies.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpClient.getInstance().GetPic3();
        if (isReg) {
            isReg = false;
            context.unregisterReceiver(rev);
        }
        han.removeCallbacksAndMessages(null);
        if (typeHold != null) {
            setLog(false);
            audioCapabilitiesReceiver.unregister();
            // Live radio and audio keep playing after the screen closes. Only image and video
            // items, or a player that is not playing, are released.
            if(!player.isPlaying() ||
                    typeHold.type.equals("Image") ||
                    typeHold.type.equals("Video"))
                player.release();
        }
    }

    @Override
    public void onBackPressed() {
        // A caller that asked for a result gets the id and the four counter texts back, so it can
        // refresh its own list. An Html item shown first has no counter views, and gives none.
        if(getIntent().getBooleanExtra("ForResult", false) && vh.i0 != null) {
            Intent data = new Intent();
            data.putExtra("id", typeHold.id);
            data.putExtra("i0", vh.i0.getText().toString());
            data.putExtra("i1", vh.i1.getText().toString());
            data.putExtra("i2", vh.i2.getText().toString());
            data.putExtra("i3", vh.i3.getText().toString());
            setResult(RESULT_OK, data);
        }
        super.onBackPressed();
    }

    private View.OnClickListener nocl = new View.OnClickListener() {
        @Override
        public void onClick(View view) { onBackPressed(); }
    };

    /**
     * BookMark replies land here. GetBm(count, ok) shows the bookmark count and a filled or empty
     * icon. GetBm() makes the bookmark tab clickable again, since setView disables it. SetBm and
     * DelBm set this screen's result; DelBm returns the caller's "index" extra, or -1 when absent.
     */
    private BookMark.OnMark om = new BookMark.OnMark() {
        @Override
        public void GetBm(String count, boolean ok) {
            if(vh.i4 != null) vh.i4.setText(count);
            ((CompoundButton)findViewById(R.id.tab_sc)).setCompoundDrawablesWithIntrinsicBounds(0, ok?R.mipmap.sc2:R.mipmap.sc1, 0, 0);
        }
        @Override
        public void GetBm() { findViewById(R.id.tab_sc).setClickable(true); }
        @Override
        public void SetBm() { setResult(RESULT_CANCELED); }
        @Override
        public void DelBm() { setResult(RESULT_OK, new Intent().putExtra("index", getIntent().getIntExtra("index", -1))); }
    };

    /**
     * This is the entry point for both onCreate and onNewIntent.
     */
    private void setType(Intent intent) {
        String type = intent.getStringExtra("type");
        // This path only re-parses the held JSON and rebuilds the view. It does not restart
        // playback, which is still running from before.
        if(type == null || type.equals("Play")) {
            setGet(typeHold.type, typeHold.get);
            setView(typeHold.type);
        } else {
            player.release();
            getType(intent);
            typeHold.get = intent.getStringExtra("get");
            // Without a "get" extra the item is fetched. The reply arrives as message 200, which
            // parses and shows the item but does not call setPlay; that call is otherwise reached
            // only through the player listener's getPlay.
            if(typeHold.get == null) getList(typeHold.type);
            else {
                setGet(typeHold.type, typeHold.get);
                setView(typeHold.type);
                setPlay(typeHold.type);
            }
        }
    }

    /**
     * Only Radio, PlayBack, Image and Html are read from the intent. Audio and Video items take
     * their type from the parsed JSON in setAudioGet.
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
                // For a replay, the programme name serves as both its display name and its id.
                // setPlayBack and setPlayBackPlay find the programme by matching this name.
                typeHold.na = typeHold.id = intent.getStringExtra("na");
                break;
            case "Image":
                typeHold.id = intent.getStringExtra("id");
                break;
            // For a web page, id holds the page address. getHtml loads it, and the share screen
            // receives it as the link.
            case "Html":
                typeHold.id = intent.getStringExtra("url");
                typeHold.day = "";
                break;
        }
    }

    /**
     * Radio and PlayBack fetch the day's schedule and Image fetches the post; in both cases the
     * reply comes back as message 200. Other types have no fetch here.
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
            // A page needs no JSON, so its view is built and loaded directly.
            case "Html":
                setView(type);
                break;
        }
    }

    /**
     * This parses the raw JSON string into ob and fills typeHold. It must run before setView,
     * which reads ob.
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

    /**
     * In the first switch, only Radio leaves is false, so its alarms are kept and rearmed. Every
     * other type cancels both alarms.
     */
    private void setView(String type) {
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
        if(is) {
            am.cancel(pi);
            am.cancel(pi2);
        } else {
            is = true;
            // Worked example: currentTimeMillis 100,000,000 gives now 128,800,000 and st
            // 86,400,000. The alarm is then set for 144,000,600, which after adding H8 is
            // 172,800,600: 600 ms past a midnight in GMT+8.
            long now = System.currentTimeMillis() + H8;
            long st = now / H24 * H24;
            // reload the schedule shortly after the next midnight (GMT+8)
            am.set(AlarmManager.RTC, st + H24 - H8 + 600, pi2);
        }

        // The second switch reuses is. Html sets it to false because its bookmark and log steps
        // run later, in wcc.onReceivedTitle, once the page title is known.
        switch (type) {
            case "PlayBack":
                rg.findViewById(R.id.tab_fx).setVisibility(View.GONE);
                rg.findViewById(R.id.tab_pl).setVisibility(View.VISIBLE);
                rg.findViewById(R.id.tab_zn).setVisibility(View.VISIBLE);
                break;
            case "Html":
                rg.findViewById(R.id.tab_fx).setVisibility(View.VISIBLE);
                rg.findViewById(R.id.tab_pl).setVisibility(View.GONE);
                rg.findViewById(R.id.tab_zn).setVisibility(View.GONE);
                is = false;
                break;
            default:
                rg.findViewById(R.id.tab_fx).setVisibility(View.VISIBLE);
                rg.findViewById(R.id.tab_pl).setVisibility(View.VISIBLE);
                rg.findViewById(R.id.tab_zn).setVisibility(View.VISIBLE);
                break;
        }
        // The bookmark tab stays disabled until BookMark answers through om.GetBm(), or until the
        // web page reports its title.
        findViewById(R.id.tab_sc).setClickable(false);
        if(is) {
            getScore();
            bm.setBm(typeHold);
            bm.getBm();
            setLog(true);
            setVisible();
        }
    }

    private void setVisible() {
        if(skip.getVisibility() != View.GONE) skip.setVisibility(View.GONE);
    }

    /**
     * Image and Html have no case. Image items play their media from taps handled by iocl.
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
        }
    }

    /**
     * The layout is inflated only when the root tag names a different one. Switching between
     * channels that share a layout keeps the views, and only their contents change.
     */
    private void getRadioView2() {
        int tag = (int) root.getTag();
        switch (typeHold.cat_id) {
            case "NT7":
            case "NT8":
                // Channels NT7 and NT8 use the simpler play22 layout, which has no programme grid.
                if (tag != R.layout.play22) {
                    root.setTag(R.layout.play22);
                    if (root.getChildCount() != 0) root.removeAllViews();
                    View boot = inf.inflate(R.layout.play22, root, false);
                    root.addView(boot);
                    setHeadView(vh, boot);
                    setAudio(vh, boot);
                    vh.i0.setVisibility(View.GONE);
                    vh.i3.setVisibility(View.GONE);
                }
                break;
            default:
                // Other channels get a five-column grid of programmes backed by pa.
                if (tag != R.layout.play12) {
                    root.setTag(R.layout.play12);
                    if (root.getChildCount() != 0) root.removeAllViews();
                    View boot = inf.inflate(R.layout.play12, root, false);
                    root.addView(boot);
                    RecyclerView rv = (RecyclerView) boot.findViewById(R.id.gv);
                    rv.setLayoutManager(new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false));
                    rv.setAdapter(pa);
                    setHeadView(vh, boot);
                    setAudio(vh, boot);
                    // The first and fourth counters are hidden for radio; for posts, setAudio
                    // fills them with the share and view counts.
                    vh.i0.setVisibility(View.GONE);
                    vh.i3.setVisibility(View.GONE);
                }
                // The adapter receives the schedule data on every call, even when the layout was
                // reused.
                pa.setList(day, typeHold.cat_id);
                // For a replay the adapter also receives the raw schedule JSON; live radio passes
                // null.
                pa.setDay(typeHold.day, typeHold.type.equals("Radio")?null:typeHold.get);
                break;
        }
    }

    private void getAudioView2() {
        int tag = (int) root.getTag();
        if (tag != R.layout.play22) {
            root.setTag(R.layout.play22);
            if (root.getChildCount() != 0) root.removeAllViews();
            View boot = inf.inflate(R.layout.play22, root, false);
            root.addView(boot);
            setHeadView(vh, boot);
            setAudio(vh, boot);
        }
    }

    private void getVideoView2() {
        int tag = (int) root.getTag();
        if (tag != R.layout.play32) {
            root.setTag(R.layout.play32);
            if (root.getChildCount() != 0) root.removeAllViews();
            View boot = inf.inflate(R.layout.play32, root, false);
            root.addView(boot);
            setHeadView(vh, boot);
            setVideo2(vh, boot);
        }
    }

    /**
     * Every layout that uses this defines the same ids; any view an id does not find is stored as
     * null.
     */
    private void setHeadView(ViewHold vh, View boot) {
        vh.pic = (ImageView) boot.findViewById(R.id.tex_pic);
        vh.hm = (TextView) boot.findViewById(R.id.tex_hm);
        vh.ss = (TextView) boot.findViewById(R.id.tex_ss);
        vh.na = (TextView) boot.findViewById(R.id.tex_na);
        vh.ar = (TextView) boot.findViewById(R.id.tex_ar);
        vh.i0 = (TextView) boot.findViewById(R.id.item_0);
        vh.i1 = (TextView) boot.findViewById(R.id.item_1);
        vh.i2 = (TextView) boot.findViewById(R.id.item_2);
        vh.i3 = (TextView) boot.findViewById(R.id.item_3);
        vh.i4 = (TextView) boot.findViewById(R.id.item_4);
    }

    /**
     * Audio layouts have act1. The inline audio row added by iocl has act3 instead, which starts
     * hidden and is shown here. The icon is taken from the player's current state, so a rebuilt
     * view matches playback that is already running.
     */
    public void setAudio(ViewHold vh, View boot) {
        vh.act = (ImageView) boot.findViewById(R.id.act1);
        if(vh.act == null) {
            vh.act = (ImageView) boot.findViewById(R.id.act3);
            vh.act.setVisibility(View.VISIBLE);
        }
        vh.act.setOnClickListener(ocl);
        vh.act.setImageResource(player.isPlaying()?R.mipmap.act2:R.mipmap.act1);
        vh.to = (TextView) boot.findViewById(R.id.to);
        vh.co = (TextView) boot.findViewById(R.id.cu);
        vh.seekBar = (SeekBar) boot.findViewById(R.id.seekbar);
        vh.seekBar.setOnSeekBarChangeListener(sbcl);
        // Seeking stays disabled until onDu reports a duration, and onDu enables it only for
        // non-radio items.
        vh.seekBar.setEnabled(false);
    }

    /**
     * The video layout has only a play button; act2 opens the full video screen, so no seek bar or
     * time views are wired.
     */
    public void setVideo2(ViewHold vh, View boot) {
        vh.act = (ImageView) boot.findViewById(R.id.act2);
        vh.act.setOnClickListener(ocl);
    }

    /**
     * Builds a one-item list from the tapped entry; audio adds a player row below the content
     * while none is shown, video removes it and opens the video screen.
     */
    private View.OnClickListener iocl = new View.OnClickListener() {
        // The inline player row is inflated once and then reused. isAudio records whether it is
        // currently attached.
        private View audio;
        private boolean isAudio;

        @Override
        public void onClick(View view) {
            // The tapped entry, such as ["Audio", url], is wrapped into a one-element array. That
            // gives setAudioPlay and setVideoPlay the same shape as the post's "file" list.
            JSONArray files = new JSONArray().put(view.getTag());
            switch (view.getId()) {
                case R.id.tex_au:
                    // The player row is gone once the audio ended (onCo) or the item was rebuilt.
                    if(isAudio && audio.getParent() != root.getChildAt(0)) { removeView(audio); isAudio = false; }
                    if(!isAudio) {
                        isAudio = true;
                        LinearLayout boot = (LinearLayout) root.getChildAt(0);
                        // The row is inflated without being attached, so a later addView can place
                        // it into the current item layout.
                        if(audio == null) audio = LayoutInflater.from(context).inflate(R.layout.playitemaudio, boot, false);
                        boot.addView(audio);
                        // This repoints vh.act, the time views and the seek bar to the row, so the
                        // player listener updates the row. playView lets onCo remove it again.
                        setAudio(vh, audio);
                        vh.playView = audio;
                    }
                    setAudioPlay(files);
                    break;
                case R.id.tex_vo:
                    if(isAudio) {
                        isAudio = false;
                        removeView(audio);
                    }
                    setVideoPlay(files);
                    break;
            }
        }
    };

    /**
     * It does nothing when the view is already detached.
     */
    private void removeView(View view) {
        ViewGroup parent = (ViewGroup)view.getParent();
        if(parent != null) parent.removeView(view);
    }

    /**
     * The image layout has no picture, clock or play button, so only the name, date and counters
     * are looked up.
     */
    private void getImageView() {
        int tag = (int) root.getTag();
        if (tag != R.layout.play42) {
            root.setTag(R.layout.play42);
            if (root.getChildCount() != 0) root.removeAllViews();
            View boot = inf.inflate(R.layout.play42, root, false);
            root.addView(boot);
            ViewHold vh = this.vh;
            vh.na = (TextView) boot.findViewById(R.id.tex_na);
            vh.ar = (TextView) boot.findViewById(R.id.tex_ar);
            vh.i0 = (TextView) boot.findViewById(R.id.item_0);
            vh.i1 = (TextView) boot.findViewById(R.id.item_1);
            vh.i2 = (TextView) boot.findViewById(R.id.item_2);
            vh.i3 = (TextView) boot.findViewById(R.id.item_3);
            vh.i4 = (TextView) boot.findViewById(R.id.item_4);
        }
        // The content list is cleared and rebuilt on every call. Each entry of ob's "file" array
        // is a [kind, value] pair, and an unknown kind is skipped.
        try {
            LinearLayout tex = (LinearLayout) root.findViewById(R.id.tex);
            if(tex.getChildCount() != 0) tex.removeAllViews();
            // A JSON error stops the loop, so the entries added before it stay on screen.
            JSONArray arr = ob.getJSONArray("file");
            for (int i = 0; i < arr.length(); i++) {
                JSONArray ar = arr.getJSONArray(i);
                // Audio and Video become tappable icons whose tag is the whole entry, handled by
                // iocl. Image entries load a picture. Html entries become text views that the
                // font-size menu can resize.
                switch (ar.getString(0)) {
                    case "Audio":
                        ImageView audioView = (ImageView) inf.inflate(R.layout.play_tex_au, tex, false);
                        audioView.setTag(ar);
                        audioView.setOnClickListener(iocl);
                        tex.addView(audioView);
                        break;
                    case "Video":
                        ImageView videoView = (ImageView) inf.inflate(R.layout.play_tex_vo, tex, false);
                        videoView.setTag(ar);
                        videoView.setOnClickListener(iocl);
                        tex.addView(videoView);
                        break;
                    case "Image":
                        ImageView imageView = (ImageView) inf.inflate(R.layout.playimage, tex, false);
                        tex.addView(imageView);
                        HttpClient.getInstance().GetPic3(this, ar.getString(1), imageView);
                        break;
                    case "Html":
                        MeTextView2 textView = (MeTextView2) inf.inflate(R.layout.playtext, tex, false);
                        tex.addView(textView);
                        texlist.add(textView);
                        textView.setText(ar.getString(1));
                        break;
                }
            }
            // A fixed footer view is always appended after the entries.
            tex.addView(LayoutInflater.from(context).inflate(R.layout.item1, tex, false));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The font items are added by onCreateOptionsMenu, which this asks to run again.
        if(texlist.size() > 0) invalidateOptionsMenu();
    }

    /**
     * The whole root becomes the WebView, and it is kept in vh.webView for getHtml.
     */
    private void getHtmlView() {
        int tag = (int) root.getTag();
        if (tag != R.layout.play5) {
            root.setTag(R.layout.play5);
            if (root.getChildCount() != 0) root.removeAllViews();
            WebView wv = vh.webView = (WebView) inf.inflate(R.layout.play5, root, false);
            root.addView(wv);
            wv.setWebChromeClient(wcc);
        }
    }

    /**
     * The text size is kept in preferences under "ts", with a default of 16, and moves one step
     * within 10 to 30. It is written back on every tap, even when unchanged, and every text view
     * is then told to resize.
     */
    private Toolbar.OnMenuItemClickListener omcl = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            int size = new Author(context).getSharedPreferences().getInt("ts", 16);
            switch (menuItem.getItemId()) {
                case R.id.action_enlarged:
                    if(size < 30) size++;
                    else Toast.makeText(context, "已经最大了！", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.action_lessen:
                    if(size > 10) size--;
                    else Toast.makeText(context, "已经最小了！", Toast.LENGTH_SHORT).show();
                    break;
                default: Toast.makeText(context, menuItem.getTitle(), Toast.LENGTH_SHORT).show(); break;
            }
            new Author(context).getSharedPreferences().edit().putInt("ts", size).apply();
            for (MeTextView2 textView : texlist) textView.setSize();
            return true;
        }
    };

    /**
     * This does for web pages what setView does for other types: the page title becomes the name
     * and description, the picture is empty, and bookmarking and logging start.
     */
    private WebChromeClient wcc = new WebChromeClient() {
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

    /**
     * Tabs act as buttons. A recognised tab is unchecked right after handling, so the same tab can
     * be tapped again; ids not listed are left as they are. The share popup in fx uses this same
     * listener, so its choices are routed here too.
     */
    private RadioGroup.OnCheckedChangeListener occl = new RadioGroup.OnCheckedChangeListener() {
        private PopupWindow pw;
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            boolean b = true;
            switch (checkedId) {
                case R.id.tab_sc: sc(); break;
                case R.id.tab_wb: wxs(2); break;
                case R.id.tab_pl: pl(); break;
                case R.id.tab_fx: fx(); break;
                case R.id.tab_zn: zn(); break;
                case R.id.tab_wx_hy: wxs(0); break;
                case R.id.tab_wx_pyq: wxs(1); break;
                default: b = false; break;
            }
            // Unchecking the tab lets the same tab fire again on the next tap.
            if(b) ((RadioButton)group.findViewById(checkedId)).setChecked(false);
        }

        // It closes the share popup, then opens a share screen with the item's text, picture,
        // description and link. i is passed on as "wxs". A successful return with request 100 runs
        // shareHuo.
        private void wxs(int i) {
            pw.dismiss();
            Intent in = new Intent();
            switch (i) {
                // Values 0 and 1 go to WXEntryActivity; any other value goes to WBEntryActivity.
                case 0: case 1: in.setClass(context, WXEntryActivity.class); break;
                default: in.setClass(context, WBEntryActivity.class); break;
            }
            Bundle bu = new Bundle();
            bu.putString("type", typeHold.type);
            bu.putString("tex", "我正在听" + typeHold.cat_na + " " + typeHold.na);
            bu.putString("pic", typeHold.pic);
            bu.putString("desc", typeHold.desc);
            bu.putString("url", getUrl());
            bu.putInt("wxs", i);
            in.putExtras(bu);
            startActivityForResult(in, 100);
        }

        // Radio items share a channel page. Posts share a page keyed by their id. Anything else,
        // namely a web page, shares its own address.
        private String getUrl() {
            String url = "";
            switch (typeHold.type) {
                case "Radio": case "PlayBack": url = getRadioUrl(); break;
                case "Audio": case "Video": case "Image": url = "http://www.radio-news.example/wx/?p=" + typeHold.id; break;
                default: url = typeHold.id; break;
            }
            return url;
        }

        // NT7 and NT8 map to fixed page names; any other channel appends its cat_id. ".html" is
        // then added in every case.
        private String getRadioUrl() {
            String url = "http://www.radio-portal.example/onair/mOnair";
            switch (typeHold.cat_id) {
                case "NT7": url += "Music"; break;
                case "NT8": url += "Story"; break;
                default: url += typeHold.cat_id; break;
            }
            return url + ".html";
        }

        // The popup is built once, on first use, and reused. It is anchored below the anchor view.
        private void fx() {
            if(pw == null) {
                RadioGroup rg = (RadioGroup) View.inflate(context, R.layout.playfx, null);
                rg.setOnCheckedChangeListener(this);
                pw = new PopupWindow(rg, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                pw.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pw));
            }
            PopupWindowCompat.showAsDropDown(pw, findViewById(R.id.anchor), 0, 0, Gravity.BOTTOM);
        }

        // It opens the Action screen with all the item's details. A successful return with request
        // 200 reloads the counters.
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

        // A vote is sent only when Author.login() returns true. It always posts a score of 1, and
        // reply 202 reloads the counters and logs a VOTE event.
        private void zn() {
            Author au = new Author(context).get1();
            if(au.login()) {
                String url = "";
                switch (typeHold.type) {
                    case "Radio": case "PlayBack": url = "http://u.radio-portal.example/api/station/live2_comment.php"; break;
                    default: url = "http://u.radio-portal.example/api/station/peanutnews2_comment.php"; break;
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
                // Arguments -1 and 202 are the handler codes for this request; a reply arrives as
                // 202 and reaches the JSON branch of han.
                HttpClient.getInstance().Post(han, url, ma, -1, 202);
            }
        }

        private void sc() {
            bm.onClick();
        }
    };

    /**
     * The skip view retries after a failed load: message -1 makes it clickable, and this disables
     * it again while the new request runs. act1 and act2 work only once ob holds a parsed item.
     * act3 exists only in the inline row, which appears after a tap has already started playback.
     */
    private View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.skip:
                    view.setClickable(false);
                    ((TextView)view).setText("正在加载...");
                    getList(typeHold.type);
                    break;
                case R.id.act1:
                    if(ob != null) player.act();
                    break;
                case R.id.act2:
                    if(ob != null) setVideoPlay();
                    break;
                case R.id.act3:
                    player.act();
                    break;
            }
        }
    };

    /**
     * ACTION fires when the current live programme ends: the screen moves to the next one and
     * refreshes its counters, bookmark and log. ACTION2 fires after midnight: the new date is
     * stored and the schedule fetched again, and its reply rearms both alarms through setView.
     */
    private BroadcastReceiver rev = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case ACTION: setRadio(); getScore(); bm.setBm(typeHold); bm.getBm(); setLog(true); break;
                case ACTION2: typeHold.day = day = ymd.format(new Date()); getRadio(); break;
            }
        }
    };

    /**
     * The what codes: 100 is the clock tick; 200 carries the raw item JSON; 201, 202 and 203 carry
     * replies to share, vote and count requests; -1 reports a failed load.
     */
    private Handler han = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 100: setTime(); break;
                // Here a fetched item is parsed and shown.
                case 200:
                    typeHold.get = message.obj.toString();
                    setGet(typeHold.type, typeHold.get);
                    setView(typeHold.type);
                    break;
                case 201: case 202: case 203:
                    try {
                        JSONObject ob = new JSONObject(message.obj.toString());
                        // A reply counts as successful only when its "code" is 200; any other code
                        // shows the server's message.
                        if(ob.getInt("code") == 200) switch (message.what) {
                            case 201:
                                vh.i0.setText(ob.getString("shares"));
                                setLog("SHARE");
                                break;
                            case 202: getScore(); setLog("VOTE"); break;
                            // The thumb icon is zn1 only for a known user whose "scored" is 1;
                            // otherwise it is zn2.
                            case 203:
                                vh.i1.setText(ob.getString("comments"));
                                vh.i2.setText(ob.getString("scores"));
                                ((CompoundButton)findViewById(R.id.tab_zn)).setCompoundDrawablesWithIntrinsicBounds(0, new Author(context).get1().is() && ob.getInt("scored") == 1?R.mipmap.zn1:R.mipmap.zn2, 0, 0);
                                break;
                        } else Toast.makeText(context, ob.getString("message"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) { e.printStackTrace(); }
                    break;
                // The skip view becomes a clickable retry prompt, and the error text is shown.
                case -1:
                    skip.setText("加载失败，点击刷新。");
                    skip.setClickable(true);
                    Toast.makeText(context, message.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well; it is not
            // overridden here.
            return false;
        }
    });

    /**
     * Fetches the schedule of channel cat_id for the date in typeHold.day: today for live radio,
     * or the chosen date for a replay.
     */
    private void getRadio() {
        String url = "http://api.radio-portal.example/api/radio.php";
        HashMap<String, String> ma = new HashMap<>();
        ma.put("api", "live_history");
        ma.put("channel", typeHold.cat_id);
        ma.put("date", typeHold.day);
        ma.put("version", "3.0");
        HttpClient.getInstance().Get(han, url, ma);
    }

    /**
     * Fetches the post whose id is in typeHold.id.
     */
    private void getImage() {
        String url = "http://www.radio-news.example/";
        HashMap<String, String> ma = new HashMap<>();
        ma.put("json", "post");
        ma.put("post_id", typeHold.id);
        ma.put("version", "2.0");
        HttpClient.getInstance().Get(han, url, ma);
    }

    private void getHtml() {
        vh.webView.loadUrl(typeHold.id);
    }

    /**
     * Radio and replay items use one endpoint and every other type the other. The user's
     * credentials are added only when Author.is() is true. The reply arrives as message 203.
     */
    private void getScore() {
        String url = "";
        switch (typeHold.type) {
            case "Radio": case "PlayBack": url = "http://u.radio-portal.example/api/station/live2_comment.php"; break;
            default: url = "http://u.radio-portal.example/api/station/peanutnews2_comment.php"; break;
        }
        HashMap<String, String> ma = new HashMap<>();
        ma.put("api", "count");
        ma.put("category", typeHold.cat_id);
        ma.put("unique_id", typeHold.id);
        Author au = new Author(context).get1();
        if(au.is()) { ma.put("uid", au.uid); ma.put("auth_code", au.auth_code); }
        ma.put("version", "2.0");
        HttpClient.getInstance().Get(han, url, ma, -1, 203);
    }

    private JSONObject getBm() {
        JSONObject ob = new JSONObject();
        try {
            ob.put("type", typeHold.type);
            switch (typeHold.type) {
                case "Radio":
                    ob.put("title", typeHold.cat_na);
                    ob.put("channel", typeHold.cat_id);
                    break;
                case "PlayBack":
                    ob.put("title", typeHold.na);
                    ob.put("channel", typeHold.cat_id);
                    ob.put("date", typeHold.day);
                    break;
                case "Audio": case "Video": case "Image":
                    ob.put("title", typeHold.na);
                    ob.put("item_id", typeHold.id);
                    break;
                default:
                    ob.put("title", typeHold.na);
                    ob.put("url", typeHold.id);
                    break;
            }
            ob.put("description", typeHold.desc);
            ob.put("pic_url", typeHold.pic);
        } catch (JSONException e) { e.printStackTrace(); }
        return ob;
    }

    /**
     * It uses get2() rather than get1(), and posts the share only when that author is known. Reply
     * 201 updates the share counter and logs a SHARE event.
     */
    private void shareHuo() {
        Author au = new Author(context).get2();
        if(au.is()) {
            String url = "http://www.radio-news.example/?json=post_share&version=2.0";
            HashMap<String, String> ma = new HashMap<>();
            ma.put("uid", au.uid);
            ma.put("auth_code", au.auth_code);
            ma.put("post_id", typeHold.id);
            HttpClient.getInstance().Post(han, url, ma, -1, 201);
        }
    }

    /**
     * The times are parsed in GMT+0, so "HH:mm:ss" becomes milliseconds since the start of a day:
     * "01:30:00" gives 5,400,000. Afterwards ob holds a "gets" array parallel to "programes", one
     * entry per programme.
     */
    private void setRadioGet(String get) {
        SimpleDateFormat hms = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        hms.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        try {
            ob = new JSONObject(get);
            typeHold.cat_na = ob.getString("name");
            typeHold.desc = ob.getString("channel_desc");
            setTitle(typeHold.cat_na);
            JSONArray arm = ob.getJSONArray("mp3_files");
            List<Mp3> mp3_files = new ArrayList<>();
            int len = arm.length(), last = len - 1;
            for(int i = 0; i < len; i++) {
                String src = arm.getString(i);
                // The substring keeps the leading "/". For a name such as "/a-b-06-00-00-x",
                // fields 2 to 4 give "06:00:00", which is 21,600,000.
                String mp3file = src.substring(src.lastIndexOf("/"));
                // The file name is split on "-" and fields 2, 3 and 4 are taken as hour, minute
                // and second; a name with fewer than five dash-separated parts is skipped too.
                if(mp3file.length() > 1 && !mp3file.contains(" ") && mp3file.split("-").length > 4){
                    String[] nas = mp3file.split("-");
                    String ti = nas[2] + ":" + nas[3] + ":" + nas[4];
                    long time = hms.parse(ti).getTime();
                    mp3_files.add(new Mp3(time, src));
                }
            }
            // Each file ends where the next one starts, so the files are expected in start order.
            // The last file ends at the next whole hour: a start at 06:15 (22,500,000) ends at
            // 07:00 (25,200,000).
            len = mp3_files.size(); last = len - 1;
            for(int i = 0; i < len; i++) {
                if(i == last) mp3_files.get(i).e_t = (mp3_files.get(i).s_t / H1 + 1) * H1;
                else mp3_files.get(i).e_t = mp3_files.get(i + 1).s_t;
            }
            // Each entry of "gets" is [start, end, file urls, length, offset of the first matching
            // file].
            JSONArray arr = ob.getJSONArray("programes");
            JSONArray ars = new JSONArray();
            // The new array is stored in ob first and filled afterwards. setRadio and
            // setPlayBackPlay read it through ob.
            ob.put("gets", ars);
            len = arr.length(); last = len - 1;
            for(int i = 0; i < len; i++) {
                JSONArray as = new JSONArray();
                ars.put(as);
                long st = hms.parse(arr.getJSONArray(i).getString(2)).getTime(), et;
                // The last programme ends at "24:00:00", which the lenient parser reads as
                // 86,400,000, the end of the day.
                if(i == last) et = hms.parse("24:00:00").getTime();
                else et = hms.parse(arr.getJSONArray(i + 1).getString(2)).getTime();
                as.put(st); as.put(et);
                JSONArray file = new JSONArray();
                // A programme that no file overlaps gets no fifth element, only its empty file
                // list.
                as.put(file); as.put(et - st);
                boolean first = true;
                for(Mp3 mp3 : mp3_files) {
                    // A file matches when it covers the programme's start or starts inside the
                    // programme. For a programme at 06:20 and a file from 06:00 to 07:00, the file
                    // is taken, and the offset is -1,200,000.
                    if((mp3.s_t <= st && st < mp3.e_t) || (st <= mp3.s_t && mp3.s_t < et)) {
                        if(first) { first = false; as.put(mp3.s_t - st); }
                        file.put(mp3.p_t);
                    }
                }
            }
        } catch (JSONException | ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * One recording: s_t and e_t are its start and end in milliseconds within the day, and p_t is
     * its source url.
     */
    private class Mp3 {
        private long s_t, e_t;
        private String p_t;

        public Mp3(long s_t, String p_t) {
            this.s_t = s_t;
            this.p_t = p_t;
        }

        @Override
        public String toString() {
            return p_t + ";" + s_t + ":" + e_t;
        }
    }

    /**
     * The post's own "type" overwrites typeHold.type, so setView and setPlay follow the type from
     * the reply. The day keeps only the text before the first space of "date".
     */
    private void setAudioGet(String get) {
        try {
            ob = new JSONObject(get);
            new GetDesc(ob);
            typeHold.na = ob.getString("name");
            typeHold.pic = ob.getString("surface");
            typeHold.desc = ob.getString("desc");
            typeHold.cat_id = ob.getString("cat_id");
            typeHold.cat_na = ob.getString("cat_name");
            typeHold.day = ob.getString("date").split(" ")[0];
            typeHold.type = ob.getString("type");
            setTitle(typeHold.cat_na);
        } catch (JSONException e) { e.printStackTrace(); }
    }

    /**
     * The first programme whose end is later than the current time of day in GMT+8 is treated as
     * on air. For example, at 08:20 (30,000,000) a programme ending at 09:00 (32,400,000) is
     * chosen.
     */
    private void setRadio() {
        try {
            long now = System.currentTimeMillis() + H8;
            long st = now / H24 * H24;
            long et = now % H24;
            JSONArray arr = ob.getJSONArray("programes");
            JSONArray ars = ob.getJSONArray("gets");
            for (int i = 0; i < arr.length(); i++) {
                JSONArray ar = arr.getJSONArray(i);
                JSONArray as = ars.getJSONArray(i);
                long e_t = as.getLong(1);
                // Because the last programme ends at 86,400,000, a non-empty schedule always has a
                // match.
                if(e_t > et) {
                    typeHold.na = typeHold.id = ar.getString(1);
                    typeHold.pic = ar.getString(4);
                    vh.na.setText(typeHold.na);
                    vh.ar.setText(ar.getString(6));
                    JSONArray src = ar.getJSONArray(5);
                    if(src.length() > 0)
                        HttpClient.getInstance().GetPic(this, src.getString(0), vh.pic, R.mipmap.onlive, R.mipmap.onlive, R.mipmap.onlive);
                    // ACTION is set for the programme's end in real epoch time: st plus e_t, minus
                    // the H8 shift.
                    am.set(AlarmManager.RTC, st + e_t - H8, pi);
                    typeHold.s_t = as.getLong(0);
                    typeHold.e_t = e_t;
                    long ss = (typeHold.e_t - typeHold.s_t) / 1000;
                    // The length is shown as minutes and seconds, so a one-hour programme reads
                    // "60:00".
                    vh.to.setText(String.format("%02d:%02d", ss / 60, ss % 60));
                    break;
                }
            }
        } catch (JSONException e) { e.printStackTrace(); }
    }

    /**
     * The replayed programme is found by name; if two programmes share a name, the first one wins.
     */
    private void setPlayBack() {
        try {
            JSONArray arr = ob.getJSONArray("programes");
            for (int j = 0; j < arr.length(); j++) {
                JSONArray ar = arr.getJSONArray(j);
                if(ar.getString(1).equals(typeHold.na)) {
                    typeHold.pic = ar.getString(4);
                    vh.na.setText(typeHold.na);
                    vh.ar.setText(ar.getString(6));
                    JSONArray src = ar.getJSONArray(5);
                    if(src.length() > 0)
                        HttpClient.getInstance().GetPic(this, src.getString(0), vh.pic, R.mipmap.onlive, R.mipmap.onlive, R.mipmap.onlive);
                    break;
                }
            }
        } catch (JSONException e) { e.printStackTrace(); }
    }

    /**
     * Shows the post's name, date, share count and view count. Audio posts use their first Image
     * entry as the cover.
     */
    private void setAudio() {
        try {
            vh.na.setText(typeHold.na);
            vh.ar.setText(typeHold.day);
            vh.i0.setText(ob.getString("shares"));
            vh.i3.setText(ob.getString("views"));
            if(typeHold.type.equals("Audio")) {
                JSONArray file = ob.getJSONArray("file");
                for (int i = 0; i < file.length(); i++) {
                    JSONArray ar = file.getJSONArray(i);
                    if(ar.getString(0).equals("Image")) {
                        HttpClient.getInstance().GetPic(this, ar.getString(1), vh.pic, R.mipmap.onlive, R.mipmap.onlive, R.mipmap.onlive);
                        break;
                    }
                }
            }
        } catch (JSONException e) { e.printStackTrace(); }
    }

    /**
     * For live radio, progress is taken from the clock, not from the player. In a programme from
     * 06:00 to 07:00, at 06:15 this gives 1000 × 900,000 / 3,600,000 = 250 and the text "15:00".
     */
    private void setTime() {
        long now = System.currentTimeMillis() + H8;
        if(typeHold.type.equals("Radio")) if(typeHold.e_t > typeHold.s_t) {
            long et = now % H24;
            long du = typeHold.e_t - typeHold.s_t;
            long cu = et - typeHold.s_t;
            vh.seekBar.setProgress((int) (1000 * cu / du));
            long ss = cu / 1000;
            vh.co.setText(String.format("%02d:%02d", ss / 60, ss % 60));
        }
        // The clock shows hours and minutes in GMT+8 and seconds separately. The next tick is
        // timed to the next whole second: with sss at 350, it is sent after 650 ms.
        long sss = now % 1000;
        now /= 1000;
        long ss = now % 60;
        now /= 60;
        long mm = now % 60;
        long hh = now / 60 % 24;
        vh.hm.setText(String.format("%02d:%02d", hh, mm));
        vh.ss.setText(String.format(":%02d", ss));
        // Each tick schedules the next one, and the chain runs until onDestroy clears han.
        han.sendEmptyMessageDelayed(100, 1000 - sss);
    }

    /**
     * Live radio plays the single stream url from the schedule JSON.
     */
    private void setRadioPlay() {
        try { player.play(new SetPlay(new String[]{ ob.getString("iphone_stream_url") }, "Radio")); }
        catch (JSONException e) { e.printStackTrace(); }
    }

    /**
     * The file list, length and offset come from the matching "gets" entry that setRadioGet built.
     */
    private void setPlayBackPlay() {
        try {
            JSONArray arr = ob.getJSONArray("programes");
            JSONArray ars = ob.getJSONArray("gets");
            for(int i = 0; i < arr.length(); i++) {
                if(arr.getJSONArray(i).getString(1).equals(typeHold.na)) {
                    JSONArray as = ars.getJSONArray(i);
                    JSONArray files = as.getJSONArray(2);
                    String[] urls = new String[files.length()];
                    for(int j = 0; j < files.length(); j++) urls[j] = files.getString(j);
                    // Milliseconds within a day fit in an int, since 86,400,000 is below 2^31.
                    player.play(new SetPlay(urls, "PlayBack", (int)as.getLong(3), (int)as.getLong(4)));
                    break;
                }
            }
        } catch (JSONException e) { e.printStackTrace(); }
    }

    private void setAudioPlay() {
        try { setAudioPlay(ob.getJSONArray("file")); }
        catch (JSONException e) { e.printStackTrace(); }
    }

    /**
     * The url array keeps one slot per file entry. Only Audio entries fill their slot; entries of
     * any other kind leave null at their index.
     */
    private void setAudioPlay(JSONArray files) {
        String[] urls = new String[files.length()];
        for (int i = 0; i < files.length(); i++) try {
            JSONArray ar = files.getJSONArray(i);
            if(ar.getString(0).equals("Audio")) urls[i] = ar.getString(1);
        } catch (JSONException e) { e.printStackTrace(); }
        player.play(new SetPlay(urls, "Audio"));
    }

    private void setVideoPlay() {
        try { setVideoPlay(ob.getJSONArray("file")); }
        catch (JSONException e) {e.printStackTrace(); }
    }

    /**
     * The file list is passed as a JSON string in the "tag" extra. The result of request 300 is
     * not handled.
     */
    private void setVideoPlay(JSONArray files) {
        Intent in = new Intent(context, PlayVideo.class);
        in.putExtra("tag", files.toString());
        startActivityForResult(in, 300);
    }

    /**
     * Each UI callback returns early when vh.act is null, meaning no layout with a play button has
     * been built yet.
     */
    private Player.Listener opl = new Player.Listener() {
        // Duration of the current media, cached from onDu; it stays 0 until the first report
        // arrives.
        private long du;

        @Override
        public void onVc(int width, int height, float par) {
        }

        @Override
        public void onError(String ms) {
            // Like onPa and onInfo, this stops the buffering spin and re-enables the button before
            // reporting.
            if(vh.act == null) return;
            if(!vh.act.isEnabled()) { vh.act.clearAnimation(); vh.act.setEnabled(true); }
            Toast.makeText(context, ms, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPa(boolean b) {
            if(vh.act == null) return;
            if(!vh.act.isEnabled()) { vh.act.clearAnimation(); vh.act.setEnabled(true); }
            // A true value means playing and shows act2. The state is also forwarded to playHan.
            if(b) vh.act.setImageResource(R.mipmap.act2); else vh.act.setImageResource(R.mipmap.act1);
            if(playHan != null) playHan.setPlay(b);
        }

        @Override
        public void onCo() {
            if(vh.act == null) return;
            // When an image post's inline audio finishes, its row is removed. iocl notices this by
            // the missing parent on the next tap.
            if(typeHold.type.equals("Image") && vh.playView != null) { removeView(vh.playView); vh.playView = null; }
        }

        @Override
        public void onBu(int i) {
            if(vh.act == null) return;
            // Buffered percent is scaled to the 0 to 1000 progress range: 45 becomes 450.
            vh.seekBar.setSecondaryProgress(i * 1000 / 100);
        }

        @Override
        public void onCu(long cu) {
            if(vh.act == null) return;
            // While no duration is known, progress shows 0 and the player is asked for its
            // duration. With du at 360,000 and cu at 90,000, progress is 250 and the text reads
            // "01:30".
            if(du == 0l) player.getDu();
            vh.seekBar.setProgress((int)(du == 0 ? 0 : cu * 1000 / du));
            long ss = cu / 1000;
            vh.co.setText(String.format("%02d:%02d", ss / 60, ss % 60));
        }

        @Override
        public void onDu(long du) {
            if(vh.act == null) return;
            this.du = du;
            long ss = du / 1000;
            // Seeking is allowed for everything except live radio.
            vh.seekBar.setEnabled(!typeHold.type.equals("Radio"));
            vh.to.setText(String.format("%02d:%02d", ss / 60, ss % 60));
        }

        // The player calls back here to have the activity start the current item.
        @Override
        public void getPlay() {
            setPlay(typeHold.type);
        }

        @Override
        public void onInfo(int type) {
            if(vh.act == null) return;
            switch (type) {
                case 701: // buffering started
                    if(vh.act.isEnabled()) { vh.act.startAnimation(anim); vh.act.setEnabled(false); }
                    break;
                case 702: // buffering ended
                    if(!vh.act.isEnabled()) { vh.act.clearAnimation(); vh.act.setEnabled(true); }
                    break;
            }
        }
    };

    /**
     * This log call happens only while the player is idle. The true value is used when an item is
     * shown; false is used in onDestroy.
     */
    public void setLog(boolean p) {
        if(!player.isPlaying()) log.setlog(typeHold.type, p, new String[]{typeHold.cat_na, typeHold.day, typeHold.na});
    }

    /**
     * Event logs such as SHARE and VOTE are written whatever the player state.
     */
    public void setLog(String event) {
        log.setlog(typeHold.type, event, new String[]{typeHold.cat_na, typeHold.day, typeHold.na});
    }

    private SeekBar.OnSeekBarChangeListener sbcl = new SeekBar.OnSeekBarChangeListener() {
        @Override public void onProgressChanged(SeekBar seekBar, int i, boolean b) {}
        @Override public void onStartTrackingTouch(SeekBar seekBar) {}
        @Override public void onStopTrackingTouch(SeekBar seekBar) {
            // The thumb position is turned into a fraction of the bar's max: 250 of 1000 seeks to
            // 0.25.
            player.seekTo(1.0f * seekBar.getProgress() / seekBar.getMax());
        }
    };

    private AudioCapabilitiesReceiver.Listener acrl = new AudioCapabilitiesReceiver.Listener() {
        @Override public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        }
    };

    /**
     * Holds references to the views of the layout currently in root. Each get*View or set* builder
     * refreshes only the fields its layout defines, and the player callbacks write to whatever
     * these fields point to.
     */
    private class ViewHold {
        private TextView na, ar, hm, ss, i0, i1, i2, i3, i4;
        private TextView to, co;
        private SeekBar seekBar;
        private ImageView pic, act;
        private WebView webView;
        private View playView;
    }
}
