/*
 * Binds history entries into rows of the redpaperhistory_item layout through YAdapter's binder
 * hook. When a row view is new, bindData wraps it in a ViewHolder and stores that holder as the
 * view's tag. A recycled row gets its holder back from the tag. Each bind then writes the entry's
 * name, send count, creation time and integral into the holder's four text views.
 */
package com.dravovel.xlyt.module.anchor.redpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.util.YAdapter;
import com.dravovel.xlyt.Api.redpaper.RedpaperHistoryBean;
import com.dravovel.xlyt.R;

import java.util.List;

public class RedpaperHistoryAdapter extends YAdapter<RedpaperHistoryBean.ReadpaperHistoryItem> {
	public RedpaperHistoryAdapter(Context context, List<RedpaperHistoryBean.ReadpaperHistoryItem> dataList) {
		super(context, dataList, R.layout.redpaperhistory_item, null);
		setBinder(new ViewBind() {

			@Override
			public void bindData(int position, View view, ViewGroup parent, boolean viewIsNull) {
				ViewHolder viewHolder;
				// viewIsNull marks a freshly inflated row, which has no holder tag yet. Reading
				// the tag in that case would give null.
				if (viewIsNull) {
					viewHolder = new ViewHolder(view);
					view.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) view.getTag();
				}
				// Rows are read from getList(), the list handed to the constructor, so the
				// position indexes the caller's list directly.
				viewHolder.redpaperhistoryName.setText(getList().get(position).getRedgiftbagName());
				viewHolder.redpaperhistoryCount.setText(getList().get(position).getSendNum());
				viewHolder.redpaperhistoryTime.setText(getList().get(position).getCreateTime());
				viewHolder.redpaperhistoryMoney.setText(getList().get(position).getIntegral());
			}
		});
	}

	class ViewHolder {

		@Bind(R.id.redpaperhistory_count)
		TextView redpaperhistoryCount;

		@Bind(R.id.redpaperhistory_name)
		TextView redpaperhistoryName;

		@Bind(R.id.redpaperhistory_time)
		TextView redpaperhistoryTime;

		@Bind(R.id.redpaperhistory_money)
		TextView redpaperhistoryMoney;

		ViewHolder(View view) {
			// ButterKnife finds the generated ViewBinder for this class and uses it to fill the
			// four @Bind fields from the view.
			ButterKnife.bind(this, view);
		}

	}

}
