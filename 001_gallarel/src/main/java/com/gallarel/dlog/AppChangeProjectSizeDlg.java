/*
 * Shows a modal dialog for choosing a new project page size and, once accepted, applies it across
 * the editor. jbInit builds the header, the size panel and the button row. okBtn_actionPerformed
 * lets the base class handle OK first and goes on only if that left the dialog hidden. It then
 * writes the choice into the shared map and the project properties, resets canvas, zoom, page and
 * layouts, and picks how child locks are cleared. Finally it repaints, resizes the rulers and
 * fires an OPENED project event through the main frame.
 */
package com.gallarel.dlog;

import com.gallarel.event.ProjectEvent;
import com.gallarel.framework.AppFrame;
import com.gallarel.framework.Builder;
import com.gallarel.framework.MainDialog;
import com.gallarel.framework.PageTable;
import com.gallarel.framework.ui.Ruler;
import com.gallarel.model.Page;
import com.gallarel.model.Project;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.ZoomCanvasAction;
import com.gallarel.util.ProjectDefines;
import com.gallarel.util.Res;
import com.gallarel.util.SetDialogDefault;
import com.gallarel.util.Utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AppChangeProjectSizeDlg extends ChangeProjectSizeDlg{

	private ChooseProjectSizePanel sizePanel ;

	/**
	 * The map is handed to the base class and receives the chosen preset name, size and units when
	 * OK is applied.
	 */
	public AppChangeProjectSizeDlg( Frame parent, Project project, Map map){
		super(parent, project, map);
	}

	protected void jbInit(){
		this.setTitle(Res.get("AppName"));
		this.setModal(true);
		DialogHeaderPanel dialogHeaderPanel = new DialogHeaderPanel( 
				Res.get("NewAlbumDlgTitle"), 
				Res.get("NewAlbumHeader"), 
				new ImageIcon(this.getClass().getResource("/images/dlg/album.png")));
		JPanel editBox = new JPanel();
		editBox.setLayout( new BorderLayout());

		getContentPane().add( dialogHeaderPanel, java.awt.BorderLayout.NORTH);
		getContentPane().add( editBox, java.awt.BorderLayout.CENTER);

		cancelBtn.addActionListener(this);
		okButton.addActionListener(this);
		cancelBtn.setText(Res.get("Cancel"));
		okButton.setText(Res.get("OK"));

		JButton[] buttons = {cancelBtn, okButton};
		Utility.equalSizes(buttons);

		new SetDialogDefault (this, okButton);
		
		sizePanel = new ChooseProjectSizePanel();
		editBox.add( sizePanel, BorderLayout.CENTER);
		sizePanel.setupDefaults();

		// Rearranging is on by default, but it only takes effect when the canvas shrinks by more
		// than 50 pixels.
		rearrangeCB.setSelected( true);

		JLabel proPrintMessageLabel = new JLabel( Res.get("ProPrintMessage"));
		proPrintMessageLabel.setFont( new Font( "SanSerif", Font.PLAIN, 12));
		proPrintMessageLabel.setForeground( Color.DARK_GRAY);

		Box buttonsBox = Box.createHorizontalBox();
		buttonsBox.add( Box.createHorizontalStrut(10));
		buttonsBox.add( proPrintMessageLabel);
		buttonsBox.add( Box.createGlue());
		buttonsBox.add( cancelBtn);
		buttonsBox.add( Box.createHorizontalStrut(5));
		buttonsBox.add( okButton);
		buttonsBox.setBorder( BorderFactory.createEmptyBorder( 10, 0, 10, 10));
		editBox.add( buttonsBox, BorderLayout.SOUTH);
		pack();
	}

	@Override
	protected void okBtn_actionPerformed(ActionEvent event){
		super.okBtn_actionPerformed( event);
		// Nothing below runs while the dialog is still visible after the base handler; only a
		// hidden dialog counts as accepted here.
		if (!isVisible()) {
			String sizeStr;
			// A custom size is stored under the PresetsCustomItem label instead of a standard size
			// name.
			sizeStr = sizePanel.isCustomSize()	? Res.get("PresetsCustomItem") : sizePanel.getStandardSizeString();
			map.put( "PresetSizeKey", sizeStr);
			Dimension size = sizePanel.isCustomSize() ? sizePanel.getCustomSize() : sizePanel.getStandardSize();
			map.put( "projectSize", size);
			map.put( "RulerUnits", sizePanel.getUnits());

			// Captured before setMaxOutputSize, which can change ProjectDefines.CanvasWidth, so
			// the old and new widths can be compared below.
			int oldCanvasWidth = ProjectDefines.CanvasWidth;
			ProjectDefines.setMaxOutputSize( size.width, size.height);
			Builder.mainDialog.getPageTable().getJList().setFixedCellWidth(PageTable.PageCellWidth);

			project.setPropertyValueInt("canvasWidth", ProjectDefines.CanvasWidth);
			project.setPropertyValueInt( "maxOutputWidth", size.width);
			project.setPropertyValueInt( "maxOutputHeight", size.height);

			Builder.mainDialog.getCanvas().resetCanvas();
			ZoomCanvasAction zoomCanvasAction = (ZoomCanvasAction)ActionFactory.getAction( ZoomCanvasAction.class);
			zoomCanvasAction.resetZoom();
			Page.resetPage();
			Builder.mainDialog.getAlbumEditPanel().getCCLayouts().readLayouts( 0);

			int newCanvasWidth = ProjectDefines.CanvasWidth;

			// Rearranges only when the canvas shrinks by more than 50 pixels. From 800 to 700, 700
			// < 750 holds and ratio becomes 0.875. From 800 to 760 it does not hold, and
			// unlockChildLocks gets false instead.
			if( rearrangeCB.isSelected() && (newCanvasWidth < oldCanvasWidth -50))
			{
				ratio = ((float)newCanvasWidth/(float)oldCanvasWidth);
				unlockChildLocks(project, true);
			}
			else
			{
				unlockChildLocks(project, false);
			}

			Builder.mainDialog.getPageTable().repaintAllSlides();
			Builder.mainDialog.getCanvas().render();
			Builder.mainDialog.setProjectDirty();

			MainDialog mainDialog = Builder.mainDialog;
			Ruler horizontalRuler = mainDialog.getRuler(0);
			if( horizontalRuler != null){
				horizontalRuler.setRulerLength(ProjectDefines.CanvasWidth);
			}
			Ruler verticalRuler = mainDialog.getRuler(1);
			if( verticalRuler != null){
				// The vertical ruler always gets a fixed length of 600, whatever height was
				// chosen.
				verticalRuler.setRulerLength(600);
			}
			((AppFrame)mainDialog).fireProjectEvent( ProjectEvent.EVENT.OPENED);
		}
	}

}
