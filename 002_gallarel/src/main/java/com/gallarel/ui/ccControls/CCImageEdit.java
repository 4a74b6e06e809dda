/*
 * Builds and drives a fixed-layout tool panel for the selected images on a page. jbInit places a
 * four-row grid of icon buttons, a rotation field and a rotation slider, and wires each one to
 * ImageEditor.INSTANCE, to this panel, or to its own listener. The matte, shadow and
 * rounded-corner buttons open an options dialog that previews the first selected image. The chosen
 * setting, or its removal, is then applied to every selected image and batched into one undo edit,
 * and can be repeated across the page or across every unlocked page of the project. Other commands
 * sent to this panel go to the superclass; the selection (currObjs) and panelTextColor come from
 * ImageControls, and the pending undo edit is state that each dialog action fills and then clears.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.dlog.ImageOptionsDialog;
import com.gallarel.dlog.ImageOptionsDialog.PREVIEWTYPE;
import com.gallarel.dlog.ImageOptionsDialog.PreviewPanel;
import com.gallarel.framework.Builder;
import com.gallarel.framework.ImageEditor;
import com.gallarel.framework.ui.ccControls.ImageControls;
import com.gallarel.model.ImageObject;
import com.gallarel.model.PageObject;
import com.gallarel.model.ProjectComponent;
import com.gallarel.ui.LookAndFeel;
import com.gallarel.ui.undo.Undo_ObjectsEdit;
import com.gallarel.util.Res;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.Border;

import org.apache.log4j.Logger;
import org.jdesktop.fuse.InjectedResource;
import org.jdesktop.fuse.ResourceInjector;

/**
 * Adds to ImageControls the matte, shadow and rounded-corner dialog actions and the rounded-corner
 * button, which lives only in this class.
 */
public class CCImageEdit extends ImageControls  {
	private static final Logger logger=Logger.getLogger(CCImageEdit.class);
	/**
	 * Holds the last options dialog opened by any of the three dialog actions; each action
	 * replaces it with a new dialog and reads its result fields after setVisible(true) returns.
	 */
	ImageOptionsDialog optionsDialog=null;
	/**
	 * Filled by ResourceInjector at the start of jbInit from the key shown; nothing else in this
	 * class assigns it.
	 */
	@InjectedResource(key="CustomColorPanel.customColors")
	String customColors;
	/**
	 * Created in jbInit rather than inherited, so setSelectedObjects has to enable and disable it
	 * itself.
	 */
	private JButton roundCornersBtn;
	/**
	 * Pending undo edit for one dialog action. addUndoEdit starts or grows it while the action
	 * loops over the selection, and the action then posts it and resets it to null, so the next
	 * action begins a fresh edit.
	 */
	private Undo_ObjectsEdit undoEdit;
	
	/**
	 * Must run before the panel is shown; with the null layout set below, every component keeps
	 * the absolute bounds given here. Buttons are 60 by 60 in columns at x 0, 63, 126 and 189,
	 * with 3 pixels between columns, and in rows at y 6, 86, 166 and 246. Each label sits 2 pixels
	 * under its button, e.g. 6+60+2=68 with height 12, ending at 80 so the next row at 86 clears
	 * it.
	 */
	protected void jbInit() {
		// Injection comes first so the annotated customColors field is filled before the rest of
		// setup.
		ResourceInjector.get().inject(true, this);
		this.setLayout(null);
		this.setOpaque(false);
		// One small font shared by every caption, the rotation field and the slider labels.
		final Font lblFont=new Font("SansSerif",Font.PLAIN,10);
		// Border for the rotation field, drawn in the inherited text color.
		Border line=BorderFactory.createLineBorder(this.panelTextColor,1);
		// One handler, used below as the rotation field's key listener.
		TabKeyHandler tabKeyHandler=new TabKeyHandler(this);		
		// The width 249 is the right edge of the last column, 189+60; the height 400 leaves room
		// below the slider, which ends at 346+45=391.
		final Dimension improcSize = new Dimension(249,400); 
		this.setPreferredSize(improcSize);
		this.setSize(improcSize);
		// Singleton that listens to most buttons here; each of those buttons is given its own
		// action command string.
		final ImageEditor editor=ImageEditor.INSTANCE;
		//load images
		addImgBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/Photos-up.png")));
		addImgBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/Photos-over.png")));
		addImgBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/Photos-down.png")));
		addImgBtn.setBounds(0,6,60,60);
		addImgBtn.setOpaque(false);
		addImgBtn.setFocusable(false);
		addImgBtn.setBorderPainted(false);
		addImgBtn.addActionListener(editor);
		addImgBtn.setActionCommand("New Image");
		addImgBtn.setContentAreaFilled(false);
		JLabel lblPhotos=new JLabel("Add");
		lblPhotos.setBounds(addImgBtn.getX(),addImgBtn.getY()+addImgBtn.getHeight()+2,addImgBtn.getWidth(),12);
		lblPhotos.setHorizontalAlignment(JLabel.CENTER);
		lblPhotos.setVerticalAlignment(JLabel.BOTTOM);
		lblPhotos.setFont(lblFont);
		lblPhotos.setForeground(panelTextColor);
		
		cropBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/Crop-up.png")));
		cropBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/Crop-over.png")));
		cropBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/Crop-down.png")));
		cropBtn.setBounds(63,86,60,60);
		cropBtn.setOpaque(false);
		cropBtn.setFocusable(false);
		cropBtn.setBorderPainted(false);
		cropBtn.addActionListener(editor);
		cropBtn.setActionCommand("Crop");
		cropBtn.setContentAreaFilled(false);
		JLabel lblCrop=new JLabel("Crop");
		lblCrop.setBounds(cropBtn.getX(),cropBtn.getY()+cropBtn.getHeight()+2,cropBtn.getWidth(),12);
		lblCrop.setHorizontalAlignment(JLabel.CENTER);
		lblCrop.setVerticalAlignment(JLabel.BOTTOM);
		lblCrop.setFont(lblFont);
		lblCrop.setForeground(panelTextColor);
		
		moveBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/Nudge-up.png")));
		moveBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/Nudge-over.png")));
		moveBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/Nudge-down.png")));
		moveBtn.setBounds(0,86,60,60);
		moveBtn.setOpaque(false);
		moveBtn.setFocusable(false);
		moveBtn.setBorderPainted(false);
		moveBtn.setContentAreaFilled(false);
		// Nudge is wired through a mouse listener instead of an action listener and gets no action
		// command, so no action listener is added for it here.
		moveBtn.addMouseListener(new ImageCropClickListener(this));

		JLabel lblNudge=new JLabel("Nudge");
		lblNudge.setBounds(moveBtn.getX(),moveBtn.getY()+moveBtn.getHeight()+2,moveBtn.getWidth(),12);
		lblNudge.setHorizontalAlignment(JLabel.CENTER);
		lblNudge.setVerticalAlignment(JLabel.BOTTOM);
		lblNudge.setFont(lblFont);
		lblNudge.setForeground(panelTextColor);
		
		shadowBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/Shadow-up.png")));
		shadowBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/Shadow-over.png")));
		shadowBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/Shadow-down.png")));
		shadowBtn.setBounds(189,6,60,60);
		shadowBtn.setOpaque(false);
		shadowBtn.setFocusable(false);
		shadowBtn.setBorderPainted(false);
		// Shadow, matte, both rotate buttons, round corners and the rotation field report to this
		// panel; actionPerformed opens dialogs for shadow, matte and round corners and hands the
		// rest to the superclass.
		shadowBtn.addActionListener(this);
		shadowBtn.setActionCommand("Shadow");
		shadowBtn.setContentAreaFilled(false);
		JLabel lblShadow=new JLabel("Shadow");
		lblShadow.setBounds(shadowBtn.getX(),shadowBtn.getY()+shadowBtn.getHeight()+2,shadowBtn.getWidth(),12);
		lblShadow.setHorizontalAlignment(JLabel.CENTER);
		lblShadow.setVerticalAlignment(JLabel.BOTTOM);
		lblShadow.setFont(lblFont);
		lblShadow.setForeground(panelTextColor);

		addBoxBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/Photo Box-up.png")));
		addBoxBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/Photo Box-over.png")));
		addBoxBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/Photo Box-down.png")));
		addBoxBtn.setBounds(63,6,60,60);
		addBoxBtn.setOpaque(false);
		addBoxBtn.setFocusable(false);
		addBoxBtn.setBorderPainted(false);
		addBoxBtn.setContentAreaFilled(false);
		// Box uses its own listener object, which receives this panel.
		addBoxBtn.addActionListener(new ImageAddTemplateListener(this));
		JLabel lblBox=new JLabel("Box");
		lblBox.setBounds(addBoxBtn.getX(),addBoxBtn.getY()+addBoxBtn.getHeight()+2,addBoxBtn.getWidth(),12);
		lblBox.setHorizontalAlignment(JLabel.CENTER);
		lblBox.setVerticalAlignment(JLabel.BOTTOM);
		lblBox.setFont(lblFont);
		lblBox.setForeground(panelTextColor);

		effectBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/Photo Effect-up.png")));
		effectBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/Photo Effect-over.png")));
		effectBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/Photo Effect-down.png")));
		effectBtn.setBounds(189,86,60,60);
		effectBtn.setOpaque(false);
		effectBtn.setFocusable(false);
		effectBtn.setBorderPainted(false);
		effectBtn.addActionListener(editor);
		effectBtn.setActionCommand("Choose Effect");
		effectBtn.setContentAreaFilled(false);
		JLabel lblEffects=new JLabel("Effects");
		lblEffects.setBounds(effectBtn.getX(),effectBtn.getY()+effectBtn.getHeight()+2,effectBtn.getWidth(),12);
		lblEffects.setHorizontalAlignment(JLabel.CENTER);
		lblEffects.setVerticalAlignment(JLabel.BOTTOM);
		lblEffects.setFont(lblFont);
		lblEffects.setForeground(panelTextColor);

		matteBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/Photo Matt-up.png")));
		matteBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/Photo Matt-over.png")));
		matteBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/Photo Matt-down.png")));
		matteBtn.setBounds(126,6,60,60);
		matteBtn.setOpaque(false);
		matteBtn.setFocusable(false);
		matteBtn.setBorderPainted(false);
		matteBtn.addActionListener(this);
		matteBtn.setActionCommand("Matte");
		matteBtn.setContentAreaFilled(false);
		// The matte button is captioned Border on screen.
		JLabel lblMatte=new JLabel("Border");
		lblMatte.setBounds(matteBtn.getX(),matteBtn.getY()+matteBtn.getHeight()+2,matteBtn.getWidth(),12);
		lblMatte.setHorizontalAlignment(JLabel.CENTER);
		lblMatte.setVerticalAlignment(JLabel.BOTTOM);
		lblMatte.setFont(lblFont);
		lblMatte.setForeground(panelTextColor);
		
		redeyeBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/Red Eye-up.png")));
		redeyeBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/Red Eye-over.png")));
		redeyeBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/Red Eye-down.png")));
		redeyeBtn.setBounds(126,246,60,60);
		redeyeBtn.setOpaque(false);
		redeyeBtn.setFocusable(false);
		redeyeBtn.setBorderPainted(false);
		redeyeBtn.addActionListener(editor);
		redeyeBtn.setActionCommand("Redeye");
		redeyeBtn.setContentAreaFilled(false);
		JLabel lblRedeye=new JLabel("Redeye");
		lblRedeye.setBounds(redeyeBtn.getX(),redeyeBtn.getY()+redeyeBtn.getHeight()+2,redeyeBtn.getWidth(),12);
		lblRedeye.setHorizontalAlignment(JLabel.CENTER);
		lblRedeye.setVerticalAlignment(JLabel.BOTTOM);
		lblRedeye.setFont(lblFont);
		lblRedeye.setForeground(panelTextColor);
		
		zoomInBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/Zoom In-up.png")));
		zoomInBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/Zoom In-over.png")));
		zoomInBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/Zoom In-down.png")));
		zoomInBtn.setBounds(0,166,60,60);
		zoomInBtn.setOpaque(false);
		zoomInBtn.setFocusable(false);
		zoomInBtn.setBorderPainted(false);
		zoomInBtn.addActionListener(editor);
		zoomInBtn.setActionCommand("Zoom In");
		zoomInBtn.setContentAreaFilled(false);
		JLabel lblZoomIn=new JLabel("Zoom In");
		lblZoomIn.setBounds(zoomInBtn.getX(),zoomInBtn.getY()+zoomInBtn.getHeight()+2,zoomInBtn.getWidth(),12);
		lblZoomIn.setHorizontalAlignment(JLabel.CENTER);
		lblZoomIn.setVerticalAlignment(JLabel.BOTTOM);
		lblZoomIn.setFont(lblFont);
		lblZoomIn.setForeground(panelTextColor);

		zoomOutBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/Zoom Out-up.png")));
		zoomOutBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/Zoom Out-over.png")));
		zoomOutBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/Zoom Out-down.png")));
		zoomOutBtn.setBounds(63,166,60,60);
		zoomOutBtn.setOpaque(false);
		zoomOutBtn.setFocusable(false);
		zoomOutBtn.setBorderPainted(false);
		zoomOutBtn.addActionListener(editor);
		zoomOutBtn.setActionCommand("Zoom Out");
		zoomOutBtn.setContentAreaFilled(false);
		JLabel lblZoomOut=new JLabel("Zoom Out");
		lblZoomOut.setBounds(zoomOutBtn.getX(),zoomOutBtn.getY()+zoomOutBtn.getHeight()+2,zoomOutBtn.getWidth(),12);
		lblZoomOut.setHorizontalAlignment(JLabel.CENTER);
		lblZoomOut.setVerticalAlignment(JLabel.BOTTOM);
		lblZoomOut.setFont(lblFont);
		lblZoomOut.setForeground(panelTextColor);

		rotateLeftBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/RotateLeft-up.png")));
		rotateLeftBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/RotateLeft-over.png")));
		rotateLeftBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/RotateLeft-down.png")));
		rotateLeftBtn.setBounds(126,166,60,60);
		rotateLeftBtn.setOpaque(false);
		rotateLeftBtn.setFocusable(false);
		rotateLeftBtn.setBorderPainted(false);
		rotateLeftBtn.addActionListener(this);
		rotateLeftBtn.setActionCommand("Rotate Left");
		rotateLeftBtn.setContentAreaFilled(false);
		JLabel lblRotLeft=new JLabel("Left");
		lblRotLeft.setBounds(rotateLeftBtn.getX(),rotateLeftBtn.getY()+rotateLeftBtn.getHeight()+2,rotateLeftBtn.getWidth(),12);
		lblRotLeft.setHorizontalAlignment(JLabel.CENTER);
		lblRotLeft.setVerticalAlignment(JLabel.BOTTOM);
		lblRotLeft.setFont(lblFont);
		lblRotLeft.setForeground(panelTextColor);

		rotateRightBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/RotateRight-up.png")));
		rotateRightBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/RotateRight-over.png")));
		rotateRightBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/RotateRight-down.png")));
		rotateRightBtn.setBounds(189,166,60,60);
		rotateRightBtn.setOpaque(false);
		rotateRightBtn.setFocusable(false);
		rotateRightBtn.setBorderPainted(false);
		rotateRightBtn.addActionListener(this);
		rotateRightBtn.setActionCommand("Rotate Right");
		rotateRightBtn.setContentAreaFilled(false);
		JLabel lblRotRight=new JLabel("Right");
		lblRotRight.setBounds(rotateRightBtn.getX(),rotateRightBtn.getY()+rotateRightBtn.getHeight()+2,rotateRightBtn.getWidth(),12);
		lblRotRight.setHorizontalAlignment(JLabel.CENTER);
		lblRotRight.setVerticalAlignment(JLabel.BOTTOM);
		lblRotRight.setFont(lblFont);
		lblRotRight.setForeground(panelTextColor);
		
		JLabel lblFreeRotate=new JLabel();
		lblFreeRotate.setText(Res.get("FreeRotate"));
		lblFreeRotate.setBounds(48,328,153,15);
		lblFreeRotate.setHorizontalAlignment(JLabel.CENTER);
		lblFreeRotate.setVerticalAlignment(JLabel.BOTTOM);
		lblFreeRotate.setFont(lblFont);
		lblFreeRotate.setForeground(panelTextColor);

		// The field shares the caption's y so the two sit on one line, with the field to the right
		// of the caption, which ends at x 48+153=201.
		rotationFld.setBounds(210,lblFreeRotate.getY(),30,16);
		rotationFld.setBorder(line);
		rotationFld.setHorizontalAlignment(JTextField.CENTER);
		// Starts at 0 to match the slider's starting value.
		rotationFld.setValue(new Integer(0));
		rotationFld.setFont(lblFont);
		rotationFld.setOpaque(false);
		rotationFld.setForeground(panelTextColor);
		// Disabling focus traversal keys lets Tab and Shift+Tab arrive as key events for
		// tabKeyHandler instead of being consumed by the focus manager.
		rotationFld.setFocusTraversalKeysEnabled(false);
		// Focus events and Enter-key action events from the field come to this panel; focus
		// handling is not overridden in this class.
		rotationFld.addFocusListener(this);//for ftf rotation field
		rotationFld.addActionListener(this);
		rotationFld.addKeyListener(tabKeyHandler);

		rotationSlider.setMajorTickSpacing(45);
		rotationSlider.setMinorTickSpacing(15);
		rotationSlider.setSnapToTicks(false);
		// The value is set to 0 while the default 0 to 100 range still holds; the -180 to 180
		// range set next keeps 0 inside it.
		rotationSlider.setValue(0);
		rotationSlider.setMaximum(180);
		rotationSlider.setMinimum(-180);
		rotationSlider.setPaintTicks(true);
		rotationSlider.setPaintLabels(true);
		rotationSlider.setOpaque(false);
		rotationSlider.setFocusable(false);
		// Placed 3 pixels under the caption: 328+15+3=346, full panel width.
		rotationSlider.setBounds(0,lblFreeRotate.getY()+lblFreeRotate.getHeight()+3,249,45);
		// Builds the slider's labels in the small font; setCurrentPage later calls
		// fixJSliderLabels on the same slider.
		LookAndFeel.getInstance().setJSliderLabels(rotationSlider,lblFont,90);
		// Slider changes go to ImageRotationListener, not to actionPerformed.
		rotationSlider.addChangeListener(new ImageRotationListener(this));

		// Unlike the other buttons, this one is constructed here, which is why its field is
		// declared in this class.
		roundCornersBtn=new JButton();
		roundCornersBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/Round Corners-up.png")));
		roundCornersBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/Round Corners-over.png")));
		roundCornersBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/Round Corners-down.png")));
		roundCornersBtn.setBounds(126,86,60,60);
		roundCornersBtn.setOpaque(false);
		roundCornersBtn.setFocusable(false);
		roundCornersBtn.setBorderPainted(false);
		roundCornersBtn.addActionListener(this);
		roundCornersBtn.setActionCommand("Round Corners");
		roundCornersBtn.setContentAreaFilled(false);
		JLabel lblRoundedCorners=new JLabel("Rounded");
		lblRoundedCorners.setBounds(roundCornersBtn.getX(),roundCornersBtn.getY()+roundCornersBtn.getHeight()+2,
					roundCornersBtn.getWidth(),12);
		lblRoundedCorners.setHorizontalAlignment(JLabel.CENTER);
		lblRoundedCorners.setVerticalAlignment(JLabel.BOTTOM);
		lblRoundedCorners.setFont(lblFont);
		lblRoundedCorners.setForeground(panelTextColor);

		editBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/Edit-up.png")));
		editBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/Edit-over.png")));
		editBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/Edit-down.png")));
		editBtn.setBounds(63,246,60,60);
		editBtn.setOpaque(false);
		editBtn.setFocusable(false);
		editBtn.setBorderPainted(false);
		editBtn.addActionListener(editor);
		editBtn.setActionCommand("Edit");
		editBtn.setContentAreaFilled(false);
		JLabel lblEdit=new JLabel("Edit");
		lblEdit.setBounds(editBtn.getX(),editBtn.getY()+editBtn.getHeight()+2,editBtn.getWidth(),12);
		lblEdit.setHorizontalAlignment(JLabel.CENTER);
		lblEdit.setVerticalAlignment(JLabel.BOTTOM);
		lblEdit.setFont(lblFont);
		lblEdit.setForeground(panelTextColor);

		replaceImgBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/Replace-up.png")));
		replaceImgBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/Replace-over.png")));
		replaceImgBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/Replace-down.png")));
		replaceImgBtn.setBounds(189,246,60,60);
		replaceImgBtn.setOpaque(false);
		replaceImgBtn.setFocusable(false);
		replaceImgBtn.setBorderPainted(false);
		replaceImgBtn.addActionListener(editor);
		replaceImgBtn.setActionCommand("Replace");
		replaceImgBtn.setContentAreaFilled(false);
		JLabel lblReplaceImage=new JLabel("Replace");
		lblReplaceImage.setBounds(replaceImgBtn.getX(),replaceImgBtn.getY()+replaceImgBtn.getHeight()+2,replaceImgBtn.getWidth(),12);
		lblReplaceImage.setHorizontalAlignment(JLabel.CENTER);
		lblReplaceImage.setVerticalAlignment(JLabel.BOTTOM);
		lblReplaceImage.setFont(lblFont);
		lblReplaceImage.setForeground(panelTextColor);

		removeImgBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/Remove-up.png")));
		removeImgBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/Remove-over.png")));
		removeImgBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/Remove-down.png")));
		removeImgBtn.setBounds(0,246,60,60);
		removeImgBtn.setOpaque(false);
		removeImgBtn.setFocusable(false);
		removeImgBtn.setBorderPainted(false);
		removeImgBtn.addActionListener(editor);
		removeImgBtn.setActionCommand("Remove");
		removeImgBtn.setContentAreaFilled(false);
		JLabel lblRemove=new JLabel("Remove");
		lblRemove.setBounds(removeImgBtn.getX(),removeImgBtn.getY()+removeImgBtn.getHeight()+2,removeImgBtn.getWidth(),12);
		lblRemove.setHorizontalAlignment(JLabel.CENTER);
		lblRemove.setVerticalAlignment(JLabel.BOTTOM);
		lblRemove.setFont(lblFont);
		lblRemove.setForeground(panelTextColor);
		//add controls to panel
		this.add(lblPhotos);
		// Every label and control configured above must be added here; one left out would be built
		// but never shown.
		this.add(addImgBtn);
		this.add(lblMatte);
		this.add(matteBtn);
		this.add(lblShadow);
		this.add(shadowBtn);
		this.add(lblBox);
		this.add(addBoxBtn);
		this.add(lblCrop);
		this.add(cropBtn);
		this.add(lblNudge);
		this.add(moveBtn);
		this.add(lblRedeye);
		this.add(redeyeBtn);
		this.add(lblZoomOut);
		this.add(zoomOutBtn);
		this.add(lblZoomIn);
		this.add(zoomInBtn);
		this.add(lblRotLeft);
		this.add(rotateLeftBtn);
		this.add(lblRotRight);
		this.add(rotateRightBtn);
		this.add(lblFreeRotate);
		this.add(rotationFld);
		this.add(rotationSlider);
		this.add(lblEffects);
		this.add(effectBtn);
		this.add(roundCornersBtn);
		this.add(lblRoundedCorners);
		this.add(lblEdit);
		this.add(editBtn);
		this.add(lblReplaceImage);
		this.add(replaceImgBtn);
		this.add(lblRemove);
		this.add(removeImgBtn);
	}

	@Override
	public void actionPerformed(ActionEvent ae){
		// With no selection, events meant for the superclass are dropped here too, since the
		// return comes before the super call.
		if(currObjs==null){
			return;
		}
		
		Object src=ae.getSource();
		if(src==matteBtn){
			ImageObject imgObj=(ImageObject)currObjs.get(0);
			// The dialog receives the image twice. Its preview is primed with that image's current
			// matte color and the fixed width 3 that is applied below.
			optionsDialog=new ImageMatteOptionsDialog(this,Builder.mainDialog.getFrame(),
					imgObj,imgObj);
			optionsDialog.getPreviewPanel().mo.setMatteColor(imgObj.matteObject.getMatteColor());
			optionsDialog.getPreviewPanel().mo.setMatteWidth(3);
			optionsDialog.setLocationRelativeTo(Builder.mainDialog.getCanvas());				
			// Results are read as soon as setVisible returns, so the code depends on the dialog
			// having closed by then.
			optionsDialog.setVisible(true);
			// success means apply and doRemove means take the matte off. When doRemove is set,
			// doMatte is false and the color read next is not written to the images; any other
			// close changes nothing.
			if (optionsDialog.success || optionsDialog.doRemove){
				// The color comes back from the preview panel's matte object, so whatever the user
				// picked in the dialog is what gets applied.
				Color matteColor=optionsDialog.getPreviewPanel().mo.getMatteColor();
				boolean doMatte=(!optionsDialog.doRemove);
				//apply matte to current objs;
				for (PageObject po:currObjs){
					ImageObject io=(ImageObject)po;
					// Recorded before the object is changed; all selected images join one undo
					// edit.
					addUndoEdit(io);
					if(doMatte){
						io.matteObject.setMatteColor(matteColor);
						io.matteObject.setMatteWidth(3);
					}
					io.setMatte(doMatte);
					// After the matte change, the shadow size is reset to the image's boundary,
					// e.g. a 200 by 150 boundary gives setShadowWidthHeight(200, 150).
					Rectangle r=io.getBoundary();
					io.setShadowWidthHeight((int)r.getWidth(), (int)r.getHeight());
					// Only the first image's page is flagged for redraw, and the canvas renders
					// and the project is marked dirty once per selected object.
					imgObj.getParentComponent().redraw=true;
					Builder.mainDialog.getCanvas().render();
					Builder.mainDialog.setProjectDirty();
				}
				// Posted once after the loop so a single undo step reverts the whole selection;
				// clearing it keeps the next action from adding to an edit that was already
				// posted.
				if(undoEdit!=null){
					Builder.mainDialog.getUndo().postEdit(this.undoEdit);
					undoEdit=null;
				}
				// The page-wide and project-wide passes run after the undo edit is posted and are
				// not part of it. Page is checked first, so if both flags are set only the page
				// pass runs.
				if (optionsDialog.getApplyToPage()){
					Builder.mainDialog.getCommander().applyMatteToAllObjectsOfType(ImageObject.class,
							imgObj.getParentComponent(), matteColor,3,doMatte);
					imgObj.getParentComponent().redraw=true;
					Builder.mainDialog.getCanvas().render();
					Builder.mainDialog.setProjectDirty();
				}else if(optionsDialog.getApplyToAll()){
					// The project is reached as the parent of the image's page; each sibling page
					// that is not locked gets the matte through the commander.
					ProjectComponent pj=imgObj.getParentComponent().getParent();
					for(ProjectComponent pc:pj.getSubComponents()){
						if(pc.isLocked()){
							continue;
						}
						Builder.mainDialog.getCommander().applyMatteToAllObjectsOfType(ImageObject.class,
							pc, matteColor,3,doMatte);
					}
					// Many pages may have changed, so slide thumbnails and open frames are
					// repainted instead of rendering just the canvas.
					Builder.mainDialog.getPageTable().repaintAllSlides();
					Builder.mainDialog.getDesktopPane().repaintAllFrames();
				}
			}
		}else if(src==this.shadowBtn){
			ImageObject imgObj=(ImageObject)currObjs.get(0);
			// The shadow dialog previews the same constants that are applied below: black, offset
			// (5,5), blur ratio 0.08 and opacity 0.4.
			optionsDialog=new BlankImageOptionsDialog(this,Builder.mainDialog.getFrame(),imgObj);
			PreviewPanel pp=optionsDialog.getPreviewPanel();
			pp.setPreviewType(PREVIEWTYPE.SHADOW);
			pp.so.setShadowColor(Color.BLACK);
			pp.so.setPointOffset(new Point(5,5));
			pp.so.setBlurRatio(.08f);
			pp.so.setOpacity(.4f);
			optionsDialog.setLocationRelativeTo(Builder.mainDialog.getCanvas());				
			optionsDialog.setVisible(true);
			// Unlike the matte path, nothing is read back from the preview, so the fixed constants
			// are what every image receives.
			if (optionsDialog.success || optionsDialog.doRemove){
				// doRemove wins over success and turns the loop into shadow removal.
				boolean doShadow=(!optionsDialog.doRemove);
				//apply shadow to current objs;
				for (PageObject po:currObjs){
					ImageObject io=(ImageObject)po;
					addUndoEdit(io);
					if(doShadow){
						io.shadowObject.setShadowColor(Color.BLACK);
						io.shadowObject.setPointOffset(new Point(5,5));
						io.shadowObject.setBlurRatio(.08f);
						io.shadowObject.setOpacity(.4f);
						io.setDropShadow(true);
					}else{
						io.setDropShadow(false);
					}
					// As in the matte path, the shadow size follows the current boundary, and it
					// is reset even when the shadow was just removed.
					Rectangle r=io.getBoundary();
					io.setShadowWidthHeight((int)r.getWidth(), (int)r.getHeight());
					imgObj.getParentComponent().redraw=true;
					Builder.mainDialog.getCanvas().render();
					Builder.mainDialog.setProjectDirty();
				}
				if(undoEdit!=null){
					Builder.mainDialog.getUndo().postEdit(this.undoEdit);
					undoEdit=null;
				}
				// Same page-then-project order as the matte path; the commander call carries the
				// same fixed shadow values and the on/off flag.
				if (optionsDialog.getApplyToPage()){
					//apply to page
					ProjectComponent pc=imgObj.getParentComponent();
					Builder.mainDialog.getCommander().applyShadowToAll(ImageObject.class, pc
							, Color.BLACK, new Point(5,5), doShadow, .08f,.4f);
					pc.redraw=true;
					Builder.mainDialog.getCanvas().render();
					Builder.mainDialog.setProjectDirty();
				}else if(optionsDialog.getApplyToAll()){
					//apply to all
					ProjectComponent pj=imgObj.getParentComponent().getParent();
					for(ProjectComponent pc:pj.getSubComponents()){
						if(pc.isLocked()){
							continue;
						}
						Builder.mainDialog.getCommander().applyShadowToAll(ImageObject.class, pc
							, Color.BLACK, new Point(5,5), doShadow, .08f,.4f);
					}
					Builder.mainDialog.getPageTable().repaintAllSlides();
					Builder.mainDialog.getDesktopPane().repaintAllFrames();
				}
			}
		}else if(src==roundCornersBtn){
			// Round corners runs in its own method with the same dialog, undo and scope pattern.
			roundCorners();
		}else{
			super.actionPerformed(ae);
		}
	}
	
	@Override
	public boolean setSelectedObjects(List list) {
		boolean res=super.setSelectedObjects(list);
		roundCornersBtn.setEnabled(res);
		return res;
	}
	
	private void addUndoEdit(ImageObject io){
		// The first image creates the edit with the localized undo name; later images in the same
		// action are appended to it.
		if (this.undoEdit==null){
			this.undoEdit=new Undo_ObjectsEdit(io,Res.get("ImageEditor.UndoEdit"));
		}else{
			undoEdit.addElement(io);
		}
	}

	@Override
	public void setCurrentPage(ProjectComponent pc) {
		// Slider labels are repaired before the superclass switches pages.
		LookAndFeel.fixJSliderLabels(rotationSlider);
		super.setCurrentPage(pc);
	}
	
	/**
	 * Same flow as the matte and shadow paths, but the rounding is written as int properties on
	 * each image. The page and project passes are also done here by looping over page objects, not
	 * through the commander.
	 */
	private void roundCorners(){
		ImageObject imgObj=(ImageObject)currObjs.get(0);
		optionsDialog=new SpacerImageOptionsDialog(this,Builder.mainDialog.getFrame(),imgObj);
		// Only the preview type is set, and no values are read back from the dialog, so applying
		// always writes the fixed property values below.
		optionsDialog.getPreviewPanel().setPreviewType(PREVIEWTYPE.ROUNDING);
		optionsDialog.setLocationRelativeTo(Builder.mainDialog.getCanvas());				
		optionsDialog.setVisible(true);
		if (optionsDialog.success || optionsDialog.doRemove){
			// doRemove wins over success, switching every pass below from writing the properties
			// to removing them.
			boolean doRounding=(!optionsDialog.doRemove);
			//apply rounding to current objs;
			for (PageObject po:currObjs){
				ImageObject io=(ImageObject)po;
				addUndoEdit(io);
				if(doRounding){
					//set type to rounded rectangle 30,15
					io.setPropertyValueInt("type",7);
					// The three properties are written together and removed together; removal
					// takes off all three.
					io.setPropertyValueInt("cornerRounding",30);
					io.setPropertyValueInt("cornersRounded",0xf);
				}else{
					io.removeProperty("type");
					io.removeProperty("cornerRounding");
					io.removeProperty("cornersRounded");
				}
				// As in the other paths, the first image's page is flagged and the canvas
				// re-renders for each object.
				imgObj.getParentComponent().redraw=true;
				Builder.mainDialog.getCanvas().render();
				Builder.mainDialog.setProjectDirty();
			}
			if(undoEdit!=null){
				Builder.mainDialog.getUndo().postEdit(this.undoEdit);
				undoEdit=null;
			}
			// On the current page, locked objects and non-image objects are skipped; the page's
			// own lock is not checked here, unlike in the project pass.
			if (optionsDialog.getApplyToPage()){
				ProjectComponent pc=imgObj.getParentComponent();
				for(PageObject po:pc.getPageObjects()){
					if(po instanceof ImageObject && !po.isLocked()){
						if(doRounding){
							//set type to rounded rectangle 30,15
							po.setPropertyValueInt("type",7);
							po.setPropertyValueInt("cornerRounding",30);
							po.setPropertyValueInt("cornersRounded",0xf);
						}else{
							po.removeProperty("type");
							po.removeProperty("cornerRounding");
							po.removeProperty("cornersRounded");
						}
					}
				}
				pc.redraw=true;
				Builder.mainDialog.getCanvas().render();
				Builder.mainDialog.setProjectDirty();
			}else if(optionsDialog.getApplyToAll()){
				//apply to all
				ProjectComponent pj=imgObj.getParentComponent().getParent();
				// Locked pages are skipped whole; within an unlocked page, locked images are
				// skipped too, and each visited page is flagged for redraw.
				for(ProjectComponent pc:pj.getSubComponents()){
					if(pc.isLocked()){
						continue;
					}
					for(PageObject po:pc.getPageObjects()){
						if(po instanceof ImageObject && !po.isLocked()){
							if(doRounding){
								//set type to rounded rectangle 30,15
								po.setPropertyValueInt("type",7);
								po.setPropertyValueInt("cornerRounding",30);
								po.setPropertyValueInt("cornersRounded",0xf);
							}else{
								po.removeProperty("type");
								po.removeProperty("cornerRounding");
								po.removeProperty("cornersRounded");
							}
						}
					}
					pc.redraw=true;
				}
				// Project-wide changes end with a repaint of slide thumbnails and open frames
				// rather than a canvas render.
				Builder.mainDialog.getPageTable().repaintAllSlides();
				Builder.mainDialog.getDesktopPane().repaintAllFrames();
			}
		}
	}
}
