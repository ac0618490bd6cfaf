// Stand-in for the image SDK (TuSDK): the view showing the current filter's title.
package org.lasque.tusdk.modules.view.widget.filter;

public interface FilterSubtitleViewInterface {
}
