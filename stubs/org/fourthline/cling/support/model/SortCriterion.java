// Stands in for Cling's SortCriterion (org.fourthline.cling.support.model), which no registry serves:
// a property to sort a browse result by, ascending or descending.
package org.fourthline.cling.support.model;

public class SortCriterion {

    private final boolean ascending;
    private final String propertyName;

    public SortCriterion(boolean ascending, String propertyName) {
        this.ascending = ascending;
        this.propertyName = propertyName;
    }

    public boolean isAscending() {
        return ascending;
    }

    public String getPropertyName() {
        return propertyName;
    }
}
