package com.dravovel.xlyt.components.classify;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.module.single.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B5: the category tab lists the server's categories; a category shows its albums; an album opens with its tracks. */
@RunWith(RobolectricTestRunner.class)
public class AlbumsTest extends MainHost {
    @Test
    public void categoryTabToAlbumWithItsTracks() throws Exception {
        Activity main = main();
        main.findViewById(R.id.tab_3).performClick();
        settle(1500);
        GridView grid = (GridView) page(main, ClassificationFragment.class).findViewById(R.id.grid_view);
        // the program puts its own live-radio entry first, then the server's categories
        assertEquals("直播电台", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("有声书", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_name)).getText().toString());
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);

        Activity category = next(main);
        assertEquals(ClassifyContentActivity.class, category.getClass());
        ListView columns = (ListView) category.findViewById(R.id.classify_content_listview);
        View column = columns.getAdapter().getView(0, null, columns);
        assertEquals("有声书", ((TextView) column.findViewById(R.id.classify_title_msg)).getText().toString());
        GridView albums = (GridView) column.findViewById(R.id.classify_content);
        albums.performItemClick(albums.getAdapter().getView(0, null, albums), 0, 0);

        Activity album = next(category);
        assertEquals(AlbumActivity.class, album.getClass());
        settle(1500);
        assertEquals("城市记忆", ((TextView) album.findViewById(R.id.album_activity_name)).getText().toString());
        assertEquals("共3集", ((TextView) album.findViewById(R.id.album_activity_count)).getText().toString());
    }
}
