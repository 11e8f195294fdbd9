/*
 * Builds the grouped search-result list from seven result lists, in the fixed order recommend,
 * anchor, album, column, song, picture, video. Each non-empty list appears as a header row
 * followed by one row per item. getCount recomputes each section's span into the count fields, and
 * getItemViewType and getView place positions against those cached spans, so they rely on getCount
 * having run since the lists last changed. Header rows get types 0 to 6, and all item rows share
 * type 7. Tapping an item hands it to ClickHotSearch, and tapping a header's more link opens
 * SearchMoreActivity with the section's type code and the keyword from setKeyWord.
 */
package com.dravovel.xlyt.components.search;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.search.HotSearchBean;
import com.dravovel.xlyt.R;

import java.util.List;

public class SearchAfterAdapter extends BaseAdapter {
    private Context context;
    /**
     * The lists are stored as given, not copied, so changes the caller makes to them show up once
     * a refresh re-runs getCount.
     */
    private List<HotSearchBean.hotSearchItem> recommendList;
    private List<HotSearchBean.hotSearchItem> anchorList;
    private List<HotSearchBean.hotSearchItem> albumList;
    private List<HotSearchBean.hotSearchItem> columList;
    private List<HotSearchBean.hotSearchItem> songList;
    private List<HotSearchBean.hotSearchItem> pictureList;
    private List<HotSearchBean.hotSearchItem> videoList;
    /**
     * Passed unchanged to SearchMoreActivity by clickMore; it stays null until setKeyWord is
     * called.
     */
    private String keyWord;

    /**
     * Span of each section in rows: 0 when its list is empty, otherwise the list size plus one for
     * the header row; only getCount writes these.
     */
    private int recommendCount;
    private int anchorCount;
    private int albumCount;
    private int columCount;
    private int songCount;
    private int pictureCount;
    private int videoCount;

    public SearchAfterAdapter(Context context, List<HotSearchBean.hotSearchItem> recommendList, List<HotSearchBean.hotSearchItem> anchorList, List<HotSearchBean.hotSearchItem> albumList, List<HotSearchBean.hotSearchItem> columList, List<HotSearchBean.hotSearchItem> songList, List<HotSearchBean.hotSearchItem> pictureList, List<HotSearchBean.hotSearchItem> videoList) {
        this.context = context;
        this.recommendList = recommendList;
        this.anchorList = anchorList;
        this.albumList = albumList;
        this.columList = columList;
        this.songList = songList;
        this.pictureList = pictureList;
        this.videoList = videoList;
    }

    /**
     * Only stored here; it takes effect on the next more-link tap and needs no list refresh.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public int getCount() {
        // Reset first so that a section whose list has become empty drops to zero instead of
        // keeping its old span.
        recommendCount = 0;
        anchorCount = 0;
        albumCount = 0;
        columCount = 0;
        songCount = 0;
        pictureCount = 0;
        videoCount = 0;

        if (recommendList.size() > 0) {
            recommendCount = recommendList.size() + 1;
        }
        if (anchorList.size() > 0) {
            anchorCount = anchorList.size() + 1;
        }
        if (albumList.size() > 0) {
            albumCount = albumList.size() + 1;
        }
        if (columList.size() > 0) {
            columCount = columList.size() + 1;
        }
        if (songList.size() > 0) {
            songCount = songList.size() + 1;
        }
        if (pictureList.size() > 0) {
            pictureCount = pictureList.size() + 1;
        }
        if (videoList.size() > 0) {
            videoCount = videoList.size() + 1;
        }
        // For example, 2 recommended items, no anchors and 3 albums give 3 + 0 + 4 = 7 rows:
        // recommend header at 0, its items at 1-2, album header at 3, album items at 4-6.
        return recommendCount + anchorCount + albumCount + columCount + songCount + pictureCount + videoCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Each header sits at the sum of the spans before it. The size check stops an empty
        // section, whose start equals the next section's start, from claiming that position: in
        // the example above, position 3 fails the anchor test because anchorList is empty, then
        // matches the album test. Any other position is an item row, type 7.
        if (recommendList.size() > 0 && position == 0)
            return 0;
        else if (anchorList.size() > 0 && position == recommendCount)
            return 1;
        else if (albumList.size() > 0 && position == recommendCount + anchorCount)
            return 2;
        else if (columList.size() > 0 && position == recommendCount + anchorCount + albumCount)
            return 3;
        else if (songList.size() > 0 && position == recommendCount + anchorCount + albumCount + columCount)
            return 4;
        else if (pictureList.size() > 0 && position == recommendCount + anchorCount + albumCount + columCount + songCount)
            return 5;
        else if (videoList.size() > 0 && position == recommendCount + anchorCount + albumCount + columCount + songCount + pictureCount)
            return 6;
        else
            return 7;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover all types 0 through 7 returned above, because ListView keeps recycled views
        // apart by type.
        return 8;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a list item; nothing in this adapter reads it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        int curType = getItemViewType(position);
        // Header rows are inflated fresh on every call, ignoring convertView. The more link is set
        // up only when the first item of that section has showMore equal to 1.
        if (curType != 7) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_after_top, null);
            TextView iv_classify = convertView.findViewById(R.id.iv_classify);
            TextView iv_more = convertView.findViewById(R.id.iv_more);
            if (curType == 0) {
                iv_classify.setText("推荐");
            } else if (curType == 1) {
                iv_classify.setText("主播");
                if (anchorList.size() > 0 && anchorList.get(0).getShowMore() == 1) {
                    iv_more.setVisibility(View.VISIBLE);
                    // The tag is the type code that clickMore forwards as the type extra. The
                    // codes used here match the resource types labelled in the recommend branch
                    // below and the titles chosen in SearchMoreActivity.
                    iv_more.setTag(12);
                    iv_more.setOnClickListener(clickMore);
                }
            } else if (curType == 2) {
                iv_classify.setText("专辑");
                if (albumList.size() > 0 && albumList.get(0).getShowMore() == 1) {
                    iv_more.setVisibility(View.VISIBLE);
                    iv_more.setTag(3);
                    iv_more.setOnClickListener(clickMore);
                }
            } else if (curType == 3) {
                iv_classify.setText("栏目");
                if (columList.size() > 0 && columList.get(0).getShowMore() == 1) {
                    iv_more.setVisibility(View.VISIBLE);
                    iv_more.setTag(7);
                    iv_more.setOnClickListener(clickMore);
                }
            } else if (curType == 4) {
                iv_classify.setText("单曲");
                if (songList.size() > 0 && songList.get(0).getShowMore() == 1) {
                    iv_more.setVisibility(View.VISIBLE);
                    iv_more.setTag(4);
                    iv_more.setOnClickListener(clickMore);
                }
            } else if (curType == 5) {
                iv_classify.setText("资讯");
                if (pictureList.size() > 0 && pictureList.get(0).getShowMore() == 1) {
                    iv_more.setVisibility(View.VISIBLE);
                    iv_more.setTag(6);
                    iv_more.setOnClickListener(clickMore);
                }
            } else if (curType == 6) {
                iv_classify.setText("视频");
                if (videoList.size() > 0 && videoList.get(0).getShowMore() == 1) {
                    iv_more.setVisibility(View.VISIBLE);
                    iv_more.setTag(11);
                    iv_more.setOnClickListener(clickMore);
                }
            }
        } else {//列表内容
            // All item rows share type 7, so any recycled view arriving here was inflated from
            // search_after_item and already carries a ViewHolder.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.search_after_item, null);
                viewHolder.iv_logo = convertView.findViewById(R.id.iv_logo);
                viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
                viewHolder.tv_count = convertView.findViewById(R.id.tv_count);
                viewHolder.view_click = convertView.findViewById(R.id.view_click);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Sections are tested in the same order as in getItemViewType. curPos subtracts the
            // spans of all earlier sections plus one for the section's own header, so position 1
            // gives recommend index 0.
            if (recommendList.size() > 0 && position < recommendCount) {
                int curPos = position - 1;
                YPic.with(context).placeHolder(R.drawable.default_play).into(viewHolder.iv_logo).load(recommendList.get(curPos).getResourceLogo());
                viewHolder.tv_name.setText(recommendList.get(curPos).getResourceName());
                // The bound item travels as the tag of view_click so that clickItem can recover it
                // without knowing the position.
                viewHolder.view_click.setTag(recommendList.get(curPos));

                // Recommended rows mix resource types, so the subtitle format follows each item's
                // own type; a type with no text branch leaves tv_count unchanged.
                int resType = recommendList.get(curPos).getResourceType();
                // A missing author is shown as the placeholder label 暂无, which every section also
                // uses for a missing name.
                String anchorName = TextUtils.isEmpty(recommendList.get(curPos).getAuthor()) ? "暂无" : recommendList.get(curPos).getAuthor();
                if (resType == 3) {// 专辑
                    viewHolder.tv_count.setText(anchorName + "，播放" + recommendList.get(curPos).getClickNum() + "次");
                } else if (resType == 4) {// 单曲
                    viewHolder.tv_count.setText(anchorName + "，播放" + recommendList.get(curPos).getClickNum() + "次");
                } else if (resType == 5) {
                } else if (resType == 6) {// 资讯
                    viewHolder.tv_count.setText(anchorName + "，" + recommendList.get(curPos).getCreateTime());
                } else if (resType == 7) {// 栏目
                    viewHolder.tv_count.setText(anchorName + "，" + recommendList.get(curPos).getClickNum() + "在线");
                } else if (resType == 11) {// 视频
                    viewHolder.tv_count.setText(anchorName + "，播放" + recommendList.get(curPos).getClickNum() + "次");
                } else if (resType == 12) {// 主播
                    viewHolder.tv_count.setText(recommendList.get(curPos).getClickNum() + "关注");
                }
            } else if (anchorList.size() > 0 && position < recommendCount + anchorCount) {
                // Anchor rows show only the click number as a follower count, with no author.
                int curPos = position - recommendCount - 1;
                YPic.with(context).placeHolder(R.drawable.default_play).into(viewHolder.iv_logo).load(anchorList.get(curPos).getResourceLogo());
                String resName = TextUtils.isEmpty(anchorList.get(curPos).getResourceName()) ? "暂无" : anchorList.get(curPos).getResourceName();
                viewHolder.tv_name.setText(resName);
                viewHolder.tv_count.setText(anchorList.get(curPos).getClickNum() + "关注");
                viewHolder.view_click.setTag(anchorList.get(curPos));
            } else if (albumList.size() > 0 && position < recommendCount + anchorCount + albumCount) {
                // With 3 recommended items (span 4) and 2 anchors (span 3), the album header sits
                // at 7 and position 8 maps to album index 8 - 4 - 3 - 1 = 0.
                int curPos = position - recommendCount - anchorCount - 1;
                YPic.with(context).placeHolder(R.drawable.default_play).into(viewHolder.iv_logo).load(albumList.get(curPos).getResourceLogo());
                String resName = TextUtils.isEmpty(albumList.get(curPos).getResourceName()) ? "暂无" : albumList.get(curPos).getResourceName();
                viewHolder.tv_name.setText(resName);
                String anchorName = TextUtils.isEmpty(albumList.get(curPos).getAuthor()) ? "暂无" : albumList.get(curPos).getAuthor();
                viewHolder.tv_count.setText(anchorName + "，播放" + albumList.get(curPos).getClickNum() + "次");
                viewHolder.view_click.setTag(albumList.get(curPos));
            } else if (columList.size() > 0 && position < recommendCount + anchorCount + albumCount + columCount) {
                int curPos = position - recommendCount - anchorCount - albumCount - 1;
                YPic.with(context).placeHolder(R.drawable.default_play).into(viewHolder.iv_logo).load(columList.get(curPos).getResourceLogo());
                String resName = TextUtils.isEmpty(columList.get(curPos).getResourceName()) ? "暂无" : columList.get(curPos).getResourceName();
                viewHolder.tv_name.setText(resName);
                String anchorName = TextUtils.isEmpty(columList.get(curPos).getAuthor()) ? "暂无" : columList.get(curPos).getAuthor();
                viewHolder.tv_count.setText(anchorName + "，" + columList.get(curPos).getClickNum() + "在线");
                viewHolder.view_click.setTag(columList.get(curPos));
            } else if (songList.size() > 0 && position < recommendCount + anchorCount + albumCount + columCount + songCount) {
                int curPos = position - recommendCount - anchorCount - albumCount - columCount - 1;
                YPic.with(context).placeHolder(R.drawable.default_play).into(viewHolder.iv_logo).load(songList.get(curPos).getResourceLogo());
                String resName = TextUtils.isEmpty(songList.get(curPos).getResourceName()) ? "暂无" : songList.get(curPos).getResourceName();
                viewHolder.tv_name.setText(resName);
                String anchorName = TextUtils.isEmpty(songList.get(curPos).getAuthor()) ? "暂无" : songList.get(curPos).getAuthor();
                viewHolder.tv_count.setText(anchorName + "，播放" + songList.get(curPos).getClickNum() + "次");
                viewHolder.view_click.setTag(songList.get(curPos));
            } else if (pictureList.size() > 0 && position < recommendCount + anchorCount + albumCount + columCount + songCount + pictureCount) {
                int curPos = position - recommendCount - anchorCount - albumCount - columCount - songCount - 1;
                YPic.with(context).placeHolder(R.drawable.default_play).into(viewHolder.iv_logo).load(pictureList.get(curPos).getResourceLogo());
                String resName = TextUtils.isEmpty(pictureList.get(curPos).getResourceName()) ? "暂无" : pictureList.get(curPos).getResourceName();
                viewHolder.tv_name.setText(resName);
                String anchorName = TextUtils.isEmpty(pictureList.get(curPos).getAuthor()) ? "暂无" : pictureList.get(curPos).getAuthor();
                viewHolder.tv_count.setText(anchorName + "，" + pictureList.get(curPos).getCreateTime());
                viewHolder.view_click.setTag(pictureList.get(curPos));
            } else {
                // Every position past the picture span lands here. The video list is non-empty in
                // that case, because getCount only counts rows beyond the picture section when
                // videoList has items.
                int curPos = position - recommendCount - anchorCount - albumCount - columCount - songCount - pictureCount - 1;
                YPic.with(context).placeHolder(R.drawable.default_play).into(viewHolder.iv_logo).load(videoList.get(curPos).getResourceLogo());
                String resName = TextUtils.isEmpty(videoList.get(curPos).getResourceName()) ? "暂无" : videoList.get(curPos).getResourceName();
                viewHolder.tv_name.setText(resName);
                String anchorName = TextUtils.isEmpty(videoList.get(curPos).getAuthor()) ? "暂无" : videoList.get(curPos).getAuthor();
                viewHolder.tv_count.setText(anchorName + "，播放" + videoList.get(curPos).getClickNum() + "次");
                viewHolder.view_click.setTag(videoList.get(curPos));
            }
            // Set on every bind. The single shared listener reads the item from the tag, so
            // rebinding a recycled row needs nothing else.
            viewHolder.view_click.setOnClickListener(clickItem);
        }
        return convertView;
    }

    /**
     * Shared by all item rows; the cast expects the tag set in getView, so view_click's tag must
     * stay a hotSearchItem.
     */
    View.OnClickListener clickItem = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            HotSearchBean.hotSearchItem curItem = (HotSearchBean.hotSearchItem) v.getTag();
            ClickHotSearch.clickHotSearch(context, curItem);
        }
    };

    /**
     * Shared by all header more links; the tag is unboxed by the int cast, so it must be an
     * Integer set in getView.
     */
    View.OnClickListener clickMore = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, SearchMoreActivity.class);
            intent.putExtra("type", (int) v.getTag());
            intent.putExtra("keyWord", keyWord);
            context.startActivity(intent);
        }
    };

    /**
     * Caches the item-row child views on the row's tag, so recycled rows skip the findViewById
     * lookups.
     */
    private final class ViewHolder {
        private ImageView iv_logo;
        private TextView tv_name;
        private TextView tv_count;
        private View view_click;
    }
}
