/*
 * Flattens a JSON home-feed response into one list of rows and serves them to a RecyclerView.
 * setList walks the "content" sections, tags each kept JSON object with an integer "get" key, and
 * follows every row with a spacer row. getItemViewType reads that key back, onCreateViewHolder
 * picks a layout and holder class for it, and onBindViewHolder fills the holder from the same JSON
 * object. The first banner becomes a header row whose nested horizontal list is driven by a
 * Dh0Adapter and a RadioGroup. Tapping a card builds an Intent from the item's "type" and "target"
 * and starts Play or ColuList.
 */
package com.calratra.radiopeanut.adapter;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.myth.ColuList;
import com.calratra.radiopeanut.myth.Play;
import com.calratra.radiopeanut.web.HttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DhAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Passed to every GetPic call and to the header's Dh0Adapter; context is the fragment's
     * activity taken once at construction, so the adapter has to be created while the fragment is
     * attached.
     */
    private final Fragment fragment;
    /**
     * Values stored under "get" that double as view types; onCreateViewHolder and onBindViewHolder
     * switch on the raw numbers 0 to 5 rather than these names, so renumbering a constant means
     * changing both switches.
     */
    private final int TYPE_HEADER=0,TYPE_DIVI=1,TYPE_CHILD0=2,TYPE_CHILD1=3,TYPE_CHILD2=4,TYPE_DIVI2=5;
    /**
     * Rows in display order: the response's own JSONObjects, modified in place by put, plus fresh
     * spacer objects holding only "get".
     */
    private final ArrayList<JSONObject> list;
    public DhAdapter(Fragment fragment) {
        this.fragment = fragment;
        this.context = fragment.getActivity();
        list=new ArrayList<JSONObject>();
    }
    /**
     * Rebuilds everything from a full response string. Because the list is cleared first, a
     * non-200 code leaves it empty, and a parse error keeps whatever rows were added before the
     * failure; notifyDataSetChanged runs in every case.
     */
    public void setList(String json) {
        list.clear();
        try {
            JSONObject object=new JSONObject(json);
            if(object.getInt("code")==200) {
                JSONArray array = object.getJSONArray("content");
                // Stays true until the first banner: sections before any banner are skipped and
                // later banners are ignored, so there is at most one header row. Example: content
                // [horizontal, banner, vertical3, banner] yields header, spacer, then only the
                // vertical3 rows.
                boolean bei=true;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json0 = array.getJSONObject(i);
                    String s = json0.getString("label");
                    switch (json0.getString("type")) {
                        case "banner":
                            if (bei) {
                                // put returns the same object, so the banner JSON itself becomes
                                // the header row and is later handed whole to Dh0Adapter.setList.
                                list.add(json0.put("get", TYPE_HEADER));
                                list.add(new JSONObject().put("get", TYPE_DIVI2));
                                bei=false;
                            }
                            break;
                        case "vertical3":
                            if (bei == true) break;
                            // A title row is added only when the label is non-empty and not the
                            // literal text "null"; the section object itself is reused as that
                            // title row.
                            if (!s.isEmpty() && !s.equals("null")) {
                                list.add(json0.put("get", TYPE_DIVI));
                                list.add(new JSONObject().put("get", TYPE_DIVI2));
                            }
                            // Each item row is followed by its own spacer, so a labelled section
                            // of n items adds 2 + 2n rows; 3 items give 8.
                            JSONArray array1 = json0.getJSONArray("items");
                            for (int j = 0; j < array1.length(); j++) {
                                json0 = array1.getJSONObject(j);
                                list.add(json0.put("get", TYPE_CHILD2));
                                list.add(new JSONObject().put("get", TYPE_DIVI2));
                            }
                            break;
                        // Sections of this type add no rows.
                        case "vertical":
                            break;
                        case "horizontal":
                            if (bei == true) break;
                            if (!s.isEmpty() && !s.equals("null")) {
                                list.add(json0.put("get", TYPE_DIVI));
                                list.add(new JSONObject().put("get", TYPE_DIVI2));
                            }
                            array1 = json0.getJSONArray("items");
                            for (int j = 0; j < array1.length(); j++) {
                                json0 = array1.getJSONObject(j);
                                list.add(json0.put("get", TYPE_CHILD0));
                                list.add(new JSONObject().put("get", TYPE_DIVI2));
                            }
                            break;
                        default:
                            // Unknown section types are only printed; no row is added for them.
                            System.out.println(json0);
                    }
                }
            }else
            {
                Toast.makeText(context,object.getString("message"),Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder class here extends ItemViewHolder, so the cast holds; the JSON is kept on
        // the holder for its click listener to read.
        ItemViewHolder itemViewHolder=(ItemViewHolder) holder;
        itemViewHolder.json=list.get(position);
        try{
            // Types 3 and 5 match no case and bind nothing; spacer rows carry no data.
            switch (getItemViewType(position))
            {
                case 2:
                    itemViewHolder.text.setText(itemViewHolder.json.getString("name"));
                    // Binding stops at the first missing key, and any views after that point keep
                    // what the recycled holder showed before.
                    HttpClient.getInstance().GetPic(fragment, itemViewHolder.json.getString("img"), itemViewHolder.pic0,R.mipmap.icon2,R.mipmap.launcher2,R.mipmap.icon2);
                    itemViewHolder.desc.setText(itemViewHolder.json.getString("desc"));
                    // Only "record" items show the programme and host lines; every other type
                    // hides them, which also resets holders recycled from a record row.
                    switch (itemViewHolder.json.getString("type"))
                    {
                        case "record":
                            itemViewHolder.column.setVisibility(View.VISIBLE);
                            itemViewHolder.column.setText(itemViewHolder.json.getString("programe"));
                            itemViewHolder.anchor.setVisibility(View.VISIBLE);
                            itemViewHolder.anchor.setText(itemViewHolder.json.getString("host"));
                            break;
                        default:
                            itemViewHolder.column.setVisibility(View.GONE);
                            itemViewHolder.anchor.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    itemViewHolder.text.setText(itemViewHolder.json.getString("label"));
                    break;
                case 0:
                    // dh0Adapter is created only by HeadHolder, which onCreateViewHolder builds
                    // for type 0, so it is set here.
                    itemViewHolder.dh0Adapter.setList(itemViewHolder.json);
                    break;
                case 4:
                    itemViewHolder.text.setText(itemViewHolder.json.getString("name"));
                    HttpClient.getInstance().GetPic(fragment, itemViewHolder.json.getString("img"), itemViewHolder.pic0,R.mipmap.icon2,R.mipmap.launcher2,R.mipmap.icon2);
                    // Type-4 rows need "img", "img1" and "img2"; a missing key stops binding at
                    // that image.
                    HttpClient.getInstance().GetPic(fragment, itemViewHolder.json.getString("img1"), itemViewHolder.pic1,R.mipmap.icon2,R.mipmap.launcher2,R.mipmap.icon2);
                    HttpClient.getInstance().GetPic(fragment, itemViewHolder.json.getString("img2"), itemViewHolder.pic2,R.mipmap.icon2,R.mipmap.launcher2,R.mipmap.icon2);
                    break;
            }
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The subclasses add click handling and extra views; types 1 and 3 and the default use the
        // plain holder, which looks up only the title view.
        ItemViewHolder holder=null;
        switch (viewType) {
            case 1:
                holder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.homeitem4, parent,false));
                break;
            case 3:
                holder=new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.homeitem2, parent,false));
                break;
            case 2:
                holder=new Item0Holder(LayoutInflater.from(context).inflate(R.layout.homeitem1, parent,false));
                break;
            case 4:
                holder=new Item2Holder(LayoutInflater.from(context).inflate(R.layout.homeitem3, parent,false));
                break;
            case 0:
                holder=new HeadHolder(LayoutInflater.from(context).inflate(R.layout.home0, parent,false));
                break;
            default:
                holder=new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item8, parent,false));
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to 1, the label layout, when a row lacks "get"; every row built by setList
        // has the key.
        int result=1;
        try{
            result=list.get(position).getInt("get");
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        return result;
    }
    private class HeadHolder extends ItemViewHolder
    {
        private RecyclerView rv;
        private RadioGroup.OnCheckedChangeListener checkedListener=new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's id is passed as the adapter position to scroll to in the
                // horizontal list.
                rv.getLayoutManager().smoothScrollToPosition(rv,null,checkedId);
            }
        };
        public HeadHolder(View itemView) {
            super(itemView);
            // Each header holder gets its own nested adapter, which binding later feeds the banner
            // JSON; setTex receives the title view and the radio group after the listener is
            // attached.
            dh0Adapter=new Dh0Adapter(fragment);
            rv=(RecyclerView) itemView.findViewById(R.id.rv);
            rv.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
            rv.setAdapter(dh0Adapter);
            RadioGroup radioGroup=(RadioGroup) itemView.findViewById(R.id.rg);
            radioGroup.setOnCheckedChangeListener(checkedListener);
            dh0Adapter.setTex(text,radioGroup);
        }
    }
    private class Item2Holder extends ItemViewHolder
    {

        public Item2Holder(View itemView) {
            super(itemView);
            // clickListener is a field initializer of ItemViewHolder, so it already exists once
            // super returns.
            itemView.setOnClickListener(clickListener);
            pic0=(ImageView) itemView.findViewById(R.id.img0);
            pic1=(ImageView) itemView.findViewById(R.id.img1);
            pic2=(ImageView) itemView.findViewById(R.id.img2);
        }
    }
    private class Item0Holder extends ItemViewHolder
    {

        public Item0Holder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(clickListener);
            pic0=(ImageView) itemView.findViewById(R.id.pic);
            desc=(TextView) itemView.findViewById(R.id.desc);
            column=(TextView) itemView.findViewById(R.id.colu);
            anchor=(TextView) itemView.findViewById(R.id.anch);
        }
    }
    /**
     * Base holder for every row type; views that a layout lacks, or that only a subclass looks up,
     * stay null.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder
    {
        protected TextView text;
        protected JSONObject json;
        protected ImageView pic0,pic1,pic2;
        protected TextView column,anchor,desc;
        protected Dh0Adapter dh0Adapter;
        public ItemViewHolder(View itemView) {
            super(itemView);
            text=(TextView) itemView.findViewById(R.id.tex);
        }
        /**
         * Picks the target screen from the item's "type"; unknown types open "target" as an HTML
         * URL. If a required field is missing, the exception is logged and no screen is opened.
         */
        protected View.OnClickListener clickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                try {
                    // Reads the JSON bound most recently, so the intent matches the row currently
                    // shown. "category" reads "target" as an int, so a non-numeric target throws
                    // and nothing opens.
                    switch (json.getString("type"))
                    {
                        case "live":
                            intent.setClass(context, Play.class);
                            intent.putExtra("type", "Radio");
                            intent.putExtra("cat_id", json.getString("target"));
                            break;
                        case "record":
                            intent.setClass(context, Play.class);
                            intent.putExtra("type", "PlayBack");
                            intent.putExtra("cat_id", json.getString("target"));
                            intent.putExtra("na", json.getString("programe"));
                            intent.putExtra("day", json.getString("date"));
                            break;
                        case "post":
                            intent.setClass(context, Play.class);
                            intent.putExtra("type", "Image");
                            intent.putExtra("id", json.getString("target"));
                            break;
                        case "category":
                            intent.setClass(context,ColuList.class);
                            intent.putExtra("type", "Cast");
                            intent.putExtra("id", json.getInt("target"));
                            intent.putExtra("name", json.getString("name"));
                            intent.putExtra("desc", json.getString("desc"));
                            intent.putExtra("pic", json.getString("img"));
                            break;
                        default:
                            intent.setClass(context,Play.class);
                            intent.putExtra("type","Html");
                            intent.putExtra("url",json.getString("target"));
                            break;
                    }
                }catch (JSONException e)
                {
                    e.printStackTrace();
                    return;
                }
                // NEW_TASK lets startActivity run from the stored context; with CLEAR_TOP and
                // SINGLE_TOP, if the target is already in the task, the activities above it are
                // closed and it receives this intent instead of being recreated.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        };
    }
}
