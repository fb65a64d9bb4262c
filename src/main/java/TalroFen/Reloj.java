package TalroFen;

import java.awt.event.ActionEvent;

/**
 * Reloj de la simulación diaria: muestra horas y minutos y avanza un minuto simulado en cada
 * paso de su temporizador, pasando a la hora siguiente y de 23:59 a 00:00.
 */
public class Reloj extends RelojCronometro {

  public Reloj(int horaLocal, int minutoLocal, int segundoLocal) {
    super(horaLocal, minutoLocal, segundoLocal);
    // Factor de velocidad 1: un minuto simulado por segundo.
    timer.setInitialDelay(1000);
    timer.setDelay(1000);
    timer.restart();
    // Las horas y el separador delante de los minutos que ya muestra RelojCronometro.
    add(lblNumero[0], 0);
    add(lblNumero[1], 1);
    add(lblSeparador[0], 2);
  }

  public void actionPerformed(ActionEvent e) {
    if (minutoLocal >= 59) {
      horaLocal = (horaLocal + 1) % 24;
      setHora(horaLocal);
    }
    super.actionPerformed(e);
  }
}
