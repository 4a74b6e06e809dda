/*
 * Routes the submit wizard after its welcome and options pages. Once the flash choice is in the
 * settings, true leads to the USB location and summary pages, and false leads only to the summary.
 * When neither flash nor FTP is set, flash is stored as true by default and no branch is chosen
 * yet.
 */
package com.gallarel.ui.actions;

import java.util.Map;

import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardBranchController;
import org.netbeans.spi.wizard.WizardPage;

public class AppSubmitDirAction$Brancher
  extends WizardBranchController
{
  private Wizard usbWizard;
  private Wizard summaryWizard;
  
  public AppSubmitDirAction$Brancher(AppSubmitDirAction action, WizardPage[] basePages, WizardPage[] usbPages, WizardPage[] summaryPages)
  {
    super(basePages);
    usbWizard = WizardPage.createWizard(usbPages);
    
    summaryWizard = WizardPage.createWizard(summaryPages);
  }
  
  public Wizard getWizardForStep(String step, Map settings)
  {
    Object val;
  
    if ((val = settings.get("FlashRadioButton")) != null)
    {
      if (Boolean.TRUE.equals(val)) {
        return usbWizard;
      }
      return summaryWizard;
    }
    if (settings.get("FTPRadioButton") == null) {
      settings.put("FlashRadioButton", Boolean.valueOf(true));
    }
    return null;
  }
}
