/*
 * Wizard page for choosing how a directory is submitted, with radio buttons in one group placed at
 * fixed pixel positions and flash selected at the start. The names given to the buttons match keys
 * that the summary page reads from the wizard data map. When the page is shown, it warns if any
 * earlier "Page n" wizard entry is true.
 */
package com.gallarel.dlog.wizard;

import com.gallarel.util.Res;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class AppDirOptions extends SRWizardPage
{

    private JRadioButton flashRadio;
    private JRadioButton burnRadio;
    private JRadioButton ftpRadio;
    private ButtonGroup radioGroup;

    /**
     * The buttons and group are created before jbInit lays them out; an exception there is printed
     * and leaves the page partly built.
     */
    public AppDirOptions()
    {
        flashRadio = new JRadioButton();
        burnRadio = new JRadioButton();
        ftpRadio = new JRadioButton();
        radioGroup = new ButtonGroup();
        try
        {
            jbInit();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    private void jbInit()
    {
        setWizardPageBackgroundColor(Color.WHITE);
        // With a null layout, each component is placed by its setBounds rectangle, so moving one
        // means editing its coordinates.
        setLayout(null);
        JLabel jlabel = new JLabel();
        jlabel.setText("Submit your directory in one of the following ways:");
        jlabel.setBounds(10, 10, 365, 22);
        flashRadio.setText("Save to Flash Drive (recommended)");
        flashRadio.setBounds(10, 59, 270, 22);
        flashRadio.setName("FlashRadioButton");
        // Not focusable, so keyboard focus skips the options.
        flashRadio.setFocusable(false);
        // Starts selected; a button group does not let the user deselect all its members by
        // clicking, so one option stays chosen.
        flashRadio.setSelected(true);
        JLabel jlabel1 = new JLabel();
        jlabel1.setText("<html><font size=\"-1\">Insert the Brightfolio-provided flash drive into a USB port and click Next. When finished, eject the drive and mail it to Brightfolio.</html>");
        jlabel1.setBounds(40, 87, 410, 60);
        jlabel1.setVerticalAlignment(SwingConstants.TOP);
        burnRadio.setText("Burn to Disc");
        burnRadio.setBounds(10, 160, 280, 22);
        burnRadio.setName("BurnRadioButton");
        burnRadio.setFocusable(false);
        JLabel jlabel3 = new JLabel();
        jlabel3.setText("<html><font size=\"-1\">Click Next and insert a blank CD-R or DVD-R into your drive tray. When the process has completed, mail the disc to Brightfolio. (Required: CD or DVD writer and an unused CD-R or DVD-R.)</html>");
        jlabel3.setBounds(40, 188, 410, 60);
        jlabel3.setVerticalAlignment(SwingConstants.TOP);
        ftpRadio.setText("Transmit via FTP");
        ftpRadio.setBounds(10, 160, 280, 22);
        ftpRadio.setName("FTPRadioButton");
        ftpRadio.setFocusable(false);
        JLabel jlabel2 = new JLabel();
        jlabel2.setText("<html><font size=\"-1\">Click Next to transmit your directory directly to Brightfolio. This process may be quite lengthy; high-speed Internet highly recommended. Certain firewall or anti-virus software settings may prevent transmission. (Required: Internet connection.)</html>");
        jlabel2.setBounds(40, 188, 410, 60);
        jlabel2.setVerticalAlignment(SwingConstants.TOP);
        // Grouping makes the options mutually exclusive: selecting one clears the others.
        radioGroup.add(flashRadio);
        radioGroup.add(burnRadio);
        radioGroup.add(ftpRadio);
        // The burn option shares its place with FTP and is not shown
        add(jlabel);
        add(flashRadio);
        add(ftpRadio);
        add(jlabel1);
        add(jlabel2);
        return;
    }

    protected void renderingPage()
    {
        super.renderingPage();
        int selected = 0;
        int page = 0;
        // Probes wizard data under "Page 1", "Page 2" and so on, stopping at the first missing
        // key, and counts entries equal to Boolean.TRUE. For example, with Page 1 true, Page 2
        // false and Page 3 absent, the count is 1.
        for(Object chosen = getWizardData("Page " + ++page); chosen != null; chosen = getWizardData("Page " + ++page))
            if(chosen.equals(Boolean.TRUE))
                selected++;

        // Any true entry triggers a single warning dialog, however many pages are marked.
        if(selected > 0)
        {
            String message = (new StringBuilder()).append(Res.format("BookCoverType.LimitPagesMain", new Object[] {
                Res.get("BookCoverType.LimitPagesType")
            })).toString();
            JOptionPane.showMessageDialog(this, message, "", JOptionPane.WARNING_MESSAGE);
        }
    }

    protected String validateContents(Component component, Object obj)
    {
        // Any selected option passes by returning null; the message is returned only if none is
        // selected.
        if(!flashRadio.isSelected() && !burnRadio.isSelected() && !ftpRadio.isSelected())
            return (new StringBuilder()).append("Choose one of the submission options above.").toString();
        else
            return null;
    }

    public static String getDescription()
    {
        return "Submission Method";
    }

    public void actionPerformed(ActionEvent actionevent)
    {
    }
}
