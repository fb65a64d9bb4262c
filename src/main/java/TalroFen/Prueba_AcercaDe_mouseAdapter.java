/*
 * Forwards a mouse press on the "Acerca de..." menu item to the owning Prueba window.
 */
package TalroFen;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Define una acción ligada a Ayuda.
 */
class Prueba_AcercaDe_mouseAdapter extends MouseAdapter {
    Prueba adaptee;

    Prueba_AcercaDe_mouseAdapter(Prueba adaptee) {
        this.adaptee = adaptee;
    }

    /**
     * Reacts to the press itself, not to a full click.
     */
    public void mousePressed(MouseEvent e) {
        adaptee.AcercaDe_mousePressed(e);
    }
}
