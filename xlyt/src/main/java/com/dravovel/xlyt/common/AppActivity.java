/*
 * Gives every screen a shared frame: onCreate calls LoadFram and then InitView, each
 * setContentView re-reads the header views, and initHeader fills the title and wires the back
 * button. While a screen is in front it makes itself XlPlayerService.instance's listener in
 * onResume, so the service's song and state calls land here and are passed on to the play button
 * when it implements PlayStateView. After creation, onPostCreate registers the screen with the
 * default EventBus only if it has public @Subscribe methods and is not registered yet, and
 * onDestroy undoes only that registration.
 */
package com.dravovel.xlyt.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.service.XlPlayerService;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the app's screens. onCreate runs LoadFram (set the layout, find the views, start the
 * loading) and then InitView (fill the views); a screen overrides either or onCreate itself.
 * setContentView picks up the header of the layout: header_layout, back_img, title_txt,
 * title_line, right_txt, right_img, right_second_img and the play button play_btn (each null
 * when the layout has none).
 */
public class AppActivity extends FragmentActivity implements View.OnClickListener, XlPlayerService.IChange {

    /** Names this screen, e.g. as the sender of the events it posts. */
    protected final String TAG = getClass().getSimpleName();

    /** The header bar itself (header_layout). */
    protected View headerLayout;
    protected ImageView backImg;
    protected TextView titleTxt;
    /** The line under the header (title_line). */
    protected View titleLine;
    protected TextView rightTxt;
    protected ImageView rightImg;
    protected ImageView rightSecondImg;
    /** The header's play button (a PlayBtnView in the layouts). */
    public View playBtnView;
    /** True while the screen is in front (between onResume and onPause). */
    protected boolean isActive;
    /** True when this base registered the screen with EventBus (see onPostCreate). */
    private boolean subscribed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LoadFram runs first so that setContentView, and with it findHeader, has filled the
        // header fields before InitView uses them.
        LoadFram();
        InitView();
    }

    /**
     * A screen with @Subscribe methods that did not register itself while it was made gets its
     * events from here until it is destroyed.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // getMethods sees only public methods, inherited ones included, so a @Subscribe method
        // that is not public does not count here. The isRegistered check keeps subscribed false
        // for a screen that registered itself in onCreate, which leaves unregistering it to that
        // screen.
        for (Method m : getClass().getMethods()) {
            subscribed |= m.isAnnotationPresent(Subscribe.class) && !EventBus.getDefault().isRegistered(this);
        }
        // EventBus throws when an object is registered twice, which is why registration depends on
        // the flag instead of happening unconditionally.
        if (subscribed) EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters only what onPostCreate registered, and does it before the activity's own
        // teardown.
        if (subscribed) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected void LoadFram() {
    }

    protected void InitView() {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout change re-reads the header, so after a second setContentView the fields
        // point at the new layout's views, or are null where it has none.
        findHeader();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        findHeader();
    }

    private void findHeader() {
        headerLayout = findViewById(R.id.header_layout);
        backImg = (ImageView) findViewById(R.id.back_img);
        titleTxt = (TextView) findViewById(R.id.title_txt);
        titleLine = findViewById(R.id.title_line);
        rightTxt = (TextView) findViewById(R.id.right_txt);
        rightImg = (ImageView) findViewById(R.id.right_img);
        rightSecondImg = (ImageView) findViewById(R.id.right_second_img);
        playBtnView = findViewById(R.id.play_btn);
    }

    /**
     * Shows the title in the screen's header (title_txt) and lets its back button close the
     * screen.
     */
    protected void initHeader(String title) {
        // titleTxt is looked up again here. backImg must already have been found, so call this
        // after setContentView; otherwise the back button gets no listener.
        titleTxt = (TextView) findViewById(R.id.title_txt);
        if (titleTxt != null) {
            titleTxt.setText(title);
        }
        if (backImg != null) {
            backImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /** The header's play button follows the player through these two calls. */
    public interface PlayStateView {
        void onSongChange();

        void onStateChange(int state);
    }

    /**
     * The playing item changed. The player service reports song, state and position changes to the
     * screen in front (registered in onResume) through these; the header's play button is told, and screens that show
     * playback override them.
     */
    public void onSongChange() {
        // instanceof is false for null, so a layout without play_btn, or a play button that does
        // not implement PlayStateView, is skipped.
        if (playBtnView instanceof PlayStateView) {
            ((PlayStateView) playBtnView).onSongChange();
        }
    }

    public void onStateChange(int state) {
        if (playBtnView instanceof PlayStateView) {
            ((PlayStateView) playBtnView).onStateChange(state);
        }
    }

    /**
     * Does nothing here; screens that show a playback position override it.
     */
    public void onPosChange(int pos, int duration) {
    }

    /** Opens the given screen. */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** Puts the list's footer (the row shown under the last item) below the list. */
    protected View setFooter(ListView listView) {
        // Inflated against the list but not attached, so the footer gets the list's layout params
        // without being added twice; addFooterView with isSelectable false makes the row not
        // clickable.
        View footer = LayoutInflater.from(this).inflate(R.layout.list_footer, listView, false);
        listView.addFooterView(footer, null, false);
        return footer;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        // Each resume makes this screen the service's listener, replacing the screen resumed
        // before. With no service instance yet, nothing is registered and no playback calls
        // arrive. onPause does not clear it, so the last resumed screen stays the listener.
        if (XlPlayerService.instance != null) XlPlayerService.instance.setChange(this);
    }

    @Override
    protected void onPause() {
        isActive = false;
        super.onPause();
    }

    @Override
    public void onClick(View v) {
    }
}
