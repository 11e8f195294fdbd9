/*
 * Shows a lottery draw dialog that either offers a draw button or shows the user's result, with a
 * paged list of other users' results below it. The constructor wires the button to a Lottie
 * animation and the listener's draw() call. The caller then reports the outcome through initData
 * or setResult. Result pages arrive through setUserList. When the list is scrolled to its end, the
 * adapter calls onLoadMoreRequested, which asks the listener for the next page; the caller feeds
 * that page back into setUserList. The isLive flag set by setliver changes how every initData
 * variant chooses its view.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.DrawResultAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.DrawUser;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrwaInfo;
import com.calratra.radiopeanut.util.FakeBoldSpan;
import com.calratra.radiopeanut.util.Spanny;
import com.calratra.radiopeanut.widget.dialog.CommonDialog;

import java.util.List;

/**
 * Registers itself with the result adapter as the load-more listener, so reaching the end of the
 * list calls back into this dialog.
 */
public class DrawDialog extends CommonDialog implements BaseQuickAdapter.RequestLoadMoreListener {

    private int id;
    TextView mDesc;
    OnDrawClickListener listener;
    /**
     * When true, initData never shows the draw button and always shows the "user results" header.
     * Only setliver changes it.
     */
    private boolean isLive;
    /**
     * This is the only shown entry point that inflates and wires the layout. The protected
     * constructor calls only the superclass, so every view field stays null on that path.
     */
    public static DrawDialog create(Context context) {
        return new DrawDialog(context, R.style.dialog_nearby_ng);
    }

    protected DrawDialog(Context context, boolean cancelOnTouchOutside, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelOnTouchOutside, cancelListener);
    }

    private DrawDialog(Context context, int defStyle) {
        super(context, defStyle);
        // Inflated with no parent. The finished view is handed to CommonDialog through setContent
        // at the end of this constructor.
        View view = getLayoutInflater().inflate(R.layout.dialog_draw, null);
        mDesc = view.findViewById(R.id.tv_desc);
        drawTv = view.findViewById(R.id.drawTv);
        animationView = view.findViewById(R.id.loading);
        statusTv = view.findViewById(R.id.statusTv);
        drawRv = view.findViewById(R.id.drawRv);
        desTv = view.findViewById(R.id.desTv);
        drawLayout = view.findViewById(R.id.draw_container);
        // Swaps the title for the loading animation at once, before any outcome is known. A later
        // initData or setResult call hides the animation and shows the status text again.
        drawTv.setOnClickListener(v -> {
            Tracker.onClick(v);
            mDesc.setVisibility(View.GONE);
            animationView.setVisibility(View.VISIBLE);
            // The animation is loaded from the asset named "draw.json" on every click, so repeated
            // draws restart it from the beginning.
            animationView.setAnimation("draw.json");
            animationView.playAnimation();
            if (listener != null) {
                listener.draw();
            }
        });
        // The results section starts hidden. Only setUserList makes it visible.
        drawLayout.setVisibility(View.GONE);
        drawRv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DrawResultAdapter();
        adapter.setOnLoadMoreListener(this, drawRv);
        drawRv.setAdapter(adapter);

        view.findViewById(R.id.closeImg).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });

        setContent(view, 0);

    }

    DrawResultAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tap outside the dialog dismisses it.
        setCanceledOnTouchOutside(true);
    }

    TextView drawTv;

    LottieAnimationView animationView;

    TextView statusTv;

    RecyclerView drawRv;

    TextView desTv;

    View drawLayout;

    public void setListener(OnDrawClickListener listener) {
        this.listener = listener;
    }

    /**
     * The value chou == 1 with isLive false means "not drawn yet" and shows the draw button.
     * Otherwise the status text is shown. In live mode it reads the user-results header in red. If
     * chou == 2, it reads the win message with the prize in red; for example, a prize of "X" gives
     * "恭喜你中奖:X". Any other value shows the gray miss message. A reset of true also hides the
     * result list and clears its description, so a previous round's list does not linger.
     */
    public void initData(DrwaInfo drwaInfo,boolean reset){
        mDesc.setText(drwaInfo.title);
        if (drwaInfo.chou==1&&!isLive) {
            drawTv.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.GONE);
        } else {
            drawTv.setVisibility(View.GONE);
            mDesc.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.VISIBLE);
            animationView.setVisibility(View.GONE);
            if(isLive){
                statusTv.setTextColor(Color.parseColor("#FF4C67"));
                statusTv.setText("以下是用户抽奖结果");
            }else{
                if (drwaInfo.chou == 2) {
                    statusTv.setTextColor(Color.parseColor("#FF4C67"));
                    statusTv.setText("恭喜你中奖:"+drwaInfo.prize);
                } else {
                    statusTv.setTextColor(Color.parseColor("#A7A7A7"));
                    statusTv.setText("很遗憾，与奖品擦肩而过");
                }
            }


        }
        if (reset){
            drawLayout.setVisibility(View.GONE);
            desTv.setText("");
        }
    }
    /**
     * Behaves the same as the two-argument initData. In addition, isCallDraw starts the draw
     * immediately, but only in the not-drawn-yet branch.
     */
    public void initData(DrwaInfo drwaInfo,boolean reset,boolean isCallDraw){
        mDesc.setText(drwaInfo.title);
        if (drwaInfo.chou==1&&!isLive) {
            drawTv.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.GONE);
            if (isCallDraw){
                // performClick runs the button's click handler, so tracking, the animation and
                // listener.draw() all happen just as on a real tap.
                drawTv.performClick();
            }
        } else {
            drawTv.setVisibility(View.GONE);
            mDesc.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.VISIBLE);
            animationView.setVisibility(View.GONE);
            if(isLive){
                statusTv.setTextColor(Color.parseColor("#FF4C67"));
                statusTv.setText("以下是用户抽奖结果");
            }else{
                if (drwaInfo.chou == 2) {
                    statusTv.setTextColor(Color.parseColor("#FF4C67"));
                    statusTv.setText("恭喜你中奖:"+drwaInfo.prize);
                } else {
                    statusTv.setTextColor(Color.parseColor("#A7A7A7"));
                    statusTv.setText("很遗憾，与奖品擦肩而过");
                }
            }


        }
        if (reset){
            drawLayout.setVisibility(View.GONE);
            desTv.setText("");
        }
    }
    /**
     * Applies the same view choice as the other initData variants but never touches the result
     * list section, which keeps its current visibility and text.
     */
    public void initData(DrwaInfo drwaInfo){
        mDesc.setText(drwaInfo.title);
        if (drwaInfo.chou==1&&!isLive) {
            drawTv.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.GONE);
        } else {
            drawTv.setVisibility(View.GONE);
            mDesc.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.VISIBLE);
            animationView.setVisibility(View.GONE);
            if(isLive){
                statusTv.setTextColor(Color.parseColor("#FF4C67"));
                statusTv.setText("以下是用户抽奖结果");
            }else{
                if (drwaInfo.chou == 2) {
                    statusTv.setTextColor(Color.parseColor("#FF4C67"));
                    statusTv.setText("恭喜你中奖:"+drwaInfo.prize);
                } else {
                    statusTv.setTextColor(Color.parseColor("#A7A7A7"));
                    statusTv.setText("很遗憾，与奖品擦肩而过");
                }
            }


        }
    }

    /**
     * Here chou == 1 means a win, whereas in initData a win is chou == 2. For example,
     * setResult(1, "X") shows "恭喜你中奖:X" in red, and any other value shows the gray miss message.
     * The animation and draw button are hidden so the outcome replaces the loading state.
     */
    public void setResult(int chou,String name){
        statusTv.setVisibility(View.VISIBLE);
        animationView.setVisibility(View.GONE);
        drawTv.setVisibility(View.GONE);
        mDesc.setVisibility(View.VISIBLE);
        if (chou == 1) {
            statusTv.setTextColor(Color.parseColor("#FF4C67"));
            statusTv.setText("恭喜你中奖:"+name);
        } else {
            statusTv.setTextColor(Color.parseColor("#A7A7A7"));
            statusTv.setText("很遗憾，与奖品擦肩而过");
        }
    }

    /**
     * Works like setResult(int, String) but the win message carries no prize name.
     */
    public void setResult(int chou){
        statusTv.setVisibility(View.VISIBLE);
        animationView.setVisibility(View.GONE);
        drawTv.setVisibility(View.GONE);
        mDesc.setVisibility(View.VISIBLE);
        if (chou == 1) {
            statusTv.setTextColor(Color.parseColor("#FF4C67"));
            statusTv.setText("恭喜你中奖");
        } else {
            statusTv.setTextColor(Color.parseColor("#A7A7A7"));
            statusTv.setText("很遗憾，与奖品擦肩而过");
        }
    }

    /**
     * A type of 1 is a first page that replaces the list; any other type is a further page that is
     * appended. A null response hides the section. So does a first page with null or empty data. A
     * later page is shown even when empty, so the adapter can mark the end of the list. For
     * example, type 2 with an empty list keeps the section visible and calls loadMoreEnd, which
     * stops further load-more requests. A page with items calls loadMoreComplete, which allows the
     * next request.
     */
    public void setUserList(ResponseBase<List<DrawUser>> responseBase,int type) {
        if (responseBase!=null&&(type!=1||(responseBase.data!=null&&responseBase.data.size()>0))){
            drawLayout.setVisibility(View.VISIBLE);
            desTv.setText(new Spanny(responseBase.msg,new FakeBoldSpan(0xff646464)));
            if (type==1){
                adapter.setNewData(responseBase.data);
            }else{
                adapter.addData(responseBase.data);
            }
            if (responseBase.data!=null&&responseBase.data.size()>0){
                adapter.loadMoreComplete();
            }else{
                adapter.loadMoreEnd();
            }
        }else{
            drawLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (listener!=null){
            listener.drawMore();
        }
    }

    /**
     * Must be called before any initData, since those methods read isLive. It also switches the
     * view to the results header at once, whatever state the dialog was in.
     */
    public void setliver(boolean isLive) {
        this.isLive=isLive;
        drawTv.setVisibility(View.GONE);
        mDesc.setVisibility(View.VISIBLE);
        statusTv.setVisibility(View.VISIBLE);
        animationView.setVisibility(View.GONE);
        statusTv.setTextColor(Color.parseColor("#FF4C67"));
        statusTv.setText("以下是用户抽奖结果");
    }

    /**
     * draw() fires on each tap of the draw button, or on performClick from initData. drawMore()
     * fires on each load-more request from the result list.
     */
    public interface OnDrawClickListener{
        void draw();
        void drawMore();
    }
}
