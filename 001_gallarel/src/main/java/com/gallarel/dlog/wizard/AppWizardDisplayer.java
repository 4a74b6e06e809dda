/*
 * Wizard displayer that hands installation and display to a WizardDisplayerImpl and hides that
 * implementation's instructions component after installing it.
 */
package com.gallarel.dlog.wizard;

import java.awt.Container;
import java.awt.Rectangle;
import java.util.Map;

import javax.swing.Action;

import org.netbeans.api.wizard.WizardDisplayer;
import org.netbeans.api.wizard.WizardResultReceiver;
import org.netbeans.api.wizard.displayer.WizardDisplayerImpl;
import org.netbeans.spi.wizard.Wizard;

public class AppWizardDisplayer extends WizardDisplayer {

    private WizardDisplayerImpl displayerImpl = new WizardDisplayerImpl();
    public void install(Container container, Object id,
            Wizard wizard, Action close, Map initialSettings,
            WizardResultReceiver wrr) {
        displayerImpl.install(container, id, wizard, close, initialSettings, wrr);
        // Runs after install, so the component hidden is the one the installed implementation
        // provides.
        displayerImpl.getInstructions().getComponent().setVisible(false);
    }

    public Object show(Wizard wizard, Rectangle preferredSize,
            Action close, Map settings) {
        return displayerImpl.show(wizard, preferredSize, close,
                settings);
    }
}
