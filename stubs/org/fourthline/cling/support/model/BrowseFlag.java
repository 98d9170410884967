// Stands in for Cling's BrowseFlag (org.fourthline.cling.support.model), which no registry serves.
package org.fourthline.cling.support.model;

public enum BrowseFlag {
    METADATA, DIRECT_CHILDREN
}
