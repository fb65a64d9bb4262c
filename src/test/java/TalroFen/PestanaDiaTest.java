/*
 * Drives the daily tab by hand instead of with real timers. Each test sets the simulated clock
 * fields directly, takes one loop step with prueba.hilo.run(), and stops the minute timer so that
 * TareaMinuto can be run one tick at a time on the event thread.
 */
package TalroFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PestanaDiaTest {
  Prueba prueba;
  PestanaDia pesD;

  @Before
  public void abre() throws Exception {
    prueba = Simulacion.abre();
    pesD = prueba.pesD;
    prueba.panelPestañas.setSelectedIndex(1);
  }

  @After
  public void cierra() {
    Simulacion.cierra(prueba);
  }

  /**
   * Writes the clock fields directly, skipping the timer, so a test can jump to any time.
   */
  void ponHora(int hora, int minuto) {
    pesD.relojSimu.horaLocal = hora;
    pesD.relojSimu.minutoLocal = minuto;
  }

  /**
   * Fills both hour and minute pairs and presses the schedule button. In the watering test the
   * first pair, 7:00, is the time watering must start.
   */
  void programa(String hora1, String min1, String hora2, String min2) {
    pesD.horaR.jTextFieldHora1.setText(hora1);
    pesD.horaR.jTextFieldMin1.setText(min1);
    pesD.horaR.jTextFieldHora2.setText(hora2);
    pesD.horaR.jTextFieldMin2.setText(min2);
    pesD.jButtonProgramar.doClick();
  }

  @Test
  public void elRelojPasaDeMinutoAHoraYDeMedianocheACero() {
    ponHora(6, 0);
    // Reloj adds an hour only when the minute is already 59. So 59 ticks from 6:00 stay in hour 6,
    // the 60th gives 7:00, and 23:59 wraps to 0 through modulo 24.
    for (int i = 0; i < 59; i++) pesD.relojSimu.actionPerformed(null);
    assertEquals(6, pesD.relojSimu.horaLocal);
    assertEquals(59, pesD.relojSimu.minutoLocal);
    pesD.relojSimu.actionPerformed(null);
    assertEquals(7, pesD.relojSimu.horaLocal);
    assertEquals(0, pesD.relojSimu.minutoLocal);

    ponHora(23, 59);
    pesD.relojSimu.actionPerformed(null);
    assertEquals(0, pesD.relojSimu.horaLocal);
    assertEquals(0, pesD.relojSimu.minutoLocal);
  }

  @Test
  public void laHoraProgramadaEmpiezaElRiegoYTareaMinutoLoAcaba() throws Exception {
    programa("7", "0", "20", "30");
    ponHora(6, 59);
    prueba.hilo.run();
    assertFalse(pesD.regando);
    pesD.relojSimu.actionPerformed(null);
    prueba.hilo.run();
    assertTrue(pesD.regando);

    // Only the explicit ticks below count minutes. invokeAndWait runs TareaMinuto on the event
    // thread, where it works directly instead of rescheduling itself.
    Simulacion.paraMinutos(pesD.timerMinuto);
    long minutos = Long.parseLong(pesD.jtfSalida.getText());
    for (long m = minutos; m > 1; m--) SwingUtilities.invokeAndWait(pesD.tarea);
    assertEquals("1", pesD.jtfSalida.getText());
    assertTrue(pesD.regando);
    // This tick reaches 0, so TareaMinuto presses the tab's hidden button, which ends watering and
    // clears the task.
    SwingUtilities.invokeAndWait(pesD.tarea);
    assertEquals("0", pesD.jtfSalida.getText());
    assertFalse(pesD.regando);
    assertNull(pesD.tarea);
  }

  @Test
  public void laVelocidadCambiaElRetardoDelReloj() {
    for (int i = 0; i < 3; i++) pesD.aumentaSimu.jButtonAumenta.doClick();
    assertEquals("4", pesD.aumentaSimu.jTextField1.getText());
    pesD.jButton2.doClick();
    // The factor reaches the clock only after jButton2: the 1000 ms base delay divided by 4 gives
    // 250 ms.
    assertEquals(250, pesD.relojSimu.timer.getDelay());

    for (int i = 0; i < 8; i++) pesD.aumentaSimu.jButtonAumenta.doClick();
    pesD.aumentaSimu.jButtonDisminuye.doClick();
    pesD.jButton2.doClick();
    assertEquals("max", pesD.aumentaSimu.jTextField1.getText());
    assertEquals(1, pesD.relojSimu.timer.getDelay());
  }

  @Test
  public void unDiaDeCalorMueveLosDeslizantesEnPuntoHastaSusLimites() {
    programa("3", "0", "4", "0");
    pesD.evolucionDia.setSelectedItem("Calor");
    ponHora(8, 1);
    // Two steps at 8:01 leave the start values 25 and 20. Only the step at 9:00 moves them, one
    // unit each in opposite directions.
    prueba.hilo.run();
    prueba.hilo.run();
    assertEquals(25, pesD.panelSlider1.jSlider.getValue());
    assertEquals(20, pesD.panelSlider2.jSlider.getValue());

    ponHora(9, 0);
    prueba.hilo.run();
    assertEquals(26, pesD.panelSlider1.jSlider.getValue());
    assertEquals(19, pesD.panelSlider2.jSlider.getValue());
    // At one unit per step, thirty more steps would pass 35 and 0, so these asserts check that the
    // sliders stop at their limits.
    for (int i = 0; i < 30; i++) prueba.hilo.run();
    assertEquals(25 + 10, pesD.panelSlider1.jSlider.getValue());
    assertEquals(20 - 20, pesD.panelSlider2.jSlider.getValue());
  }

  @Test
  public void laWebCamSigueALaHoraLaNubosidadYLaLluvia() {
    // The image name is the hour bucket plus a letter. Cloud at 5 gives D, at 50 gives N, and rain
    // on slider 5 gives L even with cloud at 50.
    pesD.panelSlider3.jSlider.setValue(5);
    ponHora(8, 1);
    prueba.hilo.run();
    assertEquals("6D", pesD.vista.climatologia);

    pesD.panelSlider3.jSlider.setValue(50);
    prueba.hilo.run();
    assertEquals("6N", pesD.vista.climatologia);

    pesD.panelSlider5.jSlider.setValue(30);
    prueba.hilo.run();
    assertEquals("6L", pesD.vista.climatologia);

    // The hour buckets are 8:01 to 6, 12:01 to 12, 15:01 to 18, and 21:01 to 24.
    ponHora(12, 1);
    prueba.hilo.run();
    assertEquals("12L", pesD.vista.climatologia);
    ponHora(15, 1);
    prueba.hilo.run();
    assertEquals("18L", pesD.vista.climatologia);
    ponHora(21, 1);
    prueba.hilo.run();
    assertEquals("24L", pesD.vista.climatologia);
  }
}
