/*
 * Shows vote results as rows with the option name, its percentage as text and as a progress bar.
 * Rows reuse a ViewHolder kept in the view's tag; the option the user voted for gets a colored
 * voted marker after its name.
 */
package com.dravovel.xlyt.module.play.topic;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.util.YAdapter;
import com.dravovel.xlyt.Api.topic.bean.OptionBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.view.CustomSpannableBuilder;

import java.util.List;

public class VoteAdapter extends YAdapter<OptionBean> {

    public VoteAdapter(final Context context, List<OptionBean> dataList) {
        super(context, dataList, R.layout.layout_item_vote_result, null);

        setBinder(new ViewBind() {
            @Override
            public void bindData(int i, View view, ViewGroup viewGroup, boolean b) {

                ViewHolder holder = null;

                // When b is true a fresh holder is built and stored as the tag; otherwise the
                // holder from an earlier bind of this view is read back.
                if (b) {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }

                OptionBean optionBean = getList().get(i);
                holder.voteNameTxt.setText(optionBean.getName());
                // The same percent feeds both views, e.g. 35 shows "35%" and sets the bar's
                // progress to 35.
                holder.countTxt.setText(optionBean.getPercent() + "%");
                holder.progressBar.setProgress(optionBean.getPercent());
                if (optionBean.getIsCheck() == 1) {
                    String content = optionBean.getName() + "(已投)";
                    CustomSpannableBuilder builder = new CustomSpannableBuilder(context, content);
                    // "(已投)" is four characters, so the span covers exactly that suffix, e.g.
                    // "A(已投)" has length 5 and the range is 1 to 5.
                    SpannableStringBuilder spannableStringBuilder = builder.getSpannableString(
                            content.length() - 4, content.length(),
                            R.color.bg_vote_progress_bar, null);
                    holder.voteNameTxt.setText(spannableStringBuilder);
                }
            }
        });

    }

    static class ViewHolder {
        @Bind(R.id.vote_name_txt)
        TextView voteNameTxt;
        @Bind(R.id.progress_bar)
        ProgressBar progressBar;
        @Bind(R.id.count_txt)
        TextView countTxt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
