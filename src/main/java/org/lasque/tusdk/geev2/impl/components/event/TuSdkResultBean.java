/*
 * Holds a list of TuSdkResult values together with an int type; both are fixed at construction
 * because the class has no setters.
 */
package org.lasque.tusdk.geev2.impl.components.event;

import java.util.List;

import org.lasque.tusdk.core.TuSdkResult;

public class TuSdkResultBean {

    private List<TuSdkResult> results;
    private int type;

    public TuSdkResultBean(List<TuSdkResult> results, int type) {
        this.results = results;
        this.type = type;
    }

    public List<TuSdkResult> getResults() {
        return results;
    }

    public int getType() {
        return type;
    }
}
