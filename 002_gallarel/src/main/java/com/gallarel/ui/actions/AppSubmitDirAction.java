/*
 * Toolbar action that submits the open project for publication. Normally it shows a separate
 * submit dialog; with Ctrl held it runs a modal wizard instead. The wizard's finished and
 * cancelled callbacks store the settings in wizardData and hide the dialog, so doAction resumes.
 * doAction then adds fixed export settings and, for each delivery choice set to true, picks a base
 * directory and starts a zip, CD burn or SFTP upload worker. Each worker gets an output directory
 * from prepareOutputDirectory, which also writes a zipped project backup into it.
 */
package com.gallarel.ui.actions;

import com.gallarel.dlog.AppSubmitDirDlog;
import com.gallarel.dlog.wizard.AppBookWelcome;
import com.gallarel.dlog.wizard.AppDirOptions;
import com.gallarel.dlog.wizard.AppSummary;
import com.gallarel.dlog.wizard.USBDriveLocation;
import com.gallarel.framework.Builder;
import com.gallarel.framework.ui.FadeDialog;
import com.gallarel.model.Project;
import com.gallarel.model.ProjectComponent;
import com.gallarel.renderer.ExportJpegImagesWorker;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.FileUtils;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

import org.jdesktop.fuse.InjectedResource;
import org.jdesktop.fuse.ResourceInjector;
import org.netbeans.api.wizard.WizardDisplayer;
import org.netbeans.api.wizard.WizardResultReceiver;
import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardPage;

public class AppSubmitDirAction extends ApplicationAction implements WizardResultReceiver{

	@InjectedResource(key="TB_submitDirectory")
	private ImageIcon submitIcon;
	
	@InjectedResource(key="TB_submitDirectoryPressed")
	private ImageIcon pressedIcon;
	
	@InjectedResource(key="TB_submitDirectoryRollover")
	private ImageIcon rolloverIcon;
	

    /**
     * Settings from the last wizard run; null after a cancel, which doAction takes as the signal
     * to stop.
     */
    protected Map wizardData;
    /**
     * Modal wizard dialog; the result callbacks hide it and doAction disposes it.
     */
    protected JDialog dialog;
    
    private ImageIcon bookIcon;
    
    /**
     * Backup archive written by the latest prepareOutputDirectory call, or null if that backup
     * failed.
     */
    File backupFile;
   
	/**
	 * Takes the localized share label as its name, then injects the toolbar icons from the images
	 * resources; injection must come before the putValue calls, which read the injected fields.
	 */
	public AppSubmitDirAction(){
    	this( Res.get("Item_Share"));
    	ResourceInjector injector = ResourceInjector.get("images");
    	injector.inject(true, this);
    	putValue(Action.LARGE_ICON_KEY, submitIcon);
    	putValue("PressedIconKey", pressedIcon);
    	putValue("RolloverIconKey", rolloverIcon);
    	putValue(Action.SHORT_DESCRIPTION, "Submit Directory for publication");
    
    }
    public AppSubmitDirAction( String name){
       	super( name);
      
    	// A missing book icon is ignored, leaving the small icon null.
    	try {
			bookIcon = Utility.injectIcon("MB_book");
    	} catch (Throwable t){ 
    			//ignore
    	}
    	putValue(Action.SMALL_ICON, bookIcon);
    
        
    }
 
	/**
	 * Returns 0 on every path. A dirty project first refreshes its page button image; with no
	 * project, or an unsaved one, nothing else happens.
	 */
	public int doAction(){
	
		if ( Builder.mainDialog.getCommander().projectDirty){
			 Builder.mainDialog.getPageTable().savePageButtonImage();
		}
        if (Builder.mainDialog.getCommander().project == null) return 0;
        if (JpegWizardAction.isProjectSaved() == false) return 0;
        
       // Without Ctrl the plain submit dialog handles everything; the wizard path below is reached
       // only with Ctrl held.
       if (!Builder.mainDialog.isControlPressed()){
       		AppSubmitDirDlog submitDlog =
                       new AppSubmitDirDlog(Builder.mainDialog.getFrame(), true);

            //Center the dialog and launch it
            submitDlog.setLocationRelativeTo(submitDlog.getParent());
            submitDlog.setTitle("Save for Photovale");
            submitDlog.setVisible(true);
            return 0;

        }
        
        Wizard w = createWizard();
        dialog = createDialog(w, this);
        dialog.setTitle((String) getValue(Action.NAME));
        // Blocks here because the dialog is modal, until finished or cancelled hides it.
        dialog.setVisible(true);

            
       
        //if they cancelled wizard then they are done
        if(wizardData == null){
            dialog.dispose();
            return 0;
        }
      
        
        // Fixed submission settings: zipped JPEGs at 300, with compression worked out by the JPEG
        // wizard action from these same settings.
        wizardData.put("zip", Boolean.TRUE);
        wizardData.put("ExportType", ExportJpegImagesWorker.ExportType.JPEG);
        
         wizardData.put("Resolution", Integer.valueOf(300));
         JpegWizardAction jw = (JpegWizardAction) ActionFactory.getAction(JpegWizardAction.class);
         wizardData.put("Compression", jw.getCompression(wizardData));
         
         Builder.mainDialog.getCanvas().setSelectedObject(null);
       
        Object value;
        // Each delivery choice is checked on its own, so every choice stored as true starts its
        // worker. Flash writes to the chosen project location; CD and FTP write to the system temp
        // directory.
        if ((value = wizardData.get("FlashRadioButton")) != null){
               
        	if (Boolean.TRUE.equals(value)){
                Object oDir = wizardData.get("projectLocation");
                File projectDir = new File((String)oDir);
                wizardData.put("projectDir", projectDir);
                createSubmissionFiles();
            } 
        		
        }
        //check to see if CD has been chosen
        if ((value = wizardData.get("BurnRadioButton")) != null){
        	if (Boolean.TRUE.equals(value)){
        		File tmpDir = new File(System.getProperty("java.io.tmpdir"));
        		wizardData.put("projectDir", tmpDir);
        		createCBBurnFiles();
        	}
         }
        //Check to see if FTP has been chosen
        if ((value = wizardData.get("FTPRadioButton")) != null){
        	if (Boolean.TRUE.equals(value)){
        		String tempDirectory = System.getProperty("java.io.tmpdir");
        		File tmpDir = new File(tempDirectory);
        		wizardData.put("projectDir", tmpDir);
        		wizardData.put("URL", Res.get("dialog.share.option.book.url.upload"));
        		// Dumps every setting at debug level before the upload worker is created.
        		if (logger.isDebugEnabled()){
        			Set keys = wizardData.keySet();
        			for (Object o : keys){
        				value = wizardData.get(o);
        				logger.debug("Key: " + o + " = " + value);
        			}
        		}
        		createFTPFiles();
        	}
        }
      
        dialog.dispose();
        
        return 0;
	}

	 /**
	  * Base pages are welcome and options; the same summary page instance ends both branches,
	  * coming after the USB location page on the flash branch.
	  */
	 public Wizard createWizard() {
		 AppBookWelcome welcome = new AppBookWelcome();
		 AppDirOptions options = new AppDirOptions();
		 USBDriveLocation usbLocation = new USBDriveLocation();
		 AppSummary summary = new AppSummary();
		 AppSubmitDirAction$Brancher b = new AppSubmitDirAction$Brancher(this,
				 new WizardPage[] { welcome, options },
				 new WizardPage[] { usbLocation, summary },
				 new WizardPage[] { summary });
	       return b.createWizard();
	 }
	 
	
	/**
	 * Stores the result map and hides the modal dialog, so doAction continues past setVisible.
	 */
	public void finished(Object results) {
		wizardData = (Map)results;
        dialog.setVisible(false);
       
	}
	/**
	 * Null wizardData tells doAction that the user cancelled.
	 */
	public void cancelled(Map settings) {
        dialog.setVisible(false);
        wizardData = null;
        
	}
	
	public static JDialog createDialog (Wizard w, WizardResultReceiver finisher){
		return createDialog(w, finisher, null);
	}
	/**
	 * Builds a modal fade dialog, owned by the main frame, that hosts the wizard; storeSettings
	 * may be null. The sidebar image is set only when none is installed yet. Tree.font is swapped
	 * for Label.font only while the wizard is installed and is then restored, so only components
	 * created there pick up the label font. The close button does nothing by itself; a
	 * WizardWindowCloseListener handles it.
	 */
	public static JDialog createDialog (Wizard w, WizardResultReceiver finisher, Map storeSettings) {
        FadeDialog jd = new FadeDialog(Builder.mainDialog.getFrame(), true);
        jd.setTitle(w.getTitle());
        if (UIManager.get("wizard.sidebar.image") == null) {
			JpegWizardAction jw = (JpegWizardAction) ActionFactory.getAction(JpegWizardAction.class);
			jw.setSidebarImage();
		}

        Font f = (Font) UIManager.getFont("Tree.font");
        UIManager.put("Tree.font", UIManager.getFont("Label.font"));
        UIManager.put( "nb.errorColor", new ColorUIResource( Color.red ) );
         WizardDisplayer.installInContainer(jd.getContentPane(), 
                "Center", w, null, storeSettings, finisher);
         UIManager.put("Tree.font", f);
        jd.pack();
         jd.setLocationRelativeTo(Builder.mainDialog.getFrame());
        jd.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        jd.addWindowListener(new WizardWindowCloseListener(w));
        return jd;
       
    }  
	
    /**
     * Builds a page file suffix from an index checked against the current page count. Index 0 is
     * the front cover and the last index is the back cover; other pages get -p plus the number,
     * padded to two digits. With five pages, index 3 and ext jpg give -p03.jpg and index 4 gives
     * -backcover.jpg; with one page, index 0 stays the front cover.
     */
    protected String getPageName(int pageNum, String ext){
    	String pageName = "-p";
    	ProjectComponent projectComponent = Builder.mainDialog.getPageTable().getParentComponent();
        List childList = projectComponent.getSubComponents();
        
        int last = childList.size()-1;
        if (pageNum == 0) pageName = "-frontcover";
        else if (pageNum == last) pageName = "-backcover";
        else{
        	//pad single digit page numbers to two digits
        	if ((pageNum > 0) && (pageNum <= 9)){
        		pageName += "0" + String.valueOf(pageNum);
        	} else {
        		pageName += String.valueOf(pageNum);
        	}
        }
        return pageName + '.' + ext;
 
    }
    
	/**
	 * Flash path: the zip worker gets the prepared directory, which is also stored in wizardData
	 * as OutputDir.
	 */
	protected void createSubmissionFiles(){
	
		
		File outputDir = prepareOutputDirectory();
		if (outputDir == null) return;
		
		wizardData.put("OutputDir", outputDir);
		final ZipExportWorker fw = new ZipExportWorker(this,  Builder.mainDialog.getFrame(), wizardData, outputDir);
        fw.start();
	}
	/**
	 * The previous OutputDir value is read before it is replaced, so the CD worker receives both
	 * the new and the old directory.
	 */
	protected void createCBBurnFiles() {
		Object oldDir = wizardData.get("OutputDir");
		File outputDir = prepareOutputDirectory();
		if (outputDir == null) return;
		wizardData.put("OutputDir", outputDir);
		
		final CdBurnWorker cw = new CdBurnWorker(this, Builder.mainDialog.getFrame(), wizardData, outputDir, oldDir);

		cw.start();
		
	}
	
	/**
	 * FTP path: no upload worker is created when preparation fails.
	 */
	protected void createFTPFiles(){
		File outputDir = prepareOutputDirectory();
		if (outputDir == null) return;
		
		wizardData.put("OutputDir", outputDir);
		final SftpUploadWorker uw = new SftpUploadWorker(this, Builder.mainDialog.getFrame(), wizardData, outputDir);

		uw.start();
		
	}

	/**
	 * Returns the per-project output folder, or null after showing an error when the backup cannot
	 * be made. wizardData must already hold projectDir as a File; it is created if missing.
	 */
	private File prepareOutputDirectory(){
	
		Project proj = Builder.mainDialog.getCommander().project;
		File file = Builder.mainDialog.getCommander().projectFile;
		File projectDir = (File)wizardData.get("projectDir");
        if (!projectDir.exists()){
            logger.debug("Creating jpeg output dir: " + projectDir.getAbsolutePath());
            projectDir.mkdirs();
        }
        
		// The folder and backup names are the account number joined to the project file name,
		// stripped of its extension, and of one more when the bundle extension remains. For
		// account 123456 and a stripped name Smith, the folder is 123456Smith and the backup is
		// 123456Smith.bkp.
		String accountNumber = proj.getPropertyValue( "LifetouchAccountNumber");
        String name = FileUtils.getFileNameExtensionRemoved(file.getName());
        if (name.endsWith(Res.get("supported.bundle_ext"))){
        	name = FileUtils.getFileNameExtensionRemoved(name);
        }
		File outputDir = new File (projectDir, accountNumber.concat(name));
		// An existing folder is passed to deleteDirectoryStructure rather than reused as is.
		if (!outputDir.exists()){
			outputDir.mkdir();
		} else {
			FileUtils.deleteDirectoryStructure(outputDir);
		}
		String backupName = accountNumber.concat(name + ".bkp");
		File backupFile = new File(outputDir, backupName);
		 //Create zipped project backup to store in directory
        this.backupFile = proj.projUtils.createZippedProjectBackup(backupFile);
        if ( this.backupFile == null){
	        	String msg =  MessageFormat.format(Res.get("ErrorMessage"), 
		                Res.get("AppName"),"A problem was encountered while trying to prepare a backup of your project directory. Please try to submit your directory again.",
		                Res.get("ContactTechSupport"));
        	
         	
         	ErrorHandler.showErrorDialog( Builder.mainDialog.getFrame(), msg,Res.get("PBErrorTitle"));
         	return null;
        }
        return outputDir;
	}
}
