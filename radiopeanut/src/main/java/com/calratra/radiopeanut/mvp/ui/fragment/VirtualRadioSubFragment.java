/*
 * Renders one virtual radio page from a parcelled VirtualRadioHomeEntity: background colour, cover
 * image, description and a list of anchors, with a tip shown only when that list is not empty.
 * Tapping an anchor opens that anchor's personal page. Tapping its follow control stores the
 * anchor's user id in id and asks InteractivePresent to follow or unfollow, with a confirmation
 * dialog first when unfollowing. handleMessage then flips the follow flag of the anchor whose user
 * id matches id and refreshes the list, so id must be set before each request. The up-arrow click
 * asks the hosting player activity to change page.
 */
package com.calratra.radiopeanut.mvp.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.radio.RadioAnchorEntity;
import com.calratra.radiopeanut.mvp.modle.radio.VirtualRadioHomeEntity;
import com.calratra.radiopeanut.mvp.presenter.InteractivePresent;
import com.calratra.radiopeanut.mvp.ui.activity.VirtualRadioPlayerActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.VirtualRadioAnchorAdapter;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.widget.AlignStaticTextView;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class VirtualRadioSubFragment extends SimpleFragment<InteractivePresent> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.img_cover)
    ImageView imgCover;
    @BindView(R.id.tv_description)
    AlignStaticTextView tvDescription;
    @BindView(R.id.rc_content)
    RecyclerView rcContent;
    @BindView(R.id.ns_root)
    View nsRoot;
    @BindView(R.id.tip)
    View tip;

    // user id of the anchor whose follow state is being changed
    private long id;
    /**
     * Read from the arguments in initData. Its anchor list is the adapter's data and is changed in
     * place when a follow request succeeds.
     */
    private VirtualRadioHomeEntity entity;
    private ImageManager imageManager;
    private VirtualRadioAnchorAdapter virtualRadioAnchorAdapter;

    /**
     * Parcels entity under value_1, the key that initData reads back.
     */
    public static VirtualRadioSubFragment getInstance(VirtualRadioHomeEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("value_1", entity);
        VirtualRadioSubFragment fragment = new VirtualRadioSubFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_virtual_radio_sub, container, false);
    }

    @Override
    public void initData() {
        // Without arguments or an entity, the views stay unfilled and no adapter is created.
        if (getArguments() == null) return;
        entity = getArguments().getParcelable("value_1");
        if (entity != null) {
            // Color.parseColor throws IllegalArgumentException when background_color is not a
            // colour string it accepts, such as #RRGGBB.
            nsRoot.setBackgroundColor(Color.parseColor(entity.getBackground_color()));
            imageManager = new ImageManager();
            imageManager.ShowImage(entity.getImg(), imgCover);
            tvDescription.setText(entity.getDescription());
            rcContent.setLayoutManager(new LinearLayoutManager(mContext));
            virtualRadioAnchorAdapter = new VirtualRadioAnchorAdapter(entity.getAnchor());
            rcContent.setAdapter(virtualRadioAnchorAdapter);
            virtualRadioAnchorAdapter.setOnItemClickListener(this);
            virtualRadioAnchorAdapter.setOnItemChildClickListener(this);
            tip.setVisibility(CommonUtil.isEmpty(entity.getAnchor()) ? View.GONE : View.VISIBLE);
        }
    }


    @Override
    public InteractivePresent obtainPresenter() {
        return new InteractivePresent(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    @Override
    public void handleMessage(Message message) {
        // On success the follow flag is flipped locally instead of reloading, and the loop stops
        // at the first anchor whose user id equals id. Example: with id 42 and anchors 17 and 42,
        // only the second is flipped, and the toast reports follow or unfollow according to its
        // new state.
        if (1001 == message.what) {
            for (RadioAnchorEntity anchor : entity.getAnchor()) {
                if (anchor.getUserid() == id) {
                    anchor.setBeAttentioned(!anchor.isBeAttentioned());
                    virtualRadioAnchorAdapter.setNewData(entity.getAnchor());
                    shortToast(anchor.isBeAttentioned() ? "关注成功" : "已取消关注");
                    break;
                }
            }
        } else {
            // Any other what shows a failure toast and changes nothing.
            shortToast("操作失败");
        }

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void setData(Object data) {

    }


    @OnClick(R.id.ll_arraw_up)
    public void onViewClicked() {
        // Acts only when the host is VirtualRadioPlayerActivity, and passes false to changePage.
        if (getActivity() instanceof VirtualRadioPlayerActivity) {
            ((VirtualRadioPlayerActivity) getActivity()).changePage(false);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the tapped anchor's personal home by user id, with null as the third argument.
        PersonHomeActivity.launch(mContext, ((RadioAnchorEntity) adapter.getItem(position)).getUserid(), null);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ll_attention) {
            RadioAnchorEntity anchor = (RadioAnchorEntity) adapter.getItem(position);
            // Requires a non-null anchor, a user id of zero or more, and CommonUtil.beLogined
            // returning true.
            if (anchor != null && anchor.getUserid() >= 0 && CommonUtil.beLogined(mContext)) {
                if (anchor.isBeAttentioned()) {
                    TipsDialog dialog = new TipsDialog.Builder(mContext)
                            .setSwitch(true)
                            .setContent("是否取消关注?")
                            .setConfirmText("取消")
                            .setCancleText("确定")
                            .build();
                    // The unfollow request is sent from onCancle; onSure does nothing, so that
                    // path leaves the follow state as it is.
                    dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                        @Override
                        public void onSure() {

                        }

                        @Override
                        public void onCancle() {
                            // id is set only when a request is actually sent, so handleMessage
                            // matches this anchor.
                            id = anchor.getUserid();
                            requestAttentionClick(!anchor.isBeAttentioned());
                        }
                    });
                    dialog.show();
                } else {
                    // Following needs no confirmation; the state passed is the opposite of the
                    // current one, which here is true.
                    id = anchor.getUserid();
                    requestAttentionClick(!anchor.isBeAttentioned());
                }

            }
        }
    }

    /**
     * Sends the stored id as f_uid together with the wanted follow state b; Message.obtain(this,
     * 10) makes this fragment the reply's target.
     */
    private void requestAttentionClick(boolean b) {
        CommonParam commonParam = new CommonParam();
        commonParam.put("f_uid", id);
        mPresenter.onAttentionClick(Message.obtain(this, 10), commonParam, b);
    }
}
