package com.gallarel.dlog.wizard;

import com.rocketdivision.jstarburn.DeviceInfo;
import com.rocketdivision.jstarburn.JStarBurnBurnerGrabber;
import com.rocketdivision.jstarburn.JStarBurnException;
import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.framework.ui.JWrappingLabel;
import com.gallarel.model.ProjectComponent;
import com.gallarel.util.BurnerUtility;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.FileUtils;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * Summary page listing the chosen submission settings; the user must tick the approval box before
 * leaving the page.
 */
public class AppSummary extends BookSummary
{

    public AppSummary()
    {
        try
        {
            setLayout(new BorderLayout());
            outputApproved.setText("I acknowledge that I have reviewed this directory and am ready for submission.");
            outputApproved.setFocusable(false);
            outputApproved.setSelected(false);
            JWrappingLabel jwrappinglabel = new JWrappingLabel("Please review your submission settings for accuracy.");
            add(jwrappinglabel, "North");
            textPane = new JTextPane();
            textPane.setEditable(false);
            textPane.setMargin(new Insets(10, 10, 10, 10));
            JScrollPane jscrollpane = new JScrollPane(textPane);
            // 20 is VERTICAL_SCROLLBAR_AS_NEEDED and 31 is HORIZONTAL_SCROLLBAR_NEVER, so long
            // lines wrap instead of scrolling sideways.
            jscrollpane.setVerticalScrollBarPolicy(20);
            jscrollpane.setHorizontalScrollBarPolicy(31);
            JPanel jpanel = new JPanel(new GridBagLayout());
            GridBagConstraints gridbagconstraints = new GridBagConstraints();
            gridbagconstraints.anchor = 18;
            gridbagconstraints.fill = 1;
            gridbagconstraints.weightx = 1.0D;
            gridbagconstraints.weighty = 1.0D;
            jpanel.add(jscrollpane, gridbagconstraints);
            add(jpanel, "Center");
            add(outputApproved, "South");
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    protected void renderingPage()
    {
        super.renderingPage();
        String s = "";
        String s1 = FileUtils.getFileNameExtensionRemoved(Builder.mainDialog.getCommander().projectFile.getName());
        // A bundle name carries two extensions, so a second one is stripped; "trip.bundle.xyz"
        // becomes "trip" when the bundle extension matches.
        if(s1.endsWith(Res.get("supported.bundle_ext")))
            s1 = FileUtils.getFileNameExtensionRemoved(s1);
        s = (new StringBuilder()).append(s).append("Project Name: ").append(s1).append("\n\n").toString();
        Map map = getWizardDataMap();
        Object obj = map.get("FTPRadioButton");
        Object obj1;
        // FTP is checked first, then flash, then burning, and anything else is summarised as an
        // ISO image.
        if(obj != null && Boolean.TRUE.equals(obj))
            s = (new StringBuilder()).append(s).append("Export via FTP to the Brightfolio print facility.").append("\n\n").toString();
        else
        if((obj1 = map.get("FlashRadioButton")) != null && Boolean.TRUE.equals(obj1))
        {
            Object obj2 = map.get("projectLocation");
            s = (new StringBuilder()).append(s).append("Export to your Brightfolio flash drive at: ").toString();
            if(obj2 != null)
                s = (new StringBuilder()).append(s).append((String)obj2).append("\n\n").toString();
            else
                s = (new StringBuilder()).append(s).append("UNKNOWN!\n\n").toString();
        } else
        if(map.get("cdBurnRadio") == Boolean.TRUE)
        {
            s = (new StringBuilder()).append(s).append(Res.format("BookSummary.BurnProject", new Object[] {
                Res.get("BookSummary.Project")
            })).toString();
            Object obj2;
            // The same key is read again here, so this test always passes inside this branch.
            if((obj2 = map.get("cdBurnRadio")) != null && obj2.equals(Boolean.TRUE))
            {
                if(Utility.isWindowsOS())
                {
                    JStarBurnBurnerGrabber obj4 = null;
                    Object obj5;
                    if((obj5 = map.get("deviceInfo")) != null && (obj5 instanceof DeviceInfo))
                    {
                        DeviceInfo deviceinfo = (DeviceInfo)obj5;
                        try
                        {
                            // If attaching fails the error is reported and the grabber stays null
                            // for the speed lookup below.
                            obj4 = BurnerUtility.attachToDevice(deviceinfo);
                        }
                        catch(JStarBurnException jstarburnexception)
                        {
                            ErrorHandler.handleError(jstarburnexception);
                        }
                        // The first four characters of the device name are dropped before it is
                        // shown in brackets.
                        String s2 = (new StringBuilder()).append(deviceinfo.getProductId()).append(" (").append(deviceinfo.getDeviceName().substring(4)).append(")").toString();
                        s = (new StringBuilder()).append(s).append("Optical Drive: ").append(s2).append("\n\n").toString();
                    }
                    Object obj6;
                    if((obj6 = map.get("speedInKbps")) != null && (obj6 instanceof Integer))
                    {
                        try
                        {
                            // The stored value is in Kb/s and is converted to an X speed for the
                            // drive.
                            int i = BurnerUtility.getSpeedXFromKbps(obj4, ((Integer)obj6).intValue());
                            s = (new StringBuilder()).append(s).append("Write Speed: ").append(i).append("X (").append(obj6).append(" Kb/s)").append("\n\n").toString();
                        }
                        catch(JStarBurnException jstarburnexception1)
                        {
                            ErrorHandler.handleError(jstarburnexception1);
                        }
                    }
                } else
                {
                    Object obj5;
                    if((obj5 = map.get("deviceInfo")) != null && (obj5 instanceof BurnerUtility.MacRecorder))
                    {
                        BurnerUtility.MacRecorder macrecorder = (BurnerUtility.MacRecorder)obj5;
                        s = (new StringBuilder()).append(s).append("Optical Drive: ").append(macrecorder.getName()).append("\n\n").toString();
                    }
                    Object obj6;
                    // On other systems the speed is held as a list with the Kb/s text at index 0
                    // and the display speed at index 1.
                    if((obj6 = map.get("speedInKbps")) != null && (obj6 instanceof ArrayList))
                    {
                        ArrayList arraylist = (ArrayList)obj6;
                        s = (new StringBuilder()).append(s).append("Write Speed: ").append((String)arraylist.get(1)).append(" (").append((String)arraylist.get(0)).append(" Kb/s)").append("\n\n").toString();
                    }
                }
                Object obj7;
                // Yes is reported only when the erase key holds true.
                if((obj7 = map.get(BurnerUtility.ERASE_DISC_KEY)) != null && Boolean.TRUE.equals(obj7))
                    s = (new StringBuilder()).append(s).append("Erase ReWritable Disc: Yes").append("\n\n").toString();
            }
        } else
        {
            s = (new StringBuilder()).append(s).append(Res.format("BookSummary.CreateISO", new Object[] {
                Res.get("BookSummary.Project")
            })).toString();
        }
        Object obj3;
        if((obj3 = map.get("OutputDir")) != null)
            s = (new StringBuilder()).append(s).append(Res.get("dialog.export.title.location")).append(": ").append(obj3).append("\n\n").toString();
        MainDialog maindialog = Builder.mainDialog;
        ProjectComponent projectcomponent = maindialog.getPageTable().getParentComponent();
        // Two subcomponents are left out of the page count, matching the welcome page.
        int j = projectcomponent.getSubComponents().size() - 2;
        s = (new StringBuilder()).append(s).append("Number of Pages: ").append(j).append("\n\n").toString();
        textPane.setText(s);
    }

    protected String validateContents(Component component, Object obj)
    {
        // A non-null result blocks going on; the blank message keeps the page from moving ahead
        // without showing extra text.
        if(!outputApproved.isSelected())
            return "  ";
        else
            return null;
    }

    public static String getDescription()
    {
        return "Summary";
    }
}
