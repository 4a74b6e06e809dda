/*
 * Lets the user edit the project's account number in an OK/Cancel dialog. The dialog holds a
 * wrapped message and a six-digit masked field seeded with the current value. OK with a non-null
 * field value stores it as a string and marks the project dirty so the change is saved.
 */
package com.gallarel.ui.actions;

import com.gallarel.framework.Builder;
import com.gallarel.model.Project;
import com.gallarel.util.ErrorHandler;
import com.gallarel.util.Res;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

import org.jdesktop.swingx.JXLabel;

/**
 * Action to change the account number associated with this project
 */
public class ChangeAccountAction extends ApplicationAction{
	public ChangeAccountAction(){
		super(Res.get("ChangeAccountAction.name"));
	}
	public int doAction(){
		Project project = Builder.mainDialog.getCommander().project;
		String value =  project.getPropertyValue("LifetouchAccountNumber");
		MaskFormatter mf = null;
		try {
			// Six-digit mask; if the formatter cannot be built, an unmasked field is used instead.
			mf = new MaskFormatter("######");
		} catch (Exception e) {
			ErrorHandler.logError(e);
		}
		JFormattedTextField tf;
		if (mf != null){
			tf = new JFormattedTextField(mf);
		} else {
			tf = new JFormattedTextField();
		}
		try  {
			// A failure to seed the field with the stored number is only logged; the dialog still
			// opens.
			tf.setValue(value);
		} catch (Exception e ){
			ErrorHandler.logError(e);
		}
	
		JLabel label = new JLabel(Res.get("ChangeAccountAction.label"));
		Box lineOne = Box.createHorizontalBox();
		lineOne.add(label);
		lineOne.add(Box.createHorizontalStrut(5));
		lineOne.add(tf);
		lineOne.add(Box.createHorizontalStrut(10));
		
		int option = 0;

		JXLabel xl = new JXLabel(Res.get("ChangeAccountAction.message"));
		xl.setLineWrap(true);
		// Caps wrapped message lines at a span of 250.
		xl.setMaxLineSpan(250);
		
		JPanel instructions = new JPanel(new BorderLayout(0,5));
        	instructions.add(xl, BorderLayout.NORTH);
        	instructions.add(lineOne, BorderLayout.CENTER);
        	option = JOptionPane.showConfirmDialog(Builder.mainDialog.getFrame(), instructions,
        					(String)this.getValue(Action.NAME),
        					JOptionPane.OK_CANCEL_OPTION,
                                          JOptionPane.PLAIN_MESSAGE);
        	// OK_CANCEL_OPTION returns OK_OPTION, which has the same value as YES_OPTION. A null
        	// field value is not saved.
        	if (option == JOptionPane.YES_OPTION && tf.getValue() != null){
        		// Stores the field value as text and flags the project as needing a save.
        		project.setPropertyValue("LifetouchAccountNumber",String.valueOf(tf.getValue()));
        		Builder.mainDialog.setProjectDirty();
        	}
        	return 0;
	}
}
