/*
 * Stand-in for the NetBeans wizard library (org.netbeans.spi.wizard), written for this project.
 */
package org.netbeans.spi.wizard;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * An ordered set of wizard pages, optionally followed by the pages of a sub-wizard that a
 * {@link WizardBranchController} picks from the settings. The displayer drives it.
 */
public final class Wizard {

    private final String title;
    private final WizardPage[] pages;
    private final WizardBranchController brancher;

    Wizard(String title, WizardPage[] pages, WizardBranchController brancher) {
        this.title = title;
        this.pages = pages.clone();
        this.brancher = brancher;
    }

    public String getTitle() {
        return title;
    }

    /** The pages never do long work of their own here, so the wizard is never busy. */
    public boolean isBusy() {
        return false;
    }

    /** Returns whether the wizard may be cancelled; it always may. */
    public boolean cancel(Map settings) {
        return true;
    }

    /**
     * Returns the pages as they stand for the given settings: the base pages, then the pages of
     * the branch the controller picks (asked anew on each call).
     */
    public List<WizardPage> getPages(Map settings) {
        List<WizardPage> result = new ArrayList<WizardPage>(Arrays.asList(pages));
        Wizard branch = getBranch(settings);
        if (branch != null) result.addAll(branch.getPages(settings));
        return result;
    }

    /** Returns true while a branch controller has not yet chosen the pages that follow. */
    public boolean isUndecided(Map settings) {
        if (brancher == null) return false;
        Wizard branch = getBranch(settings);
        return branch == null || branch.isUndecided(settings);
    }

    private Wizard getBranch(Map settings) {
        if (brancher == null) return null;
        String step = pages.length == 0 ? null : pages[pages.length - 1].getClass().getName();
        return brancher.getWizardForStep(step, settings);
    }

    /** The step title: the page class's static getDescription(), else the page's own description. */
    public String getStepDescription(WizardPage page) {
        try {
            Method m = page.getClass().getMethod("getDescription");
            if (Modifier.isStatic(m.getModifiers())) return String.valueOf(m.invoke(null));
        } catch (Exception e) {
            // no static description: fall through
        }
        return page.description != null ? page.description : page.getClass().getSimpleName();
    }
}
