/*
 * Checks that anchor 301, logged in as herself, can create a picture-and-text post and see it
 * again. The test opens her page and switches to the posts tab until the create button shows. It
 * picks picture-text from the dialog, types the words, and first confirms that posting with no
 * picture is refused. It then supplies a real PNG through the album's static result callback,
 * posts, and waits for the post screen to finish. Finally it checks her page's list and the detail
 * screen.
 */
package com.dravovel.xlyt.module.anchor.info.dynamic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.anchor.bean.AnchorDynamicListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.module.anchor.info.AnchorInfoDetailActivity;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Anchor 林晓 (301) posts a picture with words from her own page; the post comes back at the top of her page's
 * posts and in its detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateImageTextActivityTest extends MainHost {
    @Test
    public void aPostCreatedComesBackOnHerPageAndInItsDetail() throws Exception {
        storedUser("13700000301");
        loggedIn();
        AnchorInfoDetailActivity page = Robolectric.buildActivity(AnchorInfoDetailActivity.class,
                new Intent().putExtra("anchorId", "301")).setup().get();
        View create = page.findViewById(R.id.tv_create_dynamic);
        // Taps the tab again on each poll until the create view turns visible, because it stays
        // hidden until then.
        await(() -> { // her posts' tab offers her a new post
            tap(page, R.id.rl_tab_dynamic);
            return create.getVisibility() == View.VISIBLE;
        });
        tap(create);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_pic_text));
        CreateImageTextActivity post = Robolectric.buildActivity(CreateImageTextActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();

        EditText words = (EditText) post.findViewById(R.id.et_image_text_content);
        type(words, "今早直播间的合影");
        tap(post, R.id.right_txt);
        // Words alone must be refused with the empty-picture toast.
        assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());

        // she picks one photo in the gallery
        GridView grid = (GridView) post.findViewById(R.id.grid_view);
        // While no picture is chosen, child 0 of the grid is the add cell.
        tap(grid.getChildAt(0)); // the grid's add cell
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.vote_gallery));
        // A real 40x30 PNG is written to the app's cache dir, so code that reads the picked path
        // finds an actual image file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "studio.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumFile picked = new AlbumFile();
        picked.setPath(photo.getPath());
        // Calls the album's static result listener directly, so no gallery screen runs; the
        // vote_gallery tap just before is what sets this listener.
        AlbumActivity.sResult.onAction(new ArrayList<>(java.util.List.of(picked)));
        tap(post, R.id.right_txt);
        // The post screen finishing is taken as the post succeeding.
        await(post::isFinishing);

        ListView list = (ListView) page.findViewById(R.id.list_view);
        // The newest post is expected at index 1, so the check needs more than one row and that
        // item to be a ConBean holding the typed words; index 0 is not checked.
        await(() -> list.getAdapter().getCount() > 1 && list.getAdapter().getItem(1) instanceof AnchorDynamicListBean.ConBean
                && "今早直播间的合影".equals(((AnchorDynamicListBean.ConBean) list.getAdapter().getItem(1)).getContent()));
        tap(shownRow(list, "今早直播间的合影"));
        AnchorDynamicDetailActivity detail = Robolectric.buildActivity(AnchorDynamicDetailActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        // The detail screen is built from the Intent the row tap started, and it must load the
        // same words.
        await(() -> "今早直播间的合影".equals(((TextView) detail.findViewById(R.id.tv_content)).getText().toString()));
    }
}
