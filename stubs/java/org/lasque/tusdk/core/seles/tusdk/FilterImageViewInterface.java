// Stand-in for the image SDK (TuSDK): the view an edit step shows its picture in.
package org.lasque.tusdk.core.seles.tusdk;

public interface FilterImageViewInterface {
    void setImageBackgroundColor(int color);
}
