/*
 * Feeds a RecyclerView with one header row followed by comment rows, each held as a JSONArray.
 * setHead must run first: it reads the header fields and referer_id from a Bundle and puts the
 * header at position 0. setList then keeps that header, parses a JSON reply's "comments" array and
 * appends the matching rows. referer_id is shared by binding and the child holder and decides how
 * much each comment row shows and whether tapping it opens Action. That Bundle uses the same keys
 * setHead reads, so the next screen's header is the tapped comment.
 */
package com.calratra.radiopeanut.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.myth.Action;
import com.calratra.radiopeanut.other.Author;
import com.calratra.radiopeanut.web.HttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes: position 0 is always the header, and every later position is a comment row.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_CHILD = 1;

    /**
     * Element 0 is the header array in the order text, picture URL, title, description. Later
     * elements are comment arrays that binding reads by index, fields 1 to 8, with field 0 passed
     * on as the next screen's referer_id.
     */
    private final ArrayList<JSONArray> list;
    private final AppCompatActivity activity;
    private final Context context;
    /**
     * A single span built from the tw_y color, used to color the #...# tag on rows when referer_id
     * is -1.
     */
    private final ForegroundColorSpan tw_y;
    /**
     * referer_id comes from setHead and is 0 when the Bundle lacks it. The values -1, 0 and
     * positive select the three binding modes.
     */
    private int referer_id, uid;
    private String type;

    /**
     * With set, uid is -1 and every row shows delete; otherwise uid is the logged-in author's id and
     * delete shows on that author's rows (field 2).
     */
    public AcAdapter(AppCompatActivity activity, boolean set) {
        this.activity = activity;
        context = activity;
        list = new ArrayList<>();

        tw_y = new ForegroundColorSpan(context.getResources().getColor(R.color.tw_y));
        if (set) uid = -1;
        else uid = new Author(activity).getID();
    }

    /**
     * Appends the header in the order tex, pic, ti, desc, which is the order onBindViewHolder
     * reads back as indices 0 to 3.
     */
    public void setHead(Bundle bu) {
        type = bu.getString("type");
        referer_id = bu.getInt("referer_id", 0);

        JSONArray ar = new JSONArray();
        ar.put(bu.getString("tex"));
        ar.put(bu.getString("pic"));
        ar.put(bu.getString("ti"));
        ar.put(bu.getString("desc"));
        list.add(ar);

        notifyDataSetChanged();
    }

    public void setList(String get) {
        // Requires setHead to have run, since the header is read from index 0. The header is kept
        // and all earlier comments are dropped before parsing.
        JSONArray h = list.get(0);
        list.clear();
        list.add(h);
        try {
            // The header's trimmed text is the name that comments are matched against when
            // referer_id is 0.
            String na = list.get(0).getString(0).trim();
            System.out.println(na);
            JSONObject ob = new JSONObject(get);
            JSONArray arr = ob.getJSONArray("comments");
            JSONArray ar;
            for (int i = 0; i < arr.length(); i++) {
                ar = arr.getJSONArray(i);
                System.out.println(ar);
                // With any non-zero referer_id every comment is kept; with 0 only comments whose
                // field 5 equals the header text are kept.
                if(referer_id!=0||ar.getString(5).equals(na)) {
                    // Keeps the part before the first space and then drops everything up to the
                    // first "-". So "YYYY-MM-DD hh:mm" becomes "MM-DD", and a value with no "-" is
                    // kept whole because indexOf gives -1 and the substring starts at 0.
                    String time = ar.getString(1).split(" ")[0];
                    ar.put(1, time.substring(time.indexOf("-") + 1));

                    list.add(ar);
                }
            }
        } catch (JSONException e) {
            // A parse error keeps the rows added before it, after the header.
            e.printStackTrace();
        }
        // The adapter is notified even when only the header is left, so earlier comment rows are
        // removed from the screen.
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 (TYPE_HEADER) gets a plain holder on actionhead, which has no delete or counter
        // views. Any other type gets an ItemHolder, which adds them.
        return viewType == 0 ? new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.actionhead, parent, false))
                : new ItemHolder(LayoutInflater.from(context).inflate(R.layout.actionitem, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder vh = (ItemViewHolder) holder;
        // The holder keeps the row's array so its click handlers read the fields of the row it was
        // last bound to.
        vh.ar = list.get(position);
        try {
            if (getItemViewType(position) == TYPE_CHILD) {
                // A uid of -1 shows delete on every row, otherwise only on rows where field 2
                // equals uid. Other rows hide it, so a recycled holder does not keep the button.
                if(uid ==-1||uid == vh.ar.getInt(2)) {
                    vh.del.setVisibility(View.VISIBLE);
                } else {
                    vh.del.setVisibility(View.GONE);
                }

                vh.tex.setText(vh.ar.getString(3));
                HttpClient.getInstance().GetPic(activity,
                        vh.ar.getString(4), vh.pic, R.mipmap.icon2, R.mipmap.launcher2, R.mipmap.icon2);
                vh.ti.setText(vh.ar.getString(1));

                String desc;
                SpannableStringBuilder ssb;
                // referer_id picks the row layout. -1 prefixes the body with a highlighted #name#
                // tag and shows the counters, 0 shows the body and counters, and any other value
                // shows only the body; ItemHolder hides the counters when referer_id is positive.
                switch (referer_id) {
                    case -1:
                        desc = "#" + vh.ar.getString(5) + "#";
                        // For field 5 "ab" the tag is "#ab#", so the span covers 0 to 4, coloring
                        // just the tag and not field 6 appended after it.
                        int start = 0, end = start + desc.length();
                        desc += vh.ar.getString(6);
                        ssb = new SpannableStringBuilder(desc);
                        ssb.setSpan(tw_y, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                        vh.desc.setText(ssb);
                        vh.i0.setText(vh.ar.getString(7));
                        vh.i1.setText(vh.ar.getString(8));
                        break;
                    case 0:
                        vh.desc.setText(vh.ar.getString(6));
                        vh.i0.setText(vh.ar.getString(7));
                        vh.i1.setText(vh.ar.getString(8));
                        break;
                    default:
                        vh.desc.setText(vh.ar.getString(6));
                        break;
                }
            } else {
                // Header rows read indices 0 to 3 in the order setHead stored them.
                vh.tex.setText(vh.ar.getString(0));
                HttpClient.getInstance().GetPic(activity,
                        vh.ar.getString(1), vh.pic, R.mipmap.icon2, R.mipmap.launcher2, R.mipmap.icon2);
                vh.ti.setText(vh.ar.getString(2));
                vh.desc.setText(vh.ar.getString(3));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_CHILD;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Base holder for both row types. i0, i1 and del stay null here and are set only by
     * ItemHolder.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        protected TextView ti, tex, desc, del, i0, i1;
        protected ImageView pic;
        protected JSONArray ar;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tex = (TextView) itemView.findViewById(R.id.tex);
            pic = (ImageView) itemView.findViewById(R.id.pic);
            ti = (TextView) itemView.findViewById(R.id.ti);
            desc = (TextView) itemView.findViewById(R.id.desc);
        }
    }

    public class ItemHolder extends ItemViewHolder {
        /**
         * Shared by the delete view and, when referer_id is not positive, by the whole row; the
         * view id tells which one was tapped.
         */
        private View.OnClickListener ocl = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.del:del();break;
                    default:
                        try {
                            // Opens Action for the tapped comment with the Bundle keys setHead
                            // reads. Fields 3 to 6 become the next header and field 0 becomes its
                            // referer_id, and request code 100 lets the activity pick up the
                            // return.
                            Intent in = new Intent(context, Action.class);
                            Bundle bu = new Bundle();
                            bu.putString("type", type);
                            bu.putString("tex", ar.getString(3));
                            bu.putString("pic", ar.getString(4));
                            bu.putString("ti", ar.getString(5));
                            bu.putString("desc", ar.getString(6));
                            bu.putInt("referer_id", ar.getInt(0));
                            in.putExtras(bu);
                            activity.startActivityForResult(in, 100);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                }
            }

            // Asks for confirmation; confirming shows field 0 of the row in a toast, and
            // cancelling just closes the dialog.
            private void del() {
                AlertDialog.Builder bu = new AlertDialog.Builder(activity);
                bu.setTitle("提示");
                bu.setMessage("删除该评论");
                bu.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Toast.makeText(context,ar.getString(0),Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                bu.setNegativeButton("取消",null);
                bu.show();
            }
        };

        public ItemHolder(View itemView) {
            super(itemView);
            i0 = (TextView) itemView.findViewById(R.id.item_0);
            i1 = (TextView) itemView.findViewById(R.id.item_1);
            // referer_id is read when the holder is created, so setHead must set it before rows
            // are laid out. A positive value hides the counters and leaves the row itself without
            // a click listener.
            if (referer_id>0){
                i0.setVisibility(View.GONE);
                i1.setVisibility(View.GONE);
            }else {
                itemView.setOnClickListener(ocl);
            }
            del=(TextView)itemView.findViewById(R.id.del);
            del.setOnClickListener(ocl);
        }

    }
}
