package TalroFen;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Vista de la WEB CAM: pinta ./images/<climatologia>.jpg con el ancho y el alto dados.
 */
public class Vista2D extends JPanel {
  int ancho, alto;
  String climatologia;

  public Vista2D(int ancho, int alto, String climatologia) {
    this.ancho = ancho;
    this.alto = alto;
    this.climatologia = climatologia;
  }

  /** Cambia la imagen: hora del día (6, 12, 18, 24) y D despejado, N nublado o L lluvia. */
  public void actualizaClimatologia(String climatologia) {
    this.climatologia = climatologia;
  }

  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    g.drawImage(new ImageIcon("./images/" + climatologia + ".jpg").getImage(), 0, 0, ancho, alto, null);
  }
}
