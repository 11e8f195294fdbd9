/*
 * Turns a tap on one function-circle entry into navigation. handleClick reads the entry at pos:
 * turn type "1" maps its numeric type to a screen and extras, and turn type "2" opens the entry's
 * link in MusicHtmlActivity. Type 8 does not open a screen; it sends logged-out users to
 * LoginActivity or calls goToSign. goToSign posts the sign-in to the account API and, on success
 * or an rt of 2, relabels the passed TextView and sets the shared Constants.userMode sign flag.
 * Each call ends by reporting the click through both user-behaviour uploaders.
 */
package com.dravovel.xlyt.module.homepage.fuctioncircle.main;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.User.account.AccountApi;
import com.dravovel.xlyt.Api.User.account.SignBean;
import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.components.brokenews.BrokeNewsListActivity;
import com.dravovel.xlyt.components.discovery.DiscoveryActivity;
import com.dravovel.xlyt.components.discovery.game.GameListActivity;
import com.dravovel.xlyt.components.eventlist.EventListActivity;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.components.useraction.UserBehaviourHttp;
import com.dravovel.xlyt.components.webinfo.MusicHtmlActivity;
import com.dravovel.xlyt.components.webinfo.YouzanActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.module.homepage.choiceness.SignDialog;
import com.dravovel.xlyt.module.homepage.fuctioncircle.FCAlbumSongListActivity;
import com.dravovel.xlyt.module.homepage.fuctioncircle.FCAnchorListActivity;
import com.dravovel.xlyt.module.homepage.fuctioncircle.FCClassifyActivity;
import com.dravovel.xlyt.module.homepage.fuctioncircle.FCInteractiveActivity;
import com.dravovel.xlyt.module.homepage.fuctioncircle.FCNewsListActivity;
import com.dravovel.xlyt.module.homepage.fuctioncircle.FCRadioListActivity;
import com.dravovel.xlyt.module.listen.ListenRadioActivity;
import com.dravovel.xlyt.module.listen.ListenTVActivity;
import com.dravovel.xlyt.module.live.rank.FunctionCircleRankActivity;
import com.dravovel.xlyt.module.mine.SignEvent;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.module.video.VideoHomeActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

//处理点击事件
public class FunCircleItemClickHandler {
    /**
     * pos must be a valid index into functionList, since each branch re-reads
     * functionList.get(pos). mTvName is only used by the sign-in path, which rewrites its text
     * after the server answers. A turn-type-1 entry whose type is not an integer string makes
     * Integer.valueOf throw NumberFormatException, and a null turn type throws at equals.
     */
    public static void handleClick(final Context context, TextView mTvName, int pos, List<RecommendBean.TurnBean> functionList) {
        // Stays null for the sign-in case, for type values with no case (such as 3), and for turn
        // types other than "1" and "2"; the null check below then skips startActivity.
        Intent intent = null;
        if (functionList.get(pos).getTurnType().equals("1")) {
            // The type string is parsed to an int; for example "12" selects the ranking screen
            // with rankingType JF.
            switch (Integer.valueOf(functionList.get(pos).getType())) {

                case 1://游戏中心
                    intent = new Intent(context, GameListActivity.class);
                    break;
                case 2://商城

                    String APP_YOUZAN_UA = "lantianyunting";

                    intent = new Intent(context, YouzanActivity.class);
                    // The shop screen gets the entry's link name as its title, its link URL, and a
                    // fixed user_name value.
                    intent.putExtra("htmltitle", functionList.get(pos).getLinkName());
                    intent.putExtra("user_name", APP_YOUZAN_UA);
                    intent.putExtra("url", functionList.get(pos).getLinkUrl());
                    break;
                case 4://视讯
                    intent = new Intent(context, VideoHomeActivity.class);
                    break;
                case 5://事件
                    intent = new Intent(context, EventListActivity.class);
                    intent.putExtra("categoryId", "");
                    intent.putExtra("titleName", functionList.get(pos).getTitle());
                    break;
                case 6:
                    intent = new Intent(context, DiscoveryActivity.class);
                    break;
                case 7:
                    intent = new Intent(context, MusicHtmlActivity.class);
                    intent.putExtra("htmlurl", functionList.get(pos).getLinkUrl());
                    intent.putExtra("htmltitle", functionList.get(pos).getTitle());
                    // This path passes the title and type "5", while the turn-type-2 branch below
                    // passes the link name, a logo URL and type "4".
                    intent.putExtra("type", "5");
                    break;

                case 8://签到
                    // Signing in needs both a user object and the login flag; if either is
                    // missing, the login screen is started here directly rather than through the
                    // shared intent.
                    if (null != Constants.userMode && Constants.isLogin) {
                        // An enable value of "0" allows signing and any other value only shows a
                        // toast; the entry's integral value is forwarded to the account request
                        // and the success dialog.
                        if (functionList.get(pos).getEnable().equals("0")) {
                            goToSign(context, functionList.get(pos).getIntegral(), mTvName);
                        } else {
                            YToast.shortToast(context, "签到功能还未开启~（￣▽￣）");
                        }
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                    break;
                case 9://突发现场
                    intent = new Intent(context, BrokeNewsListActivity.class);
                    break;
                case 10://看电视
                    intent = new Intent(context, ListenTVActivity.class);
                    intent.putExtra("tittle", functionList.get(pos).getTitle());
                    break;
                case 11://听电台
                    intent = new Intent(context, ListenRadioActivity.class);
                    intent.putExtra("tittle", functionList.get(pos).getTitle());
                    break;
                case 12://排行
                    intent = new Intent(context, FunctionCircleRankActivity.class);
                    intent.putExtra("rankingType", "JF");
                    break;
                case 13:
                    // Cases 13 and 14 open the same list screen and differ only in resType, "4"
                    // versus "3".
                    intent = new Intent(context, FCAlbumSongListActivity.class);
                    intent.putExtra("title", functionList.get(pos).getTitle());
                    intent.putExtra("resType", "4");
                    break;
                case 14:
                    intent = new Intent(context, FCAlbumSongListActivity.class);
                    intent.putExtra("title", functionList.get(pos).getTitle());
                    intent.putExtra("resType", "3");
                    break;
                case 15://资讯列表
                    intent = new Intent(context, FCNewsListActivity.class);
                    intent.putExtra("title", functionList.get(pos).getTitle());
                    break;
                case 16://互动
                    intent = new Intent(context, FCInteractiveActivity.class);
                    intent.putExtra("title", functionList.get(pos).getTitle());
                    break;
                case 17://电台列表
                    intent = new Intent(context, FCRadioListActivity.class);
                    intent.putExtra("title", functionList.get(pos).getTitle());
                    break;
                case 18://分类列表
                    intent = new Intent(context, FCClassifyActivity.class);
                    intent.putExtra("title", functionList.get(pos).getTitle());
                    break;
                case 19://主播列表
                    intent = new Intent(context, FCAnchorListActivity.class);
                    intent.putExtra("title", functionList.get(pos).getTitle());
                    break;

            }
        } else if (functionList.get(pos).getTurnType().equals("2")) {
            intent = new Intent(context, MusicHtmlActivity.class);
            intent.putExtra("htmlurl", functionList.get(pos).getLinkUrl());
            intent.putExtra("htmltitle", functionList.get(pos).getLinkName());
            intent.putExtra("imgurl", functionList.get(pos).getLinkLogo());
            intent.putExtra("type", "4");
        }
        if (null != intent) {
            context.startActivity(intent);
        }
        // Reporting runs whichever branch was taken, including the sign-in and unmatched-type
        // cases where no activity is started here.
        UserBehaviourHttp.User_Modules("2", functionList.get(pos).getId(), functionList.get(pos).getTitle());
        // Both branches send the same action codes and entry id and differ only in the page name
        // string.
        if ("com.calratra.radiopeanut".equals("com.dravovel.xlyt")) {
            UploadUserAction.UploadAction("0", functionList.get(pos).getId(), HttpClentLinkNet.providerCode, "16", "ChoicenessFragment", "6");
        } else {
            UploadUserAction.UploadAction("0", functionList.get(pos).getId(), HttpClentLinkNet.providerCode, "16", "NewChoicenessFragment", "6");
        }
    }

    /*签到*/
    private static void goToSign(final Context context, final String integral, final TextView mTvName) {
        AccountApi accountApi = new AccountApi();
        // Constants.userMode must be non-null here; handleClick only calls this after checking it.
        // The user id is sent as a string along with the integral and fixed "0" and empty
        // arguments.
        accountApi.integralChange(context, Constants.userMode.getId() + "", integral, "0", "", "", new CallBack<SignBean>(context) {
            @Override
            public void onResultOk(SignBean result) {
                // On success the dialog shows the integral and the server's alias for it, the
                // tapped label changes to the signed text, the shared user model is marked signed,
                // and a SignEvent is posted so EventBus subscribers can update.
                super.onResultOk(result);
                SignDialog signDialog = new SignDialog();
                signDialog.showDialog(context, integral, result.getIntegralAlias(),"签到成功",2000);
                mTvName.setText("已签到");
                Constants.userMode.setIsSign(1);
                SignEvent signEvent = new SignEvent();
                signEvent.setbSign(true);
                EventBus.getDefault().post(signEvent);
            }

            @Override
            public void onResultError(SignBean result) {
                super.onResultError(result);
                YToast.shortToast(context, result.getDes());
                // An rt of 2 updates the label and the isSign flag like a success, but shows no
                // dialog and posts no SignEvent; other errors only show the server's message.
                if (result.getRt() == 2) {
                    mTvName.setText("已签到");
                    Constants.userMode.setIsSign(1);
                }
            }
        });
    }
}
