// Stand-in for the image SDK (TuSDK): a named filter group.
package org.lasque.tusdk.core.seles.tusdk;

public class FilterGroup {
    private String mName;

    public String getName() {
        return mName;
    }
}
