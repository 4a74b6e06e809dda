/*
 * Builds the links panel by overriding jbInit: a grid of five icon buttons, one per link kind,
 * each under a caption, then two labels for the link's kind and data, then edit and remove
 * buttons. Everything is placed with absolute coordinates in a 194 by 307 panel with a null
 * layout. The option buttons hand their clicks to actions from ActionFactory, while edit and
 * remove report to this panel itself. The buttons, the two link labels and panelTextColor are
 * inherited, not created here.
 */
package com.gallarel.ui.ccControls;

import com.gallarel.framework.ui.ccControls.LinksControls;
import com.gallarel.ui.actions.ActionFactory;
import com.gallarel.ui.actions.AddLinkAction;
import com.gallarel.ui.actions.AddVideoAction;
import com.gallarel.util.Res;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * This panel contains all the components necessary for inserting links to a pageFrame,
 * editing and removing existing links.
 */
public class CCLinksEdit extends LinksControls
{
	/**
	 * Override the way this panel is built.
	 */
	@Override
    protected void jbInit()
	{
		// use a null layout manager
		setLayout(null);
		// Not opaque, so the container behind the panel paints the background that the captions
		// and flat buttons sit on.
		setOpaque(false);

		// setup local font
		Font textLabelFont = new Font("SansSerif", Font.PLAIN, 10);
        // The captions use the 10 point font; only the two link labels use this 11 point one.
        Font childLabelFont = new Font("SansSerif", Font.PLAIN, 11);
        // One pixel outline in the panel text color, used only on linkDataLbl so its box stays
        // visible even while its text is empty.
        Border linkLabelBorder = BorderFactory.createLineBorder(panelTextColor, 1);
		
		// set the preferred size and size
		Dimension preferredSize = new Dimension( 194, 307);
		setPreferredSize( preferredSize );
		// Setting both the preferred and the actual size gives the panel its 194 by 307 extent
		// whether or not its parent consults a layout manager.
		setSize( preferredSize );

		// add the "Links To" label to the top
		JLabel linksToTopLbl = new JLabel(Res.get("mixpanel.links.label.linkto"));
		// Spans x 5 to 189, leaving a five pixel margin on each side of the 194 pixel width.
		linksToTopLbl.setBounds(5, 7, 184, 12);
		linksToTopLbl.setHorizontalAlignment(SwingConstants.CENTER);
		linksToTopLbl.setVerticalAlignment(SwingConstants.BOTTOM);
		linksToTopLbl.setFont(textLabelFont);
		linksToTopLbl.setForeground(panelTextColor);
		
		// add the movie link option label (row 1, col 1)
		JLabel movieLinkOptionLabel = new JLabel(Res.get("MovieLinkOption"));
        // The grid uses 64 pixel columns at x 1, 65 and 129, so the third ends at 193, inside the
        // 194 width; each caption is 12 high at y 23, right above its button at y 36.
        movieLinkOptionLabel.setBounds(1, 23, 64, 12);
        movieLinkOptionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        movieLinkOptionLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        movieLinkOptionLabel.setFont(textLabelFont);
        movieLinkOptionLabel.setForeground(panelTextColor);

        // add the movie link button
		movieBtn.putClientProperty("hideActionText",true);
		// setAction copies the action's properties onto the button, so the icons set afterwards
		// replace any icon the action supplies.
		movieBtn.setAction(ActionFactory.getAction(AddVideoAction.class));
		movieBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/linkvideo1.png")));
		movieBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/linkvideo2.png")));
		movieBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/linkvideo3.png")));
		movieBtn.setBounds(1, 36, 64, 64);
		movieBtn.setOpaque(false);
		movieBtn.setFocusable(false);
		movieBtn.setBorderPainted(false);
		movieBtn.setContentAreaFilled(false);
		
		// add the audio link option label (row 1, col 2)
		JLabel audioLinkOptionLabel = new JLabel(Res.get("AudioLinkOption"));
        audioLinkOptionLabel.setBounds(65, 23, 64, 12);
        audioLinkOptionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        audioLinkOptionLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        audioLinkOptionLabel.setFont(textLabelFont);
        audioLinkOptionLabel.setForeground(panelTextColor);

        // add the audio link button
		audioBtn.putClientProperty("hideActionText",true);
		// The audio, file, web and page buttons all take their action from AddLinkAction and
		// differ only by command: web 1, page 2, audio 3, file 4.
		audioBtn.setAction(ActionFactory.getAction(AddLinkAction.class));
		// Must follow setAction, which sets the button's action command from the action and would
		// overwrite an earlier value.
		audioBtn.setActionCommand("3");
		audioBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/linkaudio1.png")));
		audioBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/linkaudio2.png")));
		audioBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/linkaudio3.png")));
		audioBtn.setBounds(65, 36, 64, 64);
		audioBtn.setOpaque(false);
		audioBtn.setFocusable(false);
		audioBtn.setBorderPainted(false);
		audioBtn.setContentAreaFilled(false);

		// add the file link option label (row 1, col 3)
    	JLabel fileLinkOptionLabel = new JLabel(Res.get("RichTextOption"));
        fileLinkOptionLabel.setBounds(129, 23, 64, 12);
        fileLinkOptionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        fileLinkOptionLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        fileLinkOptionLabel.setFont(textLabelFont);
        fileLinkOptionLabel.setForeground(panelTextColor);
        
        // add the file link button
		fileBtn.putClientProperty("hideActionText",true);
		fileBtn.setAction(ActionFactory.getAction(AddLinkAction.class));
		fileBtn.setActionCommand("4");
		fileBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/linkfile1.png")));
		fileBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/linkfile2.png")));
		fileBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/linkfile3.png")));
		fileBtn.setBounds(129, 36, 64, 64);
		fileBtn.setOpaque(false);
		fileBtn.setFocusable(false);
		fileBtn.setBorderPainted(false);
		fileBtn.setContentAreaFilled(false);

		// add the web site link option label (row 2, col 1)
		JLabel websiteLinkOptionLabel = new JLabel(Res.get("WebSiteOption"));
    	// The second row starts at y 104, four pixels below the first row's buttons (36 + 64 =
    	// 100); it has only two buttons, so its third column stays empty.
    	websiteLinkOptionLabel.setBounds(1, 104, 64, 12);
    	websiteLinkOptionLabel.setHorizontalAlignment(SwingConstants.CENTER);
    	websiteLinkOptionLabel.setVerticalAlignment(SwingConstants.BOTTOM);
    	websiteLinkOptionLabel.setFont(textLabelFont);
    	websiteLinkOptionLabel.setForeground(panelTextColor);
    	
    	// add the web site link button
		webBtn.putClientProperty("hideActionText",true);
		webBtn.setAction(ActionFactory.getAction(AddLinkAction.class));
		webBtn.setActionCommand("1");
		webBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/linkwebsite1.png")));
		webBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/linkwebsite2.png")));
		webBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/linkwebsite3.png")));
		webBtn.setBounds(1, 117, 64, 64);
		webBtn.setOpaque(false);
		webBtn.setFocusable(false);
		webBtn.setBorderPainted(false);
		webBtn.setContentAreaFilled(false);
    	
		// add the page link option label (row 2, col 2)
		JLabel pageLinkOptionLabel = new JLabel(Res.get("PageLinkOption"));
    	pageLinkOptionLabel.setBounds(65, 104, 64, 12);
    	pageLinkOptionLabel.setHorizontalAlignment(SwingConstants.CENTER);
    	pageLinkOptionLabel.setVerticalAlignment(SwingConstants.BOTTOM);
    	pageLinkOptionLabel.setFont(textLabelFont);
    	pageLinkOptionLabel.setForeground(panelTextColor);

    	// add the page link button
		pageBtn.putClientProperty("hideActionText",true);
		pageBtn.setAction(ActionFactory.getAction(AddLinkAction.class));
		pageBtn.setActionCommand("2");
		pageBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/linkpage1.png")));
		pageBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/linkpage2.png")));
		pageBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/linkpage3.png")));
		pageBtn.setBounds(65, 117, 64, 64);
		pageBtn.setOpaque(false);
		pageBtn.setFocusable(false);
		pageBtn.setBorderPainted(false);
		pageBtn.setContentAreaFilled(false);

    	// add the links label
        linkTypeLbl.setText(Res.get("mixpanel.links.label.link"));
        // The kind and data labels share the 5 to 189 span of the top caption, stacked at y 187
        // and 209 below the grid, which ends at 117 + 64 = 181.
        linkTypeLbl.setBounds(5, 187, 184, 20);
        linkTypeLbl.setFont(childLabelFont);
        linkTypeLbl.setForeground(panelTextColor);
        linkTypeLbl.setHorizontalAlignment(SwingConstants.CENTER);
        
        // add the link description
        linkDataLbl.setText("");
        linkDataLbl.setBounds(5, 209, 184, 20);
        linkDataLbl.setFont(childLabelFont);
        linkDataLbl.setHorizontalAlignment(SwingConstants.CENTER);
        linkDataLbl.setBorder(linkLabelBorder);
        linkDataLbl.setForeground(panelTextColor);
        
		// add the edit label
		JLabel editLbl = new JLabel(Res.get("Edit"));
        // The two columns are 48 wide at x 49 and 97, so the pair spans 49 to 145 and is centred
        // on x 97 of the 194 pixel panel.
        editLbl.setBounds(49, 245, 48, 12);
        editLbl.setHorizontalAlignment(SwingConstants.CENTER);
        editLbl.setVerticalAlignment(SwingConstants.BOTTOM);
        editLbl.setFont(textLabelFont);
        editLbl.setForeground(panelTextColor);

    	// add the edit button
        editBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/edit1.png")));
        editBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/edit2.png")));
        editBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/edit3.png")));
        // Buttons 40 high at y 257 end at 297, leaving 10 pixels below them in the 307 pixel
        // panel.
        editBtn.setBounds(49, 257, 48, 40);
        editBtn.setOpaque(false);
        editBtn.setFocusable(false);
        // Unlike the option buttons these have no Action; their clicks go to this panel, which
        // therefore has to be an ActionListener through its inherited type.
        editBtn.addActionListener(this);
		editBtn.setBorderPainted(false);
		editBtn.setContentAreaFilled(false);
        
		// add the remove label
		JLabel removeLbl = new JLabel(Res.get("Remove"));
		removeLbl.setBounds(97, 245, 48, 12);
		removeLbl.setHorizontalAlignment(SwingConstants.CENTER);
		removeLbl.setVerticalAlignment(SwingConstants.BOTTOM);
		removeLbl.setFont(textLabelFont);
		removeLbl.setForeground(panelTextColor);
		
    	// add the remove button
        removeLinkBtn.setIcon(new ImageIcon(getClass().getResource("/images/ccControls/remove1.png")));
        removeLinkBtn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/ccControls/remove2.png")));
        removeLinkBtn.setPressedIcon(new ImageIcon(getClass().getResource("/images/ccControls/remove3.png")));
        removeLinkBtn.setBounds(97, 257, 48, 40);
        removeLinkBtn.setOpaque(false);
        removeLinkBtn.setFocusable(false);
        removeLinkBtn.setBorderPainted(false);
        removeLinkBtn.addActionListener(this);
        // Gives the shared listener a command for removal; the edit button sets none, so Swing
        // falls back to that button's text as its command.
        removeLinkBtn.setActionCommand("Remove");
        removeLinkBtn.setContentAreaFilled(false);
        
        // add the top link option labels and buttons
        add(linksToTopLbl);
        add(movieLinkOptionLabel);
        add(movieBtn);
        add(audioLinkOptionLabel);
        add(audioBtn);
        add(fileLinkOptionLabel);
        add(fileBtn);
        add(websiteLinkOptionLabel);
        add(webBtn);
        add(pageLinkOptionLabel);
        add(pageBtn);
        
        // add the link label and description
        add(linkTypeLbl);
        add(linkDataLbl);
       
        // add the edit and remove buttons
        add(editLbl);
        add(editBtn);
        add(removeLbl);
        add(removeLinkBtn);
	}
}
