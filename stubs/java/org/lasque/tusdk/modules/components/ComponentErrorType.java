// Stand-in for the image SDK (TuSDK): why a component step failed.
package org.lasque.tusdk.modules.components;

public enum ComponentErrorType {
    TypeInputImageEmpty
}
