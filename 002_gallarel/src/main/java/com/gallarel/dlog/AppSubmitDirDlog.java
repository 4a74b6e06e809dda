/*
 * Lets the user send the project's pages either to a removable drive or to an upload destination,
 * using two mutually exclusive toggle buttons to choose the mode. In USB mode the dialog looks for
 * a marker file on the drive roots, or lets the user browse, and the chosen location goes into a
 * read-only path field. On OK it builds an options map (zip, JPEG, 300 resolution, compression)
 * and hides itself. It then passes the map to createSubmissionFiles or createFTPFiles, which
 * prepare an output directory holding a zipped project backup and start a worker on it. A single
 * SubmitDirDlogListener receives every button and toggle event, and the handlers and widget fields
 * it can reach are package-private.
 */
package com.gallarel.dlog;

import com.gallarel.framework.Builder;
import com.gallarel.model.Project;
import com.gallarel.model.ProjectComponent;
import com.gallarel.renderer.ExportJpegImagesWorker;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.JpegWizardAction;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.FileUtils;
import com.gallarel.util.Res;
import com.gallarel.util.SetDialogDefault;
import com.gallarel.util.Utility;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/**
 * Reads project, page table, canvas and frame from Builder.mainDialog, so that dialog must be
 * fully set up before this one is built or submitted. The only state kept between calls is the
 * widgets and backupFile.
 */
public class AppSubmitDirDlog extends JDialog {
	/**
	 * Set by each prepareOutputDir call to the backup it created, or to null when creating the
	 * backup failed.
	 */
	File backupFile;
	
	static Logger logger = Logger.getLogger(AppSubmitDirDlog.class);
	/**
	 * Holds both toggles so that selecting one deselects the other; each switch fires a DESELECTED
	 * event for one toggle and a SELECTED event for the other.
	 */
	private ButtonGroup optionGroup = new ButtonGroup();
	
    /**
     * All widgets, their texts and the first drive scan are set up in initCustomComponents, so the
     * dialog is ready to show once the constructor returns.
     */
    public AppSubmitDirDlog(java.awt.Frame parent, boolean modal) {
        super(parent, "Album Upload", modal);
	
        initCustomComponents();
	}
	
	/**
	 * Returns the first marker file found, or null, and also updates the OK button, path field and
	 * status label to match. It touches widgets, so it may run only after initComponents. On an OS
	 * that is neither Windows nor macOS, neither branch runs, so the result is always null and OK
	 * is disabled.
	 */
	public File findFlashDriveDataFile() {
		File dataFile = null;
		
		if (Utility.isWindowsOS()) {
			// Roots are checked in the order listRoots gives them, so when several drives carry
			// the marker the first one listed wins.
			File[] roots = File.listRoots();
			for (File root : roots) {
				File f = new File(root, "sbexdata.txt");
				if (f.exists()) {
					dataFile = f;
					break;
				}
			}
		}
		else if (Utility.isMacOS()) {
			// Only the top level of each mounted volume is checked; a marker in a subfolder is not
			// found.
			File[] usbVolumes = (new File("/Volumes")).listFiles();
			for (File vol : usbVolumes) {
				File f = new File(vol, "sbexdata.txt");
				if (f.exists()) {
					dataFile = f;
					break;
				}
			}
		}
		
		// With no drive, the path is cleared and OK disabled, so a submit cannot start with an
		// empty location until the user browses.
		if (dataFile == null) {
			okButton.setEnabled(false);
			pathField.setText("");
			usbStatusLabel.setText(Res.get("dialog.share.option.book.noUSB"));
		}
		else {
			okButton.setEnabled(true);
			// The field shows the directory holding the marker, such as a drive root, not the file
			// itself; okButtonActionPerformed later turns this text into projectDir.
			pathField.setText(dataFile.getParent());
			usbStatusLabel.setText(Res.get("dialog.share.option.book.USBOK"));
		}
		
		return dataFile;
	}

	/**
	 * Builds a page file suffix from the page's index in the page table, where the last index is
	 * the sub-component count minus one. With 12 components and ext "jpg": 0 gives
	 * "-frontcover.jpg", 5 gives "-p05.jpg", 10 gives "-p10.jpg" and 11 gives "-backcover.jpg".
	 * The front cover is tested first, so with a single component index 0 is the front cover. A
	 * negative index falls to the last branch, for example -3 gives "-p-3.jpg".
	 */
	protected String getPageName(int pageNumber, String ext) {
		int lastPageNumber = Builder.mainDialog.getPageTable().getParentComponent().getSubComponents().size() - 1;
		String prefix = "-p";
		String fileName = null;
		if (pageNumber == 0) {
			fileName = "-frontcover";
		}
		else if (pageNumber == lastPageNumber) {
			fileName = "-backcover";
		}
		else if (pageNumber > 0 && pageNumber <= 9) {
			fileName = prefix + "0" + String.valueOf(pageNumber);
		}
		else {
			fileName = prefix + String.valueOf(pageNumber);
		}
		
		fileName += "." + ext;
	
		return fileName;
	}
	
	/**
	 * Writes OutputDir into the caller's map, so the worker sees it along with the other options.
	 * When prepareOutputDir returns null, it has already shown an error, so this method just stops
	 * without starting anything.
	 */
	protected void createSubmissionFiles(Map options) {
		File outputDir = prepareOutputDir(options);
		if (outputDir == null) {
			return;
		}
		
		options.put("OutputDir", outputDir);
		// The worker receives this dialog, the main frame, the full options and the output
		// directory.
		SubmitZipExportWorker worker = new SubmitZipExportWorker(this, Builder.mainDialog.getFrame(), options, outputDir);
		worker.start();
	}
	
	/**
	 * Follows the same steps as createSubmissionFiles but hands the prepared directory to the
	 * upload worker instead.
	 */
	protected void createFTPFiles(Map options) {
		File outputDir = null;
		
		if ((outputDir = prepareOutputDir(options)) == null) {
			return;
		}
		
		options.put("OutputDir", outputDir);
		HiResUploadWorker worker = new HiResUploadWorker(this, Builder.mainDialog.getFrame(), options, outputDir);
		worker.start();
	}
	
	/**
	 * Expects options to hold a File under "projectDir" and creates that directory tree when it is
	 * missing. Inside it, the method prepares a subdirectory named from the account-number
	 * property and the project file name, then writes a zipped project backup there. It returns
	 * that directory, or null after showing an error when the backup could not be made.
	 */
	private File prepareOutputDir(Map options) {
		Project project = Builder.mainDialog.getCommander().project;
		File projectFile = Builder.mainDialog.getCommander().projectFile;
		File projectDir = (File) options.get("projectDir");
		
		
		if (!projectDir.exists()) {
			logger.debug("Creating jpeg output dir: " + projectDir.getAbsolutePath());
			projectDir.mkdirs();
		}
		
		// The account number and project name are joined with no separator, for example account
		// "A12" and project "Smith" give the directory "A12Smith".
		String accountNumber = project.getPropertyValue("LifetouchAccountNumber");
		// The project file name loses its extension, and if what is left still ends with the
		// bundle extension from resources, that is removed as well, so a bundled project and a
		// plain one give the same base name.
		String temp = FileUtils.getFileNameExtensionRemoved(projectFile.getName());
		if (temp.endsWith(Res.get("supported.bundle_ext"))) {
			temp = FileUtils.getFileNameExtensionRemoved(temp);
		}
		String projectName = temp;
		
		File dir = null;
		
		// The output directory is named after the account number plus the project name;
		// an existing one is cleared first.
		File outputDir = new File(projectDir, accountNumber.concat(projectName));
		if (!outputDir.exists()) {
			outputDir.mkdir();
		}
		else {
			FileUtils.deleteDirectoryStructure(outputDir);
		}
		
		dir = outputDir;
		
		// The backup sits inside the output directory under the same base name with ".bkp", for
		// example "A12Smith.bkp".
		String backupFileName = accountNumber.concat(projectName + ".bkp");
		File backupTarget = new File(dir, backupFileName);

		// The field is overwritten even when creation fails, so after a failed submit backupFile
		// is null.
		backupFile = project.projUtils.createZippedProjectBackup(backupTarget);
		if (backupFile == null) {
			// The resource "ErrorMessage" pattern is filled with the app name, the fixed
			// explanation and the support text, then shown over the main frame.
			String message = MessageFormat.format(Res.get("ErrorMessage"), Res.get("AppName"), "A problem was encountered while trying to prepare a backup of your project directory. Please try to submit your directory again.", Res.get("ContactTechSupport"));
			ErrorHandler.showErrorDialog(Builder.mainDialog.getFrame(), message, Res.get("PBErrorTitle"));
			return null;
		}
		
		return dir;
	}
	
	// Lets the user pick a different export location.
	void browseButtonActionPerformed(ActionEvent evt) {
		// Windows users start at their Desktop and macOS users at the mounted volumes, where
		// removable drives appear.
		String defaultDir = System.getProperty("user.home") + "\\Desktop";
		if (Utility.isMacOS()) {
			defaultDir = "/Volumes";
		}
		// SAVE mode lets the user type a new name, defaulting to the project name, and that name
		// is appended to the directory. The resulting path may not exist yet; prepareOutputDir
		// creates it with mkdirs.
		FileDialog dialog = new FileDialog((Frame) null, "Export Location", FileDialog.SAVE);
		dialog.setDirectory(defaultDir);
		String projectName = FileUtils.getFileNameExtensionRemoved(Builder.mainDialog.getCommander().projectFile.getName());
		if (projectName.endsWith(Res.get("supported.bundle_ext"))) {
			projectName = FileUtils.getFileNameExtensionRemoved(projectName);
		}
		dialog.setFile(projectName);
		dialog.setVisible(true);
		String file = dialog.getFile();
		String directory = dialog.getDirectory();
		// Cancelling leaves the file name null, so the path, status and OK state keep their
		// previous values.
		if (directory != null && file != null) {
			String path;
			// Adds a separator only when the directory lacks one, so "C:\Users\x\" and
			// "C:\Users\x" both give the same path.
			if (directory.endsWith(File.separator)) {
				path = directory + file;
			}
			else {
				path = directory + File.separator + file;
			}
			// OK is enabled here even when no marker drive was found, because the browsed path
			// replaces the scanned one.
			okButton.setEnabled(true);
			pathField.setText(path);
			usbStatusLabel.setText(Res.get("dialog.share.option.book.alternate"));
		}
		dialog.dispose();
	}
	
	void refreshButtonActionPerformed(ActionEvent evt) {
		// Shows a wait cursor while the drive scan runs and puts the default cursor back once it
		// ends.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		findFlashDriveDataFile();
		setCursor(Cursor.getDefaultCursor());
	}
	
	/**
	 * Builds the export options and hides the dialog, then picks the target from the USB toggle.
	 * USB writes under the path field's location; otherwise the files are staged in the system
	 * temp directory and the upload URL from resources is added.
	 */
	void okButtonActionPerformed(ActionEvent evt) {
		Map<String, Object> options = new HashMap<String, Object>();
		options.put("zip", true);
		options.put("ExportType", ExportJpegImagesWorker.ExportType.JPEG);
		options.put("Resolution", 300);
		// Compression comes from the JpegWizardAction registered in ActionFactory, which is given
		// the options built so far.
		options.put("Compression", ((JpegWizardAction) ActionFactory.getAction(JpegWizardAction.class)).getCompression(options));
		if (logger.isDebugEnabled()) {
			for (String key : options.keySet()) {
				Object value = options.get(key);
				logger.debug("Key: " + key + " = " + value);
			}
		}
		// The canvas selection is cleared and the dialog hidden before any files are prepared.
		Builder.mainDialog.getCanvas().setSelectedObject(null);
		setVisible(false);
		if (usbToggle.isSelected()) {
			// The same path text is stored both as a string and as the File that prepareOutputDir
			// uses as its parent directory.
			String location = pathField.getText();
			options.put("projectLocation", location);
			options.put("projectDir", new File(location));
			createSubmissionFiles(options);
			return;
		}
		// In upload mode the output directory becomes the temp directory plus the
		// account-and-project name, which prepareOutputDir clears when it already exists.
		String tempDir = System.getProperty("java.io.tmpdir");
		options.put("projectDir", new File(tempDir));
		options.put("URL", Res.get("dialog.share.option.book.url.upload"));
		if (logger.isDebugEnabled()) {
			for (String key : options.keySet()) {
				Object value = options.get(key);
				logger.debug("Key: " + key + " = " + value);
			}
		}
		createFTPFiles(options);
	}
	
	/**
	 * Hides without disposing; only closing the window disposes the dialog.
	 */
	void cancelButtonActionPerformed(ActionEvent evt) {
		setVisible(false);
	}
	
	// Switches the controls between the USB and the upload option.
	void optionToggleItemStateChanged(ItemEvent evt) {
		// DESELECTED events are ignored, so each switch between the toggles is handled once, for
		// the toggle that became selected.
		if (evt.getStateChange() == ItemEvent.SELECTED) {
			if (usbToggle.isSelected()) {
				pathField.setEnabled(true);
				browseButton.setEnabled(true);
				refreshButton.setEnabled(true);
				// Going back to USB rescans the drives, which replaces any browsed path and resets
				// OK to match the scan.
				findFlashDriveDataFile();
				return;
			}
			// Upload mode needs no location, so OK is always enabled and the path is cleared.
			okButton.setEnabled(true);
			pathField.setText("");
			browseButton.setEnabled(false);
			refreshButton.setEnabled(false);
		}
	}
	
     /** This method is called from within the constructor to
      * initialize the form.
      */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Lays out four stacked rows on the content pane: header at row 0, the two option panels
        // side by side at row 1, the message at row 2 and the buttons at row 3.
        headerPanel = new JPanel();
        headerLabel = new JLabel();
        optionsPanel = new JPanel();
        usbPanel = new JPanel();
        pathField = new JTextField();
        browseButton = new JButton();
        refreshButton = new JButton();
        usbToggle = new JToggleButton();
        usbStatusLabel = new JLabel();
        manualDriveLabel = new JLabel();
        uploadPanel = new JPanel();
        uploadToggle = new JToggleButton();
        uploadLabel = new JLabel();
        messagePanel = new JPanel();
        messageLabel = new JLabel();
        buttonPanel = new JPanel();
        finishLabel = new JLabel();
        okButton = new JButton();
        cancelButton = new JButton();
        // This one listener is attached to the browse, refresh, OK and cancel buttons and to both
        // toggles.
        SubmitDirDlogListener lst = new SubmitDirDlogListener(this);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new GridBagLayout());

        headerPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 4, 0, new Color(255, 255, 255)));
        headerPanel.setLayout(new GridBagLayout());

        headerLabel.setHorizontalAlignment(SwingConstants.LEFT);
        headerLabel.setText("Select a submission option for your directory cover and pages");
        headerLabel.setAlignmentX(0.5F);
        headerLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 0.5;
        gbc.insets = new Insets(6, 6, 6, 6);
        headerPanel.add(headerLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        getContentPane().add(headerPanel, gbc);

        optionsPanel.setLayout(new GridLayout(1, 0));

        usbPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 2, new Color(255, 255, 255)));
        usbPanel.setLayout(new GridBagLayout());

        // The user cannot type a path; only the drive scan or the browse dialog fills it.
        pathField.setEditable(false);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        usbPanel.add(pathField, gbc);

        browseButton.setIcon(new ImageIcon(getClass().getResource("/images/dlg/open.gif")));
        browseButton.setFocusable(false);
        browseButton.setHorizontalTextPosition(SwingConstants.CENTER);
        browseButton.setMargin(new Insets(1, 1, 1, 1));
        browseButton.addActionListener(lst);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 0, 0, 4);
        usbPanel.add(browseButton, gbc);

        refreshButton.setFont(new Font("Lucida Grande", 0, 18));
        refreshButton.setIcon(new ImageIcon(getClass().getResource("/images/dlg/Blue-up.png")));
        refreshButton.setText("Refresh");
        refreshButton.setBorderPainted(false);
        refreshButton.setContentAreaFilled(false);
        refreshButton.setFocusable(false);
        refreshButton.setHorizontalTextPosition(SwingConstants.CENTER);
        refreshButton.setMargin(new Insets(0, 0, 0, 0));
        refreshButton.setPressedIcon(new ImageIcon(getClass().getResource("/images/dlg/Blue-down.png")));
        refreshButton.setRolloverIcon(new ImageIcon(getClass().getResource("/images/dlg/Blue-over.png")));
        refreshButton.addActionListener(lst);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(6, 0, 0, 0);
        usbPanel.add(refreshButton, gbc);

        // The USB toggle is selected before its item listener is attached at the end of its setup,
        // so no event fires during construction; initCustomComponents runs the first scan itself.
        optionGroup.add(usbToggle);
        usbToggle.setIcon(new ImageIcon(getClass().getResource("/images/dlg/Flash Drive-up.png")));
        usbToggle.setSelected(true);
        usbToggle.setText("Save to USB Drive");
        usbToggle.setBorderPainted(false);
        usbToggle.setContentAreaFilled(false);
        usbToggle.setFocusable(false);
        usbToggle.setHorizontalTextPosition(SwingConstants.CENTER);
        usbToggle.setMargin(new Insets(0, 0, 0, 0));
        usbToggle.setPressedIcon(new ImageIcon(getClass().getResource("/images/dlg/Flash Drive-down.png")));
        usbToggle.setRolloverEnabled(true);
        usbToggle.setRolloverIcon(new ImageIcon(getClass().getResource("/images/dlg/Flash Drive-over.png")));
        usbToggle.setRolloverSelectedIcon(new ImageIcon(getClass().getResource("/images/dlg/Flash Drive-down.png")));
        usbToggle.setSelectedIcon(new ImageIcon(getClass().getResource("/images/dlg/Flash Drive-down.png")));
        usbToggle.setVerticalTextPosition(SwingConstants.TOP);
        usbToggle.addItemListener(lst);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        // The toggle spans the first three rows of column 0, leaving columns 1 and 2 for the path,
        // refresh button and status text.
        gbc.gridheight = 3;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 6, 0, 0);
        usbPanel.add(usbToggle, gbc);

        // findFlashDriveDataFile sets the real status text before the dialog is shown.
        usbStatusLabel.setText("<html>Line 1<br>Line 2<br>Line 3</html>");
        usbStatusLabel.setVerticalAlignment(SwingConstants.TOP);
        // The minimum height keeps room for a few lines of status text when the layout is
        // squeezed.
        usbStatusLabel.setMinimumSize(new Dimension(26, 40));
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 0.5;
        gbc.insets = new Insets(3, 6, 1, 6);
        usbPanel.add(usbStatusLabel, gbc);

        manualDriveLabel.setFont(new Font("Lucida Grande", 0, 12));
        manualDriveLabel.setText("Manually select a different drive:");
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.ipadx = 3;
        gbc.insets = new Insets(0, 6, 0, 0);
        usbPanel.add(manualDriveLabel, gbc);

        optionsPanel.add(usbPanel);

        uploadPanel.setBorder(BorderFactory.createMatteBorder(0, 2, 0, 0, new Color(255, 255, 255)));
        uploadPanel.setLayout(new GridBagLayout());

        // Put in the same group as the USB toggle and left unselected, so USB is the starting
        // mode.
        optionGroup.add(uploadToggle);
        uploadToggle.setIcon(new ImageIcon(getClass().getResource("/images/dlg/Upload-up.png")));
        uploadToggle.setText("Upload to Photo Lab");
        uploadToggle.setBorderPainted(false);
        uploadToggle.setContentAreaFilled(false);
        uploadToggle.setFocusable(false);
        uploadToggle.setHorizontalTextPosition(SwingConstants.CENTER);
        uploadToggle.setMargin(new Insets(0, 0, 0, 0));
        uploadToggle.setPressedIcon(new ImageIcon(getClass().getResource("/images/dlg/Upload-down.png")));
        uploadToggle.setRolloverEnabled(true);
        uploadToggle.setRolloverIcon(new ImageIcon(getClass().getResource("/images/dlg/Upload-over.png")));
        uploadToggle.setRolloverSelectedIcon(new ImageIcon(getClass().getResource("/images/dlg/Upload-down.png")));
        uploadToggle.setSelectedIcon(new ImageIcon(getClass().getResource("/images/dlg/Upload-down.png")));
        uploadToggle.setVerticalTextPosition(SwingConstants.TOP);
        uploadToggle.addItemListener(lst);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 2, 0, 0);
        uploadPanel.add(uploadToggle, gbc);

        // initCustomComponents replaces this text with the upload description from resources.
        uploadLabel.setText("<html>Line 1<br>Line 2<br>Line 3<br>Line 4</html>");
        uploadLabel.setVerticalAlignment(SwingConstants.TOP);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 0.5;
        // The large top inset lowers the upload text to sit beside the toggle's icon rather than
        // at its top edge.
        gbc.insets = new Insets(30, 6, 1, 6);
        uploadPanel.add(uploadLabel, gbc);

        optionsPanel.add(uploadPanel);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        getContentPane().add(optionsPanel, gbc);

        messagePanel.setBorder(BorderFactory.createMatteBorder(4, 0, 0, 0, new Color(255, 255, 255)));

        // initCustomComponents replaces this text with the page-count message.
        messageLabel.setText("<html>Line 1<br>Line 2<br>Line 3</html>");

        GroupLayout messagePanelLayout = new GroupLayout(messagePanel);
        messagePanel.setLayout(messagePanelLayout);
        // The message label prefers 802 pixels but may stretch to any width between the container
        // gaps.
        messagePanelLayout.setHorizontalGroup(messagePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(messagePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(messageLabel, GroupLayout.DEFAULT_SIZE, 802, Short.MAX_VALUE)
                .addContainerGap())
        );
        messagePanelLayout.setVerticalGroup(messagePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(messagePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(messageLabel)
                .addContainerGap())
        );
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        getContentPane().add(messagePanel, gbc);

        buttonPanel.setBorder(BorderFactory.createMatteBorder(4, 0, 0, 0, Color.white));

        // initCustomComponents replaces this text with the finishing note from resources.
        finishLabel.setText("<html>Line 1<br>Line 2</html>");
        finishLabel.setVerticalAlignment(SwingConstants.TOP);

        okButton.setFont(new Font("Lucida Grande", 0, 18));
        okButton.setForeground(new Color(255, 255, 255));
        okButton.setIcon(new ImageIcon(getClass().getResource("/images/dlg/Blue-up.png")));
        okButton.setText("OK");
        okButton.setBorderPainted(false);
        okButton.setContentAreaFilled(false);
        okButton.setFocusable(false);
        okButton.setHorizontalTextPosition(SwingConstants.CENTER);
        okButton.setMargin(new Insets(0, 0, 0, 0));
        okButton.setPressedIcon(new ImageIcon(getClass().getResource("/images/dlg/Blue-down.png")));
        okButton.setRolloverIcon(new ImageIcon(getClass().getResource("/images/dlg/Blue-over.png")));
        okButton.addActionListener(lst);

        cancelButton.setFont(new Font("Lucida Grande", 0, 18));
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/images/dlg/Blue-up.png")));
        cancelButton.setText("Cancel");
        cancelButton.setBorderPainted(false);
        cancelButton.setContentAreaFilled(false);
        cancelButton.setFocusable(false);
        cancelButton.setHorizontalTextPosition(SwingConstants.CENTER);
        cancelButton.setMargin(new Insets(0, 0, 0, 0));
        cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/images/dlg/Blue-down.png")));
        cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/images/dlg/Blue-over.png")));
        cancelButton.addActionListener(lst);

        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        // The finish label is fixed at 556 pixels wide, and the stretchable gap after it pushes
        // Cancel and OK to the right edge.
        buttonPanelLayout.setHorizontalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(finishLabel, GroupLayout.PREFERRED_SIZE, 556, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(cancelButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(okButton)
                .addContainerGap())
        );
        // The buttons share a baseline and are bottom-aligned with the 37-pixel-high finish label,
        // with a 6-pixel gap below.
        buttonPanelLayout.setVerticalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(finishLabel, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(okButton)
                        .addComponent(cancelButton)))
                .addGap(6, 6, 6))
        );
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        getContentPane().add(buttonPanel, gbc);

        // Sizes the dialog from the preferred sizes of the widgets and texts set up to this point.
        pack();
    }//GEN-END:initComponents
	
	/**
	 * Widgets must exist before their texts are replaced and before the drive scan touches the OK
	 * button, path field and status label, so initComponents runs first.
	 */
	private void initCustomComponents() {
		initComponents();
		ProjectComponent parent = Builder.mainDialog.getPageTable().getParentComponent();
		// The page count leaves out the two covers, for example 12 sub-components give 10. This
		// matches getPageName, which treats the first and last index as covers.
		int totalPages = parent.getSubComponents().size() - 2;
		messageLabel.setText(MessageFormat.format(Res.get("dialog.share.option.book.message"), String.valueOf(totalPages)));
		uploadLabel.setText(Res.get("dialog.share.option.book.upload"));
		finishLabel.setText(Res.get("dialog.share.option.book.finish"));
		
		// The first scan sets OK, the path and the status to match the drives present when the
		// dialog opens.
		findFlashDriveDataFile();
		
		new SetDialogDefault(this, okButton);
	}
	
    private javax.swing.JLabel headerLabel;
    private javax.swing.JLabel manualDriveLabel;
    private javax.swing.JLabel finishLabel;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JPanel headerPanel;
    private javax.swing.JLabel messageLabel;
    private javax.swing.JPanel messagePanel;
    private javax.swing.JPanel optionsPanel;
    private javax.swing.JPanel uploadPanel;
    private javax.swing.JPanel usbPanel;
    private javax.swing.JLabel uploadLabel;
    /**
     * These widgets are package-private, while the purely decorative ones above are private.
     */
    javax.swing.JButton browseButton;
    javax.swing.JButton cancelButton;
    javax.swing.JButton okButton;
    javax.swing.JButton refreshButton;
    javax.swing.JLabel usbStatusLabel;
    javax.swing.JTextField pathField;
    javax.swing.JToggleButton uploadToggle;
    javax.swing.JToggleButton usbToggle;

}
