/*
 * Stand-in for the NetBeans wizard library (org.netbeans.spi.wizard), written for this project.
 */
package org.netbeans.spi.wizard;

/**
 * The answer of a page asked whether the user may leave it forward.
 */
public final class WizardPanelNavResult {

    public static final WizardPanelNavResult PROCEED = new WizardPanelNavResult("PROCEED");
    public static final WizardPanelNavResult REMAIN_ON_PAGE = new WizardPanelNavResult("REMAIN_ON_PAGE");

    private final String name;

    private WizardPanelNavResult(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
