/*
 * Shows a bottom-anchored quiz dialog for one short audio item: it fetches a question with up to
 * four options, lets the user pick one, submits it, and marks the picked and correct rows. The
 * host calls setInfo with the activity, the incoming answered state and the audio id before
 * showing the dialog, because onCreateView starts the question request with that id. Both the
 * fetch and the submit callbacks copy server fields into the shared fields selectedAnswer,
 * correctAnswer, integralDes, des and rt, then call submitInfo, which renders the result from
 * those fields alone. The host activity must implement AnswerFragmentListener, which receives the
 * answered state once a result has been shown.
 */
package com.dravovel.xlyt.module.shortAudio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YLog;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.shortAudio.ShortAudioAnswerBean;
import com.dravovel.xlyt.Api.shortAudio.ShortAudioApi;
import com.dravovel.xlyt.Api.shortAudio.ShortAudioQuestionBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class AnswerFragment extends DialogFragment {
    /**
     * Built in onCreateDialog; the close button checks and dismisses this same instance.
     */
    private Dialog dialog;
    /**
     * Set by both setInfo and onAttach, and used as the context for the dialog, the network calls
     * and the toast.
     */
    private Activity activity;
    private ShortAudioQuestionBean.ObjectBean data = new ShortAudioQuestionBean.ObjectBean();
    private List<ShortAudioQuestionBean.ObjectBean.OptionListBean> optionsList = new ArrayList<>();
    private View view;
    /**
     * Result code from the last server reply; submitInfo picks its closing message from 0, 1 or 2,
     * and any other value leaves the message text as it was.
     */
    private int rt;
    /**
     * Server message shown as the closing text for rt 0 and 1, and as the error text when the
     * question request fails.
     */
    private String des;
    /**
     * Reward amount kept as text; wherever it is checked it must parse as an int, because
     * Integer.valueOf throws on any other non-null text.
     */
    private String integralDes;
    private AnswerFragmentListener listener;
    /**
     * Static, so the question and option texts are shared by every instance of this dialog and
     * hold whatever was fetched last.
     */
    private static String question;
    private static String ansA;
    private static String ansB;
    private static String ansC;
    private static String ansD;
    /**
     * Sent back with the chosen option so the server can tell which question is being answered.
     */
    private int questionId;
    /**
     * Holds the option code of the right answer as text, "0" to "3" for rows A to D, so it can be
     * compared with selectedAnswer.
     */
    private String correctAnswer;
    /**
     * Option code of the user's pick, "0" to "3" for A to D; it is set by row taps, or by the
     * server when the question was already answered.
     */
    private String selectedAnswer;
    private ShortAudioAnswerBean answerBean = new ShortAudioAnswerBean();
    private String shortAudioId;
    /**
     * Answered state passed in through setInfo and handed to the listener; submitInfo sets it to 2
     * once a result is shown.
     */
    private int isAnswered;
    /**
     * Static, so once any instance has shown a result this flag stays true for later instances
     * too; nothing in this class sets it back to false.
     */
    private static boolean isSubmit=false;

    @Bind(R.id.A_tv)
    TextView Atv;
    @Bind(R.id.B_tv)
    TextView Btv;
    @Bind(R.id.C_tv)
    TextView Ctv;
    @Bind(R.id.D_tv)
    TextView Dtv;
    @Bind(R.id.A_boolean_iv)
    ImageView booleanIvA;
    @Bind(R.id.B_boolean_iv)
    ImageView booleanIvB;
    @Bind(R.id.C_boolean_iv)
    ImageView booleanIvC;
    @Bind(R.id.D_boolean_iv)
    ImageView booleanIvD;
    @Bind(R.id.answer_prompt_tv)
    TextView promptTv;
    @Bind(R.id.answer_close_iv)
    ImageView closeIv;
    @Bind(R.id.answer_question_tv)
    TextView questionTv;
    @Bind(R.id.answer_A_ll)
    LinearLayout answerA;
    @Bind(R.id.answer_B_ll)
    LinearLayout answerB;
    @Bind(R.id.answer_C_ll)
    LinearLayout answerC;
    @Bind(R.id.answer_D_ll)
    LinearLayout answerD;
    @Bind(R.id.A_answer_tv)
    TextView answerTvA;
    @Bind(R.id.B_answer_tv)
    TextView answerTvB;
    @Bind(R.id.C_answer_tv)
    TextView answerTvC;
    @Bind(R.id.D_answer_tv)
    TextView answerTvD;
    @Bind(R.id.answer_submit_btn)
    Button submitBtn;
    @Bind(R.id.success_congratulations_tv)
    TextView congratulationTv;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reads the activity field, so setInfo or onAttach must have run before the dialog is
        // created.
        dialog = new Dialog(activity, R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // The decor view padding is cleared and the width set to MATCH_PARENT so the sheet spans
        // the screen edge to edge at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);//消除边距
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;   // 垂直居下
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //设置宽度填充
        lp.windowAnimations = R.style.BottomDialogAnimation;   //设置动画
        // The changed attributes only take effect once they are written back to the window.
        window.setAttributes(lp);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_answer_dialog, container);
        // Binding must come before initData, because the callbacks write to the bound views.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        ShortAudioApi mShortAudioApi = new ShortAudioApi();
        // The question request uses the user id from Constants.userMode, while the submit request
        // in getAnswer takes it from UserInfo.
        mShortAudioApi.getShortAudioQuestion(activity, Constants.userMode.getId(), shortAudioId, new CallBack<ShortAudioQuestionBean>(activity) {
            @Override
            public void onResultOk(ShortAudioQuestionBean result) {
                // A reply whose object is null only logs, leaving the dialog as inflated with no
                // question text.
                if (result.getObject() != null) {
                    optionsList.clear();
                    data = result.getObject();
                    optionsList.addAll(result.getObject().getOptionList());
                    integralDes = result.getObject().getIntegralDes();
                    YLog.d("奖励积分" + result.getObject().getIntegralDes());
                    questionId = result.getObject().getId();
                    question = result.getObject().getQuestion();
                    ansA = result.getObject().getOptionA();
                    ansB = result.getObject().getOptionB();
                    ansC = result.getObject().getOptionC();
                    ansD = result.getObject().getOptionD();

                    // String.valueOf never yields null, so the null check further down effectively
                    // turns only on selectedAnswer.
                    correctAnswer = String.valueOf(result.getObject().getAnswer());
                    selectedAnswer = result.getObject().getChoseOption();
                    YLog.d("initData:" + correctAnswer + selectedAnswer + integralDes);

                    // The reward prompt appears only for a positive amount; for example, "5" shows
                    // the prompt with 5 and the score name, while "0" or null hides it.
                    if (integralDes != null && Integer.valueOf(integralDes) > 0) {
                        promptTv.setVisibility(View.VISIBLE);
                        promptTv.setText("本题答对可获得" + integralDes + Constants.scoreName);
                    } else {
                        promptTv.setVisibility(View.INVISIBLE);
                    }

                    questionTv.setText(question);
                    // Each row is made visible only when its option text is non-null; for a null
                    // option the row keeps the visibility the layout gave it.
                    if (ansD != null) {
                        answerD.setVisibility(View.VISIBLE);
                        answerTvD.setText(ansD);
                    }
                    if (ansC != null) {
                        answerC.setVisibility(View.VISIBLE);
                        answerTvC.setText(ansC);
                    }
                    if (ansB != null) {
                        answerB.setVisibility(View.VISIBLE);
                        answerTvB.setText(ansB);
                    }
                    if (ansA != null) {
                        answerA.setVisibility(View.VISIBLE);
                        answerTvA.setText(ansA);
                    }
                    // A question the user already answered comes back with a chosen option; rt is
                    // forced to 2 so submitInfo shows the right or wrong verdict at once, with no
                    // submit needed.
                    if (correctAnswer != null && selectedAnswer != null) {
                        YLog.d("选择：" + selectedAnswer);
                        rt = 2;
                        submitInfo();
                    }
                } else {
                    YLog.d("问题详情接口没有数据");
                }
            }

            @Override
            public void onResultError(ShortAudioQuestionBean result) {
                super.onResultError(result);
                // On failure the server message replaces the submit button, so the user cannot
                // answer; the rows stay tappable but cannot be submitted.
                rt = result.getRt();
                des = result.getDes();
                submitBtn.setVisibility(View.GONE);
                congratulationTv.setVisibility(View.VISIBLE);
                promptTv.setVisibility(View.INVISIBLE);
                congratulationTv.setText(des);

            }
        });
    }

    @SuppressLint("NewApi")
    @OnClick({R.id.answer_close_iv, R.id.answer_A_ll, R.id.answer_B_ll, R.id.answer_C_ll, R.id.answer_D_ll,
            R.id.answer_submit_btn
    })
    public void onClickView(View view) {
        // The four row cases repeat one pattern: the tapped row turns red, the other three go gray
        // with brown text, the submit button turns red, and the row's option code is stored.
        switch (view.getId()) {
            case R.id.answer_close_iv:
                // The listener is told only if a result has been shown; onDestroy also reports in
                // that case, so after a close tap the listener can be called from both places.
                if (dialog.isShowing()) {
                    YLog.d("isSubmit:" + isSubmit);
                    if (isSubmit) {
                        if (listener != null) {
                            listener.getAnswerFragmentData(isAnswered);
                        }
                    }
                    dialog.dismiss();
                }
                break;
            case R.id.answer_A_ll:
                answerA.setBackground(getResources().getDrawable(R.drawable.shape_layout_red_bg));
                Atv.setTextColor(getResources().getColor(R.color.font_red_answer));
                answerTvA.setTextColor(getResources().getColor(R.color.font_red_answer));
                submitBtn.setBackground(getResources().getDrawable(R.drawable.shape_btn_red));
                answerB.setBackground(getResources().getDrawable(R.drawable.shape_layout_gray_bg));
                Btv.setTextColor(getResources().getColor(R.color.font_brown));
                answerTvB.setTextColor(getResources().getColor(R.color.font_brown));
                answerC.setBackground(getResources().getDrawable(R.drawable.shape_layout_gray_bg));
                Ctv.setTextColor(getResources().getColor(R.color.font_brown));
                answerTvC.setTextColor(getResources().getColor(R.color.font_brown));
                answerD.setBackground(getResources().getDrawable(R.drawable.shape_layout_gray_bg));
                Dtv.setTextColor(getResources().getColor(R.color.font_brown));
                answerTvD.setTextColor(getResources().getColor(R.color.font_brown));
                // Row A maps to code "0"; the code is sent to the server and matched against
                // correctAnswer in submitInfo.
                selectedAnswer = "0";
                break;
            case R.id.answer_B_ll:
                answerB.setBackground(getResources().getDrawable(R.drawable.shape_layout_red_bg));
                Btv.setTextColor(getResources().getColor(R.color.font_red_answer));
                answerTvB.setTextColor(getResources().getColor(R.color.font_red_answer));
                submitBtn.setBackground(getResources().getDrawable(R.drawable.shape_btn_red));
                answerA.setBackground(getResources().getDrawable(R.drawable.shape_layout_gray_bg));
                Atv.setTextColor(getResources().getColor(R.color.font_brown));
                answerTvA.setTextColor(getResources().getColor(R.color.font_brown));
                answerC.setBackground(getResources().getDrawable(R.drawable.shape_layout_gray_bg));
                Ctv.setTextColor(getResources().getColor(R.color.font_brown));
                answerTvC.setTextColor(getResources().getColor(R.color.font_brown));
                answerD.setBackground(getResources().getDrawable(R.drawable.shape_layout_gray_bg));
                Dtv.setTextColor(getResources().getColor(R.color.font_brown));
                answerTvD.setTextColor(getResources().getColor(R.color.font_brown));
                selectedAnswer = "1";
                break;
            case R.id.answer_C_ll:
                answerC.setBackground(getResources().getDrawable(R.drawable.shape_layout_red_bg));
                Ctv.setTextColor(getResources().getColor(R.color.font_red_answer));
                answerTvC.setTextColor(getResources().getColor(R.color.font_red_answer));
                submitBtn.setBackground(getResources().getDrawable(R.drawable.shape_btn_red));
                answerB.setBackground(getResources().getDrawable(R.drawable.shape_layout_gray_bg));
                Btv.setTextColor(getResources().getColor(R.color.font_brown));
                answerTvB.setTextColor(getResources().getColor(R.color.font_brown));
                answerA.setBackground(getResources().getDrawable(R.drawable.shape_layout_gray_bg));
                Atv.setTextColor(getResources().getColor(R.color.font_brown));
                answerTvA.setTextColor(getResources().getColor(R.color.font_brown));
                answerD.setBackground(getResources().getDrawable(R.drawable.shape_layout_gray_bg));
                Dtv.setTextColor(getResources().getColor(R.color.font_brown));
                answerTvD.setTextColor(getResources().getColor(R.color.font_brown));
                selectedAnswer = "2";
                break;
            case R.id.answer_D_ll:
                answerD.setBackground(getResources().getDrawable(R.drawable.shape_layout_red_bg));
                Dtv.setTextColor(getResources().getColor(R.color.font_red_answer));
                answerTvD.setTextColor(getResources().getColor(R.color.font_red_answer));
                submitBtn.setBackground(getResources().getDrawable(R.drawable.shape_btn_red));
                answerB.setBackground(getResources().getDrawable(R.drawable.shape_layout_gray_bg));
                Btv.setTextColor(getResources().getColor(R.color.font_brown));
                answerTvB.setTextColor(getResources().getColor(R.color.font_brown));
                answerC.setBackground(getResources().getDrawable(R.drawable.shape_layout_gray_bg));
                Ctv.setTextColor(getResources().getColor(R.color.font_brown));
                answerTvC.setTextColor(getResources().getColor(R.color.font_brown));
                answerA.setBackground(getResources().getDrawable(R.drawable.shape_layout_gray_bg));
                Atv.setTextColor(getResources().getColor(R.color.font_brown));
                answerTvA.setTextColor(getResources().getColor(R.color.font_brown));
                selectedAnswer = "3";
                break;
            case R.id.answer_submit_btn:
                // Without a picked row nothing is sent and a toast asks the user to choose.
                if (selectedAnswer == null || selectedAnswer.equals("")) {
                    YToast.shortToast(activity, "请选择一个答案");
                    return;
                }
                getAnswer();
                break;
            default:
                break;
        }


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        try {
            // The host activity has to implement the listener; any other host fails here with a
            // ClassCastException carrying the activity's text.
            listener = (AnswerFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "AnswerFragment中的listener错误");
        }
    }

    /**
     * Lets the host learn the answered state, which is 2 after a result is shown, or the value
     * given to setInfo otherwise.
     */
    public interface AnswerFragmentListener {
        void getAnswerFragmentData(int isAnswered);
    }


    /**
     * Sends the picked code, question id and audio id; both the success and the error callback
     * overwrite the shared result fields before rendering.
     */
    private void getAnswer() {
        ShortAudioApi mShortAudioApi = new ShortAudioApi();
        mShortAudioApi.getShortAudioAnswer(activity, UserInfo.getUser().getId(), selectedAnswer, String.valueOf(questionId), shortAudioId, new CallBack<ShortAudioAnswerBean>(activity) {
            @Override
            public void onResultOk(ShortAudioAnswerBean result) {
                // A null success body only logs, so the rows stay tappable and the submit button
                // stays visible for another try.
                if (result != null) {
                    correctAnswer = result.getAnswer();
                    // The server's chosen option replaces the local one. If it comes back null,
                    // submitInfo leaves the rows unmarked.
                    selectedAnswer = result.getChoseOption();
                    integralDes = result.getIntegralDes();
                    des = result.getDes();
                    rt = result.getRt();
                    submitInfo();
                } else {
                    YLog.d("问题维护接口没有数据");
                }
            }

            @Override
            public void onResultError(ShortAudioAnswerBean result) {
                super.onResultError(result);
                YLog.d("走了error");
                // On error the body may still carry an answer and rt, so the same rendering runs.
                // Without a chosen option, submitInfo leaves the rows unmarked.
                correctAnswer = result.getAnswer();
                selectedAnswer = result.getChoseOption();
                integralDes = result.getIntegralDes();
                des = result.getDes();
                rt = result.getRt();
                submitInfo();
            }

            @Override
            public void onNull() {
                super.onNull();
                YLog.d("失败");
            }
        });
    }

    @SuppressLint("NewApi")
    private void submitInfo() {
        // A dialog closed before the answer came back has no rows left to mark.
        if (!isAdded()) return;
        // Rows are locked before any marking, so they stay locked even when the early return below
        // leaves the result unrendered.
        answerA.setClickable(false);
        answerB.setClickable(false);
        answerC.setClickable(false);
        answerD.setClickable(false);

        // A null selectedAnswer or correctAnswer (a reply with no answer) matches no code.
        if ("0".equals(selectedAnswer)) {
            // The picked row turns green with a check when it matches the right answer, and red
            // with a cross when it does not.
            if ("0".equals(correctAnswer)) {
                booleanIvA.setImageDrawable(getResources().getDrawable(R.drawable.icon_true_green));
                booleanIvA.setVisibility(View.VISIBLE);
                answerA.setBackground(getResources().getDrawable(R.drawable.shape_layout_green_bg));
                Atv.setTextColor(getResources().getColor(R.color.font_green_answer));
                answerTvA.setTextColor(getResources().getColor(R.color.font_green_answer));
            } else {
                booleanIvA.setImageDrawable(getResources().getDrawable(R.drawable.icon_false_red));
                booleanIvA.setVisibility(View.VISIBLE);
                answerA.setBackground(getResources().getDrawable(R.drawable.shape_layout_red_bg));
                Atv.setTextColor(getResources().getColor(R.color.font_red_answer));
                answerTvA.setTextColor(getResources().getColor(R.color.font_red_answer));
            }
        } else if ("1".equals(selectedAnswer)) {
            if ("1".equals(correctAnswer)) {
                booleanIvB.setImageDrawable(getResources().getDrawable(R.drawable.icon_true_green));
                booleanIvB.setVisibility(View.VISIBLE);
                answerB.setBackground(getResources().getDrawable(R.drawable.shape_layout_green_bg));
                Btv.setTextColor(getResources().getColor(R.color.font_green_answer));
                answerTvB.setTextColor(getResources().getColor(R.color.font_green_answer));
            } else {
                booleanIvB.setImageDrawable(getResources().getDrawable(R.drawable.icon_false_red));
                booleanIvB.setVisibility(View.VISIBLE);
                answerB.setBackground(getResources().getDrawable(R.drawable.shape_layout_red_bg));
                Btv.setTextColor(getResources().getColor(R.color.font_red_answer));
                answerTvB.setTextColor(getResources().getColor(R.color.font_red_answer));
            }
        } else if ("2".equals(selectedAnswer)) {
            if ("2".equals(correctAnswer)) {
                booleanIvC.setImageDrawable(getResources().getDrawable(R.drawable.icon_true_green));
                booleanIvC.setVisibility(View.VISIBLE);
                answerC.setBackground(getResources().getDrawable(R.drawable.shape_layout_green_bg));
                Ctv.setTextColor(getResources().getColor(R.color.font_green_answer));
                answerTvC.setTextColor(getResources().getColor(R.color.font_green_answer));
            } else {
                booleanIvC.setImageDrawable(getResources().getDrawable(R.drawable.icon_false_red));
                booleanIvC.setVisibility(View.VISIBLE);
                answerC.setBackground(getResources().getDrawable(R.drawable.shape_layout_red_bg));
                Ctv.setTextColor(getResources().getColor(R.color.font_red_answer));
                answerTvC.setTextColor(getResources().getColor(R.color.font_red_answer));
            }
        } else if ("3".equals(selectedAnswer)) {
            if ("3".equals(correctAnswer)) {
                booleanIvD.setImageDrawable(getResources().getDrawable(R.drawable.icon_true_green));
                booleanIvD.setVisibility(View.VISIBLE);
                answerD.setBackground(getResources().getDrawable(R.drawable.shape_layout_green_bg));
                Dtv.setTextColor(getResources().getColor(R.color.font_green_answer));
                answerTvD.setTextColor(getResources().getColor(R.color.font_green_answer));
            } else {
                booleanIvD.setImageDrawable(getResources().getDrawable(R.drawable.icon_false_red));
                booleanIvD.setVisibility(View.VISIBLE);
                answerD.setBackground(getResources().getDrawable(R.drawable.shape_layout_red_bg));
                Dtv.setTextColor(getResources().getColor(R.color.font_red_answer));
                answerTvD.setTextColor(getResources().getColor(R.color.font_red_answer));
            }
        } else {
            // A code outside "0" to "3" stops here: the submit button stays visible, and neither
            // isSubmit nor isAnswered changes.
            return;
        }
        // The right row also gets a check icon, but its background is left as it was; on a wrong
        // pick, for example "1" against "2", row B shows a red cross and row C shows a green
        // check.
        if ("0".equals(correctAnswer)) {
            booleanIvA.setImageDrawable(getResources().getDrawable(R.drawable.icon_true_green));
            booleanIvA.setVisibility(View.VISIBLE);
        }
        if ("1".equals(correctAnswer)) {
            booleanIvB.setImageDrawable(getResources().getDrawable(R.drawable.icon_true_green));
            booleanIvB.setVisibility(View.VISIBLE);
        }
        if ("2".equals(correctAnswer)) {
            booleanIvC.setImageDrawable(getResources().getDrawable(R.drawable.icon_true_green));
            booleanIvC.setVisibility(View.VISIBLE);
        }
        if ("3".equals(correctAnswer)) {
            booleanIvD.setImageDrawable(getResources().getDrawable(R.drawable.icon_true_green));
            booleanIvD.setVisibility(View.VISIBLE);
        }
        // The submit button is swapped for the closing message, and the reward prompt is hidden.
        submitBtn.setVisibility(View.GONE);
        congratulationTv.setVisibility(View.VISIBLE);
        promptTv.setVisibility(View.INVISIBLE);

        if (rt == 0) {
            congratulationTv.setText(des);
        } else if (rt == 2) {
            congratulationTv.setText(des);
            // selectedAnswer is non-null here, since it matched a code above. For example,
            // integralDes "5" with pick "1" and answer "1" gives the congratulation text with
            // "获得5" and the score name; a wrong pick states that no points were earned.
            if (integralDes != null && Integer.valueOf(integralDes) > 0) {
                if (selectedAnswer.equals(correctAnswer)) {
                    congratulationTv.setText("恭喜你，答对了！" + "获得" + integralDes + Constants.scoreName);
                } else {
                    congratulationTv.setText("很遗憾，答错了！" + "未能获得" + Constants.scoreName + "。");
                }
            } else {
                if (selectedAnswer.equals(correctAnswer)) {
                    congratulationTv.setText("恭喜你，答对了！");
                } else {
                    congratulationTv.setText("很遗憾，答错了！");
                }
            }
        } else if (rt == 1) {
            congratulationTv.setText(des);
        }
        // These two fields are what the close button and onDestroy read to decide whether, and
        // with what value, to notify the listener.
        isAnswered = 2;
        isSubmit = true;
    }

    /**
     * Must be called before the dialog is shown, since onCreateView uses shortAudioId to request
     * the question.
     */
    public void setInfo(Activity activity, int isAnswered, String shortAudioId) {
        this.activity = activity;
        this.isAnswered = isAnswered;
        this.shortAudioId = shortAudioId;
        YLog.d("传过来的isAnswered:" + isAnswered);
    }


    @Override
    public void onDestroy() {
        // Because isSubmit is static, an instance that showed no result of its own can still
        // report here if an earlier instance did.
        if (listener != null && isSubmit) {
            listener.getAnswerFragmentData(isAnswered);
        }
        super.onDestroy();
    }
}
