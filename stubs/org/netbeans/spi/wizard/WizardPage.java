/*
 * Stand-in for the NetBeans wizard library (org.netbeans.spi.wizard), written for this project.
 */
package org.netbeans.spi.wizard;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

/**
 * One page of a wizard. The value of every named child component (its getName()) is copied into
 * the wizard's shared settings map whenever it changes; then {@link #validateContents} runs, and
 * its answer is the page's problem, which keeps Next and Finish disabled.
 */
public class WizardPage extends JPanel {

    private static final String OWNER = "WizardPage.owner";

    final String description;
    private Map map = new HashMap();
    /** The page shown by the wizard that this page is part of (itself when shown on its own). */
    private WizardPage top;
    private ChangeListener listener;
    private String problem;
    private boolean validating;

    public WizardPage() {
        this(null);
    }

    /** Makes a page with the given step description. */
    public WizardPage(String description) {
        this.description = description;
    }

    public static Wizard createWizard(WizardPage[] pages) {
        return createWizard(null, pages);
    }

    public static Wizard createWizard(String title, WizardPage[] pages) {
        return new Wizard(title, pages, null);
    }

    protected final void putWizardData(Object key, Object value) {
        map.put(key, value);
        if (top != null) top.update(null, null);
    }

    protected final Object getWizardData(Object key) {
        return map.get(key);
    }

    protected final Map getWizardDataMap() {
        return map;
    }

    /** Returns the problem that keeps the user on this page, or null. */
    protected String validateContents(Component component, Object event) {
        return null;
    }

    /** The value stored for a named component. */
    protected Object valueFrom(Component c) {
        if (c instanceof JToggleButton) return Boolean.valueOf(((JToggleButton) c).isSelected());
        if (c instanceof JTextComponent) return ((JTextComponent) c).getText();
        if (c instanceof JList) return ((JList) c).getSelectedValue();
        if (c instanceof JComboBox) return ((JComboBox) c).getSelectedItem();
        if (c instanceof JSpinner) return ((JSpinner) c).getValue();
        if (c instanceof JSlider) return Integer.valueOf(((JSlider) c).getValue());
        return null;
    }

    /** Called each time the page is about to be shown. */
    protected void renderingPage() {
    }

    /** Asked when the user presses Next on this page. */
    public WizardPanelNavResult allowNext(String stepName, Map settings, Wizard wizard) {
        return WizardPanelNavResult.PROCEED;
    }

    /** Stores the value of a named component and validates the page again. */
    public void userInputReceived(Component source, Object event) {
        if (source != null && source.getName() != null) map.put(source.getName(), valueFrom(source));
        if (top != null) top.update(source, event);
    }

    /** Returns the current problem of the page, or null. */
    public final String getProblem() {
        return problem;
    }

    /**
     * Shows the page in a wizard with the given settings: takes over the values put before,
     * listens to the named components, stores their values not yet in the settings, calls
     * {@link #renderingPage()} and validates. The listener hears every later change.
     */
    public final void showInWizard(Map settings, ChangeListener listener) {
        this.listener = listener;
        attach(this, this, settings);
        renderingPage();
        update(null, null);
    }

    private void update(Component source, Object event) {
        if (validating) return;
        validating = true;
        try {
            problem = validateContents(source, event);
        } finally {
            validating = false;
        }
        if (listener != null) listener.stateChanged(new ChangeEvent(this));
    }

    private static void attach(Component c, WizardPage top, Map settings) {
        if (c instanceof WizardPage) {
            WizardPage page = (WizardPage) c;
            if (page.map != settings) {
                settings.putAll(page.map);
                page.map = settings;
            }
            page.top = top;
        }
        if (c instanceof JComponent) {
            JComponent jc = (JComponent) c;
            if (jc.getClientProperty(OWNER) == null) listen(jc);
            jc.putClientProperty(OWNER, top);
            if (c.getName() != null && !settings.containsKey(c.getName())) {
                Object value = ownerPage(jc).valueFrom(c);
                if (value != null || !(c instanceof JList || c instanceof JComboBox)) settings.put(c.getName(), value);
            }
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) attach(child, top, settings);
        }
    }

    /** The page nearest above a component, whose valueFrom applies to it. */
    private static WizardPage ownerPage(Component c) {
        while (!(c instanceof WizardPage)) c = c.getParent();
        return (WizardPage) c;
    }

    private static void listen(JComponent c) {
        Listener l = new Listener(c);
        c.addContainerListener(l);
        if (c.getName() == null) return;
        if (c instanceof JToggleButton) ((JToggleButton) c).addItemListener(l);
        else if (c instanceof JTextComponent) ((JTextComponent) c).getDocument().addDocumentListener(l);
        else if (c instanceof JList) ((JList) c).addListSelectionListener(l);
        else if (c instanceof JComboBox) ((JComboBox) c).addItemListener(l);
        else if (c instanceof JSpinner) ((JSpinner) c).addChangeListener(l);
        else if (c instanceof JSlider) ((JSlider) c).addChangeListener(l);
    }

    /** Feeds changes of one component to the page it is shown in. */
    private static final class Listener extends ContainerAdapter
            implements ItemListener, DocumentListener, ListSelectionListener, ChangeListener {
        private final JComponent c;

        Listener(JComponent c) {
            this.c = c;
        }

        private void changed(EventObject e) {
            WizardPage top = (WizardPage) c.getClientProperty(OWNER);
            if (top == null || top.listener == null) return;
            Map settings = top.map;
            if (c.getName() != null) settings.put(c.getName(), ownerPage(c).valueFrom(c));
            top.update(c, e);
        }

        public void componentAdded(ContainerEvent e) {
            WizardPage top = (WizardPage) c.getClientProperty(OWNER);
            if (top != null) attach(e.getChild(), top, top.map);
        }

        public void itemStateChanged(ItemEvent e) {
            changed(e);
        }

        public void insertUpdate(DocumentEvent e) {
            changed(new EventObject(e.getDocument()));
        }

        public void removeUpdate(DocumentEvent e) {
            changed(new EventObject(e.getDocument()));
        }

        public void changedUpdate(DocumentEvent e) {
            changed(new EventObject(e.getDocument()));
        }

        public void valueChanged(ListSelectionEvent e) {
            if (!e.getValueIsAdjusting()) changed(e);
        }

        public void stateChanged(ChangeEvent e) {
            changed(e);
        }
    }
}
