/*
 * Shows how to earn score as a list of one-line rules, fetched from the server when the screen is
 * created. initView attaches a RuleAdapter over dataList before initData runs, and the reply is
 * appended to the adapter's list and redrawn. Each row reads its bean and writes one sentence into
 * the txt view of item_simple_txt.
 */
package com.dravovel.xlyt.module.wallet;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YAdapter;
import com.dravovel.xlyt.Api.wallet.ScoreRuleBean;
import com.dravovel.xlyt.Api.wallet.WalletApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 如何获取积分
 */
public class WalletScoreRuleActivity extends AppActivity {
    @Bind(R.id.listView)
    ListView listView;
    private RuleAdapter adapter;
    private List<ScoreRuleBean.ConBean> dataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_score_rule);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        initHeader("如何获取"+Constants.scoreName+"?");
        adapter = new RuleAdapter(this, dataList);
        listView.setAdapter(adapter);
        initData();
    }

    private void initData(){
        new WalletApi().getScoreRule(this, new CallBack<ScoreRuleBean>(this) {
            @Override
            public void onResultOk(ScoreRuleBean result) {
                super.onResultOk(result);
                if(result.getCon() != null){
                    // Rules are appended to the adapter's list without clearing it first. A null
                    // con leaves the list as it was.
                    adapter.getList().addAll(result.getCon());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private class RuleAdapter extends YAdapter<ScoreRuleBean.ConBean> {
        public RuleAdapter(Context context, List<ScoreRuleBean.ConBean> dataList) {
            super(context, dataList, R.layout.item_simple_txt, null);
            setBinder(new ViewBind() {
                @Override
                public void bindData(int position, View view, ViewGroup viewGroup, boolean viewIsNull) {
                    ViewHolder holder;
                    // A freshly inflated row gets a holder with its txt view and stores it as the
                    // tag. A reused row takes that holder back.
                    if(viewIsNull){
                        holder = new ViewHolder();
                        holder.txt = (TextView)view.findViewById(R.id.txt);
                        view.setTag(holder);
                    }else{
                        holder = (ViewHolder)view.getTag();
                    }
                    ScoreRuleBean.ConBean bean = getList().get(position);
                    // Joins the type, 奖励, the number and the score name. For type X and number 5
                    // the row reads X奖励5 followed by Constants.scoreName.
                    String str = bean.getIntegralType()+"奖励"+bean.getIntrgralNum()+ Constants.scoreName;
                    holder.txt.setText(str);
                }
            });
        }

        class ViewHolder{
            TextView txt;
        }
    }
}
