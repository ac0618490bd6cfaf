// Stand-in for the image SDK (TuSDK): one picture file of a result.
package org.lasque.tusdk.core.utils.sqllite;

public class ImageSqlInfo {
    public String path;
}
