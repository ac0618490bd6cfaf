// Stand-in for PictureSelector 2.2's picked item: the cropped file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String cutPath;

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }
}
