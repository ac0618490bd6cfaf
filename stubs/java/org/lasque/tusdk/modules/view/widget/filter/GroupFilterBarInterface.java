// Stand-in for the image SDK (TuSDK): a filter bar.
package org.lasque.tusdk.modules.view.widget.filter;

public interface GroupFilterBarInterface {
}
