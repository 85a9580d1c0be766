/* Stand-in for Cling's org.fourthline.cling.support.model.SortCriterion (Cling is not served). */
package org.fourthline.cling.support.model;

public class SortCriterion {
    private final boolean ascending;
    private final String propertyName;

    public SortCriterion(boolean ascending, String propertyName) {
        this.ascending = ascending;
        this.propertyName = propertyName;
    }

    @Override
    public String toString() {
        return (ascending ? "+" : "-") + propertyName;
    }
}
