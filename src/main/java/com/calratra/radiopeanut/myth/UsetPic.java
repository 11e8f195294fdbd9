/*
 * Lets the user replace their avatar by choosing an image from a three-column grid or taking a
 * photo, cropping it to a square, uploading it, and then saving its online address to the account.
 * Control moves through activity results: the picked or captured image goes to the cache file
 * tem.jpg, the crop writes tem2.jpg, and finishing the crop starts the upload. The Handler then
 * takes each server reply in turn. The upload reply supplies a URL for the account update, and
 * that reply decides whether the page closes. Both cache files are shared by name across these
 * steps, so each step depends on the one before it having written its file.
 */
package com.calratra.radiopeanut.myth;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.adapter.UpAdapter;
import com.calratra.radiopeanut.other.Author;
import com.calratra.radiopeanut.util.Utils;
import com.calratra.radiopeanut.view.MeItemDecoration;
import com.calratra.radiopeanut.web.HttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//个人头像页面
public class UsetPic extends AppCompatActivity {
    //Http请求的回调
    private Handler han = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Codes 200 and 300 carry a JSON reply body, while -1 carries text that is shown as
            // is. Case 300 is the upload reply that holds fullurl, and case 200 is the reply that
            // holds avatar_updated.
            switch (msg.what) {
                case 200:
                case 300:
                    try {
                        JSONObject ob = new JSONObject(msg.obj.toString());
                        // A reply whose code field is not 200 only shows its message field, so the
                        // flow stops there and the page stays open.
                        if (ob.getInt("code") == 200)
                            switch (msg.what) {
                                case 200:
                                    // A confirmed update deletes both cache images so that old
                                    // crops are not left behind. It then reports RESULT_OK to the
                                    // caller and closes the page.
                                    if (ob.getBoolean("avatar_updated")) {
                                        File tem = new File(context.getExternalCacheDir(), "tem.jpg");
                                        if (tem.exists())
                                            tem.delete();
                                        File tem2 = new File(context.getExternalCacheDir(), "tem2.jpg");
                                        if (tem2.exists())
                                            tem2.delete();
                                        setResult(RESULT_OK);
                                        finish();
                                    } else
                                        Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                                    break;
                                case 300:
                                    // The uploaded file's online address moves on to the account
                                    // update, which is the second request in the chain.
                                    setPic(ob.getString("fullurl"));
                                    break;
                            }
                        else
                            Toast.makeText(context, ob.getString("message"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        // A malformed reply is only logged, and the user sees nothing.
                        e.printStackTrace();
                    }
                    break;
                case -1:
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning false lets the Handler's own handleMessage also run, as Handler.Callback
            // defines.
            return false;
        }
    });
    //上下文
    private Context context;
    //菜单点击事件
    private View.OnClickListener nocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toEnd();
        }
    };

    //添加图片的回调
    private UpAdapter.Inc inc = new UpAdapter.Inc() {
        @Override
        public void getPic(String path) {
            // The chosen file is copied into tem.jpg so that the crop always reads from the same
            // cache location, whether the image came from the gallery grid or the camera.
            try {
                //输入流，读图片文件
                FileInputStream fis = new FileInputStream(new File(path));
                //输入流通道
                FileChannel chan = fis.getChannel();
                //输出流，写图片文件到存储中
                FileOutputStream fos = new FileOutputStream(new File(context.getExternalCacheDir(), "tem.jpg"));
                //输出流通道
                FileChannel ch = fos.getChannel();
                //复制
                ch.transferFrom(chan, 0, chan.size());
                fos.flush();
                fos.close();
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The crop starts right after the copy, so tem.jpg must already hold the picked image
            // by this point.
            setPicFoView();
        }

        @Override
        public void getPho() {
            Intent photo = new Intent("android.media.action.IMAGE_CAPTURE");
            // The camera saves the full-size photo straight into tem.jpg, the same file the crop
            // later reads.
            photo.putExtra(MediaStore.EXTRA_OUTPUT, Utils.getUriFromFile(context, new File(context.getExternalCacheDir(), "tem.jpg")));
            // These flags give the camera app read and write access to the URI from Utils, so it
            // can write the file.
            photo.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Request code 100 brings control back to onActivityResult, which then starts the
            // crop.
            startActivityForResult(photo, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //上下文
        context = getApplicationContext();
        //绑定xml
        setContentView(R.layout.usetpic);
        //头部布局
        Toolbar too = (Toolbar) findViewById(R.id.toolbar);
        //绑定
        setSupportActionBar(too);
        //菜单点击监听
        too.setNavigationOnClickListener(nocl);

        UpAdapter da = new UpAdapter(this);
        da.setInc(inc);
        RecyclerView boot = (RecyclerView) findViewById(R.id.boot);
        // The grid and its item decoration both use 3 columns, so their spacing stays in step.
        boot.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        boot.addItemDecoration(new MeItemDecoration(context, 3, GridLayoutManager.VERTICAL));
        boot.setAdapter(da);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //仅处理成功的返回
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Here tem.jpg holds the new photo, so only the crop step remains.
                case 100:
                    //拍照完成
                    setPicFoView();
                    break;
                // The crop has written tem2.jpg. The trailing 300 matches the handler case that
                // reads fullurl from the upload reply.
                case 200: {
                    //裁剪完成
                    //请求URL
                    String url = "http://files.example/api/upload.php";
                    //裁剪结果的图片文件
                    File file = new File(context.getExternalCacheDir(), "tem2.jpg");
                    //发送请求
                    HttpClient.getInstance().PostFile(han, url, file, -1, 300);
                }
                // Results with any other request code, and any non-OK result, are ignored.
                break;
            }
        }
    }

    //裁剪图片
    private void setPicFoView() {
        //组建意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        //设置意图需要的资源和资源类型
        intent.setDataAndType(Utils.getUriFromFile(context, new File(context.getExternalCacheDir(), "tem.jpg")), "image/*");
        // The crop app receives the same read and write grant as the camera, since it reads
        // tem.jpg and writes tem2.jpg.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        //开启裁剪
        intent.putExtra("crop", "true");
        //X轴长款比例1
        intent.putExtra("aspectX", 1);
        //Y轴长款比例1
        intent.putExtra("aspectY", 1);
        //输出图片的宽高
        intent.putExtra("outputX", 320);
        // An aspect of 1:1 with a 320 by 320 output gives a square avatar.
        intent.putExtra("outputY", 320);
        //是否按指定的大小进行缩放
        intent.putExtra("scale", true);
        //不返回图片数据
        intent.putExtra("return-data", false);
        // With return-data false, the cropped image reaches this page only through tem2.jpg, which
        // is the file onActivityResult uploads.
        intent.putExtra("noFaceDetection", true);
        //输出的文件位置、名称
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Utils.getUriFromFile(context, new File(context.getExternalCacheDir(), "tem2.jpg")));
        //输出的文件类型
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Request code 200 is what makes onActivityResult upload the crop.
        startActivityForResult(intent, 200);
    }

    //修改头像
    private void setPic(String s) {
        //用户账户信息
        Author au = new Author(context).get1();
        //请求URL
        String url = "https://passport.example/api/app/passport.php";
        //请求参数列表
        HashMap<String, String> ma = new HashMap<>();
        // The API name, the user's uid and auth_code, and the avatar URL make up the update
        // request, whose reply is handled in case 200.
        ma.put("api", "update_user_avatar");
        ma.put("uid", au.uid);
        ma.put("auth_code", au.auth_code);
        //上传的头像在线路径
        ma.put("avatar", s);
        ma.put("version", "1.0");
        //发送请求
        HttpClient.getInstance().Post(han, url, ma);
    }

    //退出
    private void toEnd() {
        // Finishing without setResult leaves the caller with RESULT_CANCELED, so only a confirmed
        // update reports RESULT_OK.
        finish();
    }
}
