// Stand-in for jaydenxiao's ExpandableTextView: shows a text cut to a few lines, with a toggle below it that shows
// the whole text ("展开") or cuts it again ("收起"); the toggle shows only when the text is longer than that.
package jaydenxiao.com.expandabletextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpandableTextView extends LinearLayout {
    private static final int COLLAPSED_LINES = 3;

    private final TextView content;
    private final TextView toggle;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        // Collapsing and expanding take effect at once, and the cut is fixed at three lines; the
        // library animates the height change.
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new TextView(context);
        toggle = new TextView(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                show();
            }
        });
        show();
    }

    public void setText(CharSequence text) {
        expanded = false;
        content.setText(text);
        show();
        // the line count is known after layout
        content.post(new Runnable() {
            @Override
            public void run() {
                show();
            }
        });
    }

    public CharSequence getText() {
        return content.getText();
    }

    private void show() {
        content.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        int lines = content.getLineCount();
        toggle.setVisibility(expanded || lines > COLLAPSED_LINES ? VISIBLE : GONE);
        toggle.setText(expanded ? "收起" : "展开");
    }
}
