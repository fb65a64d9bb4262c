/*
 * Gives each of the three engines a hot, dry July input and a freezing, waterlogged, overcast
 * January input. It checks that both outputs lie between 0 and 30, and that the hot case gets
 * strictly more watering.
 */
package logica;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MotoresTest {

  @Test
  public void losTresMotoresDanMinutosDeRiegoQueSiguenAlTiempo() {
    FuzzyInferenceEngine[] motores = { new TalroFen_Producto(), new TalroFen_luka(), new TalroFen_Zadeh() };
    // temperatura, humedad del suelo, mes, nubosidad
    double[] julioCalidoSeco = { 38, 5, 7, 0 };
    double[] eneroFrioEncharcado = { 0, 95, 1, 100 };
    for (FuzzyInferenceEngine motor : motores) {
      double calor = motor.crispInference(julioCalidoSeco)[0];
      double frio = motor.crispInference(eneroFrioEncharcado)[0];
      String nombre = motor.getClass().getSimpleName();
      assertTrue(nombre + " " + calor, calor >= 0 && calor <= 30);
      assertTrue(nombre + " " + frio, frio >= 0 && frio <= 30);
      // Equal outputs fail, so each engine must respond to the inputs.
      assertTrue(nombre + ": " + calor + " <= " + frio, calor > frio);
    }
  }
}
