package com.gallarel.ui.ccControls;

import com.gallarel.framework.Builder;
import com.gallarel.model.BackgroundObject;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.ProjectUtils;
import com.gallarel.util.FileUtils;
import com.gallarel.util.Res;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

/**
 * This Control Center panel allows designers to:
 * 1. View available finishes for the selected pageFrame
 * 2. Select a finish from the list
 * 3. Set / remove the selected finish to the selected pageFrame (default is none)
 */
public class CCFinishEdit extends JPanel
{
	/** Scroll pane holding the finish list */
	private JScrollPane finishScroll = new JScrollPane();
	/** List of the available finishes */
	private JList finishList = new JList();
	/** The apply button */
    private JButton applyButton = new JButton();
	/**
	 * Set or reset when the event should be ignored
	 */
	private boolean ignoreEvents = false;




	/**
	 * Builds the panel and its components.
	 */
	public CCFinishEdit()
	{
		try {
			setLayout(null);
			setBorder(BorderFactory.createLineBorder(new Color(174, 159,  126), 1));
			setBackground(Color.WHITE);
			finishScroll.setBorder(BorderFactory.createLineBorder(new Color(174, 159,  126), 1));
			
			Dimension preferredSize = new Dimension(175, 240);
			setPreferredSize(preferredSize);
			setSize(preferredSize);

			// setup the finishes scroll pane
			finishScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			finishScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			finishScroll.setBounds(new Rectangle(0, 0, 175, 196));
			

			// initialize and add the finish list,make sure only one item can be 
			// selected at a time and we don't need focus				
			finishList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			finishList.setFocusable(false);
			finishList.addListSelectionListener(new FinishListSelectionListener(CCFinishEdit.this));
			
			// setup the apply button
		    applyButton.setIcon(new ImageIcon(CCFinishEdit.this.getClass().getResource("/images/ccControls/applyfinish1.png")));
		    applyButton.setRolloverIcon(new ImageIcon(CCFinishEdit.this.getClass().getResource("/images/ccControls/applyfinish2.png")));
		    applyButton.setPressedIcon(applyButton.getRolloverIcon());
            applyButton.setBounds(5, 201, 165, 35);
		    applyButton.setFocusable(false);
		    applyButton.setOpaque(false);
		    applyButton.setBorderPainted(false);
		    applyButton.setContentAreaFilled(false);
		    applyButton.addActionListener(new FinishApplyListener(CCFinishEdit.this));
			
			// add everything to the panel
			finishScroll.getViewport().add(finishList);
			add(finishScroll);
			add(applyButton);
			
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	
	
	
	/**
	 * Reads the available finishes and puts them in a list to be selected.
	 */
	public void readFinishes()
	{
		// look for finishes in the components folder
		String componentsDirPath = Res.get("ComponentsDir");
		// The finishes folder sits inside the components folder; both names come from resources,
		// so changing either key moves where finishes are read, applied and previewed.
		String finshesDirPath = componentsDirPath + File.separator + Res.get("FinishesDir");
		File finishesDir = new File(finshesDirPath);
		
		// When the folder is missing the list keeps whatever data it had before, so the apply
		// button still works on an old list.
		if( finishesDir.exists() && finishesDir.isDirectory()) {

			// read the finishes from the directory
			File[] finishes = finishesDir.listFiles(new ExtensionFileFilter(CCFinishEdit.this, ".png"));
			Vector fileNames = new Vector();
			// The "none" entry is always index 0; setCurrentPage and the apply and selection
			// handlers rely on that position and on its exact text to mean removing the finish.
			fileNames.add(Res.get("List_None"));
			
			int numfinishes =finishes.length;
			for (int i = 0; i < numfinishes; i++) {

				// Get the finish filename without its extension
				File finishFile  = finishes[i];
				// Only the base name is listed, so "gold.png" shows as "gold"; the apply step adds
				// ".png" and ".png.screen" back to find the files.
				String fileName = FileUtils.getFileNameExtensionRemoved(finishFile.getName());
				fileNames.add(fileName);
			}

			// add the items to the list
			ignoreEvents = true;
			finishList.setListData(fileNames);
			
			// select the item assigned to the current page
			ProjectComponent pageFrame = Builder.mainDialog.getCanvas().getCurrentRendering();
			// With no current rendering there is no background object, so "none" is selected.
			BackgroundObject backObj = (pageFrame != null) ? pageFrame.getBackgroundObject() : null;

			// check if the page has a finish selected
			String finishName = null;
			// A page without a background object, or without a stored finish name, falls back to
			// the "none" entry.
			if( pageFrame != null &&  backObj != null)
				finishName = backObj.getPropertyValue("pageFinishName");
			
			// select the finish from the list or the "none" selection
            if( finishName == null )
            	finishList.setSelectedIndex(0);
            else
            	finishList.setSelectedValue(finishName, true);
            
            // Events are accepted again only after the selection is restored, so the next user
            // click is the first one acted on.
            ignoreEvents = false;
		}
	}

	
	


	/**
	 * Selects the finish of the passed page in the list
	 * 
	 * @param pageFrame
	 */
	public void setCurrentPage(ProjectComponent pageFrame)
	{
		// enable or disable the apply button
		boolean enabled = (pageFrame != null);
		// The button is disabled when no page is given, since applying needs a current page and
		// its parent slide.
		applyButton.setEnabled( enabled );

		// for now ignore any new selection events
		ignoreEvents = true;
		
		// select the correct finishing from the list
		if( enabled ) {

			// select the current finish from the selected pageframe
			
			BackgroundObject backObj = pageFrame.getBackgroundObject();

			// check if the page has a finish selected
			String finishName = null;
			if( pageFrame != null &&  backObj != null)
				finishName = backObj.getPropertyValue("pageFinishName");
			
			// select the finish from the list or the "none" selection
            if( finishName == null )
            	finishList.setSelectedIndex(0);
            else
            	finishList.setSelectedValue(finishName, true);
		}
		else {
            // With no page the list is reset to the "none" entry at index 0.
            int emptyList = 0;
            finishList.setSelectedIndex(emptyList);
		}
		
		// This reset has to run on both branches; if it were skipped the list would stop reacting
		// to user selections.
		ignoreEvents = false;
	}

	
	
	/**
	 * Apply finish button
	 * 
	 * @param e
	 */
	public void applyBtn_actionPerformed(ActionEvent e)
	{
		// change the cursor to indicate working state
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// get selected pageFrame and set value on all pages of its slide
		ProjectComponent selPage = Builder.mainDialog.getCanvas().getCurrentRendering();
		
		// The finish is applied to every page of the slide that holds the current page, not just
		// to the current page.
		ProjectComponent selSlide = selPage.getParent();

		int index = finishList.getSelectedIndex();
		if( index >=0 ) {

			// Directory to get finish from
			String componentsDirPath = Res.get("ComponentsDir");
			String finshesDirPath = componentsDirPath + File.separator + Res.get("FinishesDir");
			
			// Get the selected finish name
			String finishName = (String)finishList.getModel().getElementAt(index);
			
			String screenFilename = null;
			String printFilename = null;

			// get project utils
			ProjectUtils projUtils = ProjectUtils.getCurrentProject(selPage).projUtils;
			// For a real finish, the files are copied into the project object folder under
			// generated names, so each apply makes new copies and does not overwrite earlier ones.
			if( !finishName.equals(Res.get("List_None")) ) {
			
				// we are not removing the finishes
				// copy finish screen file to project folder
				File resFinishFile = new File(finshesDirPath + File.separator + finishName + ".png.screen");
				File finishFile = new File(FileUtils.generateFilename(projUtils.getProjectObjectFolder(), ".png"));
				if( resFinishFile.exists() ) {
					FileUtils.copyFile(resFinishFile, finishFile);
					screenFilename = finishFile.getName();
				}
				
				// copy finish print file to project folder
				resFinishFile = new File(finshesDirPath + File.separator + finishName + ".png");
				finishFile = new File(FileUtils.generateFilename(projUtils.getProjectObjectFolder(), ".png"));
				// The print file ".png" is copied without an existence check and always becomes
				// the high resolution finish.
				FileUtils.copyFile(resFinishFile, finishFile);
				printFilename = finishFile.getName();
			}
			
			// loop through all pages and apply or remove the finish
			List pages = selSlide.getSubComponents();
			int numPages = pages.size();
			for( int pageInd=0; pageInd<numPages; pageInd++ ) {

				ProjectComponent page =  (ProjectComponent)pages.get(pageInd);							
				BackgroundObject backObj = page.getBackgroundObject();
				// Pages without a background object are skipped and keep their current finish.
				if( backObj != null ) {
					
					if( finishName.equals(Res.get("List_None")) ) {
						// remove the finish from background object
						backObj.removeProperty("pageFinish");
						backObj.removeProperty("pageFinishName");
						// All three properties are removed together so that no page keeps a
						// partial finish.
						backObj.removeProperty("pageHResFinish");
					}
					else {
						// add the finish to the background object
						if( screenFilename != null )
							backObj.setPropertyValue("pageFinish", screenFilename);
						else
							backObj.setPropertyValue("pageFinish", printFilename);
						backObj.setPropertyValue("pageFinishName", finishName);
						backObj.setPropertyValue("pageHResFinish", printFilename);
					}
				}
			}
		}
		
		// repaint the page table
		Builder.mainDialog.getPageTable().repaintAllSlides();
		
		// repaint any currently open pageFrames
		Builder.mainDialog.getDesktopPane().repaintAllFrames();

		// rerender the canvas to show the updated finish
		Builder.mainDialog.getCanvas().render();

		// set the project dirty
		Builder.mainDialog.setProjectDirty();
		
		// revert back the cursor
		setCursor(Cursor.getDefaultCursor());
	}

	
	
	/**
	 * Returns the absolute path of the selected finish file in the finishes folder,
	 * preferring the screen resolution file, or null if no finish is selected.
	 * 
	 * @return
	 */
	public String getSelectedFinish()
	{
		String selFinishFilename = null;
		int index = finishList.getSelectedIndex();
		if( index >=0 ) {

			// Directory to get finish from
			String componentsDirPath = Res.get("ComponentsDir");
			String finshesDirPath = componentsDirPath + File.separator + Res.get("FinishesDir");
			
			// Get the selected finish name
			String finishName = (String)finishList.getModel().getElementAt(index);
			
			String printFilename = null;

			// The "none" entry gives null; otherwise this returns a path in the finishes folder
			// itself, not the project copy.
			if( !finishName.equals(Res.get("List_None")) ) {
				
				// print resolution is stored with the .png extension
				File resFinishFile = new File(finshesDirPath + File.separator + finishName + ".png");
			
				// screen resolution is stored with the additional .screen extension
				File screenFile = new File(resFinishFile.getAbsolutePath() + ".screen");
				
				// if screen exists then use that
				if( screenFile.exists() )
					resFinishFile = screenFile;
				
				printFilename  =  resFinishFile.getAbsolutePath();
			}
			
			selFinishFilename  =  printFilename;
		}

		return selFinishFilename;
	}
	
	
	
	
	/**
	 * Handles a user picking a finish and applies it to the current page only, unlike the apply
	 * button, which covers the whole slide.
	 */
	protected void list_valueChanged(ListSelectionEvent e) 
	{
		// ignore adjusting events and events caused by programmatic selection
		if( !e.getValueIsAdjusting() && !ignoreEvents ) {

			// set wait cursor
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			
			// Get the current pageFrame
			ProjectComponent pageFrame = Builder.mainDialog.getCanvas().getCurrentRendering();
			// With no current rendering there is no background object to change.
			BackgroundObject backObj = (pageFrame != null) ? pageFrame.getBackgroundObject() : null;

			int index = finishList.getSelectedIndex();
			// A page without a background object is left unchanged, but the canvas is still
			// rendered and the project is still marked dirty.
			if( index >=0 && backObj != null ) {

				// Get the selected finish name
				String finishName = (String)finishList.getModel().getElementAt(index);
				
				if(finishName.equals(Res.get("List_None"))) {
					// remove the finish from background object
					backObj.removeProperty("pageFinish");
					backObj.removeProperty("pageFinishName");
					backObj.removeProperty("pageHResFinish");
				}
				else {
					// Directory to get finish from
					String componentsDirPath = Res.get("ComponentsDir");
					String finshesDirPath = componentsDirPath + File.separator + Res.get("FinishesDir");

					// get project utils
					ProjectUtils projUtils = ProjectUtils.getCurrentProject(pageFrame).projUtils;
					
					// copy finish screen file to project folder
					String screenFilename = null;
					// This follows the same copy rules as the apply button: the screen copy is
					// optional and a new print copy is made on every selection.
					File resFinishFile = new File(finshesDirPath + File.separator + finishName + ".png.screen");
					File finishFile = new File(FileUtils.generateFilename(projUtils.getProjectObjectFolder(), ".png"));
					if( resFinishFile.exists() ) {
						FileUtils.copyFile(resFinishFile, finishFile);
						screenFilename = finishFile.getName();
					}

					// copy finish print file to project folder
					resFinishFile = new File(finshesDirPath + File.separator + finishName + ".png");
					finishFile = new File(FileUtils.generateFilename(projUtils.getProjectObjectFolder(), ".png"));
					FileUtils.copyFile(resFinishFile, finishFile);
					String printFilename = finishFile.getName();

					// add the finish to the background object
					if( screenFilename != null )
						backObj.setPropertyValue("pageFinish", screenFilename);
					else
						backObj.setPropertyValue("pageFinish", printFilename);
					
					backObj.setPropertyValue("pageFinishName", finishName);
					backObj.setPropertyValue("pageHResFinish", printFilename);
				}
			}
			
			// rerender the canvas to show the updated finish
			Builder.mainDialog.getCanvas().render();

			// set the project dirty
			Builder.mainDialog.setProjectDirty();
			
			// set restore cursor
			setCursor(Cursor.getDefaultCursor());
		}
	}
}
