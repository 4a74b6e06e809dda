/*
 * Stand-in for the NetBeans wizard library (org.netbeans.api.wizard.displayer), written for this project.
 */
package org.netbeans.api.wizard.displayer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.api.wizard.WizardDisplayer;
import org.netbeans.api.wizard.WizardResultReceiver;
import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardPage;
import org.netbeans.spi.wizard.WizardPanelNavResult;

/**
 * The default wizard UI: the list of steps on the left (over the image in UIManager key
 * "wizard.sidebar.image"), the current page in the centre, the page's problem (in the colour of
 * "nb.errorColor") and the Back / Next / Finish / Cancel buttons below.
 */
public class WizardDisplayerImpl extends WizardDisplayer {

    private Steps instructions;

    public WizardDisplayerImpl() {
    }

    /**
     * The help action is ignored in this stub, so no Help button appears; the real displayer adds
     * a Help button that invokes it.
     */
    public void install(Container container, Object layoutConstraint, Wizard wizard, Action help,
            Map initialSettings, WizardResultReceiver receiver) {
        Map settings = initialSettings != null ? initialSettings : new HashMap();
        Navigator nav = new Navigator(wizard, settings, receiver);
        container.add(nav.root, layoutConstraint);
        nav.showPage(0);
    }

    public Object show(Wizard wizard, Rectangle bounds, Action help, Map initialSettings) {
        final JDialog dialog = new JDialog((java.awt.Frame) null, wizard.getTitle(), true);
        final Object[] result = new Object[1];
        install(dialog.getContentPane(), BorderLayout.CENTER, wizard, help, initialSettings,
                new WizardResultReceiver() {
                    public void finished(Object r) {
                        result[0] = r;
                        dialog.setVisible(false);
                    }

                    public void cancelled(Map settings) {
                        dialog.setVisible(false);
                    }
                });
        if (bounds != null) {
            dialog.setBounds(bounds);
        } else {
            dialog.pack();
            dialog.setLocationRelativeTo(null);
        }
        dialog.setVisible(true);
        dialog.dispose();
        return result[0];
    }

    /** The steps panel of the last installed wizard. */
    public InstructionsPanel getInstructions() {
        return instructions;
    }

    /** Drives one installed wizard. */
    private final class Navigator implements ActionListener, ChangeListener {
        final Wizard wizard;
        final Map settings;
        final WizardResultReceiver receiver;
        final JPanel root = new JPanel(new BorderLayout());
        final JPanel holder = new JPanel(new BorderLayout());
        final JLabel problem = new JLabel(" ");
        final JButton back = new JButton("< Back");
        final JButton next = new JButton("Next >");
        final JButton finish = new JButton("Finish");
        final JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
        List<WizardPage> pages;
        WizardPage current;

        Navigator(Wizard wizard, Map settings, WizardResultReceiver receiver) {
            this.wizard = wizard;
            this.settings = settings;
            this.receiver = receiver;
            pages = wizard.getPages(settings);
            instructions = new Steps(this);
            Dimension size = new Dimension(500, 350);
            for (WizardPage page : pages) {
                Dimension d = page.getPreferredSize();
                size.width = Math.max(size.width, d.width);
                size.height = Math.max(size.height, d.height);
            }
            holder.setPreferredSize(size);
            Color error = UIManager.getColor("nb.errorColor");
            problem.setForeground(error != null ? error : Color.RED);
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            JButton[] all = { back, next, finish, cancel };
            for (JButton b : all) {
                b.addActionListener(this);
                buttons.add(b);
            }
            JPanel south = new JPanel(new BorderLayout());
            south.setBorder(BorderFactory.createEmptyBorder(4, 8, 0, 8));
            south.add(problem, BorderLayout.NORTH);
            south.add(buttons, BorderLayout.SOUTH);
            root.add(instructions, BorderLayout.WEST);
            root.add(holder, BorderLayout.CENTER);
            root.add(south, BorderLayout.SOUTH);
        }

        void showPage(int index) {
            current = pages.get(index);
            holder.removeAll();
            holder.add(current, BorderLayout.CENTER);
            current.showInWizard(settings, this);
            holder.revalidate();
            holder.repaint();
        }

        int index() {
            return pages.indexOf(current);
        }

        public void stateChanged(ChangeEvent e) {
            if (e.getSource() != current) return;
            pages = wizard.getPages(settings);
            boolean undecided = wizard.isUndecided(settings);
            String text = current.getProblem();
            int index = index();
            problem.setText(text == null ? " " : text);
            back.setEnabled(index > 0);
            next.setEnabled(text == null && (index < pages.size() - 1 || undecided));
            finish.setEnabled(text == null && index == pages.size() - 1 && !undecided);
            instructions.repaint();
        }

        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            if (source == back) {
                showPage(index() - 1);
            } else if (source == next) {
                String step = current.getClass().getName();
                if (current.allowNext(step, settings, wizard) == WizardPanelNavResult.REMAIN_ON_PAGE) return;
                pages = wizard.getPages(settings);
                // A branch controller may have put a default that it reads only on its next call.
                if (index() + 1 >= pages.size()) pages = wizard.getPages(settings);
                if (index() + 1 < pages.size()) showPage(index() + 1);
            } else if (source == finish) {
                receiver.finished(settings);
            } else if (source == cancel) {
                if (wizard.cancel(settings)) receiver.cancelled(settings);
            }
        }
    }

    /** The list of steps, the current one in bold, over the sidebar image. */
    private static final class Steps extends JComponent implements InstructionsPanel {
        private final Navigator nav;
        private final Image image;

        Steps(Navigator nav) {
            this.nav = nav;
            Object o = UIManager.get("wizard.sidebar.image");
            image = o instanceof Image ? (Image) o : null;
            Font font = UIManager.getFont("Tree.font");
            setFont(font != null ? font : UIManager.getFont("Label.font"));
            setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.GRAY));
            setPreferredSize(image != null ? new Dimension(image.getWidth(null), image.getHeight(null))
                    : new Dimension(180, 300));
        }

        public Component getComponent() {
            return this;
        }

        protected void paintComponent(Graphics g) {
            if (image != null) g.drawImage(image, 0, 0, null);
            int y = 24;
            int n = 1;
            for (WizardPage page : nav.pages) {
                g.setFont(getFont().deriveFont(page == nav.current ? Font.BOLD : Font.PLAIN));
                g.setColor(getForeground());
                g.drawString(n++ + ". " + nav.wizard.getStepDescription(page), 12, y);
                y += g.getFontMetrics().getHeight() + 4;
            }
        }
    }
}
