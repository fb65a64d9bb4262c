package TalroFen;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

/** Clase que crea y mantiene un reloj digital. */

public class RelojCronometro extends JPanel implements ActionListener
{
    /* tiempo en milisegundos que tarda en actualizarse el reloj */
	int velocidad = 2000;
	
    /* array de 6 labels para la hora, 2 para la hora, 2 para los minutos,
       y 2 para los segundos */
	JLabel lblNumero[];
	
	/* array de 2 labels para los separadores (':') */
	JLabel lblSeparador[];
	
	/* crea un espacio vacío utilizado meramente como separador entre
	   el digital y el icono */
	private JLabel lblLogoHora;
	
	/* imagen que utiliza el separador */
	private ImageIcon separador = new ImageIcon("./images/separadorv.gif");

	/* array de imagenes para todos los 10 numeros */
	private ImageIcon imgNumeros[] = {
	    new ImageIcon("./images/0v.gif"), new ImageIcon("./images/1v.gif"),
	    new ImageIcon("./images/2v.gif"), new ImageIcon("./images/3v.gif"),
	    new ImageIcon("./images/4v.gif"), new ImageIcon("./images/5v.gif"),
	    new ImageIcon("./images/6v.gif"), new ImageIcon("./images/7v.gif"),
	    new ImageIcon("./images/8v.gif"), new ImageIcon("./images/9v.gif")
    };

    /* enteros que contienen las horas, minutos y segundos */
    public int horaLocal, minutoLocal, segundoLocal;
    
	/* temporizador que envia eventos de actionPerformed cada 'velocidad' milisegundos
	   se utiliza con el objetivo de repintar el reloj */
	public Timer timer;
	/* hilo del reloj */
	private Thread runner;

	
	/* constructor por defecto; obtiene la hora, minutos y segundos directamente del
	   reloj del sistema */
	public RelojCronometro()
	{
		// El constructor obtenemos la hora, minutos y segundos del sistema.        
	    this(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE),
			Calendar.getInstance().get(Calendar.SECOND));

    }

	
	/* constructor sobrecargado; los parámetros serán las horas, minutos y segundos */
	public RelojCronometro(int horaLocal, int minutoLocal, int segundoLocal)
	{
		// Values are stored as given; only the hour is range-checked below. Minutes and seconds
		// must be 0-59 because each digit indexes imgNumeros.
		this.horaLocal = horaLocal; // < Las horas y minutos tomados como
		// parámetro en entero.
		this.minutoLocal = minutoLocal;
		this.segundoLocal = segundoLocal;

		/* etiqueta vacía del logo */
		lblLogoHora = new JLabel();
		/* fijamos de color de fondo del panel a negro */
		setBackground(Color.black);

		// contrucción de la interfaz que ve el usuario
		lblNumero = new JLabel[6];
		/* 2 separadores en total, '[icono]:[icono]:[icono]' */
		lblSeparador = new JLabel[2];
	
		/* creamos las etiquetas de los dígitos */
		for(int i = 0; i < lblNumero.length; i++)
			lblNumero[i] = new JLabel();
	
		// Both separators share the same icon instance.
		lblSeparador[0] = new JLabel(separador);
		lblSeparador[1] = new JLabel(separador);
		/* en caso de que el usuario introdujera una hora mayor de 23 horas */
		if (this.horaLocal > 23)
			setHora(0);
		else
			setHora(this.horaLocal);
		/* establece los minutos locales */
		setMinuto(this.minutoLocal);
		/* establece los segundos locales */
		setSegundo(this.segundoLocal);
		/* añadimos los dígitos de los minutos */
		add(lblNumero[2]);
		add(lblNumero[3]);
		/* establece un temporizador con periodo de tiempo constante
		    utilizado para repintar el reloj */
		timer = new Timer(velocidad, this);
		// The Swing Timer fires on the event dispatch thread every velocidad ms, 2000 by default.
		timer.start();
	}

	/* establece las horas locales */
	public synchronized void setHoraLocal(int hora){ horaLocal = hora; }
	
	/* establece los minutos locales */
	public synchronized void setMinutoLocal(int min){ minutoLocal = min; }

	/* establece los segundos locales */
	public synchronized void setSegundoLocal(int seg){ segundoLocal = seg; }
	
	/* establece el icono según la hora recogida */
	public void setHora(int iHora){
		// Tens and units pick the digit icons, e.g. 17 gives 1 and 7. The value must be 0-99, or
		// the index falls outside the ten icons.
		int iDecena = iHora / 10;
		int iUnidad = iHora % 10;
		lblNumero[0].setIcon(imgNumeros[iDecena]);
		lblNumero[1].setIcon(imgNumeros[iUnidad]);
	}

	/* establece el icono según el minuto recogido */
	public void setMinuto(int iMinuto){
		int iDecena = iMinuto / 10;
		int iUnidad = iMinuto % 10;

		lblNumero[2].setIcon(imgNumeros[iDecena]);
		lblNumero[3].setIcon(imgNumeros[iUnidad]);
	}

	/* establece el icono según el segundo recogido */
	public void setSegundo(int iSegundo){
		int iDecena = iSegundo / 10;
		int iUnidad = iSegundo % 10;

		lblNumero[4].setIcon(imgNumeros[iDecena]);
		lblNumero[5].setIcon(imgNumeros[iUnidad]);
	}

	/* repinta el reloj, actualizando los minutos. */
	public void actionPerformed(ActionEvent e){
		// Each tick advances the shown minute by one, so one simulated minute passes every 2
		// seconds. The minute wraps from 59 to 0 with no carry into the hour.
		repaint();
		
		/* si los minutos no han llegado al máximo */
		if (minutoLocal < 59){
		    minutoLocal++;
		    setMinuto(minutoLocal);
			}
		/* los minutos han alcanzado su valor máximo 59, se vuelve a 0 */
		else {
		    minutoLocal = 0;
		    setMinuto(0);
		}
		
		repaint();
	}
	
}
