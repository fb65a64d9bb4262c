package TalroFen;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Main window. It holds the instant, daily and monthly tabs, a Logica menu that records the chosen
 * system in logicaSel, and a help menu.
 */
public class Prueba extends JFrame {
    String logicaSel;
    /**
     * Period in milliseconds at which the Timer repeats hilo.
     */
    int frecuencia = 100;
    
    // Creación de los paneles de trabajo.
    public JPanel jPanel1 = new JPanel();
    protected JTabbedPane panelPestañas = new JTabbedPane();
    /**
     * These two tabs receive this frame; the monthly tab is built without it.
     */
    public PestanaInstantanea pesI = new PestanaInstantanea(this);
    public PestanaDia pesD = new PestanaDia(this);
    public PestanaMes pesM = new PestanaMes();

    public GridLayout gridLayout1 = new GridLayout();
    public BorderLayout borderLayout1 = new BorderLayout();

    // Creación de la barra de menú.
    public JMenuBar jBarraMenu = new JMenuBar();
    public JMenu Logica = new JMenu();
    public JMenu Ayuda = new JMenu();
    public JMenuItem AcercaDe = new JMenuItem();
    public JMenuItem LogProd = new JMenuItem();
    public JMenuItem LogLuka = new JMenuItem();
    public JMenuItem LogZad = new JMenuItem();

    // Hilos necesarios

    public HiloEventosReloj hilo;
    public TareaMinuto tareaMin;
    Timer temporizador;

    /**
     * Constructor de clase. Llama al método jbInit que inicializa la clase.
     */
    public Prueba() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Función Principal del programa, que es utilizada para instanciar la
     * clase Prueba, mostrarla y fijar su tamaño.*
     */
    public static void main(String[] args) {
        Prueba prueba1 = new Prueba();
        prueba1.setVisible(true);
        prueba1.setSize(new Dimension(1024, 768));
        // pack() runs after setSize, so the final size comes from the preferred sizes, which
        // jPanel1 sets to 1024x768.
        prueba1.pack();
    }

    /**
     * Método jbInit que instancia varios paneles y botones usados en la
     * aplicación. Se añaden las pestañas que serán utilizadas para las
     * diferentes funcionalidades del programa y se crea el menú.*
     */
    private void jbInit() throws Exception {
        // Coloca el borderlayout y la orientación de las pestañas
        jPanel1.setLayout(borderLayout1);
        panelPestañas.setTabPlacement(JTabbedPane.TOP);

        // Alineamiento de los diferentes paneles que contiene la barra de
        // menú.
        panelPestañas.setAlignmentX((float) 0.5);
        panelPestañas.setAlignmentY((float) 0.5);
        jBarraMenu.setAlignmentY((float) 0);
        Logica.setText("Logica");
        Ayuda.setText("Ayuda");
        AcercaDe.addMouseListener(new Prueba_AcercaDe_mouseAdapter(this));
        this.setResizable(false); // La ventana sera estática.

        // Acciones de los items del panel lógica.
        LogProd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                LogProd_actionPerformed(e);
            }
        });

        LogLuka.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                LogLuka_actionPerformed(e);
            }
        });

        LogZad.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                LogZad_actionPerformed(e);
            }
        });

        jPanel1.setMaximumSize(new Dimension(1024, 768));

        this.getContentPane().add(jPanel1, null);
        jPanel1.add(panelPestañas, BorderLayout.CENTER);
        this.setDefaultCloseOperation(EXIT_ON_CLOSE);
        this.setContentPane(jPanel1);
        this.setTitle("Sistema de Riego Inteligente Fuzzy");
        jBarraMenu.add(Logica);
        jBarraMenu.add(Ayuda);
        Ayuda.add(AcercaDe);
        Logica.add(LogProd);
        Logica.add(LogLuka);
        Logica.add(LogZad);

        LogProd.setText("Producto");
        LogLuka.setText("Lukashievik");
        LogZad.setText("Zadeh");

        // Creamos las pestañas y se añaden al panelPestañas
        AcercaDe.setText("Acerca de...");
        // Tab order follows insertion: instant, daily, monthly.
        panelPestañas.addTab("Simulacion Instantanea", pesI);
        panelPestañas.addTab("Simulacion Diaria", pesD);
        panelPestañas.addTab("Simulacion Mensual", pesM);

        logicaSel = "producto"; // lógica por defecto es la del producto.

        // Instanciamos y ponemos a funcionar al hilo que gestionará todos
        // los eventos del sistema
        hilo = new HiloEventosReloj(this);
        // run() executes the task once on the calling thread. The Timer below then hands it
        // every frecuencia ms to the Swing event thread, where the user's actions also run.
        hilo.run();

        // Instanciamos el timer y la tarea que realizará.
        temporizador = new Timer();
        // Delay 0 means the first scheduled run follows immediately after the direct call above.
        temporizador.schedule(new TimerTask() {
            public void run() {
                SwingUtilities.invokeLater(hilo);
            }
        }, 0, frecuencia);

        new Timer();

        jPanel1.setMinimumSize(new Dimension(1024, 768));
        jPanel1.setPreferredSize(new Dimension(1024, 768));
        this.setJMenuBar(jBarraMenu);
    } // del jbInit

    /**
     * Método usado para el panel de ayuda. Cuando se presione el panel
     * aparecerá una ventana informativa con los autores del proyecto.
     */
    void AcercaDe_mousePressed(MouseEvent e) {
        // A fresh, never-shown JFrame is the parent, so the dialog is not tied to this window.
        JOptionPane
                .showMessageDialog(
                        new JFrame(),
                        "Sistema de Riego Inteligente Fuzzy\n------------------------------------------------\n"
                                + "Ana Ejemplo Ficticia\n"
                                + "Laura Modelo Inventada\n"
                                + "Pedro Muestra Prueba\n\n"
                                + "Sistemas Informáticos 2006-2007",
                        "Acerca de...", JOptionPane.INFORMATION_MESSAGE); // ventana secundaria con el item
        // pulsado
    } //de mousePressed

    /**
     * These strings must match the values the tabs compare against: "producto", "luka", "zadeh".
     */
    void LogProd_actionPerformed(ActionEvent e) {
        logicaSel = "producto";

    }

    void LogLuka_actionPerformed(ActionEvent e) {
        logicaSel = "luka";
    }

    void LogZad_actionPerformed(ActionEvent e) {
        logicaSel = "zadeh";
    }
} //de Prueba
