/*
 * Stand-in for the NetBeans wizard library (org.netbeans.api.wizard.displayer), written for this project.
 */
package org.netbeans.api.wizard.displayer;

import java.awt.Component;

/**
 * The side panel of a wizard that lists its steps.
 */
public interface InstructionsPanel {

    Component getComponent();
}
