// Stand-in for the image SDK (TuSDK): a downloadable package (e.g. a sticker group), by id.
package org.lasque.tusdk.core.network;

public class TuSdkDownloadItem {
    public long id;
}
