package TalroFen;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * Control de entrada de las pestañas de simulación: una etiqueta sobre un deslizante. variable
 * guarda el valor que leen infiereResultados y HiloEventosReloj.
 */
public class PanelSlider extends JPanel {
  public JLabel jLabelPanSlider = new JLabel();
  public JSlider jSlider = new JSlider();
  public double variable;
  public BorderLayout borderLayout1 = new BorderLayout();

  public PanelSlider() {
    this.setLayout(borderLayout1);
    jSlider.setOpaque(false);
    this.add(jLabelPanSlider, BorderLayout.NORTH);
    this.add(jSlider, BorderLayout.CENTER);
  }
}
