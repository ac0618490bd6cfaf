/*
 * Plain holder pairing a name with a list of StickerData. The getters and setters read and replace
 * the fields directly, and both fields start as null.
 */
package org.lasque.tusdk.geev2.impl.components.model;

import java.util.ArrayList;

import org.lasque.tusdk.modules.view.widget.sticker.StickerData;

public class StickerDataBean {

    private ArrayList<StickerData> listData;
    private String name;

    public ArrayList<StickerData> getListData() {
        return listData;
    }

    public void setListData(ArrayList<StickerData> listData) {
        this.listData = listData;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
