/*
 * Shows a full-width popup holding a horizontal list of RadioInfo entries and reports the tapped
 * entry back to its owner. The list is backed by a FrequencyAdapter, filled through setData or
 * addData, and the load-more state is set from whether each batch has items. Selecting an item
 * passes it to the registered RadioInfoInterface, if one is set, and then closes the popup.
 * Tapping the layout's separate "view" element also closes it. The popup height is either passed
 * in or worked out from the real screen height minus the system bars and a fixed dp offset.
 */
package com.calratra.radiopeanut.widget;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;
import com.calratra.radiopeanut.mvp.ui.adapter.FrequencyAdapter;

import java.lang.reflect.Method;
import java.util.List;

import me.jessyan.art.utils.PixelUtil;

/**
 * Registers itself as the adapter's item click listener so that list selection and dismissal are
 * handled in one place.
 */
public class SwitchFrequencyPopWindow extends PopupWindow implements BaseQuickAdapter.OnItemClickListener{

    private View mPopView;
    private RecyclerView recyclerView;
    private FrequencyAdapter adapter;
    /**
     * May stay null; item clicks still dismiss the popup.
     */
    private RadioInfoInterface listener;

    public interface RadioInfoInterface {
        void onItemClick(RadioInfo info);
    }

    // Real screen height in pixels (including system bars), or 0 if it cannot be read
    private int getHasVirtualKey(Activity activity) {
        int dpi = 0;
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            // Display.getRealMetrics is looked up by reflection; if any step throws, dpi stays 0
            // and the method returns 0.
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            dpi = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    public SwitchFrequencyPopWindow(Activity activity) {
        int height;
        if (ImmersionBar.hasNavigationBar(activity)){
            // With a navigation bar, the height is the real height minus 40dp, the status bar and
            // the navigation bar; e.g. 2340 real, 40dp as 120px, status 72 and nav 126 gives 2022.
            height = getHasVirtualKey(activity)-PixelUtil.dp2px(40)-ImmersionBar.getStatusBarHeight(activity);
            height-= ImmersionBar.getNavigationBarHeight(activity);
        }else {
            // Without a navigation bar, 44dp and the status bar are subtracted instead.
            height = getHasVirtualKey(activity)-PixelUtil.dp2px(44);
            height-= ImmersionBar.getStatusBarHeight(activity);
        }
        // Diagnostic output only; it reads the real metrics again but does not affect the height.
        Log.e("tag",("-----------------------"+ImmersionBar.hasNavigationBar(activity)+"  height: "+ PixelUtil.getScreenHeight(activity)+" Navigation: "+ImmersionBar.getNavigationBarHeight(activity)+" status: "+ImmersionBar.getStatusBarHeight(activity)+" height: "+getHasVirtualKey(activity)));
        init(activity,height);
    }

    /**
     * Lets the caller fix the height and skip the screen measurement.
     */
    public SwitchFrequencyPopWindow(Activity activity, int height) {
        init(activity,height);
    }

    private void init(Activity activity,int height) {

        adapter = new FrequencyAdapter();
        mPopView = LayoutInflater.from(activity).inflate(R.layout.pop_top_list, null);
        // The element with id "view" acts as a dismiss area next to the list.
        mPopView.findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                SwitchFrequencyPopWindow.this.dismiss();
            }
        });
        recyclerView = mPopView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity,RecyclerView.HORIZONTAL,false));
        // The list starts in the no-more-data state until setData or addData reports a non-empty
        // batch.
        adapter.loadMoreEnd();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        setContentView(mPopView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setFocusable(true);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        setHeight(height);
        // A non-null background lets PopupWindow handle outside touches and back-key dismissal on
        // older platform versions.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);

        // Consume touches that land outside the popup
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


    public void setData(List<RadioInfo> list){
        // Replaces the current items; a null or empty list marks loading as ended.
        adapter.setNewData(list);
        if (list!=null&&list.size() > 0){
            adapter.loadMoreComplete();
        }else {
            adapter.loadMoreEnd();
        }
    }

    public void addData(List<RadioInfo> list){
        // Only non-empty lists are appended, while any empty or null batch still ends loading.
        if (list!=null&&!list.isEmpty())
            adapter.addData(list);
        if (list!=null&&list.size() > 0){
            adapter.loadMoreComplete();
        }else {
            adapter.loadMoreEnd();
        }
    }

    public void setRadioInfoListener(RadioInfoInterface listener){
        this.listener = listener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (listener!=null){
            // Reads the item from the adapter field, not the parameter that shadows it.
            listener.onItemClick(this.adapter.getItem(position));
        }
        // Runs whether or not a listener is set, so each item tap closes the popup.
        SwitchFrequencyPopWindow.this.dismiss();
    }
}
