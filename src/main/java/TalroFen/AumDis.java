/*
 * A Swing panel that lays out a minus button, a label, a text field and a plus button in a row.
 * Each button press changes an integer counter by one and shows the new value in the field.
 */
package TalroFen;

import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Control de la velocidad de simulación: dos botones que aumentan y disminuyen en uno el factor
 * y lo escriben en jTextField1, de donde lo lee Actualizar.
 */
public class AumDis extends JPanel {
  public JLabel jLabel1 = new JLabel();
  public JTextField jTextField1 = new JTextField(3);
  public JButton jButtonAumenta = new JButton("+");
  public JButton jButtonDisminuye = new JButton("-");
  /**
   * The counter starts at 1 and has no bounds, so repeated minus presses go to zero and below. The
   * field stays empty until a press or outside code sets it.
   */
  public Integer variable = new Integer(1);

  public AumDis() {
    jButtonAumenta.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonAumenta_actionPerformed(e);
      }
    });
    jButtonDisminuye.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonDisminuye_actionPerformed(e);
      }
    });
    jButtonAumenta.setMargin(new Insets(0, 2, 0, 2));
    jButtonDisminuye.setMargin(new Insets(0, 2, 0, 2));
    this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    this.add(jButtonDisminuye);
    this.add(jLabel1);
    this.add(jTextField1);
    this.add(jButtonAumenta);
  }

  void jButtonAumenta_actionPerformed(ActionEvent e) {
    // The next value comes from variable, not from the field. Text put into the field by other
    // code is overwritten on the next press unless variable is set to match.
    variable = new Integer(variable.intValue() + 1);
    jTextField1.setText(variable.toString());
  }

  void jButtonDisminuye_actionPerformed(ActionEvent e) {
    variable = new Integer(variable.intValue() - 1);
    jTextField1.setText(variable.toString());
  }
}
