/*
 * Plays the video URLs carried in the launching intent's "tag" extra full screen, with a
 * controller that appears on touch and hides itself again. Playback is driven by the Player set up
 * in onCreate. Once the SurfaceView's surface exists, setPlay parses the tag and hands a SetPlay
 * to the player. The player then reports size, position, duration, buffering, pause and completion
 * back through playerListener, which updates the seek bar, time labels and play button. A Handler
 * message with what 0 hides the controller and reapplies the full-screen flags, and listeners post
 * or cancel it to time that hiding; the play button's enabled flag doubles as the not-buffering
 * marker while its animation runs.
 */
package com.calratra.radiopeanut.myth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.player.Player;
import com.calratra.radiopeanut.player.SetPlay;

import org.json.JSONArray;
import org.json.JSONException;

public class PlayVideo extends AppCompatActivity {
    /**
     * Milliseconds the controller stays up after the system bars reappear, before message 0 hides
     * it again.
     */
    private static final int TIMEOUT = 3000;
    private Context context;
    /**
     * Handles any message the same way; the listeners only ever post what 0, so removeMessages(0)
     * cancels every pending hide. Reapplying uiOptions is needed because the system clears these
     * flags when the user brings the bars back.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            mediaController.setVisibility(View.GONE);
            root.setSystemUiVisibility(uiOptions);
            return false;
        }
    });

    /**
     * Raw JSON from the intent, kept because setPlay parses it again each time the surface is
     * created or the player asks through getPlay.
     */
    private String tag;
    private View root, shutterView, mediaController;
    private Animation anim;
    private AspectRatioFrameLayout videoFrame;
    private TextView currentTimeText, totalTimeText;
    private ImageView act;
    private SeekBar seekBar;
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Cancels a pending hide so the controller stays visible while the thumb is dragged.
            handler.removeMessages(0);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks by fraction of the bar, not by time: if the bar's max is 1000, matching the
            // per-mille values onCu writes, progress 250 sends 0.25. The controller then hides
            // after 600 ms.
            player.seekTo(1F * seekBar.getProgress() / seekBar.getMax());
            handler.sendEmptyMessageDelayed(0, 600L);
        }
    };

    private Player player;
    private int uiOptions;
    private View.OnSystemUiVisibilityChangeListener systemUiListener = new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // SYSTEM_UI_FLAG_VISIBLE is 0, so this runs only when all system-UI flags were
            // cleared, i.e. the bars came back; the controller is shown and hidden TIMEOUT ms
            // later.
            if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                mediaController.setVisibility(View.VISIBLE);
                handler.sendEmptyMessageDelayed(0, TIMEOUT);
            }
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Drops any scheduled hide so the controller does not vanish right after the press;
            // what the press does is left to player.act().
            handler.removeMessages(0);
            player.act();
        }
    };
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Consumes every event on the root: a press shows the controller and a release is
            // forwarded as a click; no hide is scheduled here.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                mediaController.setVisibility(View.VISIBLE);
            else if (motionEvent.getAction() == MotionEvent.ACTION_UP)
                view.performClick();
            return true;
        }
    };
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Playback can only start once a surface exists, so the surface is handed over before
            // setPlay starts the URLs.
            player.setSurface(holder);
            setPlay();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Blocks until the player has let go of the surface, which has to happen before the
            // surface is gone.
            player.blockingClearSurface();
        }
    };
    private AudioCapabilitiesReceiver audioCapabilitiesReceiver;
    /**
     * Changes in audio capabilities are ignored; the receiver is registered in onCreate and
     * unregistered in onDestroy.
     */
    private AudioCapabilitiesReceiver.Listener capabilitiesListener = new AudioCapabilitiesReceiver.Listener() {
        @Override
        public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        tag = getIntent().getStringExtra("tag");

        root = LayoutInflater.from(context).inflate(R.layout.playvideo2, null, false);
        // Hides the navigation and status bars; the same flags are reapplied whenever the
        // controller is hidden.
        uiOptions = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        root.setSystemUiVisibility(uiOptions);
        root.setOnSystemUiVisibilityChangeListener(systemUiListener);
        root.setOnTouchListener(touchListener);
        setContentView(root);

        // The player must exist before the surface callback is attached below, since
        // surfaceCreated uses it.
        player = Player.newInstance();
        player.setListener(playerListener);
        player.setContext(context);

        audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(context, capabilitiesListener);
        audioCapabilitiesReceiver.register();

        videoFrame = (AspectRatioFrameLayout) findViewById(R.id.video_frame);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        surfaceView.getHolder().addCallback(surfaceCallback);

        shutterView = findViewById(R.id.shutter);
        mediaController = findViewById(R.id.media_controller);
        act = (ImageView) findViewById(R.id.act3);
        act.setVisibility(View.VISIBLE);
        act.setOnClickListener(clickListener);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        currentTimeText = (TextView) findViewById(R.id.cu);
        totalTimeText = (TextView) findViewById(R.id.to);

        // Starts in the buffering state: the button animates and stays disabled until onInfo 702,
        // onPa or onError re-enables it.
        anim = AnimationUtils.loadAnimation(context, R.anim.replay);
        act.startAnimation(anim);
        act.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate and releases the player.
        audioCapabilitiesReceiver.unregister();
        player.release();
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the caller whether playback completed or the user backed out, since
        // onCo also ends up here.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    private void setPlay() {
        try {
            // Expects a JSON array of [type, url] pairs; only "Video" pairs fill their slot, so
            // [["Video","a"],["Audio","b"]] yields {"a", null} with indexes kept. A parse failure
            // is only logged and nothing plays.
            JSONArray files = new JSONArray(tag);
            String[] urls = new String[files.length()];
            JSONArray ar;
            for (int i = 0; i < files.length(); i++) {
                ar = files.getJSONArray(i);
                if (ar.getString(0).equals("Video")) {
                    urls[i] = ar.getString(1);
                }
            }

            SetPlay setPlay = new SetPlay(urls, "Video");
            player.play(setPlay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private Player.Listener playerListener = new Player.Listener() {
        // Starts false; onPa acts only when the reported state differs, so repeated reports do
        // nothing.
        public boolean paused;
        // Duration in ms from onDu; until then it is 0, which onCu turns into progress 0.
        public long duration;

        @Override
        public void onVc(int width, int height, float pixelWidthHeightRatio) {
            shutterView.setVisibility(View.GONE);
            // Aspect is width times pixel ratio over height, e.g. 1920x1080 at ratio 1 gives about
            // 1.78; zero height falls back to 1. Hiding the shutter reveals the video once its
            // size is known.
            videoFrame.setAspectRatio(height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
        }

        @Override
        public void onCu(long cu) {
            // Progress is per mille of the duration: 30000 ms of 120000 gives 250. The label shows
            // minutes:seconds without wrapping to hours, so 125000 ms reads "02:05" and 3725 s
            // reads "62:05".
            seekBar.setProgress(duration == 0 ? 0 : (int) (1000 * cu / duration));
            cu /= 1000;
            currentTimeText.setText(String.format("%02d:%02d", cu / 60, cu % 60));
        }

        @Override
        public void onDu(long du) {
            // Stored in ms before the local copy is cut to seconds for the label.
            duration = du;
            du /= 1000;
            totalTimeText.setText(String.format("%02d:%02d", du / 60, du % 60));
        }

        @Override
        public void getPlay() {
            // Parses tag again and restarts the same URL list when the player requests it.
            setPlay();
        }

        @Override
        public void onBu(int percent) {
            // Buffered percent scaled to the same per-mille range as the progress: 45 becomes 450.
            seekBar.setSecondaryProgress(percent * 1000 / 100);
        }

        @Override
        public void onCo() {
            // Completion leaves through onBackPressed so the caller still gets RESULT_OK.
            onBackPressed();
        }

        @Override
        public void onError(String msg) {
            // Ends the buffering animation, shows the message and closes the screen.
            if (!act.isEnabled()) {
                act.clearAnimation();
                act.setEnabled(true);
            }
            Toast.makeText(PlayVideo.this.context, msg, Toast.LENGTH_SHORT).show();
            PlayVideo.this.finish();
        }

        @Override
        public void onPa(boolean pa) {
            if (this.paused != pa) {
                this.paused = pa;
                // Any change of pause state also ends the buffering state.
                if (!act.isEnabled()) {
                    act.clearAnimation();
                    act.setEnabled(true);
                }
                // Paused shows the act2 icon and hides the controller after 600 ms; playing shows
                // act1 and leaves the controller up until a later message 0.
                if (pa) {
                    act.setImageResource(R.mipmap.act2);
                    handler.sendEmptyMessageDelayed(0, 600L);
                } else {
                    act.setImageResource(R.mipmap.act1);
                    mediaController.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onInfo(int info) {
            // Both cases check the enabled flag so the animation starts or clears once per
            // transition; other info codes are ignored.
            switch (info) {
                // buffering started
                case 701:
                    if (act.isEnabled()) {
                        act.startAnimation(anim);
                        act.setEnabled(false);
                        // The controller stays visible for the whole buffering period.
                        mediaController.setVisibility(View.VISIBLE);
                    }
                    break;
                // buffering finished
                case 702:
                    if (!act.isEnabled()) {
                        act.clearAnimation();
                        act.setEnabled(true);
                        mediaController.setVisibility(View.GONE);
                    }
                    break;

            }
        }
    };


}
