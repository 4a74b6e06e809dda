/*
 * Runs the new-project flow once the current album has closed. With the control key held it shows
 * a two-page wizard (theme, then name and location); otherwise it shows a single cover-template
 * dialog. doTheme builds the dialog, gives it a progress glass pane that is started later on the
 * event thread, shows it, and then reads wizardData. The finished and cancelled callbacks set
 * wizardData and hide the dialog; a non-null result starts NewAlbumWorker with the collected map.
 */
package com.gallarel.ui.actions;

import com.gallarel.dlog.themes.AppProjNamePanel;
import com.gallarel.dlog.themes.AppTemplatePanel;
import com.gallarel.dlog.themes.AppThemePanel;
import com.gallarel.framework.Builder;
import com.gallarel.framework.ui.FadeDialog;
import com.gallarel.framework.ui.FeatureMap;
import com.gallarel.framework.ui.InfiniteProgressPanel;
import com.gallarel.model.ProjectUtils;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.Prefs;
import com.gallarel.util.Res;
import com.gallarel.util.SwingWorkerVariant;
import com.gallarel.util.Utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.netbeans.api.wizard.WizardResultReceiver;
import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardPage;

public class AppDirWizardAction extends ApplicationAction implements WizardResultReceiver {

    protected AppThemePanel themePanel;
    protected AppTemplatePanel templatePanel;
    protected JDialog wizardDialog;
    /**
     * Result map of the latest run: reset to null whenever a dialog is built and set to a map only
     * by finished. A non-null value after the dialog closes therefore means the user completed it.
     */
    protected Map wizardData;
    protected InfiniteProgressPanel glassPane;


    public AppDirWizardAction() {
        super( Res.get( "AppName"));
    }


    public int doAction() {
        doTheme();
        return 0;
    }


    public void doTheme() {
        // if someone cancels out of the close dialog let's assume
        // they don't want to continue with this operation
        if (ActionFactory.getAction(CloseAlbumAction.class).doAction() != 2) {

            // Holding control picks the wizard path; the sidebar image is put into UIManager
            // before the wizard is built.
            boolean IAmPressed = Builder.mainDialog.isControlPressed();
            if ( IAmPressed) {
                setSidebarImage();
                wizardDialog = createDialog( createWizard());
            }
            else
                wizardDialog = createDialog();

            // create a glass pane
            this.glassPane = new InfiniteProgressPanel( Res.get( "Mix_BuildingListMsg"), 14);

            // start the busy pane later on the event thread
            SwingUtilities.invokeLater( new BusyPaneStarter( this, IAmPressed));

            wizardDialog.setGlassPane( this.glassPane);
            wizardDialog.setVisible( true);

            // reset the sidebar image
            UIManager.put("wizard.sidebar.image", null);

            // if the user finished the wizard,
            if (wizardData != null) {
                // create and start a worker thread for the new album
                NewAlbumWorker worker = new NewAlbumWorker( this, Builder.mainDialog.getFrame(), wizardData);
                ((SwingWorkerVariant) worker).start();
            }

            wizardDialog.dispose();
        }
    }


    protected Wizard createWizard() {

        // create wizard pages
        themePanel = new AppThemePanel();
        AppProjNamePanel nameAndLocationPanel = new AppProjNamePanel();

        // create the wizard from the wizard pages
        WizardPage[] pages = new WizardPage[] { themePanel, nameAndLocationPanel };

        org.netbeans.spi.wizard.Wizard wizard
                = org.netbeans.spi.wizard.WizardPage.createWizard( ( String) getValue( "Name"), pages);
        return wizard;
    }


    protected JDialog createDialog( Wizard wizard) {

        // Cleared before each dialog is built, so a result left over from an earlier run cannot
        // start another album.
        wizardData = null;

        JDialog dialog = BookWizardAction.createDialog( wizard, this, new HashMap());
        dialog.setTitle( ( String) getValue( "Name"));
        dialog.pack();
        dialog.setLocationRelativeTo( dialog.getOwner());
        dialog.pack();
        dialog.setLocationRelativeTo( dialog.getOwner());
        return dialog;
    }


    protected JDialog createDialog() {

        wizardData = null;

        //  load map for template panel with all the required keys
        Map map = new HashMap();

        // get default project name
        map.put( Res.get( "dialog.instaMix.field.name.projectName"), getUniqueProjectName());
        // Seeds the template panel with a unique default name, the default location, and placement
        // flags of which only insertAtEnd is true.
        map.put("projectLocation", getDefaultLocation());
        map.put("flowPictures", Boolean.FALSE);
        map.put("fillInFromStart", Boolean.FALSE);
        map.put("insertAtEnd", Boolean.TRUE);
        map.put("insertAfter", Boolean.FALSE);

        // Create the dialog box
        // build a modal dialog with fading transitions
        FadeDialog dialog = new FadeDialog( Builder.mainDialog.getFrame(), true);
        dialog.setTitle( "Select Cover");
        templatePanel = new AppTemplatePanel( map);

        dialog.getContentPane().add( templatePanel, BorderLayout.CENTER);
        dialog.pack();

        dialog.setLocationRelativeTo( dialog.getOwner());
        return dialog;
    }


    /**
     *  Returns the default location directory for a new project.
     */
    private static String getDefaultLocation() {

        String defaultDirName = ProjectUtils.getDefaultProjectLocation();

        // use the last dir from the prefs if it exists and is writable
        File currDir;
        // Falls back to the ProjectUtils default when the remembered directory is null, no longer
        // exists, or is not writable.
        if ( Prefs.getInstance().currDir != null) {
            currDir = new File( Prefs.getInstance().currDir);
            if ( currDir.exists() && currDir.canWrite())
                defaultDirName = Prefs.getInstance().currDir;
        }
        return defaultDirName;
    }


    /**
     * Tries DefaultAlbumName followed by 1, 2, 3 and so on inside the default location, and
     * returns the first name with no existing file. The returned name has no bundle suffix. For
     * example, if names 1 and 2 exist, the loop checks 3, finds it free and returns it. On macOS
     * with ProjectBundleExtensions on, the check adds the bundle extension, so a plain folder with
     * the same name does not block that name. The loop ends only once a free name is found.
     */
    private String getUniqueProjectName() {
        boolean notFound = false;
        int idx = 1;

        String nameToUse;
        String suffix = "";
        String name = getDefaultLocation();
        File tempFile;

        if (Utility.isMacOS() && FeatureMap.getInstance().get("ProjectBundleExtensions")) {
            suffix = Res.get("supported.bundle_ext");
        }

        while (!notFound) {
            nameToUse = Utility.buildString(Res.get("DefaultAlbumName"), String.valueOf(idx));
            tempFile = new File( name, nameToUse + suffix);
            if (!tempFile.exists()) {
                // Until here name held the directory; from now on it holds the result.
                name = nameToUse;
                notFound = true;
            }
            idx++;
        }
        return name;
    }


    public void setSidebarImage() {

        BufferedImage image = null;

        try {
            // load background image
            image = Utility.injectImage("DLG_wizardSidebar");

            // draw a string
            Graphics2D g = (Graphics2D) image.getGraphics();
            g.setColor(Color.BLACK);

            String string1 = "Cover choices can be";
            String string2 = "changed later.";

            FontMetrics fontMetrics = g.getFontMetrics();
            // Centers each line with x = (image width - text width) / 2, so a 200-pixel image and
            // 120-pixel text give x = 40. The baselines sit at 135 and 150.
            g.drawString( string1, (image.getWidth() - fontMetrics.stringWidth( string1)) / 2, 135);
            g.drawString( string2, (image.getWidth() - fontMetrics.stringWidth( string2)) / 2, 150);

        } catch (Exception e) {
            // On failure the image may be null or only partly drawn; it is stored in UIManager
            // either way.
            ErrorHandler.handleError(e);
        }
        UIManager.put("wizard.sidebar.image", image);
    }


    public void finished( Object o) {
        // The map is stored before the dialog is hidden because doTheme reads wizardData right
        // after setVisible returns.
        wizardData = ( Map) o;
        wizardDialog.setVisible( false);
    }

    public void cancelled( Map map) {
        wizardDialog.setVisible( false);
        wizardData = null;
    }
}
