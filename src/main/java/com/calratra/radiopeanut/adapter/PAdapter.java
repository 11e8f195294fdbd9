/*
 * Shows a strip of the last ten days and opens PlayList for a tapped day. setList rebuilds the
 * rows only when the day string changes; each row is keyed by a yyyy-MM-dd date in GMT+08:00 and
 * labelled 今天, 昨天, 前天 or MM月dd日. setDay marks one row, stores its get text and highlights it. Taps
 * send the adapter's current cat_id with the row's day, today flag and get.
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
import com.calratra.radiopeanut.myth.PlayList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

public class PAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private SimpleDateFormat ymd,emd;
    private ArrayList<ItemHold> list;
    private String cat_id,day;
    public PAdapter(Context context){
        this.context = context;
        // Both formats use GMT+08:00, so keys and labels follow that zone, while the Calendar
        // below steps days in the device's default zone.
        TimeZone tz = TimeZone.getTimeZone("GMT+08:00");
        ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        ymd.setTimeZone(tz);
        emd = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        emd.setTimeZone(tz);
        cy  = context.getResources().getColor(R.color.tw_y);
        cf  = context.getResources().getColor(R.color.tx_font);
        list = new ArrayList<>();
    }
    /**
     * Both arguments must be non-null, since equals is called on them. cat_id is always replaced,
     * but the rows stay as they are when day is unchanged.
     */
    public void setList(String day,String cat_id){
        if (!cat_id.equals(this.cat_id)){
            this.cat_id = cat_id;
        }
        if (!day.equals(this.day)){
            this.day = day;
            list.clear();
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            // Starts ten days back and adds one day before each row, so i = 0 is nine days ago and
            // i = 9 is today; on the 20th, for example, the rows run from the 11th to the 20th.
            cal.add(Calendar.DAY_OF_YEAR,-10);
            for (int i=0;i<10;i++){
                cal.add(Calendar.DAY_OF_YEAR,1);
                switch (i){
                    case 9://今天
                        // The true here only sets today; isday, which drives the highlight, stays
                        // false until setDay matches the row.
                        list.add(new ItemHold(ymd.format(cal.getTime()),"今天",true));
                        break;
                    case 8://昨天
                        list.add(new ItemHold(ymd.format(cal.getTime()),"昨天",false));
                        break;
                    case 7://前天
                        list.add(new ItemHold(ymd.format(cal.getTime()),"前天",false));
                        break;
                    default:
                        list.add(new ItemHold(ymd.format(cal.getTime()),emd.format(cal.getTime()),false));
                        break;
                }
            }
            notifyDataSetChanged();
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        vh.ih = list.get(position);
        vh.tex.setText(vh.ih.na);
        // cy (tw_y) marks rows chosen by setDay, and cf (tx_font) colours all others.
        if (vh.ih.isday){
            vh.tex.setTextColor(cy);
        }else {
            vh.tex.setTextColor(cf);
        }
    }
    private int cy;
    private int cf;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.playitem,parent,false));
    }
    /**
     * Matches rows by the yyyy-MM-dd key. The matching row gets get and isday, and every other row
     * loses isday, so a day not in the list clears all highlights.
     */
    public void setDay(String day, String get) {
        for (Iterator<ItemHold> it = list.iterator();it.hasNext();){
            ItemHold next = it.next();
            if (next.day.equals(day)){
                next.get = get;
                next.isday = true;
            }else if (next.isday){
                next.isday = false;
            }
        }
        notifyDataSetChanged();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder{
        protected  ItemHold ih;
        protected TextView tex;
        /**
         * Reads ih and cat_id at tap time, so it uses the row last bound to this holder and the
         * latest cat_id; get is null for a row that setDay never matched.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(context,PlayList.class);
                in.putExtra("cat_id",cat_id);
                in.putExtra("day",ih.day);
                in.putExtra("today",ih.today);
                in.putExtra("get",ih.get);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);
            }
        };
        public ItemViewHolder(View itemView){
            super(itemView);
            itemView.setOnClickListener(clickListener);
            tex = (TextView) itemView.findViewById(R.id.tex);
        }
    }
    private class ItemHold{
        protected String day,na,get;
        protected boolean today,isday;
        public ItemHold(String day,String na,boolean today){
            this.day=day;this.na=na;this.today=today;
        }
    }
}
