package com.gallarel.dlog.themes;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

// All characters must be digits
public class AccountNumberDocument extends PlainDocument
{
  /**
   * Shadow copy of the field text; every insert and remove must keep it in step with the document
   * content.
   */
  private StringBuffer digits = new StringBuffer();
  public AccountNumberDocument()
  {
    super();
  }

  @Override
  public void insertString(int offs, String str, AttributeSet a)
      throws BadLocationException
  {
    if (str == null)
      return;

    if (!str.equals(""))
    {
      try
      {
        // Rejects any text that Integer.parseInt won't take; a leading sign such as "-" or "+5"
        // still gets through.
        Integer.parseInt(str);
      }
      catch (NumberFormatException ex)
      {
        // Notify the user of incorrect input, and don't put in the buffer 
        Toolkit.getDefaultToolkit().beep();
        // Throwing stops the insert, so neither the document nor digits has changed.
        throw new BadLocationException(str, offs);
      }
    }
    // Appended before the length check, so a rejected insert that overflows 6 characters is taken
    // out of the buffer again.
    digits.insert(offs,str);
    if( digits.length() > 6 )
    {
      digits.delete(offs, offs + str.length());
      Toolkit.getDefaultToolkit().beep();
      throw new BadLocationException(str, offs);
    }
    String next = digits.toString();
    
    // super is called here; this.remove would clear digits and come back through insertString.
    super.remove( 0, getLength() ); // remove all text
    super.insertString(0, next, a); // insert all good text
  }
  
  @Override
  public void remove( int offs, int len ) throws javax.swing.text.BadLocationException
  {
      // The removal is rebuilt as a full insert, so the result goes through the same digit and
      // length checks.
      String currentContent = getText(0,getLength());
      String before = currentContent.substring(0,offs);
      String after = currentContent.substring(offs + len,getLength() );
      String newValue = before + after;
      // Reset so the rebuilt text is inserted at 0 into an empty buffer instead of being added to
      // the old digits.
      digits.setLength(0);

      // Attributes are passed as null, so any attributes on the old text are dropped.
      insertString(0, newValue,null);
  }
}
