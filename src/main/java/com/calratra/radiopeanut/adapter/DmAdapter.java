/*
 * Builds the profile screen's rows from local login state and a services response, and routes taps
 * on them to other screens. setList resets the list to a personal section whose rows depend on
 * whether a user JSON is given, setServer appends a services section from a server response, and
 * setScore relabels the user row. Each Item carries a view type, which picks layout and binding,
 * and an id that onBindViewHolder sets as the row view's id for the click listener to switch on.
 * After each build the total row count is padded with empty rows to a multiple of three.
 */
package com.calratra.radiopeanut.adapter;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.myth.Action;
import com.calratra.radiopeanut.myth.AttenList;
import com.calratra.radiopeanut.myth.Login;
import com.calratra.radiopeanut.myth.Server;
import com.calratra.radiopeanut.myth.Setting;
import com.calratra.radiopeanut.myth.SysMsg;
import com.calratra.radiopeanut.myth.Uset;
import com.calratra.radiopeanut.web.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Fragment fragment;
    private final Context context;
    private final ArrayList<Item> list;
    /**
     * Values 10 to 15 are view types, and 20 to 26 are row ids that the click listener matches
     * against the view id; service rows use TYPE_ITEM as their id, so they reach the listener's
     * default branch.
     */
    private static final int TYPE_ITEM = 15;
    private static final int TYPE_HEADER0 = 10;
    private static final int TYPE_HEADER1 = 11;
    private static final int TYPE_CHILD0 = 12;
    private static final int TYPE_CHILD1 = 13;
    private static final int TYPE_CHILD2 = 14;
    private static final int TYPE_ITEM0 = 20,TYPE_ITEM1 = 21,TYPE_ITEM2 = 22,TYPE_ITEM3 = 23,TYPE_ITEM4 = 24,TYPE_ITEM5 = 25,TYPE_ITEM6 = 26;
    /**
     * The signed-in user's row, kept so setScore can rename it without a rebuild. json holds the
     * last user JSON and is also passed to Uset. score survives setList calls until a null json
     * clears it.
     */
    private Item item;
    private String json,score;
    public DmAdapter(Fragment fragment) {
        this.fragment=fragment;
        this.context=fragment.getActivity();
        this.list = new ArrayList<Item>();
    }
    /**
     * Replaces all rows. Signed out: three header rows plus login, messages, settings and feedback
     * make 7, 7 % 3 = 1, so 2 fillers give 9. Signed in: 3 + user + 2 + 3 = 9, so no filler is
     * needed; if the user JSON fails to parse, the user row is skipped, giving 8 rows and one
     * filler.
     */
    public void setList(String json) {
        this.json=json;
        list.clear();
        list.add(new Item("我",TYPE_HEADER0));
        // The two TYPE_HEADER1 rows complete a group of three with the section title.
        list.add(new Item(TYPE_HEADER1));
        list.add(new Item(TYPE_HEADER1));
        if(json==null)
        {
            score =null;
            list.add(new Item("注册/登录", R.mipmap.login,TYPE_CHILD0,TYPE_ITEM0));
        }else
        {
            try {
                JSONObject object=new JSONObject(json);
                // A score set earlier replaces the username with the prefixed score; this row and
                // the item field are the same object, which setScore edits.
                item = new Item(score==null?object.getString("username"):"积分："+score,object.getString("avatar"), TYPE_CHILD1, TYPE_ITEM1);
                list.add(item);
            }catch (JSONException e)
            {
                e.printStackTrace();
            }
            list.add(new Item("关注", R.mipmap.guanzhu, TYPE_CHILD0, TYPE_ITEM2));
            list.add(new Item("收藏", R.mipmap.shoucang,TYPE_CHILD0,TYPE_ITEM3));
        }
        list.add(new Item("系统消息",R.mipmap.xiaoxi,TYPE_CHILD0,TYPE_ITEM4));
        list.add(new Item("设置", R.mipmap.shezhi, TYPE_CHILD0, TYPE_ITEM5));
        list.add(new Item("意见反馈", R.mipmap.yijian,TYPE_CHILD0,TYPE_ITEM6));
        int n=list.size()%3;
        if(n!=0)
        {
            n=3-n;
            for (int i=0;i<n;i++)list.add(new Item(TYPE_CHILD2));
        }
        notifyDataSetChanged();
    }
    /**
     * Appends without clearing, so it is meant to run after setList; each call adds another
     * services section. Since setList already padded to a multiple of three, the padding here only
     * evens out the new rows.
     */
    public void setServer(String json)
    {
        list.add(new Item("服务",TYPE_HEADER0));
        list.add(new Item(TYPE_HEADER1));
        list.add(new Item(TYPE_HEADER1));
        try {
            JSONObject object=new JSONObject(json);
            if(object.getInt("code")==200) {
                JSONArray array = object.getJSONArray("content");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object1 = array.getJSONObject(i);
                    // Each service row loads its icon from "img" and keeps "target" as the url
                    // that the default click branch hands to Server.
                    list.add(new Item(object1.getString("title"), object1.getString("img"), object1.getString("target"), TYPE_CHILD1, TYPE_ITEM));
                }
            }else
                Toast.makeText(context,object.getString("message"),Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example: 9 existing rows + 3 header rows + 4 services = 16, 16 % 3 = 1, so 2 fillers are
        // added.
        int n=list.size()%3;
        if(n!=0)
        {
            n=3-n;
            for (int i=0;i<n;i++)list.add(new Item(TYPE_CHILD2));
        }
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows that need a click handler use ItemHolder; header and filler rows get a plain holder
        // with no listener.
        ItemViewHolder holder=null;
        switch (viewType) {
            case TYPE_CHILD1:
                holder=new ItemHolder(LayoutInflater.from(context).inflate(R.layout.meitem0, parent,false));
                break;
            case TYPE_HEADER0:
                holder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.dischead0, parent,false));
                break;
            case TYPE_HEADER1:
                holder=new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.dischead1, parent,false));
                break;
            case TYPE_CHILD0:
                holder=new ItemHolder(LayoutInflater.from(context).inflate(R.layout.meitem0, parent,false));
                break;
            default:
                holder=new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.discitem1, parent,false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder=(ItemViewHolder) holder;
        Item item0=list.get(position);
        itemViewHolder.item=item0;
        // TYPE_HEADER1 and filler rows bind nothing.
        switch (getItemViewType(position)) {
            case TYPE_HEADER0:
                itemViewHolder.text.setText(item0.name);
                break;
            case TYPE_CHILD1:
                // The row id goes into the view's id so the shared listener can tell rows apart;
                // it is reassigned on every bind, so recycled views take the new row's id.
                itemViewHolder.itemView.setId(item0.id);
                itemViewHolder.text.setText(item0.name);
                // The avatar and service icons come from a URL; the fixed rows below use a local
                // drawable.
                HttpClient.getInstance().GetPic(fragment, item0.pic, itemViewHolder.pic,R.mipmap.icon,R.mipmap.launcher,R.mipmap.icon);
                break;
            case TYPE_CHILD0:
                itemViewHolder.itemView.setId(item0.id);
                itemViewHolder.text.setText(item0.name);
                itemViewHolder.pic.setImageResource(item0.icon);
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
    private class ItemViewHolder extends RecyclerView.ViewHolder
    {
        TextView text;
        Item item;
        ImageView pic;
        public ItemViewHolder(View itemView) {
            super(itemView);
            text=(TextView) itemView.findViewById(R.id.tex);
            pic=(ImageView) itemView.findViewById(R.id.pic);
        }
    }
    private class ItemHolder extends ItemViewHolder
    {
        public ItemHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(clickListener);
        }
        /**
         * Cached response for the feedback row, kept per holder: after the first fetch, later taps
         * on the same holder open Action without a new request.
         */
        private String audioJson;
        /**
         * Built with the Callback constructor, so it uses the looper of the thread creating the
         * holder. what 200 carries the response text to open Action, and -1 carries a message to
         * show.
         */
        private Handler handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 200:
                        audioJson= msg.obj.toString();
                        setAudioGet(audioJson);
                        break;
                    case -1:
                        Toast.makeText(context,msg.obj.toString(),Toast.LENGTH_SHORT).show();
                        break;
                }
                return false;
            }
        });
        /**
         * Turns the fetched JSON into Action extras; "date" is cut at the first space, so only its
         * leading part is passed. Any missing key is logged and nothing opens.
         */
        private void setAudioGet(String json)
        {
            try {
                Intent intent=new Intent();
                intent.setClass(context, Action.class);
                Bundle bundle=new Bundle();
                JSONObject object=new JSONObject(json);
                bundle.putString("type","Image");
                bundle.putString("cat_id",object.getString("cat_id"));
                bundle.putString("cat_na",object.getString("cat_name"));
                bundle.putString("day",object.getString("date").split(" ")[0]);
                bundle.putString("id",object.getString("id"));
                bundle.putString("na",object.getString("name"));
                bundle.putString("tex",object.getString("name"));
                bundle.putString("ti",object.getString("cat_name"));
                bundle.putString("pic",object.getString("surface"));
                bundle.putString("desc",object.getString("desc"));
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        /**
         * Written after the constructor but, as a field initializer, assigned before the
         * constructor body runs, so setOnClickListener receives a non-null listener.
         */
        private View.OnClickListener clickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // Switches on the id set during binding. Login and the user row start through the
                // fragment with request code 1 so the fragment receives the result; other screens
                // start from the context with NEW_TASK.
                switch (v.getId())
                {
                    case TYPE_ITEM0:
                        intent.setClass(context,Login.class);
                        fragment.startActivityForResult(intent, 1);
                        break;
                    case TYPE_ITEM1:
                        intent.setClass(context,Uset.class);
                        intent.putExtra("get",json);
                        fragment.startActivityForResult(intent,1);
                        break;
                    case TYPE_ITEM2:
                        intent.setClass(context,AttenList.class);
                        intent.putExtra("title","关注");
                        intent.putExtra("type","Cast");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                    case TYPE_ITEM3:
                        intent.setClass(context,AttenList.class);
                        intent.putExtra("title","收藏");
                        intent.putExtra("type","Image");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                    case TYPE_ITEM4:
                        intent.setClass(context,SysMsg.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                    case TYPE_ITEM5:
                        intent.setClass(context,Setting.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                    case TYPE_ITEM6:
                        // The first tap sends a fixed query through HttpClient, and Action opens
                        // only when the handler receives the answer.
                        if(audioJson==null) {
                            String url = "http://www.radio.example/";
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("json", "post");
                            hashMap.put("post_id", "28951");
                            hashMap.put("version", "2.0");
                            HttpClient.getInstance().Get(handler, url, hashMap);
                        }else
                        {
                            setAudioGet(audioJson);
                        }
                        break;
                    default:
                        // Service rows land here; item is the holder's bound Item, so the title
                        // and url belong to the tapped row.
                        intent.setClass(context,Server.class);
                        intent.putExtra("title",item.name);
                        intent.putExtra("url",item.url);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                }
            }
        };
    }

    /**
     * One row's data; fields that the chosen constructor does not set stay null or 0. The
     * type-only constructor makes the second and third header rows and fillers, whose holders have
     * no click listener.
     */
    private class Item
    {
        int type,id,icon;
        String name,pic,url;
        public Item(String n,String pic,int type,int id){name=n;this.pic=pic;this.type=type;this.id=id;}
        public Item(String n,String pic,String url,int type,int id){name=n;this.pic=pic;this.url=url;this.type=type;this.id=id;}
        public Item(String n,int icon,int type,int id){name=n;this.type=type;this.id=id;this.icon=icon;}
        public Item(int type){this.type=type;}
        public Item(String name,int type){this.name=name;this.type=type;}
    }
    /**
     * Ignored while signed out. Otherwise the value is stored for the next setList and applied at
     * once to the current user row, so setScore("12") shows the prefix followed by 12.
     */
    public void setScore(String s)
    {
        if(json!=null) {
            score=s;
            if(item!=null)item.name = "积分：" + s;
            notifyDataSetChanged();
        }
    }
}
