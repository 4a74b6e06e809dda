package org.netbeans.spi.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Test;
import org.netbeans.api.wizard.WizardDisplayer;
import org.netbeans.api.wizard.WizardResultReceiver;

public class WizardTest {

    /** A page whose named field must not be empty. */
    static class NamePage extends WizardPage {
        final JTextField field = new JTextField();

        NamePage() {
            field.setName("projectName");
            add(field);
        }

        protected String validateContents(Component c, Object event) {
            return field.getText().length() == 0 ? "name missing" : null;
        }
    }

    /** A page offering two radio buttons. */
    static class ChoicePage extends WizardPage {
        final JRadioButton a = new JRadioButton();
        final JRadioButton b = new JRadioButton();

        ChoicePage() {
            a.setName("A");
            b.setName("B");
            a.setSelected(true);
            ButtonGroup g = new ButtonGroup();
            g.add(a);
            g.add(b);
            add(a);
            add(b);
        }
    }

    static class Receiver implements WizardResultReceiver {
        Object result;
        boolean cancelled;

        public void finished(Object r) {
            result = r;
        }

        public void cancelled(Map settings) {
            cancelled = true;
        }
    }

    private static JButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof JButton && text.equals(((JButton) child).getText())) return (JButton) child;
            if (child instanceof Container) {
                JButton b = button((Container) child, text);
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void pagesRunInOrderAndFillTheSettings() {
        NamePage first = new NamePage();
        ChoicePage second = new ChoicePage();
        Map settings = new HashMap();
        Receiver receiver = new Receiver();
        JPanel container = new JPanel();
        WizardDisplayer.installInContainer(container, null,
                WizardPage.createWizard("t", new WizardPage[] { first, second }), null, settings, receiver);
        JButton next = button(container, "Next >");
        JButton finish = button(container, "Finish");

        assertFalse(next.isEnabled());
        first.field.setText("album");
        assertEquals("album", settings.get("projectName"));
        assertTrue(next.isEnabled());
        assertFalse(finish.isEnabled());

        next.doClick();
        assertNull(first.getParent());
        assertTrue(second.getParent() != null);
        assertEquals(Boolean.TRUE, settings.get("A"));
        second.b.setSelected(true);
        assertEquals(Boolean.FALSE, settings.get("A"));
        assertEquals(Boolean.TRUE, settings.get("B"));
        assertTrue(finish.isEnabled());

        finish.doClick();
        assertSame(settings, receiver.result);
    }

    @Test
    public void branchControllerPicksThePagesThatFollow() {
        final ChoicePage choice = new ChoicePage();
        final WizardPage pageA = new WizardPage();
        final WizardPage pageB = new WizardPage();
        WizardBranchController brancher = new WizardBranchController(new WizardPage[] { choice }) {
            protected Wizard getWizardForStep(String step, Map settings) {
                Object a = settings.get("A");
                if (a == null) return null;
                return WizardPage.createWizard(new WizardPage[] { Boolean.TRUE.equals(a) ? pageA : pageB });
            }
        };
        Receiver receiver = new Receiver();
        JPanel container = new JPanel();
        WizardDisplayer.installInContainer(container, null, brancher.createWizard(), null, null, receiver);

        choice.b.setSelected(true);
        button(container, "Next >").doClick();
        assertNull(pageA.getParent());
        assertTrue(pageB.getParent() != null);
        assertTrue(button(container, "Finish").isEnabled());
    }
}
