package com.gallarel.model;

/**
 * A month grid on a page. Properties: "month" (0..11), "year", "firstDayOfWeek", colours and
 * fonts of the grid as the calendar dialog sets them.
 */
public class CalendarObject extends PageObject {

    /**
     * The parent is the page or section that holds the grid.
     */
    public CalendarObject(ProjectComponent parent) {
        super(parent);
    }
}
