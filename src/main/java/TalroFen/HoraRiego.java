package TalroFen;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Horas de riego programadas: hora y minuto de cada uno de los dos riegos del día.
 */
public class HoraRiego extends JPanel {
  public JTextField jTextFieldHora1 = new JTextField();
  public JTextField jTextFieldMin1 = new JTextField();
  public JTextField jTextFieldHora2 = new JTextField();
  public JTextField jTextFieldMin2 = new JTextField();
  public GridLayout gridLayout1 = new GridLayout(2, 3);

  public HoraRiego() {
    this.setLayout(gridLayout1);
    this.add(new JLabel("Riego 1"));
    this.add(jTextFieldHora1);
    this.add(jTextFieldMin1);
    this.add(new JLabel("Riego 2"));
    this.add(jTextFieldHora2);
    this.add(jTextFieldMin2);
  }
}
