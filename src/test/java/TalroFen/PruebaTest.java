/*
 * Drives the main window through Simulacion and checks its title and its three tabs. It checks
 * that the timer-driven writes to jtfSalida all happen on the event dispatch thread. It checks
 * that RiegoEnApplet.init opens the same window, and that the logic menu items change both the
 * label and the output to match the matching engine. It also checks that the AcercaDe item opens
 * its modal dialog and that the dialog can be closed.
 */
package TalroFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import logica.TalroFen_Producto;
import logica.TalroFen_Zadeh;
import logica.TalroFen_luka;

import org.junit.After;
import org.junit.Test;

public class PruebaTest {
  Prueba prueba;

  @After
  public void cierra() {
    Simulacion.cierra(prueba);
  }

  @Test
  public void mainAbreLaVentanaConSusTresPestanas() throws Exception {
    prueba = Simulacion.abre();
    assertTrue(prueba.isShowing());
    assertEquals("Sistema de Riego Inteligente Fuzzy", prueba.getTitle());
    assertEquals(3, prueba.panelPestañas.getTabCount());
    assertEquals("Simulacion Instantanea", prueba.panelPestañas.getTitleAt(0));
    assertEquals("Simulacion Diaria", prueba.panelPestañas.getTitleAt(1));
    assertEquals("Simulacion Mensual", prueba.panelPestañas.getTitleAt(2));
  }

  @Test
  public void losTemporizadoresEscribenLaSalidaDesdeElHiloDeEventos() throws Exception {
    // main is called directly instead of Simulacion.abre, so the timers keep running for this
    // test.
    Prueba.main(new String[0]);
    prueba = Simulacion.ultima();
    // Slot 0 counts inserts made on the event dispatch thread, and slot 1 counts inserts made on
    // any other thread.
    final int[] cambios = new int[2];
    prueba.pesI.jtfSalida.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) {
        cambios[SwingUtilities.isEventDispatchThread() ? 0 : 1]++;
      }
      public void removeUpdate(DocumentEvent e) {}
      public void changedUpdate(DocumentEvent e) {}
    });
    // The half-second wait lets the running timers write at least once before the count is taken.
    Thread.sleep(500);
    int delHilo = cambios[0];
    SwingUtilities.invokeAndWait(prueba.pesI.jButton1::doClick);
    Thread.sleep(1500);
    // Both timers are cancelled before the assertions. The empty invokeAndWait then flushes events
    // still queued, so the counts are final.
    prueba.temporizador.cancel();
    prueba.pesI.timerMinuto.cancel();
    SwingUtilities.invokeAndWait(() -> {});
    assertTrue(delHilo > 0);
    assertTrue(cambios[0] > delHilo);
    // A single insert made off the event dispatch thread fails the test.
    assertEquals(0, cambios[1]);
  }

  @Test
  public void elAppletAbreLaVentanaPrincipal() throws Exception {
    new RiegoEnApplet().init();
    // ultima picks the last displayable Prueba frame, and para stops its timers.
    prueba = Simulacion.para(Simulacion.ultima());
    assertTrue(prueba.isShowing());
    assertEquals("Sistema de Riego Inteligente Fuzzy", prueba.getTitle());
  }

  @Test
  public void elMenuLogicaCambiaLaEtiquetaYElMotor() throws Exception {
    prueba = Simulacion.abre();
    PestanaInstantanea pesI = prueba.pesI;
    // Sliders 1, 2 and 3 feed inputs 0, 1 and 3, and the July date supplies month 7, giving {35,
    // 30, 7, 20}.
    pesI.panelSlider1.jSlider.setValue(35);
    pesI.panelSlider2.jSlider.setValue(30);
    pesI.panelSlider3.jSlider.setValue(20);
    pesI.jtfFecha.setText("15/07/2007");
    double[] entrada = { 35, 30, 7, 20 };

    prueba.hilo.run();
    // Before any menu click, the logic shown is PRODUCTO.
    assertEquals("Lógica: PRODUCTO", pesI.jLabelLogica.getText());
    // The output field holds the crisp result rounded to a whole number.
    assertEquals("" + Math.round(new TalroFen_Producto().crispInference(entrada)[0]), pesI.jtfSalida.getText());

    prueba.LogLuka.doClick();
    prueba.hilo.run();
    assertEquals("Lógica: LUKASHIEVIK", pesI.jLabelLogica.getText());
    assertEquals("" + Math.round(new TalroFen_luka().crispInference(entrada)[0]), pesI.jtfSalida.getText());

    prueba.LogZad.doClick();
    prueba.hilo.run();
    assertEquals("Lógica: ZADEH", pesI.jLabelLogica.getText());
    assertEquals("" + Math.round(new TalroFen_Zadeh().crispInference(entrada)[0]), pesI.jtfSalida.getText());
  }

  @Test
  public void acercaDeAbreSuDialogo() throws Exception {
    prueba = Simulacion.abre();
    // El diálogo es modal: lo abre otro hilo, que queda parado hasta que se cierra.
    Thread pulsa = new Thread(() -> prueba.AcercaDe.dispatchEvent(new MouseEvent(prueba.AcercaDe,
        MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, false)));
    pulsa.start();
    JDialog dialogo = null;
    // Polls at most 100 times, 100 ms apart, so it waits about ten seconds for the dialog.
    for (int i = 0; i < 100 && dialogo == null; i++) {
      Thread.sleep(100);
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog && w.isShowing() && "Acerca de...".equals(((JDialog) w).getTitle())) dialogo = (JDialog) w;
      }
    }
    assertNotNull(dialogo);
    JOptionPane panel = (JOptionPane) dialogo.getContentPane().getComponent(0);
    assertTrue(panel.getMessage().toString().startsWith("Sistema de Riego Inteligente Fuzzy"));
    // Disposing the dialog lets the blocked call on the other thread return. The join is bounded
    // at five seconds.
    dialogo.dispose();
    pulsa.join(5000);
    assertFalse(pulsa.isAlive());
  }
}
