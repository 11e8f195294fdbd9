/*
 * Static helpers for UI code: collection emptiness checks, text-fit measurement, field reading,
 * login checks, badge counts, grade labels and share dialogs. Every showShareDialog overload
 * except the listener-only one fills in defaults and ends in showShareDialog1. The listener-only
 * overload builds its own variant. Both builders attach a click listener to the given ShareDialog
 * and then show it. A platform click dismisses the dialog, makes a new ShareManager with a content
 * provider that builds one ShareModel per platform, and calls shareTo.
 */
package com.calratra.radiopeanut.util;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.markmjw.platform.ShareModel;

import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.ShareManager;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.IShareUrlConverter;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.mvp.modle.interaction.VideoEntity;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleImageEntity;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;

import java.util.Collection;

import timber.log.Timber;

public class CommonUtil {

    public static final String KEY_VALUE_1 = "value_1";
    public static final String KEY_VALUE_2 = "value_2";
    public static final String KEY_VALUE_3 = "value_3";

    /**
     * Null and size 0 both count as empty; size() is never negative, so "<= 0" acts as "== 0".
     */
    public static boolean isEmpty(Collection dataSource) {
        return dataSource == null || dataSource.size() <= 0;
    }

    public static boolean isNotEmpty(Collection dataSource) {
        return !isEmpty(dataSource);
    }

    public static int getLineMaxNumber(String lineText,TextPaint paint, int viewWidth) {
        if (lineText==null||"".equals(lineText)){
            return 0;
        }
        if (paint == null) {
            return 0;
        }

        try {
            lineText=lineText.trim();
            StaticLayout staticLayout=new StaticLayout(lineText,paint,viewWidth, Layout.Alignment.ALIGN_NORMAL,1,0,false);
            int endPosition=staticLayout.getLineEnd(0);
            return endPosition;
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * Counts wrapped lines, capped at 4, so the result is 0 to 4. Each pass skips chars <= ' '
     * (spaces and control chars) and then advances by what fits on one line. Example: 25 non-space
     * chars with 10 fitting per line move index 0→10→20→25 and return 3. If measuring gives 0 (for
     * example, null paint), index does not move and only the cap ends the loop, returning 4.
     */
    public static int getLineNumbers(String rawText, TextPaint paint, int viewWidth){
        if (TextUtils.isEmpty(rawText)){
            return 0;
        }
        int index=0;
        int line=0;
        while (index < rawText.length()){
            while (index < rawText.length() && rawText.charAt(index) <= ' '){
                index++;
            }
            if (index >= rawText.length()){
                break;
            }
            index+= getLineMaxNumber(rawText.substring(index), paint, viewWidth);
            line++;
            if (line>=4){
                break;
            }
        }
        return line;
    }

    /**
     * Any non-empty page counts as having more; the page size is not checked.
     */
    public static boolean isPageMore(Collection dataSource) {
        return isNotEmpty(dataSource);
    }

    /**
     * Only "男", "m" or "M" count as male; null and every other value return false.
     */
    public static boolean isGenderMan(String gender) {
        return TextUtils.equals(gender, "男") || TextUtils.equals(gender, "m") || TextUtils.equals(gender, "M");
    }

    /**
     * Plain decimal text with no abbreviation, e.g. 12000 → "12000".
     */
    public static String getLikeNum(long num) {
        return num + "";
    }

    /**
     * Leading and trailing whitespace is trimmed, so "  a " reads as "a".
     */
    public static String getEditText(EditText view) {
        return view.getText().toString().trim();
    }

    public static String getEditText(TextView view) {
        return view.getText().toString().trim();
    }

    /**
     * Whitespace-only text counts as empty because getEditText trims before the check.
     */
    public static boolean textIsEmpty(TextView view) {
        return TextUtils.isEmpty(getEditText(view));
    }

    public static boolean textIsEmpty(EditText view) {
        return TextUtils.isEmpty(getEditText(view));
    }

    /**
     * True only with a valid login, a cached user, and a user id string that parses to id. A
     * non-numeric user id makes Long.parseLong throw NumberFormatException.
     */
    public static boolean isMe(long id) {
        LoginManager manager = LoginManager.getInstance();
        return manager.isLoginValid() && manager.getUser() != null && id == Long.parseLong(manager.getUser().id);
    }

    /**
     * Negative counts clamp to 0, which hides the badge. Counts from 99 up show "99+", so 99
     * itself shows "99+". Examples: -3 → hidden, 42 → "42", 150 → "99+".
     */
    public static void setTagNum(TextView tvTagNumber, long number) {
        number = Math.max(0, number);
        tvTagNumber.setText(number >= 99 ? "99+" : String.valueOf(number));
        tvTagNumber.setVisibility(number == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Uses an empty mini-program URL and goes through the seven-argument overload, so it ends with
     * no listener and modle -1.
     */
    public static void showShareDialog(FragmentActivity context, ShareDialog mShareDialog, String text, String image, String desc, String shareUrl) {
        showShareDialog(context, mShareDialog, text, image, desc, shareUrl, "");
    }

    public static void showShareDialog(FragmentActivity context, ShareDialog mShareDialog, String text, String image, String desc, String shareUrl, OnPlatformClickListener listener, int modle) {
        showShareDialog(context, mShareDialog, text, image, desc, shareUrl, "", listener, modle);
    }

    /**
     * Defaults to no listener and modle -1.
     */
    public static void showShareDialog(FragmentActivity context, ShareDialog mShareDialog, String text, String image, String desc, String shareUrl, String xcx_url) {
        showShareDialog(context, mShareDialog, text, image, desc, shareUrl, xcx_url, null, -1);
    }

    public static void showShareDialog(FragmentActivity context, ShareDialog mShareDialog, String text, String image, String desc, String shareUrl, int modle) {
        showShareDialog(context, mShareDialog, text, image, desc, shareUrl, "", null, modle);
    }

    public static void showShareDialog(FragmentActivity context, ShareDialog mShareDialog, String text, String image, String desc, String shareUrl, String xcx_url, int modle) {
        showShareDialog(context, mShareDialog, text, image, desc, shareUrl, xcx_url, null, modle);
    }

    /**
     * Supplies modle 15 when only a listener is given.
     */
    public static void showShareDialog(FragmentActivity context, ShareDialog mShareDialog, String text, String image, String desc, String shareUrl, String xcx_url, OnPlatformClickListener listener) {
        showShareDialog(context, mShareDialog, text, image, desc, shareUrl, xcx_url, listener, 15);
    }

    public static void showShareDialog(FragmentActivity context, ShareDialog mShareDialog, String text, String image, String desc, String shareUrl, String xcx_url, OnPlatformClickListener listener, int modle) {
        // Passes an empty xcx_image and no URL converter.
        showShareDialog1(context, mShareDialog, text, image, desc, shareUrl, xcx_url, listener, modle,"", null);
    }

    public static void showShareDialog(FragmentActivity context, ShareDialog mShareDialog, String text, String image, String desc, String shareUrl, String xcx_url, OnPlatformClickListener listener, int modle, IShareUrlConverter converter) {
        showShareDialog1(context, mShareDialog, text, image, desc, shareUrl, xcx_url, listener, modle, "", converter);
    }

    /**
     * The only overload that passes a separate image for the mini-program card.
     */
    public static void showShareDialog(FragmentActivity context, ShareDialog mShareDialog, String text, String image, String desc, String shareUrl, String xcx_url, int modle, String xcx_image) {
        showShareDialog1(context, mShareDialog, text, image, desc, shareUrl, xcx_url, null, modle, xcx_image, null);
    }

    /**
     * Title and image are computed once per call. The share URL is resolved on each click, because
     * the converter depends on the chosen platform.
     */
    public static void showShareDialog1(FragmentActivity context, ShareDialog mShareDialog, String text, String image, String desc, String shareUrl, String xcx_url, OnPlatformClickListener listener, int modle, String xcx_image, IShareUrlConverter converter) {
        Timber.e("showShareDialog:" + text + "," + desc + "," + image + "," + shareUrl);
        // The title is "花生FM" when desc has content and text is empty or " ", except when both are
        // exactly " ". Otherwise text is used as given, even if null. Examples: text "", desc "D"
        // → "花生FM"; text " ", desc " " → " "; text "T", desc "" → "T".
        String shareTitle = !((" ".equalsIgnoreCase(desc) || TextUtils.isEmpty(desc)) && !TextUtils.isEmpty(text))
                && !TextUtils.isEmpty(desc) && (" ".equalsIgnoreCase(text) || TextUtils.isEmpty(text)) ? "花生FM" : text;
        // A null or empty image becomes "", so the models always get a non-null image URL.
        String finalImage = TextUtils.isEmpty(image) ? "" : image;
        // Unlike the listener-only overload, desc is never filled from text here.
        String finalShareDesc = desc;
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platform) {
                if (listener != null) {
                    listener.onPlatformClick(platform);
                }

                final String shareUrl1;
                // A converter can rewrite the URL for each platform; without one, every platform
                // uses shareUrl.
                if (converter != null) { //自定义分享地址转换
                    shareUrl1 = converter.convertShareUrl(shareUrl, platform);
                } else {
                    shareUrl1 = shareUrl;
                }

                // The picker closes before sharing starts. Each click builds a fresh ShareManager
                // whose provider closes over the values above.
                mShareDialog.dismiss();
                final ShareManager manager = new ShareManager(context);
                manager.setShareContentProvider(new IShareContentProvider() {
                    @Override
                    public ShareModel getWeiboShareModel() {
                        ShareModel model = new ShareModel();
                        model.model = modle;
                        model.setText(finalShareDesc + shareUrl);
                        model.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(finalShareDesc)) {
                            // Descriptions are cut to 140 UTF-16 chars; a 200-char desc keeps its
                            // first 140.
                            model.setDescription(finalShareDesc.substring(0, Math.min(finalShareDesc.length(), 140)));
                        }
                        model.setImageUrl(finalImage);
                        model.setImageUri("");
                        return model;
                    }

                    @Override
                    public ShareModel getWeChatShareModel() {
                        ShareModel model = new ShareModel();
                        model.setTitle(shareTitle);
                        model.model = modle;
                        if (!TextUtils.isEmpty(finalShareDesc)) {
                            model.setDescription(finalShareDesc.substring(0, Math.min(finalShareDesc.length(), 140)));
                        }
                        model.setShareUrl(shareUrl1);
                        model.setXcxUrl(xcx_url);
                        // The WeChat card prefers xcx_image when it is non-empty and falls back to
                        // the common image; it also carries xcx_url.
                        if (TextUtils.isEmpty(xcx_image)) {
                            model.setImageUrl(finalImage);
                        } else {
                            model.setImageUrl(xcx_image);
                        }

                        model.setImageUri("");
                        return model;
                    }

                    @Override
                    public ShareModel getQQShareModel() {
                        ShareModel model = new ShareModel();
                        model.setTitle(shareTitle);
                        model.model = modle;
                        if (!TextUtils.isEmpty(finalShareDesc)) {
                            model.setDescription(finalShareDesc.substring(0, Math.min(finalShareDesc.length(), 140)));
                        }
                        model.setShareUrl(shareUrl1);
                        model.setImageUrl(finalImage);
                        model.setImageUri("");
                        return model;
                    }

                    @Override
                    public ShareModel getQzoneShareModel() {
                        ShareModel model = new ShareModel();
                        model.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(finalShareDesc)) {
                            model.setDescription(finalShareDesc.substring(0, Math.min(finalShareDesc.length(), 140)));
                        }
                        model.setShareUrl(shareUrl1);
                        model.setImageUrl(finalImage);
                        model.setImageUri("");
                        return model;
                    }

                    @Override
                    public String copy() {
                        // Copy returns the converted URL, matching what the WeChat, QQ and Qzone
                        // models get.
                        return shareUrl1;
                    }

                    @Override
                    public ShareModel generatePoster() {

                        ShareModel model = new ShareModel();
                        // Poster title depends on modle. 14 uses the raw desc. 91 or 1000 with a
                        // non-empty desc appends "fs=" and desc, e.g. title "Show", desc "abc" →
                        // "Showfs=abc". Any other value uses shareTitle.
                        if (modle == 14) {
                            model.setTitle(desc);
                        } else if (((modle == 91) || (modle == 1000))
                                && !TextUtils.isEmpty(desc)) {
                            model.setTitle(shareTitle + "fs=" + desc);
                        } else {
                            model.setTitle(shareTitle);
                        }
                        model.setShareUrl(shareUrl1);

                        // For posters the image goes in as the image URI rather than the image
                        // URL.
                        model.setImageUri(finalImage);
                        model.model = modle;

                        return model;
                    }
                });
                manager.shareTo(platform);

            }
        });
        // Shown only after the listener is attached, so the first click is handled.
        mShareDialog.show();
    }

    /**
     * 分享类型调用
     */
    public static void showShareDialog(FragmentActivity context, ShareDialog mShareDialog, String text, String image, String desc, String shareUrl, OnPlatformClickListener listener) {
        Timber.e("showShareDialog:" + text + "," + desc + "," + image + "," + shareUrl);
        String shareDesc = desc;
        String shareTitle = text;
        // When desc is " " or empty and text has content, text also becomes the description. When
        // desc has content and text is " " or empty, the title falls back to "花生FM". Examples:
        // text "T", desc "" → title "T", desc "T"; text "", desc "D" → title "花生FM", desc "D".
        if ((" ".equalsIgnoreCase(shareDesc) || TextUtils.isEmpty(shareDesc)) && !TextUtils.isEmpty(text)) {
            shareDesc = text;
        } else if (!TextUtils.isEmpty(shareDesc) && (" ".equalsIgnoreCase(text) || TextUtils.isEmpty(text))) {
            shareTitle = "花生FM";
        }
        // Final copies let the anonymous classes below capture the chosen values.
        String finalShareDesc = shareDesc;
        String finalShareTitle = shareTitle;
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platform) {
                if (listener != null) {
                    listener.onPlatformClick(platform);
                }
                mShareDialog.dismiss();
                final ShareManager manager = new ShareManager(context);
                manager.setShareContentProvider(new IShareContentProvider() {
                    @Override
                    public ShareModel getWeiboShareModel() {
                        ShareModel model = new ShareModel();
                        model.setText(finalShareDesc + shareUrl);
                        model.setTitle(finalShareTitle);
                        if (!TextUtils.isEmpty(finalShareDesc)) {
                            model.setDescription(finalShareDesc.substring(0, Math.min(finalShareDesc.length(), 140)));
                        }
                        model.setImageUri("");
                        // This variant passes image through as given, including null, and applies
                        // no URL converter.
                        model.setImageUrl(image);
                        return model;
                    }

                    @Override
                    public ShareModel getWeChatShareModel() {
                        ShareModel model = new ShareModel();
                        model.setTitle(finalShareTitle);
                        if (!TextUtils.isEmpty(finalShareDesc)) {
                            model.setDescription(finalShareDesc.substring(0, Math.min(finalShareDesc.length(), 140)));
                        }
                        model.setShareUrl(shareUrl);
                        model.setImageUri("");
                        model.setImageUrl(image);

                        return model;
                    }

                    @Override
                    public ShareModel getQQShareModel() {
                        ShareModel model = new ShareModel();
                        model.setTitle(finalShareTitle);
                        if (!TextUtils.isEmpty(finalShareDesc)) {
                            model.setDescription(finalShareDesc.substring(0, Math.min(finalShareDesc.length(), 140)));
                        }
                        model.setShareUrl(shareUrl);
                        model.setImageUri("");
                        model.setImageUrl(image);
                        return model;
                    }

                    @Override
                    public ShareModel getQzoneShareModel() {
                        ShareModel model = new ShareModel();
                        model.setTitle(finalShareTitle);
                        if (!TextUtils.isEmpty(finalShareDesc)) {
                            model.setDescription(finalShareDesc.substring(0, Math.min(finalShareDesc.length(), 140)));
                        }
                        model.setShareUrl(shareUrl);
                        model.setImageUri("");
                        model.setImageUrl(image);
                        return model;
                    }

                    @Override
                    public String copy() {
                        return shareUrl;
                    }

                    @Override
                    public ShareModel generatePoster() {
                        ShareModel model = new ShareModel();
                        model.setTitle(finalShareTitle);
                        model.setShareUrl(shareUrl);
                        model.setImageUrl(image);
                        // Posters from this variant always use modle 15, and the image goes in as
                        // a URL rather than a URI.
                        model.model = 15;
                        return model;
                    }
                });
                manager.shareTo(platform);

            }
        });
        mShareDialog.show();
    }

    /**
     * Prefers the first original image, then the first video's URL, else "". Empty or null lists
     * fall through to the next choice.
     */
    public static String getShareImage(CircleEntity entity) {
        if (isNotEmpty(entity.getImage_org())) {
            return entity.getImage_org().get(0).getImage();
        }
        if (isNotEmpty(entity.getVideo())) {
            return entity.getVideo().get(0).getVideo();
        }
        return "";
    }

    /**
     * Splits the grade on a literal dot and shows both views only when at least two parts exist,
     * e.g. "Lv.5" → title "Lv", name "5" (extra parts are ignored). "小编" or "小编." shows the title
     * alone. "abc" or "." hides both views, as does an empty grade.
     */
    public static void setGradeName(String gradeName, TextView leve_title, TextView leve_name) {
        int visibility = TextUtils.isEmpty(gradeName) ? View.GONE : View.VISIBLE;
        leve_title.setVisibility(visibility);
        leve_name.setVisibility(visibility);
        if (TextUtils.isEmpty(gradeName)) {
            return;
        }
        String[] split = gradeName.split("\\.");
        if (TextUtils.equals("小编", gradeName) || (split.length == 1 && TextUtils.equals("小编", split[0]))) {
            leve_name.setVisibility(View.GONE);
            leve_title.setText(split[0]);
        } else if (split.length >= 2) {
            leve_title.setText(split[0]);
            leve_name.setText(split[1]);
        } else {
            leve_title.setVisibility(View.GONE);
            leve_name.setVisibility(View.GONE);
        }
    }

    /**
     * Also launches the login screen when the user is logged out, because beLogined does.
     */
    public static boolean beUnLogin(Context context) {
        return !beLogined(context);
    }

    /**
     * Not only a check: when the login is not valid it launches LoginActivity and then returns
     * false.
     */
    public static boolean beLogined(Context context) {
        if (LoginManager.getInstance().isLoginValid()) {
            return true;
        } else {
            LoginActivity.launch(context);
            return false;
        }
    }
}
