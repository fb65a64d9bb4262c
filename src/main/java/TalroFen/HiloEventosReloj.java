/*
 * Runs as a periodic TimerTask that keeps the slider panels of prueba.pesI and prueba.pesD in step
 * with their stored values, advances soil humidity, swaps status icons and has each showing panel
 * infer results with the selected logic. Each run first syncs the logic choice from
 * prueba.logicaSel, then handles pesI if it is showing, then pesD if it is showing, and finally
 * copies the logic name to pesM. Within each panel branch actualizaVariables runs before
 * actualizaHumedadSuelo, because it sets the lloviendo flags that decide whether the humidity
 * sliders are locked. The pesD branch also starts irrigation at two configured times, drifts the
 * climate sliders at minute 0 of each simulated hour and picks the weather image from the hour
 * band.
 */
package TalroFen;

import java.awt.Color;
import java.util.TimerTask;

import javax.swing.ImageIcon;

import logica.TalroFen_Producto;
import logica.TalroFen_Zadeh;
import logica.TalroFen_luka;

/**
 * Keeps one instance of each logic for its whole life, so every tick's inference and every graph
 * redraw reuse the same objects.
 */
public class HiloEventosReloj extends TimerTask {

	Prueba prueba;
	/**
	 * Working copies of the soil humidity used only inside actualizaHumedadSuelo; both are written
	 * back to the panels' stored value before that method returns.
	 */
	double humedad_ac;
	double humedad_ac_dia;
	/**
	 * Set by actualizaVariables whenever the precipitation value of pesI or pesD is above 0; while
	 * either flag is true, that panel's humidity slider is disabled and its stored value is not
	 * reloaded from the slider.
	 */
	boolean lloviendoIns=false;
	boolean lloviendoDia=false;
	/**
	 * Holds "producto", "luka" or "zadeh"; any other value makes run skip inference and makes
	 * compruebaLogica draw no graph.
	 */
	String logica;
	TalroFen_Producto producto;
	TalroFen_Zadeh zadeh;
	TalroFen_luka luka;
	//CLIMA
	int tempIni=0;
	/**
	 * Together with tempIni, these are the base values that bound the hourly climate drift; they
	 * start at 0 here, so under "Calor" the temperature keeps climbing only while it is below 10.
	 */
	int humedadIni=0;
	int nuboIni=0;
	int preIni=0;
	
	/**
	 * Starts with the product logic but draws no graph; compruebaLogica draws one only when it
	 * finds prueba.logicaSel different from the current choice.
	 */
	public HiloEventosReloj(Prueba p){
		this.prueba=p;
		logica="producto";
		producto = new TalroFen_Producto();
		zadeh = new TalroFen_Zadeh();
		luka = new TalroFen_luka();
		// Hidden here; this class presses it only through doClick at the two configured irrigation
		// times.
		prueba.pesD.jButton1.setVisible(false);
	}
		
	public void run() {
		
		//CORRECCIONES
		if(prueba.pesI.regando){
			// Compares the literal text, so "0.0" or " 0" does not match; doClick runs the
			// button's action handlers just as a user click would.
			if(prueba.pesI.jtfSalida.getText().equals("0")){
				prueba.pesI.jButton1.doClick();
			}
		}
		
		compruebaLogica();	//Actualiza la logica y la grafica si ha cambiado la seleccion
		// Only pesI's irrigation state locks the logic selectors, so a choice can still change
		// while pesD is irrigating.
		if(prueba.pesI.regando)
		{	prueba.LogProd.setEnabled(false);
			prueba.LogLuka.setEnabled(false);
			prueba.LogZad.setEnabled(false);
		}
		else
		{	prueba.LogProd.setEnabled(true);
			prueba.LogLuka.setEnabled(true);
			prueba.LogZad.setEnabled(true);
		}
		// Instant branch: syncs the sliders, infers, advances humidity and updates the icons of
		// pesI.
		if (prueba.pesI.isShowing()) {
			//--------------INSTANTÁNEO-------------
			actualizaVariables();	
			
			//INFERIR RESULTADOS
			if(prueba.pesI.regando==false){
				// While irrigating, inference is skipped, so the displayed results keep their last
				// values until irrigation ends.
				if(this.logica.equals("producto")){
					prueba.pesI.jLabelLogica.setText("Lógica: PRODUCTO");
					prueba.pesI.infiereResultados(producto);
				}
				else if(this.logica.equals("luka")){
					prueba.pesI.jLabelLogica.setText("Lógica: LUKASHIEVIK");
					prueba.pesI.infiereResultados(luka);
				}	
				else if(this.logica.equals("zadeh")){
					prueba.pesI.jLabelLogica.setText("Lógica: ZADEH");
					prueba.pesI.infiereResultados(zadeh);
				}
			}
			
			
			
			// Toggling visibility once per tick makes the label blink with a period of two timer
			// intervals.
			if(prueba.pesI.regando){
				if(prueba.pesI.jLabelRegando.isVisible()) prueba.pesI.jLabelRegando.setVisible(false);
				else prueba.pesI.jLabelRegando.setVisible(true);
			}

			//ACTUALIZA HUMEDAD SUELO
			actualizaHumedadSuelo();
			
			//ACtUALIZA ICONOS TABLA INSTANTANEO
			actualizaIconitosInst();
		}
		
		
		
		// When pesI and pesD are both showing, actualizaVariables and actualizaHumedadSuelo run in
		// both branches, so both panels' humidity advances twice in that tick.
		if (prueba.pesD.isShowing()) {
			actualizaVariables();
			//INFERIR RESULTADOS
			if(prueba.pesD.regando==false){
				if(this.logica.equals("producto")){
					prueba.pesD.jLabelLogica.setText("Lógica: PRODUCTO");
					prueba.pesD.infiereResultados(producto);
				}
				else if(this.logica.equals("luka")){
					prueba.pesD.jLabelLogica.setText("Lógica: LUKASHIEVIK");
					prueba.pesD.infiereResultados(luka);					
				}else if(this.logica.equals("zadeh")){
					prueba.pesD.jLabelLogica.setText("Lógica: ZADEH");
					prueba.pesD.infiereResultados(zadeh);
				}
			}
			
			//ACTIVA EL REGADIO SI ES LA HORA CONFIGURADA
			if (prueba.pesD.relojSimu.horaLocal==prueba.pesD.hora1 && prueba.pesD.relojSimu.minutoLocal==prueba.pesD.min1) {
				if (!prueba.pesD.regando) prueba.pesD.jButton1.doClick();
			}
			if (prueba.pesD.relojSimu.horaLocal==prueba.pesD.hora2 && prueba.pesD.relojSimu.minutoLocal==prueba.pesD.min2) {
				if (!prueba.pesD.regando) prueba.pesD.jButton1.doClick();
			}
			
			actualizaHumedadSuelo();	
			
			//ACTUALIZA ICONITOS TABLA DIA
			actualizaIconitosDia();	
			
			//VARIAR CLIMA
			//-----------CLIMA------------
			if(prueba.pesD.relojSimu.minutoLocal == 0)
			{
				// Applies on every tick whose simulated minute is 0, so the number of steps per
				// hour depends on how many ticks fall in that minute. Each case moves a slider by
				// one step toward a bound offset from tempIni, humedadIni, nuboIni or preIni.
				// Example with "Frio" and tempIni 0: a stored temperature of 5 is above -10, so
				// the slider goes to 4. The new slider value reaches the stored variable only
				// through the next tick's actualizaVariables.
				if(prueba.pesD.evolucionDia.getSelectedItem().equals("Frio"))
				{
					int temp = (int)prueba.pesD.panelSlider1.variable;
						if(temp > tempIni-10)
							prueba.pesD.panelSlider1.jSlider.setValue(temp-1) ;	
				}
				else if(prueba.pesD.evolucionDia.getSelectedItem().equals("Calor"))
				{
					int temp = (int)prueba.pesD.panelSlider1.variable;
					if(temp < tempIni+10)
						prueba.pesD.panelSlider1.jSlider.setValue(temp+1) ;
					
					// Under "Calor" humidity falls while temperature rises, down to humedadIni
					// minus 20.
					int hum = (int)prueba.pesD.panelSlider2.variable;
					if(hum > humedadIni-20)
						prueba.pesD.panelSlider2.jSlider.setValue(hum-1) ;
					
				}
				else if(prueba.pesD.evolucionDia.getSelectedItem().equals("Lluvioso"))
				{
					int hum = (int)prueba.pesD.panelSlider2.variable;
					if(hum < humedadIni+30)
						prueba.pesD.panelSlider2.jSlider.setValue(hum+1) ;
					
					int nub = (int)prueba.pesD.panelSlider3.variable;
					if(nub < nuboIni+30)
						prueba.pesD.panelSlider3.jSlider.setValue(nub+1) ;
				}
				else if(prueba.pesD.evolucionDia.getSelectedItem().equals("Nublado"))
				{
					int nub = (int)prueba.pesD.panelSlider3.variable;
					if(nub < nuboIni+30)
						prueba.pesD.panelSlider3.jSlider.setValue(nub+1) ;
				}
				else if(prueba.pesD.evolucionDia.getSelectedItem().equals("Frio y lluvia"))
				{
					int temp = (int)prueba.pesD.panelSlider1.variable;
					if(temp > tempIni-10)
						prueba.pesD.panelSlider1.jSlider.setValue(temp-1) ;
					int nub = (int)prueba.pesD.panelSlider3.variable;
					if(nub < nuboIni+30)
						prueba.pesD.panelSlider3.jSlider.setValue(nub+1) ;
					int hum = (int)prueba.pesD.panelSlider2.variable;
					if(hum < humedadIni+30)
						prueba.pesD.panelSlider2.jSlider.setValue(hum+1) ;
				}
				else if(prueba.pesD.evolucionDia.getSelectedItem().equals("Calor y lluvia"))
				{
					int temp = (int)prueba.pesD.panelSlider1.variable;
					// The temperature bound here is +15, wider than the +10 used by "Calor".
					if(temp < tempIni+15) prueba.pesD.panelSlider1.jSlider.setValue(temp+1) ;
				
					int nub = (int)prueba.pesD.panelSlider3.variable;
					if(nub < nuboIni+30)
						prueba.pesD.panelSlider3.jSlider.setValue(nub+1) ;
					
					int hum = (int)prueba.pesD.panelSlider2.variable;
					if(hum < humedadIni+20)
						prueba.pesD.panelSlider2.jSlider.setValue(hum+1) ;
				}
				else if(prueba.pesD.evolucionDia.getSelectedItem().equals("Muy lluvioso"))
				{
					// Steps of 2 are tested before adding, so the bound can be passed by one: with
					// humedadIni 0, a humidity of 49 passes the check and becomes 51.
					int hum = (int)prueba.pesD.panelSlider2.variable;
					if(hum < humedadIni+50)
						prueba.pesD.panelSlider2.jSlider.setValue(hum+2) ;
					
					int nub = (int)prueba.pesD.panelSlider3.variable;
					if(nub < nuboIni+50)
						prueba.pesD.panelSlider3.jSlider.setValue(nub+2) ;
					
					// Precipitation rises one unit per step until it reaches preIni plus 55; no
					// other case changes precipitation.
					int pre = (int)prueba.pesD.panelSlider5.variable;
					if(pre < preIni+55)
						prueba.pesD.panelSlider5.jSlider.setValue(pre+1) ;
				}
			}
			//--------CLIMA FIN------------
			
			//------------PARPADEA
			if(prueba.pesD.regando){
				// Same blink as the instant panel, one toggle per tick while pesD is irrigating.
				if(prueba.pesD.jLabelRegando.isVisible()) prueba.pesD.jLabelRegando.setVisible(false);
				else prueba.pesD.jLabelRegando.setVisible(true);
			}
			
			//--------------ACTUALIZA IMAGEN CLIMATOLOGIA---------------------
				int nubo = (int)prueba.pesD.panelSlider3.variable;
				// Both cloud and precipitation are truncated to int before being compared with the
				// thresholds below.
				int precip = (int)prueba.pesD.panelSlider5.variable;
				
				//----------6DIA--------
				if(prueba.pesD.relojSimu.horaLocal > 5 && prueba.pesD.relojSimu.horaLocal <= 10) 
				{
					 // Hours 6 to 10. In every band: cloud under 20 gives the D image; cloud from
					 // 20 to 99 with precipitation at most 5 gives N; precipitation over 5 with
					 // cloud over 30 gives L. Other combinations, such as cloud 25 with
					 // precipitation 10, or cloud 100 with no rain, match no case and leave the
					 // previous image in place.
					 if(nubo <20)
					{
						prueba.pesD.vista.actualizaClimatologia("6D");	
					}
					else if(nubo >= 20 && nubo < 100 && precip<=5)
					{
						prueba.pesD.vista.actualizaClimatologia("6N");	
					}
					else 
					if(precip > 5 && nubo > 30)
					{
						prueba.pesD.vista.actualizaClimatologia("6L");
					}
				}	
				//------------FIN 6 DIA--------------
				
				//---------12DIA------------	
				if(prueba.pesD.relojSimu.horaLocal >10 && prueba.pesD.relojSimu.horaLocal <= 13) 
				{
					// Hours 11 to 13, with the same cloud and precipitation rules.
					if(nubo<20)
					{
						prueba.pesD.vista.actualizaClimatologia("12D");	
					}
					else if(nubo >=20 && nubo < 100 && precip <=5)
					{
						prueba.pesD.vista.actualizaClimatologia("12N");	
					}
					else if(precip > 5&& nubo > 30)
					{
						prueba.pesD.vista.actualizaClimatologia("12L");	
					}
				}
				//-------- FIN 12DIA--------------
				
				//--------------18DIA-------------
				if(prueba.pesD.relojSimu.horaLocal >13 && prueba.pesD.relojSimu.horaLocal <= 19)
				{
					// Hours 14 to 19, with the same cloud and precipitation rules.
					if(nubo <20)
					{
						prueba.pesD.vista.actualizaClimatologia("18D");	
					}
					else if(nubo >=20 && nubo < 100 && precip<=5)
					{
						prueba.pesD.vista.actualizaClimatologia("18N");	
					}
					else if(precip > 5 && nubo > 30)
					{
						prueba.pesD.vista.actualizaClimatologia("18L");	
					}
				}
				//-----------FIN 18DIA-------------
				
				//----------- 24DIA------------
				if(((prueba.pesD.relojSimu.horaLocal > 19) && (prueba.pesD.relojSimu.horaLocal <= 23))|| ((prueba.pesD.relojSimu.horaLocal >0) && (prueba.pesD.relojSimu.horaLocal <= 5)))
				{
					// Hours 20 to 23 and 1 to 5; hour 0 falls in no band, so at midnight the image
					// is left unchanged.
					if(nubo <20)
					{
						prueba.pesD.vista.actualizaClimatologia("24D");
					}
					else if(nubo>=20 && nubo < 100 && precip <=5)
					{
						prueba.pesD.vista.actualizaClimatologia("24N");
					}
					else if(precip > 5 && nubo > 30)
					{
						prueba.pesD.vista.actualizaClimatologia("24L");
					}             
				}
				//---------- FIN 24DIA------------
				prueba.pesD.vista.repaint();
											
			}	
		// pesM receives only the logic name; this task does no inference or slider work for it.
		if (prueba.pesM.isShowing()) {
			prueba.pesM.logicaMes= this.logica;
		}
	}//FIN RUN
	
	
	/**
	 * Updates both panels every call, whichever one is showing. Sliders are disabled while
	 * irrigating or raining, so the user cannot overwrite values that are growing in fractional
	 * steps.
	 */
	public void actualizaHumedadSuelo(){
		//------------HUMEDAD SUELO-----------
		if (prueba.pesI.regando==true||lloviendoIns==true) {
			prueba.pesI.panelSlider2.jSlider.setEnabled(false);
		}
		// Irrigation adds 0.1 per call; a value at 0, or at or above 100, is set to 100 instead.
		if (prueba.pesI.regando) {
			double hum = prueba.pesI.panelSlider2.variable;
			if(hum>0.0&&hum<100.0) {
				hum+=0.1;
			}else hum=100;
			prueba.pesI.panelSlider2.variable=hum;
		}
		if (prueba.pesI.regando==false&&lloviendoIns==false) {
			prueba.pesI.panelSlider2.jSlider.setEnabled(true);
		}
		
		// Rain then adds by band: below 25 adds 0.001, 25 to 50 adds 0.025, 50 to 75 adds 0.05,
		// and 75 or more adds 0.1. Example: irrigating at humidity 50 with precipitation 30 gives
		// 50.1 and then 50.125. Even with no rain, 0.001 is added on every call.
		double precip = prueba.pesI.panelSlider5.variable;//Lo leo del panel
		humedad_ac = prueba.pesI.panelSlider2.variable;
		
		if (precip<25.0) {
			humedad_ac+=0.001; 
		}else if (precip>=25.0&&precip<50.0) {
			humedad_ac+=0.025;
		}else if (precip>=50.0&&precip<75.0) {
			humedad_ac+=0.05;
		}else if (precip>=75.0) {
			humedad_ac+=0.1;
		}
		
		// Only an upper clamp is needed, because every step in this method raises the value.
		if(humedad_ac>100.0) humedad_ac = 100.0;
		prueba.pesI.panelSlider2.variable = humedad_ac;
		
		//------------HUMEDAD SIMULACION-------------
		if (prueba.pesD.regando==true||lloviendoDia==true) {
			prueba.pesD.panelSlider2.jSlider.setEnabled(false);
		}
		if (prueba.pesD.regando) {
			double hum2 = prueba.pesD.panelSlider2.variable;
			if(hum2>0.0&&hum2<100.0) {
				hum2+=0.1;
			}else hum2=100;
			prueba.pesD.panelSlider2.variable=hum2;
		}
		if (prueba.pesD.regando==false&&lloviendoDia==false) {
			prueba.pesD.panelSlider2.jSlider.setEnabled(true);
		}
		
		double precipD = prueba.pesD.panelSlider5.variable;//Lo leo del panel
		humedad_ac_dia = prueba.pesD.panelSlider2.variable;
		
		if (precipD<25.0) {
			humedad_ac_dia+=0.001; 
		}else if (precipD>=25.0&&precipD<50.0) {
			humedad_ac_dia+=0.025;
		}else if (precipD>=50.0&&precipD<75.0) {
			humedad_ac_dia+=0.05;
		}else if (precipD>=75.0) {
			humedad_ac_dia+=0.1;
		}
		
		// Clamped the same way before being stored back.
		if(humedad_ac_dia>100.0) humedad_ac_dia = 100.0;
		prueba.pesD.panelSlider2.variable = humedad_ac_dia;
	}
	
	/**
	 * For each slider, the label shows the previously stored value rounded, then the stored value
	 * is reloaded from the slider and the slider is set to that value rounded. The labels
	 * therefore show what was stored before this call, one tick behind any slider move.
	 */
	public void actualizaVariables(){
		//-------------VARIABLES INSTANTANEO------------
		//COMPRUEBA SI LLUEVE O NO PARA ACTUALIZAR O NO
		
		if(prueba.pesI.panelSlider5.variable>0.0) lloviendoIns=true;
		else lloviendoIns=false;
		if(prueba.pesD.panelSlider5.variable>0.0) lloviendoDia=true;
		else lloviendoDia=false;
		
		// Example: a stored 21.6 shows as "Temperatura 22 ºC", and the stored value then becomes
		// the slider's integer position.
		int val_temp = (int)Math.round(prueba.pesI.panelSlider1.variable);
		prueba.pesI.panelSlider1.jLabelPanSlider.setText("Temperatura " + val_temp + " ºC");
		prueba.pesI.panelSlider1.variable = prueba.pesI.panelSlider1.jSlider.getValue();
		prueba.pesI.panelSlider1.jSlider.setValue((int) Math.round(prueba.pesI.panelSlider1.variable));
		 
		//-------VARIABLES SIMULACION--------
		int val_temp2 = (int)Math.round(prueba.pesD.panelSlider1.variable);
		prueba.pesD.panelSlider1.jLabelPanSlider.setText("Temperatura " + val_temp2 + " ºC");
		prueba.pesD.panelSlider1.variable = prueba.pesD.panelSlider1.jSlider.getValue();	
		prueba.pesD.panelSlider1.jSlider.setValue((int) Math.round(prueba.pesD.panelSlider1.variable)); 
		
		//HUMEDAD SUELO INSTANTANEO
		int hum_temp = (int)Math.round(prueba.pesI.panelSlider2.variable);
		prueba.pesI.panelSlider2.jLabelPanSlider.setText("Humedad Relativa Suelo " + hum_temp + " %");
		// Humidity is reloaded from the slider only when neither raining nor irrigating; otherwise
		// the stored value keeps its fractional growth and only the slider is moved to its rounded
		// value, for example 50.125 gives a slider position of 50.
		if(lloviendoIns==false&&prueba.pesI.regando==false) prueba.pesI.panelSlider2.variable = prueba.pesI.panelSlider2.jSlider.getValue();
		prueba.pesI.panelSlider2.jSlider.setValue((int) Math.round(prueba.pesI.panelSlider2.variable));
		
					
		//HUMEDAD SUELO SIMULACION
		int hum_temp2 = (int)Math.round(prueba.pesD.panelSlider2.variable);
		prueba.pesD.panelSlider2.jLabelPanSlider.setText("Humedad Relativa Suelo " + hum_temp2 + " %");
		// Same rule for pesD, using lloviendoDia and pesD's irrigation flag.
		if(lloviendoDia==false&&prueba.pesD.regando==false) prueba.pesD.panelSlider2.variable = prueba.pesD.panelSlider2.jSlider.getValue();
		prueba.pesD.panelSlider2.jSlider.setValue((int) Math.round(prueba.pesD.panelSlider2.variable));
		
		//NUBOSIDAD INSTANTANEO
		int nub_temp = (int)Math.round(prueba.pesI.panelSlider3.variable);
		prueba.pesI.panelSlider3.jLabelPanSlider.setText("Nubosidad " + nub_temp + " %");
		prueba.pesI.panelSlider3.variable = prueba.pesI.panelSlider3.jSlider.getValue();
		prueba.pesI.panelSlider3.jSlider.setValue((int) Math.round(prueba.pesI.panelSlider3.variable));
					
		//NUBOSIDAD SIMULACION
		int nub_temp2 = (int)Math.round(prueba.pesD.panelSlider3.variable);
		prueba.pesD.panelSlider3.jLabelPanSlider.setText("Nubosidad " + nub_temp2 + " %");
		prueba.pesD.panelSlider3.variable = prueba.pesD.panelSlider3.jSlider.getValue();
		prueba.pesD.panelSlider3.jSlider.setValue((int) Math.round(prueba.pesD.panelSlider3.variable));
					
		// RESERVA AGUA INSTANTANEO
		int res_agua = (int)Math.round(prueba.pesI.panelSlider4.variable);
		prueba.pesI.panelSlider4.jLabelPanSlider.setText("Reserva de Agua " + res_agua + " %");
		prueba.pesI.panelSlider4.variable = prueba.pesI.panelSlider4.jSlider.getValue();
		prueba.pesI.panelSlider4.jSlider.setValue((int) Math.round(prueba.pesI.panelSlider4.variable));
		// Uses the rounded value stored before the reload; below 10 pesI's jButton1 is disabled.
		// No such check is made for pesD here.
		if(res_agua<10) prueba.pesI.jButton1.setEnabled(false);
		else prueba.pesI.jButton1.setEnabled(true);
		
		// RESERVA AGUA SIMULACION
		int res_agua2 = (int)Math.round(prueba.pesD.panelSlider4.variable);
		prueba.pesD.panelSlider4.jLabelPanSlider.setText("Reserva de Agua " + res_agua2 + " %");
		prueba.pesD.panelSlider4.variable = prueba.pesD.panelSlider4.jSlider.getValue();
		prueba.pesD.panelSlider4.jSlider.setValue((int) Math.round(prueba.pesD.panelSlider4.variable));
		
		// PRECIPITACION INSTANTANEO
		int prec = (int)Math.round(prueba.pesI.panelSlider5.variable);
		prueba.pesI.panelSlider5.jLabelPanSlider.setText("Precipitación " + prec + " %");
		prueba.pesI.panelSlider5.variable = prueba.pesI.panelSlider5.jSlider.getValue();
		prueba.pesI.panelSlider5.jSlider.setValue((int) Math.round(prueba.pesI.panelSlider5.variable));
		 
		// PRECIPITACION SIMULACION
		int prec2 = (int)Math.round(prueba.pesD.panelSlider5.variable);
		prueba.pesD.panelSlider5.jLabelPanSlider.setText("Precipitación " + prec2 + " %");
		prueba.pesD.panelSlider5.variable = prueba.pesD.panelSlider5.jSlider.getValue();
		prueba.pesD.panelSlider5.jSlider.setValue((int) Math.round(prueba.pesD.panelSlider5.variable));
	}
	
	
	/**
	 * Adopts prueba.logicaSel and redraws only pesI's graph, in blue for producto, red for luka
	 * and green for zadeh. An unknown name is still adopted, but no graph is drawn for it.
	 */
	public void compruebaLogica() {
		if(prueba.logicaSel!=(this.logica)){
			this.logica=prueba.logicaSel;
			if(this.logica.equals("producto")){
				prueba.pesI.graficaInst(producto, Color.BLUE);	
			}else if(this.logica.equals("luka")){
				prueba.pesI.graficaInst(luka, Color.RED);				
			}else if(this.logica.equals("zadeh")){
				prueba.pesI.graficaInst(zadeh, Color.GREEN);
			}
		}
	}
	
	/**
	 * Reads the stored values of pesI, not the slider positions, and sets a new ImageIcon each
	 * tick from files under ./images, a path resolved against the working directory. Temperature
	 * bands are below 15, 15 to 30, and 30 or more.
	 */
	public void actualizaIconitosInst(){
		//ACTUALIZA ICONOS TERMOMETROS
		double temp = prueba.pesI.panelSlider1.variable;
		if(temp<15.0){
			ImageIcon iconoTemp = new ImageIcon("./images/termBajo.gif");
			prueba.pesI.jLabelTemp.setIcon(iconoTemp);		
			prueba.pesI.jLabelTemp.setVisible(true);
		}if(temp>=15.0&&temp<30.0) {
			ImageIcon iconoTemp = new ImageIcon("./images/termMedio.gif");
			prueba.pesI.jLabelTemp.setIcon(iconoTemp);		
			prueba.pesI.jLabelTemp.setVisible(true);
		}if(temp>=30.0) {
			ImageIcon iconoTemp = new ImageIcon("./images/termAlto.gif");
			prueba.pesI.jLabelTemp.setIcon(iconoTemp);		
			prueba.pesI.jLabelTemp.setVisible(true);
		}
		
		//ACTUALIZA ICONOS HUMEDAD
		double hum = prueba.pesI.panelSlider2.variable;
		// Humidity bands: below 10 dry, 10 to 40, 40 to 70, and 70 or more.
		if(hum<10.0){
			ImageIcon iconoHum = new ImageIcon("./images/humedadTierraSeco.gif");
			prueba.pesI.jLabelHum.setIcon(iconoHum);		
			prueba.pesI.jLabelHum.setVisible(true);
		}if(hum>=10.0&&hum<40.0) {
			ImageIcon iconoHum = new ImageIcon("./images/humedadTierraPoco.gif");
			prueba.pesI.jLabelHum.setIcon(iconoHum);		
			prueba.pesI.jLabelHum.setVisible(true);
		}if(hum>=40.0&&hum<70.0) {
			ImageIcon iconoHum = new ImageIcon("./images/humedadTierraBastante.gif");
			prueba.pesI.jLabelHum.setIcon(iconoHum);		
			prueba.pesI.jLabelHum.setVisible(true);
		}if(hum>=70.0) {
			ImageIcon iconoHum = new ImageIcon("./images/humedadTierraEncharcado.gif");
			prueba.pesI.jLabelHum.setIcon(iconoHum);		
			prueba.pesI.jLabelHum.setVisible(true);
		}
		
		//ACTUALIZA ICONOS NUBOSIDAD
		double nub = prueba.pesI.panelSlider3.variable;
		// Cloud bands: below 10, 10 to 25, 25 to 50, 50 to 75, and 75 or more.
		if(nub<10.0){
			ImageIcon iconoNub = new ImageIcon("./images/nubDespejado.gif");
			prueba.pesI.jLabelNubo.setIcon(iconoNub);		
			prueba.pesI.jLabelNubo.setVisible(true);
		}if(nub>=10.0&&nub<25.0) {
			ImageIcon iconoNub = new ImageIcon("./images/nubPoco.gif");
			prueba.pesI.jLabelNubo.setIcon(iconoNub);		
			prueba.pesI.jLabelNubo.setVisible(true);
		}if(nub>=25.0&&nub<50.0) {
			ImageIcon iconoNub = new ImageIcon("./images/nubMedia.gif");
			prueba.pesI.jLabelNubo.setIcon(iconoNub);		
			prueba.pesI.jLabelNubo.setVisible(true);
		}if(nub>=50.0&&nub<75.0) {
			ImageIcon iconoNub = new ImageIcon("./images/nubMucha.gif");
			prueba.pesI.jLabelNubo.setIcon(iconoNub);		
			prueba.pesI.jLabelNubo.setVisible(true);
		}if(nub>=75.0) {
			ImageIcon iconoNub = new ImageIcon("./images/nubCubierto.gif");
			prueba.pesI.jLabelNubo.setIcon(iconoNub);		
			prueba.pesI.jLabelNubo.setVisible(true);
		}
		
		//ACTUALIZA ICONOS PRECIPITACION
		double precip = prueba.pesI.panelSlider5.variable;
		// The chain mixes else-if and plain if, but the bands do not overlap, so a single icon is
		// set for any value.
		if(precip<10.0){
			ImageIcon iconoPrecip = new ImageIcon("./images/nube0.gif");
			prueba.pesI.jLabelIcoPrec.setIcon(iconoPrecip);		
			prueba.pesI.jLabelIcoPrec.setVisible(true);
		}else if(precip>=10.0&&precip<25.0) {
			ImageIcon iconoPrecip = new ImageIcon("./images/nube1.gif");
			prueba.pesI.jLabelIcoPrec.setIcon(iconoPrecip);		
			prueba.pesI.jLabelIcoPrec.setVisible(true);
		}else if(precip>=25.0&&precip<50.0) {
			ImageIcon iconoPrecip = new ImageIcon("./images/nube2.gif");
			prueba.pesI.jLabelIcoPrec.setIcon(iconoPrecip);		
			prueba.pesI.jLabelIcoPrec.setVisible(true);
		}if(precip>=50.0&&precip<75.0) {
			ImageIcon iconoPrecip = new ImageIcon("./images/nube3.gif");
			prueba.pesI.jLabelIcoPrec.setIcon(iconoPrecip);		
			prueba.pesI.jLabelIcoPrec.setVisible(true);
		}if(precip>=75.0) {
			ImageIcon iconoPrecip = new ImageIcon("./images/nube4.gif");
			prueba.pesI.jLabelIcoPrec.setIcon(iconoPrecip);		
			prueba.pesI.jLabelIcoPrec.setVisible(true);
		}
			
		//ACTUALIZA ICONOS RESERVA AGUA
		double reserva_agua = prueba.pesI.panelSlider4.variable;
		// Reserve bands: below 30, 30 to 60, 60 to 80, and 80 or more; the file names do not
		// follow these cut points.
		if(reserva_agua<30.0){
			ImageIcon iconoAgua = new ImageIcon("./images/presa25.gif");
			prueba.pesI.jLabelPresa.setIcon(iconoAgua);		
			prueba.pesI.jLabelPresa.setVisible(true);
		}else if(reserva_agua >= 30.0 && reserva_agua < 60.0) {
			ImageIcon iconoAgua = new ImageIcon("./images/presa50.gif");
			prueba.pesI.jLabelPresa.setIcon(iconoAgua);		
			prueba.pesI.jLabelPresa.setVisible(true);
		}else if(reserva_agua >=60.0&&reserva_agua<80.0) {
			ImageIcon iconoAgua = new ImageIcon("./images/presa75.gif");
			prueba.pesI.jLabelPresa.setIcon(iconoAgua);		
			prueba.pesI.jLabelPresa.setVisible(true);
		}if(reserva_agua >= 80.0) {
			ImageIcon iconoAgua = new ImageIcon("./images/presa100.gif");
			prueba.pesI.jLabelPresa.setIcon(iconoAgua);		
			prueba.pesI.jLabelPresa.setVisible(true);
		}
	}
	
	/**
	 * Same thresholds and images as actualizaIconitosInst, applied to pesD; a change to one band
	 * must be repeated in both methods to keep the two panels consistent.
	 */
	public void actualizaIconitosDia(){
		//ACTUALIZA ICONOS TERMOMETROS
		double temp = prueba.pesD.panelSlider1.variable;
		if(temp<15.0){
			ImageIcon iconoTemp = new ImageIcon("./images/termBajo.gif");
			prueba.pesD.jLabelTemp.setIcon(iconoTemp);		
			prueba.pesD.jLabelTemp.setVisible(true);
		}if(temp>=15.0&&temp<30.0) {
			ImageIcon iconoTemp = new ImageIcon("./images/termMedio.gif");
			prueba.pesD.jLabelTemp.setIcon(iconoTemp);		
			prueba.pesD.jLabelTemp.setVisible(true);
		}if(temp>=30.0) {
			ImageIcon iconoTemp = new ImageIcon("./images/termAlto.gif");
			prueba.pesD.jLabelTemp.setIcon(iconoTemp);		
			prueba.pesD.jLabelTemp.setVisible(true);
		}

		//ACTUALIZA ICONOS HUMEDAD
		double hum = prueba.pesD.panelSlider2.variable;
		if(hum<10.0){
			ImageIcon iconoHum = new ImageIcon("./images/humedadTierraSeco.gif");
			prueba.pesD.jLabelHum.setIcon(iconoHum);		
			prueba.pesD.jLabelHum.setVisible(true);
		}if(hum>=10.0&&hum<40.0) {
			ImageIcon iconoHum = new ImageIcon("./images/humedadTierraPoco.gif");
			prueba.pesD.jLabelHum.setIcon(iconoHum);		
			prueba.pesD.jLabelHum.setVisible(true);
		}if(hum>=40.0&&hum<70.0) {
			ImageIcon iconoHum = new ImageIcon("./images/humedadTierraBastante.gif");
			prueba.pesD.jLabelHum.setIcon(iconoHum);		
			prueba.pesD.jLabelHum.setVisible(true);
		}if(hum>=70.0) {
			ImageIcon iconoHum = new ImageIcon("./images/humedadTierraEncharcado.gif");
			prueba.pesD.jLabelHum.setIcon(iconoHum);		
			prueba.pesD.jLabelHum.setVisible(true);
		}
		
		//ACTUALIZA ICONOS NUBOSIDAD
		double nub = prueba.pesD.panelSlider3.variable;
		if(nub<10.0){
			ImageIcon iconoNub = new ImageIcon("./images/nubDespejado.gif");
			prueba.pesD.jLabelNubo.setIcon(iconoNub);		
			prueba.pesD.jLabelNubo.setVisible(true);
		}if(nub>=10.0&&nub<25.0) {
			ImageIcon iconoNub = new ImageIcon("./images/nubPoco.gif");
			prueba.pesD.jLabelNubo.setIcon(iconoNub);		
			prueba.pesD.jLabelNubo.setVisible(true);
		}if(nub>=25.0&&nub<50.0) {
			ImageIcon iconoNub = new ImageIcon("./images/nubMedia.gif");
			prueba.pesD.jLabelNubo.setIcon(iconoNub);		
			prueba.pesD.jLabelNubo.setVisible(true);
		}if(nub>=50.0&&nub<75.0) {
			ImageIcon iconoNub = new ImageIcon("./images/nubMucha.gif");
			prueba.pesD.jLabelNubo.setIcon(iconoNub);		
			prueba.pesD.jLabelNubo.setVisible(true);
		}if(nub>=75.0) {
			ImageIcon iconoNub = new ImageIcon("./images/nubCubierto.gif");
			prueba.pesD.jLabelNubo.setIcon(iconoNub);		
			prueba.pesD.jLabelNubo.setVisible(true);
		}
		
		//ACTUALIZA ICONOS PRECIPITACION
		double precip = prueba.pesD.panelSlider5.variable;
		if(precip<10.0){
			ImageIcon iconoPrecip = new ImageIcon("./images/nube0.gif");
			prueba.pesD.jLabelIcoPrec.setIcon(iconoPrecip);		
			prueba.pesD.jLabelIcoPrec.setVisible(true);
		}else if(precip>=10.0&&precip<25.0) {
			ImageIcon iconoPrecip = new ImageIcon("./images/nube1.gif");
			prueba.pesD.jLabelIcoPrec.setIcon(iconoPrecip);		
			prueba.pesD.jLabelIcoPrec.setVisible(true);
		}else if(precip>=25.0&&precip<50.0) {
			ImageIcon iconoPrecip = new ImageIcon("./images/nube2.gif");
			prueba.pesD.jLabelIcoPrec.setIcon(iconoPrecip);		
			prueba.pesD.jLabelIcoPrec.setVisible(true);
		}if(precip>=50.0&&precip<75.0) {
			ImageIcon iconoPrecip = new ImageIcon("./images/nube3.gif");
			prueba.pesD.jLabelIcoPrec.setIcon(iconoPrecip);		
			prueba.pesD.jLabelIcoPrec.setVisible(true);
		}if(precip>=75.0) {
			ImageIcon iconoPrecip = new ImageIcon("./images/nube4.gif");
			prueba.pesD.jLabelIcoPrec.setIcon(iconoPrecip);		
			prueba.pesD.jLabelIcoPrec.setVisible(true);
		}
		
		//ACTUALIZA ICONOS RESERVA AGUA
		double reserva_agua = prueba.pesD.panelSlider4.variable;
		if(reserva_agua<30.0){
			ImageIcon iconoAgua = new ImageIcon("./images/presa25.gif");
			prueba.pesD.jLabelPresa.setIcon(iconoAgua);		
			prueba.pesD.jLabelPresa.setVisible(true);
		}else if(reserva_agua >= 30.0 && reserva_agua < 60.0) {
			ImageIcon iconoAgua = new ImageIcon("./images/presa50.gif");
			prueba.pesD.jLabelPresa.setIcon(iconoAgua);		
			prueba.pesD.jLabelPresa.setVisible(true);
		}else if(reserva_agua >=60.0&&reserva_agua<80.0) {
			ImageIcon iconoAgua = new ImageIcon("./images/presa75.gif");
			prueba.pesD.jLabelPresa.setIcon(iconoAgua);		
			prueba.pesD.jLabelPresa.setVisible(true);
		}if(reserva_agua >= 80.0) {
			ImageIcon iconoAgua = new ImageIcon("./images/presa100.gif");
			prueba.pesD.jLabelPresa.setIcon(iconoAgua);		
			prueba.pesD.jLabelPresa.setVisible(true);
		}
	}
}
