/*
 * Presets a Cling Browse to request the direct children of parentID with every property ("*"),
 * starting at index 0 and sorted ascending by dc:title. Status updates are ignored, and subclasses
 * handle the results.
 */
package com.tool.clinglibrary2.callback;

import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.contentdirectory.callback.Browse;
import org.fourthline.cling.support.model.BrowseFlag;
import org.fourthline.cling.support.model.SortCriterion;

/**
 * 列表获取回调对象
 */
public abstract class ContentBrowseCallback extends Browse {
    public ContentBrowseCallback(Service service, String parentID) {
        super(service, parentID, BrowseFlag.DIRECT_CHILDREN, "*", 0, null, new SortCriterion(true, "dc:title"));
    }

    @Override
    public void updateStatus(Status status) {

    }
}
