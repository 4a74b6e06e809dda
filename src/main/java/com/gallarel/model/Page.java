package com.gallarel.model;

import com.gallarel.util.ProjectDefines;

import java.awt.Dimension;

/**
 * A page of the album. Properties: "id" (unique in the album), "DirectoryCover",
 * "directoryPageBackground", "BackColor", "pageimage".
 */
public class Page extends ProjectComponent {

    /** Size of every page on the canvas, derived from ProjectDefines; null = compute again. */
    private static Dimension pageSize;

    public Page(ProjectComponent parent) {
        super(parent);
    }

    /** Forgets the page size, after the print size of the album changed. */
    public static synchronized void resetPage() {
        pageSize = null;
    }

    /** Size of a page on the canvas (print size times the scale factor). */
    public static synchronized Dimension getPageSize() {
        // Computed once and shared by every page until resetPage.
        if (pageSize == null) {
            Dimension print = ProjectDefines.getMaxPrintSize();
            float factor = ProjectDefines.getScaleFactor(0);
            // Rounded to whole pixels. For example, a width of 800 with factor 0.75 gives 600.
            pageSize = new Dimension(Math.round(print.width * factor), Math.round(print.height * factor));
        }
        // A copy, so callers cannot change the shared size.
        return new Dimension(pageSize);
    }

    /** False: the page objects are prepared for display on the next rendering. */
    public void setPageObjectsInitializedFlag(boolean flag) {
        // True does nothing. Only false resets the objects.
        if (!flag) {
            for (PageObject po : getPageObjects()) {
                po.setInitFlag(false);
            }
        }
    }
}
