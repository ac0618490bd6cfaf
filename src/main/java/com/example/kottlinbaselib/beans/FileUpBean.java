/*
 * Response bean whose data carries a url string plus image_width and image_height as ints. The two
 * sizes stay 0 when the response leaves them out.
 */
package com.example.kottlinbaselib.beans;

public class FileUpBean extends BaseResult {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String url;
        private int image_width;
        private int image_height;

        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public int getImage_width() { return image_width; }
        public void setImage_width(int image_width) { this.image_width = image_width; }
        public int getImage_height() { return image_height; }
        public void setImage_height(int image_height) { this.image_height = image_height; }
    }
}
