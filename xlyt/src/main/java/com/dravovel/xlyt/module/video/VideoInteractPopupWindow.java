/*
 * Builds a small dropdown popup with two actions; each action reports to a listener and then
 * closes the popup. The constructor inflates the layout, wires both click handlers and creates a
 * focusable PopupWindow of 110 by 100 units scaled by Screen.density. show then anchors the popup
 * below a given image. The click handlers reach popupWindow through the field; it is assigned
 * later in the constructor, but before any click can happen.
 */
package com.dravovel.xlyt.module.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvitor.sdk.constant.Screen;
import com.dravovel.xlyt.R;

public class VideoInteractPopupWindow {
    private View anchorView;
    private PopupWindow popupWindow;

    interface OnOptionSelectListener {


        void onTopicSelected();

        void onVoteSeleted();


    }

    public VideoInteractPopupWindow(final Context context, final OnOptionSelectListener listener) {
        anchorView = LayoutInflater.from(context).inflate(R.layout.dialog_video_interact_window, null);
        TextView addTopicTxt = (TextView) anchorView.findViewById(R.id.add_topic_txt);
        TextView addVoteTxt = (TextView) anchorView.findViewById(R.id.add_vote_txt);

        addTopicTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTopicSelected();
                popupWindow.dismiss();
            }
        });

        addVoteTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVoteSeleted();
                popupWindow.dismiss();
            }
        });

        // Example: with Screen.density at 2.0 the popup is 220 by 200 pixels. The final true makes
        // the popup focusable.
        popupWindow = new PopupWindow(anchorView, (int) (110 * Screen.density), (int) (100 * Screen.density), true);
        //这个很重要，其一点击外面才让对话框消失，其二才能监听返回按钮
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch continue to the popup's normal handling.
                return false;
            }
        });

        // Setting a background drawable goes with the outside-touch setting above, which lets a
        // tap outside close the popup.
        popupWindow.setBackgroundDrawable(
                context.getResources().getDrawable(R.drawable.share_background));

    }

    public void show(ImageView img) {
        popupWindow.showAsDropDown(img);
    }

}
