package TalroFen;

import java.util.TimerTask;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Un minuto de riego: cada ejecución descuenta un minuto del tiempo de riego de la pestaña que
 * la ha programado. La pestaña diaria, cuyo botón está oculto, se para al llegar a 0.
 */
public class TareaMinuto extends TimerTask {
  Prueba prueba;

  public TareaMinuto(Prueba prueba) {
    this.prueba = prueba;
  }

  public void run() {
    // El Timer solo encarga el minuto: los campos y botones se tocan en el hilo de eventos.
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(this);
      return;
    }
    if (prueba.pesI.tarea == this) {
      descuentaMinuto(prueba.pesI.jtfSalida);
    }
    if (prueba.pesD.tarea == this && descuentaMinuto(prueba.pesD.jtfSalida) == 0) {
      prueba.pesD.jButton1.doClick();
    }
  }

  /** Resta un minuto al campo, sin bajar de 0, y devuelve los minutos que quedan. */
  long descuentaMinuto(JTextField jtfSalida) {
    long minutos = Math.max(0, Long.parseLong(jtfSalida.getText()) - 1);
    jtfSalida.setText("" + minutos);
    return minutos;
  }
}
