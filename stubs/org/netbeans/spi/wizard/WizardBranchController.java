/*
 * Stand-in for the NetBeans wizard library (org.netbeans.spi.wizard), written for this project.
 */
package org.netbeans.spi.wizard;

import java.util.Map;

/**
 * A wizard whose base pages are followed by the pages of a sub-wizard chosen from the settings.
 * {@link #getWizardForStep} is asked again on every change of the settings and on each Next.
 */
public abstract class WizardBranchController {

    private final WizardPage[] basePages;

    protected WizardBranchController(WizardPage[] basePages) {
        this.basePages = basePages;
    }

    public Wizard createWizard() {
        return new Wizard(null, basePages, this);
    }

    /**
     * Returns the wizard whose pages follow the base pages, or null while it is not decided.
     */
    protected abstract Wizard getWizardForStep(String step, Map settings);
}
