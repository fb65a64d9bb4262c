/*
 * Checks the instant tab against a product engine run on the same inputs. It covers the rounded
 * output, the cut for a low reserve, the countdown and stop of watering, and the reset of an empty
 * date.
 */
package TalroFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import logica.TalroFen_Producto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PestanaInstantaneaTest {
  Prueba prueba;
  PestanaInstantanea pesI;
  /**
   * These are the inputs the setup should produce, in order: slider 1, slider 2, the month of the
   * date, then slider 3.
   */
  double[] entrada = { 35, 30, 7, 20 };

  @Before
  public void abre() throws Exception {
    prueba = Simulacion.abre();
    pesI = prueba.pesI;
    pesI.panelSlider1.jSlider.setValue(35);
    pesI.panelSlider2.jSlider.setValue(30);
    pesI.panelSlider3.jSlider.setValue(20);
    pesI.jtfFecha.setText("15/07/2007");
  }

  @After
  public void cierra() {
    Simulacion.cierra(prueba);
  }

  @Test
  public void lasEntradasDanElTiempoDeRiegoRecortadoConPocaReserva() {
    double minutos = new TalroFen_Producto().crispInference(entrada)[0];
    prueba.hilo.run();
    assertEquals("" + Math.round(minutos), pesI.jtfSalida.getText());

    // A reserve of 39 on slider 4 cuts the time to 60 %, so 20 minutes would show as 12.
    pesI.panelSlider4.jSlider.setValue(39);
    prueba.hilo.run();
    assertEquals("" + Math.round(minutos * 0.6), pesI.jtfSalida.getText());
  }

  @Test
  public void riegoCuentaLosMinutosYSeParaAlLlegarACero() throws Exception {
    prueba.hilo.run();
    pesI.jButton1.doClick();
    assertTrue(pesI.regando);
    Simulacion.paraMinutos(pesI.timerMinuto);
    long minutos = Long.parseLong(pesI.jtfSalida.getText());
    assertTrue(minutos > 2);

    SwingUtilities.invokeAndWait(pesI.tarea);
    // While watering is on, this step leaves the countdown alone.
    prueba.hilo.run();
    assertEquals("" + (minutos - 1), pesI.jtfSalida.getText());
    for (long m = minutos - 1; m > 0; m--) SwingUtilities.invokeAndWait(pesI.tarea);
    // An extra tick at 0 keeps 0, because descuentaMinuto never goes below zero. Watering stops
    // only on the next loop step, which also clears the timer.
    SwingUtilities.invokeAndWait(pesI.tarea);
    assertEquals("0", pesI.jtfSalida.getText());
    assertTrue(pesI.regando);
    prueba.hilo.run();
    assertFalse(pesI.regando);
    assertNull(pesI.timerMinuto);
  }

  @Test
  public void riegoSeParaAntesYNoSeDejaPulsarSinReserva() throws Exception {
    pesI.jButton1.doClick();
    assertTrue(pesI.regando);
    pesI.jButton1.doClick();
    assertFalse(pesI.regando);
    assertNull(pesI.timerMinuto);

    pesI.panelSlider4.jSlider.setValue(9);
    // La reserva se lee del deslizante en un paso y decide el botón en el siguiente.
    prueba.hilo.run();
    prueba.hilo.run();
    assertFalse(pesI.jButton1.isEnabled());
  }

  @Test
  public void unaFechaVaciaVuelveAl1DeEneroYLaSimulacionSigue() {
    // An empty date is reset to 01/01/2007. The month input then becomes 1 and the output is
    // recomputed with it.
    pesI.jtfFecha.setText("");
    prueba.hilo.run();
    assertEquals("01/01/2007", pesI.jtfFecha.getText());
    entrada[2] = 1;
    assertEquals("" + Math.round(new TalroFen_Producto().crispInference(entrada)[0]), pesI.jtfSalida.getText());

    prueba.panelPestañas.setSelectedIndex(1);
    prueba.pesD.jtfFecha.setText("");
    prueba.hilo.run();
    assertEquals("01/01/2007", prueba.pesD.jtfFecha.getText());
  }
}
