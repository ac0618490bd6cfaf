/*
 * Produces adjusted copies of a bitmap by drawing it through a ColorMatrix filter onto a new
 * ARGB_8888 bitmap of the same size, leaving the input untouched. The three methods differ only in
 * the matrix they build. The shared size fields are overwritten by every call.
 */
package zz.amire.camera.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * 图片调整类
 */
public class PhotoEditUtil {
    /**
     * Rewritten at the start of each call from the input bitmap and read only within that same
     * call.
     */
    int imgHeight;//要绘制bitmap的高
    int imgWidth;//要绘制bitmap的宽

    /**
     * 改变Bitmap饱和度方法
     *
     * @param bitmap     位图
     * @param saturation 饱和度
     * @return 调整后的位图
     */

    public Bitmap Saturation(Bitmap bitmap, float saturation) {
        imgHeight = bitmap.getHeight();
        imgWidth = bitmap.getWidth();

        //Config.ARGB_8888表示图片存储类型：24位RGB位图,8位Alpha位图
        Bitmap bitmapDraw = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 gives grayscale, 1 leaves colors unchanged and values above 1 strengthen
        // them.
        colorMatrix.setSaturation(saturation);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        Canvas canvas = new Canvas(bitmapDraw);
        // Drawing at the origin on a canvas of equal size covers the whole target, with the filter
        // applied to every pixel.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bitmapDraw;
    }

    /**
     * 改变Bitmap对比度
     *
     * @param bitmap   位图
     * @param contrast 对比度
     * @return 调整后的位图
     */
    public Bitmap Contrast(Bitmap bitmap, float contrast) {
        imgHeight = bitmap.getHeight();
        imgWidth = bitmap.getWidth();

        Bitmap bmpRet = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);

        // Multiplies R, G and B by contrast and keeps alpha, with no offset; contrast 1.5 maps
        // channel 100 to 150 and 200 to 300, which clamps to 255.
        float[] array = new float[]{contrast, 0, 0, 0, 0,
                0, contrast, 0, 0, 0,
                0, 0, contrast, 0, 0,
                0, 0, 0, 1, 0};

        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.set(array);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        Canvas canvas = new Canvas(bmpRet);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bmpRet;
    }

    /**
     * 改变Bitmap亮度
     *
     * @param bitmap     位图
     * @param brightness 亮度
     * @return 调整后的位图
     */
    public Bitmap Brightness(Bitmap bitmap, int brightness) {
        imgHeight = bitmap.getHeight();
        imgWidth = bitmap.getWidth();
        Bitmap bitmapLtd = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
        ColorMatrix colorMatrix = new ColorMatrix();
        // Adds brightness to each of R, G and B while keeping alpha; brightness 40 maps 100 to 140
        // and 230 to 255 after clamping, and negative values darken.
        colorMatrix.set(new float[]{1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0});
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        Canvas canvas = new Canvas(bitmapLtd);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bitmapLtd;
    }
}
