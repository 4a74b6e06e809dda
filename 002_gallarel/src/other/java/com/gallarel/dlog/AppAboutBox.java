/*
 * Builds the about dialog as two tabs: one with a background image, the version label and a
 * Credits button, and one with a support table of OS, Java, application and framework versions.
 * The effects panel serves as the glass pane. When the tabs are added to a shown window,
 * ImageRunnable renders the credits image, and pressing Credits runs a fade-in, a scroll of that
 * image and a CreditsFadeEffect that re-enables the button when it ends. Releasing the mouse on
 * the About tab hides the dialog.
 */
package com.gallarel.dlog;

import com.blogofbug.swing.components.effects.Effect;
import com.blogofbug.swing.components.effects.EffectSequence;
import com.blogofbug.swing.components.effects.FadeEffect;
import com.blogofbug.swing.components.effects.ScrollImage;
import com.gallarel.framework.Builder;
import com.gallarel.framework.ui.AboutBox;
import com.gallarel.util.Res;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.MessageFormat;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.table.DefaultTableModel;

/**
 * Builder's implementation of the {@link AboutBox} class.
 * 
 */
public class AppAboutBox extends AboutBox implements ActionListener,MouseListener,AncestorListener
{

	/**
	 * Initializes component responsible for painting the dialog.
	 */
	protected void jbInit()
	{

		// properties of the dialog
		setResizable(false);
		// Closing the window disposes of it, whereas a mouse release only hides it.
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		// the background image and its properties
		ImageIcon icon = new ImageIcon(this.getClass().getResource("/images/" + fileName));
		int width = icon.getIconWidth();
		int height = icon.getIconHeight();
		Dimension size = new Dimension(width, height);
		// The glass pane effects panel gets the image's size, so the effects cover the picture
		// area.
		effectsPanel.setSize(size); // make panel same size as bkgnd image
		JLabel lblPicture = new JLabel(icon);
		lblPicture.setIconTextGap(0);
		// The About tab uses a null layout, so every component needs explicit bounds.
		lblPicture.setBounds(new Rectangle(0, 0, width, height));

		// common font for all strings used by this dialog
		Font cFont = new Font("Monospaced", Font.BOLD, 14);

		// Version dialog
		JPanel jp0 = new JPanel();
		JLabel osname = new JLabel(System.getProperty("os.name"));
		osname.setFont(cFont);
		osname.setForeground(textColor);
		osname.setBounds(0, 0, 200, 14);
		osname.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel osversion = new JLabel(System.getProperty("os.version"));
		osversion.setFont(cFont);
		osversion.setForeground(textColor);
		osversion.setBounds(0, 17, 200, 14);
		osversion.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel jTxtVer = new JLabel(System.getProperty("java.version"));
		jTxtVer.setFont(cFont);
		jTxtVer.setForeground(textColor);
		jTxtVer.setBounds(0, 34, 200, 14);
		jTxtVer.setHorizontalAlignment(SwingConstants.RIGHT);
		// Version and build number are joined with a dot, e.g. "2.1" and "305" give "2.1.305".
		String ybv = MessageFormat.format("{0}.{1}", Res.get("BuilderVersion"), Res.get("build.number"));
		ybvTxt = new JLabel(ybv);
		ybvTxt.setFont(cFont);
		ybvTxt.setForeground(textColor);
		ybvTxt.setBounds(0, 68, 200, 14);
		ybvTxt.setHorizontalAlignment(SwingConstants.RIGHT);

        Preferences systemRoot = Preferences.systemRoot();
        Preferences prefs = systemRoot.node("com/gallarel/" + Res.get("AppName"));
        // Reads "Key" from the system preferences node named after the application; the result is
        // null when the key is absent.
        String key = prefs.get("Key", null);
		JLabel regTxt = new JLabel(key);
		regTxt.setFont(cFont);
		regTxt.setForeground(textColor);
		regTxt.setBounds(0, 90, 200, 14);
		regTxt.setHorizontalAlignment(SwingConstants.RIGHT);

		dataPanel = new JPanel();
		dataPanel.setOpaque(false);
		// Anchored 220 pixels from the right and 132 from the bottom of the image, e.g. a 500 by
		// 350 image puts it at (280, 218).
		dataPanel.setBounds(new Rectangle(width - 220, height - 132, 200, 105));
		dataPanel.setLayout(null);
		dataPanel.add(ybvTxt);
		credits = new JButton(Res.get("Abt_CreditsBtn"));
		// The Credits button sits 65 pixels from the left and 54 pixels above the image bottom, at
		// its preferred size.
		credits.setBounds(65, height - 54, credits.getPreferredSize().width, credits.getPreferredSize().height);
		credits.setOpaque(false);
		jp0.setPreferredSize(size);
		jp0.setLayout(null);
		jp0.add(dataPanel);
		jp0.add(credits);
		// Added last so that it paints beneath the earlier components in the null layout, acting
		// as the background.
		jp0.add(lblPicture);
		// Releasing the mouse anywhere on this tab hides the dialog through mouseReleased.
		jp0.addMouseListener(this);
		
        DefaultTableModel supperModel = new DefaultTableModel();
        String os = Res.get("dialog.about.support.os");
        String osVersion = Res.get("dialog.about.support.os.version");
        String java = Res.get("dialog.about.support.java");
        String appversion = Res.get("dialog.about.support.app.version");
        supperModel.setColumnIdentifiers(new String[]{Res.get("dialog.about.support.header.name"), Res.get("dialog.about.support.header.value")});
        // The support rows reuse the texts of the version labels built above.
        supperModel.addRow(new String[]{os, osname.getText()});
        supperModel.addRow(new String[]{osVersion, osversion.getText()});
        supperModel.addRow(new String[]{java, jTxtVer.getText()});
        supperModel.addRow(new String[]{MessageFormat.format(appversion, Res.get("AppName")), ybvTxt.getText()});
        supperModel.addRow(new String[]{Res.get("framework.displayName"), Res.get("framework.version")});
                
		SupportTable supportTable = new SupportTable(supperModel);
		JScrollPane supportTableScrollPane = new JScrollPane(supportTable);
		supportTableScrollPane.setPreferredSize(size);
        
        JPanel supportPanel = new JPanel(new BorderLayout());
        supportPanel.add(supportTableScrollPane, BorderLayout.CENTER);
        
		// container for both tabs
		JTabbedPane jTabbedPane = new JTabbedPane();
		jTabbedPane.setBorder(BorderFactory.createEmptyBorder());
		jTabbedPane.addTab(Res.get("dialog.about.tab.about"), jp0);
		jTabbedPane.addTab(Res.get("dialog.about.tab.support"), supportPanel);
		// The ancestorAdded callback is what starts the rendering of the credits image.
		jTabbedPane.addAncestorListener(this);

		// content pane
		this.getContentPane().add(jTabbedPane, BorderLayout.CENTER);
		
		// events
		credits.addActionListener(this);
		// The glass pane is made visible so that effects draw over the tabs.
		setGlassPane(effectsPanel);
		effectsPanel.setVisible(true);
		pack();
		// Depends on Builder.mainDialog being set before this dialog is built.
		setLocationRelativeTo(Builder.mainDialog.getFrame());
	}

	/**
	 * Starts the effect when the Credits button is pressed.
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Stays disabled until CreditsFadeEffect finishes, so the effect cannot be queued twice at
		// once.
		credits.setEnabled(false);
		// The sequence darkens to 0.75 black, scrolls the credits image over a black with alpha
		// 196, then fades from 0.75 back to 0.
		effectsPanel.addEffect(new EffectSequence(new Effect[]
		{
				new FadeEffect(Color.BLACK, 0.0F, 0.75F, effectsPanel), new ScrollImage(new Color(0, 0, 0, 196), image, effectsPanel),
				new CreditsFadeEffect(this,Color.BLACK, 0.75F, 0.0F, effectsPanel) }));
	}

	/**
	 * Runs the {@link ImageRunnable} to draw the credits image.
	 * 
	 */
	public void ancestorAdded(AncestorEvent event)
	{
		// Deferred with invokeLater so the image width is taken from the effects panel after the
		// current event completes.
		SwingUtilities.invokeLater(new ImageRunnable(this));
	}

	/**
	 * Unimplemented by this class.
	 */
	public void ancestorRemoved(AncestorEvent event)
	{
	}

	/**
	 * Unimplemented by this class.
	 */
	public void ancestorMoved(AncestorEvent event)
	{
	}

	public void mouseClicked(MouseEvent e)
	{
	}

	public void mousePressed(MouseEvent e)
	{
	}

	/**
	 * Only hides the dialog; it does not dispose of it.
	 */
	public void mouseReleased(MouseEvent e)
	{
		// Closes the dialog when the mouse is released
		this.setVisible(false);
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

}
