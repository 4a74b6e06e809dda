/*
 * Accepts a text field left empty or holding exactly six characters that Integer.parseInt reads,
 * and beeps on any other text: "012345" passes, "12a456" beeps.
 */
package com.gallarel.dlog.themes;

import java.awt.Toolkit;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class AccountNumberVerifier extends InputVerifier
{
   public AccountNumberVerifier()
   {
      super();
   } 

   public boolean verify(JComponent comp)
   {
     boolean returnValue = false;
     JTextField textField = (JTextField)comp;
     String text = textField.getText();
     // A blank field counts as valid, so the field may be left empty.
     if( text.length() == 0 )
     {
       returnValue = true;
     }
     else if( text.length() == 6 )
     {
       try
       {
         Integer.parseInt(text);
         returnValue = true;
       }
       catch( NumberFormatException e )
       {
         Toolkit.getDefaultToolkit().beep();
       }
     }
     else {
         Toolkit.getDefaultToolkit().beep();
     }      
     return returnValue;
   }
}
