/*
 * Builds a bottom-anchored, full-width share sheet and turns each button tap into a string key
 * passed to a single OnPlatformClickListener. Two private constructors, reached through the two
 * create factories, inflate a layout and attach a handler to each button. The type-aware
 * constructor also picks the layout, decides which extra rows (speed, timer, report) are shown and
 * active, and fills the like and collect labels. onCreate then sizes the window. Callers set the
 * listener on the returned dialog, and a tap with no listener set does nothing, except on the
 * close button; getLikeAction and getCollectAction read back the labels that setStatus wrote.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.utils.PixelUtil;

public class ShareDialog extends CommonDialog {
    /**
     * Receives every platform key. It stays null until setOnPlatformClickListener is called, and
     * each handler checks it before dismissing and calling it.
     */
    private OnPlatformClickListener mListener;
    /**
     * The type-aware constructor never writes this field, because its parameter of the same name
     * shadows it, so it stays 0.
     */
    private int type = 0;
    /**
     * Only the type-aware constructor finds these labels. In dialogs from create(Context) they
     * stay null, which is why setStatus and both getters check for null.
     */
    private TextView likeTv, collectTv;

    /**
     * Plain sheet: inflates dialog_share and wires the share, report and close buttons, with no
     * like or collect labels. Each share handler reports the tap to Tracker, dismisses, then
     * passes its key; for example, the weibo button yields "weibo".
     */
    private ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        View view = getLayoutInflater().inflate(R.layout.dialog_share, null);
        view.findViewById(R.id.share_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);if (mListener!= null){
                    dismiss();
                    mListener.onPlatformClick("weibo");
                }
            }
        });
        view.findViewById(R.id.share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);if (mListener!= null){
                    dismiss();
                    mListener.onPlatformClick("wechat");
                }
            }
        });
        view.findViewById(R.id.share_pengyouquan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);if (mListener!= null){
                    dismiss();
                    mListener.onPlatformClick("wechat_timeline");
                }
            }
        });
        view.findViewById(R.id.share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);if (mListener!= null){
                    dismiss();
                    mListener.onPlatformClick("qq");
                }
            }
        });
        view.findViewById(R.id.share_qzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);if (mListener!= null){
                    dismiss();
                    mListener.onPlatformClick("qzone");
                }
            }
        });
        view.findViewById(R.id.share_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "other" button posts "64" on the event bus before the listener check, so the
                // post happens even when no listener is set; the other share buttons post nothing.
                Tracker.onClick(v);EventBusManager.getInstance().post("64", "64");
                if (mListener!= null){
                    dismiss();
                    mListener.onPlatformClick("other");
                }
            }
        });
        view.findViewById(R.id.share_other1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);if (mListener!= null){
                    dismiss();
                    mListener.onPlatformClick("haibao");
                }
            }
        });

        view.findViewById(R.id.reportTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);if (mListener!=null){
                    dismiss();
                    mListener.onPlatformClick("report");
                }
            }
        });
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close posts the same "64" event and dismisses whether or not a listener is set.
                Tracker.onClick(v);EventBusManager.getInstance().post("64", "64");
                dismiss();
            }
        });

        setContent(view, 0);
    }

    /**
     * Type-aware sheet. type picks the layout: 1 is music, 3 news, 5 audio, and anything else
     * dialog_share, where 4 shows the speed and report rows and other values hide speed. For
     * isCollect and isLike, 1 means set and any other value unset. Every one of these layouts must
     * contain the share, like, collect, report and close ids, because the findViewById results are
     * used without null checks.
     */
    private ShareDialog(Context context, int themeResId, int type, int isCollect, int isLike) {
        super(context, themeResId);
        View view ;
        if (type ==1){
            view = getLayoutInflater().inflate(R.layout.dialog_share_music, null);
        }else if (type ==3){
            view = getLayoutInflater().inflate(R.layout.dialog_share_news, null);
        }else if (type ==5){
            view = getLayoutInflater().inflate(R.layout.dialog_share_audio, null);
        }else if (type ==4){
            view = getLayoutInflater().inflate(R.layout.dialog_share, null);
            view.findViewById(R.id.speedLayout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.reportTv).setVisibility(View.VISIBLE);
        }else {
            view = getLayoutInflater().inflate(R.layout.dialog_share, null);
            view.findViewById(R.id.speedLayout).setVisibility(View.GONE);
        }
        // Kept as fields so that setStatus and the action getters can read and rewrite the labels
        // later.
        likeTv = view.findViewById(R.id.likeTv);
        collectTv = view.findViewById(R.id.collectTv);
        view.findViewById(R.id.share_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);if (mListener!= null){
                    dismiss();
                    mListener.onPlatformClick("weibo");
                }
            }
        });
        view.findViewById(R.id.share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);if (mListener!= null){
                    dismiss();
                    mListener.onPlatformClick("wechat");
                }
            }
        });
        view.findViewById(R.id.share_pengyouquan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);if (mListener!= null){
                    dismiss();
                    mListener.onPlatformClick("wechat_timeline");
                }
            }
        });
        view.findViewById(R.id.share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);if (mListener!= null){
                    dismiss();
                    mListener.onPlatformClick("qq");
                }
            }
        });
        view.findViewById(R.id.share_qzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);if (mListener!= null){
                    dismiss();
                    mListener.onPlatformClick("qzone");
                }
            }
        });
        view.findViewById(R.id.share_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);if (mListener!= null){
                    dismiss();
                    mListener.onPlatformClick("other");
                }
            }
        });
        view.findViewById(R.id.share_other1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);if (mListener!= null){
                    dismiss();
                    mListener.onPlatformClick("haibao");
                }
            }
        });
        // Like and collect only pass keys and do not change their own labels, so a caller that
        // wants updated text must call setStatus.
        view.findViewById(R.id.add_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);if (mListener!= null){
                    dismiss();
                    mListener.onPlatformClick("like");
                }
            }
        });
        view.findViewById(R.id.share_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);if (mListener!= null){
                    dismiss();
                    mListener.onPlatformClick("collect");
                }
            }
        });

        view.findViewById(R.id.reportTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);if (mListener!=null){
                    dismiss();
                    mListener.onPlatformClick("report");
                }
            }
        });
        // Fills the labels from the constructor arguments. For example, isCollect 0 and isLike 1
        // give the liked label and the plain collect label.
        setStatus(isCollect, isLike);
        // Forced visible for every type, whatever the layout declares.
        view.findViewById(R.id.share_collect).setVisibility(View.VISIBLE);
        view.findViewById(R.id.add_like).setVisibility(View.VISIBLE);

        // This second check on type wires the optional rows. Type 0 hides report and speed; 4
        // wires speed; 1 and 3 show report and wire speed and timer; 2 shows report; 5 wires only
        // the timer. Any other value gets none of these, so speed stays hidden from the first
        // check and report keeps its layout setting.
        if (type == 0) {
            view.findViewById(R.id.reportTv).setVisibility(View.GONE);
            view.findViewById(R.id.speedLayout).setVisibility(View.GONE);
        } else if (type == 4) {
            view.findViewById(R.id.speedLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);if (mListener!= null){
                        dismiss();
                        mListener.onPlatformClick("speed");
                    }
                }
            });
        } else if (type == 1 || type == 3){
            view.findViewById(R.id.reportTv).setVisibility(View.VISIBLE);

            view.findViewById(R.id.speedLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);if (mListener!= null){
                        dismiss();
                        mListener.onPlatformClick("speed");
                    }
                }
            });
            view.findViewById(R.id.timeLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);if (mListener!= null){
                        dismiss();
                        mListener.onPlatformClick("time");
                    }
                }
            });
        }
        else if (type == 2) {
            view.findViewById(R.id.reportTv).setVisibility(View.VISIBLE);
        }else if (type == 5) {
            view.findViewById(R.id.timeLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);if (mListener!= null){
                        dismiss();
                        mListener.onPlatformClick("time");
                    }
                }
            });
        }
        // Close here only dismisses, and unlike in the plain sheet it posts no event.
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);dismiss();
            }
        });

        setContent(view, 0);
    }

    private ShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Both factories use the dialog_match_parent style. The listener must be set on the returned
     * dialog before the user taps, or taps other than close are ignored.
     */
    public static ShareDialog create(Context context) {
        return new ShareDialog(context, R.style.dialog_match_parent);
    }
    public static ShareDialog create(Context context, int type, int isCollect, int isLike) {
        return new ShareDialog(context, R.style.dialog_match_parent,type,isCollect,isLike);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the sheet to the bottom, stretches it to the full screen width in pixels, and
        // then lets a touch outside the sheet cancel it.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = PixelUtil.getScreenWidth(getContext());
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    public void setOnPlatformClickListener(OnPlatformClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Rewrites both labels, where 1 means set and any other value unset. It does nothing on a
     * dialog from create(Context), since those labels were never found.
     */
    public void setStatus(int isCollect, int isLike) {
        if (likeTv != null && collectTv != null) {
            if (isLike == 1) {
                likeTv.setText("已点赞");
            } else {
                likeTv.setText("点赞");
            }
            if (isCollect == 1) {
                collectTv.setText("已收藏");
            } else {
                collectTv.setText("收藏");
            }
        }
    }

    /**
     * Derives the next like action from the label text rather than from a stored flag. The liked
     * label gives the unlike action, any other text gives the like action, and a dialog without
     * labels gives an empty string. This depends on setStatus writing exactly the same liked
     * string that is compared here.
     */
    public String getLikeAction() {
        if (likeTv == null) return "";
        if (likeTv.getText().toString().equals("已点赞")){
            return "取消点赞";
        }else {
            return "点赞";
        }
    }
    /**
     * Uses the same scheme as getLikeAction: the collected label gives the uncollect action,
     * anything else gives collect, and a dialog without labels gives an empty string.
     */
    public String getCollectAction(){
        if (collectTv == null) return "";
        if (collectTv.getText().toString().equals("已收藏")){
            return "取消收藏";
        }else {
            return "收藏";
        }
    }
}
