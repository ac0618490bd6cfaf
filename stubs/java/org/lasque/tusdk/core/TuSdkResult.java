// Stand-in for the image SDK (TuSDK): what a component hands back (a picture, its file, or a list of picked files).
package org.lasque.tusdk.core;

import android.graphics.Bitmap;

import java.io.File;
import java.util.List;

import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;

public class TuSdkResult {
    public Bitmap image;
    public File imageFile;
    public List<ImageSqlInfo> images;
}
