/*
 * Builds, shows and wires the app's modal dialogs as static helpers: red packet results, generic
 * confirms, a money input, photo and post-type pickers, the update prompt, exit choices, welfare
 * and red packet prompts, a delete choice, live-end and live-menu prompts, payment password entry
 * and simple notices. Most methods create an AlertDialog or Dialog, call show() first, and only
 * then set the content view and window attributes, so the layout they set replaces the builder's
 * default. Buttons dismiss the dialog and report through small callback interfaces declared here.
 * Three static fields keep red packet, welfare and update dialogs alive across calls so later
 * calls can reuse or replace them.
 */
package com.dravovel.xlyt.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvitor.sdk.constant.Screen;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.ActivityStackManager;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YToast;
import com.solvitor.sdk.view.YDialog;
import com.dravovel.xlyt.Api.ImgListBean;
import com.dravovel.xlyt.Api.live.mode.WelfareResultBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.webinfo.MusicHtmlActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.mine.myaccount.MyAccountActivity;
import com.dravovel.xlyt.module.play.reply.MyRectangleView;
import com.dravovel.xlyt.module.wallet.WalletBalanceActivity;
import com.dravovel.xlyt.util.FormatUtil;
import com.dravovel.xlyt.util.ImageUtil;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.dravovel.xlyt.util.MD5Util;
import com.dravovel.xlyt.util.Util;

import java.util.List;

/**
 * 公用的dialog
 *
 */
public class DialogShow {
    /**
     * Held statically. Chat-room calls reuse the existing instance, and each call replaces its
     * window content. Non-chat-room calls overwrite it with a new dialog. The close button
     * dismisses whatever this field points to when it is clicked.
     */
    public  static  AlertDialog redBagResultDialog;
    /**
     * Created on the first welfare-result call with that call's context, then reused by every
     * later call. All button listeners read this field when clicked.
     */
    public  static  AlertDialog welfareResultDialog;
    private static boolean isShowing;

    /**
     * Short-duration toast that needs no setup. The caller supplies the context and text.
     */
    public static void showMessage(Context context, String msg){
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * The status value chooses the outcome: 0 means sold out, 3 means missed, and 1 or 2 means an
     * amount was won. redgiftType 1 treats count as cents and shows yuan; other types show count
     * with integralName. A delayed runnable swaps the unopened look for the opened one. The close
     * button reports OnChoose(true).
     */
    public static void  getRedPaperDialog(final Activity activity,boolean isChatRoom, final String anchorUrl, String anchorName, final String linkUrl, final String picUrl, String name, final int status , final int count, String integralName, final int redgiftType, final IBackCallBack callBack){
        // Example: status 1 waits 2000 ms so the flip animation can play before the reveal. Status
        // 2 reveals at once with a 0 ms delay and plays no animation.
        final   int duration=status!=2?2000:0;
        // Returns quietly when the activity is finishing or missing from the activity stack,
        // because a dialog cannot attach its window to it.
        if (activity.isFinishing()) return;

        if (!ActivityStackManager.getInstance().hasActivity(activity)) return;

        // In a chat room, repeated results share one dialog object instead of stacking new ones.
        if ( isChatRoom ){
            if (redBagResultDialog == null){
                redBagResultDialog =new AlertDialog.Builder(activity, R.style.dialog).create();
            }
        } else {
            redBagResultDialog =new AlertDialog.Builder(activity, R.style.dialog).create();
        }
        // Back press and outside touch are both disabled, so only the close button ends this
        // dialog.
        redBagResultDialog.setCancelable(false);
        redBagResultDialog.setCanceledOnTouchOutside(false);
        // The dialog must be shown before getWindow() content is set. Otherwise the builder
        // installs its own layout over the red_paper layout.
        redBagResultDialog.show();
        Window window=redBagResultDialog.getWindow();
        if (window==null)return;
        window.setContentView(R.layout.red_paper);
        // For a dialog window, getAttributes() returns WindowManager.LayoutParams, which is why
        // the later cast holds. The width is fixed at 282 dp and the height is left as the
        // window's default.
        ViewGroup.LayoutParams params=window.getAttributes();
        params.width = Util.dip2px(activity,282);
        WindowManager.LayoutParams mParams = (WindowManager.LayoutParams) params;
        mParams.gravity= Gravity.CENTER;
        window.setAttributes(mParams);
        final RelativeLayout bgLayout= (RelativeLayout) window.findViewById(R.id.bg_layout);
        final TextView nameTxt= (TextView) window.findViewById(R.id.red_paper_name);
        nameTxt.setText(name);
        // With a link, the name gets a trailing ">>" and opens MusicHtmlActivity with the URL, a
        // page title and type "30". The delayed reveal wires the same target again.
        if (!TextUtils.isEmpty(linkUrl)){
            nameTxt.setText(name+">>");
            nameTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(activity, MusicHtmlActivity.class);
                    intent.putExtra("htmlurl",linkUrl);
                    intent.putExtra("htmltitle","红包");
                    intent.putExtra("type","30");
                    activity.startActivity(intent);
                }
            });
        }
        TextView anchorNameTxt= (TextView) window.findViewById(R.id.anchor_name_txt);
        ImageView anchorImg= (ImageView) window.findViewById(R.id.anchor_img);
        anchorNameTxt.setText(anchorName+"主播的红包");
        YPic.with(activity).into(anchorImg).shape(YPic.Shape.CIRCLE).load(anchorUrl);
        final TextView statusTxt= (TextView) window.findViewById(R.id.red_paper_status);
        final TextView countTxt= (TextView) window.findViewById(R.id.red_paper_count);
        TextView red_paper_info= (TextView) window.findViewById(R.id.red_paper_info);
        final TextView redpaperHideNameTxt= (TextView) window.findViewById(R.id.red_paper_hide_name);
        // The name is first shown in the hidden-name view, which belongs to the unopened look. The
        // runnable hides this view and shows nameTxt instead.
        redpaperHideNameTxt.setText(name);
        final ImageView picImg= (ImageView) window.findViewById(R.id.link_img);

        final ImageView openImg = (ImageView)window.findViewById(R.id.open_img);

        // The flip animation is skipped only for status 2, which matches its zero reveal delay.
        if (status!=2){
            RotateYAnimation myYAnimation=new RotateYAnimation();
            myYAnimation.setRepeatCount(0);
            openImg.startAnimation(myYAnimation);
        }


        // For the two failure statuses the count view is emptied. Only the status text is revealed
        // later.
        if (status==0){
            statusTxt.setText("很遗憾,红包已被抢光！");
            countTxt.setText("");
        }else if (status==3){
            statusTxt.setText("红包未抢到，换个姿势再抢一次");
            countTxt.setText("");
        } else if (status==1||status==2){
            // Example: redgiftType 1 with count 250 gives 250/100.0 = 2.5, which is formatted by
            // FormatUtil followed by "  元". Any other type shows "250  " plus integralName.
            countTxt.setText(count+"  "+integralName);
            if (redgiftType==1){
                countTxt.setText(FormatUtil.getFormatMoney(count/100.0)+"  元");
            }
            red_paper_info.setText("已存入我的账户,查看详情>>");
            // The details link opens the account screen for type 0 and the wallet screen for type
            // 1. Any other type makes the link do nothing.
            red_paper_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (redgiftType==0){
                        Intent intentAccount=new Intent(activity, MyAccountActivity.class);
                        activity.startActivity(intentAccount);
                    }else if(redgiftType==1){
                        activity.startActivity(new Intent(activity,WalletBalanceActivity.class));
                    }

                }
            });
        }
        // The handler is built without an explicit Looper, so it uses the calling thread's Looper
        // and this method must run on a thread that has one. The runnable holds direct references
        // to the views it changes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openImg.setVisibility(View.GONE);
                redpaperHideNameTxt.setVisibility(View.GONE);
                nameTxt.setVisibility(View.VISIBLE);

                // Failure statuses reveal the message; statuses 1 and 2 reveal the amount.
                if (status == 0 || status == 3){
                    statusTxt.setVisibility(View.VISIBLE);
                } else {
                    countTxt.setVisibility(View.VISIBLE);
                }

                bgLayout.setBackgroundResource(R.drawable.redpacket_bg_open);
                // The opened background is taller. The height is 445 scaled by Screen.density, so
                // a density of 3 gives 1335 px.
                bgLayout.getLayoutParams().height = (int)(445*Screen.density);

                anchorImg.setVisibility(View.VISIBLE);
                anchorNameTxt.setVisibility(View.VISIBLE);
                red_paper_info.setVisibility(View.VISIBLE);

                // picUrl is a JSON array of ImgListBean. Only the first element's URL is shown,
                // and an empty array leaves the image hidden.
                if (!TextUtils.isEmpty(picUrl)){
                    List<ImgListBean> imgList = new Gson().fromJson(picUrl, new TypeToken<List<ImgListBean>>() {}.getType());
                    if (!imgList.isEmpty()) {
                        picImg.setVisibility(View.VISIBLE);
                        ImageUtil.setImageView(imgList.get(0).getUrl(), picImg);
                    }
                }

                // The same link wiring runs again after the reveal and also makes the link image
                // clickable with the same target.
                if (!TextUtils.isEmpty(linkUrl)) {
                    nameTxt.setText(name+">>");
                    nameTxt.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(activity,MusicHtmlActivity.class);
                            intent.putExtra("htmlurl",linkUrl);
                            intent.putExtra("htmltitle","红包");
                            intent.putExtra("type","30");
                            activity.startActivity(intent);
                        }
                    });
                    picImg.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, MusicHtmlActivity.class);
                            intent.putExtra("htmlurl",linkUrl);
                            intent.putExtra("htmltitle","红包");
                            intent.putExtra("type","30");
                            activity.startActivity(intent);
                        }
                    });
                }
            }
        },duration);

        // Dismisses the shared dialog first, then reports true to the caller.
        window.findViewById(R.id.red_paper_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (redBagResultDialog != null){
                    redBagResultDialog.dismiss();
                }
                if (callBack != null){
                    callBack.OnChoose(true);
                }
            }
        });
    }




    /*
    * function: 全局的dialog，
    * parmas: title：标题，content：内容
    *
    * */

    public static void dialogShow(Context context,String title ,String content,String ok_text,String cancel_text,ICallBack callBack){

        // Cancelable, so a back press closes it without calling either callback method.
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_common);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
        // Both text views start hidden and appear only when their text is non-empty. An empty
        // title therefore yields a content-only dialog.
        tv_content.setVisibility(View.GONE);
        tv_title.setVisibility(View.GONE);

        if (StringUtils.isNotEmpty(content)){
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(content);
        }
        if (StringUtils.isNotEmpty(title)){
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }


        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setText(cancel_text);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens before the callback, so a callback that opens another dialog
                // is not covered by this one.
                alertDialog.dismiss();
                if (callBack != null){
                    callBack.onCancel();
                }
            }
        });
        TextView tv_ok = (TextView) window.findViewById(R.id.tv_ok);
        tv_ok.setText(ok_text);
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (callBack != null){
                    callBack.onOkClick();
                }

            }
        });
    }

    /**
     * 付费问答输入打赏金额dialog
     * @param context
     * @param callBack
     */
    public static void inputMoneydialogShow(Context context,IInputMoneyCallBack callBack){

        // Not cancelable, so only the two buttons close it. Each button hides the soft keyboard
        // before doing anything else.
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        //窗口支持软键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        //弹出窗口时显示软键盘
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // The window flags and soft input mode are set before the content view, so the EditText
        // can receive keyboard focus right away.
        window.setContentView(R.layout.dialog_qa_input_money);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        final EditText moneyEdt = (EditText) window.findViewById(R.id.money_edt);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏软键盘
                imm.hideSoftInputFromWindow(moneyEdt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                if (callBack != null){
                    // Cancel still hands back whatever text was typed, and it dismisses after the
                    // callback.
                    callBack.onCancel(moneyEdt.getText().toString());
                }
                alertDialog.dismiss();

            }
        });
        TextView tv_ok = (TextView) window.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏软键盘
                imm.hideSoftInputFromWindow(moneyEdt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // The parse is used only as validation, and its value is discarded. An empty field
                // passes and confirms with an empty string. Input such as "1.2.3" throws, shows a
                // toast and leaves the dialog open for correction.
                try {
                    //校验金额格式
                    if (!TextUtils.isEmpty(moneyEdt.getText().toString())) {
                        Double.parseDouble(moneyEdt.getText().toString());
                    }
                    alertDialog.dismiss();
                    if (callBack != null){
                        callBack.onConfirm(moneyEdt.getText().toString());
                    }
                }catch (Exception e){
                    YToast.shortToast(context, "请输入正确的打赏金额");
                }
            }
        });

        // When the field gains focus, the keyboard is shown through InputMethodUtils.
        moneyEdt.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    InputMethodUtils.show(context,moneyEdt);
                }
            }
        });
    }
    /**
     * Both methods receive the raw text of the input field, not a parsed number.
     */
    public  interface  IInputMoneyCallBack{
        void onConfirm(String money);
        void onCancel(String money);
    }
    /**
     * A full-width sheet anchored to the bottom of the screen. Gallery and camera taps dismiss the
     * dialog before calling back; cancel only dismisses.
     */
    public static   void  showSelectPhotoDialog(Context context, final ISelectPhotoCallback callBack){
        final AlertDialog picDialog =new AlertDialog.Builder(context, R.style.dialog).create();
        picDialog.show();
        View view= View.inflate(context, R.layout.dialog_select_pic, null);
        view.findViewById(R.id.vote_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picDialog.dismiss();
            }
        });
        view.findViewById(R.id.vote_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picDialog.dismiss();
                if (callBack != null){
                    callBack.clickGallery();
                }
            }
        });
        view.findViewById(R.id.vote_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picDialog.dismiss();
                if (callBack != null){
                    callBack.clickCamera();
                }
            }
        });
        // Window attributes are changed after show(), and the inflated view is installed last with
        // the dialog's own setContentView.
        Window win=picDialog.getWindow();
        WindowManager.LayoutParams params=win.getAttributes();
        params.width= ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity= Gravity.BOTTOM;
        win.setAttributes(params);
        picDialog.setContentView(view);
    }

    /*
    * 社区话题发布view选择dialog
    *
    * */
    public  static void showDynamicDialog(Context context, final ISelectPhotoCallback callBack){
        // Reuses ISelectPhotoCallback: the link icon reports clickGallery and the picture-text
        // icon reports clickCamera. Here the callback runs before dismissal, the reverse of the
        // photo picker's order.
        final AlertDialog dynamicDialog =new AlertDialog.Builder(context, R.style.dialog).create();
        dynamicDialog.show();
        View view= View.inflate(context, R.layout.dialog_create_dynamic, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicDialog.dismiss();
            }
        });
        view.findViewById(R.id.iv_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null){
                    callBack.clickGallery();
                }
                dynamicDialog.dismiss();
            }
        });
        view.findViewById(R.id.iv_pic_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null){
                    callBack.clickCamera();
                }
                dynamicDialog.dismiss();
            }
        });
        Window win=dynamicDialog.getWindow();
        WindowManager.LayoutParams params=win.getAttributes();
        params.width= ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity= Gravity.BOTTOM;
        win.setAttributes(params);
        dynamicDialog.setContentView(view);
    }
    public  interface  ISelectPhotoCallback{
        void  clickGallery();
        void  clickCamera();
    }

    /**
     * Only one update prompt exists at a time. Each call dismisses and drops the previous one
     * before building a new one.
     */
    public static AlertDialog updateDialog;

    /**
     * bDownload chooses between the download wording and the install wording. bshowChecked
     * controls the "do not remind" checkbox. When the force-update switch is on, the cancel row
     * and the checkbox are hidden and confirming does not dismiss.
     */
    public static void updateDialog(Context context,boolean bDownload,boolean bshowChecked,String version,final ICheckedCallBack callBack ) {

        if (updateDialog != null) {
            if (updateDialog.isShowing()) {
                updateDialog.dismiss();
            }

            updateDialog = null;
        }

        updateDialog = new AlertDialog.Builder(context).create();
        updateDialog.setCancelable(false);
        updateDialog.show();
        Window window = updateDialog.getWindow();
        window.setContentView(R.layout.dialog_update);
        // The window is fixed at 260 by 150 dp on a rounded background, after the content view is
        // set.
        window.setLayout(Util.dip2px(context, 260), Util.dip2px(context, 150));
        window.setBackgroundDrawableResource(R.drawable.round_corner);
        final LinearLayout do_not_remind_layout = (LinearLayout) window.findViewById(R.id.do_not_remind_layout);
        final ImageView do_not_remind = (ImageView) window.findViewById(R.id.do_not_remind);
        //初始为未勾选
        do_not_remind_layout.setTag("0");
        // The tag stores the checkbox state as "0" or "1", and each tap flips it and swaps the
        // image. Both buttons read this tag when clicked.
        do_not_remind_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag().equals("0")) {
                    do_not_remind.setImageResource(R.drawable.do_not_remind_checked);
                    v.setTag("1");
                } else {
                    do_not_remind.setImageResource(R.drawable.do_not_remind_unchecked);
                    v.setTag("0");
                }
            }
        });

        // In force-update mode these views are removed along with the checkbox, so the positive
        // button is the only way forward.
        RelativeLayout nextTimeLayout = (RelativeLayout)window.findViewById(R.id.next_time_layout);
        View updateDividerLine = window.findViewById(R.id.update_divide_line);

        /*
        * 强制升级提示屏蔽，隐藏取消的按钮
        *
        * */
        if (Constants.switchForceUpdate) {
            do_not_remind_layout.setVisibility(View.INVISIBLE);
            nextTimeLayout.setVisibility(View.GONE);
            updateDividerLine.setVisibility(View.GONE);
        }


        TextView message = (TextView) window.findViewById(R.id.message);
        final TextView negative_text=(TextView) window.findViewById(R.id.negative_text);
        final TextView positive_text=(TextView) window.findViewById(R.id.positive_text);

        // The message and button text depend on whether the update still has to be downloaded or
        // is ready to install.
        if (bDownload){
            message.setText("发现花生FM"+version+"版本，现在升级版本？");
            positive_text.setText("立即升级");
        }else {
            message.setText("花生FM已准备好了最新版本，是否立刻安装？");
            positive_text.setText("立即安装");
        }

        // Hiding uses INVISIBLE rather than GONE, so the checkbox keeps its space in the layout.
        if (!bshowChecked){
            do_not_remind_layout.setVisibility(View.INVISIBLE);
        }

        negative_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null){
                    // Reports a declined update together with the checkbox state, then closes the
                    // dialog.
                    callBack.OnCheckedCallBackDispath(false,do_not_remind_layout.getTag().equals("1"));
                }
                updateDialog.dismiss();
            }
        });

        positive_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In forced download mode the button text changes to a downloading label. The
                // dialog stays open because the dismissal below is skipped.
                if (Constants.switchForceUpdate && bDownload) {
                    positive_text.setText("正在下载...");
                }

                if (callBack != null){
                    // The first argument true means confirmed, and the second is true when the
                    // checkbox tag is "1".
                    callBack.OnCheckedCallBackDispath(true, do_not_remind_layout.getTag().equals("1"));
                }

                if (!Constants.switchForceUpdate) {
                    updateDialog.dismiss();
                }
            }
        });
    }

    /**
     * isConfirm tells which button was pressed, and checked carries the "do not remind" state.
     */
    public interface ICheckedCallBack{
        public void OnCheckedCallBackDispath(boolean isConfirm,boolean checked);
    }

    /**
     * Shared by dialogShow and showLiveEndDialog for their two buttons.
     */
    public  interface  ICallBack{
        void  onOkClick();
        void  onCancel();
    }

    /**
     * 退出选择dialog
     * @param context
     * @param callback
     */
    public static void  backDialog(Context context,  final IBackCallBack callback){
        // Cancel only dismisses and does not call back. The min button reports false and the ok
        // button reports true.
        final AlertDialog alertDialog =new AlertDialog.Builder(context, R.style.dialog).create();
        alertDialog.show();
        View view= View.inflate(context, R.layout.back_layout, null);
        view.findViewById(R.id.back_layout_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.back_layout_min).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (callback != null){
                    callback.OnChoose(false);
                }
            }
        });
        view.findViewById(R.id.back_layout_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (callback != null){
                    callback.OnChoose(true);
                }
            }
        });
        alertDialog.setContentView(view);
    }

    /**
     * unitStr is inserted into both the title and the message, so the same dialog serves any point
     * unit.
     */
    public static void giftNoScoreDialog(Context context, String unitStr) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog).create();
        dialog.show();

        View view = View.inflate(context, R.layout.dialog_gift_noscore, null);

        MyRectangleView confirmBtn = (MyRectangleView) view.findViewById(R.id.confirm_btn);

        TextView title = (TextView) view.findViewById(R.id.title_txt);
        TextView content = (TextView) view.findViewById(R.id.content_txt);

        title.setText(unitStr+"不足");
        content.setText("当前"+unitStr+"不足,完成每日签到"+"和"+"评论任务可以获得"+unitStr+"呦");

        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
    }

    /**
     * Shows the given text in a single-button notice. The only action is dismissal.
     */
    public static void showForbidDialog(Context context, String  forbidStr) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog).create();
        dialog.show();

        View view = View.inflate(context, R.layout.dialog_forbid, null);

        TextView forbid_txt= (TextView) view.findViewById(R.id.forbid_txt);
        forbid_txt.setText(forbidStr);
        view.findViewById(R.id.forbid_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
    }
    /*
    * 抢福利结果dialog
    * */
    public static void  getRobWelfareDialog(Context context,final int style,WelfareResultBean result,final IBackCallBack callBack){
        // Shown before its window is configured. Non-cancelable flags are set on every call
        // because the instance is shared.
        if (welfareResultDialog==null){
            welfareResultDialog=new AlertDialog.Builder(context).create();
        }
        welfareResultDialog.show();
        welfareResultDialog.setCancelable(false);
        welfareResultDialog.setCanceledOnTouchOutside(false);
        Window win=welfareResultDialog.getWindow();
        ViewGroup.LayoutParams params=win.getAttributes();
        params.width=Util.dip2px(context,310);
        WindowManager.LayoutParams mParams = (WindowManager.LayoutParams) params;
        mParams.gravity= Gravity.CENTER;
        win.setAttributes(mParams);
        // The content view is set after the attributes. show() has already run, so this layout
        // replaces the default one.
        win.setContentView(R.layout.dialog_welfare);
        ImageView imgHead=(ImageView)win.findViewById(R.id.img_head);
        TextView tvName=(TextView)win.findViewById(R.id.tv_name);
        ImageView imgCover=(ImageView)win.findViewById(R.id.img_cover);
        TextView tvContent=(TextView)win.findViewById(R.id.tv_content);
        ImageView imgClose=(ImageView)win.findViewById(R.id.img_close);
        TextView tvOk=(TextView)win.findViewById(R.id.tv_ok);
        RelativeLayout bgLayout= (RelativeLayout) win.findViewById(R.id.background);
        // Style 1 switches to the red packet background and a gold button with brown text. Other
        // styles keep the layout's defaults.
        if (style==1){
            bgLayout.setBackgroundResource(R.drawable.redpacket_bg_unopen);
            tvOk.setBackgroundResource(R.drawable.shape_corner_round_gold);
            tvOk.setTextColor(context.getResources().getColor(R.color.font_brown));
        }
        // With a null result or null welfare info, no text or images are set, and only the close
        // and ok buttons are wired.
        if (result!=null&&result.getWelfareInfo()!=null){
            // Status 0 means missed, 1 means won, with the welfare name inserted, and 2 means
            // already claimed. Any other status keeps the layout's text.
            if (result.getStatus()==0){
                tvContent.setText("很遗憾您没有抢到主播福利，下次再来");
            }else if (result.getStatus()==1){
                String des="恭喜您获得"+result.getWelfareInfo().getWelfareName()+"，前往个人中心兑换。";
                tvContent.setText(des);

            }else if (result.getStatus()==2){
                tvContent.setText("您已领取主播福利，下次再来");
            }
            YPic.with(context).into(imgHead).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable.default_no).load(result.getWelfareInfo().getAnchorpersonIcon());
            YPic.with(context).into(imgCover).placeHolder(R.drawable.default_play).load(result.getWelfareInfo().getWelfareIcon());
            tvName.setText(result.getWelfareInfo().getAnchorpersonName()+"的福利");

            // The cover is clickable only when a link exists. It reports false so the caller can
            // tell a cover tap from close or ok, which both report true.
            if (!TextUtils.isEmpty(result.getWelfareInfo().getLinkUrl())){
                imgCover.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        welfareResultDialog.dismiss();
                        if (callBack != null){
                            callBack.OnChoose(false);
                        }
                    }
                });
            }
        }
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                welfareResultDialog.dismiss();
                if (callBack != null){
                    callBack.OnChoose(true);
                }
            }
        });
        tvOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                welfareResultDialog.dismiss();
                if (callBack != null){
                    callBack.OnChoose(true);
                }
            }
        });
    }

    /**
     * 获取福利的dialog
     *
     */
    public static  void  getRobWelfareDialog(Context context, WelfareResultBean result, final IBackCallBack callBack){
        // Uses style 0, the default look.
        getRobWelfareDialog(context,0,result,callBack);
    }

    /**
     * 抢福利的dialog
     *
     * @param activity
     * @return
     */
    public static Dialog showRobWelfareDialog(Activity activity, final IBackCallBack callBack){
       // Uses style 0, which selects a plain Dialog and the default layout.
       return  showRobWelfareDialog(activity,0,callBack);
    }

    /**
     * 抢福利的dialog
     *
     * @return
     */
    public static Dialog showRobWelfareDialog(Activity activity, int style, final IBackCallBack callBack){
        // Returns null without creating anything when the activity is finishing or missing from
        // the stack. Style 1 uses an AlertDialog with the red packet layout; any other value uses
        // a plain Dialog.
        Dialog robDialog;
        View view;
        if (activity.isFinishing()) return null;

        if (!ActivityStackManager.getInstance().hasActivity(activity)) return null;
        if (style==1){
            robDialog=new AlertDialog.Builder(activity,R.style.Translucent_NoTitle).create();
            view = View.inflate(activity, R.layout.dialog_rob_welfare_style_redpackage, null);
        }else{
            robDialog=new Dialog(activity,R.style.Translucent_NoTitle);
            view = View.inflate(activity, R.layout.dialog_rob_welfare, null);
        }

        // The content is set after show(), and the window is then sized to 282 by 360 dp. The size
        // is applied only if a window exists.
        robDialog.show();
        robDialog.setContentView(view);
        Window window=robDialog.getWindow();
        if (window != null) {
            ViewGroup.LayoutParams params=window.getAttributes();
            params.width=Util.dip2px(activity,282);
            params.height=Util.dip2px(activity,360);
            WindowManager.LayoutParams mParams = (WindowManager.LayoutParams) params;
            mParams.gravity= Gravity.CENTER;
            window.setAttributes(mParams);
        }
        final Dialog dialog = robDialog;
        // The cover and the rob button both dismiss and report true, so the caller cannot tell
        // them apart.
        view.findViewById(R.id.img_welfare_cover).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callBack != null){
                    callBack.OnChoose(true);
                }
            }
        });
        view.findViewById(R.id.img_rob).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callBack != null){
                    callBack.OnChoose(true);
                }
            }
        });
        return robDialog;
    }

    /**
     * 抢红包的dialog
     *
     * @return
     */
    public static Dialog showRobRedpaperDialog(Activity activity, final IBackCallBack callBack){
        // Uses style 0, the plain Dialog variant.
        return  showRobRedpaperDialog(activity,0,callBack);
    }

    /**
     * 抢红包的dialog
     *
     * @return
     */
    public static Dialog showRobRedpaperDialog(Activity activity, int style, final IBackCallBack callBack){

        // Unlike the welfare version, the dialog is always built and returned. show() is skipped
        // when the activity is finishing or missing from the stack, so the returned dialog is then
        // not showing.
        Dialog dialog;
        View view;
        if (style==1){
            dialog= new AlertDialog.Builder(activity,R.style.Translucent_NoTitle).create();
            view = View.inflate(activity, R.layout.dialog_rob_redpaper_style_new, null);
        }else{
            dialog= new Dialog(activity,R.style.Translucent_NoTitle);
            view = View.inflate(activity, R.layout.dialog_rob_redpaper, null);
        }

        if (!activity.isFinishing() && ActivityStackManager.getInstance().hasActivity(activity)) {
            dialog.show();
        }
        final Dialog finalDialog = dialog;

        view.findViewById(R.id.img_red_paper_cover).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
                if (callBack != null){
                    callBack.OnChoose(true);
                }
            }
        });

        ImageView robImg = (ImageView) view.findViewById(R.id.img_rob);
        robImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
                if (callBack != null){
                    callBack.OnChoose(true);
                }
            }
        });
        // The content view and window size are applied even when show() was skipped above.
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        ViewGroup.LayoutParams params=window.getAttributes();
        params.width= Util.dip2px(activity,282);
        params.height= Util.dip2px(activity,360);
        WindowManager.LayoutParams mParams = (WindowManager.LayoutParams) params;
        mParams.gravity = Gravity.CENTER;
        window.setAttributes(mParams);

        return dialog;

    }
    /**
     * 红包弹框的回调
     */
    public interface  IBackCallBack{
        /**
         * The meaning of the flag depends on the calling method, for example exit versus minimise,
         * or cover versus close.
         */
        void  OnChoose(boolean isChoose);
    }
    /*
    * 互动删除弹窗（区分单条和全部）
    * */
    public static Dialog showInteractDeleteDialog(Context context, final InteractDeleteCallBack callBack){
        // The context is cast to Activity, so callers must pass one. show() is skipped for a
        // finishing activity, but the dialog is still built and returned.
        final Dialog dialog = new Dialog(context,R.style.Translucent_NoTitle);
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
        View view = View.inflate(context, R.layout.topic_dialog_interact_delete, null);
        final RadioButton singleRad = view.findViewById(R.id.current_rad);
        final RadioButton allRad = view.findViewById(R.id.all_rad);
        TextView cancelBtn = view.findViewById(R.id.tv_cancel);
        TextView okBtn = view.findViewById(R.id.tv_ok);

        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack!=null){
                    // The single-item choice reports true and the all-items choice reports false.
                    // With neither checked, no callback runs, but the dialog still closes.
                    if (singleRad.isChecked()){
                        callBack.onChoose(true);
                    }else if (allRad.isChecked()){
                        callBack.onChoose(false);
                    }
                }
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        return dialog;
    }
    /*
    * 互动删除选择回调
    * */
    public interface InteractDeleteCallBack{
        void onChoose(boolean isChoose);
    }

    /**
     * 直播结束dialog提示
     * @param activity
     * @param title
     * @param okTxt
     * @param callBack
     */
    public static void showLiveEndDialog(Activity activity,String title,String okTxt,final ICallBack callBack){

        // Returns without showing when the activity is finishing or missing from the stack.
        if (activity.isFinishing()) return;

        if (!ActivityStackManager.getInstance().hasActivity(activity)) return;

        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        // Made non-cancelable after show(), so only close (onCancel) or ok (onOkClick) ends the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        View view = View.inflate(activity, R.layout.dialog_live_end, null);
        dialog.setContentView(view);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvClose = (TextView) view.findViewById(R.id.tv_close);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
        tvOk.setText(okTxt);
        tvTitle.setText(title);
        tvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callBack != null){
                    callBack.onCancel();
                }
            }
        });
        tvOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callBack != null){
                    callBack.onOkClick();
                }
            }
        });
        // The window is 270 dp wide, centered, on a white rounded background, and all of this is
        // applied after the listeners are wired.
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width= Util.dip2px(activity,270);
        params.gravity= Gravity.CENTER;
        win.setAttributes(params);
        win.setBackgroundDrawableResource(R.drawable.shape_corner_round_white);
    }

    /**
     * 验证提现/支付密码的dialog
     * @param context
     * @param type 0：提现，1：支付
     * @param money
     * @param callBack
     */
    public static  void  showVerifyWithDrawDialog(final Context context, final int type, String money, final ICallBack callBack){
        // A plain Dialog whose alt-focusable-IM flag is cleared so the password field can use the
        // keyboard. requestWindowFeature has to come before show(), because the window feature
        // cannot be changed once content is added.
        final Dialog alertDialog=new Dialog(context);
        alertDialog.setCancelable(false);
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.show();
        Window window=alertDialog.getWindow();
        window.setContentView(R.layout.dialog_verify_withdraw);
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.gravity= Gravity.CENTER;
        // The size scales with Screen.density. For example, a density of 3 gives 1080 by 870 px.
        lp.width=(int)(Screen.density*360);
        lp.height=(int)(Screen.density*290);
        window.setAttributes(lp);
        TextView moneyTxt= (TextView) window.findViewById(R.id.money_txt);
        TextView tagTxt= (TextView) window.findViewById(R.id.tag_txt);
        if (type==0){
            tagTxt.setText("提现");
        }else if (type==1){
            tagTxt.setText("支付");
        }
        // A parseable amount is reformatted by FormatUtil. An unparseable one keeps its raw text,
        // so "abc" is shown as "¥abc".
        try {
            double moneyD=Double.parseDouble(money);
            money=FormatUtil.getFormatMoney(moneyD);
        }catch (Exception e){
            e.printStackTrace();
        }

        moneyTxt.setText("¥"+money);
        ImageView closeImg= (ImageView) window.findViewById(R.id.close_img);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        final PayPwdEditText pwdEdt= (PayPwdEditText) window.findViewById(R.id.pwd_edt);
        pwdEdt.initStyle(R.drawable.shape_square_primary_empty, 6, 1, R.color.font_gray, R.color.font_brown, 30);
        // The entered text is passed through MD5Util.MD5 and compared with the stored withdrawal
        // password hash. A match hides the keyboard, calls onOkClick and dismisses. A mismatch
        // clears the field and calls onCancel. With a null callback neither branch acts, so only
        // the close image ends the dialog.
        pwdEdt.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                if (MD5Util.MD5(str).equals(UserInfo.getPayInfo().getWithdrawalPass())){
                    if (callBack != null){
                        InputMethodUtils.hide(context);
                        callBack.onOkClick();
                        alertDialog.dismiss();
                    }
                }else{
                    if (callBack != null){
                        pwdEdt.clearText();
                        callBack.onCancel();
                    }
                }
            }
        });
    }

    /**
     * Callbacks for the live menu's subscribe and exit rows.
     */
    public interface LiveMenuOption{
        void onExit();
        void onSubscribe();
    }

    /**
     * Builds the menu through YDialog, whose initSetting receives the window for wiring. Each row
     * calls back first and then close(). isSubscribe only changes the label; tapping it still
     * calls onSubscribe.
     */
    public static  void  openLiveMenuDialog(Context context,boolean isSubscribe,final LiveMenuOption liveMenuOption){
        YDialog dialog = new YDialog(context,R.layout.dialog_live_option_menu) {
            @Override
            public void initSetting(Window window) {
                TextView subscribeTxt = (TextView) window.findViewById(R.id.subscribe_txt);
                TextView exitTxt = (TextView) window.findViewById(R.id.exit_txt);
                TextView cancelTxt = (TextView) window.findViewById(R.id.cancel_txt);

                if(isSubscribe)subscribeTxt.setText("已订阅");

                subscribeTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        liveMenuOption.onSubscribe();
                        close();
                    }
                });

                exitTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        liveMenuOption.onExit();
                        close();
                    }
                });

                cancelTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close();
                    }
                });
            }
        };

        // Outside-touch cancel is enabled after open(), so tapping outside closes the menu without
        // a callback.
        dialog.open();
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Both the button and the close icon only dismiss this dialog. No callback is involved.
     */
    public static void showRefundDescription(Context context, String  content) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog).create();
        dialog.show();
        View view = View.inflate(context, R.layout.dialog_refund_description, null);
        TextView forbid_txt= (TextView) view.findViewById(R.id.txt);
        forbid_txt.setText(content);
        view.findViewById(R.id.btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.close_img).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
    }
}
