/*
 * Stand-in for the NetBeans wizard library (org.netbeans.api.wizard), written for this project.
 */
package org.netbeans.api.wizard;

import java.util.Map;

/**
 * Hears how a wizard shown in a container ends.
 */
public interface WizardResultReceiver {

    /** The user pressed Finish; the result is the settings map. */
    void finished(Object result);

    /** The user pressed Cancel. */
    void cancelled(Map settings);
}
