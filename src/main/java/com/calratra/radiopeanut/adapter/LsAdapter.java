/*
 * Shows a settings list made of divider rows, a push-message switch and two action rows. setList
 * builds Item rows whose type picks the holder. The switch state lives in the "aka"
 * SharedPreferences under "rcv", and changes are sent to HttpClient.PushWork. Action rows get
 * their Item id as their view id in onBindViewHolder, and the click handler switches on that id to
 * reset the font size or open TellMe.
 */
package com.calratra.radiopeanut.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.myth.TellMe;
import com.calratra.radiopeanut.other.Author;
import com.calratra.radiopeanut.web.HttpClient;

import java.util.ArrayList;

public class LsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String AKA_NAME = "aka";
    private static final int TYPE_DIVI=0,TYPE_ITEM0=1,TYPE_ITEM1=2;
    /**
     * View ids for action rows. The switch row's Item also holds ID0, but only TYPE_ITEM1 rows
     * copy the id onto the view, so a click on ID0 always means the font reset.
     */
    private static final int ID0=10,ID1=11;
    private Context context;
    private SharedPreferences sp;
    private ArrayList<Item> list;
    public LsAdapter(Context context){
        this.context = context;
        list = new ArrayList<>();
        sp =context.getSharedPreferences(AKA_NAME,Context.MODE_PRIVATE);
    }
    /**
     * Clears first, so repeated calls rebuild the same six rows.
     */
    public void setList(String get){
        list.clear();
        list.add(new Item(TYPE_DIVI));
        list.add(new Item(TYPE_ITEM0,"消息推送",ID0));
        list.add(new Item(TYPE_DIVI));
        list.add(new Item(TYPE_ITEM1,"重置字体大小",ID0));
        list.add(new Item(TYPE_DIVI));
        list.add(new Item(TYPE_ITEM1,"关于我们",ID1));
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        switch (viewType){
            case TYPE_ITEM1://操作列表
                vh = new Item1Hold(LayoutInflater.from(context).inflate(R.layout.item6,parent,false));;
                break;
            case TYPE_ITEM0:
                vh = new Item0Hold(LayoutInflater.from(context).inflate(R.layout.item3,parent,false));;
                break;
            default:
                vh = new ItemViewHold(LayoutInflater.from(context).inflate(R.layout.item1,parent,false));
                break;
        }
        return vh;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder extends ItemViewHold, so the cast holds; divider rows need no binding.
        ItemViewHold vh = (ItemViewHold) holder;
        Item item = list.get(position);
        switch (getItemViewType(position)){
            case TYPE_ITEM1:
                vh.itemView.setId(item.id);
                vh.tex.setText(item.na);
                break;
            case TYPE_ITEM0:
                vh.tex.setText(item.na);
                // Shows true when "rcv" was never saved. If setChecked changes the switch state,
                // it fires Item0Hold's listener, which compares the new state with the stored
                // value.
                vh.sk.setChecked(sp.getBoolean("rcv",true));
                break;
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    @Override
    public int getItemViewType(int position) {
        return list.get(position).type;
    }
    private class ItemViewHold extends RecyclerView.ViewHolder{
        Switch sk;
        TextView tex;
        public ItemViewHold(View itemView) {
            super(itemView);
        }
    }
    private class Item1Hold extends ItemViewHold implements View.OnClickListener{
        public Item1Hold(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tex = (TextView) itemView.findViewById(R.id.tex);
        }

        @Override
        public void onClick(View v) {
        switch (v.getId()){
            case ID0:
                // Writes 16 under "ts" in Author's preferences.
                new Author(context).getSharedPreferences().edit().putInt("ts",16).apply();
                Toast.makeText(context,"重置成功！",Toast.LENGTH_SHORT).show();
                break;
            case ID1:
                Intent in = new Intent(context, TellMe.class);
                // Starting an activity from a Context that is not an Activity requires a new task.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);
                break;
            }
        }
    }
    private class Item0Hold extends ItemViewHold implements CompoundButton.OnCheckedChangeListener {
        public Item0Hold(View itemView) {
            super(itemView);
            tex = (TextView) itemView.findViewById(R.id.tex);
            sk = (Switch) itemView.findViewById(R.id.ck);
            sk.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Acts only when the new state differs from the stored one (default false), so
            // rebinding to the saved state sends nothing. With nothing saved, binding shows
            // checked; if that changes the switch, false ^ true stores true and calls
            // PushWork(true).
            if (sp.getBoolean("rcv",false)^isChecked){
                sp.edit().putBoolean("rcv",isChecked).apply();
                HttpClient.getInstance().PushWork(context,isChecked);
            }
        }
    }
    /**
     * One row: type picks the view type, and non-divider rows also carry a label and an id.
     */
    private class Item{
        int type;
        String na;
        int id;
        public Item(int type){
            this.type = type;
        }
        public Item(int type,String na,int id){
            this.type  = type;
            this.na = na;
            this.id  = id;
        }
    }
}
