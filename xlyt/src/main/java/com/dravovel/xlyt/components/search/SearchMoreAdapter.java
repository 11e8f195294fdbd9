/*
 * Binds a list of hot-search items to list rows. Each row layout is inflated only when no recycled
 * view is offered, and its three child views are cached in a ViewHolder stored as the view's tag.
 * getView loads the logo through YPic with a placeholder and sets the name. It then builds a
 * subtitle whose wording depends on the item's numeric resource type, combining author, click
 * count or creation time.
 */
package com.dravovel.xlyt.components.search;

import android.content.Context;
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

public class SearchMoreAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so later changes to the caller's list show on the next
	 * redraw; getCount needs it non-null.
	 */
	List<HotSearchBean.hotSearchItem> searchMoreList;
	Context context;

	public SearchMoreAdapter(Context context, List<HotSearchBean.hotSearchItem> searchMoreList) {
		this.context = context;
		this.searchMoreList = searchMoreList;
	}

	@Override
	public int getCount() {
		return searchMoreList.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position index itself rather than the bean, so callers must read
		// searchMoreList to get the item.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means nothing can be recycled: inflate a new row, look up its
		// children once and store them in the tag; otherwise reuse the cached holder and skip the
		// lookups.
		if (convertView == null) {
			
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.search_after_item, null);
			viewHolder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 设置数据
		YPic.with(context).placeHolder(R.drawable.default_play).into(viewHolder.iv_logo).load(
				searchMoreList.get(position).getResourceLogo());
		viewHolder.tv_name.setText(searchMoreList.get(position).getResourceName());
		
		// A null or empty author falls back to "暂无" for every subtitle branch that shows an
		// author.
		String anchorName = TextUtils.isEmpty(searchMoreList.get(position).getAuthor()) ? "暂无" : searchMoreList.get(position).getAuthor();
		
		// Types 3, 4 and any unlisted type give the same text, e.g. author "A" with clickNum 120
		// gives "A，播放120次". Type 12 shows only the count plus "关注", and type 6 shows the creation
		// time instead of a count.
		if(searchMoreList.get(position).getResourceType() == 12){//频道类型
			viewHolder.tv_count.setText(searchMoreList.get(position).getClickNum()+ "关注");
		}else if(searchMoreList.get(position).getResourceType() == 3){//专辑类型
			viewHolder.tv_count.setText(anchorName + "，播放"
					+ searchMoreList.get(position).getClickNum() + "次");
		}else if(searchMoreList.get(position).getResourceType() == 7){// 直播间类型
			viewHolder.tv_count.setText(anchorName + "，" + searchMoreList.get(position).getClickNum() + "在线");
		}else if(searchMoreList.get(position).getResourceType() == 4){//单曲类型
			viewHolder.tv_count.setText(anchorName + "，播放"
					+ searchMoreList.get(position).getClickNum() + "次");
		}else if(searchMoreList.get(position).getResourceType() == 6){//节目类型
			viewHolder.tv_count.setText(anchorName + "，"
					+ searchMoreList.get(position).getCreateTime());
		}else{
			viewHolder.tv_count.setText(anchorName + "，播放"
					+ searchMoreList.get(position).getClickNum() + "次");
		}
		
		return convertView;
	}

	private final class ViewHolder {
		private ImageView iv_logo;
		private TextView tv_name, tv_count;
	}
}
