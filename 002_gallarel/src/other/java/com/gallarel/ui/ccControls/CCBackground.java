/*
 * Builds the background panel in the page editor, with front cover, inner pages, back cover and
 * custom buttons, and applies a chosen image, colour or gradient as a page's background. The cover
 * buttons lead to openChooser with type 1, 2 or 3. openChooser shows the chooser dialog and passes
 * its result to applyImageBackground or applyPaintBackground. Both apply methods first pick the
 * target component, create a BackgroundObject if there is none and post undo edits. They then
 * rewrite its properties, re-render the canvas and mark the project dirty. setCurrentPage turns
 * each cover button on only where the selected page sits at the matching position, and a
 * "DeleteBackground" command resets or removes the background of the current page.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.dlog.AppBackgroundChooser;
import com.gallarel.event.ProjectEvent.EVENT;
import com.gallarel.framework.AppFrame;
import com.gallarel.framework.Builder;
import com.gallarel.framework.ui.FeatureMap;
import com.gallarel.model.BackgroundObject;
import com.gallarel.model.Page;
import com.gallarel.model.Project;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.ProjectUtils;
import com.gallarel.renderer.ImageToolKit;
import com.gallarel.ui.LookAndFeel;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.BackgroundPictureAction;
import com.gallarel.ui.undo.Undo_AddEdit;
import com.gallarel.ui.undo.Undo_PropertyEdit;
import com.gallarel.ui.undo.Undo_RemoveEdit;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.FileUtils;
import com.gallarel.util.ProjectDefines;
import com.gallarel.util.Res;
import com.gallarel.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.List;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.undo.UndoableEdit;

import org.apache.batik.ext.awt.MultipleGradientPaint;
import org.apache.log4j.Logger;

/**
 * The fields paperBtn, quickMixBtn, textureBtn, opacitySlider, toAllBtn and panelTextColor are not
 * declared here, so they come from BackgroundControls.
 */
public class CCBackground extends com.gallarel.framework.ui.ccControls.BackgroundControls
{
private static Logger log = Logger.getLogger(CCBackground.class);

	/**
	 * Lays out a fixed 249x86 panel with absolute positions: four icon buttons in a row at y 6 and
	 * x 0, 63, 126 and 189, each with a 12-pixel caption label below it.
	 */
	protected void jbInit()
	{
		// With a null layout each child shows only at the bounds it is given here, so every button
		// and label needs its own setBounds call.
		setLayout(null);
		setOpaque(false);
		Dimension dim = new Dimension(249,86);
		setPreferredSize(dim);
		setSize(dim);
		
		Insets insets = new Insets(0, 0, 0, 0);
		Font f_set = new Font("SansSerif", Font.PLAIN,10);
		
		//Directory cover button
		paperBtn.setMargin(insets);
		paperBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/Front Cover-up.png")));
		paperBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/Front Cover-over.png")));
		paperBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/Front Cover-down.png")));
		// The bounds take their size from the icon set just above, so the icon calls must come
		// before setBounds, or getIcon() would be null.
		paperBtn.setBounds(0, 6, paperBtn.getIcon().getIconWidth(), paperBtn.getIcon().getIconHeight());
		paperBtn.setBorderPainted(false);
		paperBtn.setContentAreaFilled(false);
		paperBtn.setActionCommand("Directory Cover");
		paperBtn.addActionListener(new BackgroundActionOne(this));
		JLabel frontLabel = new JLabel("Front");
		// Each caption sits 2 pixels under its button and has the same width, so centred text
		// lines up with the icon; for example, a 60-pixel-high icon at y 6 puts the label at y 68.
		frontLabel.setBounds(paperBtn.getX(),paperBtn.getY()+ paperBtn.getHeight()+2,paperBtn.getWidth(),12);
		frontLabel.setHorizontalAlignment(SwingConstants.CENTER);
		frontLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		frontLabel.setFont(f_set);
		frontLabel.setForeground(panelTextColor);
		
		//Directory pages button
		quickMixBtn.setMargin(insets);
		quickMixBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/Pages-up.png")));
		quickMixBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/Pages-over.png")));
		quickMixBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/Pages-down.png")));		
		quickMixBtn.setBounds(63, 6, quickMixBtn.getIcon().getIconWidth(), quickMixBtn.getIcon().getIconHeight());
		quickMixBtn.setBorderPainted(false);
		quickMixBtn.setContentAreaFilled(false);
		quickMixBtn.setActionCommand("Directory Pages");
		quickMixBtn.addActionListener(new BackgroundActionTwo(this));
		JLabel pagesLabel = new JLabel("Pages");
		pagesLabel.setBounds(quickMixBtn.getX(),quickMixBtn.getY()+ quickMixBtn.getHeight()+2,quickMixBtn.getWidth(),12);
		pagesLabel.setHorizontalAlignment(SwingConstants.CENTER);
		pagesLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		pagesLabel.setFont(f_set);
		pagesLabel.setForeground(panelTextColor);
		
		//Directory back button
		textureBtn.setMargin(insets);
		textureBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/Back Cover-up.png")));
		textureBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/Back Cover-over.png")));
		textureBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/Back Cover-down.png")));		
		textureBtn.setBounds(126, 6, textureBtn.getIcon().getIconWidth(), textureBtn.getIcon().getIconHeight());
		textureBtn.setBorderPainted(false);
		textureBtn.setContentAreaFilled(false);
		textureBtn.setActionCommand("Back Cover");
		textureBtn.addActionListener(new BackgroundActionThree(this));
		JLabel backLabel = new JLabel("Back");
		backLabel.setBounds(textureBtn.getX(),textureBtn.getY()+ textureBtn.getHeight()+2,textureBtn.getWidth(),12);
		backLabel.setHorizontalAlignment(SwingConstants.CENTER);
		backLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		backLabel.setFont(f_set);
		backLabel.setForeground(panelTextColor);

        opacitySlider = new JSlider();
        toAllBtn = LookAndFeel.getInstance().createButton(Res.get("ApplyBkgndToAll"));

		add(backLabel);
		add(pagesLabel);
		add(frontLabel);
		add(textureBtn);
		add(quickMixBtn);
		add(paperBtn);
        
		// use the action
		JButton custom_Btn = new JButton();
		// setAction copies the action's properties onto the button, so the icons below are set
		// afterwards to replace any icon the action brings.
		Action aact = ActionFactory.getAction(BackgroundPictureAction.class);
		custom_Btn.setAction(aact);
		custom_Btn.setMargin(insets);
		custom_Btn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/Custom-up.png")));
		custom_Btn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/Custom-over.png")));
		custom_Btn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/Custom-down.png")));		
		custom_Btn.setBounds(189, 6, custom_Btn.getIcon().getIconWidth(), custom_Btn.getIcon().getIconHeight());
		custom_Btn.setContentAreaFilled(false);
		custom_Btn.putClientProperty("hideActionText", Boolean.TRUE);

		add(custom_Btn);
        JLabel customLabel = new JLabel("Custom");
        customLabel.setBounds(custom_Btn.getX(),custom_Btn.getY()+ custom_Btn.getHeight()+2,custom_Btn.getWidth(),12);
        customLabel.setHorizontalAlignment(SwingConstants.CENTER);
        customLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        customLabel.setFont(f_set);
        customLabel.setForeground(panelTextColor);
		add(customLabel);

	}

	 // Background types: 1 = front cover, 2 = pages, 3 = back cover
	 public void bkgndBtn_actionPerformed(ActionEvent e, String bkType){
		    if (bkType.contentEquals(Res.get("Dir_Paper"))) {
		    	openChooser(1);
		    } else if (bkType.contentEquals(Res.get("Dir_QuickMix"))) {
		    	openChooser(2);
		    } else {
		    	openChooser(3);
		    }
	 }

	/**
	 * Only the "DeleteBackground" command is handled here; every other command goes to the
	 * superclass handler.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		String theCommand = e.getActionCommand();
		if (theCommand.equals("DeleteBackground")) {
   			
   			// Nothing is done, and no undo edit is posted, when no page is rendered or the page
   			// has no background object.
   			ProjectComponent pc = Builder.mainDialog.getCanvas().getCurrentRendering();
   			if(pc == null)
   				return;
   			BackgroundObject bgo = pc.getBackgroundObject();
   			if(bgo == null)
   				return;
   			
   			JList la = Builder.mainDialog.getPageTable().getJList();

   			// Which branch runs depends on the row selected in the page list, not on the
   			// component's place in its parent. With a one-row list, index 0 takes the front branch
   			// first, so the back branch is never used then.
   			int currentPage = la.getSelectedIndex();
   			int numPages = la.getModel().getSize();

   			// The front page is never left bare: its cover image, named by the DirectoryCover
   			// property, is applied again from the components background folder through the normal
   			// type 1 path. If that property is null, nothing happens.
   			if (currentPage == 0) // Front page. Remove the background and just insert the fixed front page. 
   			{
   				String bkgndPict = pc.getPropertyValue("DirectoryCover");
   				if (bkgndPict != null)
   				{
   					String pictureDir = Res.get("ComponentsDir") + File.separator + Res.get("BackgroundDir");
   					File coverFile = new File(pictureDir, bkgndPict);
   					applyImageBackground(coverFile.getAbsolutePath(), 1, false);
   				}
   			}
   			else if (currentPage == numPages - 1) // Back page. Remove the background and just insert the fixed back color. 
   			{
   				// The back page is repainted with the stored BackColor, or white if it has none;
   				// new Color(int) treats the value as RGB, so the result is always opaque.
   				Color bkgndColor = Color.WHITE; //default to white background
   				if(bgo.getPropertyValue("BackColor") != null)
   				{
   					int intBackColor = bgo.getPropertyValueInt("BackColor");
   					bkgndColor = new Color(intBackColor);
   				}
                applyPaintBackground(bkgndColor, 3, false);
   			}
   			else // Some other page. Remove the background object. 
   			{
   				// Inner pages lose the object outright. The removal is posted as an undo edit, the
   				// redraw flag is set only on Page instances, and then the canvas is rendered and
   				// the project marked dirty.
   				int indexAtPagePos = pc.getPageObjects().indexOf(bgo);
   				pc.removePageObject(indexAtPagePos);
                Undo_RemoveEdit anUndoRemove = new Undo_RemoveEdit(pc, bgo, 0);
                Builder.mainDialog.getUndo().postEdit(anUndoRemove);
   				
   				if (pc instanceof Page)
   					((Page) pc).redraw = true;
   				Builder.mainDialog.getCanvas().render();
   				Builder.mainDialog.setProjectDirty();
   			}
   		}
   		else	
   			super.actionPerformed(e);
	}

 	/**
 	 * The type chooses the chooser's title and action strings; 1 and any unknown value keep the
 	 * cover defaults. After setVisible returns, a successful choice is applied and the dialog is
 	 * then disposed whether or not it succeeded.
 	 */
 	final void openChooser(int backgroundType)
	{
        String coverName = "Covers";
        String coverAction = "Directory Cover";

		switch (backgroundType)
		{
			case 2:
				coverName = "Pages";
				coverAction = "Directory Pages";
				break;
			case 3:
				coverName = "Back";
				coverAction = "Back Cover";
				break;
			default:
				break;
		}

 	    AppBackgroundChooser bgChooser = new AppBackgroundChooser(Builder.mainDialog.getFrame(),coverName, coverAction);
 	    bgChooser.setVisible(true);
 	    
 	    if (bgChooser.succeeded())
 	    {
            Paint bkgndColor = bgChooser.getChosenColor();
            String bkgndFileName = bgChooser.getSelectedBackground();
            // Apply-to-all is honoured only for inner pages (type 2); covers always change a
            // single page.
            boolean applyToAll = backgroundType == 2 && bgChooser.isApplyToAll();
            // A paint is used only when no file name came back. In every other case the image path
            // is taken, even when both a file name and a paint are returned.
            if (bkgndFileName == null && bkgndColor != null)
                applyPaintBackground(bkgndColor, backgroundType, applyToAll);
            else
                applyImageBackground(bkgndFileName, backgroundType, applyToAll);
        }
 	    bgChooser.dispose();
	}
	
	/**
	 * Applies an image file as the background. It needs a current rendering that has a parent. The
	 * target is the parent's first child for type 1 and its last child for type 3; for example,
	 * with 10 children type 3 uses index 9. For type 2 with apply-to-all the target is the parent
	 * itself, and otherwise it is the current rendering.
	 */
	private static void applyImageBackground(String backgroundFilePath, int backgroundType, boolean applyToAll)
	{
		boolean createBackgroundObject = false;
		ProjectComponent pc = Builder.mainDialog.getCanvas().getCurrentRendering();
		ProjectComponent parent = pc.getParent();

		if(backgroundType == 1)
			pc = (ProjectComponent)parent.getSubComponents().get(0);
		else if(backgroundType == 3)
		{
			int	numPages = parent.getSubComponents().size();
			pc = (ProjectComponent)parent.getSubComponents().get(numPages - 1);
		}
		else if(applyToAll)
			pc = parent;
		
		BackgroundObject bgo = pc.getBackgroundObject();
		
		if(bgo == null)
		{
			// Need to add a new background object
			bgo = new BackgroundObject(pc);
			createBackgroundObject = true;
		}
			
		Undo_PropertyEdit	anUndo = null;
		
		// A new background object is posted as an add edit at once. Undoing it removes the whole
		// object, so the property edit further down is built only when the object already existed.
		if (createBackgroundObject) // This background item didn't exist previously, so just use it.
		{
			pc.addPageObject(bgo);
			Builder.mainDialog.getUndo().postEdit(new Undo_AddEdit(pc, bgo));
		}

		File newBackgroundImage = new File(backgroundFilePath);
		Dimension	pictureSize = null;
		try
		{
			// If the size cannot be read, pictureSize stays null and the tiling check below is
			// skipped.
			pictureSize = ImageToolKit.getImageSize(backgroundFilePath);
		}
		catch (Exception e)
		{
			// Simply do not include a picture size.
		}
		
		Project proj = ProjectUtils.getCurrentProject(bgo.getParentComponent());
		// The image is copied into the project object folder under a generated name that keeps the
		// source extension. fileName then holds the name that copyImage returns, while
		// originalFile keeps the source path.
		File backgroundFile = new File(FileUtils.generateFilename(proj.projUtils.getProjectObjectFolder(), FileUtils.getExtension(backgroundFilePath)));
		log.debug("Setting background file: " + newBackgroundImage.getName() + " on: " + pc.getName());
		
		String newFileName = null;
		// The old hires name is read before copyHiresFile runs, so the undo edit can restore the
		// earlier value.
		String newHiresFileName = bgo.getPropertyValue("hiresFileName");
		
		try
		{
			newFileName = ImageToolKit.copyImage(newBackgroundImage.getAbsolutePath(), backgroundFile.getAbsolutePath());
			bgo.copyHiresFile(newBackgroundImage);
		}
		catch (Throwable t)
		{
			// After an error newFileName stays null, and none of the property, render or event
			// steps below run.
			ErrorHandler.handleError(t, "There was an error while trying to change the background.");
		}
		
		// On a Page, an XML file with the image's base name in the same folder is loaded as a page
		// template; for example, beach.jpg pairs with beach.xml. If setPageTemplate returns false,
		// the method returns before any background properties are written.
		if(newFileName != null)
		{
			// If we are on a page
			if (pc instanceof Page)
			{
				((Page)pc).redraw = true;
		        String fName = FileUtils.getFileNameExtensionRemoved(newBackgroundImage.getName());
		        File templateF = new File(newBackgroundImage.getParentFile(),fName + ".xml");
		        if(templateF.exists())
		        {
		        	if(!((Page)pc).setPageTemplate(templateF))
		        		return;
					//Render the text
					((Page)pc).setPageTemplateTexts(templateF);
		        }
			}
			// If we are applying to all pages
			else if (backgroundType == 2)
			{
				// When the target is the parent (type 2 with apply-to-all), the background objects
				// of all unlocked children except the first and the last are removed, and those
				// pages are marked for redraw. Locked pages keep their own backgrounds.
				ProjectComponent frontPageComponent = (ProjectComponent)parent.getSubComponents().get(0);
				int	numPages = parent.getSubComponents().size();
				ProjectComponent backPageComponent = (ProjectComponent)parent.getSubComponents().get(numPages - 1);

				for (ProjectComponent child : (List<ProjectComponent>) (List) pc.getSubComponents())
				{
					if (child.isLocked())
						continue;
					if (child instanceof Page &&  // This is a page
							 (child != frontPageComponent) && // Don't apply to front 
							 (child != backPageComponent))	// Don't apply to back
					{
						((Page) child).redraw = true;  // Mark this page to be updated.
						BackgroundObject childBgo = child.getBackgroundObject();
						if(childBgo != null)
						{
							child.removePageObject(child.getPageObjects().indexOf(childBgo));
						}
					}
				}
			}

        	if(!createBackgroundObject)
        	{
    			String oldFile = bgo.getPropertyValue("fileName");
    			anUndo = new Undo_PropertyEdit(bgo, Res.get("BkgndSettingTxt"), "fileName", oldFile);
    			anUndo.addElement("hiresFileName", newHiresFileName);
        	}
       
			if (anUndo != null)
        		Builder.mainDialog.getUndo().postEdit(anUndo);

			// Colour, opacity and tiling values left from an earlier background are removed before
			// the type is set to 2, which stands for an image. The paint path uses 1 for a colour
			// and 4 for a gradient.
			bgo.removeProperty("fillColor");
			bgo.removeProperty("imageopacity");
			bgo.removeProperty("tileBackground");
			
			bgo.setPropertyValueInt("type", 2);
			bgo.setPropertyValue("fileName", newFileName);
			bgo.setPropertyValue("originalFile", backgroundFilePath);
			
			// If background tiling is allowed and image dimensions are available...
			if (FeatureMap.getInstance().get("AllowBackgroundTiling") && pictureSize != null)
			{
				// Check to see if tiling should be enabled. 
				if (pictureSize.height < 2000 || pictureSize.width < 2000)
					bgo.setPropertyValueBoolean("tileBackground", true);
			}
			
   			if (FeatureMap.getInstance().get("CropBackgroundOnAdd")) // Check to see if the background needs cropping.
   			{
   				// Overhang is the scale factor times how far the image exceeds the maximum print
   				// size on each axis. For example, with scale 0.5, an image 4000 wide and a print
   				// width of 3000, the overhang is 500, giving sX -250 and sW 500, which centres the
   				// image.
   				float toppageImageScale = ProjectDefines.getScaleFactor(0);
   				float backgroundHOverhang = toppageImageScale * (pictureSize.width - ProjectDefines.getMaxPrintSize().width);
   				float backgroundVOverhang = toppageImageScale * (pictureSize.height - ProjectDefines.getMaxPrintSize().height);
   				if ((backgroundHOverhang > 0) && (backgroundVOverhang > 0)) // Only crop when the image is larger than the print size in both directions.
   				{   					 
   					// Pick the scroll position to center the image.   					 
   					bgo.setPropertyValueInt("sX", -Math.round(backgroundHOverhang/2));
   					bgo.setPropertyValueInt("sY", -Math.round(backgroundVOverhang/2));
   					bgo.setPropertyValueInt("sW", Math.round(backgroundHOverhang));
   					bgo.setPropertyValueInt("sH", Math.round(backgroundVOverhang));
   					bgo.setPropertyValueDouble("bleedSize", 150);
				}
			}
	
   			// The final steps clear the init flag, mark the project dirty, render, fire
   			// BACKGROUND_CHANGED with the image's folder, and redraw the changed page thumbnails
   			// for the whole project.
   			bgo.setInitFlag(false);
   			Builder.mainDialog.setProjectDirty();
			Builder.mainDialog.getCanvas().render();
			((AppFrame)Builder.mainDialog).fireProjectEvent(EVENT.BACKGROUND_CHANGED, newBackgroundImage.getParentFile().getAbsolutePath(), null);
			Builder.mainDialog.getPageTable().redrawAllChangedPageImages(proj);
		}
	}
	
    /**
     * Applies a solid Color or a MultipleGradientPaint as the background, picking its target the
     * same way as applyImageBackground.
     */
    private static void applyPaintBackground(Paint bkgndColor, int backgroundType, boolean applyToAll)
    {
		boolean createBackgroundObject = false;
		ProjectComponent pc = Builder.mainDialog.getCanvas().getCurrentRendering();
		ProjectComponent parent = pc.getParent();

		if(backgroundType == 1)
			pc = (ProjectComponent)parent.getSubComponents().get(0);
		else if(backgroundType == 3)
		{
			int	numPages = parent.getSubComponents().size();
			pc = (ProjectComponent)parent.getSubComponents().get(numPages - 1);
		}
		else if(applyToAll)
			pc = parent;

		BackgroundObject bgo = pc.getBackgroundObject();
		
		if(bgo == null)
		{
			// Need to add a new background object
			bgo = new BackgroundObject(pc);
			createBackgroundObject = true;
		}
			
		UndoableEdit	anUndo = null;

		// A new object gets an add edit. For an existing object, the old value saved for undo
		// depends on the old type: fillColor for 1, GradientDefinition for 4 and fileName for
		// anything else. The old type is recorded each time.
		if (createBackgroundObject) // This background item didn't exist previously, so just use it.
		{
			pc.addPageObject(bgo);
			anUndo = new Undo_AddEdit(pc, bgo);
		}
		else
		{
			// oldColor starts at 0xFFFFFF, and for a gradient it is replaced by the first stop
			// colour, but only the type 1 edit uses it.
			int oldColor = 0xFFFFFF;
			String oldGradientDefinition = null;
            if(bgo.getPropertyValue("fillColor") != null)
			    oldColor = bgo.getPropertyValueInt("fillColor");
            if (bgo.getPropertyValue("GradientDefinition") != null)
            {
                oldGradientDefinition = bgo.getPropertyValue("GradientDefinition");
                MultipleGradientPaint mgp = Utility.stringToGradient(bgo.getPropertyValue("GradientDefinition"));
                oldColor = mgp.getColors()[0].getRGB();
            }
			int oldType = bgo.getPropertyValueInt("type");
			if (oldType == 1) // Color
            {
                anUndo = new Undo_PropertyEdit(bgo, Res.get("BkgndSettingTxt"), "fillColor", oldColor);
                ((Undo_PropertyEdit)anUndo).addElement("type", oldType);
            }
            else if (oldType == 4) // Gradient
            {
                anUndo = new Undo_PropertyEdit(bgo, Res.get("BkgndSettingTxt"), "GradientDefinition", oldGradientDefinition);
                ((Undo_PropertyEdit)anUndo).addElement("type", oldType);
            }
			else  // Image
            {
				String oldFileName = bgo.getPropertyValue("fileName");
                anUndo = new Undo_PropertyEdit(bgo, Res.get("BkgndSettingTxt"), "fileName", oldFileName);
                ((Undo_PropertyEdit)anUndo).addElement("type", oldType);
            }
		}

		// One post covers both cases, because anUndo is always set by one of the branches above.
		Builder.mainDialog.getUndo().postEdit(anUndo);
		
		log.debug("Setting background color on: " + pc.getName());
		
		if (pc instanceof Page)
			pc.redraw = true;
		else if (backgroundType == 2)
		{
			ProjectComponent frontPageComponent = (ProjectComponent)parent.getSubComponents().get(0);
			int	numPages = parent.getSubComponents().size();
			ProjectComponent backPageComponent = (ProjectComponent)parent.getSubComponents().get(numPages - 1);

			// As in the image path, apply-to-all removes the own backgrounds of the unlocked inner
			// pages, leaving the first and last child untouched.
			for (ProjectComponent child : (List<ProjectComponent>) (List) pc.getSubComponents())
			{
				if (child.isLocked())
					continue;
				if (child instanceof Page &&  // This is a page
						 (child != frontPageComponent) && // Don't apply to front 
						 (child != backPageComponent))	// Don't apply to back
				{
					((Page) child).redraw = true;  // Mark this page to be updated.
					BackgroundObject childBgo = child.getBackgroundObject();
					if(childBgo != null)
					{
						child.removePageObject(child.getPageObjects().indexOf(childBgo));
					}
				}
			}
		}

		// The image properties are removed before the paint is written. A Color sets type 1 and
		// fillColor, a MultipleGradientPaint sets type 4 and GradientDefinition, and any other
		// Paint leaves the type unchanged.
		bgo.removeProperty("fileName");
		bgo.removeProperty("originalFile");
		bgo.removeProperty("imageopacity");
		bgo.removeProperty("tileBackground");
		bgo.removeProperty("hiresFileName");
		
        if (bkgndColor instanceof Color)
        {
		    bgo.removeProperty("GradientDefinition");
            bgo.setPropertyValueInt("type", 1);
            bgo.setPropertyValueInt("fillColor", ((Color) bkgndColor).getRGB());
        }
        else if (bkgndColor instanceof MultipleGradientPaint)
        {
            bgo.removeProperty("fillColor");
            bgo.setPropertyValueInt("type", 4);
            bgo.setPropertyValue("GradientDefinition", Utility.gradientToString((MultipleGradientPaint) bkgndColor));
        }
		bgo.setInitFlag(false);
		// The property panel is refreshed with the target, which is the parent when the paint was
		// applied to all pages. The thumbnails are redrawn for that parent rather than for the
		// project.
		Builder.mainDialog.getAlbumEditPanel().getCCBackground().setCurrentPage(pc); // Update the property panel. 
		Builder.mainDialog.setProjectDirty();
		Builder.mainDialog.getCanvas().render();
		Builder.mainDialog.getPageTable().redrawAllChangedPageImages(parent);
	}
	
	/**
	 * The superclass always updates first, and a null or parentless page then leaves the button
	 * states as they were. The front button needs position 0 and an unlocked first page, and the
	 * back button needs the last position and an unlocked last page. The pages button needs a
	 * strictly inner position and ignores locks. For example, with 5 pages, position 2 enables
	 * only the pages button. In a one-page list the front and back buttons are both enabled and
	 * the pages button is not, because 0 < 0 is false.
	 */
	@Override
	public void setCurrentPage(ProjectComponent pc)
	{
		super.setCurrentPage(pc);

		if(pc == null || pc.getParent() == null)
			return;
		List<ProjectComponent>	pages = pc.getParent().getSubComponents();
		int position = pages.indexOf(pc);
		int max = pages.size();
		
		ProjectComponent leftPage = (ProjectComponent)pages.get(0);
		paperBtn.setEnabled(leftPage != null && position == 0 && !leftPage.isLocked());
		
		quickMixBtn.setEnabled(position > 0 && position < (max-1));
		ProjectComponent rightPage = (ProjectComponent)pages.get(max-1);
		textureBtn.setEnabled(rightPage != null && position == (max-1) && !rightPage.isLocked());
	}
}
