/*
 * Binds classification items to grid cells in one of two styles chosen by modelType. "1" inflates
 * the square-icon layout, and any other value inflates the custom layout with circular icons. The
 * list is held by reference, so changes the owner makes to it appear on the next bind. Each cell
 * keeps its child views in a ViewHolder stored as the view tag, so recycled cells skip the
 * lookups.
 */
package com.dravovel.xlyt.components.classify;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.classify.ClassificationBean;
import com.dravovel.xlyt.R;

import java.util.List;

public class ClassificationAdapter extends BaseAdapter {
    private Context context;
    private List<ClassificationBean.ClassifyItemBean> list;
    private String modelType;

    public ClassificationAdapter(Context context, List<ClassificationBean.ClassifyItemBean> list, String modelType) {
        this.context = context;
        this.list = list;
        this.modelType = modelType;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            if (modelType.equals("1")){
                convertView = View.inflate(context, R.layout.classification_item, null);
            }else{
                convertView = View.inflate(context, R.layout.classification_custom_item, null);
            }
            viewHolder.ivIcon = convertView.findViewById(R.id.iv_icon);
            viewHolder.tvName = convertView.findViewById(R.id.tv_name);
            viewHolder.line = convertView.findViewById(R.id.view_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // A recycled cell may still show the divider from the position it held before. It is
            // hidden here, and the style checks below turn it back on where needed.
            viewHolder.line.setVisibility(View.GONE);
        }
        viewHolder.tvName.setText(list.get(position).getName());
        // Items with a null or empty logo keep whatever image the cell already had, apart from
        // position 0 in style "1", which gets its image set below.
        if (!TextUtils.isEmpty(list.get(position).getLogo())){
            if (modelType.equals("1")){
                YPic.with(context).into(viewHolder.ivIcon).shape(YPic.Shape.SQUARE).load(list.get(position).getLogo());
            }else{
                YPic.with(context).into(viewHolder.ivIcon).shape(YPic.Shape.CIRCLE).load(list.get(position).getLogo());
            }

        }
        if (modelType.equals("1")){
            // Position 0 in style "1" is the entry the fragment adds at the front, so it gets a
            // fixed drawable over any logo loaded above.
            if (position == 0){
                viewHolder.ivIcon.setImageResource(R.drawable.zhibo_icon);
            }
            // Java's remainder keeps the sign, so positions 0 to 3 give nonzero results. The
            // divider shows at 4, 5, 10, 11, 16, 17 and so on, which with two columns is every
            // third row starting from the third.
            if ((position-4)%6 == 0 || (position-5)%6 == 0){
                viewHolder.line.setVisibility(View.VISIBLE);
            }else{
                viewHolder.line.setVisibility(View.GONE);
            }
        }else if (modelType.equals("2")){
            viewHolder.line.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView ivIcon;
        private TextView tvName;
        private View line;
    }
}
