/*
 * Mutable holder for one template entry: string fields, a cover flag, int pid, width and height,
 * and an in-memory Bitmap, each with a plain getter and setter.
 */
package zz.amire.camera.ui.activitys.camare.model;

import android.graphics.Bitmap;

public class CreateTempBean {
    /**
     * temp_thum :
     * outline_thum :
     * shoot_post :
     * shoot_skill :
     * dev_name : huawei
     * is_cover : true
     * pid : 参照的拍照点表模版编号
     * width : 图片宽度
     * height : 图片高度
     */

    private String temp_thum;
    private String outline_thum;
    private String shoot_post;
    private String shoot_skill;
    private String dev_name;
    private boolean is_cover;
    /**
     * The Bitmap is held by the bean itself, so any list of these beans keeps its images reachable
     * for as long as the list is.
     */
    private Bitmap bitmap;






    /**
     * Until a setter runs, the ints are 0, the boolean is false, and the strings and the bitmap
     * are null.
     */
    private int pid;
    private int width;
    private int height;


    public  Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getTemp_thum() {
        return temp_thum;
    }

    public void setTemp_thum(String temp_thum) {
        this.temp_thum = temp_thum;
    }

    public String getOutline_thum() {
        return outline_thum;
    }

    public void setOutline_thum(String outline_thum) {
        this.outline_thum = outline_thum;
    }

    public String getShoot_post() {
        return shoot_post;
    }

    public void setShoot_post(String shoot_post) {
        this.shoot_post = shoot_post;
    }

    public String getShoot_skill() {
        return shoot_skill;
    }

    public void setShoot_skill(String shoot_skill) {
        this.shoot_skill = shoot_skill;
    }

    public String getDev_name() {
        return dev_name;
    }

    public void setDev_name(String dev_name) {
        this.dev_name = dev_name;
    }

    /**
     * getIs_cover and isIs_cover below both return the same field.
     */
    public boolean getIs_cover() {
        return is_cover;
    }

    public void setIs_cover(boolean is_cover) {
        this.is_cover = is_cover;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isIs_cover() {
        return is_cover;
    }
}
