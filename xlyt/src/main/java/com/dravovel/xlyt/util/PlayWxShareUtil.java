/*
 * Prepares share content and hands it to ShareUtil. Each entry point takes its image from the
 * given URL or falls back to the app logo drawable, then forwards the title, link, IDs and a
 * resource type code. shareQA builds the link, text and type code itself from the question type.
 * The context used for images and for ShareUtil sits in a static field that every getInstance and
 * constructor call overwrites, so all instances use the most recently supplied context.
 */
package com.dravovel.xlyt.util;

import android.content.Context;
import android.text.TextUtils;

import com.solvitor.sdk.util.YLog;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.util.js.JSManager;
import com.dravovel.xlyt.util.js.JSShareBean;
import com.umeng.socialize.media.UMImage;

public class PlayWxShareUtil {

    private static final String TAG = "PlayWxShareUtil";
    /**
     * Created on the first getInstance call and reused after that; apart from context, the class
     * keeps no state between shares.
     */
    private static PlayWxShareUtil instance;
    private static Context context;

    public PlayWxShareUtil(Context _context) {
        // Writes the shared static field, so constructing directly also changes the context the
        // singleton uses.
        context = _context;
    }

    public static PlayWxShareUtil getInstance(Context _context) {
        if (instance == null) {
            instance = new PlayWxShareUtil(_context);
        }
        context = _context;
        return instance;
    }

    /**
     * @param isMini          是否为小程序分享
     * @param link            分享的链接
     * @param imgLink         分享icon
     * @param title           分享标题
     * @param desc            分享描述
     * @param anchorpersonId  主播id
     * @param channelId       频道id
     * @param onPlatformClick 平台点击监听器
     */
    public void share(boolean isMini, String link, String imgLink,
                      String title, String desc,
                      String anchorpersonId,
                      String channelId, int resType, ShareUtil.OnPlatformClickListener onPlatformClick) {
        UMImage umImage = null;
        // A null or empty image link falls back to the bundled logo, so ShareUtil always receives
        // an image.
        if (!TextUtils.isEmpty(imgLink)) {
            umImage = new UMImage(context, imgLink);
        } else {
            umImage = new UMImage(context, R.drawable.logopic);
        }
        ShareUtil.getInstance(context).share(null, isMini, link, title, desc, umImage, anchorpersonId, channelId, resType, onPlatformClick);
        YLog.i("分享地址： " + link);
    }

    /**
     * 微信分享，默认非小程序分享
     */
    public void share(String link, String imgLink,
                      String title, String desc,
                      String anchorpersonId,
                      String channelId, int resType, ShareUtil.OnPlatformClickListener onPlatformClick) {
        // Same as the full overload with isMini false, i.e. a plain web link share.
        share(false, link, imgLink, title, desc, anchorpersonId, channelId, resType, onPlatformClick);
    }

    /**
     * 专供分享框直接调用
     *
     * @param shareUrl        链接地址
     * @param shareIcon       icon
     * @param shareTittle     标题
     * @param shareContent    内容
     * @param channelIdNumber 频道ID
     */
    public void wxWebShare(String shareUrl, String shareIcon, String shareTittle, String shareContent, int wsContentTypeURL, String channelIdNumber,
                           int resType, ShareUtil.OnPlatformClickListener onPlatformClick) {
        UMImage umImage = null;
        if (!TextUtils.isEmpty(shareIcon)) {
            umImage = new UMImage(context, shareIcon);
        } else {
            umImage = new UMImage(context, R.drawable.logopic);
        }
        // The anchor ID slot gets an empty string; only the channel ID is forwarded.
        ShareUtil.getInstance(context).share(null, false, shareUrl, shareTittle, shareContent, umImage, "", channelIdNumber, resType, onPlatformClick);
    }

    /**
     * 专供给JS的
     */
    public void jsWebShare(JSShareBean jsShareBean, int wsContentTypeURL, String channelIdNumber, int resType, ShareUtil.OnPlatformClickListener onPlatformClick, JSManager.CallBack callBack) {
        YLog.i("分享地址： " + jsShareBean.getLink());
        UMImage umImage = null;
        if (!TextUtils.isEmpty(jsShareBean.getImg())) {
            umImage = new UMImage(context, jsShareBean.getImg());
        } else {
            umImage = new UMImage(context, R.drawable.logopic);
        }
        // ShareUtil.jsShare receives the whole bean plus callBack, so the bean supplies the link
        // and other content rather than separate arguments.
        ShareUtil.getInstance(context).jsShare(jsShareBean, umImage, false, "", channelIdNumber, resType, onPlatformClick, callBack);
    }

    /*分享问答
    * @param context
    * @param expertName 专家名称
    * @param questionID 问答ID
    * @param questionType 问答类型 1~4
    * @param amount 提问金额
    * @param expertQANum 该专家回答问题的数目
    * @param expertId 该专家的ID
    * @param onPlatformClick 分享平台监听
    * */
    public static void shareQA(Context context, String expertName, String questionID, String questionType, String amount, String expertQANum, String expertId, ShareUtil.OnPlatformClickListener onPlatformClick) {
        String url = "";
        // Type "3" links to the expert by expertId and type "4" carries no ID. Any other value,
        // including "1", "2" or unknown strings, gets the question URL with questionID,
        // questionType and expertId appended.
        if ("3".equals(questionType))//通过expertId组装分享的URL
            url = HttpClentLinkNet.UMENG_SHARE_IP + "/expert?providerCode=13010&appCode=13010&expertId=" + expertId;
        else if ("4".equals(questionType))//向专家提问，URL没有ID
            url = HttpClentLinkNet.UMENG_SHARE_IP + "/askQuestion?providerCode=13010";
        else
            //通过问题ID与问题类型组装URL
            url = HttpClentLinkNet.UMENG_SHARE_IP + "/question?providerCode=13010&appCode=13010&questionID="
                    + questionID + "&questionType=" + questionType + "&expertId="
                    + expertId;

        final String desUrl = url;
        int type = 0;
        String desp = "";
        // Each known type pairs a text with a resource type code from 321 to 324; an unrecognized
        // type leaves the text empty and the code 0.
        if("1".equals(questionType)) { //普通未探索问题
            desp = "我在【花生FM】悬赏¥" + amount + "求" + expertName + "解答逆天难题";
            type = 323;
        }
        else if("2".equals(questionType)) { //探索问题
            desp = expertName + "在【花生FM】解答了一个逆天难题，这么奇葩？|速来围观，你值得付费的问答";
            type = 322;
        }
        else if("3".equals(questionType)) {//在线解答问题
            desp = expertName + "，在【花生FM】等你来提问，靠颜值与才华已回答" + expertQANum + "个问题";
            type = 321;
        }
        else if("4".equals(questionType))//向专家提问
        {desp = "在【花生FM】等着你翻牌，来提问一下，我为你解决";
        type=324;}
        final UMImage image = new UMImage(context, R.drawable.logopic);
        // Expert pages are identified by expertId, every other share by questionID.
        final String channel_id="3".equals(questionType)?expertId:questionID;
        final String description = desp;
        final int resType=type;
        // QA shares are always sent with isMini true and a fixed title.
        ShareUtil.getInstance(context).share(null,true, desUrl, "花生FM", description, image, "", channel_id, resType, onPlatformClick);
    }

    private int getResType(int wsContentType) {
        int contentType = wsContentType;
        // Maps content type 7 to 10 and 8 to 11; any other value is returned unchanged.
        switch (contentType) {
            case 7:
                contentType = 10;
                break;
            case 8:
                contentType = 11;
                break;
        }
        return contentType;
    }
}
