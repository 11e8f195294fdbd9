/*
 * Shows an account settings list built from one JSON profile string. setList turns the "avatar"
 * and "username" fields into six rows: three dividers between an avatar row, a nickname row and a
 * logout row, each a JSONObject with a "type" field. getItemViewType reads that field,
 * onCreateViewHolder picks a holder and layout for it, and onBindViewHolder fills in text, image
 * or colour from the same object. Tapping the avatar or nickname row starts another activity for a
 * result through the hosting activity. Tapping the logout row clears the stored login and closes
 * that activity.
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

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.myth.UsetNa;
import com.calratra.radiopeanut.myth.UsetPic;
import com.calratra.radiopeanut.other.Author;
import com.calratra.radiopeanut.other.Log;
import com.calratra.radiopeanut.web.HttpClient;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Types 0 to 2 are content rows and 3 and 4 are two divider layouts; setList writes these
     * values into each row's "type".
     */
    private static final int TYPE_ITEM0 = 0;
    private static final int TYPE_ITEM1 = 1;
    private static final int TYPE_ITEM2 = 2;
    private static final int TYPE_DIVI0 = 3;
    private static final int TYPE_DIVI1 = 4;
    /**
     * Holds one JSONObject per row, in display order.
     */
    private ArrayList<JSONObject> list;
    private Context context;
    private AppCompatActivity activity;

    public UsAdapter(AppCompatActivity activity) {
        this.activity = activity;
        context = activity;
        list = new ArrayList<>();
    }

    /**
     * Rows are appended to the existing list. If parsing fails or "avatar" or "username" is
     * missing, the rows added before the failure stay and notifyDataSetChanged still runs.
     * Example: a body without "username" leaves three rows: divider, avatar row and divider.
     */
    public void setList(String get) {
        JSONObject ob;
        try {
            ob = new JSONObject(get);
            list.add(new JSONObject().put("type", TYPE_DIVI0));
            list.add(new JSONObject().put("na", "头像").put("pic", ob.getString("avatar")).put("type", TYPE_ITEM0));
            list.add(new JSONObject().put("type", TYPE_DIVI1));
            list.add(new JSONObject().put("na", "昵称").put("title", "修改昵称").put("tex", ob.getString("username")).put("type", TYPE_ITEM1));
            list.add(new JSONObject().put("type", TYPE_DIVI0));
            // The logout label colour is resolved from resources here and stored as an int, which
            // onBindViewHolder later passes to setTextColor.
            list.add(new JSONObject().put("na", "退出登录").put("col", context.getResources().getColor(R.color.tw_y)).put("type", TYPE_ITEM2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHold vh;
        switch (viewType) {
            case TYPE_ITEM0:
                vh = new Item0Hold(LayoutInflater.from(context).inflate(R.layout.item5, parent, false));
                break;
            case TYPE_ITEM1:
                vh = new Item1Hold(LayoutInflater.from(context).inflate(R.layout.item4, parent, false));
                break;
            case TYPE_ITEM2:
                vh = new Item2Hold(LayoutInflater.from(context).inflate(R.layout.loginitem2, parent, false));
                break;
            // TYPE_DIVI1 and any unknown type fall through to the default item2 layout.
            case TYPE_DIVI0:
                vh = new ItemViewHold(LayoutInflater.from(context).inflate(R.layout.item1, parent, false));
                break;
            default:
                vh = new ItemViewHold(LayoutInflater.from(context).inflate(R.layout.item2, parent, false));
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each row's JSONObject is kept on its holder so the tap listeners read that row's data
        // when tapped. Divider rows match no case below, so they only get ob set.
        ItemViewHold vh = (ItemViewHold) holder;
        vh.ob = list.get(position);
        try {
            switch (getItemViewType(position)) {
                case TYPE_ITEM0:
                    vh.tex.setText(vh.ob.getString("na"));
                    // The avatar URL from "pic" is handed to HttpClient's GetPic together with the
                    // holder's ImageView and three drawable ids.
                    HttpClient.getInstance().GetPic(activity, vh.ob.getString("pic"), vh.pic, R.mipmap.icon2, R.mipmap.launcher2, R.mipmap.icon2);
                    break;
                case TYPE_ITEM1:
                    vh.tex.setText(vh.ob.getString("na"));
                    vh.ti.setText(vh.ob.getString("tex"));
                    break;
                case TYPE_ITEM2:
                    vh.tex.setText(vh.ob.getString("na"));
                    vh.tex.setTextColor(vh.ob.getInt("col"));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // A row without an integer "type" is treated as TYPE_DIVI1 and drawn with the default
            // divider layout.
            return list.get(position).getInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
            return TYPE_DIVI1;
        }
    }

    private class Item0Hold extends ItemHold {
        private View.OnClickListener ocl = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result for request code 100 is delivered to the hosting activity's
                // onActivityResult, not to this adapter.
                Intent in = new Intent(context, UsetPic.class);
                activity.startActivityForResult(in, 100);
            }
        };

        public Item0Hold(View itemView) {
            super(itemView);
            itemView.setOnClickListener(ocl);
            pic = (ImageView) itemView.findViewById(R.id.pic);
        }
    }

    private class Item1Hold extends ItemHold {
        private View.OnClickListener ocl = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent in = new Intent(context, UsetNa.class);
                    // Passes the current nickname to the edit screen under "tex"; its result
                    // arrives with request code 200.
                    in.putExtra("tex", ob.getString("tex"));
                    activity.startActivityForResult(in, 200);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        public Item1Hold(View itemView) {
            super(itemView);
            itemView.setOnClickListener(ocl);
            ti = (TextView) itemView.findViewById(R.id.ti);
        }
    }

    private class Item2Hold extends ItemHold {
        private View.OnClickListener ocl = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored login first and records a LOGOUT log entry. It then returns
                // RESULT_OK with the extra resultCode 200 to whatever started the hosting
                // activity, and finishes that activity.
                new Author(context).remove();
                Log.getInstance().setlog("LOGOUT");
                activity.setResult(AppCompatActivity.RESULT_OK, new Intent().putExtra("resultCode", 200));
                activity.finish();
            }
        };

        public Item2Hold(View itemView) {
            super(itemView);
            itemView.setOnClickListener(ocl);
        }
    }

    /**
     * Base holder with every field any row might use. Which fields are set depends on the
     * subclass: ItemHold sets tex, Item0Hold adds pic, Item1Hold adds ti, and divider rows use
     * this class with none of them.
     */
    private class ItemViewHold extends RecyclerView.ViewHolder {
        protected TextView tex;
        protected ImageView pic;
        protected TextView ti;
        protected JSONObject ob;

        public ItemViewHold(View itemView) {
            super(itemView);
        }
    }

    private class ItemHold extends ItemViewHold {

        public ItemHold(View itemView) {
            super(itemView);
            tex = (TextView) itemView.findViewById(R.id.tex);
        }
    }
}
