/*
 * Binds audio content items into rows of either a list layout or a three-column grid layout,
 * depending on which constructor builds the adapter. Each bind sets the VIP badge, view count,
 * titles and cover image. When the stored main tab is the home tab, it also reports an album
 * exposure once per item. The click handler reports home-tab clicks with the module name, type and
 * id given through the setters, stores the module name as the second-level tab, and then opens the
 * content through CardManager.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.gdfoushan.fsapplication.util.LineUtils;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;

import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

public class MusicAdapter extends BaseQuickAdapter<BaseContent, BaseViewHolder> {

    /**
     * Any value above zero switches binding to the grid branch; the no-argument constructor leaves
     * it at zero.
     */
    private int type;
    int width;
    private RelativeLayout.LayoutParams layoutParams;
    private LinearLayout.LayoutParams layoutParams1;

    /**
     * These stay empty until the setters are called, so reports sent before then carry empty
     * module fields.
     */
    private String module_name = "";
    private String module_type = "";
    private String module_id = "";

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    private ImageManager imageManager = new ImageManager();
    public MusicAdapter() {
        super(R.layout.recycle_item_music);
    }



    public MusicAdapter(int type) {
        super(R.layout.recycle_item_music1);
        this.type=type;
        // One cell side comes from the screen width: with a 1080 px screen and 56 dp equal to 168
        // px, (1080 - 168) / 3 gives 304, truncated by the int cast. Both layout param objects are
        // square with that side, and every row bound in grid mode shares them.
        width= (int) (1.0f*(PixelUtil.getScreenWidth(BaseApp.getInstance())- PixelUtil.dp2px(56))/3);
        layoutParams=new RelativeLayout.LayoutParams(width,width);
        layoutParams1=new LinearLayout.LayoutParams(width,width);
    }

    @Override
    protected void convert(BaseViewHolder holder, final BaseContent item) {
        ImageView imageView = holder.getView(R.id.showImg);

        if (item.is_vip == 1){
            holder.setVisible(R.id.vipImg,true);
        }else {
            holder.setVisible(R.id.vipImg,false);
        }
        holder.setText(R.id.viewsTv, item.views);
        TextView titleView = holder.getView(R.id.titleTv);
        // Grid mode. The width and layout params exist only when the type constructor ran, which
        // is also the only way type becomes positive.
        if (type>0){
            View showView = holder.getView(R.id.showImg);
            holder.getView(R.id.rootLayout).setLayoutParams(layoutParams1);
            showView.setLayoutParams(layoutParams);

            holder.setVisible(R.id.audioTitle,false);

            holder.setText(R.id.titleTv,item.title);

            // An empty title keeps one line. Otherwise the line count is measured at the cell
            // width with the title view's paint, so a title that measures three lines is clamped
            // to two below.
            int lines=1;
            if (!TextUtils.isEmpty(item.title))
                lines=LineUtils.getLineNumbers(item.title,titleView.getPaint(),width);

            titleView.setLines(lines>2?2:lines);

            // The last row sets its title's bottom margin to zero; the cast expects the title to
            // sit in a LinearLayout.
            if (holder.getAdapterPosition()==getItemCount()-1){
                ((LinearLayout.LayoutParams)titleView.getLayoutParams()).bottomMargin= PixelUtil.dp2px(0);
            }
        }else {
            // List mode. When an audio title is present, the item title moves to the upper
            // audioTitle view and the audio title takes the main title view.
            if (TextUtils.isEmpty(item.audio_title)){
                holder.setText(R.id.titleTv, item.title);
                holder.setVisible(R.id.audioTitle,false);
            }else{
                holder.setText(R.id.audioTitle, item.title);
                holder.setVisible(R.id.audioTitle,true);
                holder.setText(R.id.titleTv,item.audio_title);
            }
        }


        imageManager.ShowImage(item.image,imageView);

        if (TinyPref.getInstance().getString("pre_main_tab_click").equals("首页")){

            try {
                // The hasExpose flag lives on the item, so binding the same item again after
                // scrolling does not report it twice; any exception from the report is printed and
                // binding continues.
                if (!item.hasExpose){
                    AliQtTracker.trackAlbumExpose(TinyPref.getInstance().getString("pre_main_tab_click"), TinyPref.getInstance().getString("pre_homepage_top_tab_click"), "" + item.id, item.title, module_name);
                    item.hasExpose = true;
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);

                if ("首页".equals(TinyPref.getInstance().getString("pre_main_tab_click"))) {
                    // The reported position is the item's index in the adapter data, sent as text.
                    BytedanceTracker.trackHomepageContentClick(item.title, item.id+"", "", module_name,
                            module_type, module_id, TinyPref.getInstance().getString("pre_homepage_top_tab_click"), mData.indexOf(item)+"");
                    AliQtTracker.trackAlbumClick(TinyPref.getInstance().getString("pre_main_tab_click"), TinyPref.getInstance().getString("pre_homepage_top_tab_click"), "", "" + item.id, item.title, module_name);
                    // The module name is stored so that later reports can read it as the
                    // second-level tab.
                    TinyPref.getInstance().putString("pre_homepage_top_tab_click_lv2", module_name);
                    AliQtTracker.trackAlbumPage(TinyPref.getInstance().getString("pre_main_tab_click"), "" + item.id, item.title, "音频", module_name);

                }
                // This runs on every click, whether or not the home-tab reports were sent.
                CardManager.launchTypeActivity(mContext,6,item);
            }
        });
    }
}
