/*
 * Builds the project page with absolute layout: a filtered project name field, a six-digit account
 * number field, and a read-only location field with a browse button. The account number is checked
 * three ways: AccountNumberDocument refuses non-digits and a seventh character while typing,
 * AccountNumberVerifier holds focus on a non-empty value that is not six digits, and
 * validateContents reports fewer than six characters once the inherited checks pass. jbInit must
 * run before validateContents, because acctNumFld is created only there.
 */
package com.gallarel.dlog.themes;

import com.gallarel.util.InvalidCharacterKeyAdapter;
import com.gallarel.util.Res;
import com.gallarel.util.ValidCharsDocument;

import java.awt.Component;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class AppProjNamePanel extends ProjNamePanel
{
   protected JTextField acctNumFld;

   /**
    * Component initialization
    *
    */
   protected void jbInit() {
       // With a null layout, each setBounds call fixes a component's place, so resizing one means
       // moving its neighbours by hand.
       setLayout(null);
       JLabel q1 = new JLabel();
       q1.setText(Res.get("Mix_ProjectNameMsg"));
       q1.setBounds(10,0,410,40);
       JLabel q2 = new JLabel();
       q2.setText(Res.get("MixNameMsg"));
       q2.setBounds(10,60,320,20);
       projectNameFld.setBounds(9,85,301,22);
       projectNameFld.addKeyListener(new InvalidCharacterKeyAdapter(projectNameFld));
       projectNameFld.setDocument(new ValidCharsDocument());
       projectNameFld.setName(Res.get("dialog.instaMix.field.name.projectName"));
       
       JLabel q3 = new JLabel();
       q3.setText("Brightframe Account Number:");
       q3.setBounds(10,125,320,20);
       acctNumFld = new JTextField();
       acctNumFld.setDocument(new AccountNumberDocument());
       acctNumFld.setInputVerifier(new AccountNumberVerifier());
       acctNumFld.setBounds(9,150,200,22);
       acctNumFld.setName("LifetouchAccountNumber");
       acctNumFld.addKeyListener(new AccountNumberKeyForwarder(this));
       
       JLabel q4 = new JLabel();
       q4.setBounds(10,190,301,22);
       q4.setText(Res.get("LocationLbl"));
       projectLocationFld.setBounds(9,215,381,22);
       projectLocationFld.setEditable(false);
       // The field is read-only and unfocusable, with no highlighter, so its text changes only
       // through code.
       projectLocationFld.setBackground(UIManager.getColor("control"));
       projectLocationFld.setHighlighter(null);
       projectLocationFld.setFocusable(false);
       projectLocationFld.setName("projectLocation");
       JButton browse = new JButton();
       browse.setIcon(new ImageIcon(getClass().getResource("/images/open.gif")));
       browse.setBounds(391,215,22,22);
       browse.setFocusable(false);
       browse.addActionListener(new BrowseActionListener(this));
       this.add(q1);
       add(q2);
       add(projectNameFld);
       add(q3);
       add(acctNumFld);
       add(q4);
       add(projectLocationFld);
       add(browse);
       // Passing this works only because the panel is a FocusListener through its superclass.
       addFocusListener(this);
}

	public static String getDescription() {
		return Res.get("Mix_AlbumName");
	}

	public class AccountNumberDocument extends PlainDocument
	{
	   /**
	    * Mirrors the document text, which is rebuilt from it after each accepted insert, so the
	    * two must stay equal.
	    */
	   private StringBuffer buffer = new StringBuffer();

	   // Override insertString to add the text to the StringBuffer
	   // before calling super.insertString().
	   public void insertString(int offset, String text,
	         AttributeSet attr) throws BadLocationException
	   {
	      if (text == null)
	         return;

	      // Make sure everything is a digit.
	      if (!text.equals(""))
	      {
	         try
	         {
	            // A pasted string that parseInt refuses is rejected whole with a beep, and none of
	            // it is inserted.
	            Integer.parseInt(text);
	         } catch (NumberFormatException nfe)
	         {
	            Toolkit.getDefaultToolkit().beep();
	            throw new BadLocationException(text, offset);
	         }
	      }

	      buffer.insert(offset, text); // Add to StringBuffer

	      // A seventh character is refused; it has already gone into the buffer, so it is taken out again.
	      if (buffer.length() > 6)
	      {
	         // Example: buffer "12345" plus "67" at offset 5 gives "1234567", length 7, so the two
	         // characters are deleted again.
	         buffer.delete(offset, offset + text.length());
	         Toolkit.getDefaultToolkit().beep();
	         throw new BadLocationException(text, offset);
	      }

	      // Replace the document's text with the buffer contents.
	      String out = buffer.toString();
	      // super.remove avoids the overridden remove, which would call insertString again and
	      // empty the buffer.
	      super.remove(0, this.getLength());
	      super.insertString(0, out, attr);
	   }

	   // Override remove to rebuild the remaining text and reinsert it
	   // through insertString().
	   public void remove(int offset, int length)
	         throws BadLocationException
	   {
	      // Remove the characters from the StringBuffer.
	      String text = this.getText(0, this.getLength());
	      // Example: text "12345" with remove(1, 2) gives "1"+"45" = "145", then insertString
	      // rebuilds buffer and document from it.
	      String out = text.substring(0,offset)
	            + text.substring(offset+length,this.getLength());
	      buffer.setLength(0);
	      insertString(0, out, null);
	   }
	}
	public class AccountNumberVerifier extends InputVerifier
	{
	   public boolean verify(JComponent input)
	   {
	      // Returning false here makes Swing keep focus in the field.
	      JTextField field = (JTextField) input;
	      String text = field.getText();
	      // If field is empty, return true
	      if (text.length() == 0) {
	         return true;
	      }

	      // If not 6 characters, return false
	      if (text.length() != 6) {
	         Toolkit.getDefaultToolkit().beep();
	         return false;
	      }

	      // If non-digit found, return false
	      try {
	         Integer.parseInt(text);
	      }
	      catch (NumberFormatException nfe) {
	         Toolkit.getDefaultToolkit().beep();
	         return false;
	      }

	      return true;
	   }
	}
	protected String validateContents(Component component, Object object) {
	    // The account check runs only when the inherited check found nothing. An empty field
	    // passes the verifier but fails here, since length 0 is under 6.
	    String result = super.validateContents(component, object);
	    String accountNumber = acctNumFld.getText();
	    if (result == null) {
	        if (accountNumber.length() < 6 || accountNumber.contains(" ")) {
	            result = "Please enter your Brightframe Account number.";
	        }
	    }
	    return result ;
	}
}
