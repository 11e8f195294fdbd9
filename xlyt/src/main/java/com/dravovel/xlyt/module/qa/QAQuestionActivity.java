/*
 * Drives the screen where a user writes a question, optionally picks an expert, adds an extra
 * reward and pays. onCreate inflates and binds the views and registers with EventBus. initHead
 * then reads the intent, and initData starts a chain in which the config request sets the platform
 * price and then loads the expert list. The question is edited in a ReplyFragment, and its
 * ReplyHideEvent copies text, voice and pictures back here; the ask button opens a
 * WalletPayConfirmFragment. Payment outcomes arrive through that dialog's callbacks or a QAEvent
 * and end in payNotice, which reports the payment and closes the screen on success.
 */
package com.dravovel.xlyt.module.qa;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.ImgListBean;
import com.dravovel.xlyt.Api.qa.QAApi;
import com.dravovel.xlyt.Api.qa.model.AlipayOrderBean;
import com.dravovel.xlyt.Api.qa.model.PayNoticeBean;
import com.dravovel.xlyt.Api.qa.model.QAConfigBean;
import com.dravovel.xlyt.Api.qa.model.QAExpertBean;
import com.dravovel.xlyt.Api.qa.model.QAExpertListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.service.PlayerService;
import com.dravovel.xlyt.constant.AppConfig;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.play.reply.ReplyFragment;
import com.dravovel.xlyt.module.qa.event.QAEvent;
import com.dravovel.xlyt.module.qa.event.QAShowPayDialogEvent;
import com.dravovel.xlyt.module.qa.event.ReplyHideEvent;
import com.dravovel.xlyt.module.qa.event.VoiceEvent;
import com.dravovel.xlyt.module.qa.expert.QAExpertListAdapter;
import com.dravovel.xlyt.module.wallet.WalletPayConfirmFragment;
import com.dravovel.xlyt.util.FormatUtil;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.dravovel.xlyt.util.PlayWxShareUtil;
import com.dravovel.xlyt.util.ShareUtil;
import com.dravovel.xlyt.view.DialogShow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QAQuestionActivity extends AppActivity implements View.OnClickListener {
    /**
     * Handed to picAdapter in initView as its data.
     */
    private List<ImgListBean> imageList = new ArrayList<>();
    private QAPicGridAdapter picAdapter;
    /**
     * Null until the first tap on the input box or question area. A new instance replaces it only
     * when the current one is no longer added.
     */
    private ReplyFragment replyFragment;
    /**
     * Replaced on every showPayDialog call. onEvent(QAEvent) and payNotice act on whichever
     * instance was built last.
     */
    private WalletPayConfirmFragment walletPayConfirmFragment;
    // "0" means no expert chosen
    public static String expertId = "0";
    /**
     * Filled by getExpertList and passed to QAExpertListDialog when that dialog is first built.
     */
    private List<QAExpertBean> expertList = new ArrayList<>();
    /**
     * Built on the first showExpertListDialog call; later calls only show it again. The expertId
     * and checkable it was given therefore stay those of that first call.
     */
    private QAExpertListDialog dialog;
    /**
     * Base price: the platform price until an expert is chosen, then that expert's minimum charge.
     */
    private double expertCharge; // expert charge
    /**
     * Set by the reward tags to 0, 1.0, 5.0 or a typed amount.
     */
    private double extraCharge = 0.0d;//extra charge
    /**
     * False when the caller fixed the expert, in which case getExpertList locks the expert card.
     * initHead overwrites it from the intent with a default of true.
     */
    private boolean checkable = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qa_question_main);
        // Must follow setContentView, because the binder's required lookups fail on a view that is
        // not yet inflated. Registering before initData makes the subscriber methods active before
        // any request starts.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        initView();
        initData();
    }

    /**
     * These fields are package-visible so the view binder can assign them during ButterKnife.bind
     * in onCreate.
     */
    @Bind(R.id.input_txt)
    EditText inputTxt;
    @Bind(R.id.voice_duration_txt)
    TextView voiceDurationTxt;
    @Bind(R.id.voice_layout)
    LinearLayout voiceLayout;
    @Bind(R.id.pic_gridview)
    GridView picGridview;
    @Bind(R.id.not_choose_layout)
    LinearLayout notChooseLayout;
    @Bind(R.id.expert_head_img)
    ImageView expertHeadImg;
    @Bind(R.id.expert_name_txt)
    TextView expertNameTxt;
    @Bind(R.id.expert_tag_txt)
    TextView expertTagTxt;
    @Bind(R.id.expert_info_txt)
    TextView expertInfoTxt;
    @Bind(R.id.expert_layout)
    RelativeLayout expertLayout;
    @Bind(R.id.money_txt)
    TextView moneyTxt;
    @Bind(R.id.money_tag1_txt)
    TextView moneyTag1Txt;
    @Bind(R.id.money_tag2_txt)
    TextView moneyTag2Txt;
    @Bind(R.id.money_tag3_txt)
    TextView moneyTag3Txt;
    @Bind(R.id.ask_btn)
    Button askBtn;
    @Bind(R.id.question_layout)
    LinearLayout questionLayout;
    @Bind(R.id.tri_img)
    ImageView triImg;

    /**
     * Static and public, so its value outlives this instance. It is written only by setChangeMoney
     * and read when building the pay dialog and the payment notice.
     */
    public static double totalCharge = 0.0d;// total charge

    /**
     * Sets up the header buttons and reads the launch intent. expertCharge starts at the cached
     * platform price, so it has a base before the config request replaces it.
     */
    private void initHead() {
        initHeader("提问");
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageResource(R.drawable.icon_share);
        rightImg.setOnClickListener(this);

        rightSecondImg.setVisibility(View.VISIBLE);
        rightSecondImg.setImageResource(R.drawable.icon_question);
        rightSecondImg.setOnClickListener(this);


        //default platform price
        expertCharge = AppConfig.qaPlatformPrice;

        checkable = getIntent().getBooleanExtra("checkable", true);
        expertId = getIntent().getStringExtra("expertId");
        // A missing or empty extra becomes the no-expert marker "0". Because expertId is static,
        // this also overwrites any value left by an earlier instance of this screen.
        if (TextUtils.isEmpty(expertId)) {
            expertId = "0";
        }
    }

    /**
     * Wires every clickable view to onClick. The picture grid and voice row stay hidden until a
     * reply provides content.
     */
    private void initView() {
        initHead();

        askBtn.setOnClickListener(this);

        notChooseLayout.setOnClickListener(this);
        expertLayout.setOnClickListener(this);

        moneyTag1Txt.setOnClickListener(this);
        moneyTag2Txt.setOnClickListener(this);
        moneyTag3Txt.setOnClickListener(this);

        questionLayout.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);
        backImg.setOnClickListener(this);

        picAdapter = new QAPicGridAdapter(this, imageList);
        picGridview.setAdapter(picAdapter);
        picGridview.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.GONE);

        inputTxt.setOnTouchListener(new View.OnTouchListener() {
            private float scrollY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // a tap (not a scroll) opens the reply input
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The down position is kept in the listener's own field between events. For
                    // example, down at 120 and up at 122 (2 pixels apart) opens the editor, while
                    // up at 130 is left to the EditText as a scroll.
                    scrollY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP &&
                        Math.abs(event.getY() - scrollY) < 3) {
                    // Reuses the current editor while it is still added, so its draft survives.
                    // Otherwise a new empty one is made.
                    if (replyFragment == null || !replyFragment.isAdded()) {
                        replyFragment = ReplyFragment.getInstance("", String.valueOf(0), false);
                    }
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_layout, replyFragment)
                            .show(replyFragment).commitAllowingStateLoss();
                    // Consumes this up event so the EditText does not also react to it. Every
                    // other event returns false, which keeps normal scrolling.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Only starts the config request. The expert list is requested from its success callback, so
     * the two always run in that order.
     */
    private void initData() {
        getLeastPrice();
    }

    /**
     * Mirrors the editor's content on this screen when the editor is hidden. Text, voice and
     * pictures are each shown only when present.
     */
    @Subscribe
    public void onEvent(ReplyHideEvent event) {
        //reply empty
        if (event.isContentEmpty()) {
            // onClick compares the input against this exact string to tell that no question was
            // written. The same literal is also restored after payment, so every copy must stay
            // identical.
            inputTxt.setText("请输入问题");
            inputTxt.setVisibility(View.VISIBLE);
            picGridview.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);

            askBtn.setBackgroundResource(R.drawable.shape_corner_round_gray_dark);
            // Together with the prompt check in onClick, this keeps an empty question from
            // reaching the pay dialog.
            askBtn.setClickable(false);
        } else {
            askBtn.setBackgroundResource(R.drawable.shape_corner_round_primary);
            askBtn.setClickable(true);
            if (replyFragment != null) {
                inputTxt.setText(replyFragment.getInputString());
                if (TextUtils.isEmpty(replyFragment.getInputString())) {
                    inputTxt.setVisibility(View.GONE);
                } else {
                    inputTxt.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(replyFragment.getVoice())) {
                    voiceLayout.setVisibility(View.VISIBLE);
                    voiceDurationTxt.setText(replyFragment.getVoiceDuration());
                } else {
                    voiceLayout.setVisibility(View.GONE);
                }

                //load picture
                if (replyFragment.getImageList() != null && replyFragment.getImageList().size() > 0) {
                    picGridview.setVisibility(View.VISIBLE);
                    // The adapter's list is cleared and refilled in place rather than replaced, so
                    // notifyDataSetChanged redraws the same list the adapter holds.
                    picAdapter.getList().clear();
                    picAdapter.getList().addAll(replyFragment.getImageList());
                    picAdapter.notifyDataSetChanged();
                } else {
                    picGridview.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds a new confirm dialog showing the current totalCharge formatted by FormatUtil; for
     * example, a 3.0 platform price plus the 5.0 tag shows 8.0. Choosing a pay method sends the
     * question through the editor. The dialog is shown with the platform fragment manager, while
     * the editor lives in the support one.
     */
    public void showPayDialog() {
        walletPayConfirmFragment = WalletPayConfirmFragment.getInstance("问答服务",
                FormatUtil.getFormatMoney(totalCharge));
        walletPayConfirmFragment.setOnPaySelected(new WalletPayConfirmFragment.OnPaySelected() {
            @Override
            public void onPaySelected(String selected) {
                if (replyFragment != null) {
                    replyFragment.sendComment(selected);
                }
            }
        });
        walletPayConfirmFragment.setOnResult(new WalletPayConfirmFragment.OnResult() {
            @Override
            public void onSuccess(String type, AlipayOrderBean alipayOrderBean) {
                // payNotice runs before the dialog is dismissed and reads the static totalCharge
                // at that moment. Detaching the editor afterwards makes a later tap create a fresh
                // one, because a detached fragment is no longer added.
                payNotice(type, alipayOrderBean.getId());

                walletPayConfirmFragment.dismissAllowingStateLoss();
                getSupportFragmentManager().beginTransaction()
                        .detach(replyFragment)
                        .commitAllowingStateLoss();
                inputTxt.setText("请输入问题");
            }

            @Override
            public void onFail() {

            }
        });
        walletPayConfirmFragment.show(getFragmentManager(), "QA");
    }

    @Subscribe
    public void onEvent(QAShowPayDialogEvent event) {
    }

    /**
     * Only events of type "0" are handled. Charge type "0" is settled at once by payNotice with
     * the event's question id; any other charge type is handed to the confirm dialog together with
     * the event's order. This relies on showPayDialog having run, since walletPayConfirmFragment
     * is assigned only there.
     */
    @Subscribe
    public void onEvent(QAEvent event) {
        if (String.valueOf(0).equals(event.getType())) {
            if ("0".equals(event.getChargeType())) {
                InputMethodUtils.hide(this);

                payNotice("0", event.getQuestionId());

                walletPayConfirmFragment.dismissAllowingStateLoss();
            } else {
                walletPayConfirmFragment.pay(event.getChargeType(), event.getAlipayOrderBean());
            }
        }
    }

    /**
     * Reports a finished question payment with the user id, totalCharge as a string, the charge
     * type and an order or question id. For charge type "0", the success branch also does the
     * dismiss, detach and prompt reset that showPayDialog's onSuccess does for the other path.
     */
    private void payNotice(final String chargeType, String id) {
        new QAApi().payNotice(this, "1",
                UserInfo.getUser().getId(),
                String.valueOf(totalCharge), "1", chargeType, id,
                new CallBack<PayNoticeBean>(this) {
                    @Override
                    public void onNull() {
                        super.onNull();
                        // An empty response still closes the screen.
                        finish();
                    }

                    @Override
                    public void onResultError(PayNoticeBean bean) {
                        super.onResultError(bean);
                        YToast.shortToast(QAQuestionActivity.this, bean.getDes());
                        if ("0".equals(chargeType)
                                && Constants.CODE_ERROR_BALANCE_NOT_ENOUGH == bean.getRt()) {
                            walletPayConfirmFragment.dismissAllowingStateLoss();
                            UserInfo.setBalance(bean.getBalance());
                        }
                    }

                    @Override
                    public void onResultOk(PayNoticeBean bean) {
                        super.onResultOk(bean);
                        if ("0".equals(chargeType)) {
                            walletPayConfirmFragment.dismissAllowingStateLoss();
                            getSupportFragmentManager().beginTransaction()
                                    .detach(replyFragment)
                                    .commitAllowingStateLoss();
                            inputTxt.setText("请输入问题");
                        }
                        YToast.shortToast(QAQuestionActivity.this,
                                "提问成功，请等待专家回答");
                        // Every successful notice stores the balance from the response and closes
                        // the question screen.
                        UserInfo.setBalance(bean.getBalance());
                        finish();
                    }
                });
    }

    /**
     * Unregisters from EventBus to match the registration in onCreate, and stops voice playback in
     * PlayerService.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        PlayerService.getInstance().stopVoice();
    }

    @Override
    public void onBackPressed() {
        openExitDialog();
    }

    /**
     * Both the back key and the header back image route here. The screen closes at once when no
     * editor exists or the editor reports empty. Otherwise only the confirm button of the dialog
     * hides the keyboard and finishes.
     */
    private void openExitDialog() {
        if (replyFragment == null || replyFragment.getIsEmpty()) {
            finish();
        } else {
            DialogShow.dialogShow(this, "", "是否放弃输入？",
                    "放弃", "再想想", new DialogShow.ICallBack() {
                        @Override
                        public void onOkClick() {
                            InputMethodUtils.hide(QAQuestionActivity.this);
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    /**
     * Replaces expertList with the server's list. When checkable is false, the entry whose id
     * equals expertId sets the base charge, fills and shows the expert card, and disables the card
     * and its arrow so the choice cannot change. If no entry matches, nothing on screen changes
     * and the platform price remains.
     */
    private void getExpertList() {
        new QAApi().getExpertList(this, new CallBack<QAExpertListBean>(this) {
            @Override
            public void onNull() {
                super.onNull();
            }

            @Override
            public void onResultOk(QAExpertListBean bean) {
                super.onResultOk(bean);
                if (bean.getCon() != null) {
                    expertList.clear();
                    expertList.addAll(bean.getCon());

                    // expert fixed by the caller: show it and lock the choice
                    if (!checkable) {
                        for (int i = 0; i < expertList.size(); i++) {
                            if (expertList.get(i).getExpertId().equals(expertId)) {
                                expertCharge = expertList.get(i).getMinCharge();

                                notChooseLayout.setVisibility(View.GONE);
                                expertLayout.setVisibility(View.VISIBLE);
                                initExpertLayout(expertList.get(i));
                                expertLayout.setClickable(false);
                                triImg.setVisibility(View.GONE);
                                setChangeMoney();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Scans the config entries for type 4 and parses its value into the shared AppConfig platform
     * price, then reprices; a value of "3" sets expertCharge to 3.0. If no entry has type 4, the
     * cached price is kept. The expert list is fetched only afterwards, so a fixed expert's charge
     * overrides the platform price.
     */
    private void getLeastPrice() {
        new QAApi().getQAConfig(this, new CallBack<QAConfigBean>(this) {
            @Override
            public void onNull() {
                super.onNull();
            }

            @Override
            public void onResultOk(QAConfigBean model) {
                super.onResultOk(model);
                for (int i = 0; i < model.getCon().size(); i++) {
                    if (model.getCon().get(i).getType() == 4) {
                        AppConfig.qaPlatformPrice
                                = Double.parseDouble(model.getCon().get(i).getValue());

                        expertCharge = AppConfig.qaPlatformPrice;
                        setChangeMoney();
                    }
                }
                getExpertList();
            }
        });
    }

    /**
     * A null selection means the user went back to no expert, so the base charge returns to the
     * platform price and expertId to "0". Any selection reprices through setChangeMoney while
     * keeping the current extraCharge.
     */
    private void showExpertListDialog() {
        if (dialog == null) {
            dialog = new QAExpertListDialog(this, expertList, expertId, checkable,
                    new QAExpertListAdapter.OnExpertSelectedListener() {
                        @Override
                        public void onExpertSelected(QAExpertBean bean) {
                            dialog.hide();
                            if (bean == null) {
                                expertCharge = AppConfig.qaPlatformPrice;
                                expertId = "0";

                                notChooseLayout.setVisibility(View.VISIBLE);
                                expertLayout.setVisibility(View.GONE);
                            } else {
                                expertCharge = bean.getMinCharge();
                                expertId = bean.getExpertId();

                                notChooseLayout.setVisibility(View.GONE);
                                expertLayout.setVisibility(View.VISIBLE);
                                initExpertLayout(bean);
                            }
                            setChangeMoney();
                        }
                    });
            dialog.open();
        } else {
            dialog.show();
        }
    }

    /**
     * Fills the expert card, loading the avatar as a circle with a placeholder image.
     */
    private void initExpertLayout(QAExpertBean bean) {
        YPic.with(this).into(expertHeadImg).shape(YPic.Shape.CIRCLE)
                .placeHolder(R.drawable.default_no).load(bean.getExpertIcon());
        expertNameTxt.setText(bean.getExpertName());
        expertTagTxt.setText(bean.getClassifyName());
        expertInfoTxt.setText(bean.getIntro());
    }

    /**
     * Index of the preset tag currently selected (0 or 1), or -1 when none is. It lets a second
     * tap on the same preset clear it.
     */
    private int extraIndex = -1;

    /**
     * Every call first resets all three tags to the blue unselected look, then highlights the
     * chosen one in red. Presets toggle: tapping tag 0 gives extraCharge 1.0 and extraIndex 0, and
     * tapping it again gives 0.0 and -1 with every tag left blue.
     */
    private void setExtraCharge(int index) {
        moneyTag1Txt.setBackgroundResource(R.drawable.shape_corner_blue_empty);
        moneyTag2Txt.setBackgroundResource(R.drawable.shape_corner_blue_empty);
        moneyTag3Txt.setBackgroundResource(R.drawable.shape_corner_blue_empty);
        moneyTag1Txt.setTextColor(getResources().getColor(R.color.bg_shape_blue));
        moneyTag2Txt.setTextColor(getResources().getColor(R.color.bg_shape_blue));
        moneyTag3Txt.setTextColor(getResources().getColor(R.color.bg_shape_blue));
        if (index == 2) {//customize
            moneyTag3Txt.setBackgroundResource(R.drawable.shape_corner_red_empty);
            moneyTag3Txt.setTextColor(getResources().getColor(R.color.bg_shape_red));

            DialogShow.inputMoneydialogShow(this, new DialogShow.IInputMoneyCallBack() {
                @Override
                public void onConfirm(String money) {
                    // An empty amount counts as no extra and un-highlights the custom tag. A typed
                    // amount such as 2.5 becomes extraCharge and, with a 3.0 base, gives a total
                    // of 5.5.
                    if (TextUtils.isEmpty(money)) {
                        moneyTag3Txt.setBackgroundResource(R.drawable.shape_corner_blue_empty);
                        moneyTag3Txt.setTextColor(getResources().getColor(R.color.bg_shape_blue));

                        extraCharge = 0.0d;
                    } else {
                        extraCharge = Double.parseDouble(money);
                    }
                    //customize setting money
                    setChangeMoney();
                }

                @Override
                public void onCancel(String money) {
                    // Cancelling drops any extra, including a preset chosen before the custom tag
                    // was tapped.
                    extraCharge = 0.0d;
                    setChangeMoney();
                    moneyTag3Txt.setBackgroundResource(R.drawable.shape_corner_blue_empty);
                    moneyTag3Txt.setTextColor(getResources().getColor(R.color.bg_shape_blue));
                }
            });
            // Set as soon as inputMoneydialogShow returns, before any amount is confirmed. The
            // preset selection is therefore forgotten, and a preset tapped next is selected rather
            // than toggled off.
            extraIndex = -1;
        } else {//not customize
            if (extraIndex == index) {
                extraCharge = 0.0d;
                extraIndex = -1;
            } else {
                if (index == 0) {
                    extraCharge = 1.0d;
                    moneyTag1Txt.setBackgroundResource(R.drawable.shape_corner_red_empty);
                    moneyTag1Txt.setTextColor(getResources().getColor(R.color.bg_shape_red));
                } else if (index == 1) {
                    extraCharge = 5.0d;
                    moneyTag2Txt.setBackgroundResource(R.drawable.shape_corner_red_empty);
                    moneyTag2Txt.setTextColor(getResources().getColor(R.color.bg_shape_red));
                }

                extraIndex = index;
            }
            setChangeMoney();
        }
    }

    /**
     * Sole writer of totalCharge and the price text; callers change expertCharge or extraCharge
     * first and then call this. For example, an expert minimum of 10.0 plus the 1.0 tag gives
     * 11.0.
     */
    private void setChangeMoney() {
        totalCharge = expertCharge + extraCharge;
        moneyTxt.setText("支付金额：￥" + FormatUtil.getFormatMoney(totalCharge));
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodUtils.hide(this);
    }

    /**
     * Dispatches by comparing the clicked view with each known view. The question area opens the
     * editor the same way a tap on the input box does. The header share button passes fixed
     * arguments and ignores the platform callback.
     */
    @Override
    public void onClick(View v) {
        if (v == rightSecondImg) {
            startActivity(new Intent(this, QAUserNoticeActivity.class));
        } else if (v == notChooseLayout) {
            showExpertListDialog();
        } else if (v == expertLayout) {
            showExpertListDialog();
        } else if (v == moneyTag1Txt) {
            setExtraCharge(0);
        } else if (v == moneyTag2Txt) {
            setExtraCharge(1);
        } else if (v == moneyTag3Txt) {
            setExtraCharge(2);
        } else if (v == questionLayout) {
            if (replyFragment == null || !replyFragment.isAdded()) {
                replyFragment = ReplyFragment.getInstance("", String.valueOf(0), false);
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_layout, replyFragment)
                    .show(replyFragment).commitAllowingStateLoss();
        } else if (v == askBtn) {
            // Refuses while no editor exists or the input still shows the prompt text set in
            // onEvent(ReplyHideEvent).
            if (replyFragment == null || inputTxt.getText().toString().equals("请输入问题")) {
                YToast.shortToast(this, "内容不能为空");
            } else {
                showPayDialog();
            }
        } else if (v == voiceLayout) {
            // Posts a VoiceEvent carrying the editor's voice URL only when one was recorded.
            if (replyFragment != null && !TextUtils.isEmpty(replyFragment.getVoice())) {
                VoiceEvent event = new VoiceEvent();
                event.setUrl(replyFragment.getVoice());
                EventBus.getDefault().post(event);
            }
        } else if (v == backImg) {
            openExitDialog();
        } else if (v == rightImg) {
            //share
            PlayWxShareUtil.shareQA(this, "", "0", "4", "", "", "", new ShareUtil.OnPlatformClickListener() {
                @Override
                public void onPlatformClick() {

                }
            });
        }
    }
}
