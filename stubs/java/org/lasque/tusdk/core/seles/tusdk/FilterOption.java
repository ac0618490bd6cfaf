// Stand-in for the image SDK (TuSDK): a named filter of a group.
package org.lasque.tusdk.core.seles.tusdk;

public class FilterOption {
    private String mName;

    public String getName() {
        return mName;
    }
}
