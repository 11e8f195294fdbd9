/*
 * Walks the user through a series of label-selection pages, with one activity instance for each
 * entry of Constants.labelList, chosen by the pageIndex extra. Each page builds a grid of toggle
 * views from its label's page items, keeps them in viewList in item order, and marks each view's
 * selection in its tag. Submitting collects the selected label ids and appends them to the locally
 * stored "labellist" string. It then opens the next page, or, on the last page, leaves for the
 * menu or main screen. The back key is blocked, so a page can only be left by submitting.
 */
package com.dravovel.xlyt.module.user.label;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvitor.sdk.util.SPUtils;
import com.solvitor.sdk.util.ScreenUtils;
import com.dravovel.xlyt.Api.User.bean.LabelBean;
import com.dravovel.xlyt.Api.init.SystemMenuBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.homepage.MainActivitys;
import com.dravovel.xlyt.module.homepage.MenuEmptyActivity;
import com.dravovel.xlyt.module.play.reply.MyRectangleView;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;

import java.util.ArrayList;
import java.util.List;

public class SetLabelActivity extends AppActivity implements View.OnClickListener{
    TextView set_label_tittle;
    LinearLayout set_label_layout;
    MyRectangleView set_label_commit;
    /**
     * Position of this page in Constants.labelList; it is incremented and passed on when the next
     * page is opened.
     */
    int pageIndex;
    LabelBean.Label curLabel;
    /**
     * Holds one view per item of curLabel's page list, in the same order, so a view's index is
     * also its item's index; a tag of "1" means selected and "0" means not.
     */
    List<MyRectangleView> viewList=new ArrayList<MyRectangleView>();
    
    @Override
    protected void LoadFram() {
        setContentView(R.layout.set_label);
        pageIndex = getIntent().getIntExtra("pageIndex", 0);
        set_label_tittle = (TextView) findViewById(R.id.set_label_tittle);
        set_label_layout = (LinearLayout) findViewById(R.id.set_label_layout);
        set_label_commit = (MyRectangleView) findViewById(R.id.set_label_commit);
        // Only the last page gets tag "1" on the commit button, which onClick reads to end the
        // flow instead of opening another page; with three pages, only pageIndex 2 does.
        if (pageIndex == Constants.labelList.size() - 1) {
            set_label_commit.settextStr("开始体验");
            set_label_commit.setTag("1");
        } else {
            set_label_commit.settextStr("下一步");
            set_label_commit.setTag("0");
        }
        set_label_commit.setRectangleColor(getResources().getColor(R.color.hs_primary));
        set_label_commit.settextColor(getResources().getColor(R.color.white));
        set_label_commit.setbFill(true);
        set_label_commit.setOnClickListener(this);
        // pageIndex must lie within Constants.labelList; a null entry leaves the title and the
        // grid empty.
        curLabel = Constants.labelList.get(pageIndex);
        if(curLabel!=null){
            set_label_tittle.setText(curLabel.getPageTitle());
            addViewTolayout();
        }
    }
    @Override
    protected void InitView() {
        
    }
    @Override
    public void onClick(View view) {
        switch(view.getId()){
          case R.id.set_label_commit:
              String curIds="";
              // Builds a comma-terminated id string from the selected views; for example, items 0
              // and 2 selected with ids 5 and 9 give "5,9,".
              for(int i=0;i<viewList.size();i++){
                  if(viewList.get(i).getTag().equals("1")){
                      curIds+=curLabel.getPageList().get(i).getLabelId()+",";
                  }
              }
              // With nothing selected, the page stays open and nothing is stored; the literal
              // duration 1 equals Toast.LENGTH_LONG.
              if(curIds.isEmpty()){
                  Toast.makeText(SetLabelActivity.this, "至少选择一个标签", 1).show();
                  break;
              }
              
              // This page finishes before the next screen starts, so no earlier page instance
              // stays behind.
              finish();
              if(set_label_commit.getTag().equals("1")){
                  // Without a cached SystemMenu object the menu data screen opens; otherwise the
                  // main screen opens with the first-login extras.
                  if(SPUtils.getInstance(SetLabelActivity.this).getObj("SystemMenu", SystemMenuBean.class)==null){//去获取数据
                      Intent intent=new Intent(SetLabelActivity.this,MenuEmptyActivity.class);
                      startActivity(intent);
                  }else{//主界面
                      Intent intent=new  Intent(SetLabelActivity.this,MainActivitys.class);
                      intent.putExtra("showHint", true);
                      intent.putExtra("startServer", true);
                      intent.putExtra("isFirstLogin", true);
                      intent.putExtra("isLoginSuc", false);
                      intent.putExtra("devlist", true);
                      startActivity(intent);
                  }
                  
              }else{//跳转到下一页 设置标签
                  Intent intent = new Intent(SetLabelActivity.this, SetLabelActivity.class);
                  // The pre-increment passes pageIndex + 1 to the next page.
                  intent.putExtra("pageIndex", ++pageIndex);
                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                  startActivity(intent);
              }
              //刷新本地缓存
              String labellist=SharePreferenceDataUtil.getSharedStringData(SetLabelActivity.this, "labellist");
              labellist+=curIds;
              SharePreferenceDataUtil.setSharedStringData(SetLabelActivity.this, "labellist",labellist);
              break;
        }
        
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean retValue;
    	// Consumes the back key on every page of the flow and shows a hint instead; all other keys
    	// get the default handling.
    	if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
    		Toast.makeText(SetLabelActivity.this, "标签选择页面不能返回到上个页面", Toast.LENGTH_SHORT).show();
    		retValue = true;
    	} else {
    		retValue = super.onKeyDown(keyCode, event);
    	}
    	return retValue;
    }
    //动态设置标签
    public void addViewTolayout(){
        LinearLayout tempLayout=null;
        List<LabelBean.Label.pageItem>  curPageList=curLabel.getPageList();
        // Without a page list, no views are created and viewList stays empty, so submitting can
        // never pass the selection check.
        if(curPageList==null) return;
        for(int i=0;i<curPageList.size();i++){
            // Copied into a final local so each click listener keeps its own item index.
            final int   curIndex=i;
            MyRectangleView rectangleView=new MyRectangleView(SetLabelActivity.this);
            LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(ScreenUtils.dip2px(100), ScreenUtils.dip2px(28));
            ll.setMargins(ScreenUtils.dip2px(8),ScreenUtils.dip2px(8), ScreenUtils.dip2px(8), ScreenUtils.dip2px(8));
            rectangleView.setLayoutParams(ll);
            rectangleView.settextStr(curPageList.get(i).getLabelTitle());
            rectangleView.setTag("0");
            rectangleView.setRectangleColor(getResources().getColor(R.color.bg_played));
            rectangleView.settextColor(getResources().getColor(R.color.font_brown));
            rectangleView.setbFill(false);
            rectangleView.setOnClickListener(new android.view.View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    clickRectangleView(curIndex);
                }
            });
            // Lays out three views per row: a new horizontal row starts at each index divisible by
            // three, and the row is attached when it fills or at the last item. With seven items,
            // rows start at 0, 3 and 6 and are added at i = 2, 5 and 6 as rows 0, 1 and 2.
            if(i%3==0){
                tempLayout=new LinearLayout(SetLabelActivity.this);
                tempLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams curll=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tempLayout.setLayoutParams(curll);
            }
            tempLayout.addView(rectangleView,i%3);
            viewList.add(rectangleView);
            if(i==curPageList.size()-1||i%3==2){
                set_label_layout.addView(tempLayout,i/3);
            }
            
        }
      set_label_layout.invalidate();
    }
    /**
     * Multi-choice pages (chooseType 0) toggle only the clicked view. Any other chooseType acts as
     * single choice: the clicked view toggles and every other view is cleared, so at most one
     * stays selected. onClick reads only the tags, while the colours just mirror them.
     */
    public void clickRectangleView(int index){
        if(curLabel.getChooseType()==0){//多选项
             if(viewList.get(index).getTag().equals("0")){//选中
                 viewList.get(index).setTag("1");
                 viewList.get(index).setRectangleColor(getResources().getColor(R.color.hs_primary));
                 viewList.get(index).settextColor(getResources().getColor(R.color.hs_primary));
             }else{//未选中
                 viewList.get(index).setTag("0");
                 viewList.get(index).setRectangleColor(getResources().getColor(R.color.bg_played));
                 viewList.get(index).settextColor(getResources().getColor(R.color.font_brown));
             }
             viewList.get(index).invalidate();
        }else{
            for(int i=0;i<viewList.size();i++){
                if(i==index){
                    if(viewList.get(i).getTag().equals("0")){
                        viewList.get(i).setTag("1");
                        viewList.get(i).setRectangleColor(getResources().getColor(R.color.hs_primary));
                        viewList.get(i).settextColor(getResources().getColor(R.color.hs_primary));
                    }else{
                        viewList.get(i).setTag("0");
                        viewList.get(i).setRectangleColor(getResources().getColor(R.color.bg_played));
                        viewList.get(i).settextColor(getResources().getColor(R.color.font_brown));
                    }
                }else{
                    viewList.get(i).setTag("0");
                    viewList.get(i).setRectangleColor(getResources().getColor(R.color.bg_played));
                    viewList.get(i).settextColor(getResources().getColor(R.color.font_brown));
                }
                viewList.get(i).invalidate();
                
            }
        }
    }
}
