/*
 * Adds nothing to AlbumMoreAdapter: binding, layout and item count are all inherited.
 */
package com.dravovel.xlyt.module.single;

import android.content.Context;

import com.dravovel.xlyt.Api.radio.AnchorpersonListEntity;

import java.util.List;

/**
 * The album's hosts in a horizontal row, under the name the newer album screen uses.
 */
public class AlbumHostAdapter extends AlbumMoreAdapter {

    public AlbumHostAdapter(Context context, List<AnchorpersonListEntity> list) {
        super(context, list);
    }
}
