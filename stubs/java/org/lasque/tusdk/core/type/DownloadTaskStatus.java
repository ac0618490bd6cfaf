// Stand-in for the image SDK (TuSDK): states of a package download.
package org.lasque.tusdk.core.type;

public enum DownloadTaskStatus {
    StatusDowned, StatusRemoved
}
