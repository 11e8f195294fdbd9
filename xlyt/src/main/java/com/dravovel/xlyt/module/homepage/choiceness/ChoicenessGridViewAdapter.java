/*
 * Turns a list of recommendation entries into grid cells, building a fresh cell for every position
 * and filling in a square logo, the name and description text, and play and overlay icons. Each
 * entry's type string decides whether the play and overlay icons show, whether the description
 * wraps to two lines and whether the name view is hidden. Tapping the play icon uploads two user
 * actions when the entry has an album id, then passes the entry and its position to the IFastPlay
 * callback set through setFastPlay. Type "4" entries also send taps on the logo to that callback.
 */
package com.dravovel.xlyt.module.homepage.choiceness;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.constant.Screen;
import com.solvitor.sdk.pic.YImageView;
import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.util.Util;

import java.util.List;

public class ChoicenessGridViewAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<RecommendBean.ConBean.DetailListBean> albumList;
    private View mCurView;
    private Context mContext;
    /**
     * Callback that receives the tapped entry and its position; the play icon's listener checks it
     * for null before calling it.
     */
    private IFastPlay fastPlay;
    private String mType;
    private String id;

    public IFastPlay getFastPlay() {
        return fastPlay;
    }

    public void setFastPlay(IFastPlay fastPlay) {
        this.fastPlay = fastPlay;
    }

    /**
     * GridView 适配器
     */
    public ChoicenessGridViewAdapter(Context con, List<RecommendBean.ConBean.DetailListBean> list, String type, String id) {
        layoutInflater = LayoutInflater.from(con);
        mContext = con;
        albumList = list;
        mType = type;
        this.id = id;

    }

    /**
     * Only swaps the list reference. Listeners look up albumList by their captured position when
     * clicked, so they read whichever list is current at that moment.
     */
    public void setList(List<RecommendBean.ConBean.DetailListBean> list) {
        albumList = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero cells, so getView is never asked for a position in it.
        return this.albumList == null ? 0 : albumList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.albumList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored. Every call inflates a new cell and makes a new holder, so no
        // state carries over between positions.
        ViewHolder viewHolder = new ViewHolder();
        View view = layoutInflater.inflate(R.layout.choiceness_type_gridview_item, null);

        viewHolder.image = (YImageView) view.findViewById(R.id.choiceness_gridview_img);
        viewHolder.durationTxt = (TextView) view.findViewById(R.id.txt_duration);
        viewHolder.names = (TextView) view.findViewById(R.id.tv_name);
        viewHolder.des = (TextView) view.findViewById(R.id.tv_des);
        viewHolder.playImg = (ImageView) view.findViewById(R.id.choiceness_gridview_play);

        viewHolder.overlayImg = (ImageView) view.findViewById(R.id.overlay_img);
        view.setTag(viewHolder);

        // Target size is a third of the screen width on both sides, e.g. a 1080-pixel-wide screen
        // gives a 360 by 360 request.
        int imageSize = Screen.width / 3;
        YPic.with(mContext).into(viewHolder.image).resize(imageSize, imageSize).placeHolder(R.drawable.default_play).load(albumList.get(position).getLogo());

        // Only type "4" entries make the logo itself clickable; for other types, only the play
        // icon starts playback.
        if ("4".equals(albumList.get(position).getType())) {
            viewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fastPlay.play(albumList.get(position), position);
                }
            });
        }

        viewHolder.playImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two uploads need a non-empty album id, but playback below still runs without
                // one as long as a callback is set.
                if (!TextUtils.isEmpty(albumList.get(position).getAlbumId())) {
                    UploadUserAction.UploadAction("0", albumList.get(position).getAlbumId(), albumList.get(position).getProviderCode(), "3", "ChoicenessGridViewAdapter_1", "5");
                    UploadUserAction.UploadAction(id, albumList.get(position).getAlbumId(), albumList.get(position).getProviderCode(), "13", "ChoicenessGridViewAdapter_2");
                }
                if (fastPlay != null)
                    fastPlay.play(albumList.get(position), position);
            }
        });
        // Single line is the default; album-like types switch the description to two lines just
        // below.
        viewHolder.des.setSingleLine(true);
        // Type "12", or any type Util.isAlbum accepts, shows the play and overlay icons; every
        // other type hides both with GONE.
        if ("12".equals(albumList.get(position).getType()) || Util.isAlbum(albumList.get(position).getType())) {
            viewHolder.playImg.setVisibility(View.VISIBLE);
            viewHolder.overlayImg.setVisibility(View.VISIBLE);
            viewHolder.des.setSingleLine(false);
            viewHolder.des.setLines(2);
        } else {
            viewHolder.playImg.setVisibility(View.GONE);
            viewHolder.overlayImg.setVisibility(View.GONE);
        }

        // For type "12" the entry's name goes into the description view and the name view is
        // hidden. Other types show the name and the descriptions separately.
        if ("12".equals(albumList.get(position).getType())) {
            viewHolder.des.setText(albumList.get(position).getName());
            viewHolder.names.setVisibility(View.GONE);
        } else {
            viewHolder.names.setText(albumList.get(position).getName());
            viewHolder.des.setText(albumList.get(position).getDescriptions());
            viewHolder.names.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private class ViewHolder {
        private YImageView image;
        private TextView des;
        private TextView names;
        private ImageView playImg;

        private TextView durationTxt;
        private ImageView overlayImg;
    }
}
