// Stands in for Cling's DIDLObject (org.fourthline.cling.support.model), which no registry serves:
// id, parent, title, creator and resources of a content directory entry.
package org.fourthline.cling.support.model;

import java.util.ArrayList;
import java.util.List;

public abstract class DIDLObject {

    protected String id;
    protected String parentID;
    protected String title;
    protected String creator;
    protected List<Res> resources = new ArrayList<>();

    protected DIDLObject() {
    }

    protected DIDLObject(String id, String parentID, String title, String creator) {
        this.id = id;
        this.parentID = parentID;
        this.title = title;
        this.creator = creator;
    }

    public String getId() {
        return id;
    }

    public String getParentID() {
        return parentID;
    }

    public String getTitle() {
        return title;
    }

    public String getCreator() {
        return creator;
    }

    public List<Res> getResources() {
        return resources;
    }

    public DIDLObject addResource(Res res) {
        resources.add(res);
        return this;
    }

    /** Null when the entry has no resource. */
    public Res getFirstResource() {
        return resources.isEmpty() ? null : resources.get(0);
    }
}
