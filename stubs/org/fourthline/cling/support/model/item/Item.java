// Stands in for Cling's Item (org.fourthline.cling.support.model.item), which no registry serves.
package org.fourthline.cling.support.model.item;

import org.fourthline.cling.support.model.DIDLObject;

public class Item extends DIDLObject {

    public Item() {
    }

    public Item(String id, String parentID, String title, String creator) {
        super(id, parentID, title, creator);
    }
}
