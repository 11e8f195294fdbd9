/*
 * Lists the device's audio files in a four-column grid and returns the chosen file's path to the
 * caller. loadData asks for write permission and then runs loadAudio. loadAudio queries MediaStore
 * on an IO thread for clips of at least 500 ms sorted by title key, maps each row to a MusicEnity
 * and delivers the list to the base class's mItems on the main thread. Clicking an item finishes
 * with RESULT_OK and the path under "value_1".
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.activity.BaseStateRefreshingLoadingActivity;
import com.calratra.radiopeanut.base.ui.adapter.BaseItemAdapter;
import com.calratra.radiopeanut.base.ui.adapter.CommonHolder;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.mvp.modle.interaction.MusicEnity;
import com.calratra.radiopeanut.mvp.presenter.InteractivePresent;
import com.calratra.radiopeanut.util.PermissionHelper;
import com.calratra.radiopeanut.util.TimeUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import me.jessyan.art.mvp.Message;

/**
 * Description: 选择音频页面
 */
public class ChooseVoiceActivity extends BaseStateRefreshingLoadingActivity<MusicEnity, InteractivePresent> {

    @Override
    public int getContentViewId() {
        return R.layout.activity_choose_voice;
    }

    @Override
    public String getTitleText() {
        return "选择音频";
    }

    @Override
    public void handleMessage(@NonNull Message msg) {

    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    @Override
    protected boolean needImmersionBar() {
        return true;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(this, 4);
    }

    /**
     * Pull-to-refresh and load-more are both disabled, so the list is loaded only through
     * loadData.
     */
    @Override
    public void initHeaderView(@Nullable Bundle savedInstanceState) {
        super.initHeaderView(savedInstanceState);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
    }

    /**
     * The page argument is ignored; every call loads the full audio list.
     */
    @Override
    protected void loadData(int page) {//所有的音频
        PermissionHelper.checkWritePermission(this, () -> {
            loadAudio();
            return Unit.INSTANCE;
        });
    }

    /**
     * A null cursor returns from the source without emitting, so neither onNext nor onError runs
     * and loadingComplete is not called.
     */
    private void loadAudio() {
        Observable.create((ObservableOnSubscribe<List<MusicEnity>>) emitter -> {
            List<MusicEnity> list = new ArrayList<>();
            // DURATION >= 500 filters out clips shorter than half a second; the sort uses the
            // title's key column.
            Cursor cursor = ChooseVoiceActivity.this.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.AudioColumns.DURATION + ">=?",
                    new String[]{
                            "500"
                    },
                    MediaStore.Audio.AudioColumns.TITLE + "_key");
            if (cursor == null) {
                return;
            }
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                MusicEnity musicBean = new MusicEnity();
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                String singer = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                // An empty, null or MediaStore-unknown artist is replaced with the fixed label.
                if (singer == null || "".equals(singer) || MediaStore.UNKNOWN_STRING.equals(singer)) {
                    singer = "未知艺术家";
                }
                String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
                long time = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                String url = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));

                musicBean.setTitle(name);
                musicBean.setName(fileName);
                musicBean.setSinger(singer);
                musicBean.setAlbum(album);
                musicBean.setSize(size);
                musicBean.setTime(time);
                musicBean.setUrl(url);
                list.add(musicBean);
                cursor.moveToNext();
            }
            cursor.close();
            emitter.onNext(list);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<MusicEnity>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<MusicEnity> list) {
                // Appends rather than replaces, so calling loadData again adds a second copy of
                // every entry.
                mItems.addAll(list);
                loadingComplete(true, false);
            }

            @Override
            public void onError(Throwable e) {
                loadingComplete(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, MusicEnity musicResult, int position) {
        super.onItemClick(view, holder, musicResult, position);
        // The result is only set when beFastItemClick reports false, after the base class has
        // handled the click.
        if (beFastItemClick()) return;
        Intent intent = new Intent();
        // DATA holds the file path read in loadAudio; callers read it from "value_1".
        intent.putExtra("value_1", musicResult.getUrl());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected MultiItemTypeAdapter<MusicEnity> getAdapter() {
        return new BaseItemAdapter<MusicEnity>(this, R.layout.item_choose_voice, mItems) {

            @Override
            protected void convert(CommonHolder holder, MusicEnity musicResult, int position) {
                // Shows DISPLAY_NAME (the file name), not the title, with the duration in
                // milliseconds formatted by TimeUtil.getHMSTime.
                holder.setTextNotHide(R.id.tv_title, musicResult.getName());
                holder.setTextNotHide(R.id.tv_duration, TimeUtil.getHMSTime(musicResult.getTime()));
            }
        };
    }

    /**
     * No presenter is used; the audio query goes straight to ContentResolver.
     */
    @Override
    public InteractivePresent obtainPresenter() {
        return null;
    }
}
