package com.tool.clinglibrary2.event;

import org.fourthline.cling.support.model.DIDLContent;

/**
 * The answer to ClingManager.searchLocalContent(id); content is null when the browse failed.
 */
public class DIDLEvent {

    public final String id;
    public final DIDLContent content;

    public DIDLEvent(String id, DIDLContent content) {
        this.id = id;
        this.content = content;
    }
}
