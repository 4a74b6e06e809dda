/*
 * Builds the book preview popup: a title, an AppBookPanel showing the selected pages as a flip
 * book, and a bottom bar. The bar holds first, previous, next and last arrows, a go-to-page combo
 * box and a close button. createPanel fills pageIndex, which maps each slot to a sub-component
 * index or to a negative marker for a generated page, and initPageMenu derives the combo entries
 * from pageCount. AppBookPanel and the listeners read pageIndex, pageCount, bookPanel, gotoPageCB
 * and inEvent from this panel, and createPanel sets all of these.
 */
package com.gallarel.book;

import com.gallarel.framework.Builder;
import com.gallarel.framework.LookAndFeelInterface;
import com.gallarel.framework.ui.PopupTitleLabel;
import com.gallarel.model.Page;
import com.gallarel.model.Project;
import com.gallarel.model.ProjectComponent;
import com.gallarel.model.ProjectUtils;
import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.border.Border;

import org.jdesktop.fuse.ResourceInjector;

public class AppBookPreviewPanel extends BookPreviewPanel {
	/**
	 * Closing page image, built on the first getLastPage call and reused afterwards.
	 */
	protected BufferedImage lastImage;
	
	/**
	 * pageIndex marker for the generated closing page, distinct from the other negative markers.
	 */
	protected final int LASTPAGE = -4;
	
    protected void createPanel() {
        ResourceInjector.get().inject(true, this);
        this.setSize(0, 0);
        
        LookAndFeelInterface laf = Builder.mainDialog.getLookAndFeel();
        
        setBackgroundPainter(laf.getPopupPanelPainter(popupRounded, popupRoundness, popupBackground, 
        		popupBorderColor, popupBorderWidth));
        
        //title
        PopupTitleLabel ptl = new PopupTitleLabel(Res.get("BookPreviewTitle")); //$NON-NLS-1$
        ptl.setTextColor(popupTitleTextColor);
        ptl.setTextHighlight(popupTitleTextHighlight);
        ptl.setFont(popupTitleFont);
        ptl.setBorder(BorderFactory.createEmptyBorder(3, 20, 0, 0));
        add(ptl, BorderLayout.NORTH);
        
        // When a single Page is selected, the preview shows its parent's whole set of pages
        // instead.
        ProjectComponent component = Builder.mainDialog.getProjTree().getSelectedNode().getNodeComponent();
        
        if (component instanceof Page)
        	component = component.getParent();
        
        Project proj = ProjectUtils.getCurrentProject(component);
        
        bookPanel = new AppBookPanel(this, component);
        String pageDir = proj.projUtils.getProjectObjectFolder();
        int size = component.getSubComponents().size();

        // Rounds the page count up to even and adds two slots, so 5 pages give 8 slots and 4 pages
        // give 6.
        this.pageCount = size;
        if (pageCount % 2 != 0) pageCount++;
        
        pageCount += 2;
        pageIndex = new int[pageCount];
        // Slot 0 holds the first sub-component and slot 1 an endsheet.
        pageIndex[0] = 0;
        pageIndex[1] = -1;
        
        int origpageindex = 1;
        
        // remaining slots are blank (-2) unless a project page fills them
        for (int i = 2; i < pageCount; i++) {
        	pageIndex[i] = -2;
        	// Slots 2..size take sub-components 1..size-1 in order; the later slots stay blank.
        	if (i <= size) {
        		pageIndex[i] = origpageindex++;
        	}
        }
        
        // In both branches, slot size, which the loop filled with the last sub-component, becomes
        // the closing page, and that sub-component moves to the final slot. For 5 pages the slots
        // read 0, -1, 1, 2, 3, LASTPAGE, -1, 4; for 4 pages they read 0, -1, 1, 2, LASTPAGE, 3.
        if (size % 2 != 0) {
        	pageIndex[pageCount - 3] = LASTPAGE;
        	pageIndex[pageCount - 2] = -1;
        } else {
        	pageIndex[pageCount - 2] = LASTPAGE;
        }
        pageIndex[pageCount - 1] = size - 1;
        
        // Each page gets half of the width left after removing 20 pixels.
        bookPanel.setPages(pageDir, "", "png", pageCount - 1, (pWidth - 20) / 2, pHeight); //$NON-NLS-1$ //$NON-NLS-2$
        
        bookPanel.setMargins(10, 10);
        bookPanel.setOpaque(false);
        bookPanel.setAnimationSpeed(50);
        bookPanel.setBackground(new Color(0, 0, 0, 0));
        // Left index -1 opens the book closed on the cover, which loadPage maps to the Cover combo
        // entry.
        bookPanel.setLeftPageIndex(-1);
        
        add(bookPanel, BorderLayout.CENTER);
        
        openButton = laf.createButton(Res.get("Close")); //$NON-NLS-1$
        openButton.addActionListener(new OpenButtonListener(this));
        
        Border bdr = BorderFactory.createLineBorder(Color.GRAY, 1);

        ImageIcon icon = new ImageIcon(getClass().getResource("/images/dlg/leftarrow32.png")); //$NON-NLS-1$
        leftArrow = new JLabel(icon);
        leftArrow.setBorder(bdr);
        leftArrow.setOpaque(true);

        icon = new ImageIcon(getClass().getResource("/images/dlg/rightarrow32.png")); //$NON-NLS-1$
        rightArrow = new JLabel(icon);
        rightArrow.setBorder(bdr);
        rightArrow.setOpaque(true);
        
        icon = new ImageIcon(getClass().getResource("/images/dlg/arrowstart.png")); //$NON-NLS-1$
        firstPageArrow = new JLabel(icon);
        firstPageArrow.setBorder(bdr);
        firstPageArrow.setOpaque(true);
        
        icon = new ImageIcon(getClass().getResource("/images/dlg/arrowend.png")); //$NON-NLS-1$
        lastPageArrow = new JLabel(icon);
        lastPageArrow.setBorder(bdr);
        lastPageArrow.setOpaque(true);
        
        initPageMenu();
        Dimension dim = new Dimension(100, 22);
        gotoPageCB.setMaximumSize(dim);
        gotoPageCB.setMinimumSize(dim);
        gotoPageCB.setPreferredSize(dim);
        
        JLabel gotoLbl = new JLabel(Res.get("preview.gotopage.label")); //$NON-NLS-1$
        
        Box hbox = Box.createHorizontalBox();
        hbox.setOpaque(false);
        hbox.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        
        hbox.add(Box.createHorizontalGlue());
        // This strut equals the width of the label, the 4-pixel gap, the combo and the button on
        // the right, so the arrow group sits centred between two equal sides.
        hbox.add(Box.createHorizontalStrut(openButton.getPreferredSize().width + 
        		gotoPageCB.getPreferredSize().width + 4 + gotoLbl.getPreferredSize().width));
        hbox.add(Box.createHorizontalGlue());
        
        hbox.add(firstPageArrow);
        hbox.add(Box.createHorizontalStrut(20));
        hbox.add(leftArrow);
        hbox.add(Box.createHorizontalStrut(6));
        hbox.add(rightArrow);
        hbox.add(Box.createHorizontalStrut(20));
        hbox.add(lastPageArrow);
        
        hbox.add(Box.createHorizontalGlue());
        hbox.add(gotoLbl);
        hbox.add(Box.createHorizontalStrut(4));
        hbox.add(gotoPageCB);
        hbox.add(Box.createHorizontalGlue());
        hbox.add(openButton);
        
        add(hbox, BorderLayout.SOUTH);
        
        // One listener serves all four arrows and tells them apart by event source.
        ArrowClickListener acl = new ArrowClickListener(this);
        
        leftArrow.addMouseListener(acl);
        rightArrow.addMouseListener(acl);
        
        firstPageArrow.addMouseListener(acl);
        lastPageArrow.addMouseListener(acl);
    }

    protected void initPageMenu() {
        // inEvent stays true while the items change, because adding or removing items can change
        // the selection and fire action events that GotoPageListener would otherwise act on.
        inEvent = true;
        if (gotoPageCB == null) {
            gotoPageCB = new JComboBox<>();
            gotoPageCB.setOpaque(false);
            gotoPageCB.setFocusable(false);
            
            gotoPageCB.addActionListener(new GotoPageListener(this));
        } else {
            gotoPageCB.removeAllItems();
        }
        
        // Entries are Cover, "1", one "2k-(2k+1)" pair per middle spread, the last numbered page,
        // then Back. For pageCount 8 that gives Cover, 1, 2-3, 4, Back, so item i matches left
        // index 2i-1 in GotoPageListener.
        int totalpages = pageCount - 6;
        int pagepairs = totalpages/2;
        
        String[] strList = new String[pagepairs + 4];
        strList[0] = "Cover"; //$NON-NLS-1$
        strList[1] = "1"; //$NON-NLS-1$
        
        strList[strList.length - 2] = (pageCount - 4) + ""; //$NON-NLS-1$
        strList[strList.length - 1] = "Back"; //$NON-NLS-1$
        
        for (int i = 1; i <= pagepairs; i++) {
        	strList[1 + i] = (i << 1) + "-" + ((i << 1) + 1); //$NON-NLS-1$
        }

        for (String entry : strList) {
            gotoPageCB.addItem(entry);
        }
        inEvent = false;
    }
    
    protected BufferedImage getLastPage() {
    	// The cached page is white and half the panel width, with the caption centred horizontally
    	// and its baseline at mid-height.
    	if (lastImage == null) {
    		lastImage = new BufferedImage(pWidth / 2, pHeight, BufferedImage.TYPE_3BYTE_BGR);
    		Graphics g = lastImage.getGraphics();
    		g.setColor(Color.WHITE);
    		g.fillRect(0, 0, lastImage.getWidth(), lastImage.getHeight());
    		
    		g.setColor(Color.DARK_GRAY);
    		int nWidth = g.getFontMetrics().stringWidth("Family Section Starts Here");
    		g.drawString("Family Section Starts Here", (lastImage.getWidth() - nWidth) / 2, lastImage.getHeight() / 2);
    	}
    	
    	return lastImage;
    }
}
