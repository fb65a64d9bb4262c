/*
 * Tests the monthly simulation tab. Each test opens the program through Simulacion with its timers
 * stopped and selects that tab. It then clicks jButtonAbrirArchivo and reads what lands in the
 * report text area (jPaneD2) and the plot panel (jPaneD3). For the March file, abreMarzo
 * recomputes each day's minutes with the engine it is given and compares them with the plot points
 * and the sentences in the report.
 */
package TalroFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.JTextArea;

import logica.FuzzyInferenceEngine;
import logica.TalroFen_Producto;
import logica.TalroFen_luka;

import org.junit.After;
import org.junit.Test;
import org.math.plot.Plot2DPanel;

public class PestanaMesTest {
  /**
   * Each test sets this; it stays null if a test fails before opening the window, and
   * Simulacion.cierra then does nothing.
   */
  Prueba prueba;

  @After
  public void cierra() {
    Simulacion.cierra(prueba);
  }

  @Test
  public void abrirArchivoDibujaLosDiasYComparaConLaEstimacionDeMarzo() throws Exception {
    prueba = Simulacion.abre();
    // Index 2 is the third tab, titled "Simulacion Mensual" as PruebaTest checks.
    prueba.panelPestañas.setSelectedIndex(2);

    prueba.LogLuka.doClick();
    // abreMarzo recomputes with the engine object passed in, so the menu item clicked just before
    // must select the same logic.
    String luka = abreMarzo(new TalroFen_luka());
    prueba.LogProd.doClick();
    String producto = abreMarzo(new TalroFen_Producto());
    // The two logics must produce different reports for the same March file.
    assertNotEquals(luka, producto);
  }

  @Test
  public void unArchivoQueFaltaNoSeDaComoUnMesSinRiego() throws Exception {
    prueba = Simulacion.abre();
    prueba.panelPestañas.setSelectedIndex(2);
    // The name is added and then selected, so the button reads this entry rather than the default
    // one.
    prueba.pesM.jComboArchivo.addItem("abril_2006.txt");
    prueba.pesM.jComboArchivo.setSelectedItem("abril_2006.txt");
    prueba.pesM.jButtonAbrirArchivo.doClick();

    String texto = ((JTextArea) prueba.pesM.jPaneD2.getComponent(0)).getText();
    assertTrue(texto, texto.contains("abril_2006.txt"));
    assertFalse(texto, texto.contains("Según datos"));
    // Nothing may be added to the plot panel for this file.
    assertEquals(0, prueba.pesM.jPaneD3.getComponentCount());
  }

  /** Pulsa 'Abrir archivo' con la lógica elegida y comprueba la gráfica y la comparativa. */
  String abreMarzo(FuzzyInferenceEngine motor) throws Exception {
    // Runs hilo once on the test thread; Simulacion.abre has already cancelled temporizador.
    prueba.hilo.run();
    prueba.pesM.jButtonAbrirArchivo.doClick();

    // One line per March day; the assertion fails if the file holds any other number of lines.
    List<String> lineas = Files.readAllLines(Paths.get("archivos/marzo_2006.txt"));
    assertEquals(31, lineas.size());
    // Only the last component of jPaneD3 is taken as the plot, so anything added before it is
    // ignored.
    Plot2DPanel grafica = (Plot2DPanel) prueba.pesM.jPaneD3.getComponent(prueba.pesM.jPaneD3.getComponentCount() - 1);
    double[][] puntos = grafica.getPlot(0).getData();
    assertEquals(31, puntos.length);
    double suma = 0;
    for (int dia = 0; dia < 31; dia++) {
      String[] campos = lineas.get(dia).split(" ");
      // The inputs are in the order temperature, soil humidity, month, cloudiness, and the third
      // field of the line is replaced by 3, the month of March.
      double[] entrada = { Double.parseDouble(campos[0]), Double.parseDouble(campos[1]), 3, Double.parseDouble(campos[3]) };
      // The recomputed value is rounded and compared with zero tolerance, so the plot must hold
      // whole minutes.
      double minutos = Math.round(motor.crispInference(entrada)[0]);
      assertEquals(minutos, puntos[dia][1], 0);
      suma += minutos;
    }
    double media = suma / 31;
    // ganancia is a double built from a long. If media is 12.4, ganancia is round(7.6) = 8,
    // printed "8.0". The daily saving is then "96.0" litres and the monthly one "2976.0", while
    // the mean prints as "12".
    double ganancia = Math.round(20 - media);
    String texto = ((JTextArea) prueba.pesM.jPaneD2.getComponent(0)).getText();
    assertTrue(texto, texto.contains("el mes de marzo es de 20.0 minutos"));
    assertTrue(texto, texto.contains("en media de " + Math.round(media) + " minutos"));
    assertTrue(texto, texto.contains("una ganancia de " + ganancia + " minutos"));
    assertTrue(texto, texto.contains("ahorro en agua de " + ganancia * 12 + " litros al día"));
    assertTrue(texto, texto.contains("tiene 31 días, son " + ganancia * 12 * 31 + " litros"));
    return texto;
  }
}
