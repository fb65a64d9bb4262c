package TalroFen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Timer;

import javax.swing.BorderFactory;
import javax.swing.DebugGraphics;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import logica.FuzzyInferenceEngine;
import logica.TalroFen_Producto;
import logica.TalroFen_Zadeh;
import logica.TalroFen_luka;

import org.math.plot.Plot2DPanel;

/**
 * Monthly simulation tab. It reads one input file of daily readings and runs each day through the
 * selected fuzzy system. It then plots the per-day outputs and compares their mean with a fixed
 * monthly estimate.
 */
public class PestanaMes extends JPanel {
    private String comienzoRutaArchivos = "./archivos/";
    /**
     * Expected values are "producto", "luka" or "zadeh". Any other value falls back to the product
     * system. It is read each time a file is opened, so a change takes effect on the next run.
     */
    public String logicaMes; // < tipo de logica que se usara para el sistema.
    private TalroFen_Producto producto; // < definimos un sistema de
    // logica del tipo Producto.
    private TalroFen_Zadeh zadeh; // < definimos un sistema de logica del
    // tipo Zadeh.
    private TalroFen_luka luka; // < definimos un sistema de logica del
    // tipo Luka.
    private boolean haInferido; // < variable que recoge
    // si se ha inferido el
    // sistema o no.

    // Variables necesarias para la creación de paneles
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
    public JPanel jPaneD2 = new JPanel();
    public JPanel jPaneD3 = new JPanel();
    public JPanel jPaneD4 = new JPanel();
    public GridBagLayout gridBagLayout3 = new GridBagLayout();
    public GridBagLayout gridBagLayout8 = new GridBagLayout();
    public Border border6;
    public Border border7;
    // Prueba
    public Prueba prueba;
    // Cronómetro
    public Timer timerMinuto; // < temporizador principal.
    public TareaMinuto tarea; // < tarea del temporizador con funciones de
    // tiempo.

    // Desplegable con los archivos de entrada.
    public JComboBox jComboArchivo = new JComboBox();

    // Boton que abre un archivo.
    public JButton jButtonAbrirArchivo = new JButton();

    // Borderlayouts
    public BorderLayout borderLayout1 = new BorderLayout();

    public BorderLayout borderLayout2 = new BorderLayout();

    private JTextArea jTextAreaResultados = new JTextArea();

    /**
     * Constructor de clase. Inicializa e instancia las diferentes variables de
     * la clase.
     */
    public PestanaMes() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Layout grid: the plot sits at column 0 and the results at column 1, both in row 1 with
     * weight 1.0. The file selector row spans both columns in row 2 with weight 0.1, so most extra
     * space goes to the plot and the results.
     */
    private void jbInit() throws Exception {

        border6 = BorderFactory.createCompoundBorder(BorderFactory
                .createLineBorder(Color.gray, 1), BorderFactory
                .createEmptyBorder(6, 6, 6, 6));
        border7 = BorderFactory.createLineBorder(Color.gray, 2);

        this.setPreferredSize(new Dimension(1000, 750));
        this.setLayout(gridBagLayout3);
        border1 = BorderFactory.createEtchedBorder(Color.BLUE, new Color(148,
                145, 140));
        titledBorder1 = new TitledBorder(border1, "Simulación Mensual");

        border2 = BorderFactory.createEtchedBorder(Color.white, new Color(148,
                145, 140));
        titledBorder2 = new TitledBorder(border2, "ARCHIVO DE ENTRADA");
        border3 = BorderFactory.createEtchedBorder(Color.white, new Color(148,
                145, 140));
        titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(
                Color.white, new Color(148, 145, 140)), "RESULTADOS");
        border4 = BorderFactory.createEtchedBorder(Color.white, new Color(148,
                145, 140));
        titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(
                Color.white, new Color(148, 145, 140)), "GRÁFICA 2D");
        border5 = BorderFactory.createEtchedBorder(Color.white, new Color(148,
                145, 140));
        titledBorder5 = new TitledBorder(BorderFactory.createEtchedBorder(
                Color.white, new Color(148, 145, 140)), "DATOS ENTRADA");
        this.setBorder(titledBorder1);
        this.setFont(new Font("Dialog", Font.BOLD, 16));
        this.setAlignmentY((float) 0.5);
        this.setBorder(titledBorder1);
        this.setDebugGraphicsOptions(DebugGraphics.NONE_OPTION);
        this.setMaximumSize(new Dimension(1024, 768));
        this.setMinimumSize(new Dimension(640, 480));
        jPaneD2.setBorder(titledBorder3);
        jPaneD2.setMaximumSize(new Dimension(800, 800));
        jPaneD3.setBorder(titledBorder4);
        jPaneD3.setMaximumSize(new Dimension(800, 800));
        jPaneD4.setBorder(titledBorder5);
        jPaneD4.setMaximumSize(new Dimension(100, 50));
        jPaneD4.setMinimumSize(new Dimension(100, 50));
        jPaneD4.setPreferredSize(new Dimension(100, 50));
        jPaneD4.setLayout(gridBagLayout8);
        jPaneD3.setMinimumSize(new Dimension(200, 200));
        jPaneD3.setPreferredSize(new Dimension(200, 200));
        jPaneD3.setLayout(borderLayout1);
        jPaneD2.setMinimumSize(new Dimension(200, 200));
        jPaneD2.setPreferredSize(new Dimension(200, 200));
        jPaneD2.setLayout(borderLayout2);
        jButtonAbrirArchivo.setText("Abrir archivo");

        // Definimos las acciones de los botones según los solicitamos.
        jButtonAbrirArchivo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonAbrirArchivo_actionPerformed(e);
            } // del actionPerformed
        }); // del actionListener

        this
                .add(jPaneD2, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 0, 0));
        jPaneD2.add(jTextAreaResultados, BorderLayout.CENTER);

        this
                .add(jPaneD4, new GridBagConstraints(0, 2, 2, 1, 0.1, 0.1,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 0, 0));
        this
                .add(jPaneD3, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 0, 0));
        jPaneD4
                .add(jButtonAbrirArchivo, new GridBagConstraints(1, 0, 1, 1,
                        1.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        jPaneD4
                .add(jComboArchivo, new GridBagConstraints(0, 0, 1, 1, 1.0,
                        1.0, GridBagConstraints.EAST,
                        GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

        // rellenamos con los archivos de entrada.
        rellenaComboArchivos();

        // inicializamos la lógica a utilizar.
        logicaMes = "producto";

        // instanciamos todos los sistemas de inferencia.
        producto = new TalroFen_Producto();
        zadeh = new TalroFen_Zadeh();
        luka = new TalroFen_luka();

        // Becomes true only once a file has been read to the end without an IOException.
        haInferido = false;
    } // de jbInit

    /** Rellena el desplegable con los archivos de entrada. */
    private void rellenaComboArchivos() {
        // Entries must start with a lowercase Spanish month name followed by an underscore. The
        // handler takes the day count and the estimate from that prefix.
        jComboArchivo.addItem("marzo_2006.txt");
    }
    
    /** Transforma una linea de archivo en vector de cadenas. */
    private String[] transformaLineaEnVector(String ln) {
        // One entry per single-space-separated field. Doubled spaces give empty fields, which
        // later fail to parse.
        String[] vectorDatos = ln.split(" ");
        return vectorDatos;
    }
    
    /**
     * Método que realiza la inferencia según la lógica escogida.*
     */
    public double infiereResultados(FuzzyInferenceEngine xfuzzy, double[] entrada) {
        // Only the first engine output is used, rounded to the nearest whole number, e.g. 17.6
        // gives 18.0.
        double resultado[] = xfuzzy.crispInference(entrada);
        return Math.round(resultado[0]);
    }

    /** Devuelve los días del mes que se le pide como parámetro. */
    private int dameDiasDeMes(String mes) {
        // Names must be lowercase Spanish month names. Any unlisted name counts as 30 days, and
        // February is always 28.
        int toret = 0;
        if (mes.equals("enero") || mes.equals("marzo") || mes.equals("mayo") || mes.equals("julio") || mes.equals("agosto") || mes.equals("octubre") || mes.equals("diciembre")) {
            toret = 31;
        } else if (mes.equals("febrero")) {
            toret = 28;
        } else {
            toret = 30;
        }
        return toret;
    }
    
    /** Devuelve el número estimado de minutos de riego para el mes. */
    private double dameMinutosEstimadosMes(String mes) {
        // Minutes per watering day by season, one group of three months each. Any name not listed
        // gives 0.
        double tiempo_riego = 0;

        if (mes.equals("enero") || mes.equals("febrero")
                || mes.equals("diciembre"))
            tiempo_riego = 0;

        if (mes.equals("marzo") || mes.equals("abril") || mes.equals("mayo"))
            tiempo_riego = 20;

        if (mes.equals("junio") || mes.equals("julio") || mes.equals("agosto"))
            tiempo_riego = 30;

        if (mes.equals("septiembre") || mes.equals("octubre")
                || mes.equals("noviembre"))
            tiempo_riego = 10;

        return tiempo_riego;
    }

    /** Muestra la comparación entre el riego en media del sistema y la
     *  estimación de minutos de riego que tendría que haber.
     */
    private void muestra_comparativa(double media, String mes, int dias_del_mes) {
        // Worked example: estimate 20, mean 14.4. The gain is round(5.6) = 6 minutes, which is 72
        // litres a day and 2232 litres over 31 days. The gain is negative when the system waters
        // more than the estimate.
        double minutos_estimados_mes = Math.round(dameMinutosEstimadosMes(mes));
        double ganancia_minutos = Math.round(minutos_estimados_mes - media);

        // 12 l/min is the 720 l/h sprinkler flow divided by 60.
        double ganancia_litros = Math.round(ganancia_minutos * 12); // 12 es
                                                                    // cuantos
        // litros riega el
        // aspersor por
        // minuto

        double ganancia_mes = Math.round(ganancia_litros * dias_del_mes);

        String texto = "\nSegún datos empíricos, la estimación del riego para \n";
        texto += "el mes de " + mes + " es de " + minutos_estimados_mes
                + " minutos cada vez (al día)\n\n";
        texto += "El sistema ha realizado un riego diario en media de "
                + Math.round(media) + " minutos.\n\n";
        texto += "Por lo tanto, si utilizamos para ambos riegos el mismo tipo de aspersor\n";
        texto += "(Aspersor para parque 80, con un caudal operativo de a 720 l/h, es decir\n";
        texto += "12 l/minuto), conseguimos una ganancia de "
                + ganancia_minutos + " minutos\n";
        texto += "lo que significa un ahorro en agua de " + ganancia_litros
                + " litros al día, es decir,\n";
        texto += "como el mes de " + mes + " tiene " + dias_del_mes
                + " días, son " + ganancia_mes + " litros de agua al mes de ahorro. ";

        // Replaces any text from a previous run.
        jTextAreaResultados.setText(texto);
    } // comparativa

    /**
     * Método que, tras escoger un archivo, lo abre, y realiza el procedimiento
     * de inferencia para obtener las salidas del sistema.*
     */
    void jButtonAbrirArchivo_actionPerformed(ActionEvent e) {
        double media_resultados = 0;
        String nombre = (String) jComboArchivo.getSelectedItem();
        // The month is the text before the first underscore of the file name. It sets both the
        // number of days and the estimate used in the comparison.
        String mesArchivo = nombre.split("_")[0]; // Recogemos el mes del
                                                    // archivo.
        // inicializamos tamanoMes con el tamaño del mes.
        int tamanoMes = dameDiasDeMes(mesArchivo);

        double[] resultado = new double[5];
        double[] entrada = new double[4];
        // One row with one slot per day. Line k of the file fills slot k, so the file must not
        // have more lines than the month has days. Days with no line stay at 0.
        double dias_salidas[][] = new double[1][tamanoMes];

        // En la opción de lógica tomamos aquella lógica que hemos escogido
        // para realizar la inferencia
        FuzzyInferenceEngine xfuzzy;

        // The engine is chosen on every click, so switching logicaMes needs no reload.
        if (logicaMes.equals("producto"))
            xfuzzy = producto;
        else if (logicaMes.equals("luka"))
            xfuzzy = luka;
        else if (logicaMes.equals("zadeh"))
            xfuzzy = zadeh;
        else
            xfuzzy = producto; // si no está definida la lógica se opta por
                               // defecto a la del producto.

        // The path is relative to the working directory the program was started from.
        File archivo = new File(comienzoRutaArchivos + nombre);
        try (FileReader fr = new FileReader(archivo);
                BufferedReader br = new BufferedReader(fr)) {
            int k = 0;
            String linea;
            while ((linea = br.readLine()) != null) {
                String[] entradaString = transformaLineaEnVector(linea);
                for (int i = 0; i < 4; i++) {
                    // The third field must contain a "/". Only the part after the first slash is
                    // used, e.g. "x/25" gives 25. The other three fields must be plain numbers.
                    if (i == 2) {
                        resultado[i] = new Double(entradaString[i].split("/")[1])
                                .doubleValue();
                    } else {
                        resultado[i] = new Double(entradaString[i])
                                .doubleValue();
                    }
                    entrada[i] = resultado[i];
                }
                // Slot 4 holds the day's rounded output; slots 0-3 are the parsed inputs.
                resultado[4] = infiereResultados(xfuzzy, entrada);
                dias_salidas[0][k] = resultado[4];
                media_resultados += resultado[4];
                k++;
            }
            haInferido = true;
        } catch (IOException eio) {
            System.out.println(eio);
            // Without the file there are no outputs: the error replaces the comparison.
            jTextAreaResultados.setText(eio.toString());
            return;
        }

        // A new plot panel is built on every click and replaces the previous one in jPaneD3.
        jPaneD3.removeAll();
        Plot2DPanel plotD = new Plot2DPanel();
        plotD.addLegend("SOUTH");
        plotD.addLinePlot("Salidas del sistema", Color.GREEN, dias_salidas[0]);
        plotD.getAxis(0).setLabelText("Día");
        plotD.getAxis(1).setLabelText("Salida");
        jPaneD3.add(plotD);
        jPaneD3.revalidate();

        // The sum is divided by the days in the month, not by the lines read, so a shorter file
        // lowers the mean.
        media_resultados /= tamanoMes;
        muestra_comparativa(media_resultados, mesArchivo, tamanoMes);

    } // jButtonAbrirArchivo_actionPerformed

}
