/*
 * Creates and reads QR codes with ZXing. It encodes text as black and white bitmaps, optionally
 * with a logo in the middle, decodes a QR code from a bitmap, and stamps a code near the bottom of
 * a poster image. createQuickCodeWithImage chains these steps: Glide loads the poster,
 * createQRCode draws the code, createPosterWithQCBitmap merges the two, and the result is saved in
 * PathUtils' download folder before the callback fires. The static IMAGE_HALFWIDTH is shared, and
 * each createQRCodeWithLogo call overwrites it.
 */
package com.app.xiangwan.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.app.xiangwan.App;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestFutureTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.EncodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class QuickCodeUtils {

    /**
     * 创建原地址下载的二维码图片
     */
    public static void createQuickCodeWithImage(String imgUrl, final String content, final int bitmapSize,final OnCreateImageCallback onCreateImageCallback){
        // The file name is the MD5 of imgUrl plus content, so repeated calls with the same inputs
        // write to the same file. PathUtils.initPathConfig must already have run, because
        // otherwise the download path is null.
        Glide.with(App.getAppContext())
                .asBitmap()
                .load(imgUrl)
                .into(new RequestFutureTarget<Bitmap>(1080,1920) {
                    @Override
                    public synchronized void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                        Bitmap quickCodeBitmap = createQRCode(content,bitmapSize);
                        final Bitmap finalBitmap = createPosterWithQCBitmap(resource,quickCodeBitmap);
                        String fileName = PathUtils.getDownloadFilePath()+ SignUtil.MD5(imgUrl+content)+".png";
                        FileUtils.saveBitmapToFile(finalBitmap,fileName);
                        onCreateImageCallback.onCreateSuccess(finalBitmap,fileName);
                    }

                    // This overload only delegates to the superclass. Failure reaches the
                    // callback, with code -1, only through the Drawable overload below.
                    @Override
                    public synchronized boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return super.onLoadFailed(e, model, target, isFirstResource);
                    }

                    @Override
                    public synchronized void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        onCreateImageCallback.onCreateFailure(-1,"图片下载失败");
                    }
                });
    }


    /**
     * 二维码解析
     */
    public static Result recognizeBitmap(Bitmap bitmap) {
        // All w*h pixels are copied into one int array so that ZXing can read luminance. Only the
        // QR format is tried, with no barcodes.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // 全部像素
        int[] data = new int[w * h];
        bitmap.getPixels(data, 0, w, 0, 0, w, h);

        //新建待解析图片
        RGBLuminanceSource source = new RGBLuminanceSource(w, h, data);
        //新建二进制图片
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        //QRCodeReader:二维码解码
        //MultiFormatReader:多格式解码，包括条形码
        QRCodeReader reader = new QRCodeReader();
        try {
            //解码
            return reader.decode(binaryBitmap);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // null means no QR code was found, or decoding failed for another reason.
        return null;
    }


    /**
     * 生成二维码,字符串内容
     */
    public static Bitmap createQRCode(String str) {
        // The default side length is 500 px.
        return createQRCode(str, 500);
    }

    /**
     * 生成二维码,字符串内容,特定大小
     */
    public static Bitmap createQRCode(String str, int bitmapSize) {
        // In ZXing the margin hint counts quiet-zone modules, not pixels. Level H error correction
        // is the highest level. On a WriterException, for example content too long for a QR code,
        // null is returned.
        try {
            Hashtable hst = new Hashtable();
            //字符转码格式设置
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //容错级别设置
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //空白边距设置
            hst.put(EncodeHintType.MARGIN, 10);
            //生成二维码
            BitMatrix bitMatrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, bitmapSize, bitmapSize, hst);
            //创建像素数组
            int[] pixels = new int[bitmapSize * bitmapSize];
            // Pixels are stored row by row at y*size+x. For example, with size 500 the point x=3,
            // y=2 lands at index 1003.
            for (int y = 0; y < bitmapSize; y++) {
                for (int x = 0; x < bitmapSize; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * bitmapSize + x] = 0xff000000;
                    } else {
                        pixels[y * bitmapSize + x] = 0xffffffff;
                    }
                }
            }
            //创建图片
            Bitmap bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
            //设置图片数组
            bitmap.setPixels(pixels, 0, bitmapSize, 0, 0, bitmapSize, bitmapSize);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 生成缩放二维码图,和图片
     *
     * @param url     二维码地址
     * @param logoMap 图片(此图会被缩放)
     */
    public static Bitmap createQRCodeWithLogo(String url, Bitmap logoMap) {
        // With the default size of 200, IMAGE_HALFWIDTH becomes 20, so the logo fills a 40×40
        // square in the centre.
        return createQRCodeWithLogo(url, 200, logoMap);
    }

    /**
     * The initial 50 holds only until the first createQRCodeWithLogo call replaces it with
     * size/10.
     */
    private static int IMAGE_HALFWIDTH = 50;//宽度值

    /**
     * 生成缩放二维码图,和图片
     *
     * @param url     二维码地址
     * @param size  二维码大小
     * @param logoMap 图片(此图会被缩放)
     */
    public static Bitmap createQRCodeWithLogo(String url, int size, Bitmap logoMap) {
        try {
            // The half width is a tenth of the size, so the logo square spans a fifth of the
            // code's width.
            IMAGE_HALFWIDTH = size / 10;
            Hashtable hst = new Hashtable();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); //设置字符编码
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); //设置误差校正
            hst.put(EncodeHintType.MARGIN, 1); //空白边距

            BitMatrix matrix = new QRCodeWriter()
                    .encode(url, BarcodeFormat.QR_CODE, size, size, hst);
            //二维矩阵转为一维像素数组
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // Example: with width 200 and half width 20, the strict comparisons below cover x from
            // 81 to 119, which reads logo columns 1 to 39.
            int halfW = width / 2;
            int halfH = height / 2;

            Matrix m = new Matrix();
            // Each axis is scaled on its own to exactly 2*IMAGE_HALFWIDTH, so a logo that is not
            // square gets stretched.
            float sx = (float) 2 * IMAGE_HALFWIDTH / logoMap.getWidth();
            float sy = (float) 2 * IMAGE_HALFWIDTH / logoMap.getHeight();
            m.setScale(sx, sy);//设置缩放信息
            //将logo图片按martix设置的信息缩放
            logoMap = Bitmap.createBitmap(logoMap, 0, 0,
                    logoMap.getWidth(), logoMap.getHeight(), m, false);


            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Pixels inside the central box come from the logo and replace the QR modules
                    // there. Those modules are lost, and level H correction leaves room for that.
                    if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH
                            && y > halfH - IMAGE_HALFWIDTH && y < halfH + IMAGE_HALFWIDTH) {//该位置用于存放图片信息
                        //记录图片每个像素信息
                        pixels[y * width + x] = logoMap.getPixel(x - halfW + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                    } else {
                        if (matrix.get(x, y)) { //如果有黑块点，记录信息
                            pixels[y * size + x] = 0xff000000;
                        } else
                            pixels[y * size + x] = 0xffffffff;
                        //否则，记录白色信息
                    }
                }
            }
            //生成二维码图片（让每个像素带上颜色值）
            Bitmap bitmapQR = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmapQR.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmapQR;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 生成带有logo的二维码
     */
    public static Bitmap createQRImage(Context context, String url, Bitmap logoBitmap) {
        try {
            // A null or empty url returns null without drawing anything.
            if (url == null || "".equals(url)) {
                return null;
            }

            // The side is three fifths of the display width, and the integer division runs first.
            // For example, 1080 / 5 * 3 = 648. Both sides use the width, so the code is square. A
            // context that is not an Activity throws here, and the method returns null.
            int QR_WIDTH = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / 5 * 3;
            int QR_HEIGHT = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / 5 * 3;

            Map<EncodeHintType, Object> hst = new HashMap<EncodeHintType, Object>();
            // 设置字符编码  
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 设置误差校正  
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 二维码周围白色区域的大小  
            hst.put(EncodeHintType.MARGIN, 1);
            // 生成二维码矩阵信息  
            BitMatrix matrix = null;
            matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE,
                    QR_WIDTH, QR_HEIGHT, hst);

            // 定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息  
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    // 记录黑块信息  
                    if (matrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888  
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

            // The logo is optional; without one the plain code is returned.
            if (logoBitmap != null) {
                bitmap = addLogo(bitmap, logoBitmap);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 给二维码图片添加logo
     */
    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBitmap) {
        // A missing or zero-size QR bitmap gives null, while a missing or zero-size logo returns
        // the QR bitmap unchanged.
        if (qrBitmap == null) {
            return null;
        }
        if (logoBitmap == null) {
            return qrBitmap;
        }
        int qrBitmapWidth = qrBitmap.getWidth();
        int qrBitmapHeight = qrBitmap.getHeight();
        int logoBitmapWidth = logoBitmap.getWidth();
        int logoBitmapHeight = logoBitmap.getHeight();

        if (qrBitmapWidth == 0 || qrBitmapHeight == 0) {
            return null;
        }
        if (logoBitmapWidth == 0 || logoBitmapHeight == 0) {
            return qrBitmap;
        }
        // logo宽度为二维码宽度的1/5
        float logoRatio = qrBitmapWidth * 1.0f / 5 / logoBitmapWidth;
        Bitmap newBitmap = Bitmap.createBitmap(qrBitmapWidth, qrBitmapHeight,
                Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            canvas.scale(logoRatio, logoRatio, qrBitmapWidth / 2, qrBitmapHeight / 2);
            canvas.drawBitmap(logoBitmap, (qrBitmapWidth - logoBitmapWidth) / 2,
                    (qrBitmapHeight - logoBitmapHeight) / 2, null);
            canvas.save();
            canvas.restore();
            return newBitmap;
        } catch (Exception e) {
            // getStackTrace only reads the trace, and the method then returns null.
            e.getStackTrace();
        }
        return null;
    }

    /**
     * 生成带有二维码的海报图
     *
     * @param bitmap   原图
     * @param qcBitmap 二维码图
     */
    public static Bitmap createPosterWithQCBitmap(Bitmap bitmap, Bitmap qcBitmap) {
        // The null and zero-size checks follow addLogo: a bad poster gives null, and a bad code
        // returns the poster unchanged.
        if (bitmap == null) {
            return null;
        }
        if (qcBitmap == null) {
            return bitmap;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int qcBitmapWidth = qcBitmap.getWidth();
        int qcBitmapHeight = qcBitmap.getHeight();

        if (bitmapWidth == 0 || bitmapHeight == 0) {
            return null;
        }
        if (qcBitmapWidth == 0 || qcBitmapHeight == 0) {
            return bitmap;
        }
        Bitmap newBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);
            // The code is centred horizontally and is not scaled, with its bottom edge 96 px above
            // the poster's bottom. For example, on a 1080×1920 poster a 300 px code is drawn at
            // left 390, top 1524.
            int fixHeight = 96;
            canvas.drawBitmap(qcBitmap, (bitmapWidth - qcBitmapWidth) / 2,
                    bitmapHeight - qcBitmapHeight - fixHeight, null);
            canvas.save();
            canvas.restore();
            return newBitmap;
        } catch (Exception e) {
            e.getStackTrace();
        }
        return null;
    }

    /**
     * Success carries the merged poster and the path of its saved file. The only failure reported
     * by the code shown uses -1 for a poster that failed to load.
     */
    public interface OnCreateImageCallback{
        void onCreateSuccess(Bitmap bitmap,String filePath);
        void onCreateFailure(int code,String error);
    }
}
