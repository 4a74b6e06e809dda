/*
 * Builds the calendar-editing panel: add-month and add-year buttons, month and year pickers,
 * header/lines/numbers check boxes, an apply-to-all button, and edit and remove buttons. Almost
 * every control sends its own CalendarEditor action command to the shared CalendarEditor.INSTANCE,
 * which does the actual work. The apply-to-all button is the exception, going to a
 * CalendarEditToAllListener built on this panel. Controls are stored in fields inherited from
 * CalendarControls, and the panel is laid out as a two-column grid.
 */
package com.gallarel.ui.ccControls;

import com.bric.plaf.ZoomIconUIEffect;
import com.gallarel.framework.CalendarEditor;
import com.gallarel.framework.ui.ccControls.CalendarControls;
import com.gallarel.ui.LookAndFeel;
import com.gallarel.util.Utility;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormatSymbols;
import java.util.GregorianCalendar;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Calendar addition controls
 */
public class CCCalendarEdit extends CalendarControls {
	
	/**
	 * Builds a new panel on every call and reassigns all control fields, so after a second call
	 * the fields point at the second panel's controls.
	 */
	protected JPanel getContentsPanel() {
        JPanel ui = new JPanel( new GridBagLayout() );
        ui.setOpaque( false );
        
        // add calendar button
        addCalendarBtn = LookAndFeel.getInstance().createButton( "", 
        		null, labelFont, labelColor );
        // The action command set here tells CalendarEditor which operation a click means; the text
        // and icon below replace the empty ones given to createButton.
        addCalendarBtn.setActionCommand( CalendarEditor.ADDCALENDAR );
        addCalendarBtn.setIcon(
                new ImageIcon( getClass().getResource("/images/ccControls/addCalendar1.png") ) );        
        addCalendarBtn.setText("Add Month"); 
        addCalendarBtn.addActionListener( CalendarEditor.INSTANCE );
        addCalendarBtn.addActionListener( ZoomIconUIEffect.actionListener );
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.CENTER;
        // gbc spans two rows; both add buttons use it, and with gridx/gridy RELATIVE the year
        // button lands in the next column, so later rows start at gridy 2.
        gbc.gridheight = 2;
        // 5 pixels above and 10 below separate the add buttons from the pickers.
        gbc.insets = new Insets( 5, 0, 10, 0 );
        ui.add( addCalendarBtn, gbc );
        
        // add year button
        addYearBtn = LookAndFeel.getInstance().createButton( "", 
        		null, labelFont, labelColor );
        addYearBtn.setActionCommand( CalendarEditor.ADDYEARCAL );
        addYearBtn.setIcon(new ImageIcon( getClass().getResource("/images/ccControls/addYear1.png") ) );
        addYearBtn.setText( "Add Year" );      
        addYearBtn.addActionListener( CalendarEditor.INSTANCE ); 
        addYearBtn.addActionListener( ZoomIconUIEffect.actionListener );
        // Reusing gbc is fine because GridBagLayout keeps its own copy of the constraints on add.
        ui.add( addYearBtn, gbc );
        
        /*
         * Months combo
         */
        
        // month label
        JLabel monthLbl = new JLabel( "Month" );
        monthLbl.setFont(labelFont);   
        monthLbl.setForeground( labelColor );
        Box monthBox = Box.createHorizontalBox();
        monthBox.add( monthLbl );
                
        // month combo
        DateFormatSymbols dfSysm = new DateFormatSymbols();
        String[] months = dfSysm.getMonths();
        monthCombo = new JComboBox();
        for(int i = 0; i < 12; i++ )
        	monthCombo.addItem( months[i] );
        monthCombo.setOpaque( false );
        monthCombo.setFocusable( false );
        monthCombo.setActionCommand(CalendarEditor.CHANGEMONTH);
       	// Adding items to the empty combo selects the first one; the listener is attached only
       	// afterwards, so filling the list sends no CHANGEMONTH to the editor.
       	monthCombo.addActionListener(CalendarEditor.INSTANCE);
        monthCombo.setFont(labelFont);
        monthCombo.setForeground( labelColor );

        Box wrapBox = Box.createVerticalBox();
        wrapBox.add( monthBox );
        wrapBox.add( Box.createVerticalStrut( 2 ) );
        wrapBox.add( monthCombo );        
        GridBagConstraints gbcm1 = new GridBagConstraints();
        gbcm1.gridy = 2;
        gbcm1.gridx = 0;
        gbcm1.insets = new Insets( 0, 0, 13, 0 );
        ui.add( wrapBox, gbcm1 );
               
        /*
         * Year combo
         */
        
        // year label
        JLabel yearLbl = new JLabel( "Year" );
        yearLbl.setFont(labelFont);   
        yearLbl.setForeground( labelColor );
        Box yearBox = Box.createHorizontalBox();
        yearBox.add( yearLbl );
        
        // year combo
        int thisYear = new GregorianCalendar().get( GregorianCalendar.YEAR ) - 1;
        yearCombo = new JComboBox();
        for(int i = 0; i < 12; i++ )
        	yearCombo.addItem( String.valueOf(thisYear + i) );
        yearCombo.setOpaque( false );
        yearCombo.setFocusable( false );
        yearCombo.setActionCommand(CalendarEditor.CHANGEYEAR);
       	// As with months, the listener comes after the items, so filling the list fires no
       	// CHANGEYEAR.
       	yearCombo.addActionListener(CalendarEditor.INSTANCE);
        yearCombo.setFont(labelFont);
        yearCombo.setForeground( labelColor );
        
        Box moyBox = Box.createVerticalBox();
        moyBox.add( yearBox );
        moyBox.add( Box.createVerticalStrut( 2 ) );
        moyBox.add( yearCombo );      
        GridBagConstraints gbcy1 = new GridBagConstraints();
        gbcy1.gridy = 2;
        gbcy1.gridx = 1;
        gbcy1.insets = new Insets( 0, 0, 13, 0 );
        ui.add( moyBox, gbcy1 );
       
        /*
         * Check boxes
         */
        
        // header
        headerCB = new JCheckBox( "Header" );
        headerCB.setFocusable( false );
        headerCB.setFont( labelFont );
        headerCB.setForeground( labelColor );
        headerCB.setOpaque( false );
        // All three check boxes start checked and each reports through its own toggle command to
        // the shared editor.
        headerCB.setSelected( true );
        headerCB.setActionCommand( CalendarEditor.HEADERTOGGLE );
        headerCB.addActionListener( CalendarEditor.INSTANCE );
        
        // grid lines
        gridCB = new JCheckBox( "Lines" );
        gridCB.setFocusable( false );
        gridCB.setFont( labelFont );
        gridCB.setForeground( labelColor );
        gridCB.setOpaque( false );
        gridCB.setSelected( true );
        gridCB.setActionCommand( CalendarEditor.GRIDTOGGLE );
        gridCB.addActionListener( CalendarEditor.INSTANCE );
        
        // dates
        datesCB = new JCheckBox( "Numbers" );
        datesCB.setFocusable( false );
        datesCB.setFont( labelFont );
        datesCB.setForeground( labelColor );
        datesCB.setOpaque( false );
        datesCB.setSelected( true );
        datesCB.setActionCommand( CalendarEditor.DATESTOGGLE );
        datesCB.addActionListener( CalendarEditor.INSTANCE );
        
        // Check boxes sit in one row, 8 pixels apart, on grid row 3 across both columns.
        Box cbBox = Box.createHorizontalBox();
        cbBox.add( headerCB );
        cbBox.add( Box.createHorizontalStrut(8) );
        cbBox.add( gridCB );
        cbBox.add( Box.createHorizontalStrut(8) );
        cbBox.add( datesCB );
        
        GridBagConstraints gbccb1 = new GridBagConstraints();
        gbccb1.anchor = GridBagConstraints.WEST;        
        gbccb1.gridy = 3;
        gbccb1.gridwidth = 2;
        gbccb1.insets = new Insets( 0, 0, 13, 0 );
        ui.add( cbBox, gbccb1 );
        
        // apply to all button
        toAllBtn = LookAndFeel.getInstance().createButton(
                "Apply settings to all Calendars", null, labelFont, labelColor);
        // Uses a listener built on this panel instead of the shared CalendarEditor.INSTANCE.
        toAllBtn.addActionListener(new CalendarEditToAllListener(this));
        GridBagConstraints gbc93 = new GridBagConstraints();
        gbc93.gridy = 4;
        gbc93.gridwidth = 2;
        gbc93.fill = GridBagConstraints.HORIZONTAL;
        gbc93.insets = new Insets( 0, 10, 10, 10 );
        ui.add( toAllBtn, gbc93 );             
               
        // header settings button
        settingsBtn = LookAndFeel.getInstance().createButton( "Edit", 
        		new ImageIcon( getClass().getResource("/images/ccControls/edit1.png") ), 
        		labelFont, labelColor );
        settingsBtn.addActionListener( CalendarEditor.INSTANCE ); 
        // Setting the command after adding the listener still works, because the command is read
        // when the click fires.
        settingsBtn.setActionCommand( CalendarEditor.HEADERSETTINGS );
        settingsBtn.addActionListener( ZoomIconUIEffect.actionListener );
        // remove button
        removeBtn = LookAndFeel.getInstance().createButton( "Remove", 
        		new ImageIcon( getClass().getResource("/images/ccControls/remove1.png") ), 
        		labelFont, labelColor );
        removeBtn.addActionListener( CalendarEditor.INSTANCE );
        removeBtn.setActionCommand( CalendarEditor.REMOVE );       
        removeBtn.addActionListener( ZoomIconUIEffect.actionListener );
        
        // buttons panel
        JPanel btnPanel = new JPanel( new GridBagLayout() );
        btnPanel.setOpaque( false );        
        GridBagConstraints gbcbtnp = new GridBagConstraints();
        gbcbtnp.gridy = 1;
        btnPanel.add( settingsBtn, gbcbtnp );
        btnPanel.add( removeBtn, gbcbtnp );
        
        // A fresh constraints object places btnPanel in outer row 5 across both columns without
        // carrying over the inner panel's settings.
        gbcbtnp = new GridBagConstraints();
        gbcbtnp.anchor = GridBagConstraints.CENTER;
        gbcbtnp.gridy = 5;
        gbcbtnp.gridwidth = 2;
        gbcbtnp.insets = new Insets( 0, 0, 10, 0 );
        ui.add( btnPanel, gbcbtnp );
        
        // Called after both buttons are fully configured, since both are passed in.
        Utility.equalSizes( new JButton[]{ settingsBtn, removeBtn } );
        
        return ui;
	}
}
