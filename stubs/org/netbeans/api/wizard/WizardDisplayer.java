/*
 * Stand-in for the NetBeans wizard library (org.netbeans.api.wizard), written for this project.
 */
package org.netbeans.api.wizard;

import java.awt.Container;
import java.awt.Rectangle;
import java.util.Map;

import javax.swing.Action;

import org.apache.log4j.Logger;
import org.netbeans.api.wizard.displayer.WizardDisplayerImpl;
import org.netbeans.spi.wizard.Wizard;

/**
 * Shows wizards. The implementation is the class named by the system property
 * "WizardDisplayer.default" (a subclass with a public no-argument constructor), else
 * {@link WizardDisplayerImpl}.
 */
public abstract class WizardDisplayer {

    private static final Logger logger = Logger.getLogger(WizardDisplayer.class);

    protected WizardDisplayer() {
    }

    /**
     * Builds the wizard's UI into the container under the given layout constraint; Finish and
     * Cancel are reported to the receiver.
     */
    public static void installInContainer(Container container, Object layoutConstraint, Wizard wizard,
            Action help, Map initialSettings, WizardResultReceiver receiver) {
        getDefault().install(container, layoutConstraint, wizard, help, initialSettings, receiver);
    }

    private static WizardDisplayer getDefault() {
        String name = System.getProperty("WizardDisplayer.default");
        if (name != null) {
            try {
                return (WizardDisplayer) Class.forName(name).newInstance();
            } catch (Exception e) {
                logger.warn("Cannot create wizard displayer " + name, e);
            }
        }
        return new WizardDisplayerImpl();
    }

    protected abstract void install(Container container, Object layoutConstraint, Wizard wizard,
            Action help, Map initialSettings, WizardResultReceiver receiver);

    /** Shows the wizard in a modal dialog; returns the settings on Finish, null on Cancel. */
    protected abstract Object show(Wizard wizard, Rectangle bounds, Action help, Map initialSettings);
}
