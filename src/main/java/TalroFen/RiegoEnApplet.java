/*
 * Applet that opens the main Prueba window in a separate 900x900 frame.
 */
package TalroFen;

import java.applet.Applet;

public class RiegoEnApplet extends Applet 
{

	public void init() {
         // Creamos la ventana principal
		 Prueba p = new Prueba();
		 p.setSize(900,900);
		 p.setVisible(true);
    }
}
