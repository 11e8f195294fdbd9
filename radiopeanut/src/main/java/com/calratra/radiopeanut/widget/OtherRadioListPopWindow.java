/*
 * Shows a popup, two thirds of the screen tall, that lists RadioInfo items in a RecyclerView and
 * loads them page by page. The owner supplies pages through setData and addData. When the adapter
 * wants another page it calls onLoadMoreRequested, which asks the registered OtherRadioListener
 * for it, and the answer comes back through addData. A tapped row goes to the same listener.
 * chooseId is fixed at construction and selects the adapter mode, the title and the item passed to
 * setChooseID.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;
import com.calratra.radiopeanut.mvp.ui.second.adapter.OtherRadioAdapter;
import com.calratra.radiopeanut.util.FakeBoldSpan;
import com.calratra.radiopeanut.util.Spanny;

import java.util.List;

import me.jessyan.art.utils.PixelUtil;

public class OtherRadioListPopWindow extends PopupWindow implements BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView commentRv;
    private View closeImg;
    private View mPopView;
    private OtherRadioAdapter adapter;
    private Context context;
    private OtherRadioListener listener;
    /**
     * Stays -1 with the one-argument constructor; any value not above zero selects adapter mode 1
     * and the plain title, a positive value selects mode 2.
     */
    private int chooseId = -1;

    public OtherRadioListPopWindow(Context context, int chooseId) {
        // Has to be assigned before init, because init reads chooseId to pick the adapter mode and
        // the title.
        this.chooseId = chooseId;
        init(context);
    }

    public OtherRadioListPopWindow(Context context) {
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        if (chooseId > 0) {
            adapter = new OtherRadioAdapter(2);
        } else {
            adapter = new OtherRadioAdapter(1);
        }
        View emptyView = LayoutInflater.from(context).inflate(R.layout.view_empty, null);
        ImageView emptyImg = emptyView.findViewById(R.id.emptyImg);
        // The cast needs the empty image to sit in a FrameLayout in view_empty; the 50dp top
        // margin moves it down inside the empty view.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) emptyImg.getLayoutParams();
        layoutParams.setMargins(0, PixelUtil.dp2px(50), 0, 0);
        adapter.setEmptyView(emptyView);
        mPopView = LayoutInflater.from(context).inflate(R.layout.pop_bottom_otherradio, null);
        commentRv = mPopView.findViewById(R.id.commentRv);
        TextView commentNumtv = mPopView.findViewById(R.id.commentNumTv);
        // Picks one of two bold titles, using the same positive-id test as the adapter mode above.
        if (chooseId > 0) {
            commentNumtv.setText(new Spanny("其他虚拟电台", new FakeBoldSpan()));
        } else {
            commentNumtv.setText(new Spanny("其他电台", new FakeBoldSpan()));
        }
        commentRv.setLayoutManager(new LinearLayoutManager(context));
        // Binding load-more to commentRv lets the adapter call onLoadMoreRequested whenever it
        // needs the next page for this list.
        adapter.setOnLoadMoreListener(this, commentRv);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    // Reads the item through the outer field rather than the callback parameter;
                    // both are the same adapter here.
                    listener.onItemClick(OtherRadioListPopWindow.this.adapter.getItem(position));
                }
            }
        });
        commentRv.setAdapter(adapter);
        adapter.setChooseID(chooseId);
        setContentView(mPopView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setFocusable(true);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // On a 1920-pixel-high screen this gives 1920 * 2 / 3 = 1280 pixels.
        setHeight(PixelUtil.getScreenHeight(context) * 2 / 3);
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes outside touches in the interceptor before the popup's
                // own touch handling sees them; every other event returns false and is handled
                // normally.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Replaces the whole list. A null or empty list ends paging so the adapter stops asking for
     * more, and a non-empty one lets the next load-more request happen.
     */
    public void setData(List<RadioInfo> list) {
        adapter.setNewData(list);
        if (list != null && list.size() > 0) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Same as setData(list), but first moves the chosen id to itemId so the new rows are bound
     * against it.
     */
    public void setData(List<RadioInfo> list, int itemId) {
        adapter.setChooseID(itemId);
        adapter.setNewData(list);
        if (list != null && list.size() > 0) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Appends one further page. A null or empty page adds nothing and marks the end of paging.
     */
    public void addData(List<RadioInfo> list) {
        if (list != null && !list.isEmpty()) {
            adapter.addData(list);
        }
        if (list != null && list.size() > 0) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With no listener registered, nothing answers the request.
        if (listener != null) {
            listener.loadMoreMusic();
        }
    }

    /**
     * onItemClick receives the tapped RadioInfo, and loadMoreMusic asks the owner for the next
     * page, which it hands back through addData.
     */
    public interface OtherRadioListener {

        public void onItemClick(RadioInfo info);

        public void loadMoreMusic();

    }

    public void setMusicItemListener(OtherRadioListener listener) {
        this.listener = listener;
    }
}
