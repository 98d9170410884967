// Stands in for Cling's Container (org.fourthline.cling.support.model.container), which no registry
// serves.
package org.fourthline.cling.support.model.container;

import org.fourthline.cling.support.model.DIDLObject;

public class Container extends DIDLObject {

    public Container(String id, String parentID, String title, String creator) {
        super(id, parentID, title, creator);
    }
}
