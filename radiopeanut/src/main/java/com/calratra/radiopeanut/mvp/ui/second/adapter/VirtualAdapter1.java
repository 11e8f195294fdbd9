/*
 * Binds RadioInfo items as square tiles for an adapter-view list, showing the same fields as the
 * recycler tile adapter. It uses its own list, which createList, getCount and getItem all read.
 * Rows are built with the tag-based ViewHolder pattern, reusing a recycled view's holder when it
 * has one. Both addData overloads append and then call notifyDataSetChanged, so the list redraws
 * after each addition.
 */
package com.calratra.radiopeanut.mvp.ui.second.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseListAdapter;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;
import com.calratra.radiopeanut.util.SpannableUtil;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.PixelUtil;

public class VirtualAdapter1 extends BaseListAdapter<RadioInfo> {
    ImageManager imageManager;
    /**
     * Created in the constructor and returned by createList, so the base class and this class
     * share one list.
     */
    private List<RadioInfo> data;
    public VirtualAdapter1(Context context) {
        super(context);
        imageManager=new ImageManager(context);
        data=new ArrayList<>();
    }
    private int max=3;
    public void setMax(int max){
        this.max=max;
    }
    public void addData(List<RadioInfo> list){
        // A null list makes ArrayList.addAll throw a NullPointerException.
        data.addAll(list);
        this.notifyDataSetChanged();
    }
    public void addData(RadioInfo info){
        data.add(info);
        this.notifyDataSetChanged();
    }
    public interface onItemDelListener{
        void delete(String url,int position);
    }

    @Override
    protected List<RadioInfo> createList() {
        return data;
    }

    private onItemDelListener listener;
    public void setListener(onItemDelListener listener){
        this.listener=listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public RadioInfo getItem(int i) {
        // An index outside 0..size-1 throws IndexOutOfBoundsException from the list.
        return data.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        VirtualAdapter1.ViewHolder h = null;
        // A recycled view is reused only if it carries a holder tag; otherwise the row layout is
        // inflated and a new holder attaches itself as the tag.
        if (view!=null&&view.getTag()!=null){
            h= (VirtualAdapter1.ViewHolder) view.getTag();
        }else {
            view=LayoutInflater.from(mContext).inflate(R.layout.recycle_item_virtualradio,viewGroup,false);
            h=new VirtualAdapter1.ViewHolder(view);
        }
        RadioInfo item = getItem(i);
        // Same formula as the recycler tile: (screen width − 48dp) / 3, recomputed on every call.
        int w=(PixelUtil.getScreenWidth(mContext)- PixelUtil.dp2px(48))/3;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, w);
        Log.e("tag","--------item not null"+item.toString()+" "+w+" "+i);
        h.image.setLayoutParams(params);
        imageManager.ShowImage(item.img, h.image);
        h.tipsTv.setText(item.cate_name);
        h.viewsTv.setText(item.views);
        // A null or empty key shows the plain name; otherwise the key is coloured #ff4f53.
        if (TextUtils.isEmpty(key))
            h.titleTv.setText(item.name);
        else h.titleTv.setText(SpannableUtil.getForegroundColorSpan1(item.name,key,"#ff4f53"));
        return view;
    }
    private String key;
    public void setKey(String key){
        this.key=key;
    }
    /**
     * Looks up the four row views once and stores itself on the row view as its tag.
     */
    class ViewHolder {
        ImageView image;
        TextView tipsTv,viewsTv,titleTv;
        ViewHolder(View v){
            image=v.findViewById(R.id.showImg);
            tipsTv=v.findViewById(R.id.tipsTv);
            viewsTv=v.findViewById(R.id.viewsTv);
            titleTv=v.findViewById(R.id.titleTv);
            v.setTag(this);
        }
    }
}
