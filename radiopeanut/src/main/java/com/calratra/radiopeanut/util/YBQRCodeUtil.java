/*
 * Renders text as a QR code bitmap with ZXing. The public overloads fill in defaults (UTF-8, error
 * correction "H", margin "4", black on white) and delegate to the full createQRCodeBitmap. That
 * method encodes a size-by-size BitMatrix, turns it into a row-major pixel array and can pass the
 * result to addLogo for a centred logo. Empty content, a non-positive size or an encoding failure
 * returns null.
 */
package com.calratra.radiopeanut.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class YBQRCodeUtil {

    public static Bitmap createQRCodeBitmap(String content, int size) {
        return createQRCodeBitmap(content, size, "UTF-8",
                "H", "4", Color.BLACK, Color.WHITE,
                null,null,0.0f);
    }

    public static Bitmap createQRCodeBitmap(String content, int size,int color,int bgColor) {
        return createQRCodeBitmap(content, size, "UTF-8",
                "H", "4", color, bgColor,
                null,null,0.0f);
    }

    /**
     * Here the bitmap is the centred logo, not the fill image. The three-argument overload below
     * passes its bitmap as the fill instead.
     */
    public static Bitmap createQRCodeBitmap(String content, int size, Bitmap bitmap,float logoPercent) {
        return createQRCodeBitmap(content, size, "UTF-8",
                "H", "4", Color.BLACK, Color.WHITE,
                null,bitmap,logoPercent);
    }

    /**
     * Works like the logo overload but lets the caller set the quiet-zone margin as a string such
     * as "4".
     */
    public static Bitmap createQRCodeBitmap(String content, int size, Bitmap bitmap,String margin,float logoPercent) {
        return createQRCodeBitmap(content, size, "UTF-8",
                "H", margin, Color.BLACK, Color.WHITE,
                null,bitmap,logoPercent);
    }

    /**
     * Here the bitmap fills the dark modules, so the code shows that image through its dark
     * squares and no logo is drawn.
     */
    public static Bitmap createQRCodeBitmap(String content, int size, Bitmap bitmap) {
        return createQRCodeBitmap(content, size, "UTF-8",
                "H", "4", Color.BLACK, Color.WHITE,
                bitmap,null,0.0f);
    }
    /**
     * 生成二维码 Bitmap
     * @param content   内容
     * @param size      尺寸
     * @param charset   编码方式
     * @param errorCorrection   容错级别
     * @param margin    空白区域大小
     * @param colorBlack    黑色色块
     * @param colorWhite    白色色块
     * @param bitmap        用于填充黑色色块的图片
     * @param logoBitmap    logo 图片
     * @param logoPercent   logo 所占百分比
     * @return              二维码图片
     */
    public static Bitmap createQRCodeBitmap(String content, int size,
                                            String charset, String errorCorrection,
                                            String margin, int colorBlack, int colorWhite,
                                            Bitmap bitmap, Bitmap logoBitmap, float logoPercent) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // 尺寸判断
        if(size <= 0) {
            return null;
        }
        // Each hint is added only when it is non-empty, so null or "" for charset, errorCorrection
        // or margin leaves the encoder's own setting in place.
        try {
            // 配置参数
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            // 字符编码
            if(!TextUtils.isEmpty(charset)){
                hints.put(EncodeHintType.CHARACTER_SET, charset);
            }
            // 容错级别
            if(!TextUtils.isEmpty(errorCorrection)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            }
            // 空白边距
            if(!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
             // 生成二维码矩阵信息
            BitMatrix matrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, size, size, hints);
            // 定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
            int[] pixels = new int[size * size];
            if (bitmap!=null) {
                //压缩要求大小
                Bitmap bitmap2=Bitmap.createScaledBitmap(bitmap, size,size, false);
                // The fill image is stretched to size by size without filtering. Each dark module
                // at (x, y) copies the image pixel at the same (x, y), and light modules use
                // colorWhite.
                for (int y = 0; y < size; y++) {
                    for (int x = 0; x < size; x++) {
                        if (matrix.get(x, y)) {
                            pixels[y * size + x] = bitmap2.getPixel(x,y);
                        } else {
                            pixels[y * size + x] = colorWhite;
                        }
                    }
                }
            }else {
                for (int y = 0; y < size; y++) {
                    for (int x = 0; x < size; x++) {
                        if (matrix.get(x, y)) {
                            pixels[y * size + x] = colorBlack;
                        } else {
                            pixels[y * size + x] = colorWhite;
                        }
                    }
                }
            }

            // 生成二维码图片，格式为 ARGB 8888
            Bitmap bitmap3 = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // Pixels are stored row by row to match the stride of size: with size 100, the module
            // at x 3, y 2 sits at index 2 * 100 + 3 = 203.
            bitmap3.setPixels(pixels, 0, size, 0, 0, size, size);
            if(logoBitmap != null) {
                return addLogo(bitmap3, logoBitmap, logoPercent);
            }
            return bitmap3;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 添加 logo 图片
     * @param src   原图片
     * @param logo  logo 图片
     * @param percent   所占百分比 [0,1]
     * @return  添加 logo 后的图片
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo, float percent) {

        if(src == null) {
            return null;
        }

        if(logo == null) {
            return src;
        }

        // A percent outside 0 to 1 is replaced by 0.2 rather than rejected.
        if(percent < 0 || percent > 1 ) {
            percent = 0.2f;
        }

        //获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        //创建一个bitmap
        Bitmap newBitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);

        //创建一个新的画布
        Canvas canvas = new Canvas(newBitmap);

        //将原始图片绘画在画布上
        canvas.drawBitmap(src, 0, 0, null);

        // 缩放比例
        float scaleWidth = srcWidth * percent / logoWidth;
        // Width and height scale separately, so the logo always spans percent of the code on each
        // side. A 400 by 400 code, a 100 by 50 logo and percent 0.2 give scaleWidth 0.8 and
        // scaleHeight 1.6, which makes an 80 by 80 logo, stretched if the logo is not square.
        float scaleHeight = srcHeight * percent / logoHeight;

        // The canvas is scaled around the code's centre, and the logo is drawn centred on that
        // same point, so scaling keeps it centred. With the numbers above, its left edge moves
        // from 150 to 200 + (150 - 200) * 0.8 = 160.
        int left = srcWidth / 2;
        int top = srcHeight / 2;

        //以中心点缩放画布
        canvas.scale(scaleWidth, scaleHeight, left, top);
        //在已经缩放的画布上绘画logo
        canvas.drawBitmap(logo, srcWidth / 2 - logoWidth / 2, srcHeight / 2 - logoHeight / 2, null);
        // 返回新的 bitmap
        return newBitmap;
    }
}
