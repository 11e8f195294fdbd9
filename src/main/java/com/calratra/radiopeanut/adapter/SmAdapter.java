/*
 * Lists stored push messages and opens Play for a tapped one. setList reads message rows, each a
 * JSONArray, from MSQL's msg helper and puts an empty divider before each one. Even positions are
 * therefore dividers and odd ones messages, and remove deletes a whole pair to keep that order.
 * Binding reads fixed indexes: 5 for the text, 3 for the title and 10 for the read flag. A tap
 * marks the row read both through msg and in memory, then fills the Play intent according to the
 * type at index 1.
 */
package com.calratra.radiopeanut.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.myth.Play;
import com.calratra.radiopeanut.sql.MSQL;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 推送消息的适配器
 */

public class SmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_DIV=0,TYPE_CHILD=1;
    private final Context context;
    /**
     * Opened once in the constructor; setList queries it, and taps mark messages read through it.
     */
    private final MSQL.Msg msg;
    private final ArrayList<JSONArray> list;
    public SmAdapter(Context context){
        this.context = context;
        msg = MSQL.getInstance().open().msg();
        list = new ArrayList<>();
    }
    /**
     * Removes the row with its pair (a divider and the message after it), so the divider/message
     * pairing, which view type reads from position parity, still lines up.
     */
    public void remove(int index){
        if (index>=0&&index<list.size()){
            // Rounds down to the even position: index 5 gives divider 4, so positions 5 and then 4
            // are removed, and index 4 gives the same pair. The higher position goes first so the
            // divider's index stays valid. Only the in-memory list changes.
            int divider = index - index % 2;
            list.remove(divider + 1);
            list.remove(divider);
            notifyItemRangeRemoved(divider, 2);
        }
    }
    /**
     * 获取消息到列表
     */
    public void setList(String get) {
        list.clear();
        try {
            JSONArray arr = msg.query();
            // One empty array is shared by every divider slot; binding reads nothing from divider
            // rows.
            JSONArray div = new JSONArray();
            for (int i=0;i<arr.length();i++){
                // If a row fails to read, the loop stops after that row's divider was added, and
                // the rows read so far are kept.
                list.add(div);
                list.add(arr.getJSONArray(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }
    /**
     * 按类型创建分隔视图或消息视图
     * @param viewType 数据的类型
     */
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Dividers get the plain holder with no views looked up; only ItemHolder sets tex and ti
        // and handles clicks.
        return viewType==TYPE_DIV?new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item2,parent,false)):new ItemHolder(LayoutInflater.from(context).inflate(R.layout.sysmsgitem,parent,false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        vh.ar = list.get(position);
        try {
            if (getItemViewType(position)==TYPE_CHILD){
                vh.tex.setText(vh.ar.getString(5));
                vh.ti.setText(vh.ar.getString(3));
                // Index 10 true (read) gives tx_color, and false gives tx_yo.
                if (vh.ar.getBoolean(10)){
                    vh.itemView.setBackgroundResource(R.drawable.tx_color);
                }else {
                    vh.itemView.setBackgroundResource(R.drawable.tx_yo);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Relies on the pairs built by setList and kept by remove.
        return position%2==0?TYPE_DIV:TYPE_CHILD;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    private class ItemViewHolder extends RecyclerView.ViewHolder{
        protected JSONArray ar;
        protected TextView tex,ti;
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
    private class ItemHolder extends ItemViewHolder{
        /**
         * Values compared with index 1; any other type is treated as a web link.
         */
        private static final String Image = "Image";
        private static final String PlayBack = "PlayBack";
        private static final String Radio = "Radio";
        public ItemHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(clickListener);
            tex = (TextView) itemView.findViewById(R.id.tex);
            ti = (TextView) itemView.findViewById(R.id.ti);
        }
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i;
                Intent in = new Intent(context, Play.class);
                try {
                    // Unread rows are marked through msg using the id at index 0 and flagged in
                    // memory, so the rebind switches the background. Rows already read skip the
                    // database call.
                    if (!ar.getBoolean(10)){
                        msg.setID(ar.getString(0));
                        ar.put(10,true);
                        notifyDataSetChanged();
                    }
                    String type = ar.getString(1);
                    in.putExtra("type",type);
                    // The type is first mapped to 0–2 or -1, and the second switch then picks the
                    // extras. For example, "PlayBack" becomes 1 and sends cat_id (index 4), na
                    // (index 2) and day (index 6); an unknown type becomes -1 and sends index 2 as
                    // the url.
                    switch (type){
                        case Radio:
                            i=0;
                            break;
                        case PlayBack:
                            i=1;
                            break;
                        case Image:
                            i=2;
                            break;
                        default:
                            i=-1;
                            break;
                    }
                    switch (i){
                        case 0://节目 id
                            in.putExtra("cat_id",ar.getString(4));
                            break;
                        case 1:
                            in.putExtra("cat_id",ar.getString(4));
                            in.putExtra("na",ar.getString(2));
                            in.putExtra("day",ar.getString(6));
                            break;
                        case 2://图片 id
                            in.putExtra("id",ar.getString(2));
                            break;
                        default://跳转网页
                            in.putExtra("url",ar.getString(2));
                            break;
                    }
                }catch (JSONException e){
                    // A JSON error stops filling extras, but Play still starts with the extras put
                    // so far.
                    e.printStackTrace();
                }
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);
            }
        };
    }
}
