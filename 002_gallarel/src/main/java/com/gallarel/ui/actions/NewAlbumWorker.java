/*
 * Builds a new album project in the background while a progress dialog reports each step, then
 * saves it. doNonUILogic creates the project through the main dialog's commander and sets its size
 * properties. It also resets the page list, canvas, zoom and rulers, imports a cover page from a
 * background template, adds two more pages and saves. An interruption, a memory error, any
 * exception, or a cancel seen at the end closes and deletes the half-made album. The cancel
 * listener, dialog reopener and show runnable read and write the package-visible dialog and flags.
 * doUIUpdateLogic selects the first page and announces the new project only on success.
 */
package com.gallarel.ui.actions;

import com.gallarel.dlog.DialogHeaderPanel;
import com.gallarel.dlog.ProgressDialog;
import com.gallarel.event.ProjectEvent;
import com.gallarel.framework.AppFrame;
import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.framework.PageListInterface;
import com.gallarel.framework.PageTable;
import com.gallarel.framework.ui.FeatureMap;
import com.gallarel.framework.ui.Ruler;
import com.gallarel.model.BackgroundObject;
import com.gallarel.model.Page;
import com.gallarel.model.PageTemplate;
import com.gallarel.model.Project;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.ProjectUtils;
import com.gallarel.renderer.ImageToolKit;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.FileUtils;
import com.gallarel.util.MemoryUtil;
import com.gallarel.util.ProjectDefines;
import com.gallarel.util.Res;
import com.gallarel.util.SwingWorkerVariant;
import com.gallarel.util.UsableFileFilter;
import com.gallarel.util.Utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.SwingUtilities;

final class NewAlbumWorker extends SwingWorkerVariant {
        private Map settings;
        /**
         * Package-visible so ShowDialogRunnable, CancelConfirmListener and ProgressDialogReopener
         * can reach it; it is null until doNonUILogic creates it.
         */
        ProgressDialog progressDialog;
        /**
         * Set only by CancelConfirmListener after the user confirms; it is checked at the end of
         * doNonUILogic and again in doUIUpdateLogic.
         */
        boolean canceled;
        /**
         * Becomes true only after the save returns without an exception, and it gates the UI
         * updates in doUIUpdateLogic.
         */
        private boolean successful;
        /**
         * Set once the background work ends, so ProgressDialogReopener stops showing the dialog
         * again when it is hidden.
         */
        protected boolean finished = false;

        /**
         * The settings map supplies the project name, location, account number and cover template
         * name read in doNonUILogic.
         */
        public NewAlbumWorker(AppDirWizardAction action, Component parent, Map setttings) {
            super(parent);
            this.settings = setttings;
            finished = false;
        }
        
        protected final void doNonUILogic() {
            MainDialog mainDialog = Builder.mainDialog;

            // A missing header icon is only logged, and the header is then built with a null icon.
            ImageIcon headerIcon = null;
            try {
                headerIcon = Utility.injectIcon("Header_album");
            } catch (Exception ex1) {
                ErrorHandler.logError(ex1);
            }
            // The key for the name is itself looked up in the resources, and the value is trimmed;
            // discardProject repeats this lookup to find the folder to delete.
            String projectName = ((String)settings.get(Res.get("dialog.instaMix.field.name.projectName"))).trim();
            String acctNumber = (String) settings.get("LifetouchAccountNumber");
            String headerTitle = projectName;
            // Drops the bundle extension for display only; projectName keeps it when it goes to
            // doNewProject.
            if (headerTitle.endsWith(Res.get("supported.bundle_ext"))) {
                headerTitle =
                        FileUtils.getFileNameExtensionRemoved(headerTitle);
            }
                
            DialogHeaderPanel headerPanel = new DialogHeaderPanel(Utility.buildString(
                    Res.get("Mix_Dir_HeaderTitle"),
                    headerTitle),
                    Res.get("Mix_Dir_HeaderMsg"), headerIcon);
                
            progressDialog = new ProgressDialog(mainDialog.getFrame(),
                    Res.get("AppName"), headerPanel,
                    true);

            // Both listeners hold this worker, so they see the canceled and finished flags as they
            // change.
            progressDialog.addComponentListener(new ProgressDialogReopener(this));
            progressDialog.addCancelListener(new CancelConfirmListener(this));
            // The dialog is shown later on the event-dispatching thread while this method goes on
            // with the setup below.
            SwingUtilities.invokeLater(new ShowDialogRunnable(this));

            // Stays indeterminate until the step count is known further down.
            progressDialog.setIndeterminate(true);
                

            progressDialog.setCurrentLabel(headerTitle,
                    Res.get("Mix_CreatingFbk"));
            progressDialog.echoOutput(Res.get("Mix_CreatingFbk") + "\n");
            try {
                String location = (String)settings.get("projectLocation");
                // If the commander cannot create the project, the method returns at once;
                // successful stays false, so doUIUpdateLogic only hides the dialog.
                if (!Builder.mainDialog.getCommander().doNewProject(
                                projectName, location)) {
                    return;
                }

                Project proj = Builder.mainDialog.getCommander().project;
                //First set project type as book
                proj.setProjectType(ProjectDefines.ProjectType.BOOK);
                
                // Set the max output size.
                Dimension d = new Dimension(2850, 3600);
                // The same width and height go both to ProjectDefines and into the project's
                // properties.
                ProjectDefines.setMaxOutputSize(d.width, d.height);
                proj.setPropertyValueInt("maxOutputWidth", d.width);
                proj.setPropertyValueInt("maxOutputHeight",
                                         d.height);
                // Copies the account number into the project, where the export workers in this
                // package read it back to prefix their zip names.
                proj.setPropertyValue("LifetouchAccountNumber", acctNumber);

                PageListInterface pageTable = Builder.mainDialog.getPageTable();

                JList jlist = pageTable.getJList();
                jlist.setFixedCellWidth(PageTable.PageCellWidth);

                proj.setPropertyValueInt("canvasWidth",
                                         ProjectDefines.CanvasWidth);

                Builder.mainDialog.getCanvas().resetCanvas();

                ((ZoomCanvasAction)  ActionFactory.getAction(
                        ZoomCanvasAction.class)).resetZoom();

                Page.resetPage();

                // Either ruler may be null and is then skipped; index 0 gets the canvas width and
                // index 1 a fixed length of 600.
                Ruler rule1 = mainDialog.getRuler(0);
                if (rule1 != null) {
                    rule1.setRulerLength(ProjectDefines.CanvasWidth);
                }

                Ruler rule2 = mainDialog.getRuler(1);
                if (rule2 != null) {
                    rule2.setRulerLength(600);
                }

                // Pages go into the project's first sub component; if there were none, get(0)
                // would throw and the general catch would discard the project.
                ProjectComponent firstComp = (ProjectComponent) proj.
                                             getSubComponents().get(0);
                progressDialog.setCurrentLabel(
                        Res.get("Mix_ImportingMsg"), "");
                progressDialog.echoOutput(Res.get("Mix_ImportingMsg") + "\n");
                String direct =
                        (String) settings.get("DirectoryCover");
                // Cover files sit under the resource-named components and background folders; a
                // DirectoryCover of blue, for instance, reads blue.xml as the page template.
                File dir = new File(Res.get("ComponentsDir") +
                                    File.separator
                                    + Res.get("BackgroundDir"));
                File theFile =
                        new File(dir, direct + ".xml");
                // add the first page
                Page p = PageTemplate.importPageFromPageTemplateFile(theFile);
                addPage(firstComp, p, proj);
                // The cover image is then blue.jpg if that exists, otherwise blue.png, which is
                // used without checking that it exists.
                theFile = new File(dir, direct + ".jpg");
                if (!theFile.exists()) {
                    theFile = new File(dir, direct + ".png");
                }
                addBackgroundImage(p,
                                   theFile.getAbsolutePath());
                // The page records only the image's file name, not its folder.
                p.setPropertyValue("DirectoryCover", theFile.getName());
                String bckImage = p.getPropertyValue(
                        "directoryPageBackground");
                // A template may name a further image, which becomes the background of the whole
                // component rather than of this page.
                if (bckImage != null) {
                    File backImage = new File(dir, bckImage);
                    addBackgroundImage(firstComp, backImage.getAbsolutePath());
                }

                // White is the fallback; a BackColor on the cover template overrides it for the
                // coloured page added below.
                int rgb = Color.white.getRGB();
                String bck = p.getPropertyValue("BackColor");
                if (bck != null) {
                    rgb = p.getPropertyValueInt("BackColor");
                }

                String path = Res.get("ComponentsDir") + File.separator +
                              Res.get("TemplateDir") +
                              File.separator +
                              Res.get("PageTemplateDir")
                              + "Portrait";

                File dir2 = new File(path);
                // This listing is used only to size the progress bars: its length plus one becomes
                // both maxima.
                File[] portraits = dir2.listFiles(new UsableFileFilter(new String[] {"xml"}));

                Page page;

                // Steps count from 1. After the two pages the bars stand at 2 and progress is 3,
                // which the finishing step then shows.
                int progress = 1;

                progressDialog.setIndeterminate(false);
                progressDialog.setCurrentMaximum(portraits.length + 1);
                progressDialog.setOverallMaximum(portraits.length + 1);
                progressDialog.setCurrentValue(0);
                progressDialog.setOverallValue(0);

                // Add 2 pages, the second one with a colored background.
                for (int i = 0; i < 2; i++) {
                    // The first new page is blank, and the second gets a type 1 background filled
                    // with the cover's colour or white.
                    page = new Page(firstComp);
                    if (i == 1) {
                        BackgroundObject back = new BackgroundObject(page);
                        back.setPropertyValueInt("type",
                                                 1);
                        back.setPropertyValueInt("fillColor", rgb);
                        back.setPropertyValueInt("BackColor",
                                                 rgb);
                        page.addPageObject(back);
                    }

                    addPage(firstComp,
                            page, proj);
                    // The message carries the loop index, so the two pages report 0 and 1.
                    final String msg = Utility.buildString(
                            Res.get(
                            "Mix_CreatingPFbk"), String.valueOf(i));

                    progressDialog.setCurrentLabel(msg, "");
                    progressDialog.setCurrentValue(progress);
                    progressDialog.setOverallValue(progress++);
                    progressDialog.echoOutput(msg + "\n");
                }

                progressDialog.setCurrentLabel(Res.get("Finishing"), "");
                progressDialog.setCurrentValue(progress);
                progressDialog.setOverallValue(progress);
                progressDialog.echoOutput(Res.get("Finishing") + "\n");

                // The page table's selection listener is removed around setSelectedIndex(0), so
                // selecting the first row here does not run the table's own selection handling.
                jlist.removeListSelectionListener(pageTable.
                                                  getListSelectionListener());
                jlist.setSelectedIndex(0);
                jlist.addListSelectionListener(pageTable.
                                               getListSelectionListener());

                if (!mainDialog.isCanvasMaximized()) {
                    mainDialog.selectFrameForSelectedPage();
                }

                mainDialog.getCanvas().render(firstComp);
                mainDialog.setProjectDirty();
                progressDialog.setCurrentLabel(Res.get("Mix_Saving"),"");
                // Both bars jump to their maxima before saving, whatever value the steps above
                // reached.
                progressDialog.setCurrentValue(progressDialog.getCurrentMaximum());
                progressDialog.setOverallValue(progressDialog.getOverallMaximum());
                progressDialog.echoOutput(Res.get("Mix_Saving"));
                // If the save throws, the catch below discards the project and successful stays
                // false.
                ActionFactory.getAction(SaveAlbumAction.class).doAction();
                successful = true;
            } catch (InterruptedException ie) {
                ErrorHandler.logMessage(Res.get("Mix_QM_Interrupted"));
                discardProject();
            } catch (OutOfMemoryError o) {
                ErrorHandler.handleError(o, Res.get("ErrorMemError"), progressDialog);
                discardProject();
            } catch (Exception e) {
                ErrorHandler.handleError(e);
                discardProject();
            }

            // Set before doUIUpdateLogic hides the dialog, so the reopener lets it close.
            finished = true;
            // A cancel confirmed after the last interrupt point, with no exception thrown, still
            // removes the album here.
            if (canceled) {
                discardProject();
            }
            MemoryUtil.gc();
        }

        /**
         * Appends p to firstComp, gives it a unique id in the project's page id table and adds it
         * to the page list. The interrupt check comes before any change, so a cancelled run stops
         * between pages.
         */
        private static Page addPage(ProjectComponent firstComp, Page p,
                                    Project proj) throws InterruptedException {
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }

            // The short sleep is a second interrupt point: an interrupt that arrives after the
            // check still throws before the page is added.
            Thread.sleep(10);

            firstComp.addSubComponent(p);
            p.setParent(firstComp);
            // Have to advise the page that the PageObjects are not initialized.
            p.setPageObjectsInitializedFlag(false);

            String id = p.getPropertyValue("id");
            Map table = proj.getPageIdTable();
            // A page with no id, or with an id already in the table, gets a freshly generated id
            // before it is registered.
            if (id == null || table.get(id) != null) {
                // There is already a page with that id, make a new one.
                id = proj.generateUniquePageId();
                p.setPropertyValue("id", id);
            }
            proj.addToPageIdTable(id);
            p.setEnabled(true);
            p.redraw = true;
            Builder.mainDialog.getPageTable().addPageToTable(p);
            Thread.yield();
            return p;
        }

        /**
         * Adds a background object to parent and points it at a copy of the image stored under a
         * generated unique name, with the same extension, in the current project's object folder.
         */
        private static void addBackgroundImage(ProjectComponent parent,
                String bckImage) {
            BackgroundObject back = new BackgroundObject(parent);
            parent.addPageObject(back);
            Dimension d = null;
            try {
                // A size that cannot be read is ignored and d stays null; d is used only by the
                // crop step below.
                d = ImageToolKit.getImageSize(bckImage);
            } catch (Exception ex) {
                ;
            }

            File backImage = new File(bckImage);
            // make sure we have a unique file name.

            Project proj = ProjectUtils.getCurrentProject(back.getParentComponent());
            File newImage = new File(FileUtils.generateFilename(proj.projUtils.getProjectObjectFolder(),
                                                                FileUtils.getExtension(bckImage)));
            String fileName = null;
            try {
                fileName = ImageToolKit.copyImage(backImage.getAbsolutePath(),
                                                  newImage.getAbsolutePath());
                // If copyImage fails, fileName stays null and the property block below is skipped;
                // a failure only in copyHiresFile still lets the properties be set.
                back.copyHiresFile(backImage);
            } catch (Throwable th) {
                ErrorHandler.handleError(th,
                                         "There was an error while trying to change the background.");
            }

            if (fileName != null) {
                // Type 2 goes with a file name here, while the coloured page in doNonUILogic uses
                // type 1 with fill colours.
                back.setPropertyValueInt("type",
                                         2);
                back.setPropertyValue("fileName", fileName);
                back.setPropertyValue("originalFile", bckImage);
                FeatureMap fmap = FeatureMap.getInstance();
                if (fmap.get("CropBackgroundOnAdd")) {
                    float factor = ProjectDefines.getScaleFactor(0);
                    // Find out if the image is larger than the max size allowed
                    float xDiff = (d.width - ProjectDefines.getMaxPrintSize().
                                   width)
                                  * factor;
                    float yDiff = (d.height - ProjectDefines.getMaxPrintSize().
                                   height)
                                  * factor;
                    // Both sides must overflow. With a 3000 by 3900 image, a 2850 by 3600 maximum
                    // and factor 1, xDiff is 150 and yDiff 300, giving sX -75, sY -150, sW 150 and
                    // sH 300.
                    if (xDiff > 0 && yDiff > 0) {
                        //  crop the border overflow so that it's the center of the image that's displayed
                        back.setPropertyValueInt("sX",
                                                 -Math.round((xDiff / 2f)));
                        back.setPropertyValueInt("sY",
                                                 -Math.round((yDiff / 2f)));
                        back.setPropertyValueInt("sW",
                                                 Math.round(xDiff));
                        back.setPropertyValueInt("sH",
                                                 Math.round(yDiff));
                        back.setPropertyValueDouble("bleedSize", 150.0);
                    }
                }

                // Clears the init flag and, for a Page parent, sets redraw, as addPage does for
                // new pages.
                back.setInitFlag(false);
                if (parent instanceof Page) {
                    ((Page) parent).redraw = true;
                }
            }
        }


        /**
         * Runs on the event-dispatching thread. update the ui as necessary.
         */
        protected final void doUIUpdateLogic() {
            // After a failure or a cancel nothing is selected or announced, but the dialog is
            // still hidden below; the first row is selected only if the list has one.
            if (!canceled && successful) {
                JList pageTable = Builder.mainDialog.getPageTable().getJList();

                if (pageTable.getModel().getSize() > 0) {
                    pageTable.setSelectedIndex(0);
                }
                Builder.mainDialog.getAlbumEditPanel().setStateForPage(Builder.mainDialog.
                        getCanvas().getCurrentRendering());
                AppFrame appFrame = (AppFrame) Builder.mainDialog;
                appFrame.fireProjectEvent(ProjectEvent.EVENT.NEW);
            }
            progressDialog.setVisible(false);
        }

        /**
         * Closes the current album and deletes its folder, found from the same name and location
         * settings that were used to create it.
         */
        private void discardProject() {
            Builder.mainDialog.getCommander().projectDirty = false; // make sure no prompt to save
            ActionFactory.getAction(CloseAlbumAction.class).doAction();
                // get the file that was created earlier
            String projectName = ((String)settings.get(Res.get("dialog.instaMix.field.name.projectName"))).trim();

            String location = (String)settings.get("projectLocation");

            // For example, location /albums and name Trip give /albums/Trip.
            File f1 = new File(location, projectName);

            DeleteAlbumAction da = (DeleteAlbumAction) ActionFactory.getAction(
                    DeleteAlbumAction.class);
            da.deleteAlbum(f1);
        }

}
