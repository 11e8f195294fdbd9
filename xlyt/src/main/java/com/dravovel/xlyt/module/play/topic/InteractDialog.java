/*
 * Dialog offering two choices, topic or vote. Tapping either text calls the matching
 * InteractListener method and then closes the dialog. The listener is passed in the constructor
 * and is called without a null check, so it must be non-null.
 */
package com.dravovel.xlyt.module.play.topic;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solvitor.sdk.view.YDialog;
import com.dravovel.xlyt.R;

public class InteractDialog extends YDialog {

    private InteractListener listener;

    public InteractDialog(Context context, InteractListener listener) {
        super(context, R.layout.layout_dialog_chose_interact);
        this.listener = listener;
    }

    @Override
    public void initSetting(Window window) {
        // Tapping outside closes the dialog without calling either listener method.
        setCanceledOnTouchOutside(true);
        window.setBackgroundDrawableResource(R.color.transparent);

        TextView topicTxt = (TextView) window.findViewById(R.id.topic_txt);
        TextView voteTxt = (TextView) window.findViewById(R.id.vote_txt);

        topicTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener runs before close, so it is called while the dialog is still
                // showing.
                listener.onChoseTopic();
                close();
            }
        });

        voteTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChoseVote();
                close();
            }
        });
    }

    public interface InteractListener {
        void onChoseTopic();

        void onChoseVote();
    }
}
