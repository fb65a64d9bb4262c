/*
 * Builds the Swing tab for an instant irrigation simulation: slider panels and a date field give
 * temperature, soil humidity, month and cloudiness to a fuzzy inference engine, and its rounded
 * crisp output, the irrigation minutes, is shown in a read-only field. A water-reserve slider does
 * not enter the engine but shortens the result when low. At construction a 3D surface of the
 * engine's output over temperature and humidity is plotted before jbInit lays out four titled
 * sub-panels. A button toggles an irrigation state that zeroes and starts a clock and runs a
 * TareaMinuto every second on a java.util.Timer, sharing the Prueba given to the constructor.
 */
package TalroFen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Timer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import logica.FuzzyInferenceEngine;
import logica.TalroFen_Producto;

import org.math.plot.Plot3DPanel;

public class PestanaInstantanea extends JPanel {
  /**
   * Whether irrigation is on; set false in the constructor and flipped only by
   * jButton1_actionPerformed, which reads it to choose between starting and stopping.
   */
  boolean regando;
    public Border border1;
  public Border border2;
  public Border border3;
  public Border border4;
  public Border border5;
  public TitledBorder titledBorder1;
  public TitledBorder titledBorder2;
  public TitledBorder titledBorder3;
  public TitledBorder titledBorder4;
  public TitledBorder titledBorder5;
  public JPanel jPaneD1 = new JPanel();
  public JPanel jPaneD2 = new JPanel();
  public JPanel jPaneD3 = new JPanel();
  public JPanel jPaneD4 = new JPanel();
  public JPanel jPaneD11 = new JPanel();
  public JPanel jPaneD12 = new JPanel();
  public JPanel jPaneD13 = new JPanel();
  public JPanel jPaneD14 = new JPanel();
  public JPanel jPaneD15 = new JPanel();
  public JPanel jPaneD21 = new JPanel();
  public JPanel jPaneD41 = new JPanel();
  public JLabel jLabel3 = new JLabel();
  public JLabel salida1 = new JLabel();
  public JLabel salida2 = new JLabel();
  /**
   * Read-only output field; it starts as "20" and is overwritten with the rounded engine result
   * each time infiereResultados runs.
   */
  public JTextField jtfSalida = new JTextField();
  /**
   * Date text in day/month/year form; only its second field, the month, reaches the engine, and
   * only after corrige_fecha has checked it.
   */
  public JTextField jtfFecha = new JTextField();
  /**
   * Each slider panel keeps its value in its public variable field, and the inference reads that
   * field rather than the slider, so the constructor sets both to the same start value.
   */
  public PanelSlider panelSlider1 = new PanelSlider();
  public PanelSlider panelSlider2 = new PanelSlider();
  public PanelSlider panelSlider3 = new PanelSlider();
  public PanelSlider panelSlider4 = new PanelSlider();
  public PanelSlider panelSlider5 = new PanelSlider();
  public GridBagLayout gridBagLayout1 = new GridBagLayout();
  public GridBagLayout gridBagLayout2 = new GridBagLayout();
  public GridBagLayout gridBagLayout3 = new GridBagLayout();
  public GridBagLayout gridBagLayout5 = new GridBagLayout();
  public GridBagLayout gridBagLayout6 = new GridBagLayout();
  public GridBagLayout gridBagLayout7 = new GridBagLayout();
  /**
   * Elapsed-time display for an irrigation run; created in the constructor, placed in the control
   * panel by jbInit and driven by the RIEGO button.
   */
  public RelojCronometro relojCrono;
  public FlowLayout flowLayout6 = new FlowLayout();
  public JButton jButton1 = new JButton();
  public GridBagLayout gridBagLayout8 = new GridBagLayout();
  public GridBagLayout gridBagLayout4 = new GridBagLayout();
  public JLabel jLabelRegando = new JLabel();
  public GridBagLayout gridBagLayout9 = new GridBagLayout();
  public Border border6;
  public JLabel jLabelTemp = new JLabel();
  public JLabel jLabelHum = new JLabel();
  public JLabel jLabelNubo = new JLabel();
  public Border border7;
  public JLabel jLabelIcoPrec = new JLabel();
  public JLabel jLabelRiego = new JLabel();
  public JLabel jLabelAspersor = new JLabel();
  public JLabel jLabelPresa = new JLabel();
  public JLabel jLabelLogica = new JLabel();
  public GridBagLayout gridBagLayout11 = new GridBagLayout();
  public JPanel jPaneD16 = new JPanel();
  public GridBagLayout gridBagLayout12 = new GridBagLayout();
  /**
   * Handed to each TareaMinuto created when irrigation starts.
   */
  Prueba prueba;
  /**
   * Non-null only while irrigation runs: created on each start, then cancelled and cleared on
   * stop.
   */
  Timer timerMinuto;
  TareaMinuto tarea;
  public JLabel jLabelContRiego = new JLabel();
  public Border border8;
  public FlowLayout flowLayout1 = new FlowLayout();
  
  /**
   * Order matters here: slider ranges and values are set first, graficaInst then fills jPaneD3,
   * and only afterwards does jbInit give jPaneD3 its layout and add it to this panel.
   */
  public PestanaInstantanea(Prueba prueba) {
    this.prueba=prueba;
    jLabelRegando.setVisible(false);
    regando=false;
    // ImageIcon reads the file relative to the working directory; a missing file gives an icon
    // with no image rather than an exception.
    ImageIcon icono=new ImageIcon("./images/off.gif");
    jLabelRiego.setIcon(icono);
    jLabelRiego.setVisible(true);
    panelSlider1.jLabelPanSlider.setText("Temperatura");
    // The temperature range -5..45 is the same range corregir_valores_entrada clamps to and
    // graficaInst samples.
    panelSlider1.jSlider.setMinimum(-5);
    panelSlider1.jSlider.setMaximum(45);
    panelSlider1.jSlider.setValue(25);
    panelSlider1.variable=25;
    panelSlider2.jLabelPanSlider.setText("Humedad Relativa Suelo");
    panelSlider2.jSlider.setMinimum(0);
    panelSlider2.jSlider.setMaximum(100);
    panelSlider2.jSlider.setValue(20);
    panelSlider2.variable=20;
    panelSlider3.jLabelPanSlider.setText("Nubosidad");
    panelSlider3.jSlider.setMinimum(0);
    panelSlider3.jSlider.setMaximum(100);
    panelSlider3.jSlider.setValue(20);
    panelSlider3.variable=20;
    // The water reserve is not one of the engine's inputs; infiereResultados uses it only to
    // shorten the result when it is below 40.
    panelSlider4.jLabelPanSlider.setText("Reserva de Agua");
    panelSlider4.jSlider.setMinimum(0);
    panelSlider4.jSlider.setMaximum(100);
    panelSlider4.jSlider.setValue(75);
    panelSlider4.variable=75;
    panelSlider5.jLabelPanSlider.setText("Precipitación");
    panelSlider5.jSlider.setMinimum(0);
    panelSlider5.jSlider.setMaximum(100);
    panelSlider5.jSlider.setValue(0);
    panelSlider5.variable=0;
    relojCrono=new RelojCronometro(0,0,0);
    // The clock's timer is stopped right after creation, so it only runs once the RIEGO button
    // starts it.
    relojCrono.timer.stop();
    // TalroFen_Producto is passed where a FuzzyInferenceEngine is expected, so it is that type;
    // this instance serves only the initial surface plot.
    TalroFen_Producto xfuzzy=new TalroFen_Producto();
    graficaInst(xfuzzy,Color.BLUE);
    try {
      // A failure in jbInit is printed and swallowed, so the panel can be left partly laid out
      // without the caller being told.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Creates borders and sizes, then places four titled sub-panels on this panel's 2×2 grid: inputs
   * at (0,0), graphs at (1,0), control at (0,1) and outputs at (1,1).
   */
  private void jbInit() throws Exception {
    border6 = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray, 1), BorderFactory.createEmptyBorder(6, 6, 6, 6));
    border7 = BorderFactory.createLineBorder(Color.gray, 2);
    border8 = new TitledBorder(BorderFactory.createLineBorder(new Color(192, 192, 167), 1), "");
    this.setPreferredSize(new Dimension(1024, 768));
    this.setLayout(gridBagLayout3);
    border1 = BorderFactory.createEtchedBorder(Color.BLUE,new Color(148, 145, 140));
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.gray,Color.lightGray),"Simulaci\u00f3n Instant\u00e1nea");
    border2 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(new Color(0, 100, 200),new Color(0, 100, 200)),"ENTRADAS DEL SISTEMA");
    border3 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(new Color(0, 150, 0),new Color(0, 150, 0)), "SALIDAS DEL SISTEMA");
    border4 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    titledBorder4 = new TitledBorder(border4,"GRÁFICAS");
    border5 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    titledBorder5 = new TitledBorder(BorderFactory.createEtchedBorder(Color.gray,Color.gray),"CONTROL SIMULACIÓN");
    this.setBorder(titledBorder1);
    this.setFont(new Font("Dialog", Font.BOLD, 16));
    this.setAlignmentY((float) 0.5);
    this.setBorder(titledBorder1);
    this.setMaximumSize(new Dimension(1024, 768));
    this.setMinimumSize(new Dimension(640, 480));
    jPaneD1.setAlignmentY((float) 0.5);
    jPaneD1.setBorder(titledBorder2);
    jPaneD2.setBorder(titledBorder3);
    jPaneD2.setMaximumSize(new Dimension(800, 800));
    jPaneD3.setBorder(titledBorder4);
    jPaneD3.setMaximumSize(new Dimension(800, 800));
    jPaneD4.setBorder(titledBorder5);
    jPaneD4.setMaximumSize(new Dimension(800, 800));
    jPaneD1.setMaximumSize(new Dimension(800, 800));
    jPaneD1.setMinimumSize(new Dimension(200, 200));
    // The sub-panels are non-opaque so the images that paintComponent draws behind them stay
    // visible.
    jPaneD1.setOpaque(false);
    jPaneD1.setPreferredSize(new Dimension(100, 100));
    jPaneD1.setLayout(gridBagLayout1);
    jPaneD4.setMinimumSize(new Dimension(200, 200));
    jPaneD4.setOpaque(false);
    jPaneD4.setPreferredSize(new Dimension(100, 150));
    jPaneD4.setLayout(gridBagLayout8);
    jPaneD3.setMinimumSize(new Dimension(200, 200));
    jPaneD3.setOpaque(false);
    jPaneD3.setPreferredSize(new Dimension(100, 100));
    jPaneD3.setLayout(flowLayout1);
    jPaneD2.setMinimumSize(new Dimension(200, 200));
    jPaneD2.setOpaque(false);
    jPaneD2.setPreferredSize(new Dimension(100, 100));
    jPaneD2.setLayout(gridBagLayout9);
    jLabel3.setFont(new Font("Dialog", Font.BOLD, 12));
    jLabel3.setOpaque(true);
    jLabel3.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel3.setText("Fecha");
    jtfFecha.setMaximumSize(new Dimension(80, 30));
    jtfFecha.setMinimumSize(new Dimension(80, 30));
    jtfFecha.setPreferredSize(new Dimension(80, 30));
    jtfFecha.setHorizontalAlignment(SwingConstants.CENTER);
    jPaneD15.setMaximumSize(new Dimension(200, 40));
    jPaneD15.setMinimumSize(new Dimension(150, 40));
    jPaneD15.setOpaque(false);
    jPaneD15.setPreferredSize(new Dimension(150, 40));
    jPaneD15.setLayout(gridBagLayout7);
    jPaneD12.setMaximumSize(new Dimension(200, 40));
    jPaneD12.setMinimumSize(new Dimension(150, 40));
    jPaneD12.setOpaque(false);
    jPaneD12.setPreferredSize(new Dimension(150, 40));
    jPaneD12.setLayout(gridBagLayout4);
    jPaneD11.setMaximumSize(new Dimension(200, 40));
    jPaneD11.setMinimumSize(new Dimension(150, 40));
    jPaneD11.setOpaque(false);
    jPaneD11.setPreferredSize(new Dimension(150, 40));
    jPaneD11.setLayout(gridBagLayout5);
    jPaneD13.setMaximumSize(new Dimension(200, 40));
    jPaneD13.setMinimumSize(new Dimension(150, 40));
    jPaneD13.setOpaque(false);
    jPaneD13.setPreferredSize(new Dimension(150, 40));
    jPaneD13.setLayout(gridBagLayout2);
    jPaneD14.setMaximumSize(new Dimension(200, 40));
    jPaneD14.setMinimumSize(new Dimension(150, 40));
    jPaneD14.setOpaque(false);
    jPaneD14.setPreferredSize(new Dimension(150, 40));
    jPaneD14.setLayout(gridBagLayout6);
    salida1.setText("Tiempo de riego");
    jtfSalida.setBorder(BorderFactory.createEtchedBorder());
    jtfSalida.setMaximumSize(new Dimension(40, 40));
    jtfSalida.setMinimumSize(new Dimension(10, 10));
    jtfSalida.setPreferredSize(new Dimension(80, 30));
    jtfSalida.setEditable(false);
    jtfSalida.setText("20");
    jtfSalida.setHorizontalAlignment(SwingConstants.CENTER);
    salida2.setText("minutos");
    jPaneD21.setMinimumSize(new Dimension(50, 30));
    jPaneD21.setPreferredSize(new Dimension(250, 40));
    jPaneD21.setLayout(flowLayout6);
    jButton1.setFont(new Font("Dialog", Font.BOLD, 14));
    jButton1.setMaximumSize(new Dimension(80, 40));
    jButton1.setMinimumSize(new Dimension(80, 40));
    jButton1.setPreferredSize(new Dimension(80, 40));
    jButton1.setActionCommand("");
    jButton1.setText("RIEGO");
    // The listener only forwards to jButton1_actionPerformed, which holds the toggle logic.
    jButton1.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jLabelRegando.setFont(new Font("Dialog", Font.BOLD, 14));
    jLabelRegando.setForeground(new Color(0, 190, 0));
    jLabelRegando.setBorder(border6);
    jLabelRegando.setMaximumSize(new Dimension(100, 30));
    jLabelRegando.setMinimumSize(new Dimension(100, 30));
    jLabelRegando.setOpaque(true);
    jLabelRegando.setPreferredSize(new Dimension(100, 30));
    jLabelRegando.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelRegando.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabelRegando.setText("REGANDO");
    jLabelTemp.setMaximumSize(new Dimension(80, 80));
    jLabelTemp.setMinimumSize(new Dimension(80, 80));
    jLabelTemp.setPreferredSize(new Dimension(80, 80));
    jLabelTemp.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelTemp.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabelHum.setMaximumSize(new Dimension(80, 80));
    jLabelHum.setMinimumSize(new Dimension(80, 80));
    jLabelHum.setPreferredSize(new Dimension(80, 80));
    jLabelHum.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelHum.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabelNubo.setMaximumSize(new Dimension(80, 80));
    jLabelNubo.setMinimumSize(new Dimension(80, 80));
    jLabelNubo.setPreferredSize(new Dimension(80, 80));
    jLabelNubo.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelNubo.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabelIcoPrec.setMaximumSize(new Dimension(80, 80));
    jLabelIcoPrec.setMinimumSize(new Dimension(80, 80));
    jLabelIcoPrec.setPreferredSize(new Dimension(80, 80));
    jLabelIcoPrec.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelIcoPrec.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabelRiego.setMaximumSize(new Dimension(50, 50));
    jLabelRiego.setMinimumSize(new Dimension(50, 50));
    jLabelRiego.setPreferredSize(new Dimension(50, 50));
    jLabelRiego.setDisplayedMnemonic('0');
    jLabelAspersor.setMaximumSize(new Dimension(100, 100));
    jLabelAspersor.setMinimumSize(new Dimension(100, 100));
    jLabelAspersor.setPreferredSize(new Dimension(100, 100));
    jLabelAspersor.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelAspersor.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabelPresa.setMaximumSize(new Dimension(80, 80));
    jLabelPresa.setMinimumSize(new Dimension(80, 80));
    jLabelPresa.setPreferredSize(new Dimension(80, 80));
    jLabelPresa.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelPresa.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabelLogica.setFont(new Font("Dialog", Font.BOLD, 14));
    jLabelLogica.setMaximumSize(new Dimension(150, 25));
    jLabelLogica.setMinimumSize(new Dimension(150, 25));
    jLabelLogica.setOpaque(true);
    jLabelLogica.setPreferredSize(new Dimension(150, 25));
    jLabelLogica.setToolTipText("");
    jLabelLogica.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelLogica.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabelLogica.setText("Lógica:");
    jPaneD41.setLayout(gridBagLayout11);
    jPaneD16.setLayout(gridBagLayout12);
    jPaneD16.setMaximumSize(new Dimension(200, 40));
    jPaneD16.setMinimumSize(new Dimension(150, 40));
    jPaneD16.setOpaque(false);
    jPaneD16.setPreferredSize(new Dimension(150, 40));
    panelSlider2.setMinimumSize(new Dimension(150, 50));
    panelSlider2.setOpaque(false);
    panelSlider1.setMinimumSize(new Dimension(150, 50));
    panelSlider1.setOpaque(false);
    panelSlider3.setMinimumSize(new Dimension(150, 50));
    panelSlider3.setOpaque(false);
    panelSlider4.setMinimumSize(new Dimension(150, 50));
    panelSlider4.setOpaque(false);
    panelSlider5.setMinimumSize(new Dimension(150, 50));
    panelSlider5.setOpaque(false);
    relojCrono.setMinimumSize(new Dimension(150, 40));
    relojCrono.setPreferredSize(new Dimension(135, 40));
    jLabelContRiego.setBorder(border8);
    jLabelContRiego.setMinimumSize(new Dimension(170, 20));
    jLabelContRiego.setOpaque(true);
    jLabelContRiego.setPreferredSize(new Dimension(170, 20));
    jLabelContRiego.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelContRiego.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabelContRiego.setText("Contador Minutos de Riego");
    jPaneD21.add(salida1, null);
    jPaneD21.add(jtfSalida, null);
    jPaneD21.add(salida2, null);
    // The negative left inset of 160 pulls the sprinkler icon left, toward the REGANDO label that
    // shares row 2.
    jPaneD2.add(jLabelAspersor, new GridBagConstraints(2, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, -160, 0, 0), 0, 0));
    jPaneD2.add(jLabelRegando, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPaneD2.add(jPaneD21, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // An ipady of 200 adds 200 pixels of internal padding to the input panel's height, giving its
    // six rows room.
    this.add(jPaneD1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 200));
    panelSlider1.setSize(new Dimension(20, 30));
    panelSlider1.jLabelPanSlider.setText("Temperatura");
    jPaneD11.add(panelSlider1, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
    // Inputs fill rows 0 to 5 of column 0 (temperature, humidity, date, cloudiness, precipitation,
    // water reserve), each with its icon label in column 1 of the same row except the date row.
    jPaneD1.add(jPaneD12, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 0, 0));
    jPaneD12.add(panelSlider2, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
    jPaneD1.add(jPaneD11, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 0), 0, 0));
    jPaneD13.add(jtfFecha, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
    jPaneD13.add(jLabel3, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
    jtfFecha.setText("02/05/2007");
    jPaneD1.add(jPaneD13, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
    jPaneD14.add(panelSlider3, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
    jPaneD1.add(jPaneD14, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 0, 0));
    jPaneD15.add(panelSlider4, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
    jPaneD1.add(jLabelIcoPrec, new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    jPaneD16.add(panelSlider5, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
    jPaneD1.add(jPaneD16, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 0, 0));
    jPaneD1.add(jLabelPresa, new GridBagConstraints(1, 5, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    jPaneD1.add(jLabelNubo, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    jPaneD1.add(jLabelHum, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    jPaneD1.add(jLabelTemp, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    jPaneD1.add(jPaneD15, new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 0, 0));
    this.add(jPaneD2, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.add(jPaneD3, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.add(jPaneD4, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jPaneD4.add(relojCrono, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    jPaneD4.add(jLabelContRiego, new GridBagConstraints(1, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 1, 1, 1), 0, 0));
    // jLabelLogica and jPaneD41 are given the same cell (1,2), so they are drawn on top of each
    // other.
    jPaneD4.add(jLabelLogica, new GridBagConstraints(1, 2, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPaneD4.add(jPaneD41, new GridBagConstraints(1, 2, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 5, 5));
    jPaneD4.add(jButton1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    // The negative left inset of 200 moves the on/off indicator left, toward the RIEGO button in
    // column 0.
    jPaneD4.add(jLabelRiego, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, -200, 5, 5), 0, 0));
  }

  /**
   * Toggles irrigation on regando. A start zeroes and starts the clock, shows the on icon, the
   * REGANDO label and the sprinkler, and schedules the task. A stop ends the clock and the task
   * and hides those labels. As a button listener it runs on the Swing event thread.
   */
  void jButton1_actionPerformed(ActionEvent e) {
    if(!regando) {
      // Both the set* values and the *Local counters are cleared so the clock restarts from zero,
      // not from where the last run stopped.
      relojCrono.setSegundo(0);
      relojCrono.setMinuto(0);
      relojCrono.setHora(0);
      relojCrono.segundoLocal=0;
      relojCrono.minutoLocal=0;
      relojCrono.horaLocal=0;
      relojCrono.timer.start();
      regando=true;
      ImageIcon icono=new ImageIcon("./images/on.gif");
      jLabelRiego.setIcon(icono);
      ImageIcon icoAsper=new ImageIcon("./images/aspersor.gif");
      jLabelAspersor.setIcon(icoAsper);
      jLabelRiego.setVisible(true);
      jLabelRegando.setVisible(true);
      jLabelAspersor.setVisible(true);
      // A cancelled java.util.Timer cannot be scheduled again, so each start creates a new one.
      // With delay 0 and period 1000 ms, TareaMinuto runs at once and then every second; each
      // run hands itself from the timer's thread to the Swing event thread.
      timerMinuto=new Timer();
      tarea=new TareaMinuto(prueba);
      timerMinuto.schedule(tarea, 0, 1000);
    } else {
      // The clock is stopped but its time is not reset here; the next start zeroes it.
      relojCrono.timer.stop();
      tarea=null;
      if(timerMinuto!=null) {
        // Timer.cancel stops any further runs of the task, though a run already in progress is
        // allowed to finish.
        timerMinuto.cancel();
      }
      // Dropping both references lets the next start build a fresh Timer and TareaMinuto.
      timerMinuto=null;
      regando=false;
      ImageIcon icono=new ImageIcon("./images/off.gif");
      jLabelRiego.setIcon(icono);
      jLabelRiego.setVisible(true);
      jLabelRegando.setVisible(false);
      jLabelAspersor.setVisible(false);
    }
  }
  
  /**
   * A text like "a/b/c" is replaced too: it needs three '/'-separated fields and a whole-number
   * month.
   */
  void corrige_fecha(){
    // split drops trailing empty fields, so a text like "3/5/" yields only two fields and is
    // replaced.
    String[] fecha = jtfFecha.getText().split("/");
    if (fecha.length!=3||!fecha[1].trim().matches("[0-9]+")){
      // Any other text is replaced by this fixed date.
      jtfFecha.setText("01/01/2007");
    }
  }
  
  /**
   * Clamps in place the inputs that have a slider range: temperature at index 0 to -5..45,
   * humidity at 1 and cloudiness at 3 to 0..100, so 50 at index 0 becomes 45. The month at index 2
   * is left as parsed.
   */
  void corregir_valores_entrada(double[] entrada) {

    if (entrada[0]<-5) entrada[0]=-5;
    if (entrada[0]>45) entrada[0]=45;
    if (entrada[1]<0) entrada[1]=0;
    if (entrada[1]>100) entrada[1]=100;
    if (entrada[3]<0) entrada[3]=0;
    if (entrada[3]>100) entrada[3]=100;
  }
  
  /**
   * Gathers temperature, humidity, month and cloudiness in the same index order as
   * infiereResultadosParaGrafica, clamps them, runs one crisp inference and writes the rounded
   * first output to jtfSalida.
   */
  public void infiereResultados(FuzzyInferenceEngine xfuzzy) {


    double[] entrada=new double[4];
    double[] resultado;
    entrada[0]=panelSlider1.variable;
    entrada[1]=panelSlider2.variable;
    // The month is the second field of a day/month/year text, so "02/05/2007" gives 5.
    // corrige_fecha first puts back a text that has no numeric month.
    corrige_fecha();
    // Double trims surrounding spaces, and corrige_fecha has already ensured this field is digits,
    // so the month parses here.
    entrada[2]=new Double(jtfFecha.getText().split("/")[1]);
    entrada[3]=panelSlider3.variable;
    corregir_valores_entrada(entrada);
    resultado=xfuzzy.crispInference(entrada);
    
    // con poca reserva de agua se reduce el tiempo de riego
    if(panelSlider4.variable<40) {
      // With a result of 30 and a reserve of 35 this shows 18 (30 × 0.6 rounded); with a reserve
      // of 40 or more it shows 30.
      jtfSalida.setText(""+Math.round(resultado[0]*0.6));
    } else {
      jtfSalida.setText(""+Math.round(resultado[0]));
    }
  }
  
  /**
   * super.paintComponent fills the background first, then three images are drawn at fixed pixel
   * positions; the child panels paint over them afterwards. The positions are absolute and do not
   * follow the panel's size.
   */
  public void paintComponent(Graphics g){
    super.paintComponent(g);
    g.drawImage(new ImageIcon("./images/riego300200.jpg").getImage(), 511,465, null);
    g.drawImage(new ImageIcon("./images/sisRiego2.jpg").getImage(), 10,465, null);
    g.drawImage(new ImageIcon("./images/estacion2.jpg").getImage(), 10,34, null);
  }
  
  /**
   * Unlike infiereResultados, there is no clamping, no date parsing and no water-reserve
   * reduction: the arguments go straight to the engine as temperature, humidity, month,
   * cloudiness, and the first output is rounded, so 17.6 returns 18.0.
   */
  public double infiereResultadosParaGrafica(FuzzyInferenceEngine xfuzzy,double tem,double hum,double nub,double mes) {


    double[] entrada=new double[4];
    double[] resultado;
    entrada[0]=tem;
    entrada[1]=hum;
    entrada[2]=mes;
    entrada[3]=nub;
    resultado=xfuzzy.crispInference(entrada);
    return Math.round(resultado[0]);
  }
  /**
   * Samples the engine on a 51 × 101 grid, temperatures -5..45 and humidity 0..100 in steps of 1,
   * at fixed cloudiness 50 and month 6.5. That makes 5151 inferences, and the contents of jPaneD3
   * are replaced by a 3D surface of the rounded outputs in the given colour.
   */
  public void graficaInst(FuzzyInferenceEngine xfuzzy,Color color) {


    double[] temperatura=new double[51];
    for(int l=0;l<temperatura.length;l++) {
      // l - 5 maps indices 0..50 onto -5..45, so index 30 is a temperature of 25.
      temperatura[l]=l-5;
    }
    double[] humedad=new double[101];
    for(int n=0;n<humedad.length;n++) {
      humedad[n]=n;
    }
    double nubosidad=50;
    double mes=6.5;
    // The array is humedad.length × temperatura.length and indexed [humidity][temperature], so
    // resultado[j][i] is the output at humedad[j] and temperatura[i].
    double[][] resultado=new double[humedad.length][temperatura.length];
    for(int i=0;i<temperatura.length;i++) {
      for(int j=0;j<humedad.length;j++) {
        resultado[j][i]=infiereResultadosParaGrafica(xfuzzy,temperatura[i],humedad[j],nubosidad,mes);
      }
    }
    // removeAll makes each call leave only the new plot in jPaneD3 rather than stacking it beside
    // earlier ones.
    jPaneD3.removeAll();
    
    Plot3DPanel grafica3D = new Plot3DPanel();
    grafica3D.addLegend("SOUTH");
    grafica3D.addGridPlot("Temperatura - Humedad - Salida",color, temperatura, humedad, resultado);    
    // The same 480 × 400 is set as minimum, preferred and maximum, so jPaneD3's FlowLayout gives
    // the plot exactly that size.
    grafica3D.setMaximumSize(new Dimension(480, 400));
    grafica3D.setMinimumSize(new Dimension(480, 400));
    grafica3D.setPreferredSize(new Dimension(480, 400));    
    // Axes 0, 1 and 2 are the x, y and z of the grid plot: temperature, humidity and the engine's
    // output.
    grafica3D.getAxis(0).setLabelText("Temperatura");
    grafica3D.getAxis(1).setLabelText("Humedad");
    grafica3D.getAxis(2).setLabelText("Salida");
    jPaneD3.add(grafica3D,null);
  }  
}
