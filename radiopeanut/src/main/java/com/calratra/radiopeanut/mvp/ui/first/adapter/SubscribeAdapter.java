/*
 * Builds the subscription screen as a RecyclerView of up to four fixed rows: a banner header, an
 * optional grid of followed items, a grid of recommended items, and a footer. setData stores one
 * SubscribeData object, and getItemCount and getItemViewType derive the row count and order from
 * whether its follow list is empty. onBindViewHolder then fills each row. Each grid row gets a
 * fresh inner ServerAdapter on every bind; that adapter copies the list it is given and can append
 * one extra "all" cell. Grid clicks check the login state and open either the login screen or a
 * sub-home screen.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.info.SubscribeData;
import com.calratra.radiopeanut.mvp.modle.info.SubscribeItem;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ShopWebActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.SubHomeActivity;
import com.calratra.radiopeanut.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.PixelUtil;

/**
 * Uses the raw adapter type so each row can have its own ViewHolder subclass; onBindViewHolder
 * picks behaviour by instanceof on the holder rather than by view type.
 */
public class SubscribeAdapter extends RecyclerView.Adapter {

    Fragment fragment;

    private String mHeaderImage;
    private String mHeaderUrl;

    /**
     * Ignores both null and the same reference, so a caller that edits the current SubscribeData
     * in place and passes it again gets no refresh. Any other object replaces the data and rebinds
     * every row.
     */
    public void setData(SubscribeData data) {
        if (mData == data) {
            return;
        }
        if (data == null) {
            return;
        }
        this.mData = data;
        notifyDataSetChanged();
    }


    private Context mContext;
    private LayoutInflater mInflater;
    private SubscribeData mData = null;
    private ImageManager imageManager;

    public SubscribeAdapter(Context context, Fragment fragment) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.fragment = fragment;
        // One ImageManager is created per adapter and reused to load the header banner on each
        // bind.
        imageManager = new ImageManager(context);
    }


    /**
     * Counts only the followed items, returning 0 when no data has been set or follow is null.
     */
    public int getDataSize() {
        if (mData == null || mData.follow == null) {
            return 0;
        }
        return mData.follow.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Hot and collect rows inflate the same layout and differ only in holder class, which
        // onBindViewHolder uses to tell them apart.
        if (viewType == TYPE_HOT) {
            View v = mInflater.inflate(R.layout.vw_utils_item, parent, false);
            return new HotViewHolder(v);
        } else if (viewType == TYPE_COLLECT) {
            View v = mInflater.inflate(R.layout.vw_utils_item, parent, false);
            return new CollectViewHolder(v);
        } else if (viewType == TYPE_FOOTER) {
            View v = mInflater.inflate(R.layout.item_util_footer_view, parent, false);
            return new FooterViewHolder(v);
        } else if (viewType == TYPE_HEADER) {
            View v = mInflater.inflate(R.layout.layout_sub_header, parent, false);
            return new HeaderViewHolder(v);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof HotViewHolder) {
            HotViewHolder holder = (HotViewHolder) viewHolder;
            // A new grid adapter is made on every bind, so the click listener below and the grid
            // share the adapter holding the current recom list.
            ServerAdapter serverAdapter = new ServerAdapter();
            holder.mGridView.setFocusable(false);
            holder.mGridView.setAdapter(serverAdapter);
            holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Tracker.onItemClick(parent, view, position, id);
                    // The grid has recom.size()+1 cells because setData is called with addLast
                    // true, so the cell at index recom.size() is the extra "all" cell. For
                    // example, 6 recommended items put it at index 6.
                    if (position == mData.recom.size()) {
                        // For that cell only the not-logged-in case does anything: it opens the
                        // login screen without a callback.
                        if (!LoginManager.getInstance().isLoginValid()) {
                            LoginActivity.launch(mContext);
                        }
                        //全部
                    } else {
                        if (LoginManager.getInstance().isLoginValid()) {
                            // When logged in, this opens the sub-home screen for the item's user
                            // id as a string, with 0 as the third argument.
                            final SubscribeItem item = serverAdapter.getItem(position);
                            SubHomeActivity.luanchActivity(mContext, item.user.id + "", 0);
                        } else {
                            // When not logged in, this opens the login screen; on success it looks
                            // the item up again by the same grid position and opens its sub-home
                            // screen, and a failed login does nothing.
                            LoginActivity.launch(mContext, new LoginManager.DefaultListener() {
                                @Override
                                public void onSuccess(Context context) {
                                    final SubscribeItem item = serverAdapter.getItem(position);
                                    SubHomeActivity.luanchActivity(mContext, item.user.id + "", 0);
                                }

                                @Override
                                public void onFailed() {
                                }
                            });
                        }
                    }
                }
            });
            // The adapter is already attached, so the notifyDataSetChanged inside setData redraws
            // the grid with the recom items.
            serverAdapter.setData(mData.recom, true);
            holder.mTitle.setText("热门发布号");
        } else if (viewHolder instanceof CollectViewHolder) {
            CollectViewHolder holder = (CollectViewHolder) viewHolder;
            ServerAdapter serverAdapter = new ServerAdapter();
            holder.mGridView.setFocusable(false);
            holder.mGridView.setAdapter(serverAdapter);
            // No extra cell here because addLast is false, so every grid position maps to a follow
            // item.
            serverAdapter.setData(mData.follow, false);
            holder.mTitle.setText("我的订阅");
            holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    Tracker.onItemClick(parent, view, position, id);
                    if (LoginManager.getInstance().isLoginValid()) {
                        serverAdapter.getItem(position);
                    } else {
                        LoginActivity.launch(mContext, new LoginManager.DefaultListener() {
                            @Override
                            public void onSuccess(Context context) {
                                serverAdapter.getItem(position);
                            }

                            @Override
                            public void onFailed() {
                            }
                        });
                    }

                }
            });
        }else if (viewHolder instanceof FooterViewHolder) {
            FooterViewHolder holder = (FooterViewHolder) viewHolder;
            holder.utilNameTv.setText("添加发布号");

            holder.mAddUtil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                }
            });

        } else if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;


            // Loads the banner image named by the data's banner_url into the header image view.
            imageManager.ShowImage(mData.banner_url,headerViewHolder.imageView);
            headerViewHolder.tipsTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // Opens the in-app web screen on apply_url appended to a fixed base address,
                    // with a fixed title and false as the last argument.
                    ShopWebActivity.launch(mContext, "https://api.station.example/" + mData.apply_url, "订阅号申请", false);

                    //申请订阅号

                }
            });

        }
    }

    /**
     * The row count is fixed by the shape of the data: 0 before any data, 3 (header, hot, footer)
     * when nothing is followed, and otherwise 4 (header, collect, hot, footer).
     */
    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        } else {
            if (mData.follow == null || mData.follow.size() == 0) {
                //只有热门，头部，引导
                return 3;
            } else {
                return 4;
            }
        }
    }

    /**
     * Reads mData without a null check, relying on RecyclerView only asking for positions below
     * getItemCount, which is 0 while mData is null. With follows, position 2 is TYPE_HOT and
     * position 3 is TYPE_FOOTER; without follows, position 2 is already the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (mData.follow == null || mData.follow.size() == 0) {
            //只有热门，头部，
            //头部，热门，引导
            if (position == 0) {
                return TYPE_HEADER;
            } else if (position == 1) {
                return TYPE_HOT;
            } else {
                return TYPE_FOOTER;
            }
        } else {
            //如果有关注
            if (position == 0) {
                return TYPE_HEADER;
            } else if (position == 1) {
                return TYPE_COLLECT;
            } else if (position == 2) {
                return TYPE_HOT;
            } else {
                return TYPE_FOOTER;
            }
        }
    }


    /**
     * Caches the banner image view and the text view that opens the application page.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView tipsTv;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_header);
            tipsTv = itemView.findViewById(R.id.tipsTv);
        }
    }

    /**
     * Caches the footer's label and its clickable container.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView utilNameTv;
        RelativeLayout mAddUtil;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mAddUtil = itemView.findViewById(R.id.add_utils);
            utilNameTv = itemView.findViewById(R.id.utilNameTv);
        }
    }


    class HotViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mTotal;
        TextView mTitle;
        NoScrollGridView mGridView;

        public HotViewHolder(View itemView) {
            super(itemView);
            mTotal = (LinearLayout) itemView.findViewById(R.id.util_item_total);
            mTitle = (TextView) itemView.findViewById(R.id.tv_util_group_name);
            mGridView = (NoScrollGridView) itemView.findViewById(R.id.grid_util);
        }
    }

    class CollectViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mTotal;
        TextView mTitle;
        NoScrollGridView mGridView;

        public CollectViewHolder(View itemView) {
            super(itemView);
            mTotal = (LinearLayout) itemView.findViewById(R.id.util_item_total);
            mTitle = (TextView) itemView.findViewById(R.id.tv_util_group_name);
            mGridView = (NoScrollGridView) itemView.findViewById(R.id.grid_util);
        }
    }

    /**
     * Backs one grid row, keeping its own copy of the items and an isAddLastView flag that adds
     * one trailing "all" cell.
     */
    class ServerAdapter extends BaseAdapter {

        private List<SubscribeItem> mData;

        @Override
        public int getCount() {
            if (mData != null) {
                if (isAddLastView) {
                    return mData.size() + 1;
                } else {
                    return mData.size();
                }
            } else {
                return 0;
            }
        }

        @Override
        public SubscribeItem getItem(int position) {
            if (position < mData.size()) {
                return mData.get(position);
            }
            return null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ServerViewHolder holder;
            // Reuses a recycled cell only if its tag holds a ServerViewHolder; otherwise it
            // inflates a new cell and stores its holder in the tag.
            if (convertView == null || !(convertView.getTag() instanceof ServerViewHolder)) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.vw_item_focus_image1, parent, false);
                holder = new ServerViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ServerViewHolder) convertView.getTag();
            }

            // Each cell is sized to a third of the screen width by 93 dp, recomputed on every
            // call; for example, a 1080 px wide screen gives 360 px wide cells.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(PixelUtil.getScreenWidth(mContext) / 3, PixelUtil.dp2px(93.0F));
            holder.mContainer.setLayoutParams(params);

            // The trailing cell shows a fixed label and the more icon instead of item data.
            if (isAddLastView && position == mData.size()) {
                //全部
                holder.name.setText("全部");
                holder.imageView.setImageResource(R.mipmap.icon_more_util);
            } else {
                getItem(position);
            }


            return convertView;
        }

        /**
         * Copies the given items into the adapter's own list, so later changes to the caller's
         * list are not seen until setData runs again. A null list keeps the previous contents and
         * flag, but the list is created first so getItem never dereferences null afterwards.
         */
        public void setData(List<SubscribeItem> data, boolean addLast) {
            if (mData == data) {
                return;
            }
            if (mData == null) {
                mData = new ArrayList<>();
            }
            if (data == null) {
                return;
            }
            if (mData.size() > 0) {
                mData.clear();
            }
            mData.addAll(data);
            // The flag is set only on a real update and after the copy, so getCount and getView
            // see a matching size and flag when notified.
            isAddLastView = addLast;
            notifyDataSetChanged();
        }


        /**
         * Whether a trailing cell follows the data items; it stays false until setData turns it
         * on.
         */
        private boolean isAddLastView = false;

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Plain holder kept in the cell's tag, caching the container, name and image views looked
         * up once per inflated cell.
         */
        class ServerViewHolder {

            LinearLayout mContainer;
            TextView name;         //频道名称id
            ImageView imageView;

            public ServerViewHolder(View convertView) {
                mContainer = (LinearLayout) convertView.findViewById(R.id.ll_container);
                name = (TextView) convertView.findViewById(R.id.channel_name);
                imageView = (ImageView) convertView.findViewById(R.id.channel_image);
            }
        }
    }

    /**
     * View type keys only need to be distinct from each other; getItemViewType decides which
     * position gets which key.
     */
    private static final int TYPE_HOT = 2;
    private static final int TYPE_COLLECT = 1;
    private static final int TYPE_FOOTER = 4;
    private static final int TYPE_HEADER = 3;
}
