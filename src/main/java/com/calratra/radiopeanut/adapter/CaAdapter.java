/*
 * Lists bookmark entries from a JSON reply and opens the matching screen when one is tapped.
 * setType must be called before setList, which keeps the pn_category entries for type "Cast" and
 * all other kinds for any other type. Each entry stays a JSONObject that binding and the click
 * handler read by key. Binding picks a bundled logo or a remote picture according to the entry's
 * kind. Tapping builds an Intent for Play or ColuList, started with request code 100 and carrying
 * the entry's list index and id.
 */
package com.calratra.radiopeanut.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.myth.ColuList;
import com.calratra.radiopeanut.myth.Play;
import com.calratra.radiopeanut.web.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private AppCompatActivity activity;
    /**
     * Bookmark objects kept after filtering by type, in reply order.
     */
    private ArrayList<JSONObject>list;
    private Context context;
    private HashMap<String,Integer>img;
    /**
     * Set by setType; "Cast" selects category bookmarks, and any other value selects every other
     * kind.
     */
    private String type;

    public CaAdapter(AppCompatActivity activity) {
        this.activity = activity;
        context=activity;
        list=new ArrayList<>();
        img=new HashMap<>();
        // Maps live channel codes to bundled logos. A channel missing from this map gives null,
        // and the row then shows the default logo instead.
        img.put("NT7",R.mipmap.fm867);
        img.put("NT8",R.mipmap.fm868);
        img.put("883",R.mipmap.fm883);
        img.put("901",R.mipmap.fm901);
        img.put("906",R.mipmap.fm906);
        img.put("924",R.mipmap.fm924);
        img.put("946",R.mipmap.fm946);
        img.put("985",R.mipmap.fm985);

    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Out-of-range indexes are ignored. notifyItemRemoved shifts the later rows up by one, so an
     * index handed out earlier points at a different row afterwards.
     */
    public void remove(int index) {
        if (index<0||index>=list.size())return;
        list.remove(index);
        notifyItemRemoved(index);
    }

    public void setList(String get) {
        // The list is cleared first, so a non-200 code or a parse error leaves it empty, and
        // notifyDataSetChanged then blanks the screen.
        list.clear();
        try {
            JSONObject ob=new JSONObject(get);
            // Only code 200 fills the list; any other code shows the reply's message as a long
            // toast.
            if(ob.getInt("code") == 200){
                JSONArray arr=ob.getJSONArray("bookmarks");
                JSONObject ar;
                for (int i = 0; i < arr.length(); i++) {
                    ar=arr.getJSONObject(i);
                    // type must be non-null here. "Cast" keeps only pn_category entries and any
                    // other value keeps everything else, so each entry lands in exactly one of the
                    // two lists.
                    if(type.equals("Cast")){
                        if(ar.getString("type").equals("pn_category")){
                            list.add(ar);
                        }
                    }else {
                        if(!ar.getString("type").equals("pn_category")){
                            list.add(ar);
                        }
                    }
                }
            }else {
                Toast.makeText(context,ob.getString("message"),Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.colllistitem,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder vh=(ItemViewHolder) holder;
        vh.ar=list.get(position);
        try {
            // live uses a logo from img keyed by channel, and record appends the date to the
            // title. pn_post and pn_category load pic_url, and unknown kinds get the default logo.
            switch (vh.ar.getString("type")){
                case "live":
                    vh.tex.setText(vh.ar.getString("title"));
                    Integer res=img.get(vh.ar.getString("channel"));
                    vh.pic.setImageResource(res!=null?res:R.mipmap.launcher2);
                    break;
                case "record":
                    vh.tex.setText(vh.ar.getString("title") + " " + vh.ar.getString("date"));
                    HttpClient.getInstance().GetPic(activity,
                            vh.ar.getString("pic_url"), vh.pic,R.mipmap.icon2,R.mipmap.launcher2,R.mipmap.icon2);
                    break;
                case "pn_post":
                case "pn_category":
                    vh.tex.setText(vh.ar.getString("title"));
                    HttpClient.getInstance().GetPic(activity,
                            vh.ar.getString("pic_url"), vh.pic,R.mipmap.icon2,R.mipmap.launcher2,R.mipmap.icon2);
                    break;
                default:
                    vh.tex.setText(vh.ar.getString("title"));
                    vh.pic.setImageResource(R.mipmap.launcher2);
                    break;
            }
            // Shows the text before the first space, so "day time" becomes "day"; a value with no
            // space is shown whole.
            vh.ti.setText(vh.ar.getString("created_time").split(" ")[0]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        protected ImageView pic;
        protected TextView tex, ti;
        /**
         * The entry last bound to this holder, read by the click listener when a tap happens.
         */
        protected JSONObject ar;

        private View.OnClickListener ocl = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each kind picks Play or ColuList and sets an extra "type" naming the mode:
                // Radio, PlayBack, Image, Cast or Html.
                Intent in=new Intent();
                try {
                    switch (ar.getString("type")){
                        case "live":
                            in.setClass(context, Play.class);
                            // index is the entry's current position found with indexOf, and _id is
                            // the bookmark's id.
                            in.putExtra("index",list.indexOf(ar));
                            in.putExtra("_id",ar.getInt("id"));
                            in.putExtra("type","Radio");
                            in.putExtra("cat_id",ar.getString("channel"));
                            break;
                        case "record":
                            in.setClass(context, Play.class);
                            in.putExtra("index",list.indexOf(ar));
                            in.putExtra("_id",ar.getInt("id"));
                            in.putExtra("type","PlayBack");
                            in.putExtra("cat_id",ar.getString("channel"));
                            in.putExtra("na",ar.getString("title"));
                            in.putExtra("day",ar.getString("date"));
                            break;
                        case "pn_post":
                            in.setClass(context, Play.class);
                            in.putExtra("index",list.indexOf(ar));
                            in.putExtra("_id",ar.getInt("id"));
                            in.putExtra("type","Image");
                            // item_id is passed as a String here but as an int for pn_category, so
                            // each receiver must read it with the matching getter.
                            in.putExtra("id",ar.getString("item_id"));
                            break;
                        case "pn_category":
                            in.setClass(context, ColuList.class);
                            in.putExtra("index",list.indexOf(ar));
                            in.putExtra("_id",ar.getInt("id"));
                            in.putExtra("type","Cast");
                            in.putExtra("id",ar.getInt("item_id"));
                            in.putExtra("name",ar.getString("title"));
                            in.putExtra("desc",ar.getString("description"));
                            in.putExtra("pic",ar.getString("pic_url"));
                            break;
                        default:
                            in.setClass(context, Play.class);
                            in.putExtra("index",list.indexOf(ar));
                            in.putExtra("_id",ar.getInt("id"));
                            in.putExtra("type","Html");
                            in.putExtra("url",ar.getString("url"));
                            break;

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                activity.startActivityForResult(in,100);
            }
        };

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The listener is attached once per holder and reads ar only at tap time, so it
            // follows whatever entry was bound last.
            itemView.setOnClickListener(ocl);
            tex=(TextView)itemView.findViewById(R.id.tex);
            pic=(ImageView)itemView.findViewById(R.id.pic);
            ti=(TextView)itemView.findViewById(R.id.ti);
        }


    }
}
