package TalroFen;

import java.awt.Frame;

/**
 * Abre el programa como lo hace main y para sus temporizadores, para que cada prueba mueva ella
 * misma el hilo de eventos y el reloj de la simulación.
 */
class Simulacion {

  static Prueba abre() throws Exception {
    Prueba.main(new String[0]);
    return para(ultima());
  }

  static Prueba ultima() {
    Prueba prueba = null;
    for (Frame f : Frame.getFrames()) {
      if (f instanceof Prueba && f.isDisplayable()) prueba = (Prueba) f;
    }
    return prueba;
  }

  static Prueba para(Prueba prueba) throws Exception {
    prueba.temporizador.cancel();
    prueba.pesD.relojSimu.timer.stop();
    // Deja acabar una ejecución de hilo que el temporizador ya hubiera empezado.
    Thread.sleep(300);
    return prueba;
  }

  static void cierra(Prueba prueba) {
    if (prueba == null) return;
    prueba.temporizador.cancel();
    prueba.pesD.relojSimu.timer.stop();
    if (prueba.pesI.timerMinuto != null) prueba.pesI.timerMinuto.cancel();
    if (prueba.pesD.timerMinuto != null) prueba.pesD.timerMinuto.cancel();
    prueba.dispose();
  }

  /** Para el temporizador de TareaMinuto de un riego recién empezado. */
  static void paraMinutos(java.util.Timer timerMinuto) throws Exception {
    timerMinuto.cancel();
    Thread.sleep(300);
  }
}
