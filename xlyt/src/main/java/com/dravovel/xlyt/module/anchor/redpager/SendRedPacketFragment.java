/*
 * Collects a red packet's amount, packet count, name, link and optional picture, checks them
 * against rules that depend on the index mode, then submits through RedpaperApi. With index 0 the
 * amount is checked against the moneyCount passed in, and a successful server reply finishes the
 * activity. With index 1 the amount goes through a WalletPayConfirmFragment dialog. The pay type
 * the user picks creates the order through sendReadpaper. The payment is then confirmed through
 * payNotice, either directly for type "0" or after payFragment.pay succeeds. A picked picture is
 * compressed and uploaded first, and the URL string the upload returns is passed on. Instances
 * must come from getInstance, because initView reads every setting from the arguments bundle.
 */
package com.dravovel.xlyt.module.anchor.redpager;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.YFile;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YTextWatcher;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.qa.QAApi;
import com.dravovel.xlyt.Api.qa.model.AlipayOrderBean;
import com.dravovel.xlyt.Api.qa.model.PayNoticeBean;
import com.dravovel.xlyt.Api.redpaper.RedpaperApi;
import com.dravovel.xlyt.Api.upload.MediaUploadApi;
import com.dravovel.xlyt.Api.upload.MediaUploadBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.components.imageselect.ImageSelectCallBack;
import com.dravovel.xlyt.components.imageselect.ImageSelectUtil;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.wallet.WalletPayConfirmFragment;
import com.dravovel.xlyt.util.BitmapUtil;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.dravovel.xlyt.view.DialogShow;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendRedPacketFragment extends AppFragment implements View.OnClickListener{
    @Bind(R.id.money_txt)
    TextView moneyTxt;
    @Bind(R.id.moneyge_txt)
    TextView moneygeTxt;
    @Bind(R.id.money_edt)
    EditText moneyEdt;
    @Bind(R.id.tag_unit_txt)
    TextView tagUnitTxt;
    @Bind(R.id.total_txt)
    TextView totalTxt;
    @Bind(R.id.redpaper_txt)
    TextView redpaperTxt;
    @Bind(R.id.redpaperge_txt)
    TextView redpapergeTxt;
    @Bind(R.id.redpaper_edt)
    EditText redpaperEdt;
    @Bind(R.id.alias_txt)
    TextView aliasTxt;
    @Bind(R.id.redpapername_edt)
    EditText redpapernameEdt;
    @Bind(R.id.link_edt)
    EditText linkEdt;
    @Bind(R.id.pic_img)
    ImageView picImg;
    @Bind(R.id.delete_img)
    ImageView deleteImg;
    @Bind(R.id.sendredpaper_send)
    Button sendredpaperSend;
    private View view;
    /**
     * The mode: 0 or 1. Any other value leaves the default labels in place, and checkSendReadpaper
     * then sends nothing.
     */
    private int index = 0;
    private String anchorId;
    private String anchorName;
    private String anchorIcon;
    private String broadcastId;
    /**
     * moneyName labels the mode-0 unit. moneyCount is the available amount, shown in totalTxt and
     * parsed as a double when checking.
     */
    private String moneyName;
    private String moneyCount;

    /**
     * hasPic and picPath are set together by onImagePicked and cleared together by the delete
     * button. An upload happens only when both say a picture exists.
     */
    private boolean hasPic = false;
    private String picPath = "";
    /**
     * Holds the gallery result; only the first entry is ever used.
     */
    private List<AlbumFile> curImages = new ArrayList<>();

    /**
     * Created in showPayDialog and used later by the order and notice callbacks, so those
     * callbacks assume showPayDialog ran first (index 1 only).
     */
    private WalletPayConfirmFragment payFragment;


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.redpacket_send_fragment, null);
        // Binding must happen before initView, which touches the bound fields.
        ButterKnife.bind(this, view);

        initView();
        return view;
    }

    public static final SendRedPacketFragment getInstance(int index, String anchorId, String anchorName, String anchorIcon, String broadcastId, String moneyName, String moneyCount) {
        SendRedPacketFragment fragment = new SendRedPacketFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putString("anchorId", anchorId);
        bundle.putString("anchorName", anchorName);
        bundle.putString("anchorIcon", anchorIcon);
        bundle.putString("broadcastId", broadcastId);
        bundle.putString("moneyName", moneyName);
        bundle.putString("moneyCount", moneyCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView() {
        // getArguments() is null unless the fragment came from getInstance, and this line would
        // then throw.
        index = getArguments().getInt("index");
        anchorId = getArguments().getString("anchorId");
        anchorName = getArguments().getString("anchorName");
        anchorIcon = getArguments().getString("anchorIcon");
        broadcastId = getArguments().getString("broadcastId");
        moneyName = getArguments().getString("moneyName");
        moneyCount = getArguments().getString("moneyCount");

        picImg.setOnClickListener(this);
        deleteImg.setOnClickListener(this);

        totalTxt.setText(moneyCount);
        tagUnitTxt.setText("可用" + moneyName + "：");

        // Each edit resets the field's error colour (red is set by checkSendReadpaper) and
        // re-evaluates whether the send button is enabled.
        moneyEdt.addTextChangedListener(new YTextWatcher() {
            @Override
            public void afterTextChanged(Editable content) {
                moneyEdt.setTextColor(getResources().getColor(R.color.c_535353));
                setSendredpaperColor();
            }
        });
        redpaperEdt.addTextChangedListener(new YTextWatcher() {
            @Override
            public void afterTextChanged(Editable content) {
                redpaperEdt.setTextColor(getResources().getColor(R.color.c_535353));
                setSendredpaperColor();
            }
        });
        redpapernameEdt.addTextChangedListener(new YTextWatcher() {
            @Override
            public void afterTextChanged(Editable content) {
                setSendredpaperColor();
            }
        });

        sendredpaperSend.setOnClickListener(this);
        // The tag starts at "0", so taps do nothing until setSendredpaperColor sees all three
        // required fields filled.
        sendredpaperSend.setTag("0");
        // Mode 0 accepts whole numbers only and shows the available balance line.
        if (index == 0) {
            moneyTxt.setText(moneyName + "数量");
            moneyEdt.setHint("输入" + moneyName);
            moneyEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
            redpapergeTxt.setText("个");
            aliasTxt.setText("当前为拼手气红包，" + moneyName + "数量需大于红包数");
            tagUnitTxt.setVisibility(View.VISIBLE);
            totalTxt.setVisibility(View.VISIBLE);
        } else if (index == 1) {
            InputMethodUtils.formatMoneyEdt(moneyEdt);
            moneyTxt.setText("金额");
            moneyEdt.setHint("输入金额");
            redpapergeTxt.setText("个");
            moneygeTxt.setText("元");
            aliasTxt.setText("当前为拼手气红包");
            tagUnitTxt.setVisibility(View.GONE);
            totalTxt.setVisibility(View.GONE);
            moneyEdt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
    }

    /**
     * Enables the button only when amount, count and name are all non-empty; the link is optional.
     * For example, amount "5", count "3" and name "" give the gray background with tag "0".
     */
    public void setSendredpaperColor() {
        if (moneyEdt.getText().length() > 0 && redpaperEdt.getText().length() > 0 && redpapernameEdt.getText().length() > 0) {
            sendredpaperSend.setBackgroundResource(R.drawable.shape_corner_round_primary);
            sendredpaperSend.setTag("1");
        } else {
            sendredpaperSend.setBackgroundResource(R.drawable.shape_corner_round_gray_dark);
            sendredpaperSend.setTag("0");
        }
        sendredpaperSend.invalidate();
    }

    //发红包逻辑校验
    public void checkSendReadpaper() {
        // A tag of "0" makes the tap a no-op, so no toast explains what is missing.
        if (sendredpaperSend.getTag().equals("1")) {
            try {
                // All three values are parsed as doubles. Empty or malformed text, such as ".",
                // throws and ends up in the catch below, so nothing is sent.
                double totalMoney = Double.parseDouble(moneyCount);
                double currentMoney = Double.parseDouble(moneyEdt.getText().toString());
                double currentRedpaper = Double.parseDouble(redpaperEdt.getText().toString());
                // Mode 0 example: with moneyCount "100", amount "50" and count "60", the amount is
                // within the balance, but 60 > 50 fails the count rule.
                if (index == 0) {
                    if (currentMoney <= 0) {
                        moneyEdt.setTextColor(getResources().getColor(R.color.red));
                        YToast.shortToast(getActivity(), Constants.scoreName + "数量不能为0");
                    } else if (currentMoney > totalMoney) {
                        moneyEdt.setTextColor(getResources().getColor(R.color.red));
                        YToast.shortToast(getActivity(), Constants.scoreName + "不足");
                    } else {
                        // The count is compared as text, so only the exact string "0" hits this
                        // message.
                        if (redpaperEdt.getText().toString().equals("0")) {
                            YToast.shortToast(getActivity(), "红包个数不能为0");
                            redpaperEdt.setTextColor(getResources().getColor(R.color.red));
                        } else if (currentRedpaper > currentMoney) {
                            redpaperEdt.setTextColor(getResources().getColor(R.color.red));
                            YToast.shortToast(getActivity(), Constants.scoreName + "数应大于红包个数");
                        } else {
                            // With a picture, the upload callback continues the send; without one,
                            // the packet is sent at once with an empty picture URL and pay type.
                            if (hasPic && !TextUtils.isEmpty(picPath)) {
                                sendFileToServer(picPath);
                            } else {
                                sendReadpaper("","");
                            }
                        }
                    }
                } else if (index == 1) {
                    // Mode 1 accepts amounts from 0.01 to 1000 inclusive.
                    if (currentMoney < 0.01) {
                        YToast.shortToast(getActivity(), "红包最小金额只可输入0.01");
                        moneyEdt.setTextColor(getResources().getColor(R.color.red));
                    } else if (currentMoney > 1000) {
                        YToast.shortToast(getActivity(), "红包最大金额只可输入1000");
                        moneyEdt.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        if (redpaperEdt.getText().toString().equals("0")) {
                            YToast.shortToast(getActivity(), "红包个数不能为0");
                            redpaperEdt.setTextColor(getResources().getColor(R.color.red));
                        } else if (currentMoney / currentRedpaper < 0.01) {
                            DialogShow.dialogShow(getActivity(), "", "每个红包金额不足0.01元，请重新设置金额", "确定", "", null);
                        } else {
                            if (hasPic && !TextUtils.isEmpty(picPath)) {
                                sendFileToServer(picPath);
                            } else {
                                // Without a picture, mode 1 opens the pay dialog with an empty
                                // picture URL instead of creating the order directly.
                                showPayDialog("");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * picUrl is captured by the listeners, so the uploaded picture follows through to the order
     * request.
     */
    private void showPayDialog(final String picUrl){
        payFragment = WalletPayConfirmFragment.getInstance("红包", (moneyEdt.getText().toString()));
        // Choosing a pay type creates the order on the server; the payment itself continues in
        // sendReadpaper's success callback.
        payFragment.setOnPaySelected(new WalletPayConfirmFragment.OnPaySelected() {
            @Override
            public void onPaySelected(String type) {
                sendReadpaper(picUrl,type);
            }
        });
        // onSuccess fires after payFragment.pay completes and confirms the payment through
        // payNotice using the order id.
        payFragment.setOnResult(new WalletPayConfirmFragment.OnResult() {
            @Override
            public void onSuccess(String type, AlipayOrderBean bean) {
                DialogUtils.dismissDialog();
                payFragment.dismissAllowingStateLoss();
                payNotice(bean.getId(), type);
            }

            @Override
            public void onFail() {
                DialogUtils.dismissDialog();
            }
        });

        // Shown through the activity's platform fragment manager under the tag "ALBUM".
        payFragment.show(getActivity().getFragmentManager(), "ALBUM");

    }

    //发送红包
    public void sendReadpaper(String picUrl,final String type) {
        // Hides the keyboard and shows a wait dialog, which every callback below dismisses. The
        // form fields are sent as strings, together with index as the red packet mode.
        InputMethodUtils.hide(getActivity());
        DialogUtils.showWaitDialog(getActivity(), "正在加载...");
        new RedpaperApi().sendRedpaper(getActivity(),type, anchorId, anchorIcon, anchorName, Constants.levelIcon, broadcastId, moneyEdt.getText().toString(),
                redpapernameEdt.getText().toString(), redpaperEdt.getText().toString(), linkEdt.getText().toString(), picUrl, String.valueOf(index), new CallBack<AlipayOrderBean>(getActivity()) {
                    @Override
                    public void onResultOk(AlipayOrderBean result) {
                        super.onResultOk(result);
                        DialogUtils.dismissDialog();
                        // Mode 0 needs no payment step, so success ends the activity with result
                        // code 888.
                        if (index == 0) {
                            YToast.shortToast(getActivity(), "发红包成功！");
                            getActivity().setResult(888);
                            getActivity().finish();
                        } else {
                            // An order with an empty alipayOrderNo stops here without further
                            // feedback. Type "0" goes straight to payNotice; any other type hands
                            // the order to payFragment.pay, whose onSuccess then calls payNotice.
                            if (!TextUtils.isEmpty(result.getAlipayOrderNo())) {
                                if ("0".equals(type)) {
                                    DialogUtils.dismissDialog();
                                    payFragment.dismissAllowingStateLoss();
                                    payNotice(result.getId(),"0");
                                } else {
                                    payFragment.pay(type, result);
                                }
                            }
                        }
                    }

                    @Override
                    public void onResultError(AlipayOrderBean result) {
                        // The server's description is shown as the error text.
                        DialogUtils.dismissDialog();
                        YToast.shortToast(getActivity(), result.getDes());
                        super.onResultError(result);
                    }

                    @Override
                    public void onNull() {
                        DialogUtils.dismissDialog();
                        super.onNull();
                    }
                });

    }

    /*
    * 支付成功通知
    * */
    private void payNotice(String id, final String chargeType) {

        // The wait dialog is shown here only for type "0"; for other types the onSuccess path has
        // just dismissed one.
        if ("0".equals(chargeType)) {
            DialogUtils.showWaitDialog(getActivity(), "正在加载...");
        }
        // The amount is read again from moneyEdt, so it reflects the field's text at confirmation
        // time.
        new QAApi().payNotice(getActivity(), "4", UserInfo.getUser().getId(),
                String.valueOf(moneyEdt.getText().toString()), "1", chargeType, id, new CallBack<PayNoticeBean>(getActivity()) {

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        DialogUtils.dismissDialog();
                        YToast.shortToast(getActivity(), "服务器异常，请稍后重试");
                    }

                    @Override
                    public void onResultError(PayNoticeBean result) {
                        super.onResultError(result);
                        DialogUtils.dismissDialog();
                        YToast.shortToast(getActivity(), result.getDes());
                        if ("0".equals(chargeType)) {
                            // For type "0", a balance-not-enough reply closes the pay dialog and
                            // stores the balance returned by the server.
                            if (Constants.CODE_ERROR_BALANCE_NOT_ENOUGH == result.getRt()) {
                                payFragment.dismissAllowingStateLoss();
                                UserInfo.setBalance(result.getBalance());
                            }
                        }
                    }

                    @Override
                    public void onResultOk(PayNoticeBean result) {
                        super.onResultOk(result);
                        DialogUtils.dismissDialog();
                        // For type "0", a successful notice closes the pay dialog and refreshes
                        // the stored balance from the reply.
                        if ("0".equals(chargeType)) {
                            payFragment.dismissAllowingStateLoss();
                            UserInfo.setBalance(result.getBalance());
                        }

                        YToast.shortToast(getActivity(), "发红包成功！");
                        // The activity may be gone by the time this asynchronous reply arrives, so
                        // finishing is guarded.
                        if (getActivity() != null) {
                            getActivity().setResult(888);
                            getActivity().finish();
                        }
                    }
                }
        );
    }

    public void onImagePicked() {
        // An empty result hides the delete button but leaves any earlier hasPic and picPath as
        // they were.
        if (curImages != null && curImages.size() > 0) {
            hasPic = true;
            deleteImg.setVisibility(View.VISIBLE);
            picPath = curImages.get(0).getPath();
            YPic.with(getActivity())
                    .into(picImg)
                    .loadFile(new File(curImages.get(0).getPath()));
        } else {
            deleteImg.setVisibility(View.GONE);
        }
    }

    /**
     * Compresses the picture, writes it out as photo.jpg under Constants.filePath, and uploads it
     * as the "imageSrc" part. The returned image list string becomes the packet's picture URL.
     */
    public void sendFileToServer(String path) {
        List<YFile> yFileList = new ArrayList<>();
        Bitmap bm = BitmapUtil.compressBitmap(path);

        File file = BitmapUtil.saveBitmap2File(bm, Constants.filePath, "photo.jpg");

        YFile yFile = new YFile("imageSrc", file.getName(), file);
        yFileList.add(yFile);
        new MediaUploadApi().multiMediaUpload(getActivity(), yFileList, new CallBack<MediaUploadBean>(getActivity()) {
            @Override
            public void onResultOk(MediaUploadBean result) {
                super.onResultOk(result);
                // Mode 0 submits directly with the uploaded URL; mode 1 opens the pay dialog
                // carrying it.
                if (index == 0) {
                    sendReadpaper(result.getImgList(),"");
                }else {
                    showPayDialog(result.getImgList());
                }

            }

            @Override
            public void onNull() {
                super.onNull();
                YToast.shortToast(getActivity(), "发红包失败，请重试!");
                DialogUtils.dismissDialog();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the binder's unbind, nulling every view field.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        if (view == sendredpaperSend) {
            checkSendReadpaper();
        } else if (view == picImg) {
            // The gallery result replaces curImages entirely before onImagePicked shows it.
            ImageSelectUtil.openGallery(getActivity(), 1, new ImageSelectCallBack() {
                @Override
                public void onResultOK(ArrayList<AlbumFile> result) {
                    curImages.clear();
                    curImages.addAll(result);
                    onImagePicked();
                }
            });
        } else if (view == deleteImg) {
            // Restores the placeholder image and clears the picture state, so the next send skips
            // the upload.
            picImg.setImageResource(R.drawable.new_topic_add_image);
            deleteImg.setVisibility(View.GONE);
            picPath = "";
            hasPic = false;
        }
    }
}
