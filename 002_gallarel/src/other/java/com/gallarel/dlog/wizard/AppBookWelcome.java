/*
 * Builds the welcome wizard page. The welcome HTML resource is formatted with the current
 * project's page count and shown read-only in a scrolling, fixed-size white panel, with hyperlinks
 * handled by this page.
 */
package com.gallarel.dlog.wizard;

import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.model.ProjectComponent;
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

public class AppBookWelcome extends BookWelcome
{

    public AppBookWelcome()
    {
    }

    public static String getDescription()
    {
        return "Welcome";
    }

    protected void initComponents()
    {
        setLayout(new GridBagLayout());
        MainDialog maindialog = Builder.mainDialog;
        ProjectComponent projectcomponent = maindialog.getPageTable().getParentComponent();
        // This is the same count the summary page uses: sub-components minus two, so 10
        // sub-components give 8.
        int i = projectcomponent.getSubComponents().size() - 2;
        JPanel jpanel = new JPanel(new GridBagLayout());
        jpanel.setBackground(Color.WHITE);
        jpanel.setBorder(UIManager.getBorder("ScrollPane.border"));
        jpanel.setPreferredSize(new Dimension(570, 455));
        // String.valueOf keeps MessageFormat from applying number formatting, so 1200 shows as
        // 1200, not 1,200.
        JEditorPane jeditorpane = new JEditorPane("text/html", MessageFormat.format(Res.get("dialog.share.option.book.description"), new Object[] {
            String.valueOf(i)
        }));
        jeditorpane.setOpaque(false);
        jeditorpane.setEditable(false);
        jeditorpane.addHyperlinkListener(this);
        jeditorpane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 30));
        SRWizardPage.keepOpaque(jpanel);
        JScrollPane jscrollpane = createScrollPane();
        jscrollpane.setViewportView(jeditorpane);
        GridBagConstraints obj = new GridBagConstraints();
        // 18 and 1 are GridBagConstraints.NORTHWEST and BOTH, so the scroll pane fills the panel
        // from its top-left corner.
        obj.anchor = 18;
        obj.fill = 1;
        obj.weighty = 1.0D;
        obj.weightx = 1.0D;
        jpanel.add(jscrollpane, obj);
        // The outer add uses a fresh constraints object with the same values, so the panel grows
        // with the page.
        obj = new GridBagConstraints();
        obj.anchor = 18;
        obj.fill = 1;
        obj.weightx = 1.0D;
        obj.weighty = 1.0D;
        add(jpanel, obj);
    }
}
