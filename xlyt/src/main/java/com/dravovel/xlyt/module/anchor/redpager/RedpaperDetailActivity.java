/*
 * Shows an anchor's current red packet, fetched by anchorId as the screen loads, and lets the user
 * open its history or revoke it. getRedpaperDetail fills in the name, claim counts, claimant list,
 * advert image and link. It also stores redgiftbagId, which revokeRedpaper sends once the user
 * confirms a dialog. A successful revoke returns result code 888 to the caller and closes the
 * screen, while failures only show a toast.
 */
package com.dravovel.xlyt.module.anchor.redpager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.ImgListBean;
import com.dravovel.xlyt.Api.redpaper.ReadpaperBean;
import com.dravovel.xlyt.Api.redpaper.RedpaperApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.webinfo.MusicHtmlActivity;
import com.dravovel.xlyt.util.ImageUtil;
import com.dravovel.xlyt.view.DialogShow;

import java.util.ArrayList;
import java.util.List;

public class RedpaperDetailActivity extends AppActivity implements View.OnClickListener {
    String anchorId,anchorIcon,anchorName,broadcastId;
    /**
     * Set as a string from the detail response and sent by revokeRedpaper; it stays empty until
     * that response arrives.
     */
    String redgiftbagId="";
    String moneyName,moneyCount;
    RedpaperListAdapter adapter;
    TextView redpaper_detail_name, redpaper_detail_left, redpaper_detail_right, redpaper_detail_revoke;
    ListView redpaper_detail_list;
    /**
     * Backing list shared with the adapter. It is refilled in place, so the adapter shows the new
     * rows after notifyDataSetChanged.
     */
    List<ReadpaperBean.ReadpaperUser> userList=new ArrayList<>();
    private ImageView linkImg;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.redpaper_detail);
        anchorId=getIntent().getStringExtra("anchorId");
        anchorName=getIntent().getStringExtra("anchorName");
        anchorIcon=getIntent().getStringExtra("anchorIcon");
        broadcastId=getIntent().getStringExtra("broadcastId");
        moneyName=getIntent().getStringExtra("moneyName");
        moneyCount=getIntent().getStringExtra("moneyCount");
        findViewById(R.id.redpaper_detail_back).setOnClickListener(this);
        findViewById(R.id.redpaper_detail_history).setOnClickListener(this);
        redpaper_detail_name = (TextView) findViewById(R.id.redpaper_detail_name);
        redpaper_detail_left = (TextView) findViewById(R.id.redpaper_detail_left);
        redpaper_detail_right = (TextView) findViewById(R.id.redpaper_detail_right);
        linkImg = (ImageView) findViewById(R.id.link_img);
        redpaper_detail_revoke = (TextView) findViewById(R.id.redpaper_detail_revoke);//撤回   1：已撤回 0：未撤回
        redpaper_detail_revoke.setOnClickListener(this);
        redpaper_detail_list = (ListView) findViewById(R.id.redpaper_detail_list);
        adapter=new RedpaperListAdapter(this,userList);
        redpaper_detail_list.setAdapter(adapter);

        getRedpaperDetail();
    }

    @Override
    protected void InitView() {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.redpaper_detail_back://返回
                finish();
                break;
            case R.id.redpaper_detail_history://历史记录
                // Only anchorId is passed on, under the same extra key that
                // RedPacketsHistoryActivity reads.
                Intent intent = new Intent(this, RedPacketsHistoryActivity.class);
                intent.putExtra("anchorId", anchorId);
                startActivity(intent);
                break;
            case R.id.redpaper_detail_revoke://撤回
                // The revoke request is sent only from the dialog's confirm button; cancel does
                // nothing.
                DialogShow.dialogShow(this,
                        getString(R.string.redpaper_confirm_back),
                        getString(R.string.redpaper_confirm_back_content),
                        getString(R.string.confirm_back_btn),
                        getString(R.string.confirm_cancel_btn),
                        new DialogShow.ICallBack() {
                            @Override
                            public void onOkClick() {
                                revokeRedpaper();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
        }

    }

    private void getRedpaperDetail(){
        new RedpaperApi().getRedpaperDetail(this, anchorId, new CallBack<ReadpaperBean>(this) {
            @Override
            public void onResultOk(final ReadpaperBean result) {
                super.onResultOk(result);
                // The id is saved first so that a later revoke targets the packet being shown.
                redgiftbagId=String.valueOf(result.getRedgiftbagId());
                redpaper_detail_name.setText(result.getRedgiftbagName());

                // Status 0 shows the revoke button and status 1 hides it; any other status leaves
                // its visibility as it was.
                if(result.getStatus() == 0){
                    redpaper_detail_revoke.setVisibility(View.VISIBLE);
                }else if(result.getStatus() == 1){
                    redpaper_detail_revoke.setVisibility(View.GONE);
                }

                // adLogoUrl holds JSON that Gson parses into a list of ImgListBean, and only the
                // first entry's url is loaded into linkImg. A null or empty list leaves linkImg
                // visible, with nothing loaded into it here.
                if(!TextUtils.isEmpty(result.getAdLogoUrl())){
                    linkImg.setVisibility(View.VISIBLE);
                    Gson gson = new Gson();
                    java.lang.reflect.Type type = new TypeToken<List<ImgListBean>>() {}.getType();

                    List<ImgListBean> imgListBean = gson.fromJson(result.getAdLogoUrl(), type);
                    if (imgListBean != null && !imgListBean.isEmpty()) {
                        ImageUtil.setImageView(imgListBean.get(0).getUrl(),linkImg);
                    }
                }

                // With a link, the name gets a ">>" suffix, and both the name and the image open
                // the link in MusicHtmlActivity with title 红包 and type 30. Without a link, neither
                // view gets a click handler here.
                if(!TextUtils.isEmpty(result.getAdLinkUrl())) {
                    redpaper_detail_name.setText(result.getRedgiftbagName() + ">>");
                    linkImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(RedpaperDetailActivity.this, MusicHtmlActivity.class);
                            intent.putExtra("htmlurl", result.getAdLinkUrl());
                            intent.putExtra("htmltitle", "红包");
                            intent.putExtra("type", "30");
                            startActivity(intent);
                        }
                    });

                    redpaper_detail_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(RedpaperDetailActivity.this, MusicHtmlActivity.class);
                            intent.putExtra("htmlurl", result.getAdLinkUrl());
                            intent.putExtra("htmltitle", "红包");
                            intent.putExtra("type", "30");
                            startActivity(intent);
                        }
                    });
                }

                // The right label shows the amount with its alias; for example, alias X and
                // integral 30 give "已领取X:  30". When the alias is 元, the next line replaces that
                // text with the amount label.
                redpaper_detail_left.setText("已领取个数: "+result.getSendNum()+",");
                redpaper_detail_right.setText("已领取"+result.getIntegralAlias()+":  "+result.getIntegral());
                if("元".equals(result.getIntegralAlias())){
                    redpaper_detail_right.setText("已领取金额:  "+result.getIntegral());
                }
                // A null con list keeps the previous rows, while a present one replaces them.
                if(result.getCon()!=null){
                    userList.clear();
                    userList.addAll(result.getCon());
                }
                // The alias goes to the adapter before the refresh, so the rows render with the
                // current unit.
                adapter.setIntegralAlias(result.getIntegralAlias());
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onNull() {
                // A failed fetch only shows a toast; the screen stays open with whatever it
                // already showed.
                YToast.shortToast(RedpaperDetailActivity.this,"获取红包信息失败");
                super.onNull();

            }
        });
    }

    private void revokeRedpaper(){
        new RedpaperApi().revokeRedpaper(this, redgiftbagId,new CallBack<BaseBean>(this) {
            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                YToast.shortToast(RedpaperDetailActivity.this,"撤回红包成功");
                // Result code 888 tells the launching screen that the packet was revoked, before
                // finish closes this one.
                setResult(888);
                finish();
            }
            @Override
            public void onNull() {
                // A failed revoke only shows a toast and keeps the screen open.
                YToast.shortToast(RedpaperDetailActivity.this,"撤回红包失败");
                super.onNull();

            }
        });
    }
}
