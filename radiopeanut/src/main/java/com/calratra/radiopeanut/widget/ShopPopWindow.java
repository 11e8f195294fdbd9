/*
 * Shows a popup listing a host's goods, with the host's name and round avatar at the top,
 * pull-to-refresh, and item taps passed to a ShopItemListener. The caller fills it through one of
 * the setData overloads, which also end the refresh spinner and set the toggle button's label and
 * the adapter's type. In live mode the button and each item's recommend view call the listener;
 * otherwise the button is hidden. The window loads no data itself; every user action goes out
 * through the listener.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.ShopAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GoodList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Goods;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import me.jessyan.art.utils.PixelUtil;

public class ShopPopWindow extends PopupWindow implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    private Context context;
    private View mPopView;
    private RecyclerView shopRv;
    private ShopAdapter adapter;
    private ShopItemListener listener;
    private TextView closeImg,nameTv;
    private ImageView headImg;
    private ImageManager imageManager;
    private SmartRefreshLayout refreshlayout;
    /**
     * Decides whether the toggle button and recommend views are active, and whether the two
     * list-taking setData overloads change the adapter type.
     */
    private boolean isLive;
    public ShopPopWindow(Context context,boolean isLive){
        init(context,isLive);
    }

    private void init(Context context,boolean isLive){
        this.context = context;
        this.isLive = isLive;
        imageManager = new ImageManager(context);
        adapter = new ShopAdapter(imageManager);
        View emptyView = LayoutInflater.from(context).inflate(R.layout.view_empty_center,null);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(this);
        mPopView = LayoutInflater.from(context).inflate(R.layout.pop_bottom_shop,null);
        shopRv = mPopView.findViewById(R.id.commentRv);
        closeImg = mPopView.findViewById(R.id.closeImg);
        if (isLive) {
            closeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (listener != null) {
                        listener.changeShopStatus();
                    }
                }
            });
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only taps on the recommend view are forwarded, with the item at that
                    // position; a listener must already be set by then.
                    if (view.getId() == R.id.recommendTv) {
                        listener.recommend(ShopPopWindow.this.adapter.getItem(position));
                    }
                }
            });
        } else {
            closeImg.setVisibility(View.GONE);
        }
        nameTv = mPopView.findViewById(R.id.nameTv);
        headImg = mPopView.findViewById(R.id.headImg);
        refreshlayout = mPopView.findViewById(R.id.refresh_layout);
        initRefresh();
        // Load more stays off here and each data overload calls loadMoreEnd, so each setData
        // replaces the whole list in one step.
        shopRv.setLayoutManager(new LinearLayoutManager(context));
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener(this);
        shopRv.setAdapter(adapter);
        this.setContentView(mPopView);
        //顶部软键盘
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.setFocusable(true);
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        // Width leaves 24 dp of margin; height is two thirds of the screen, for example 1280 px on
        // a screen 1920 px tall.
        this.setWidth(PixelUtil.getScreenWidth(context) - PixelUtil.dp2px(24));
        this.setHeight((PixelUtil.getScreenHeight(context) * 2) / 3);
        this.setBackgroundDrawable(new ColorDrawable());
        this.setFocusable(true);
        // 设置点击弹出窗体外不消失。
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // Returning true for ACTION_OUTSIDE consumes the event before the popup's own handling, so
        // a tap outside leaves the window open; all other events pass through.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 初始化刷新
     */
    private void initRefresh() {
        // Pull-to-refresh only notifies the listener, and the spinner keeps running until a
        // setData overload calls finishRefresh.
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (listener != null) {
                    listener.refresh();
                }
            }
        });
        refreshlayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshlayout.setHeaderInsetStart(SmartUtil.px2dp(44));
            }
        },500);
    }


    /**
     * Ends the refresh spinner 500 ms after new data arrives, with the field checked again when
     * the posted task runs.
     */
    private void finishRefresh() {
        if (refreshlayout != null) {
            refreshlayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshlayout != null) {
                        refreshlayout.finishRefresh();
                    }
                }
            },500);
        }
    }



    public void setRecommendId(int id){
        adapter.setRecommendShop(id);
    }

    /**
     * Changes only the button label and adapter type and leaves the list alone; unlike the
     * list-taking overloads, it sets the type even outside live mode.
     */
    public void setData(int type){
        if (type==0){
            closeImg.setText("开启橱窗");
        }else {
            closeImg.setText("隐藏橱窗");
        }
        adapter.setType(type);
    }

    /**
     * 设置数据
     * @param object
     * @param type
     */
    public void setData(GoodList object,int type){
        // Type 0 gives the open label and adapter type 0; any other value gives the hide label and
        // adapter type 1, so type 2 also maps to 1.
        if(type == 0){
            closeImg.setText("开启橱窗");
            if (isLive) {
                adapter.setType(0);
            }
        }else {
            closeImg.setText("隐藏橱窗");
            if (isLive) {
                adapter.setType(1);
            }
        }
        finishRefresh();
        // host_info and its fields are read directly, so object and object.host_info must not be
        // null.
        nameTv.setText((object.host_info.nickname) + "的橱窗");
        imageManager.showCircleImage(object.host_info.image,headImg);
        adapter.setNewData(object.goods);
        adapter.loadMoreEnd();
    }

    /**
     * 设置数据，按 id 是否为当前用户判断状态
     * @param object
     * @param id
     */
    public void setData(GoodList object,String id){
        // When id matches the logged-in user's id, the hide label and type 1 are used; a null or
        // empty id, or anyone else's id, gives the open label and type 0.
        if((!TextUtils.isEmpty(id)) && id.equals(LoginManager.getInstance().getUser().id)){
            closeImg.setText("隐藏橱窗");
            if (isLive) {
                adapter.setType(1);
            }
        }else {
            closeImg.setText("开启橱窗");
            if (isLive) {
                adapter.setType(0);
            }
        }
        finishRefresh();
        nameTv.setText((object.host_info.nickname) + "的橱窗");
        imageManager.showCircleImage(object.host_info.image,headImg);
        adapter.setNewData(object.goods);
        adapter.loadMoreEnd();
    }

    @Override
    public void onLoadMoreRequested() {
        if (listener != null) {
            listener.loadMore();
        }
    }

    public void setShopItemListener(ShopItemListener listener) {
        this.listener = listener;
    }

    /**
     * The adapter argument is not used; the item is read from this window's own adapter at the
     * tapped position.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (listener != null) {
            listener.onItemClick(this.adapter.getItem(position));
        }
    }

    /**
     * Callbacks through which the popup hands every user action to its owner: paging, refresh,
     * item taps, recommending an item and toggling the shop's status.
     */
    public interface ShopItemListener{
        void loadMore();
        void refresh();
        void onItemClick(Goods goods);
        void recommend(Goods goods);
        void changeShopStatus();
    }
}
