/*
 * Builds the day-by-day irrigation simulation tab as a Swing panel. It wires five input sliders, a
 * date field, two clocks, a watering-time field and several buttons into a four-quadrant grid.
 * infiereResultados turns temperature, soil humidity, the month and cloudiness into a fuzzy
 * inference call, and writes the rounded watering minutes into jtfSalida. The RIEGO button toggles
 * `regando`: it starts or stops the stopwatch and a java.util.Timer that runs TareaMinuto. The
 * Actualizar and Programar buttons push a speed factor or start values out to the shared `prueba`
 * object, whose `frecuencia`, `pesD` and `hilo` fields are read and written here.
 */
package TalroFen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Timer;

import javax.swing.BorderFactory;
import javax.swing.DebugGraphics;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import logica.FuzzyInferenceEngine;

public class PestanaDia extends JPanel {
  /**
   * True only between a RIEGO press that starts watering and the next press;
   * jButton1_actionPerformed picks its branch from it.
   */
  boolean regando;
  /**
   * Filled by jButtonProgramar_actionPerformed from the HoraRiego text fields. As fields, all four
   * start at 0; the explicit "=0" applies only to min2.
   */
  int hora1, hora2,min1, min2=0;
  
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
  public JTextField jtfSalida = new JTextField();
  public JTextField jtfFecha = new JTextField();
  public JLabel jlVelSimu = new JLabel();
  /**
   * Each slider panel keeps a separate `variable` field, and infiereResultados and the Programar
   * handler read that field rather than the JSlider. The constructor therefore sets both to the
   * same starting value.
   */
  public PanelSlider panelSlider1 = new PanelSlider();
  public PanelSlider panelSlider2 = new PanelSlider();
  public PanelSlider panelSlider3 = new PanelSlider();
  public PanelSlider panelSlider4 = new PanelSlider();
  public PanelSlider panelSlider5 = new PanelSlider();
  /**
   * Its jTextField1 holds the speed factor that jButton2_actionPerformed parses, as a number or
   * the text "max".
   */
  public AumDis aumentaSimu = new AumDis();
  public GridBagLayout gridBagLayout1 = new GridBagLayout();
  public GridBagLayout gridBagLayout2 = new GridBagLayout();
  public GridBagLayout gridBagLayout3 = new GridBagLayout();
  public GridBagLayout gridBagLayout5 = new GridBagLayout();
  public GridBagLayout gridBagLayout6 = new GridBagLayout();
  public GridBagLayout gridBagLayout7 = new GridBagLayout();
  /**
   * Both clocks are created in the constructor before jbInit runs, because jbInit sizes them and
   * adds them to jPaneD4.
   */
  public Reloj relojSimu;
  public RelojCronometro relojCrono;
  public FlowLayout flowLayout5 = new FlowLayout();
  public FlowLayout flowLayout6 = new FlowLayout();
  public JButton jButton1 = new JButton();
  public GridBagLayout gridBagLayout8 = new GridBagLayout();
  public JButton jButton2 = new JButton();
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
   * Created at the end of jbInit and placed in the centre of the WEB CAM panel jPaneD3.
   */
  public Vista2D vista;
  public BorderLayout borderLayout2 = new BorderLayout();
  public FlowLayout flowLayout1 = new FlowLayout();
  public Prueba prueba;
  /**
   * Null until watering starts and again after it stops; a fresh Timer and TareaMinuto pair is
   * made on every start.
   */
  public Timer timerMinuto;
  public TareaMinuto tarea;
  public FlowLayout flowLayout2 = new FlowLayout();
  public Border border8;
  public BorderLayout borderLayout1 = new BorderLayout();
  public HoraRiego horaR;
  public Border border9;
  public JLabel jLabel1 = new JLabel();
  public JComboBox evolucionDia = new JComboBox();
  public JLabel jLabelEvolucion = new JLabel();
  public JButton jButtonProgramar = new JButton();


  /**
   * Configures the sliders, clocks and combo box before calling jbInit, which lays out these
   * already-built components. If jbInit throws, the stack trace is printed and the constructor
   * returns with the layout only partly built.
   */
  public PestanaDia(Prueba prueba) {
    this.prueba=prueba;
    jLabelRegando.setVisible(false);
    regando=false;
    // Watering starts off, so the status icon starts as the "off" image and the REGANDO label is
    // hidden.
    ImageIcon icono=new ImageIcon("./images/off.gif");
    jLabelRiego.setIcon(icono);
    jLabelRiego.setVisible(true);
    //inicializacion de los deslizantes
    panelSlider1.jLabelPanSlider.setText("Temperatura");
    // The temperature range -5..45 and the 0..100 ranges of the other sliders are the same bounds
    // corregir_valores_entrada clamps to before inference.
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
    // relojSimu is the clock whose timer delay the Actualizar button changes. relojCrono is the
    // stopwatch that RIEGO resets and starts.
    relojSimu=new Reloj(6,0,0);
    relojCrono=new RelojCronometro(0,0,0);
    horaR = new HoraRiego();
    // The stopwatch stays stopped until watering is switched on, and ticks with a 1000 ms delay
    // once started.
    relojCrono.timer.stop();
    relojCrono.timer.setDelay(1*1000);     //Ajustamos el cronometro para que de una vuelta cada segundo
    aumentaSimu.jLabel1.setText("x");
    // The eight items are added in this order, so each one's combo index follows this sequence.
    evolucionDia.addItem("Estable");
    evolucionDia.addItem("Frio");
    evolucionDia.addItem("Calor");
    evolucionDia.addItem("Lluvioso");
    evolucionDia.addItem("Nublado");
    evolucionDia.addItem("Frio y lluvia");
    evolucionDia.addItem("Calor y lluvia");
    evolucionDia.addItem("Muy lluvioso");
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Creates the borders and sizes, then fills the panel's 2x2 grid. jPaneD1 (inputs) sits at
   * column 0 row 0, jPaneD3 (web cam view) at 1,0, jPaneD4 (simulation control) at 0,1, and
   * jPaneD2 (outputs) at 1,1. Each section's heading comes from its TitledBorder.
   */
  private void jbInit() throws Exception {


    border6 = BorderFactory.createCompoundBorder(
                        BorderFactory.createLineBorder(Color.gray,1),
                        BorderFactory.createEmptyBorder(6, 6, 6, 6)
                    );

    border7=BorderFactory.createLineBorder(Color.gray,2);
    border8=BorderFactory.createLineBorder(new Color(192, 192, 167), 1);
    border9=BorderFactory.createLineBorder(new Color(33, 78, 173), 1);
    // The preferred and maximum sizes are both 1024x768, and the minimum is 640x480.
    this.setPreferredSize(new Dimension(1024, 768));
    this.setLayout(gridBagLayout3);
    border1 = BorderFactory.createEtchedBorder(Color.BLUE,new Color(148, 145, 140));
    titledBorder1 = new TitledBorder(border1,"Simulación Día a Día");
    border2 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    titledBorder2 = new TitledBorder(border2,"ENTRADAS DEL SISTEMA");
    border3 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    titledBorder3 = new TitledBorder(border3,"SALIDAS DEL SISTEMA");
    border4 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    titledBorder4 = new TitledBorder(border4,"WEB CAM");
    border5 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    titledBorder5 = new TitledBorder(border5,"CONTROL SIMULACIÓN");
    this.setBorder(titledBorder1);
    this.setFont(new Font("Dialog", Font.BOLD, 16));
    this.setAlignmentY((float) 0.5);
    this.setBorder(titledBorder1);
    this.setDebugGraphicsOptions(DebugGraphics.NONE_OPTION);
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
    jPaneD1.setOpaque(false);
    jPaneD1.setPreferredSize(new Dimension(100, 100));
    jPaneD1.setVerifyInputWhenFocusTarget(true);
    jPaneD1.setLayout(gridBagLayout1);
    jPaneD4.setMinimumSize(new Dimension(200, 200));
    jPaneD4.setOpaque(false);
    jPaneD4.setPreferredSize(new Dimension(100, 150));
    jPaneD4.setLayout(gridBagLayout8);
    jPaneD3.setMinimumSize(new Dimension(200, 200));
    jPaneD3.setPreferredSize(new Dimension(100, 100));
    jPaneD3.setLayout(borderLayout1);
    jPaneD2.setMinimumSize(new Dimension(200, 200));
    jPaneD2.setOpaque(false);
    jPaneD2.setPreferredSize(new Dimension(100, 100));
    jPaneD2.setLayout(gridBagLayout9);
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
    relojSimu.setMinimumSize(new Dimension(225, 60));
    relojSimu.setPreferredSize(new Dimension(250, 50));
    relojSimu.setLayout(flowLayout5);
    salida1.setHorizontalTextPosition(SwingConstants.CENTER);
    salida1.setText("Tiempo de riego");
    // The watering-time output cannot be edited and shows "20" until infiereResultados first
    // overwrites it.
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
    jButton1.setActionCommand("");
    jButton1.setText("RIEGO");
    // Each anonymous listener only forwards the event to the matching *_actionPerformed method
    // below.
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jButton2.setText("Actualizar");
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    // Styled here but hidden by the constructor; it becomes visible only while `regando` is true.
    jLabelRegando.setFont(new Font("Dialog", Font.BOLD, 14));
    jLabelRegando.setForeground(new Color(0,190,0));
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
    jLabelLogica.setMinimumSize(new Dimension(150, 25));
    jLabelLogica.setOpaque(true);
    jLabelLogica.setPreferredSize(new Dimension(250, 25));
    jLabelLogica.setToolTipText("");
    jLabelLogica.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelLogica.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabelLogica.setText("Lógica:");
    jlVelSimu.setMaximumSize(new Dimension(180, 20));
    jlVelSimu.setMinimumSize(new Dimension(150, 15));
    jlVelSimu.setOpaque(true);
    jlVelSimu.setPreferredSize(new Dimension(160, 20));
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
    panelSlider4.setRequestFocusEnabled(false);
    panelSlider5.setMinimumSize(new Dimension(150, 50));
    panelSlider5.setOpaque(false);
    panelSlider5.setRequestFocusEnabled(false);
    relojCrono.setMinimumSize(new Dimension(150, 40));
    relojCrono.setPreferredSize(new Dimension(135, 40));

    horaR.setBorder(border9);
    horaR.setMinimumSize(new Dimension(100, 50));
    horaR.setPreferredSize(new Dimension(100, 50));

    jLabel1.setMinimumSize(new Dimension(150, 20));
    jLabel1.setOpaque(true);
    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel1.setText("Minutos de Riego");
    jPaneD41.setMinimumSize(new Dimension(300, 40));
    jPaneD41.setOpaque(false);

    evolucionDia.setMaximumSize(new Dimension(100, 25));
    evolucionDia.setMinimumSize(new Dimension(100, 25));
    evolucionDia.setPreferredSize(new Dimension(100, 25));
    jLabelEvolucion.setFont(new Font("Dialog", Font.BOLD, 14));
    jLabelEvolucion.setOpaque(true);
    jLabelEvolucion.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelEvolucion.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabelEvolucion.setText("Evolucion Día");
    jButtonProgramar.setText("Programar");
    jButtonProgramar.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonProgramar_actionPerformed(e);
      }
    });
    // jPaneD21 uses a FlowLayout, so the caption, value field and "minutos" appear left to right
    // in the order added.
    jPaneD21.add(salida1, null);
    jPaneD21.add(jtfSalida, null);
    jPaneD21.add(salida2, null);
    // The negative left inset of -160 pulls the sprinkler image 160 px left, so it overlaps the
    // space under the REGANDO label in columns 0 and 1.
    jPaneD2.add(jLabelAspersor,  new GridBagConstraints(2, 2, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, -160, 0, 0), 0, 0));
    jPaneD2.add(jLabelRegando, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPaneD2.add(jPaneD21, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // An ipady of 200 adds 200 px to the input panel's minimum height, so the top row gets more
    // height than the control row beneath it.
    this.add(jPaneD1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 200));
    panelSlider1.setSize(new Dimension(20, 30));
    panelSlider1.jLabelPanSlider.setText("Temperatura");
    
    // Each slider sits in its own small panel in column 0 of jPaneD1, with its icon label in
    // column 1. Row 0 is temperature and row 1 is humidity; row 2 holds the date. Row 3 is
    // cloudiness, row 4 is precipitation and row 5 is water reserve. Column 2 holds the evolution
    // caption and combo box in rows 4 and 5.
    jPaneD11.add(panelSlider1, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
    jPaneD1.add(jPaneD12, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 0, 0));
    jPaneD12.add(panelSlider2, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
    jPaneD1.add(jPaneD11, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 0), 0, 0));
    jPaneD13.add(jtfFecha, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
    jPaneD13.add(jLabel3, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
    // The starting text uses the day/month/year form with "/" separators that corrige_fecha and
    // infiereResultados split on.
    jtfFecha.setText("02/05/2007");
    jPaneD1.add(jPaneD13, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
    jPaneD14.add(panelSlider3, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
    jPaneD1.add(jPaneD14, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 0, 0));
    jPaneD15.add(panelSlider4, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
    // A bottom inset of -60 lets the caption extend down into row 5, so it sits just above the
    // combo box.
    jPaneD1.add(jLabelEvolucion, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, -60, 0), 0, 0));
    jPaneD1.add(jLabelIcoPrec, new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    jPaneD1.add(evolucionDia, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
    jPaneD1.add(jPaneD16, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 0, 0));
    jPaneD16.add(panelSlider5, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(2, 1, 0, 1), 0, 0));
    jPaneD1.add(jLabelPresa, new GridBagConstraints(1, 5, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    jPaneD1.add(jLabelNubo, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    jPaneD1.add(jLabelHum, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    // An ipady of -2 makes the temperature icon 2 px shorter than its preferred 80 px.
    jPaneD1.add(jLabelTemp, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, -2));
    jPaneD1.add(jPaneD15, new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 0, 0));

    this.add(jPaneD3, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.add(jPaneD4, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0));
    // jPaneD4 grid layout. relojSimu fills column 0 of rows 0-1. The stopwatch is at 1,0, "Minutos
    // de Riego" at 2,0, and horaR at 1,1 spanning three columns. Row 2 holds the speed panel,
    // Actualizar and Programar. Row 3 holds RIEGO, the on/off icon and the logic label.
    jPaneD4.add(relojSimu, new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0)
            , 0, 0));
    jPaneD4.add(relojCrono, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    jPaneD4.add(horaR, new GridBagConstraints(1, 1, 3, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 1, 1));
    jlVelSimu.setText("Velocidad de Simulación:");
    // The factor field starts at "1" and is disabled, so it cannot be typed into directly;
    // Actualizar reads whatever text it holds.
    aumentaSimu.jTextField1.setText("1");
    aumentaSimu.jTextField1.setEnabled(false);
    aumentaSimu.jTextField1.setBorder(BorderFactory.createEtchedBorder());
    jPaneD41.add(jlVelSimu,  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    jPaneD41.add(aumentaSimu,  new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH
              , new Insets(2, 2, 2, 2), 1, 1));
    jPaneD4.add(jButtonProgramar,  new GridBagConstraints(2, 2, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE
              , new Insets(0, 0, 0, 0), 0, 0));
    jPaneD4.add(jLabel1, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE
              , new Insets(0, 0, 0, 0), 0, 0));

    this.add(jPaneD2, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // Negative left insets (-50 here, -130 for the icon) shift these row-3 labels left, toward the
    // RIEGO button in column 0.
    jPaneD4.add(jLabelLogica, new GridBagConstraints(2, 3, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, -50, 0, 0), 0, 0));
    jPaneD4.add(jLabelRiego, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, -130, 0, 0), 0, 0));

    jPaneD4.add(jButton1, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 1, 1, 0), 0, 0));
    jPaneD4.add(jButton2, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    jPaneD4.add(jPaneD41, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 5, 5));

    // Vista2D is built with 300, 200 and "Despejado" and fills the BorderLayout centre of jPaneD3.
    vista=new Vista2D(300,200,"Despejado");
    jPaneD3.add(vista,BorderLayout.CENTER);

    repaint();
    this.show();
  }

  /**
   * Toggles watering. Starting zeroes the stopwatch, starts it, shows the on icon, sprinkler and
   * REGANDO label, launches a new per-second TareaMinuto timer and forces the simulation speed
   * back to factor 1. Stopping cancels that timer, halts the stopwatch and hides the watering
   * labels.
   */
  void jButton1_actionPerformed(ActionEvent e) {
    if(regando==false){
        // Both the setter-backed time and the *Local counters are zeroed, so the stopwatch counts
        // from 0 on every new watering run.
        this.relojCrono.setSegundo(0);
        this.relojCrono.setMinuto(0);
        this.relojCrono.setHora(0);
        this.relojCrono.segundoLocal=0;
        this.relojCrono.minutoLocal=0;
        this.relojCrono.horaLocal=0;
        relojCrono.timer.start();
        regando=true;
        ImageIcon icono=new ImageIcon("./images/on.gif");
        jLabelRiego.setIcon(icono);
        ImageIcon icoAsper=new ImageIcon("./images/aspersor.gif");
        jLabelAspersor.setIcon(icoAsper);
        jLabelRiego.setVisible(true);
        jLabelRegando.setVisible(true);
        jLabelAspersor.setVisible(true);
        // A java.util.Timer cannot be restarted once cancelled, so a new one is made each time
        // watering starts. Its task is handed from the timer's thread to the Swing event thread,
        // starting at once and then every 1000 ms.
        timerMinuto=new Timer();
        tarea=new TareaMinuto(prueba);
        timerMinuto.schedule(tarea,0,1*1000);
        //cambio retardo
        prueba.pesD.relojSimu.timer.setDelay(1*1000);
        prueba.frecuencia=1*1000;
        prueba.pesD.aumentaSimu.jTextField1.setText("1");
        prueba.pesD.aumentaSimu.variable=new Integer(1);
    }
    else{
        // timerMinuto is null if watering was never started, hence the null check before cancel;
        // after cancel the Timer runs no further tasks.
        tarea=null;
      if(timerMinuto!=null){
        timerMinuto.cancel();
      }
      timerMinuto=null;
      // The stopwatch is stopped but keeps its displayed time until the next start resets it.
      relojCrono.timer.stop();
      regando=false;
      ImageIcon icono=new ImageIcon("./images/off.gif");
      jLabelRiego.setIcon(icono);
      jLabelRiego.setVisible(true);
      jLabelRegando.setVisible(false);
      jLabelAspersor.setVisible(false);
      // Only the factor text and value go back to 1 here; relojSimu's timer delay keeps whatever
      // value it had.
      aumentaSimu.jTextField1.setText("1");
      aumentaSimu.variable=new Integer(1);
    }
  }

  /**
   * Turns the factor in the speed field into a timer delay of 1000/factor ms and stores it in both
   * relojSimu's timer and prueba.frecuencia. Text that is neither "max" nor an integer makes new
   * Integer throw NumberFormatException before anything changes.
   */
  void jButton2_actionPerformed(ActionEvent e) {
  //Obtenemos el factor por el que multiplicar el delay
    // "max", written back by an earlier press, is read as a factor above 10.
    String factor=aumentaSimu.jTextField1.getText();
    Integer vel=new Integer(factor.equals("max")?"11":factor);
    int velo=vel.intValue();
    // 1000 ms is the delay for factor 1; higher factors divide it.
    int retardo=1*1000;
    // Any factor above 10 or below 0 sets the timer to 1 ms, the shortest delay used here, and
    // writes "max" into the field.
    if((velo<0)||(velo>=11)){
      relojSimu.timer.setDelay(1);
      prueba.frecuencia=1;
      aumentaSimu.jTextField1.setText("max");
    }
    else
    {
            // Each case applies one delay to both targets so they stay equal. For example, a
            // factor of 4 gives 1000/4 = 250 ms, and a factor of 3 gives 333 ms through integer
            // division.
            switch(velo){
          // A factor of 0 behaves like 1: the delay is 1000 ms, and the field and value are
          // rewritten to 1.
          case 0:
            relojSimu.timer.setDelay(retardo);
            prueba.frecuencia=retardo;
            aumentaSimu.jTextField1.setText("1");
            aumentaSimu.variable=new Integer(1);
            break;
          case 1:
            relojSimu.timer.setDelay(retardo/1);
            prueba.frecuencia=retardo/1;
            break;
          case 2:
            relojSimu.timer.setDelay(retardo/2);
            prueba.frecuencia=retardo/2;
            break;
          case 3:
            relojSimu.timer.setDelay(retardo/3);
            prueba.frecuencia=retardo/3;
            break;
          case 4:
            relojSimu.timer.setDelay(retardo/4);
            prueba.frecuencia=retardo/4;
            break;
          case 5:
            relojSimu.timer.setDelay(retardo/5);
            prueba.frecuencia=retardo/5;
            break;
          case 6:
            relojSimu.timer.setDelay(retardo/6);
            prueba.frecuencia=retardo/6;
            break;
          case 7:
            relojSimu.timer.setDelay(retardo/7);
            prueba.frecuencia=retardo/7;
            break;
          case 8:
            relojSimu.timer.setDelay(retardo/8);
            prueba.frecuencia=retardo/8;
            break;
          case 9:
            relojSimu.timer.setDelay(retardo/9);
            prueba.frecuencia=retardo/9;
            break;
          case 10:
            relojSimu.timer.setDelay(retardo/10);
            prueba.frecuencia=retardo/10;
            break;
          default:
        }
      }
  }

  /**
   * Reads the two hour/minute pairs from horaR, then copies the current slider values into
   * prueba.hilo as its starting conditions. Each field is parsed in turn, so a non-numeric entry
   * throws NumberFormatException. Fields parsed before it keep their new values, and the slider
   * copy is skipped.
   */
  void jButtonProgramar_actionPerformed(ActionEvent e) {
    Integer temp=new Integer(horaR.jTextFieldHora1.getText());
    hora1=temp.intValue();
    temp=new Integer(horaR.jTextFieldHora2.getText());
    hora2=temp.intValue();
    temp=new Integer(horaR.jTextFieldMin1.getText());
    min1=temp.intValue();
    temp=new Integer(horaR.jTextFieldMin2.getText());
    min2=temp.intValue();
    // Only temperature, humidity, cloudiness and precipitation are copied; the water-reserve
    // slider is not. The (int) cast drops any fractional part.
    prueba.hilo.tempIni=(int)prueba.pesD.panelSlider1.variable;
    prueba.hilo.humedadIni=(int)prueba.pesD.panelSlider2.variable;
    prueba.hilo.nuboIni=(int)prueba.pesD.panelSlider3.variable;
    prueba.hilo.preIni=(int)prueba.pesD.panelSlider5.variable;
  }

  /**
   * Replaces the date when it does not have exactly three "/"-separated parts or its month is not
   * a whole number. It does not check that the parts are in range.
   */
  public void corrige_fecha() {
    // For example, "x/7/y" splits into three parts with a numeric month and is kept. "7" alone
    // gives one part and is replaced.
    String[] fecha = jtfFecha.getText().split("/");
    if (fecha.length != 3 || !fecha[1].trim().matches("[0-9]+")) {
      jtfFecha.setText("01/01/2007");
    }
  }

  /**
   * Clamps the array in place: index 0 (temperature) to -5..45, and indexes 1 (humidity) and 3
   * (cloudiness) to 0..100. Index 2, the month, is not touched. For example, a temperature of -8
   * becomes -5 and a humidity of 130 becomes 100.
   */
  void corregir_valores_entrada(double[] entrada) {
    //Actualizamos los valores si se salen de rango
    if (entrada[0] < -5) {
      entrada[0] = -5;
    }
    if (entrada[0] > 45) {
      entrada[0] = 45;
    }
    if (entrada[1] < 0) {
      entrada[1] = 0;
    }
    if (entrada[1] > 100) {
      entrada[1] = 100;
    }
    if (entrada[3] < 0) {
      entrada[3] = 0;
    }
    if (entrada[3] > 100) {
      entrada[3] = 100;
    }
  }

  /**
   * Builds the four-value input in the order the engine receives it: temperature, soil humidity,
   * month, cloudiness. It clamps them and writes the rounded first result as minutes.
   * Precipitation and the evolution combo box are not inputs here, and the water reserve only
   * scales the output.
   */
  public void infiereResultados(FuzzyInferenceEngine xfuzzy) {

    double entrada[] = new double[4];
//se obtienen los valores de las 4 entradas
    entrada[0] = panelSlider1.variable;
    entrada[1] = panelSlider2.variable;
    // The month is taken as the middle part of the date text split on "/", so the field must hold
    // day/month/year. corrige_fecha first puts back a text that has no numeric month.
    corrige_fecha();
    // Double parsing ignores leading and trailing spaces, matching the trimmed digit check in
    // corrige_fecha. A month such as 7 becomes 7.0.
    entrada[2] = new Double(jtfFecha.getText().split("/")[1]);
    entrada[3] = panelSlider3.variable;
    corregir_valores_entrada(entrada);
    // Only element 0 of the returned array is used.
    double[] resultado = xfuzzy.crispInference(entrada);
    // Below 40 % reserve the time is cut to 60 %. For example, a result of 25.0 shows 15 (round of
    // 15.0) at reserve 30, and 25 at reserve 40 or above.
    if (panelSlider4.variable < 40) {
      jtfSalida.setText(new Long(Math.round(resultado[0] * 0.6)).toString());
    } else {
      jtfSalida.setText(new Long(Math.round(resultado[0])).toString());
    }
  }
//método para pintar la imagen de fondo
  public void paintComponent(Graphics g) {
    // The superclass paints the panel background first, and the three images are then drawn over
    // it at fixed pixel positions. They are loaded again from paths relative to the working
    // directory on every repaint.
    super.paintComponent(g);
    Image imagen = new ImageIcon("./images/riego300200.jpg").getImage();
    g.drawImage(imagen,511, 465, null);
    Image imagen2 = new ImageIcon("./images/sisRiego2.jpg").getImage();
    g.drawImage(imagen2,10, 465, null);
    Image imagen3 = new ImageIcon("./images/estacion2.jpg").getImage();
    g.drawImage(imagen3,10, 34, null);
  }
}
