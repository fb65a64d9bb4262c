/*
 * Two-stage fuzzy inference that turns four inputs (Temperatura, HumedadSuelo, Est, NNub) into one
 * Tiempo value. Each public entry point first runs the PS rule base on NNub and Est and
 * defuzzifies it to a crisp FuzzySingleton. That PS value then feeds the second rule base together
 * with Temperatura and HumedadSuelo. Antecedents are scored by the bell labels' comparison
 * methods, each firing degree is paired with a consequent bell inside an OutputMembershipFunction,
 * and OP_Operador reduces that to a weighted mean of consequent centres. The outer class has no
 * fields and every call builds fresh operator, label and output objects, so separate inferences
 * share no state.
 */
package logica;

public class TalroFen_luka implements FuzzyInferenceEngine {

  //Mathematical model of each membership function

  private abstract class InnerMembershipFunction{

    /**
     * Sampled universe for the scanning comparisons: points run from min to max in increments of
     * step, so a step of zero or less would keep those scans from ending.
     */
    double min, max, step;

    /**
     * getDiscreteValues reads param(0) as the point where a conclusion sits.
     */
    abstract double param(int i);

    /**
     * OP_Operador.defuz multiplies by these, so a label that keeps the zero defaults adds nothing
     * to the weighted mean.
     */
    double center(){ return 0;}
    double basis(){ return 0;}
 
    abstract double isEqual(double x);

    /**
     * Takes the largest isEqual(y) over sample points y from max down to x; if x is above max the
     * loop never runs and the result is 0. MF_xfl_bell replaces this with a closed form.
     */
    double isSmallerOrEqual(double x){
      double degree=0.0, mu;
      double y=max;
      while (y >= x){
        if ( (mu = isEqual(y)) > degree)
          degree = mu;
        y = y - step;
      }
      return (degree );
    }

    /**
     * Mirror of isSmallerOrEqual: the largest isEqual over samples from min up to x, and 0 when x
     * is below min.
     */
    double isGreaterOrEqual(double x){
      double degree=0.0, mu;
      double y=min;
      while (y <= x){
        if ( (mu = isEqual(y)) > degree)
          degree = mu;
        y = y + step;
      }
      return (degree );
    }

    /**
     * Sup-min match between this label and mf. A singleton is evaluated at its value; a discrete
     * output is treated as weighted points, each capped by its weight; anything else is sampled
     * over this label's own min, max and step, not mf's.
     */
    double isEqual(MembershipFunction mf){
      double minmu,mu1,mu2,degree=0.0,x;
      if ( mf instanceof FuzzySingleton )
        return isEqual(((FuzzySingleton) mf).getValue());
      if ((mf instanceof OutputMembershipFunction)
           && ((OutputMembershipFunction) mf).isDiscrete()){
        double[][] val=  ((OutputMembershipFunction) mf).getDiscreteValues();
        double deg=0.0;
        for (int i=0; i<val.length; i++){
          // Row layout from getDiscreteValues: index 0 is the point, index 1 its weight.
          double mu = isEqual(((double []) val[i])[0]);
          minmu = (mu<((double []) val[i])[1])? mu : ((double []) val[i])[1];
          if (deg<minmu) deg=minmu;
        }
        return(deg); 
      }
      // Example: if both functions reach 1 at the same sample point the min there is 1 and the
      // result is 1; shapes that never overlap give 0.
      x=min;
      while (x<=max){
        mu1 = mf.compute(x);
        mu2 = isEqual(x);
        minmu = (mu1 < mu2)? mu1 : mu2;
        if(degree < minmu) degree=minmu;
        x=x+step;
      } 
      return(degree); 
    }

    /**
     * Same three cases as isEqual(mf), but the label is first widened into a non-decreasing
     * envelope, so mf only has to lie at or beyond the label's rising side.
     */
    double isGreaterOrEqual(MembershipFunction mf){
      double minmu,mu1,mu2,degree=0.0,greq=0.0,x;
      if ( mf instanceof FuzzySingleton )
        return isGreaterOrEqual(((FuzzySingleton) mf).getValue());
      if ((mf instanceof OutputMembershipFunction)
           && ((OutputMembershipFunction) mf).isDiscrete()){
        double[][] val=  ((OutputMembershipFunction) mf).getDiscreteValues();
        double deg=0.0;
        for (int i=0; i<val.length; i++){
          double mu = isGreaterOrEqual(((double []) val[i])[0]);
          minmu = (mu<((double []) val[i])[1])? mu : ((double []) val[i])[1];
          if (deg<minmu) deg=minmu;
        }
        return(deg); 
      }
      x=min;
      while (x<=max){
        mu1 = mf.compute(x);
        mu2 = isEqual(x);
        // greq is the running maximum of isEqual from min up to x, so once the scan passes the
        // label's peak it stays there; for a bell peaking at 1, every later sample compares mf
        // against 1.
        if (mu2>greq) greq=mu2;
        minmu = (mu1 < greq)? mu1 : greq;
        if(degree < minmu) degree=minmu;
        x=x+step;
      }
      return(degree); 
    }

    double isSmallerOrEqual(MembershipFunction mf){
      double minmu,mu1,mu2,degree=0.0,smeq=0.0,x;
      if ( mf instanceof FuzzySingleton )
        return isSmallerOrEqual(((FuzzySingleton) mf).getValue());
      if ((mf instanceof OutputMembershipFunction)
           && ((OutputMembershipFunction) mf).isDiscrete()){
        double[][] val=  ((OutputMembershipFunction) mf).getDiscreteValues();
        double deg=0.0;
        for (int i=0; i<val.length; i++){
          double mu = isSmallerOrEqual(((double []) val[i])[0]);
          minmu = (mu<((double []) val[i])[1])? mu : ((double []) val[i])[1];
          if (deg<minmu) deg=minmu;
        }
        return(deg); 
      }
      // Scans downward so smeq holds the maximum of isEqual over points at or above x, the mirror
      // of the greq envelope.
      x=max;
      while (x>=min){
        mu1 = mf.compute(x);
        mu2 = isEqual(x);
        if (mu2>smeq) smeq=mu2;
        minmu = (mu1 < smeq)? mu1 : smeq;
        if(degree < minmu) degree=minmu;
        x-=step;
      }
      return(degree); 
    }

    /**
     * Strict comparison as the complement, through op.not, of the at-or-above envelope used by
     * isSmallerOrEqual; the singleton and discrete branches negate the scalar isSmallerOrEqual the
     * same way.
     */
    double isGreater(MembershipFunction mf, InnerOperatorset op){
      double minmu,mu1,mu2,degree=0.0,smeq=0.0,x;
      if ( mf instanceof FuzzySingleton )
        return (op.not(isSmallerOrEqual(((FuzzySingleton) mf).getValue())));
      if ((mf instanceof OutputMembershipFunction)
           && ((OutputMembershipFunction) mf).isDiscrete()){
        double[][] val=  ((OutputMembershipFunction) mf).getDiscreteValues();
        double deg=0.0;
        for (int i=0; i<val.length; i++){
          double mu = op.not(isSmallerOrEqual(((double []) val[i])[0]));
          minmu = (mu<((double []) val[i])[1])? mu : ((double []) val[i])[1];
          if (deg<minmu) deg=minmu;
        }
        return(deg); 
      }
      x=max;
      while (x>=min){
        mu1 = mf.compute(x);
        mu2 = isEqual(x);
        if (mu2>smeq) smeq=mu2;
        // With OP_Operador's not, an envelope value of 0.3 becomes 0.7 before the min with mf.
        mu2=op.not(smeq);
        minmu = (mu1 < mu2)? mu1 : mu2;
        if(degree < minmu) degree=minmu;
        x-=step;
      }
      return(degree); 
    }

    /**
     * Complement of the rising envelope from isGreaterOrEqual, built by an upward scan from min.
     */
    double isSmaller(MembershipFunction mf, InnerOperatorset op){
      double minmu,mu1,mu2,degree=0.0,greq=0.0,x;
      if ( mf instanceof FuzzySingleton )
        return (op.not(isGreaterOrEqual(((FuzzySingleton) mf).getValue())));
      if ((mf instanceof OutputMembershipFunction)
           && ((OutputMembershipFunction) mf).isDiscrete()){
        double[][] val=  ((OutputMembershipFunction) mf).getDiscreteValues();
        double deg=0.0;
        for (int i=0; i<val.length; i++){
          double mu = op.not(isGreaterOrEqual(((double []) val[i])[0]));
          minmu = (mu<((double []) val[i])[1])? mu : ((double []) val[i])[1];
          if (deg<minmu) deg=minmu;
        }
        return(deg); 
      } 
      x=min;
      while (x<=max){
        mu1 = mf.compute(x);
        mu2 = isEqual(x);
        if (mu2>greq) greq=mu2;
        mu2=op.not(greq);
        minmu = (mu1 < mu2)? mu1 : mu2;
        if(degree < minmu) degree=minmu;
        x=x+step;
      }
      return(degree); 
    }

    /**
     * Applies op.not to the label point by point before the sup-min match, so no envelope is
     * needed.
     */
    double isNotEqual(MembershipFunction mf, InnerOperatorset op){
      double minmu,mu1,mu2,degree=0.0,x;
      if ( mf instanceof FuzzySingleton )
        return (op.not(isEqual(((FuzzySingleton) mf).getValue())));
      if ((mf instanceof OutputMembershipFunction)
           && ((OutputMembershipFunction) mf).isDiscrete()){
        double[][] val=  ((OutputMembershipFunction) mf).getDiscreteValues();
        double deg=0.0;
        for (int i=0; i<val.length; i++){
          double mu = op.not(isEqual(((double []) val[i])[0]));
          minmu = (mu<((double []) val[i])[1])? mu : ((double []) val[i])[1];
          if (deg<minmu) deg=minmu;
        }
        return(deg); 
      }
      x=min;
      while (x<=max){
        mu1 = mf.compute(x);
        mu2 = op.not(isEqual(x));
        minmu = (mu1 < mu2)? mu1 : mu2;
        if(degree < minmu) degree=minmu;
        x=x+step;
      }
      return(degree); 
    }

    /**
     * op.moreorless reshapes the label before the same sup-min; in OP_Operador it is the square
     * root, lifting 0.25 to 0.5.
     */
    double isApproxEqual(MembershipFunction mf, InnerOperatorset op){
      double minmu,mu1,mu2,degree=0.0,x;
      if ( mf instanceof FuzzySingleton )
        return (op.moreorless(isEqual(((FuzzySingleton) mf).getValue())));
      if ((mf instanceof OutputMembershipFunction)
           && ((OutputMembershipFunction) mf).isDiscrete()){
        double[][] val=  ((OutputMembershipFunction) mf).getDiscreteValues();
        double deg=0.0;
        for (int i=0; i<val.length; i++){
          double mu = op.moreorless(isEqual(((double []) val[i])[0]));
          minmu = (mu<((double []) val[i])[1])? mu : ((double []) val[i])[1];
          if (deg<minmu) deg=minmu;
        }
        return(deg); 
      }
      x=min;
      while (x<=max){
        mu1 = mf.compute(x);
        mu2 = op.moreorless(isEqual(x));
        minmu = (mu1 < mu2)? mu1 : mu2;
        if(degree < minmu) degree=minmu;
        x=x+step;
      }
      return(degree); 
    }

    /**
     * In OP_Operador, very squares the label, so 0.5 drops to 0.25 and the match narrows.
     */
    double isVeryEqual(MembershipFunction mf, InnerOperatorset op){
      double minmu,mu1,mu2,degree=0.0,x;
      if ( mf instanceof FuzzySingleton )
        return (op.very(isEqual(((FuzzySingleton) mf).getValue())));
      if ((mf instanceof OutputMembershipFunction)
           && ((OutputMembershipFunction) mf).isDiscrete()){
        double[][] val=  ((OutputMembershipFunction) mf).getDiscreteValues();
        double deg=0.0;
        for (int i=0; i<val.length; i++){
          double mu = op.very(isEqual(((double []) val[i])[0]));
          minmu = (mu<((double []) val[i])[1])? mu : ((double []) val[i])[1];
          if (deg<minmu) deg=minmu;
        }
        return(deg); 
      }
      x=min;
      while (x<=max){
        mu1 = mf.compute(x);
        mu2 = op.very(isEqual(x));
        minmu = (mu1 < mu2)? mu1 : mu2;
        if(degree < minmu) degree=minmu;
        x=x+step;
      }
      return(degree); 
    }

    /**
     * OP_Operador's slightly is 4d(1-d): 1 at d=0.5 and 0 at both 0 and 1, so the match favours
     * the label's flanks over its peak.
     */
    double isSlightlyEqual(MembershipFunction mf, InnerOperatorset op){
      double minmu,mu1,mu2,degree=0.0,x;
      if ( mf instanceof FuzzySingleton )
        return (op.slightly(isEqual(((FuzzySingleton) mf).getValue())));
      if ((mf instanceof OutputMembershipFunction)
           && ((OutputMembershipFunction) mf).isDiscrete()){
        double[][] val=  ((OutputMembershipFunction) mf).getDiscreteValues();
        double deg=0.0;
        for (int i=0; i<val.length; i++){
          double mu = op.slightly(isEqual(((double []) val[i])[0]));
          minmu = (mu<((double []) val[i])[1])? mu : ((double []) val[i])[1];
          if (deg<minmu) deg=minmu;
        }
        return(deg); 
      }
      x=min;
      while (x<=max){
        mu1 = mf.compute(x);
        mu2 = op.slightly(isEqual(x));
        minmu = (mu1 < mu2)? mu1 : mu2;
        if(degree < minmu) degree=minmu;
        x=x+step;
      }
      return(degree); 
    }

 }
 
 /**
  * Operator family: and combines antecedents, also aggregates conclusions in
  * OutputMembershipFunction.compute, imp clips a consequent by its firing degree, the one-argument
  * methods act as hedges, and defuz turns an output into a number.
  */
 private abstract class InnerOperatorset{ 
    abstract double and(double d1, double d2);
    abstract double or(double d1, double d2);
    abstract double also(double d1, double d2);
    abstract double imp(double d1, double d2);
    
    abstract double not(double d);
    abstract double very(double d);
    abstract double moreorless(double d);
    abstract double slightly(double d);

    abstract double defuz(OutputMembershipFunction mf);
 }

 /**
  * One fired rule: its firing degree, the consequent label, and the operator set used to clip that
  * label.
  */
 private class InnerConclusion{ 
    private double degree;
    private InnerMembershipFunction mf;
    private InnerOperatorset op;
    InnerConclusion(double dg,InnerMembershipFunction imf, InnerOperatorset iop){
      op = iop;
      degree = dg;
      mf = imf;
    }
    public double degree(){return (degree);}
    /**
     * With OP_Operador's minimum, degree 0.4 caps a bell that peaks at 1 to 0.4.
     */
    public double compute(double x){return(op.imp(degree, mf.isEqual(x)));}
    public double center(){return (mf.center());}
    public double basis(){return (mf.basis()); }
    public double param(int i){return(mf.param(i));} 

    public double min(){return(mf.min);}
    public double max(){return(mf.max);}
    public double step(){return(mf.step);}
    /**
     * Decided by the runtime class name suffix; the bell labels used by the rule bases here have a
     * different name, so their conclusions are not treated as singletons.
     */
    public boolean isSingleton(){
      return (mf.getClass().getName().endsWith("MF_xfl_singleton")); 
    }
 }

 /**
  * Call order matters: set(size, op, input) first, then set(pos, ...) for every position, before
  * compute, defuzzify, min, max or step. An unfilled slot stays null and fails when read, and the
  * initial empty array makes conc[0] fail.
  */
 private class OutputMembershipFunction implements MembershipFunction{ 
    public InnerConclusion [] conc= new InnerConclusion[0];
    public double [] input;
    private InnerOperatorset op;

    OutputMembershipFunction(){}
    public void set(int size, InnerOperatorset iop, double [] inp){
      input=inp;
      op=iop;
      conc= new InnerConclusion[size];
    }
    public void set(int pos, double dg, InnerMembershipFunction imf){
      conc[pos]= new InnerConclusion(dg,imf,op);
    }
    /**
     * Aggregates every clipped consequent point by point with op.also, seeded from conc[0], so at
     * least one conclusion is required.
     */
    public double compute(double x){
      double dom;
      dom = conc[0].compute(x);
      for (int i=1; i< conc.length; i++){
        dom=op.also(dom,conc[i].compute(x));
      }
      return(dom);
    }
    public double defuzzify(){return(op.defuz(this));} 

    /**
     * Bounds come from the first conclusion only; each rule base here fills all slots with labels
     * of one variable, so every conclusion has the same universe.
     */
    public double min(){return(conc[0].min());}
    public double max(){return(conc[0].max());}
    public double step(){return(conc[0].step());}
    /**
     * An empty conclusion array counts as discrete because the loop never runs.
     */
    public boolean isDiscrete(){
      for (int i=0; i<conc.length; i++){
        if (!conc[i].isSingleton())
        return(false);
      }
      return(true);
    }
    /**
     * Each row is {param(0), firing degree}, the layout the discrete branches of
     * InnerMembershipFunction expect.
     */
    public double [][] getDiscreteValues(){
      double [][] value= (double [][]) new double[conc.length][2];
      for (int i=0; i<conc.length; i++){
        value[i][0]=conc[i].param(0);
        value[i][1]=conc[i].degree();
      }
      return (value);
    }
 }


 /**
  * param[0] is the centre and param[1] the width; the constructor copies both values, so later
  * edits to the passed array do not change the label.
  */
 private class MF_xfl_bell extends InnerMembershipFunction{
    double centre, width;
    MF_xfl_bell(double min, double max, double step, double[] param){
      this.min = min;
      this.max = max;
      this.step= step;
      this.centre = param[0];
      this.width = param[1];
    }

    double param(int _i){
      switch (_i){
        case 0: return(centre);
        case 1: return(width);
        default: return(0.0);
      }
    }

    /**
     * Example: centre 20, width 10, x 30 gives exp(-100/100) = exp(-1) ≈ 0.368. A zero width would
     * divide by zero; every parameter set in this class has a positive width.
     */
    double isEqual(double x){
      return( Math.exp(-(centre-x)*(centre-x)/(width*width)) );
    }

    /**
     * Closed form of the inherited scan: 1 right of the centre, plain bell value on or left of it.
     * Example: Calor (37.5, 10) gives 1 for 40 and about 0.368 for 27.5.
     */
    double isGreaterOrEqual(double x){
      if (x>centre) return( 1 );
      return( Math.exp(-(x-centre)*(x-centre)/(width*width)) );
    }

    /**
     * Mirror shoulder: 1 left of the centre, bell value on or right of it; Frio (2.5, 10) gives 1
     * for Temperatura 0.
     */
    double isSmallerOrEqual(double x){
      if (x<centre) return( 1 );
      return( Math.exp(-(x-centre)*(x-centre)/(width*width)) );
    }

   double center(){ return this.centre;}

   double basis(){ return this.width;}

 }

 //Operator set in inner class
 private class OP_Operador extends InnerOperatorset{ 
    /**
     * Bounded difference: 0.7 and 0.6 give 0.3, but two antecedents of 0.5 give 0, so partial
     * matches can cancel out entirely.
     */
    double and(double d1,double d2){return( (d1+d2-1>0)? d1+d2-1 : 0 );}
    /**
     * Bounded sum capped at 1: 0.7 and 0.6 give 1.
     */
    double or(double d1,double d2){return( (d1+d2<1)? d1+d2 : 1 );}
    double also(double d1, double d2){return( (d1>d2)? d1:d2 );}
    double imp(double d1, double d2){return( (d1<d2)? d1:d2 );}

    double not(double d){return( (1-d));}
    double very(double d){double w=2; return( Math.pow(d,w) );}
    double moreorless(double d){double w=0.5; return( Math.pow(d,w) );}
    double slightly(double d){return( 4*d*(1-d) );}

    /**
     * Reads only each conclusion's degree, width and centre, never compute, so also and imp do not
     * change the crisp result. Example: degree 0.5 on Optima (85, 10) and 0.2 on Aceptable (50,
     * 13.3), the rest 0, gives (425 + 133) / (5 + 2.66) ≈ 72.8.
     */
    double defuz(OutputMembershipFunction mf){
      double min=mf.min(), max=mf.max();
      double num=0, denom=0;
      for (int i=0;i< mf.conc.length; i++){
        num+=mf.conc[i].degree()*mf.conc[i].basis()*mf.conc[i].center();
        denom+=mf.conc[i].degree()*mf.conc[i].basis();
      }
      // No rule fired, so the middle of the universe is returned: 50 for PS over 0..100, 15 for
      // Tiempo over 0..30.
      if (denom==0){
        return ((min+max)/ 2.0);
      }
      // Weights are never negative, so the mean stays between the smallest and largest centre
      // used: PS lands in 15..85 and Tiempo in 0..30.
      return(num/denom);
    }
 }



 //Variable Temperatura
 private class TP_Grados{ 
    /**
     * step splits the range into 255 intervals, here 50/255 ≈ 0.196; all three labels share this
     * universe and keep their own {centre, width} pair.
     */
    private double min=-5, max=45, step=(0-min+max-0)/(double)(255);
    double[] _p_Frio = {2.5, 10};
    double[] _p_Templado = {20, 10};
    double[] _p_Calor = {37.5, 10};
    MF_xfl_bell Frio, Templado, Calor;
    private TP_Grados(){
      Frio = new MF_xfl_bell(min,max,step,_p_Frio);
      Templado = new MF_xfl_bell(min,max,step,_p_Templado);
      Calor = new MF_xfl_bell(min,max,step,_p_Calor);
    }
 }

 //Variable PS
 private class TP_NivelRadiacion{ 
    /**
     * Used both as consequent labels of the PS rule base and as antecedent labels of the general
     * rule base; step is 100/255 ≈ 0.392.
     */
    private double min=0, max=100, step=(0-min+max-0)/(double)(255);
    double[] _p_Nula = {15, 10};
    double[] _p_Aceptable = {50, 13.3};
    double[] _p_Optima = {85, 10};
    MF_xfl_bell Nula, Aceptable, Optima;
    private TP_NivelRadiacion(){
      Nula = new MF_xfl_bell(min,max,step,_p_Nula);
      Aceptable = new MF_xfl_bell(min,max,step,_p_Aceptable);
      Optima = new MF_xfl_bell(min,max,step,_p_Optima);
    }
 }

 //Variable HumedadSuelo
 private class TP_GradoHS{ 
    private double min=0, max=100, step=(0-min+max-0)/(double)(255);
    double[] _p_Seco = {15, 10};
    double[] _p_Humedo = {50, 13.5};
    double[] _p_Encharcado = {85, 10};
    MF_xfl_bell Seco, Humedo, Encharcado;
    private TP_GradoHS(){
      Seco = new MF_xfl_bell(min,max,step,_p_Seco);
      Humedo = new MF_xfl_bell(min,max,step,_p_Humedo);
      Encharcado = new MF_xfl_bell(min,max,step,_p_Encharcado);
    }
 }

 //Variable Tiempo
 private class TP_Minutos{ 
    /**
     * Seven consequent centres 5 apart, each of width 5, which defuz averages; Nada sits at the
     * lower edge 0 and Muchisimo at the upper edge 30.
     */
    private double min=0, max=30, step=(0-min+max-0)/(double)(255);
    double[] _p_Nada = {0, 5};
    double[] _p_MuyPoco = {5, 5};
    double[] _p_Poco = {10, 5};
    double[] _p_Medio = {15, 5};
    double[] _p_Bastante = {20, 5};
    double[] _p_Mucho = {25, 5};
    double[] _p_Muchisimo = {30, 5};
    MF_xfl_bell Nada, MuyPoco, Poco, Medio, Bastante, Mucho, Muchisimo;
    private TP_Minutos(){
      Nada = new MF_xfl_bell(min,max,step,_p_Nada);
      MuyPoco = new MF_xfl_bell(min,max,step,_p_MuyPoco);
      Poco = new MF_xfl_bell(min,max,step,_p_Poco);
      Medio = new MF_xfl_bell(min,max,step,_p_Medio);
      Bastante = new MF_xfl_bell(min,max,step,_p_Bastante);
      Mucho = new MF_xfl_bell(min,max,step,_p_Mucho);
      Muchisimo = new MF_xfl_bell(min,max,step,_p_Muchisimo);
    }
 }

 //Variable Estacion
 private class TP_Estacion{ 
    /**
     * Centres 3 apart with width 1, so labels barely overlap: at Est 5, Primavera is 1 and Verano
     * exp(-9) ≈ 0.0001; at 3.5, Invierno and Primavera are both exp(-2.25) ≈ 0.105. Under the
     * bounded-difference and, such a 0.105 only fires a rule if the NNub degree exceeds 0.895.
     */
    private double min=1, max=12, step=(0-min+max-0)/(double)(255);
    double[] _p_Invierno = {2, 1};
    double[] _p_Primavera = {5, 1};
    double[] _p_Verano = {8, 1};
    double[] _p_Otono = {11, 1};
    MF_xfl_bell Invierno, Primavera, Verano, Otono;
    private TP_Estacion(){
      Invierno = new MF_xfl_bell(min,max,step,_p_Invierno);
      Primavera = new MF_xfl_bell(min,max,step,_p_Primavera);
      Verano = new MF_xfl_bell(min,max,step,_p_Verano);
      Otono = new MF_xfl_bell(min,max,step,_p_Otono);
    }
 }

 //Variable NNub
 private class TP_NivelNubosidad{ 
    /**
     * Centres 25 apart with width 10: NNub 25 gives Despejado and CasiDespejado exp(-1.5625) ≈
     * 0.21 each.
     */
    private double min=0, max=100, step=(0-min+max-0)/(double)(255);
    double[] _p_Despejado = {12.5, 10};
    double[] _p_CasiDespejado = {37.5, 10};
    double[] _p_Nublado = {62.5, 10};
    double[] _p_MuyNublado = {87.5, 10};
    MF_xfl_bell Despejado, CasiDespejado, Nublado, MuyNublado;
    private TP_NivelNubosidad(){
      Despejado = new MF_xfl_bell(min,max,step,_p_Despejado);
      CasiDespejado = new MF_xfl_bell(min,max,step,_p_CasiDespejado);
      Nublado = new MF_xfl_bell(min,max,step,_p_Nublado);
      MuyNublado = new MF_xfl_bell(min,max,step,_p_MuyNublado);
    }
 }


 /*
  * Rule base for the solar perception (PS) from cloudiness (NNub) and season (Est).
  * AND is the bounded difference max(0, a+b-1), implication is minimum,
  * aggregation is maximum and defuzzification is the mean of the conclusion
  * centres weighted by degree and width.
  */

 private MembershipFunction [] RL_ReglasPercSolar(
    MembershipFunction NNub, 
    MembershipFunction Est ){

  // Crisp values are recorded only for singleton arguments; other slots stay 0.
  double [] _input = new double[2];
  if ( NNub instanceof FuzzySingleton )
   _input[0]=((FuzzySingleton) NNub).getValue();
  if ( Est instanceof FuzzySingleton )
   _input[1]=((FuzzySingleton) Est).getValue();
   
  OP_Operador _op = new OP_Operador();
  OutputMembershipFunction PS=new OutputMembershipFunction();
  // 13 must equal the number of rules below: an extra rule overruns the array, and a missing one
  // leaves a null slot that defuz reads.
  PS.set(13,_op, _input);

  TP_NivelNubosidad _t_NNub = new TP_NivelNubosidad();
  TP_Estacion _t_Est = new TP_Estacion();
  TP_NivelRadiacion _t_PS = new TP_NivelRadiacion();
  int _i_PS=0;

  //Rule application
  double _rl;
  /* Rule 0 */
  _rl = _op.and( _t_NNub.Despejado.isEqual(NNub), _t_Est.Primavera.isEqual(Est) );
  // Example: NNub 12.5 and Est 5 give Despejado 1 and Primavera 1, so and yields 1 and Optima gets
  // full weight.
  PS.set(_i_PS, _rl, _t_PS.Optima);
  _i_PS++;
     

  /* Rule 1 */
  _rl = _op.and( _t_NNub.Despejado.isEqual(NNub), _t_Est.Verano.isEqual(Est) );
  PS.set(_i_PS, _rl, _t_PS.Optima);
  _i_PS++;
     

  /* Rule 2 */
  _rl = _op.and( _t_NNub.Despejado.isEqual(NNub), _t_Est.Otono.isEqual(Est) );
  PS.set(_i_PS, _rl, _t_PS.Optima);
  _i_PS++;
     

  /* Rule 3 */
  _rl = _op.and( _t_NNub.Despejado.isEqual(NNub), _t_Est.Invierno.isEqual(Est) );
  PS.set(_i_PS, _rl, _t_PS.Aceptable);
  _i_PS++;
     

  /* Rule 4 */
  _rl = _op.and( _t_NNub.CasiDespejado.isEqual(NNub), _t_Est.Primavera.isEqual(Est) );
  PS.set(_i_PS, _rl, _t_PS.Aceptable);
  _i_PS++;
     

  /* Rule 5 */
  _rl = _op.and( _t_NNub.CasiDespejado.isEqual(NNub), _t_Est.Verano.isEqual(Est) );
  PS.set(_i_PS, _rl, _t_PS.Optima);
  _i_PS++;
     

  /* Rule 6 */
  _rl = _op.and( _t_NNub.CasiDespejado.isEqual(NNub), _t_Est.Otono.isEqual(Est) );
  PS.set(_i_PS, _rl, _t_PS.Aceptable);
  _i_PS++;
     

  /* Rule 7 */
  _rl = _op.and( _t_NNub.CasiDespejado.isEqual(NNub), _t_Est.Invierno.isEqual(Est) );
  PS.set(_i_PS, _rl, _t_PS.Nula);
  _i_PS++;
     

  /* Rule 8 */
  _rl = _op.and( _t_NNub.Nublado.isEqual(NNub), _t_Est.Primavera.isEqual(Est) );
  PS.set(_i_PS, _rl, _t_PS.Aceptable);
  _i_PS++;
     

  /* Rule 9 */
  _rl = _op.and( _t_NNub.Nublado.isEqual(NNub), _t_Est.Verano.isEqual(Est) );
  PS.set(_i_PS, _rl, _t_PS.Aceptable);
  _i_PS++;
     

  /* Rule 10 */
  _rl = _op.and( _t_NNub.Nublado.isEqual(NNub), _t_Est.Otono.isEqual(Est) );
  PS.set(_i_PS, _rl, _t_PS.Nula);
  _i_PS++;
     

  /* Rule 11 */
  _rl = _op.and( _t_NNub.Nublado.isEqual(NNub), _t_Est.Invierno.isEqual(Est) );
  PS.set(_i_PS, _rl, _t_PS.Nula);
  _i_PS++;
     

  /* Rule 12 */
  _rl = _t_NNub.MuyNublado.isEqual(NNub);
  // The only rule without a season term: MuyNublado alone pulls PS toward Nula whatever Est is.
  PS.set(_i_PS, _rl, _t_PS.Nula);
  _i_PS++;
     

  MembershipFunction [] _output= new MembershipFunction[1];
  // Collapsing to a crisp singleton here means the general rule base always receives PS as a
  // FuzzySingleton and takes the direct-evaluation branches for it.
  _output[0] = new FuzzySingleton(PS.defuzzify());
  return _output;
 }


 /*
  * Rule base for the irrigation time (Tiempo) from temperature, solar
  * perception (PS) and soil humidity. Same operators as the solar
  * perception rule base.
  */

 private MembershipFunction [] RL_ReglasGenerales(
    MembershipFunction Temperatura, 
    MembershipFunction PS, 
    MembershipFunction HumedadSuelo ){

  double [] _input = new double[3];
  if ( Temperatura instanceof FuzzySingleton )
   _input[0]=((FuzzySingleton) Temperatura).getValue();
  if ( PS instanceof FuzzySingleton )
   _input[1]=((FuzzySingleton) PS).getValue();
  if ( HumedadSuelo instanceof FuzzySingleton )
   _input[2]=((FuzzySingleton) HumedadSuelo).getValue();
   
  OP_Operador _op = new OP_Operador();
  OutputMembershipFunction Tiempo=new OutputMembershipFunction();
  // 19 slots, one per rule below; the count must match the rules exactly, as in the PS rule base.
  Tiempo.set(19,_op, _input);

  TP_Grados _t_Temperatura = new TP_Grados();
  TP_NivelRadiacion _t_PS = new TP_NivelRadiacion();
  TP_GradoHS _t_HumedadSuelo = new TP_GradoHS();
  TP_Minutos _t_Tiempo = new TP_Minutos();
  int _i_Tiempo=0;

  //Rule application
  double _rl;
  /* Rule 0 */
  _rl = _op.and( _op.and( _t_Temperatura.Frio.isSmallerOrEqual(Temperatura), _t_PS.Optima.isGreaterOrEqual(PS) ), _t_HumedadSuelo.Humedo.isEqual(HumedadSuelo) );
  // Two nested bounded differences reduce to max(0, a+b+c-2). Example: Temperatura 0, PS 85,
  // HumedadSuelo 50 give Frio.isSmallerOrEqual 1 (0 is below 2.5), Optima.isGreaterOrEqual exp(0)
  // = 1 and Humedo 1, so Poco fires with degree 1.
  Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Poco);
  _i_Tiempo++;
     

  /* Rule 1 */
  _rl = _op.and( _op.and( _t_Temperatura.Frio.isSmallerOrEqual(Temperatura), _t_PS.Optima.isGreaterOrEqual(PS) ), _t_HumedadSuelo.Seco.isSmallerOrEqual(HumedadSuelo) );
  // PS arrives in 15..85, so Optima.isGreaterOrEqual never reaches its flat part above 85 and
  // equals the bell value, about 0.37 at PS 75.
  Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Medio);
  _i_Tiempo++;
     

  /* Rule 2 */
  _rl = _op.and( _op.and( _t_Temperatura.Frio.isSmallerOrEqual(Temperatura), _t_PS.Aceptable.isEqual(PS) ), _t_HumedadSuelo.Humedo.isEqual(HumedadSuelo) );
  Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.MuyPoco);
  _i_Tiempo++;
     

  /* Rule 3 */
  _rl = _op.and( _op.and( _t_Temperatura.Frio.isSmallerOrEqual(Temperatura), _t_PS.Aceptable.isEqual(PS) ), _t_HumedadSuelo.Seco.isSmallerOrEqual(HumedadSuelo) );
  Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Poco);
  _i_Tiempo++;
     

  /* Rule 4 */
  _rl = _op.and( _op.and( _t_Temperatura.Frio.isSmallerOrEqual(Temperatura), _t_PS.Nula.isSmallerOrEqual(PS) ), _t_HumedadSuelo.Humedo.isEqual(HumedadSuelo) );
  // PS is at least 15 after the first rule base, so Nula.isSmallerOrEqual is the bell value on the
  // right side of Nula, 1 at exactly 15.
  Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Nada);
  _i_Tiempo++;
     

  /* Rule 5 */
  _rl = _op.and( _op.and( _t_Temperatura.Frio.isSmallerOrEqual(Temperatura), _t_PS.Nula.isSmallerOrEqual(PS) ), _t_HumedadSuelo.Seco.isSmallerOrEqual(HumedadSuelo) );
  Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.MuyPoco);
  _i_Tiempo++;
     

  /* Rule 6 */
  _rl = _op.and( _op.and( _t_Temperatura.Templado.isEqual(Temperatura), _t_PS.Optima.isGreaterOrEqual(PS) ), _t_HumedadSuelo.Humedo.isEqual(HumedadSuelo) );
  Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Medio);
  _i_Tiempo++;
     

  /* Rule 7 */
  _rl = _op.and( _op.and( _t_Temperatura.Templado.isEqual(Temperatura), _t_PS.Optima.isGreaterOrEqual(PS) ), _t_HumedadSuelo.Seco.isSmallerOrEqual(HumedadSuelo) );
  Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Bastante);
  _i_Tiempo++;
     

  /* Rule 8 */
  _rl = _op.and( _op.and( _t_Temperatura.Templado.isEqual(Temperatura), _t_PS.Aceptable.isEqual(PS) ), _t_HumedadSuelo.Humedo.isEqual(HumedadSuelo) );
  Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Poco);
  _i_Tiempo++;
     

  /* Rule 9 */
  _rl = _op.and( _op.and( _t_Temperatura.Templado.isEqual(Temperatura), _t_PS.Aceptable.isEqual(PS) ), _t_HumedadSuelo.Seco.isSmallerOrEqual(HumedadSuelo) );
  Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Medio);
  _i_Tiempo++;
     

  /* Rule 10 */
  _rl = 0.5 * _op.and( _op.and( _t_Temperatura.Templado.isEqual(Temperatura), _t_PS.Nula.isSmallerOrEqual(PS) ), _t_HumedadSuelo.Humedo.isEqual(HumedadSuelo) );
  // The 0.5 factor halves this rule's firing degree, halving its weight in the defuz mean.
  Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.MuyPoco);
  _i_Tiempo++;
     

  /* Rule 11 */
  _rl = _op.and( _op.and( _t_Temperatura.Templado.isEqual(Temperatura), _t_PS.Nula.isSmallerOrEqual(PS) ), _t_HumedadSuelo.Seco.isSmallerOrEqual(HumedadSuelo) );
  Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Poco);
  _i_Tiempo++;
     

  /* Rule 12 */
  _rl = _op.and( _op.and( _t_Temperatura.Calor.isGreaterOrEqual(Temperatura), _t_PS.Optima.isGreaterOrEqual(PS) ), _t_HumedadSuelo.Humedo.isEqual(HumedadSuelo) );
  // Calor.isGreaterOrEqual is 1 for any Temperatura above 37.5, for example 40.
  Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Mucho);
  _i_Tiempo++;
     

  /* Rule 13 */
  _rl = _op.and( _op.and( _t_Temperatura.Calor.isGreaterOrEqual(Temperatura), _t_PS.Optima.isGreaterOrEqual(PS) ), _t_HumedadSuelo.Seco.isSmallerOrEqual(HumedadSuelo) );
  Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Muchisimo);
  _i_Tiempo++;
     

  /* Rule 14 */
  _rl = _op.and( _op.and( _t_Temperatura.Calor.isGreaterOrEqual(Temperatura), _t_PS.Aceptable.isEqual(PS) ), _t_HumedadSuelo.Humedo.isEqual(HumedadSuelo) );
  Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Bastante);
  _i_Tiempo++;
     

  /* Rule 15 */
  _rl = _op.and( _op.and( _t_Temperatura.Calor.isGreaterOrEqual(Temperatura), _t_PS.Aceptable.isEqual(PS) ), _t_HumedadSuelo.Seco.isSmallerOrEqual(HumedadSuelo) );
  Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Mucho);
  _i_Tiempo++;
     

  /* Rule 16 */
  _rl = _op.and( _op.and( _t_Temperatura.Calor.isGreaterOrEqual(Temperatura), _t_PS.Nula.isSmallerOrEqual(PS) ), _t_HumedadSuelo.Humedo.isEqual(HumedadSuelo) );
  Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Medio);
  _i_Tiempo++;
     

  /* Rule 17 */
  _rl = _op.and( _op.and( _t_Temperatura.Calor.isGreaterOrEqual(Temperatura), _t_PS.Nula.isSmallerOrEqual(PS) ), _t_HumedadSuelo.Seco.isSmallerOrEqual(HumedadSuelo) );
  Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Bastante);
  _i_Tiempo++;
     

  /* Rule 18 */
  _rl = _t_HumedadSuelo.Encharcado.isGreaterOrEqual(HumedadSuelo);
  // At HumedadSuelo 90 this degree is 1, yet defuz still averages Nada with the other fired rules
  // rather than forcing Tiempo to 0.
  Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Nada);
  _i_Tiempo++;
     

  MembershipFunction [] _output= new MembershipFunction[1];
  // Tiempo becomes a crisp singleton in 0..30.
  _output[0] = new FuzzySingleton(Tiempo.defuzzify());
  return _output;
 }


 /**
  * Expects at least four values in the order Temperatura, HumedadSuelo, Est, NNub; wrapping each
  * as a FuzzySingleton sends every comparison down its direct-evaluation branch.
  */
 public double [] crispInference(double[] _input){
  MembershipFunction Temperatura = new FuzzySingleton( _input[0]);
  MembershipFunction HumedadSuelo = new FuzzySingleton( _input[1]);
  MembershipFunction Est = new FuzzySingleton( _input[2]);
  MembershipFunction NNub = new FuzzySingleton( _input[3]);

  // Must run first, because its defuzzified PS is an input of the general rule base.
  MembershipFunction[] _call = RL_ReglasPercSolar( NNub, Est );
  MembershipFunction PS = _call[0];

  _call = RL_ReglasGenerales( Temperatura, PS, HumedadSuelo );
  MembershipFunction Tiempo = _call[0];

  // One-element result holding the crisp Tiempo.
  double[] _output= new double[1];
  if (Tiempo instanceof FuzzySingleton)
    _output[0] = ((FuzzySingleton) Tiempo).getValue();
  else
    _output[0] = ((OutputMembershipFunction) Tiempo).defuzzify();
  return _output;
 }

 /**
  * Same chain and input order, but any MembershipFunction is accepted; a non-singleton input is
  * matched by sampling its compute over each label's universe rather than evaluated at one value,
  * and its slot in the crisp input array stays 0.
  */
 public double [] crispInference(MembershipFunction[] _input){
  MembershipFunction Temperatura = _input[0];
  MembershipFunction HumedadSuelo = _input[1];
  MembershipFunction Est = _input[2];
  MembershipFunction NNub = _input[3];

  MembershipFunction[] _call = RL_ReglasPercSolar( NNub, Est );
  MembershipFunction PS = _call[0];

  _call = RL_ReglasGenerales( Temperatura, PS, HumedadSuelo );
  MembershipFunction Tiempo = _call[0];

  double[] _output= new double[1];
  if (Tiempo instanceof FuzzySingleton)
    _output[0] = ((FuzzySingleton) Tiempo).getValue();
  else
    _output[0] = ((OutputMembershipFunction) Tiempo).defuzzify();
  return _output;
 }

 /**
  * Same chain as crispInference, but returns the FuzzySingleton holding Tiempo instead of
  * unwrapping its value.
  */
 public MembershipFunction [] fuzzyInference(double[] _input){
  MembershipFunction Temperatura = new FuzzySingleton( _input[0]);
  MembershipFunction HumedadSuelo = new FuzzySingleton( _input[1]);
  MembershipFunction Est = new FuzzySingleton( _input[2]);
  MembershipFunction NNub = new FuzzySingleton( _input[3]);

  MembershipFunction[] _call = RL_ReglasPercSolar( NNub, Est );
  MembershipFunction PS = _call[0];

  _call = RL_ReglasGenerales( Temperatura, PS, HumedadSuelo );
  MembershipFunction Tiempo = _call[0];

  MembershipFunction[] _output= new MembershipFunction[1];
  _output[0] = Tiempo;
  return _output;
 }

 /**
  * Fuzzy-input, fuzzy-output variant with the same input order and the same PS-then-Tiempo
  * chaining.
  */
 public MembershipFunction [] fuzzyInference(MembershipFunction[] _input){
  MembershipFunction Temperatura = _input[0];
  MembershipFunction HumedadSuelo = _input[1];
  MembershipFunction Est = _input[2];
  MembershipFunction NNub = _input[3];

  MembershipFunction[] _call = RL_ReglasPercSolar( NNub, Est );
  MembershipFunction PS = _call[0];

  _call = RL_ReglasGenerales( Temperatura, PS, HumedadSuelo );
  MembershipFunction Tiempo = _call[0];

  MembershipFunction[] _output= new MembershipFunction[1];
  _output[0] = Tiempo;
  return _output;
 }

}
