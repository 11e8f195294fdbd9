/*
 * Checks under Robolectric that showImageInTextView turns img tags whose src is a numeric resource
 * id into image spans with loaded drawables, and that one of those ids still names the expected
 * resource entry.
 */
package com.dravovel.xlyt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Comment texts name their tag icons by resource number; those numbers stay pinned. */
@RunWith(RobolectricTestRunner.class)
public class TextViewUtilsTest {

    @Test
    public void numberedIconsOfCommentTextsResolve() {
        Context context = RuntimeEnvironment.getApplication();
        TextView view = new TextView(context);
        // as ReplyAdapter writes a presenter's private message
        TextViewUtils.showImageInTextView(context, view, "Lin<img src='2130837856'/> : &nbsp;<img src='2130837898'/>&nbsp;hello");
        // The cast assumes the helper left spanned text in the view; searching its whole length
        // should find one ImageSpan per img tag, two here.
        Spanned text = (Spanned) view.getText();
        ImageSpan[] icons = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(2, icons.length);
        assertNotNull(icons[0].getDrawable());
        assertNotNull(icons[1].getDrawable());
        // Pins the id to its entry name, so a shift in resource numbering fails here.
        assertEquals("icon_private_msg", context.getResources().getResourceEntryName(2130837898));
    }
}
