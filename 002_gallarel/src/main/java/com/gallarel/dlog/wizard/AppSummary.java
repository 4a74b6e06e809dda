/*
 * Final wizard page. When shown, it builds a plain-text summary of the export choices from the
 * wizard data map and the current project, and it validates only once the approval checkbox is
 * ticked. The summary lists the project name, the chosen route (FTP, flash drive, disc burning, or
 * otherwise the CreateISO resource line), any output folder, and the page count. For burning, it
 * reads device and speed entries whose types differ between Windows and other systems.
 */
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
import javax.swing.ScrollPaneConstants;

public class AppSummary extends BookSummary
{

    /**
     * The layout is fixed here: a heading at the top, scrolling text in the centre and the
     * approval box at the bottom, using the inherited outputApproved and textPane fields. Any
     * exception is printed and leaves the page partly built.
     */
    public AppSummary()
    {
        try
        {
            setLayout(new BorderLayout());
            outputApproved.setText("I acknowledge that I have reviewed this directory and am ready for submission.");
            outputApproved.setFocusable(false);
            // Starts unticked, so the user must approve before the page validates.
            outputApproved.setSelected(false);
            JWrappingLabel jwrappinglabel = new JWrappingLabel("Please review your submission settings for accuracy.");
            add(jwrappinglabel, "North");
            textPane = new JTextPane();
            textPane.setEditable(false);
            textPane.setMargin(new Insets(10, 10, 10, 10));
            JScrollPane jscrollpane = new JScrollPane(textPane);
            // Long lines wrap instead of scrolling sideways.
            jscrollpane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            jscrollpane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            JPanel jpanel = new JPanel(new GridBagLayout());
            GridBagConstraints gridbagconstraints = new GridBagConstraints();
            gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
            gridbagconstraints.fill = GridBagConstraints.BOTH;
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
        String summary = "";
        // The project file name loses its extension; if what remains still ends with the bundle
        // extension, that is stripped too, so a bundle-extension name followed by another
        // extension loses both.
        String projectName = FileUtils.getFileNameExtensionRemoved(Builder.mainDialog.getCommander().projectFile.getName());
        if(projectName.endsWith(Res.get("supported.bundle_ext")))
            projectName = FileUtils.getFileNameExtensionRemoved(projectName);
        summary = (new StringBuilder()).append(summary).append("Project Name: ").append(projectName).append("\n\n").toString();
        Map map = getWizardDataMap();
        Object ftp = map.get("FTPRadioButton");
        Object flash;
        // Checks run in a fixed order: FTP wins over flash, flash over burning, and anything else
        // gets the CreateISO line, so only one route is reported.
        if(ftp != null && Boolean.TRUE.equals(ftp))
            summary = (new StringBuilder()).append(summary).append("Export via FTP to the Brightfolio print facility.").append("\n\n").toString();
        else
        if((flash = map.get("FlashRadioButton")) != null && Boolean.TRUE.equals(flash))
        {
            Object location = map.get("projectLocation");
            summary = (new StringBuilder()).append(summary).append("Export to your Brightfolio flash drive at: ").toString();
            // A missing projectLocation entry is shown as UNKNOWN! rather than failing.
            if(location != null)
                summary = (new StringBuilder()).append(summary).append(location).append("\n\n").toString();
            else
                summary = (new StringBuilder()).append(summary).append("UNKNOWN!\n\n").toString();
        } else
        if(map.get("cdBurnRadio") == Boolean.TRUE)
        {
            summary = (new StringBuilder()).append(summary).append(Res.format("BookSummary.BurnProject", new Object[] {
                Res.get("BookSummary.Project")
            })).toString();
            Object burn;
            if((burn = map.get("cdBurnRadio")) != null && burn.equals(Boolean.TRUE))
            {
                // On Windows, the device entry is a DeviceInfo and the speed an Integer in Kb/s;
                // elsewhere they are a recorder object and a list.
                if(Utility.isWindowsOS())
                {
                    JStarBurnBurnerGrabber grabber = null;
                    Object device;
                    if((device = map.get("deviceInfo")) != null && (device instanceof DeviceInfo))
                    {
                        DeviceInfo deviceinfo = (DeviceInfo)device;
                        try
                        {
                            // A failed attach is reported through the error handler, and building
                            // the summary continues.
                            grabber = BurnerUtility.attachToDevice(deviceinfo);
                        }
                        catch(JStarBurnException jstarburnexception)
                        {
                            ErrorHandler.handleError(jstarburnexception);
                        }
                        // The drive label is the product id followed by the device name minus its
                        // first four characters, in brackets; for example, a 10-character name
                        // keeps its last 6.
                        String drive = (new StringBuilder()).append(deviceinfo.getProductId()).append(" (").append(deviceinfo.getDeviceName().substring(4)).append(")").toString();
                        summary = (new StringBuilder()).append(summary).append("Optical Drive: ").append(drive).append("\n\n").toString();
                    }
                    Object speed;
                    if((speed = map.get("speedInKbps")) != null && (speed instanceof Integer))
                    {
                        try
                        {
                            // The Kb/s figure is converted to an X multiple using the attached
                            // device, and the line shows both: the multiple first, then the raw
                            // Kb/s in brackets.
                            int speedX = BurnerUtility.getSpeedXFromKbps(grabber, ((Integer)speed).intValue());
                            summary = (new StringBuilder()).append(summary).append("Write Speed: ").append(speedX).append("X (").append(speed).append(" Kb/s)").append("\n\n").toString();
                        }
                        catch(JStarBurnException jstarburnexception1)
                        {
                            ErrorHandler.handleError(jstarburnexception1);
                        }
                    }
                } else
                {
                    Object device;
                    if((device = map.get("deviceInfo")) != null && (device instanceof BurnerUtility.MacRecorder))
                    {
                        BurnerUtility.MacRecorder macrecorder = (BurnerUtility.MacRecorder)device;
                        summary = (new StringBuilder()).append(summary).append("Optical Drive: ").append(macrecorder.getName()).append("\n\n").toString();
                    }
                    Object speed;
                    if((speed = map.get("speedInKbps")) != null && (speed instanceof ArrayList))
                    {
                        ArrayList arraylist = (ArrayList)speed;
                        // Element 1 is printed as the speed label and element 0 as the Kb/s value,
                        // so the list needs at least two items.
                        summary = (new StringBuilder()).append(summary).append("Write Speed: ").append(arraylist.get(1)).append(" (").append(arraylist.get(0)).append(" Kb/s)").append("\n\n").toString();
                    }
                }
                Object erase;
                // Yes is reported only when the erase key holds true.
                if((erase = map.get(BurnerUtility.ERASE_DISC_KEY)) != null && Boolean.TRUE.equals(erase))
                    summary = (new StringBuilder()).append(summary).append("Erase ReWritable Disc: Yes").append("\n\n").toString();
            }
        } else
        {
            // No export key is true, so the summary describes the CreateISO route instead.
            summary = (new StringBuilder()).append(summary).append(Res.format("BookSummary.CreateISO", new Object[] {
                Res.get("BookSummary.Project")
            })).toString();
        }
        Object outputDir;
        // The output folder is appended only when an OutputDir entry exists, after whichever route
        // line was written.
        if((outputDir = map.get("OutputDir")) != null)
            summary = (new StringBuilder()).append(summary).append(Res.get("dialog.export.title.location")).append(": ").append(outputDir).append("\n\n").toString();
        MainDialog maindialog = Builder.mainDialog;
        ProjectComponent projectcomponent = maindialog.getPageTable().getParentComponent();
        // The page count is the project's sub-component count minus two; for example, 14
        // sub-components report 12 pages.
        int pageCount = projectcomponent.getSubComponents().size() - 2;
        summary = (new StringBuilder()).append(summary).append("Number of Pages: ").append(pageCount).append("\n\n").toString();
        // The whole text replaces the pane's content each time the page is shown, so re-entering
        // the page rebuilds it from current data.
        textPane.setText(summary);
    }

    protected String validateContents(Component component, Object obj)
    {
        // Returns a two-space string while unticked and null once ticked; the arguments play no
        // part in the check.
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
