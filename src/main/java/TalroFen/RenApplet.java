/*
 * Opens the main Prueba window, either from an applet or as a standalone program.
 */
package TalroFen;

import java.applet.Applet;
import java.awt.Dimension;

public class RenApplet extends Applet  {

  public void init(){
	  Prueba prueba1 = new Prueba();
	    prueba1.setVisible(true);
	    // pack() afterwards resizes the window to its preferred size, overriding setSize.
	    prueba1.setSize(new Dimension(1024,768));
	    prueba1.pack();
  }
  
  public static void main(String[] args){
		Prueba prueba1 = new Prueba();
	    prueba1.setVisible(true);
	    prueba1.setSize(new Dimension(1024,768));
	    prueba1.pack();
  }
}
