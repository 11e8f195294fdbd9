/*
 * Feeds the emoji grid from a list of code strings. Each row inflates item_emoji, keeps a
 * ViewHolder in the view's tag, and shows the emoji decoded from the string at its position.
 */
package com.dravovel.xlyt.components.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.util.YAdapter;
import com.dravovel.xlyt.R;

import java.util.List;

public class EmojiAdapter extends YAdapter<String> {

    public EmojiAdapter(Context context, List<String> dataList) {
        super(context, dataList, R.layout.item_emoji, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View view, ViewGroup viewgroup, boolean isNull) {

                ViewHolder holder = null;
                // When isNull is true, a new holder is bound to the view and saved as its tag;
                // otherwise the holder saved by an earlier call is reused.
                if (isNull) {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }

                // Integer.decode accepts decimal, 0x or # hex and leading-zero octal, and throws
                // NumberFormatException on any other text.
                int emojiunicode = Integer.decode(getList().get(position));
                String emoji = EmojiUtil.getEmojiStringByUnicode(emojiunicode);
                holder.emojiTxt.setText(emoji);

            }
        });
    }


    static class ViewHolder {
        @Bind(R.id.emoji_txt)
        TextView emojiTxt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
