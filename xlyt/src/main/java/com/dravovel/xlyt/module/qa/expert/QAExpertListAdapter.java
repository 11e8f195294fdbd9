/*
 * Lists experts in rows showing avatar, name, classify tag and intro, with a checkbox that gives
 * single selection. Selection state lives in checkMap, keyed by list position. The map is filled
 * with false on the first notifyDataSetChanged and read on every bind. A checkbox click updates
 * the map, reports the chosen expert or null to the listener, then calls notifyDataSetChanged so
 * every visible row redraws its box from the map.
 */
package com.dravovel.xlyt.module.qa.expert;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YAdapter;
import com.dravovel.xlyt.Api.qa.model.QAExpertBean;
import com.dravovel.xlyt.R;

import java.util.HashMap;
import java.util.List;

public class QAExpertListAdapter extends YAdapter<QAExpertBean> {
    /**
     * Keys are list positions, not experts. A position with no key reads as unchecked in bindData.
     */
    private HashMap<Integer, Boolean> checkMap = new HashMap<>();
    private OnExpertSelectedListener mListener;
    private String expertId;

    public interface OnExpertSelectedListener {
        void onExpertSelected(QAExpertBean expert);
    }

    public QAExpertListAdapter(final Context context, List<QAExpertBean> dataList,
                               final String expertId, final boolean checkable, OnExpertSelectedListener listener) {
        super(context, dataList, R.layout.qa_item_expert_info, null);
        this.mListener = listener;
        this.expertId = expertId;
        setBinder(new ViewBind() {
            @Override
            public void bindData(final int position, View view, ViewGroup parent, boolean viewIsNull) {
                final QAExpertBean bean = getList().get(position);
                // A new holder is built on every bind, so ButterKnife looks the views up again
                // even for a recycled row view.
                ViewHolder holder = new ViewHolder(view);
                holder.expertNameTxt.setText(bean.getExpertName());
                holder.expertInfoTxt.setText(bean.getIntro());
                holder.expertTagTxt.setText(bean.getClassifyName());
                holder.checkBox.setVisibility(View.VISIBLE);
                // Calling get twice guards against unboxing a null, so both a missing key and
                // false leave the box unchecked.
                if (checkMap.get(position) != null && checkMap.get(position))
                    holder.checkBox.setChecked(true);
                else holder.checkBox.setChecked(false);
                // Single selection: checking one expert clears all others, clicking a checked one deselects it
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example with three rows and row 1 checked: clicking row 2 sets rows 0 to
                        // 2 to false, sets row 2 to true and reports row 2's expert. Clicking row
                        // 2 again sets it to false and reports null.
                        if (!Boolean.TRUE.equals(checkMap.get(position))) {
                            for (int i = 0; i < getList().size(); i++) {
                                checkMap.put(i, false);
                            }
                            checkMap.put(position, true);
                            mListener.onExpertSelected(getList().get(position));
                        } else {
                            checkMap.put(position, false);
                            mListener.onExpertSelected(null);
                        }
                        // Redraws all rows, so a box cleared in another row also shows as
                        // unchecked.
                        notifyDataSetChanged();
                    }
                });
                // Set after the listener, which would make the box clickable again.
                holder.checkBox.setClickable(checkable);
                YPic.with(context).into(holder.headImg).shape(YPic.Shape.CIRCLE).
                        placeHolder(R.drawable.shape_corner_round_gray).load(bean.getExpertIcon());
            }
        });
    }

    @Override
    public void notifyDataSetChanged() {
        // Fills false only while the map is empty, so later calls keep the current selection. Rows
        // added after the first fill get no key and read as unchecked.
        if (checkMap.size() == 0) {
            for (int i = 0; i < getList().size(); i++) {
                checkMap.put(i, false);
            }
        }
        super.notifyDataSetChanged();
    }

    static class ViewHolder {
        @Bind(R.id.head_img)
        ImageView headImg;
        @Bind(R.id.expert_name_txt)
        TextView expertNameTxt;
        @Bind(R.id.expert_tag_txt)
        TextView expertTagTxt;
        @Bind(R.id.expert_info_txt)
        TextView expertInfoTxt;
        @Bind(R.id.checkbox)
        CheckBox checkBox;

        /**
         * Fills the five fields from the given row view through the generated ViewBinder.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
