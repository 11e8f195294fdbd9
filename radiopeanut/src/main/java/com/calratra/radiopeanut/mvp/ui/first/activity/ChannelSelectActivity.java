/*
 * Shows an editor for the user's channel list: a draggable grid holds the shown channels and a
 * plain grid holds the hidden ones, and tapping, deleting or dragging moves channels between them.
 * initData asks IndexPresent for the list, and the reply comes back through handleMessage, which
 * stores the CateChannels and builds both grids. hide() writes the edited lists back into that
 * shared CateChannels object and sends their ids to the presenter. A later message whose arg1 is
 * not 1 posts the CateChannels, with the selected id, on the event bus and closes the screen. A
 * popup also lets the user pin a channel as a launcher shortcut, with its icon loaded by Glide
 * when a URL is given.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.mvp.modle.info.CateChannels;
import com.calratra.radiopeanut.mvp.modle.info.Channel;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.MainActivity;
import com.calratra.radiopeanut.mvp.ui.first.adapter.ChannelSelectAdapter;
import com.calratra.radiopeanut.widget.ChannelPopWindow;
import com.calratra.radiopeanut.widget.TitleBar;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.askerov.dynamicgrid.DynamicGridView;

/**
 * Also receives taps on the ChannelPopWindow's items through onBottomClick.
 */
public class ChannelSelectActivity extends BaseActivity<IndexPresent> implements ChannelPopWindow.ChannelItemListener {
    @BindView(R.id.dynamic_grid)
    DynamicGridView mDynamicGridView;
    @BindView(R.id.fix_grid)
    GridView mFixedGridView;
    /**
     * Adapter for the shown channels, replaced on each refreshDynamicGrid call; the listeners read
     * this field, so they always act on the current instance.
     */
    ChannelSelectAdapter mDynamicAdapter;
    /**
     * Adapter for the hidden channels, replaced on each refreshFixedGrid call.
     */
    ChannelSelectAdapter mFixedAdapter;
    @BindView(R.id.second_layout)
    View mSecondLayout;
    @BindView(R.id.channel_select_function_btn)
    TextView mChannelSelectFunctionBtn;
    @BindView(R.id.tipsTv)
    TextView mChannelSelectTitle;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.copyTv)
    View copyTV;
    /**
     * Model from the channel-list reply; hide() clears and refills its show and hide lists in
     * place, and this same object is posted on the event bus.
     */
    CateChannels cateChannels;
    /**
     * Created on the first copy tap and reused for later ones.
     */
    private ChannelPopWindow mChannelPopwindow;
    /**
     * Set to true by a tap on either grid, a delete or a drag move; hide() sends an update only
     * when it is true and otherwise just finishes.
     */
    private boolean isEdit;

    /**
     * Selected channel id: read from the extra_id intent extra (0 if absent), changed when a shown
     * channel is tapped, and copied into cateChannels.currentId before posting.
     */
    int curChannelId;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_channel_select;
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    /**
     * Presenter replies arrive here, and loading is hidden first for every message. For what 1001
     * with arg1 1 the list is shown; for any other what with arg1 1 the error state is shown.
     */
    @Override
    public void handleMessage(Message message) {
        hideLoading();
        switch (message.what) {
            case 1001:
                if (message.arg1 == 1) {
                    stateMain();
                    CateChannels item = (CateChannels) message.obj;
                    cateChannels = item;
                    // With no shown channels nothing is built, so both grids stay as they were.
                    if (cateChannels == null
                            || cateChannels.getShow() == null || cateChannels.getShow().isEmpty()) {
                        return;
                    }

                    for (Channel channel : cateChannels.getShow()) {
                        if (channel.getId() == 0) {
                            break;
                        }
                    }

                    refreshDynamicGrid(cateChannels.getShow());
                    refreshFixedGrid(cateChannels.getHide());
                    // Gathers every channel from both lists that has a non-empty anzhuo value; the
                    // copy view is shown only when at least one exists.
                    List<Channel> arrayList = new ArrayList<>();
                    for (Channel channel : cateChannels.getHide()) {
                        if (!TextUtils.isEmpty(channel.anzhuo)) {
                            arrayList.add(channel);
                        }
                    }
                    for (Channel channel : cateChannels.getShow()) {
                        if (!TextUtils.isEmpty(channel.anzhuo)) {
                            arrayList.add(channel);
                        }
                    }
                    if (arrayList.size() <= 0) {
                        copyTV.setVisibility(View.GONE);
                    } else {
                        copyTV.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                if (message.arg1 == 1) {
                    stateError();
                }
                break;
        }
        // Any message whose arg1 is not 1 ends the screen: the selected id is attached to
        // cateChannels, which is posted on the event bus before finishing.
        if (message.arg1 != 1) {
            cateChannels.currentId = curChannelId;
            EventBusManager.getInstance().post(cateChannels);
            finish();
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Dragging in edit mode runs without the wobble animation.
        mDynamicGridView.setWobbleInEditMode(false);

        curChannelId = getIntent().getIntExtra("extra_id", 0);
        titleBar.addAction(new TitleBar.ImageAction(R.mipmap.icon_close) {
            @Override
            public void performAction(View view) {
                ChannelSelectActivity.this.hide();
            }
        });
        // The reply is delivered to handleMessage, which builds the grids.
        mPresenter.reqChannleList(Message.obtain(this));
    }

    /**
     * The function button toggles edit mode along with its labels, and the up arrow acts like the
     * close action.
     */
    @OnClick({R.id.channel_select_function_btn, R.id.channel_select_arrow_up})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.channel_select_function_btn:
                if (isEditing()) {
                    stopEdit();
                } else {
                    startEditMode(-1);
                }
                break;

            case R.id.channel_select_arrow_up:
                hide();
                break;
        }
    }

    /**
     * Returns false while the grid view is null, e.g. before binding.
     */
    public boolean isEditing() {
        if (mDynamicGridView == null) {
            return false;
        }
        return mDynamicGridView.isEditMode();
    }

    /**
     * Rebuilds both grids from cateChannels, so a list reply must have set it first. The fade-in
     * runs only when extra_booleninfo is true or missing.
     */
    public void show(int channelId) {
        refreshDynamicGrid(cateChannels.getShow());
        refreshFixedGrid(cateChannels.getHide());

        boolean isHomeIn = getIntent().getBooleanExtra("extra_booleninfo", true);
        if (isHomeIn) {
            overridePendingTransition(R.anim.fade_in, 0);
        }
    }

    /**
     * overridePendingTransition comes after super.finish() so the slide-out replaces the default
     * exit animation; it is skipped when extra_booleninfo is false.
     */
    @Override
    public void finish() {
        super.finish();
        boolean isHomeIn = getIntent().getBooleanExtra("extra_booleninfo", true);
        if (isHomeIn) {
            overridePendingTransition(0, R.anim.slide_top_out);
        }
    }

    /**
     * With edits pending, copies the adapters' current items, leaves edit mode, writes both lists
     * back into cateChannels and sends their ids through updateChannels, whose reply goes to
     * handleMessage. Without edits, or before both adapters exist, it finishes at once.
     */
    public void hide() {
        if (mDynamicAdapter != null && mFixedAdapter != null && mDynamicAdapter.getItems() != null && isEdit) {
            showLoading();
            List<Channel> s = new ArrayList<>();
            List<Channel> f = new ArrayList<>();

            // Taking copies first keeps the items at hand while cateChannels' lists are cleared
            // and refilled from them below.
            for (Channel channel : (List<Channel>) (List) mDynamicAdapter.getItems()) {
                s.add(channel);
            }

            for (Channel channel : (List<Channel>) (List) mFixedAdapter.getItems()) {
                f.add(channel);
            }
            CommonParam commonParam = new CommonParam();

            if (isEditing()) {
                stopEdit();
            }
            if (cateChannels != null) {
                // With no hidden channels, an empty hide_chan_ids is sent and the model's hide
                // list is emptied.
                if (f.isEmpty()) {
                    commonParam.put("hide_chan_ids", "");
                    cateChannels.getHide().clear();
                } else {
                    cateChannels.getHide().clear();
                    cateChannels.getHide().addAll(f);
                    // Joins the ids with commas and drops the trailing one: ids 3, 7, 12 build
                    // "3,7,12," and end as "3,7,12".
                    StringBuilder builder = new StringBuilder();
                    for (Channel channel : cateChannels.getHide()) {
                        builder.append(channel.getId())
                                .append(",");
                    }
                    builder.deleteCharAt(builder.length() - 1);
                    commonParam.put("hide_chan_ids", builder.toString());
                }
            }

            // With no shown channels no request is made; the delete listener keeps at least one
            // channel in that grid.
            if (s.isEmpty()) {
                return;
            }
            cateChannels.getShow().clear();
            cateChannels.getShow().addAll(s);
            StringBuilder builder = new StringBuilder();
            for (Channel channel : cateChannels.getShow()) {
                builder.append(channel.getId())
                        .append(",");
            }
            builder.deleteCharAt(builder.length() - 1);
            commonParam.put("chan_ids", builder.toString());
            // Both id lists go to the presenter in a single request.
            mPresenter.updateChannels(Message.obtain(this), commonParam);
        } else {
            finish();
        }
    }

    /**
     * Leaves drag mode if it is active and restores the edit label and the tap-to-open hint.
     */
    public void stopEdit() {
        if (mDynamicGridView.isEditMode()) {
            mDynamicGridView.stopEditMode();
        }
        mSecondLayout.setVisibility(View.VISIBLE);
        mChannelSelectFunctionBtn.setText("编辑");
        mChannelSelectTitle.setText("点击进入栏目");
    }

    /**
     * Enters drag mode at the given position (-1 when started from the function button) and
     * switches the labels to done and long-press-to-reorder.
     */
    private void startEditMode(int position) {
        mDynamicGridView.startEditMode(position);
        mChannelSelectFunctionBtn.setText("完成");
        mChannelSelectTitle.setText("长按可拖动排序~");

    }

    /**
     * Builds a new adapter over the given list on every call and wires every grid listener again.
     */
    private void refreshDynamicGrid(List<Channel> s) {
        mDynamicAdapter = new ChannelSelectAdapter(this, s, 4, false);
        mDynamicAdapter.setCurrentChannelId(curChannelId);
        mDynamicGridView.setAdapter(mDynamicAdapter);
        mDynamicGridView.setOnEditModeChangeListener(new DynamicGridView.OnEditModeChangeListener() {
            @Override
            public void onEditModeChanged(boolean inEditMode) {
                // Keeps the adapter's item display in step with the grid's edit mode.
                mDynamicAdapter.setEditMode(inEditMode);
            }
        });
        mDynamicGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Tracker.onItemClick(parent, view, position, id);
                // Tapping a shown channel selects it and counts as an edit, so the hide() call
                // that follows sends an update.
                isEdit = true;
                Channel channelPo = (Channel) mDynamicAdapter.getItem(position);
                mDynamicAdapter.setCurrentChannelId(channelPo.getId());
                curChannelId = channelPo.getId();
                hide();
            }
        });
        mDynamicGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                startEditMode(position);
                return true;
            }
        });
        mDynamicAdapter.setDeleteListener(new ChannelSelectAdapter.OnClickDeleteItemListener() {
            @Override
            public void onClickDeleteItem(Channel channelPo) {
                // Keeps at least one shown channel: with only one item, the delete is ignored.
                if (mDynamicAdapter.getCount() <= 1) {
                    return;
                }
                // Deleting moves the channel into the hidden grid rather than dropping it.
                mDynamicAdapter.remove(channelPo);
                mFixedAdapter.add(channelPo);
                isEdit = true;
            }
        });
        mDynamicGridView.setOnDragListener(new DynamicGridView.OnDragListener() {

            @Override
            public void onDragStarted(int position) {

            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                // Any position change during a drag marks the list as changed.
                isEdit = true;
            }

            @Override
            public void onDragEnd() {

            }
        });
    }

    /**
     * Builds the hidden-channel adapter; its tap listener adds to mDynamicAdapter, so the shown
     * grid must be built first, as handleMessage and show() do.
     */
    private void refreshFixedGrid(List<Channel> d) {
        mFixedAdapter = new ChannelSelectAdapter(this, d, 4, true);
        mFixedGridView.setAdapter(mFixedAdapter);
        mFixedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Tracker.onItemClick(parent, view, position, id);
                // Tapping a hidden channel moves it into the shown grid.
                Object channelPo = mFixedAdapter.getItem(position);
                mFixedAdapter.remove(channelPo);
                mDynamicAdapter.add(channelPo);
                isEdit = true;
            }
        });
    }

    /**
     * Opens the shortcut popup and dims the window behind it to 0.6 alpha until it is dismissed;
     * does nothing before the list has loaded.
     */
    @OnClick(R.id.copyTv)
    public void copyclick() {
        if (cateChannels == null) {
            return;
        }
        if (mChannelPopwindow == null) {
            mChannelPopwindow = new ChannelPopWindow(ChannelSelectActivity.this);
        }
        // Listener and data are set on each open, so a reused popup shows the current
        // cateChannels.
        mChannelPopwindow.setCommentItemListener(ChannelSelectActivity.this);
        mChannelPopwindow.setData(cateChannels);
        mChannelPopwindow.showAtLocation(copyTV, Gravity.BOTTOM, 0, 0);
        bgAlpha(0.6f);
        mChannelPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
    }

    /**
     * Loads the icon URL as a bitmap and pins the shortcut once Glide delivers it; a null or
     * zero-byte bitmap falls back to the launcher icon. The one-element array lets the anonymous
     * target store the result.
     */
    private void getbitmap(String item, final String name, final int id) {
        final Bitmap[] bitmap = new Bitmap[1];
        Glide.with(ChannelSelectActivity.this)
                .asBitmap().load(item)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        bitmap[0] = resource;
                        if (bitmap[0] == null || bitmap[0].getByteCount() <= 0) {
                            addShortCutCompact(name, id);
                        } else {
                            addShortCutCompact(bitmap[0], name, id);
                        }
                    }
                });
    }

    /**
     * Sets the alpha of the whole activity window; 1 restores full opacity.
     */
    private void bgAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Popup callback: a non-empty anzhuo is used as the icon URL, otherwise the launcher icon is
     * used.
     */
    @Override
    public void onBottomClick(Channel item) {
        if (mChannelPopwindow != null) {
            mChannelPopwindow.dismiss();
        }
        if (!TextUtils.isEmpty(item.anzhuo)) {
            getbitmap(item.anzhuo, item.getName(), item.getId());
        } else {
            addShortCutCompact(item.getName(), item.getId());
        }
    }

    /**
     * Asks the launcher to pin a shortcut that opens MainActivity with the channel id under
     * extra_id. The channel name is both the shortcut id and its label, so channels with the same
     * name share one shortcut id. When pinning is unsupported nothing happens.
     */
    public void addShortCutCompact(final Bitmap bitmap, final String name, final int id) {
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
            Intent shortcutInfoIntent = new Intent(this, MainActivity.class);
            shortcutInfoIntent.putExtra("extra_id", id);
            shortcutInfoIntent.setAction(Intent.ACTION_VIEW);
            // CLEAR_TOP removes activities above an existing MainActivity in its task when the
            // shortcut is opened.
            shortcutInfoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shortcutInfoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ShortcutInfoCompat shortcutInfo = new ShortcutInfoCompat.Builder(this, name)
                    .setIcon(IconCompat.createWithBitmap(bitmap))
                    .setShortLabel(name)
                    .setIntent(shortcutInfoIntent)
                    .build();
            // A false result shows a dialog pointing the user to the system permission for
            // home-screen shortcuts.
            boolean result = ShortcutManagerCompat.requestPinShortcut(this, shortcutInfo, null);
            if (!result) {
                TipsDialog tipsDialog = new TipsDialog.Builder(this)
                        .setTitle("已尝试添加到桌面")
                        .setContent("若添加失败，请前往系统设置，打开“创建桌面快捷方式”的权限即可")
                        .setConfirmText("取消")
                        .setCancleText("了解详情")
                        .build();
                tipsDialog.show();
                tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {

                    @Override
                    public void onSure() {

                    }

                    @Override
                    public void onCancle() {

                    }
                });
                tipsDialog.show();
            }
        }
    }

    /**
     * Same as the bitmap overload, but always uses the app's launcher icon.
     */
    public void addShortCutCompact(final String name, final int id) {
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
            Intent shortcutInfoIntent = new Intent(this, MainActivity.class);
            shortcutInfoIntent.putExtra("extra_id", id);
            shortcutInfoIntent.setAction(Intent.ACTION_VIEW);
            shortcutInfoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shortcutInfoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ShortcutInfoCompat shortcutInfo = new ShortcutInfoCompat.Builder(this, name)
                    .setIcon(IconCompat.createWithResource(this, R.mipmap.ic_launcher))
                    .setShortLabel(name)
                    .setIntent(shortcutInfoIntent)
                    .build();
            boolean result = ShortcutManagerCompat.requestPinShortcut(this, shortcutInfo, null);
            if (!result) {
                TipsDialog tipsDialog = new TipsDialog.Builder(this)
                        .setTitle("已尝试添加到桌面")
                        .setContent("若添加失败，请前往系统设置，打开“创建桌面快捷方式”的权限即可")
                        .setConfirmText("取消")
                        .setCancleText("了解详情")
                        .build();
                tipsDialog.show();
                tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {

                    @Override
                    public void onSure() {

                    }

                    @Override
                    public void onCancle() {

                    }
                });
                tipsDialog.show();
            }
        }
    }

    /**
     * Builds the presenter from the app-wide component obtained through this context.
     */
    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(this));
    }
}
