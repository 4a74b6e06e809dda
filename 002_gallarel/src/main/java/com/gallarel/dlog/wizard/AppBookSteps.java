/*
 * Builds a wizard page that shows the submission steps as read-only, non-opaque HTML inside a
 * fixed-size white bordered panel, with hyperlinks handled by this page.
 */
package com.gallarel.dlog.wizard;

import com.gallarel.util.Res;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

public class AppBookSteps extends BookWelcome
{

    public static String getDescription()
    {
        return "Submission Steps";
    }

    protected void initComponents()
    {
        setLayout(new GridBagLayout());
        JPanel jpanel = new JPanel(new GridBagLayout());
        jpanel.setBackground(Color.WHITE);
        jpanel.setBorder(UIManager.getBorder("ScrollPane.border"));
        // 570 by 455 is only a preferred size; the weights below let the layout stretch it.
        jpanel.setPreferredSize(new Dimension(570, 455));
        // MessageFormat puts the URL info string into placeholder {0} of the description text; a
        // description with no {0} is shown without it.
        JEditorPane jeditorpane = new JEditorPane("text/html", MessageFormat.format(Res.get("dialog.share.option.book.description2"), new Object[] {
            Res.get("dialog.share.option.book.url.info")
        }));
        // Non-opaque, so the white panel shows behind the text.
        jeditorpane.setOpaque(false);
        jeditorpane.setEditable(false);
        jeditorpane.addHyperlinkListener(this);
        jeditorpane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 30));
        SRWizardPage.keepOpaque(jpanel);
        JScrollPane jscrollpane = createScrollPane();
        jscrollpane.setViewportView(jeditorpane);
        GridBagConstraints constraints = new GridBagConstraints();
        // The scroll pane fills the panel from the top-left.
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weighty = 1.0D;
        constraints.weightx = 1.0D;
        jpanel.add(jscrollpane, constraints);
        // A fresh constraints object for the outer add, with the same fill and weights, so the
        // panel grows with the page.
        constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0D;
        constraints.weighty = 1.0D;
        add(jpanel, constraints);
    }
}
