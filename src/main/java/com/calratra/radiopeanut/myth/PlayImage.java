/*
 * Shows one content item, passed in as JSON under the intent's "get" extra, as a column of text,
 * image, video and audio pieces with share, view, comment, score and bookmark counts below a title
 * and date. onCreate wires the toolbar, the tab group, the shared Player singleton and the
 * bookmark helper, then calls setType, which reads the extras, parses the JSON into typeHold and
 * info, and builds the views. Network replies come back on the handler as message codes 201, 202,
 * 203 or -1. Player callbacks drive the inline audio controls held in viewHold, which exist only
 * after an audio piece has been opened.
 */
package com.calratra.radiopeanut.myth;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.widget.PopupWindowCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayImage extends AppCompatActivity {
    private Context context;
    private Toolbar.OnMenuItemClickListener menuListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Text size is stored under "ts" (default 16) and kept between 10 and 30. At 30,
            // "enlarge" only shows a toast; at 10, "lessen" does the same.
            int ts = new Author(context).getSharedPreferences().getInt("ts", 16);
            switch (item.getItemId()) {
                case R.id.action_enlarged:
                    if (ts < 30) ts++;
                    else Toast.makeText(context, "已经最大了！", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.action_lessen:
                    if (ts > 10) ts--;
                    else Toast.makeText(context, "已经最小了！", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    // Any other item only toasts its title, but ts is still written back unchanged
                    // and every text view is resized.
                    Toast.makeText(context, item.getTitle(), Toast.LENGTH_SHORT).show();
            }
            new Author(context).getSharedPreferences().edit().putInt("ts", ts).apply();
            // Only text views collected in texts by getImageView are resized, so Html pieces must
            // be registered there to follow this setting.
            for (MeTextView2 textView : texts) textView.setSize();
            return true;
        }
    };
    private LayoutInflater inflater;
    private ViewGroup root;
    private ArrayList<MeTextView2> texts;
    private View.OnClickListener navClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };
    private TextView skip;
    /**
     * Message codes: 201 is a share-count reply, 202 a vote reply, 203 a count reply and -1 a
     * request failure. The numbers passed to HttpClient Get and Post elsewhere match these cases.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 202:
                case 201:
                case 203:
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        // A reply body whose "code" is not 200 only shows its "message" as a
                        // toast; no counts are changed.
                        if (json.getInt("code") == 200) {
                            switch (msg.what) {
                                case 201:
                                    viewHold.sharesText.setText(json.getString("shares"));
                                    setLog("SHARE");
                                    break;
                                case 202:
                                    // After a successful vote the counts are fetched again rather
                                    // than incremented here, so the score shown comes from the
                                    // server.
                                    getScore();
                                    setLog("VOTE");
                                    break;
                                case 203:
                                    viewHold.commentsText.setText(json.getString("comments"));
                                    viewHold.scoresText.setText(json.getString("scores"));
                                    ((CompoundButton) findViewById(R.id.tab_zn)).setCompoundDrawablesWithIntrinsicBounds(0, new Author(context).get1().is() && json.getInt("scored") == 1 ? R.mipmap.zn1 : R.mipmap.zn2, 0, 0);
                                    break;
                            }
                        } else {
                            Toast.makeText(context, json.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case -1:
                    // On failure the loading text becomes a tap-to-retry prompt and is made
                    // clickable. The error text in msg.obj is toasted.
                    skip.setText("加载失败，点击刷新。");
                    skip.setClickable(true);
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning false also lets the Handler's own handleMessage run. This class does not
            // override it.
            return false;
        }
    });
    /**
     * One listener serves both the bottom tab group and the share popup's radio group, so popup
     * choices (tab_wx_hy, tab_wx_pyq, tab_wb) arrive here as well.
     */
    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        // Created lazily by shareMenu and reused afterwards. shareWith dismisses it, so shareWith
        // relies on shareMenu having run first.
        private PopupWindow popupWindow;

        @Override
        public void onCheckedChanged(RadioGroup r, int checkedId) {
            boolean isClick = true;
            switch (checkedId) {
                case R.id.tab_fx:
                    shareMenu();
                    break;
                case R.id.tab_pl:
                    comment();
                    break;
                case R.id.tab_zn:
                    score();
                    break;
                case R.id.tab_sc:
                    bookmark();
                    break;
                case R.id.tab_wx_hy:
                    shareWith(0);
                    break;
                case R.id.tab_wx_pyq:
                    shareWith(1);
                    break;
                case R.id.tab_wb:
                    shareWith(2);
                    break;
                default:
                    isClick = false;
                    break;
            }
            // Each handled tab is unchecked straight after its action so it behaves like a button
            // instead of staying selected. Unknown ids, such as -1 when nothing is checked, skip
            // this.
            if (isClick) ((RadioButton) r.findViewById(checkedId)).setChecked(false);
        }

        // Index 0 or 1 opens WXEntryActivity and 2 opens WBEntryActivity. The index is also passed
        // on as "wxs", so the target can tell the two 0/1 choices apart.
        private void shareWith(int i) {
            popupWindow.dismiss();
            Intent intent = new Intent();
            switch (i) {
                case 0:
                case 1:
                    intent.setClass(context, WXEntryActivity.class);
                    break;
                default:
                    intent.setClass(context, WBEntryActivity.class);
                    break;
            }
            Bundle bundle = new Bundle();
            bundle.putString("type", typeHold.type);
            bundle.putString("tex", "我正在听" + typeHold.cat_na + " " + typeHold.na);
            bundle.putString("pic", typeHold.pic);
            bundle.putString("desc", typeHold.desc);
            bundle.putString("url", getUrl());
            bundle.putInt("wxs", i);
            intent.putExtras(bundle);
            // Request code 100: onActivityResult reports a successful share to the server only
            // when this returns -1.
            startActivityForResult(intent, 100);
        }

        // Radio and PlayBack items link to a station page built from cat_id. Audio, Video and
        // Image items link to a page built from the item id. Any other type uses the id itself as
        // the link.
        private String getUrl() {
            String url;
            switch (typeHold.type) {
                case "Radio":
                case "PlayBack":
                    url = getRadioUrl();
                    break;
                case "Audio":
                case "Video":
                case "Image":
                    url = "http://www.station.example/wx/?p=" + typeHold.id;
                    break;
                default:
                    url = typeHold.id;
                    break;
            }
            return url;
        }

        private String getRadioUrl() {
            String url = "http://www.radio.example/onair/mOnair";
            // NT7 and NT8 map to fixed words, and any other category id is appended as it is. For
            // example, cat_id "NT8" gives the base followed by "Story.html".
            switch (typeHold.cat_id) {
                case "NT7":
                    url += "Music";
                    break;
                case "NT8":
                    url += "Story";
                    break;
                default:
                    url += typeHold.cat_id;
                    break;
            }
            url += ".html";
            return url;
        }

        private void shareMenu() {
            // The popup is inflated only once. It gets this same listener, so its buttons route
            // into shareWith, and it is focusable (last constructor argument true) so a touch
            // outside dismisses it.
            if (popupWindow == null) {
                RadioGroup rg = (RadioGroup) View.inflate(context, R.layout.playfx, null);
                rg.setOnCheckedChangeListener(checkedListener);
                popupWindow = new PopupWindow(rg, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pw));
            }
            PopupWindowCompat.showAsDropDown(popupWindow, findViewById(R.id.anchor), 0, 0, Gravity.BOTTOM);
        }

        private void comment() {
            // Opens Action with the item's fields. The name is sent as both "na" and "tex", and
            // the category name as both "cat_na" and "ti".
            Intent intent = new Intent(context, Action.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", typeHold.type);
            bundle.putString("cat_id", typeHold.cat_id);
            bundle.putString("cat_na", typeHold.cat_na);
            bundle.putString("day", typeHold.day);
            bundle.putString("id", typeHold.id);
            bundle.putString("na", typeHold.na);
            bundle.putString("tex", typeHold.na);
            bundle.putString("ti", typeHold.cat_na);
            bundle.putString("pic", typeHold.pic);
            bundle.putString("desc", typeHold.desc);
            intent.putExtras(bundle);
            // Request code 200: when Action returns -1, onActivityResult refetches the counts.
            startActivityForResult(intent, 200);
        }//评论

        private void score() {
            Author author = new Author(context).get1();
            // Nothing is sent unless Author's login() holds. The endpoint is picked by type the
            // same way as in getScore.
            if (author.login()) {
                String url;
                switch (typeHold.type) {
                    case "Radio":
                    case "PlayBack":
                        url = "http://u.radio.example/api/app/live2_comment.php";
                        break;
                    default:
                        url = "http://u.radio.example/api/app/peanutnews2_comment.php";
                        break;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("api", "post_score");
                params.put("uid", author.uid);
                params.put("auth_code", author.auth_code);
                params.put("category", typeHold.cat_id);
                params.put("category_name", typeHold.cat_na);
                params.put("unique_id", typeHold.id);
                params.put("unique_title", typeHold.na);
                params.put("score", "1");
                params.put("version", "2.0");
                // Sends a fixed score of "1". A success reply arrives as code 202, which refetches
                // counts and logs a VOTE event.
                HttpClient.getInstance().Post(handler, url, params, -1, 202);
            }
        }//赞

        private void bookmark() {
            bookMark.onClick();
        }//书签
    };
    /**
     * Holds the widgets of the inflated play42 layout and, once audio is opened, the inline player
     * controls. Player callbacks check playButton to know whether those controls exist.
     */
    private ViewHold viewHold;
    private Animation anim;
    private Player player;
    private BookMark bookMark;
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The seek bar's position is turned into a fraction of its max for the player. For
            // example, progress 250 of max 1000 seeks to 0.25.
            player.seekTo(1.0F * seekBar.getProgress() / seekBar.getMax());
        }
    };
    private AudioCapabilitiesReceiver audioCapabilitiesReceiver;
    private AudioCapabilitiesReceiver.Listener audioCapabilitiesListener = new AudioCapabilitiesReceiver.Listener() {
        @Override
        public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        }
    };
    /**
     * Bookmark callbacks: the first GetBm shows the bookmark text and picks sc2 or sc1 for the tab
     * by isok. The no-argument GetBm re-enables the bookmark tab that setView disabled.
     */
    private BookMark.OnMark markListener = new BookMark.OnMark() {
        @Override
        public void GetBm(String bms, boolean isok) {
            if (viewHold.bookmarkText != null)
                viewHold.bookmarkText.setText(bms);
            ((CompoundButton) findViewById(R.id.tab_sc)).setCompoundDrawablesWithIntrinsicBounds(0, isok ? R.mipmap.sc2 : R.mipmap.sc1, 0, 0);
        }

        @Override
        public void GetBm() {
            findViewById(R.id.tab_sc).setClickable(true);
        }

        @Override
        public void SetBm() {
            // Adding a bookmark sets result code 0, which is Activity.RESULT_CANCELED.
            setResult(0);
        }

        @Override
        public void DelBm() {
            // Removing a bookmark returns -1 (RESULT_OK) along with the caller's "index" extra, or
            // -1 if none was given, so the caller can drop that entry.
            setResult(-1, new Intent().putExtra("index", getIntent().getIntExtra("index", -1)));
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.act1:
                    // act1 and act2 do nothing until info has been parsed. act3, the inline play
                    // button bound in setAudio, always toggles the player.
                    if (info != null)
                        player.act();
                    break;
                case R.id.act3:
                    player.act();
                    break;
                case R.id.act2:
                    if (info != null)
                        setVideoPlay();
                    break;
            }
        }
    };
    private Player.Listener playerListener = new Player.Listener() {
        // Holds the last duration from onDu in milliseconds. While it is 0, progress is drawn as
        // 0, which also avoids dividing by zero.
        private long totalDuration;

        @Override
        public void onBu(int percentage) {
            // Every callback below first checks playButton, because the inline controls are bound
            // only after an audio piece is tapped.
            if (viewHold.playButton != null) {
                // Buffer percentage is scaled to the seek bar's 0 to 1000 range. For example, 40
                // percent gives 400.
                viewHold.seekBar.setSecondaryProgress(percentage * 1000 / 100);
            }
        }

        @Override
        public void onCu(long current) {
            if (viewHold.playButton != null) {
                // Asks the player for the duration. Until onDu stores a nonzero value, progress
                // stays 0.
                if (totalDuration == 0) player.getDu();
                viewHold.seekBar.setProgress(totalDuration == 0 ? 0 :
                        (int) (1000 * current / totalDuration));
                long time = current / 1000;
                // Shown as minutes and seconds. For example, 125000 ms is 125 s, which is "02:05".
                viewHold.currentTimeText.setText(String.format("%02d:%02d", time / 60, time % 60));
            }
        }

        @Override
        public void getPlay() {

        }

        @Override
        public void onPa(boolean isPlaying) {
            if (viewHold.playButton != null) {
                // A play/pause change also ends any buffering state: the spinning animation is
                // cleared and the button re-enabled before the icon is updated.
                if (!viewHold.playButton.isEnabled()) {
                    viewHold.playButton.clearAnimation();
                    viewHold.playButton.setEnabled(true);
                }
                if (isPlaying)
                    viewHold.playButton.setImageResource(R.mipmap.act2);
                else
                    viewHold.playButton.setImageResource(R.mipmap.act1);
            }
        }

        @Override
        public void onDu(long l) {
            if (viewHold.playButton != null) {
                totalDuration = l;
                long time = l / 1000;
                // Seeking is allowed for every type except "Radio". This also lifts the disabled
                // state that setAudio sets.
                viewHold.seekBar.setEnabled(!typeHold.type.equals("Radio"));
                viewHold.totalTimeText.setText(String.format("%02d:%02d", time / 60, time % 60));
            }
        }

        @Override
        public void onInfo(int i) {
            if (viewHold.playButton != null) {
                switch (i) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        // The isEnabled check keeps a second buffering-start event from restarting
                        // the animation. The disabled button then doubles as a busy marker.
                        if (viewHold.playButton.isEnabled()) {
                            viewHold.playButton.startAnimation(anim);
                            viewHold.playButton.setEnabled(false);
                        }
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        if (!viewHold.playButton.isEnabled()) {
                            viewHold.playButton.clearAnimation();
                            viewHold.playButton.setEnabled(true);
                        }
                        break;
                }
            }
        }

        @Override
        public void onError(String mess) {
            if (viewHold.playButton != null) {
                // Resets a button left spinning by a buffering start before showing the error
                // text.
                if (!viewHold.playButton.isEnabled()) {
                    viewHold.playButton.clearAnimation();
                    viewHold.playButton.setEnabled(true);
                }
                Toast.makeText(context, mess, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCo() {
            // For Image items, finishing playback detaches the inline audio controls and clears
            // playView. A later audio tap then sees playView null and adds them again.
            if (viewHold.playButton != null && typeHold.type.equals("Image")) {
                if (viewHold.playView != null) {
                    removeView(viewHold.playView);
                    viewHold.playView = null;
                }
            }
        }

        @Override
        public void onVc(int width, int height, float rate) {
        }
    };
    private Log log;
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        // True while the inline audio controls are meant to be shown. It stays true after onCo
        // clears playView, which is why the audio case also checks playView.
        private boolean isAudio;
        // Inflated once and re-added each time it is shown again, so its widgets keep their
        // listeners.
        private View audio;

        @Override
        public void onClick(View v) {
            // The tapped view's tag is one piece, such as ["Audio", url]. It is wrapped in an
            // outer array because setAudioPlay and setVideoPlay take a list of pieces.
            JSONArray file = new JSONArray().put(v.getTag());
            switch (v.getId()) {
                case R.id.tex_vo:
                    if (isAudio) {
                        isAudio = false;
                        // Opening a video first removes the inline audio controls.
                        removeView(audio);
                    }
                    setVideoPlay(file);
                    break;
                case R.id.tex_au:
                    if (!isAudio || viewHold.playView == null) {
                        isAudio = true;
                        // Named root locally, which hides the field, so the field is reached
                        // through PlayImage.this. The controls go into its first child, the
                        // inflated play42 view.
                        LinearLayout root = (LinearLayout) PlayImage.this.root.getChildAt(0);
                        if (audio == null)
                            audio = LayoutInflater.from(context).inflate(R.layout.playitemaudio, root, false);
                        root.addView(audio);
                        // Rebinds viewHold's player widgets to the audio controls, so the player
                        // callbacks now update them.
                        setAudio(viewHold, audio);
                        viewHold.playView = audio;
                    }
                    setAudioPlay(file);
                    break;
            }
        }
    };
    private RadioGroup tabGroup;
    private TypeHold typeHold;
    private JSONObject info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is used for toasts, inflation, preferences and the player, so
        // none of them keep a reference to this activity.
        context = getApplicationContext();
        setContentView(R.layout.play);
        setTitle(R.string.main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(navClickListener);
        toolbar.setOnMenuItemClickListener(menuListener);
        skip = (TextView) findViewById(R.id.skip);
        skip.setOnClickListener(clickListener);
        // The loading text accepts taps only after a request fails (code -1).
        skip.setClickable(false);
        tabGroup = (RadioGroup) findViewById(R.id.tabs);
        tabGroup.setOnCheckedChangeListener(checkedListener);
        typeHold = new TypeHold();
        viewHold = new ViewHold();
        texts = new ArrayList<>();
        anim = AnimationUtils.loadAnimation(context, R.anim.replay);
        // The player is a shared instance, so this activity installs its own listener and context
        // over any earlier ones.
        player = Player.getInstance();
        player.setListener(playerListener);
        player.setContext(context);
        log = Log.getInstance();
        audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(context, audioCapabilitiesListener);
        audioCapabilitiesReceiver.register();
        inflater = LayoutInflater.from(context);
        root = (ViewGroup) findViewById(R.id.play);
        // Tag 0 never equals a layout id, so the first getImageView call always inflates play42.
        root.setTag(0);
        bookMark = new BookMark(context);
        bookMark.setOnMark(markListener);
        // Must come last: setType uses typeHold, viewHold, texts, root, the inflater and bookMark,
        // all set above.
        setType(getIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_play, menu);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Results with other codes are ignored.
        if (resultCode == -1)
            switch (requestCode) {
                case 100:
                    Author author = new Author(context).get2();
                    // The share is reported only when Author's is() holds. A success reply (201)
                    // updates the share count and logs a SHARE event.
                    if (author.is()) {
                        String url = "http://www.station.example/?json=post_share&version=2.0";
                        HashMap<String, String> params = new HashMap<>();
                        params.put("uid", author.uid);
                        params.put("auth_code", author.auth_code);
                        params.put("post_id", typeHold.id);
                        HttpClient.getInstance().Post(handler, url, params, -1, 201);
                    }
                    break;
                case 200:
                    getScore();
                    break;
            }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending network replies so the handler does not update views of a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        player.release();
        HttpClient.getInstance().GetPic3();
        // Logs the end of viewing, which setLog skips if the player is still playing.
        setLog(false);
        audioCapabilitiesReceiver.unregister();
    }

    @Override
    public void onBackPressed() {
        // Only callers that set "ForResult" get back the id and the four count texts as i0 to i3.
        // These are read from the views, so they include updates made while this screen was open.
        if (getIntent().getBooleanExtra("ForResult", false)) {
            Intent intent = new Intent();
            intent.putExtra("id", typeHold.id);
            intent.putExtra("i0", viewHold.sharesText.getText().toString());
            intent.putExtra("i1", viewHold.commentsText.getText().toString());
            intent.putExtra("i2", viewHold.scoresText.getText().toString());
            intent.putExtra("i3", viewHold.viewsText.getText().toString());
            setResult(-1, intent);
        }
        super.onBackPressed();
    }

    /**
     * Order matters: the JSON must be parsed into info and typeHold before setView reads them.
     */
    private void setType(Intent extras) {
        getType(extras);
        setGet(typeHold.get);
        setView();
    }

    private void getType(Intent extras) {
        typeHold.type = extras.getStringExtra("type");
        typeHold.id = extras.getStringExtra("id");
        typeHold.get = extras.getStringExtra("get");
    }

    private void setGet(String get) {
        setAudioGet(get);
    }

    /**
     * Builds the content, fills title and counts, then requests fresh counts and the bookmark
     * state. The bookmark tab stays unclickable until the bookmark helper calls back.
     */
    private void setView() {
        getImageView();
        setAudio();
        tabGroup.findViewById(R.id.tab_fx).setVisibility(View.VISIBLE);
        tabGroup.findViewById(R.id.tab_pl).setVisibility(View.VISIBLE);
        tabGroup.findViewById(R.id.tab_zn).setVisibility(View.VISIBLE);
        findViewById(R.id.tab_sc).setClickable(false);
        getScore();
        bookMark.setBm(typeHold);
        bookMark.getBm();
        setLog(true);
        setVisible();
    }

    private void setVisible() {
        // Hides the loading text once content is in place.
        if (skip.getVisibility() != View.GONE) skip.setVisibility(View.GONE);
    }

    public void setAudio(ViewHold vh, View view) {
        vh.playButton = (ImageView) view.findViewById(R.id.act3);
        vh.playButton.setVisibility(View.VISIBLE);
        vh.playButton.setOnClickListener(clickListener);
        // The initial icon reflects whether the shared player is already playing. act2 is the
        // playing icon and act1 the paused one.
        vh.playButton.setImageResource(player.isPlaying() ? R.mipmap.act2 : R.mipmap.act1);
        vh.totalTimeText = (TextView) view.findViewById(R.id.to);
        vh.currentTimeText = (TextView) view.findViewById(R.id.cu);
        vh.seekBar = (SeekBar) view.findViewById(R.id.seekbar);
        vh.seekBar.setOnSeekBarChangeListener(seekBarListener);
        // Seeking stays disabled until onDu reports a duration for a non-Radio item.
        vh.seekBar.setEnabled(false);
    }

    private void removeView(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        // Already detached views are ignored.
        if (parent != null) parent.removeView(view);
    }

    private void getImageView() {
        int tag;
        // Inflates play42 only when root does not already hold it, as recorded in root's tag, and
        // binds the text views once at that time.
        if ((int) root.getTag() != (tag = R.layout.play42)) {//播放界面
            root.setTag(tag);
            if (root.getChildCount() != 0) root.removeAllViews();
            View view = inflater.inflate(R.layout.play42, root, false);
            root.addView(view);
            ViewHold vh = this.viewHold;
            vh.titleText = (TextView) view.findViewById(R.id.tex_na);
            vh.dateText = (TextView) view.findViewById(R.id.tex_ar);
            vh.sharesText = (TextView) view.findViewById(R.id.item_0);
            vh.commentsText = (TextView) view.findViewById(R.id.item_1);
            vh.scoresText = (TextView) view.findViewById(R.id.item_2);
            vh.viewsText = (TextView) view.findViewById(R.id.item_3);
            vh.bookmarkText = (TextView) view.findViewById(R.id.item_4);
        }
        try {
            LinearLayout tex = (LinearLayout) root.findViewById(R.id.tex);
            // The piece list is rebuilt on every call.
            if (tex.getChildCount() != 0) tex.removeAllViews();
            JSONArray arr = info.getJSONArray("file");
            for (int i = 0; i < arr.length(); i++) {
                // Each entry is an array of a kind and a value. Html is text, Image is a picture
                // address, and Video and Audio become tappable thumbnails carrying the whole entry
                // as their tag. Unknown kinds are skipped.
                JSONArray ar = arr.getJSONArray(i);
                switch (ar.getString(0)) {
                    case "Html":
                        MeTextView2 tex8 = (MeTextView2) inflater.inflate(R.layout.playtext, tex, false);
                        tex.addView(tex8);
                        texts.add(tex8);
                        tex8.setText(ar.getString(1));
                        break;
                    case "Image":
                        ImageView tex7 = (ImageView) inflater.inflate(R.layout.playimage, tex, false);
                        tex.addView(tex7);
                        // The picture is loaded into the view by HttpClient rather than here.
                        HttpClient.getInstance().GetPic3(this, ar.getString(1), tex7);
                        break;
                    case "Video":
                        ImageView tex6 = (ImageView) inflater.inflate(R.layout.play_tex_vo, tex, false);
                        tex6.setTag(ar);
                        tex6.setOnClickListener(itemClickListener);
                        tex.addView(tex6);
                        break;
                    case "Audio":
                        ImageView tex5 = (ImageView) inflater.inflate(R.layout.play_tex_au, tex, false);
                        tex5.setTag(ar);
                        tex5.setOnClickListener(itemClickListener);
                        tex.addView(tex5);
                        break;
                }
            }
            // A footer view is always appended after the pieces.
            tex.addView(LayoutInflater.from(context).inflate(R.layout.item1, tex, false));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same endpoint choice as score(). The reply arrives as code 203, which fills comment and
     * score counts and the score icon. The uid and auth_code are sent only when Author's is()
     * holds, so the server can report whether this user already scored.
     */
    private void getScore() {
        String url;
        switch (typeHold.type) {
            case "Radio":
            case "PlayBack":
                url = "http://u.radio.example/api/app/live2_comment.php";
                break;
            default:
                url = "http://u.radio.example/api/app/peanutnews2_comment.php";
                break;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("api", "count");
        params.put("category", typeHold.cat_id);
        params.put("unique_id", typeHold.id);
        Author author = new Author(context).get1();
        if (author.is()) {
            params.put("uid", author.uid);
            params.put("auth_code", author.auth_code);
        }
        params.put("version", "2.0");
        HttpClient.getInstance().Get(handler, url, params, -1, 203);
    }

    private void setAudioGet(String get) {
        try {
            // info is kept for later use by getImageView, setAudio and the act1/act2 clicks.
            info = new JSONObject(get);
            typeHold.na = info.getString("name");
            typeHold.pic = info.getString("surface");
            typeHold.desc = info.getString("desc");
            typeHold.cat_id = info.getString("cat_id");
            typeHold.cat_na = info.getString("cat_name");
            // Keeps only the text before the first space of "date".
            typeHold.day = info.getString("date").split(" ")[0];
            setTitle(typeHold.cat_na);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setAudio() {
        try {
            viewHold.titleText.setText(typeHold.na);
            viewHold.dateText.setText(typeHold.day);
            viewHold.sharesText.setText(info.getString("shares"));
            viewHold.viewsText.setText(info.getString("views"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setAudioPlay(JSONArray file) {
        // The URL array has one slot per piece. Entries that are not Audio, or that fail to parse,
        // leave null slots.
        String urls[] = new String[file.length()];
        for (int i = 0; i < file.length(); i++)
            try {
                JSONArray f = file.getJSONArray(i);
                String type = f.getString(0);
                switch (type) {
                    case "Audio":
                        urls[i] = f.getString(1);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        SetPlay setPlay = new SetPlay(urls, "Audio");
        player.play(setPlay);
    }

    private void setVideoPlay() {
        try {
            // Plays every piece of the item, not just one, by passing the whole file list to
            // PlayVideo.
            setVideoPlay(info.getJSONArray("file"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setVideoPlay(JSONArray file) {
        Intent intent = new Intent(context, PlayVideo.class);
        // Pieces are passed as a JSON string under "tag"; request code 300.
        intent.putExtra("tag", file.toString());
        startActivityForResult(intent, 300);
    }

    public void setLog(boolean start) {
        // Start and end events are logged only while the player is not playing.
        if (!player.isPlaying())
            log.setlog(typeHold.type, start, new String[]{typeHold.cat_na, typeHold.day, typeHold.na});
    }

    public void setLog(String event) {
        // Event logs such as SHARE or VOTE are always written, with category name, day and item
        // name.
        log.setlog(typeHold.type, event, new String[]{typeHold.cat_na, typeHold.day, typeHold.na});
    }

    /**
     * Widgets reached from callbacks: the count texts come from play42, and the player fields come
     * from the audio controls bound in setAudio.
     */
    private class ViewHold {
        private TextView sharesText;
        private TextView commentsText;
        private TextView scoresText;
        private TextView viewsText;
        private TextView bookmarkText;
        private TextView titleText;
        private TextView dateText;
        private View playView;
        private ImageView playButton;
        private SeekBar seekBar;
        private TextView currentTimeText;
        private TextView totalTimeText;
    }
}
