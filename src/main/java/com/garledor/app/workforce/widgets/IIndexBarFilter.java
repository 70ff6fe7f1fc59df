package com.garledor.app.workforce.widgets;

public interface IIndexBarFilter {
    /**
     * sectionPostion is the list position of the section's first item, and sectionText is its
     * upper-cased initial.
     */
    void filterList(float y,int sectionPostion,String sectionText);

    void itemDown(int x,int y);

    void itemUp(int x,int y);
}
