/*
 * Plays the role of the device's media store inside Robolectric tests. install registers this
 * provider under the media authority and grants permissions and mounted storage. video, audio and
 * image each write a real file under the app's files dir and insert its row through the content
 * resolver, so install must run before them. Rows live in each provider instance, in two parallel
 * lists keyed by content path without its query string. query copies a table, sorts it newest
 * first by date_added and cuts one offset/limit page into a MatrixCursor; delete and update change
 * nothing.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * The device's media store (Robolectric has none): the rows a test inserts, one table per content path, answered newest
 * first (date_added) a page at a time (limit, offset), as the phone's media provider answers the picker.
 */
public class MediaRows extends ContentProvider {
    /**
     * Each path in tables owns the row list at the same index in rows; the two lists only grow,
     * and only together, in table().
     */
    private final List<Uri> tables = new ArrayList<>();
    private final List<List<ContentValues>> rows = new ArrayList<>();

    /** The phone: the app may use its camera, microphone and storage, which is mounted, and its media store is set up. */
    static Application install() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // After this, resolver calls on media store content URIs reach a MediaRows instance, which
        // is why the helpers below insert through app.getContentResolver() rather than touching
        // the lists.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        return app;
    }

    /** A video the phone holds: a file under the app's files dir, its length as the decoder reads it, its media row. */
    static String video(Context app, String name, long durationMs, long addedAt) throws Exception {
        File file = new File(app.getFilesDir(), name);
        // 4096 zero bytes: the file only needs to exist with a size, and what a reader learns
        // about its length and frame comes from the metadata registered next.
        Files.write(file.toPath(), new byte[4096]);
        // The shadow retriever answers by path, so any MediaMetadataRetriever given this file's
        // path reports this duration and a 720 by 1280 frame, matching the row's duration and
        // resolution.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DATA, file.getPath());
        row.put(MediaStore.Video.Media.TITLE, name);
        row.put(MediaStore.Video.Media.SIZE, file.length());
        row.put(MediaStore.Video.Media.DURATION, durationMs);
        row.put(MediaStore.Video.Media.RESOLUTION, "720x1280");
        // addedAt decides the video's place in query's newest-first order.
        row.put(MediaStore.Video.Media.DATE_ADDED, addedAt);
        app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        return file.getPath();
    }

    /** A sound the phone holds: a file under the app's files dir and its media row. */
    static String audio(Context app, String name, long durationMs) throws Exception {
        File file = new File(app.getFilesDir(), name);
        Files.write(file.toPath(), new byte[4096]);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media.DATA, file.getPath());
        row.put(MediaStore.Audio.Media.TITLE, name);
        row.put(MediaStore.Audio.Media.DISPLAY_NAME, name);
        // The audio row carries no date_added, so query sorts every audio row as 0 and they come
        // back in insertion order.
        row.put(MediaStore.Audio.Media.ARTIST, "");
        row.put(MediaStore.Audio.Media.ALBUM, "");
        row.put(MediaStore.Audio.Media.SIZE, file.length());
        row.put(MediaStore.Audio.Media.DURATION, durationMs);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        return file.getPath();
    }

    /** A picture the phone holds: a small PNG under the app's files dir and its media row. */
    static void image(Context app, String name, long modifiedAt) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // An 8 by 8 ARGB bitmap compressed to PNG, so the file is a decodable image rather
            // than zero bytes.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        row.put(MediaStore.Images.Media.SIZE, file.length());
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The same time goes into date_added and date_modified, but query orders by date_added
        // only.
        row.put(MediaStore.Images.Media.DATE_ADDED, modifiedAt);
        row.put(MediaStore.Images.Media.DATE_MODIFIED, modifiedAt);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    private List<ContentValues> table(Uri uri) {
        // Dropping the query string makes a paged URI and a plain one share one table; a different
        // path, such as one with an appended id, still gets its own table.
        Uri base = uri.buildUpon().query(null).build();
        int i = tables.indexOf(base);
        if (i < 0) {
            tables.add(base);
            rows.add(new ArrayList<>());
            i = tables.size() - 1;
        }
        return rows.get(i);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<ContentValues> t = table(uri);
        ContentValues row = new ContentValues(values);
        // Ids count from 1 in insertion order per table: the third row inserted gets _ID 3, and
        // the returned URI ends in the same number, since t.size() after the add equals it.
        row.put(MediaStore.MediaColumns._ID, t.size() + 1);
        t.add(row);
        return ContentUris.withAppendedId(uri, t.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        // Sorting a copy leaves the stored insertion order untouched for later ids and queries.
        List<ContentValues> t = new ArrayList<>(table(uri));
        // List.sort is stable, so rows with equal dates, or with none (taken as 0), keep insertion
        // order, and the reversed comparator puts the largest date_added first.
        t.sort(Comparator.comparing((ContentValues v) -> v.getAsLong(MediaStore.MediaColumns.DATE_ADDED) == null ? 0L
                : v.getAsLong(MediaStore.MediaColumns.DATE_ADDED)).reversed());
        int offset = args == null ? 0 : args.getInt(ContentResolver.QUERY_ARG_OFFSET, 0);
        int limit = args == null ? Integer.MAX_VALUE : args.getInt(ContentResolver.QUERY_ARG_LIMIT, Integer.MAX_VALUE);
        // The long sum keeps offset plus the default limit of Integer.MAX_VALUE from overflowing.
        // Example: five rows, offset 4, limit 2 gives subList(4, 5), one row; an offset of 5 or
        // more gives an empty page.
        List<ContentValues> page = offset >= t.size() ? new ArrayList<>() : t.subList(offset, (int) Math.min(t.size(), (long) offset + limit));
        Set<String> columns = new LinkedHashSet<>();
        if (projection != null) for (String c : projection) columns.add(c);
        else for (ContentValues v : t) columns.addAll(v.keySet());
        MatrixCursor out = new MatrixCursor(columns.toArray(new String[0]));
        for (ContentValues v : page) {
            Object[] values = new Object[columns.size()];
            int i = 0;
            // A column the row lacks comes out as a null cell.
            for (String c : columns) values[i++] = v.get(c);
            out.addRow(values);
        }
        return out;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Selection, its arguments and the sort order are ignored: this form always answers the
        // whole table, newest first, unpaged.
        return query(uri, projection, (Bundle) null, null);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is ever removed or changed; rows only accumulate in this provider instance.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
