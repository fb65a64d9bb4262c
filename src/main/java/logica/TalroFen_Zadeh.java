/*
 * Computes one crisp value from four inputs with two chained rule bases built on bell-shaped fuzzy
 * terms. Each entry point maps its input slots to Temperatura, HumedadSuelo, Est and NNub. It runs
 * RL_ReglasPercSolar on NNub and Est to get a crisp PS, then passes Temperatura, that PS and
 * HumedadSuelo to RL_ReglasGenerales, so PS must be computed first. Each rule base matches inputs
 * against MF_xfl_bell terms and combines premises with OP_Operador's minimum. It stores each
 * firing degree with its consequent term in an OutputMembershipFunction and defuzzifies that into
 * a FuzzySingleton by a width-weighted average of term centers. The outer class has no fields and
 * every call rebuilds its term sets and operators, so calls share no state.
 */
package logica;

public class TalroFen_Zadeh
  implements FuzzyInferenceEngine {
  
  /**
   * Base for a term on a sampled universe. The comparisons against another MembershipFunction
   * either evaluate this term at a singleton's value, or take the max of min over discrete points,
   * or take the max over the grid min, min+step, … max of min(other(x), relation(x)).
   */
  private abstract class InnerMembershipFunction {
    /**
     * min, max and step define the grid every scan below walks; step must be positive or the loops
     * never end.
     */
    double min;
    double max;
    double step;
    
    /**
     * Returns the term's i-th shape parameter; getDiscreteValues reads index 0 as a point's
     * position.
     */
    abstract double param(int i);
    
    /**
     * The 0.0 defaults give a conclusion zero weight in OP_Operador.defuz, because both its
     * numerator and denominator multiply by basis.
     */
    double center() {
      return 0.0;
    }
    
    double basis() {
      return 0.0;
    }
    
    abstract double isEqual(double x);
    
    /**
     * Returns the highest degree at any grid point from max down to x, i.e. how far some point of
     * the term lies at or above x; for x above max the loop never runs and the result is 0.
     * MF_xfl_bell replaces this with a closed form.
     */
    double isSmallerOrEqual(double x) {
      double degree = 0.0;
      for (double y = max; y>=x; y-=step)
        if (isEqual(y)>degree)
          degree = isEqual(y);
      return degree;
    }
    
    /**
     * Mirror of isSmallerOrEqual: the highest degree over grid points from min up to x, 0 when x
     * is below min.
     */
    double isGreaterOrEqual(double x) {
      double degree = 0.0;
      for (double y = min; y<=x; y+=step)
        if (isEqual(y)>degree)
          degree = isEqual(y);
      return degree;
    }
    
    /**
     * Degree of overlap: the highest value, over all candidate points, of the minimum of both
     * memberships.
     */
    double isEqual(MembershipFunction mf) {
      if (mf instanceof FuzzySingleton) {
        return isEqual(((FuzzySingleton)mf).getValue());
      }
      else if (mf instanceof OutputMembershipFunction &&
               ((OutputMembershipFunction)mf).isDiscrete()) {
        // Each row is {position, weight}; the row's degree is this term at the position, capped by
        // the weight, and the best row wins.
        double[][] val = ((OutputMembershipFunction)mf).getDiscreteValues();
        double deg = 0.0;
        for (int i = 0; i<val.length; i++) {
          double mu = isEqual(val[i][0]);
          double minmu = mu< val[i][1]? mu: val[i][1];
          if (deg<minmu)
            deg = minmu;
        }
        return deg;
      }
      else {
      double degree = 0.0;
      
      // Sup-min over this term's grid only; parts of mf lying outside [min, max] are not sampled.
      for (double x = min; x<=max; x+=step) {
        double mu1 = mf.compute(x);
        double mu2 = isEqual(x);
        double minmu = mu1 < mu2 ? mu1 : mu2;
        if (degree<minmu)
          degree = minmu;
      }
      return degree;
      }
    }
    
    /**
     * Degree to which mf lies at or above this term: for each x, greq is the highest membership of
     * this term anywhere in [min, x], and the result is the best min(mf(x), greq).
     */
    double isGreaterOrEqual(MembershipFunction mf) {
      if (mf instanceof FuzzySingleton) {
        return isGreaterOrEqual(((FuzzySingleton)mf).getValue());
      }
      else if (mf instanceof OutputMembershipFunction &&
               ((OutputMembershipFunction)mf).isDiscrete()) {
        double[][] val = ((OutputMembershipFunction)mf).getDiscreteValues();
        double deg = 0.0;
        for (int i = 0; i<val.length; i++) {
          double mu = isGreaterOrEqual(val[i][0]);
          double minmu = mu< val[i][1]? mu: val[i][1];
          if (deg<minmu)
            deg = minmu;
        }
        return deg;
      }
      else {
      double degree = 0.0;
      // greq only grows as x rises, so it holds the running maximum of this term from min up to
      // the current x.
      double greq = 0.0;
      
      for (double x = min; x<=max; x+=step) {
        double mu1 = mf.compute(x);
        double mu2 = isEqual(x);
        if (mu2>greq)
          greq = mu2;
        double minmu = mu1<greq? mu1: greq;
        if (degree<minmu)
          degree = minmu;
      }
      return degree;
      }
    }
    
    /**
     * Mirror of isGreaterOrEqual(mf), scanning downward so that smeq is the term's highest
     * membership over [x, max].
     */
    double isSmallerOrEqual(MembershipFunction mf) {
      if (mf instanceof FuzzySingleton) {
        return isSmallerOrEqual(((FuzzySingleton)mf).getValue());
      }
      else if (mf instanceof OutputMembershipFunction &&
               ((OutputMembershipFunction)mf).isDiscrete()) {
        double[][] val = ((OutputMembershipFunction)mf).getDiscreteValues();
        double deg = 0.0;
        for (int i = 0; i<val.length; i++) {
          double mu = isSmallerOrEqual(val[i][0]);
          double minmu = mu< val[i][1]? mu: val[i][1];
          if (deg<minmu)
            deg = minmu;
        }
        return deg;
      }
      else {
      double degree = 0.0;
      // smeq is the running maximum of this term from max down to the current x.
      double smeq = 0.0;
      
      for (double x = max; x>=min; x-=step) {
        double mu1 = mf.compute(x);
        double mu2 = isEqual(x);
        if (mu2>smeq)
          smeq = mu2;
        double minmu = mu1<smeq? mu1: smeq;
        if (degree<minmu)
          degree = minmu;
      }
      return degree;
      }
    }
    
    /**
     * Strict form: at each x, not(smeq) is the degree that no point of this term lies at or above
     * x; with OP_Operador that is 1 minus the highest membership over [x, max].
     */
    double isGreater(MembershipFunction mf, InnerOperatorset op) {
      if (mf instanceof FuzzySingleton) {
        return op.not(isSmallerOrEqual(((FuzzySingleton)mf).getValue()));
      }
      else if (mf instanceof OutputMembershipFunction &&
               ((OutputMembershipFunction)mf).isDiscrete()) {
        double[][] val = ((OutputMembershipFunction)mf).getDiscreteValues();
        double deg = 0.0;
        for (int i = 0; i<val.length; i++) {
          double mu = op.not(isSmallerOrEqual(val[i][0]));
          double minmu = mu< val[i][1]? mu: val[i][1];
          if (deg<minmu)
            deg = minmu;
        }
        return deg;
      }
      else {
      double degree = 0.0;
      double smeq = 0.0;
      
      for (double x = max; x>=min; x-=step) {
        double mu1 = mf.compute(x);
        double mu2 = isEqual(x);
        if (mu2>smeq)
          smeq = mu2;
        // As smeq rises during the downward scan, gr can only fall, so high x values tend to score
        // highest here.
        double gr = op.not(smeq);
        double minmu = mu1<gr? mu1: gr;
        if (degree<minmu)
          degree = minmu;
      }
      return degree;
      }
    }
    
    /**
     * Strict mirror of isGreater: not(greq) is the degree that no point of this term lies at or
     * below x, scanning upward from min.
     */
    double isSmaller(MembershipFunction mf, InnerOperatorset op) {
      if (mf instanceof FuzzySingleton) {
        return op.not(isGreaterOrEqual(((FuzzySingleton)mf).getValue()));
      }
      else if (mf instanceof OutputMembershipFunction &&
               ((OutputMembershipFunction)mf).isDiscrete()) {
        double[][] val = ((OutputMembershipFunction)mf).getDiscreteValues();
        double deg = 0.0;
        for (int i = 0; i<val.length; i++) {
          double mu = op.not(isGreaterOrEqual(val[i][0]));
          double minmu = mu< val[i][1]? mu: val[i][1];
          if (deg<minmu)
            deg = minmu;
        }
        return deg;
      }
      else {
      double degree = 0.0;
      double greq = 0.0;
      
      for (double x = min; x<=max; x+=step) {
        double mu1 = mf.compute(x);
        double mu2 = isEqual(x);
        if (mu2>greq)
          greq = mu2;
        double sm = op.not(greq);
        double minmu = mu1<sm? mu1: sm;
        if (degree<minmu)
          degree = minmu;
      }
      return degree;
      }
    }
    
    /**
     * Negates the pointwise equality degree with op.not before the sup-min, so it is not the same
     * as op.not(isEqual(mf)).
     */
    double isNotEqual(MembershipFunction mf, InnerOperatorset op) {
      if (mf instanceof FuzzySingleton) {
        return op.not(isEqual(((FuzzySingleton)mf).getValue()));
      }
      else if (mf instanceof OutputMembershipFunction &&
               ((OutputMembershipFunction)mf).isDiscrete()) {
        double[][] val = ((OutputMembershipFunction)mf).getDiscreteValues();
        double deg = 0.0;
        for (int i = 0; i<val.length; i++) {
          double mu = op.not(isEqual(val[i][0]));
          double minmu = mu< val[i][1]? mu: val[i][1];
          if (deg<minmu)
            deg = minmu;
        }
        return deg;
      }
      else {
      double degree = 0.0;
      
      for (double x = min; x<=max; x+=step) {
        double mu1 = mf.compute(x);
        double mu2 = op.not(isEqual(x));
        double minmu = mu1<mu2? mu1: mu2;
        if (degree<minmu)
          degree = minmu;
      }
      return degree;
      }
    }
    
    /**
     * Applies op.moreorless pointwise before the sup-min; with OP_Operador a degree of 0.25
     * becomes 0.5, widening the match.
     */
    double isApproxEqual(MembershipFunction mf, InnerOperatorset op) {
      if (mf instanceof FuzzySingleton) {
        return op.moreorless(isEqual(((FuzzySingleton)mf).getValue()));
      }
      else if (mf instanceof OutputMembershipFunction &&
               ((OutputMembershipFunction)mf).isDiscrete()) {
        double[][] val = ((OutputMembershipFunction)mf).getDiscreteValues();
        double deg = 0.0;
        for (int i = 0; i<val.length; i++) {
          double mu = op.moreorless(isEqual(val[i][0]));
          double minmu = mu< val[i][1]? mu: val[i][1];
          if (deg<minmu)
            deg = minmu;
        }
        return deg;
      }
      else {
      double degree = 0.0;
      
      for (double x = min; x<=max; x+=step) {
        double mu1 = mf.compute(x);
        double mu2 = op.moreorless(isEqual(x));
        double minmu = mu1<mu2? mu1: mu2;
        if (degree<minmu)
          degree = minmu;
      }
      return degree;
      }
    }
    
    /**
     * Applies op.very pointwise; with OP_Operador 0.5 becomes 0.25, narrowing the match.
     */
    double isVeryEqual(MembershipFunction mf, InnerOperatorset op) {
      if (mf instanceof FuzzySingleton) {
        return op.very(isEqual(((FuzzySingleton)mf).getValue()));
      }
      else if (mf instanceof OutputMembershipFunction &&
               ((OutputMembershipFunction)mf).isDiscrete()) {
        double[][] val = ((OutputMembershipFunction)mf).getDiscreteValues();
        double deg = 0.0;
        for (int i = 0; i<val.length; i++) {
          double mu = op.very(isEqual(val[i][0]));
          double minmu = mu< val[i][1]? mu: val[i][1];
          if (deg<minmu)
            deg = minmu;
        }
        return deg;
      }
      else {
      double degree = 0.0;
      
      for (double x = min; x<=max; x+=step) {
        double mu1 = mf.compute(x);
        double mu2 = op.very(isEqual(x));
        double minmu = mu1<mu2? mu1: mu2;
        if (degree<minmu)
          degree = minmu;
      }
      return degree;
      }
    }
    
    /**
     * Applies op.slightly pointwise; with OP_Operador the hedged value is 1 at degree 0.5 and 0 at
     * degrees 0 and 1.
     */
    double isSlightlyEqual(MembershipFunction mf, InnerOperatorset op) {
      if (mf instanceof FuzzySingleton) {
        return op.slightly(isEqual(((FuzzySingleton)mf).getValue()));
      }
      else if (mf instanceof OutputMembershipFunction &&
               ((OutputMembershipFunction)mf).isDiscrete()) {
        double[][] val = ((OutputMembershipFunction)mf).getDiscreteValues();
        double deg = 0.0;
        for (int i = 0; i<val.length; i++) {
          double mu = op.slightly(isEqual(val[i][0]));
          double minmu = mu< val[i][1]? mu: val[i][1];
          if (deg<minmu)
            deg = minmu;
        }
        return deg;
      }
      else {
      double degree = 0.0;
      
      for (double x = min; x<=max; x+=step) {
        double mu1 = mf.compute(x);
        double mu2 = op.slightly(isEqual(x));
        double minmu = mu1<mu2? mu1: mu2;
        if (degree<minmu)
          degree = minmu;
      }
      return degree;
      }
    }
    
  }
  
  /**
   * Operator family that every comparison, conclusion and aggregation takes as a parameter, so
   * swapping the subclass changes all of them together.
   */
  private abstract class InnerOperatorset {
    abstract double and(double left, double right);
    abstract double or(double left, double right);
    abstract double also(double left, double right);
    abstract double imp(double left, double right);
    
    abstract double not(double value);
    abstract double very(double value);
    abstract double moreorless(double value);
    abstract double slightly(double value);
    
    /**
     * Turns an aggregated output into one crisp number.
     */
    abstract double defuz(OutputMembershipFunction mf);
  }
  
  /**
   * One rule's result: the firing degree of its premises paired with its consequent term and the
   * operators used to clip it.
   */
  private class InnerConclusion {
    private double degree;
    private InnerMembershipFunction mf;
    private InnerOperatorset op;
    
    InnerConclusion(double degree, InnerMembershipFunction mf, InnerOperatorset op) {
      this.op = op;
      this.degree = degree;
      this.mf = mf;
    }
    
    public double degree() {
      return degree;
    }
    
    /**
     * Clips the consequent by the firing degree with op.imp; with OP_Operador's minimum, degree
     * 0.4 caps the bell at 0.4.
     */
    public double compute(double x) {
      return op.imp(degree, mf.isEqual(x));
    }
    
    public double center() {
      return mf.center();
    }
    
    public double basis() {
      return mf.basis();
    }
    
    public double param(int i) {
      return mf.param(i);
    }
    
    public double min() {
      return mf.min;
    }
    
    public double max() {
      return mf.max;
    }
    
    public double step() {
      return mf.step;
    }
    
    /**
     * Class.getName returns the binary name, which for MF_xfl_bell ends in "MF_xfl_bell", so every
     * conclusion created in this file answers false.
     */
    public boolean isSingleton() {
      return (mf.getClass().getName().endsWith("MF_xfl_singleton"));
    }
  }
  
  /**
   * Aggregated output of one rule base. Call set(size, op, input) first, then set(pos, …) once for
   * each slot from 0 to size-1, before compute or defuzzify.
   */
  private class OutputMembershipFunction implements MembershipFunction{
    /**
     * Starts empty; compute, min, max and step all read conc[0], so calling them before set fills
     * slot 0 throws.
     */
    public InnerConclusion[] conc = new InnerConclusion[0];
    public double[] input;
    
    private InnerOperatorset op;
    
    OutputMembershipFunction() {
    }
    
    /**
     * Replaces the array, discarding earlier conclusions, and fixes the operator set that later
     * conclusions will capture.
     */
    public void set(int size, InnerOperatorset op, double[] input) {
      this.input = input;
      this.op = op;
      conc = new InnerConclusion[size];
    }
    
    /**
     * Each conclusion stores the op given to the earlier set call, so that call must come first or
     * op is null.
     */
    public void set(int pos, double dg, InnerMembershipFunction imf) {
      conc[pos] = new InnerConclusion(dg, imf, op);
    }
    
    /**
     * Combines all clipped conclusions pointwise with op.also, which is the maximum in
     * OP_Operador.
     */
    public double compute(double x) {
      double dom = conc[0].compute(x);
      for (int i = 1; i<conc.length; i++)
        dom = op.also(dom, conc[i].compute(x));
      return dom;
    }
    
    /**
     * Delegates to the operator set, so the defuzzification method follows the op passed to set.
     */
    public double defuzzify() {
      return op.defuz(this);
    }
    
    /**
     * The universe bounds and step come from the first conclusion; conclusions of one output share
     * a TP_ term set here, so they agree.
     */
    public double min() {
      return conc[0].min();
    }
    
    public double max() {
      return conc[0].max();
    }
    
    public double step() {
      return conc[0].step();
    }
    
    /**
     * True only when every conclusion is a singleton term; an empty conc also yields true.
     */
    public boolean isDiscrete() {
      for (int i = 0; i<conc.length; i++)
        if (!conc[i].isSingleton())
          return false;
      return true;
    }
    
    /**
     * Builds {param(0), degree} rows for the discrete branches of the comparison methods.
     */
    public double[][] getDiscreteValues() {
      double[][] value = new double[conc.length][2];
      for (int i = 0; i<conc.length; i++) {
        value[i][0] = conc[i].param(0);
        value[i][1] = conc[i].degree();
      }
      return value;
    }
  }
  
 
  /**
   * Gaussian-shaped term: membership is exp(-(center-x)²/width²), 1 at center and about 0.37 one
   * width away.
   */
  private class MF_xfl_bell extends InnerMembershipFunction {
    double center;
    double width;
    
    MF_xfl_bell(double min, double max, double step,
            double[] param) {
      this.min = min;
      this.max = max;
      this.step = step;
      // Parameter arrays are read as {center, width}; arrays shorter than two throw.
      center = param[0]; width = param[1];
    }
    
    /**
     * Indices other than 0 and 1 yield 0.0.
     */
    double param(int _i) {
        switch (_i) {
          case 0: return center;
          case 1: return  width;
        }
        return 0.0;
    }
    
    /**
     * Example for Frio (center 2.5, width 10) at x = 12.5: exp(-100/100) = exp(-1) ≈ 0.368.
     */
    double isEqual(double x) {
        return Math.exp(-(center-x)*(center-x)/(width*width));
    }
    
    /**
     * Closed form of the inherited scan: any x above center can reach the peak, so the degree is
     * 1; otherwise it is the bell value at x.
     */
    double isGreaterOrEqual(double x) {
        if (x>center) {return 1.0;}
        else return Math.exp(-(x-center)*(x-center)/(width*width));
    }
    
    /**
     * Mirror image: 1 below center, the bell value at or above it.
     */
    double isSmallerOrEqual(double x) {
        if (x<center) {return 1.0;}
        else return Math.exp(-(x-center)*(x-center)/(width*width));
    }
    
    double center() {
        return center;
    }
    
    /**
     * Width serves as the basis, so wider consequents weigh more in OP_Operador.defuz.
     */
    double basis() {
        return width;
    }
    
  }

  /**
   * Min/max operator set: and and imp are the minimum, or and also the maximum, not is the
   * complement, with power and parabola hedges.
   */
  private class OP_Operador extends InnerOperatorset {
    
    private OP_Operador() {}
    
    double and(double left, double right) {
      return ((left<right)?left:right);
    }
    
    double or(double left, double right) {
      return ((left>right)?left:right);
    }
    
    /**
     * The maximum combines overlapping conclusions into the aggregated output.
     */
    double also(double left, double right) {
      return ((left>right)?left:right);
    }
    
    /**
     * Using the minimum as implication clips the consequent at the firing degree rather than
     * scaling it.
     */
    double imp(double left, double right) {
      return ((left<right)?left:right);
    }
    
    double not(double value) {
      return 1.0-value;
    }
    
    /**
     * Squaring concentrates the degree: 0.8 becomes 0.64.
     */
    double very(double value) {
      double w = 2;
      return Math.pow(value, w);
    }
    
    /**
     * The square root dilates the degree: 0.64 becomes 0.8.
     */
    double moreorless(double value) {
      double w = 0.5;
      return Math.pow(value, w);
    }
    
    /**
     * The parabola 4v(1-v) is 1 at v = 0.5 and 0 at both ends; 0.25 gives 0.75.
     */
    double slightly(double value) {
      return 4*value*(1-value);
    }
    
    /**
     * Weighted mean of conclusion centers with weights degree × basis; the aggregated shape from
     * compute is not sampled. Example: Poco (center 10, width 5) at degree 0.6 and Medio (center
     * 15, width 5) at 0.2 give num = 30 + 15 = 45 and denom = 3 + 1 = 4, so the result is 11.25.
     */
    double defuz(OutputMembershipFunction mf) {
      double min = mf.min();
      double max = mf.max();
      
      double num = 0.0;
      double denom = 0.0;
      for (int i = 0; i<mf.conc.length; i++) {
        num += mf.conc[i].degree()*mf.conc[i].basis()*mf.conc[i].center();
        denom += mf.conc[i].degree()*mf.conc[i].basis();
      }
      // When no rule fires, the midpoint of the first conclusion's universe is returned: 15 for
      // the 0..30 Tiempo terms, 50 for the 0..100 PS terms.
      if (denom == 0.0)
        return (min + max)/2.0;
      else
        return num/denom;
    }
    
  }
  
  //----------------------------------------------------
  //TERM_SETs OF INPUT AND OUTPUT VARIABLES
  
  private class TP_Grados {
    
    /**
     * Universe -5 to 45; the step equals 50/255, so N = 256 scanned points.
     */
    private double min = -5.0;
    private double max = 45.0;
    // Step = (max-min) / (N-1) where N=Number of scanned points
    private double step = 0.19607843137254902;
    
    /**
     * Each pair is {center, width} for MF_xfl_bell; the three terms sit 2.5, 20 and 37.5 with a
     * shared width of 10.
     */
    double[] _p_Frio = {2.5, 10.0};
    double[] _p_Templado = {20.0, 10.0};
    double[] _p_Calor = {37.5, 10.0};
    MF_xfl_bell Frio; //Index = 0
    MF_xfl_bell Templado; //Index = 1
    MF_xfl_bell Calor; //Index = 2
    
    private TP_Grados() {
      Frio = new MF_xfl_bell(min, max, step, _p_Frio); //Index = 0
      Templado = new MF_xfl_bell(min, max, step, _p_Templado); //Index = 1
      Calor = new MF_xfl_bell(min, max, step, _p_Calor); //Index = 2
    }
  }
  
  private class TP_NivelRadiacion {
    
    /**
     * Universe 0 to 100; the step equals 100/255, again 256 points.
     */
    private double min = 0.0;
    private double max = 100.0;
    // Step = (max-min) / (N-1) where N=Number of scanned points
    private double step = 0.39215686274509803;
    
    double[] _p_Nula = {15.0, 10.0};
    /**
     * Aceptable's width of 13.3 against 10 for the others makes its conclusion weigh 1.33 times as
     * much in defuz at the same firing degree.
     */
    double[] _p_Aceptable = {50.0, 13.3};
    double[] _p_Optima = {85.0, 10.0};
    MF_xfl_bell Nula; //Index = 0
    MF_xfl_bell Aceptable; //Index = 1
    MF_xfl_bell Optima; //Index = 2
    
    private TP_NivelRadiacion() {
      Nula = new MF_xfl_bell(min, max, step, _p_Nula); //Index = 0
      Aceptable = new MF_xfl_bell(min, max, step, _p_Aceptable); //Index = 1
      Optima = new MF_xfl_bell(min, max, step, _p_Optima); //Index = 2
    }
  }
  
  private class TP_GradoHS {
    
    /**
     * Same 0..100 universe and 256-point grid as TP_NivelRadiacion.
     */
    private double min = 0.0;
    private double max = 100.0;
    // Step = (max-min) / (N-1) where N=Number of scanned points
    private double step = 0.39215686274509803;
    
    double[] _p_Seco = {15.0, 10.0};
    /**
     * Humedo's width of 13.5 spreads its match: at 63.5, 13.5 from center, the degree is exp(-1) ≈
     * 0.37.
     */
    double[] _p_Humedo = {50.0, 13.5};
    double[] _p_Encharcado = {85.0, 10.0};
    MF_xfl_bell Seco; //Index = 0
    MF_xfl_bell Humedo; //Index = 1
    MF_xfl_bell Encharcado; //Index = 2
    
    private TP_GradoHS() {
      Seco = new MF_xfl_bell(min, max, step, _p_Seco); //Index = 0
      Humedo = new MF_xfl_bell(min, max, step, _p_Humedo); //Index = 1
      Encharcado = new MF_xfl_bell(min, max, step, _p_Encharcado); //Index = 2
    }
  }
  
  private class TP_Minutos {
    
    /**
     * Universe 0 to 30; the step equals 30/255, 256 points.
     */
    private double min = 0.0;
    private double max = 30.0;
    // Step = (max-min) / (N-1) where N=Number of scanned points
    private double step = 0.11764705882352941;
    
    /**
     * Seven terms 5 apart with equal width 5, so in defuz every Tiempo weight is the firing degree
     * × 5 and the result is a degree-weighted mean of centers.
     */
    double[] _p_Nada = {0.0, 5.0};
    double[] _p_MuyPoco = {5.0, 5.0};
    double[] _p_Poco = {10.0, 5.0};
    double[] _p_Medio = {15.0, 5.0};
    double[] _p_Bastante = {20.0, 5.0};
    double[] _p_Mucho = {25.0, 5.0};
    double[] _p_Muchisimo = {30.0, 5.0};
    MF_xfl_bell Nada; //Index = 0
    MF_xfl_bell MuyPoco; //Index = 1
    MF_xfl_bell Poco; //Index = 2
    MF_xfl_bell Medio; //Index = 3
    MF_xfl_bell Bastante; //Index = 4
    MF_xfl_bell Mucho; //Index = 5
    MF_xfl_bell Muchisimo; //Index = 6
    
    private TP_Minutos() {
      Nada = new MF_xfl_bell(min, max, step, _p_Nada); //Index = 0
      MuyPoco = new MF_xfl_bell(min, max, step, _p_MuyPoco); //Index = 1
      Poco = new MF_xfl_bell(min, max, step, _p_Poco); //Index = 2
      Medio = new MF_xfl_bell(min, max, step, _p_Medio); //Index = 3
      Bastante = new MF_xfl_bell(min, max, step, _p_Bastante); //Index = 4
      Mucho = new MF_xfl_bell(min, max, step, _p_Mucho); //Index = 5
      Muchisimo = new MF_xfl_bell(min, max, step, _p_Muchisimo); //Index = 6
    }
  }
  
  private class TP_Estacion {
    
    /**
     * Universe 1 to 12; the step equals 11/255, 256 points.
     */
    private double min = 1.0;
    private double max = 12.0;
    // Step = (max-min) / (N-1) where N=Number of scanned points
    private double step = 0.043137254901960784;
    
    /**
     * Centers 3 apart with width 1: at 3.5, midway between Invierno and Primavera, each gives
     * exp(-2.25) ≈ 0.105.
     */
    double[] _p_Invierno = {2.0, 1.0};
    double[] _p_Primavera = {5.0, 1.0};
    double[] _p_Verano = {8.0, 1.0};
    double[] _p_Otono = {11.0, 1.0};
    MF_xfl_bell Invierno; //Index = 0
    MF_xfl_bell Primavera; //Index = 1
    MF_xfl_bell Verano; //Index = 2
    MF_xfl_bell Otono; //Index = 3
    
    private TP_Estacion() {
      Invierno = new MF_xfl_bell(min, max, step, _p_Invierno); //Index = 0
      Primavera = new MF_xfl_bell(min, max, step, _p_Primavera); //Index = 1
      Verano = new MF_xfl_bell(min, max, step, _p_Verano); //Index = 2
      Otono = new MF_xfl_bell(min, max, step, _p_Otono); //Index = 3
    }
  }
  
  private class TP_NivelNubosidad {
    
    /**
     * Same 0..100 universe and grid as the other percentage-like term sets.
     */
    private double min = 0.0;
    private double max = 100.0;
    // Step = (max-min) / (N-1) where N=Number of scanned points
    private double step = 0.39215686274509803;
    
    /**
     * Four terms spaced 25 apart with width 10, so neighbours cross at about exp(-1.5625) ≈ 0.21.
     */
    double[] _p_Despejado = {12.5, 10.0};
    double[] _p_CasiDespejado = {37.5, 10.0};
    double[] _p_Nublado = {62.5, 10.0};
    double[] _p_MuyNublado = {87.5, 10.0};
    MF_xfl_bell Despejado; //Index = 0
    MF_xfl_bell CasiDespejado; //Index = 1
    MF_xfl_bell Nublado; //Index = 2
    MF_xfl_bell MuyNublado; //Index = 3
    
    private TP_NivelNubosidad() {
      Despejado = new MF_xfl_bell(min, max, step, _p_Despejado); //Index = 0
      CasiDespejado = new MF_xfl_bell(min, max, step, _p_CasiDespejado); //Index = 1
      Nublado = new MF_xfl_bell(min, max, step, _p_Nublado); //Index = 2
      MuyNublado = new MF_xfl_bell(min, max, step, _p_MuyNublado); //Index = 3
    }
  }
  
  //----------------------------------------------------
  //RULES
  
    private MembershipFunction[] RL_ReglasGenerales(
    MembershipFunction Temperatura,
    MembershipFunction PS,
    MembershipFunction HumedadSuelo) {
    
    // A slot gets a crisp value only for a FuzzySingleton argument; other kinds leave it at 0.0.
    // The premises below read the MembershipFunction arguments directly.
    double[] _input = new double[3];
    if (Temperatura instanceof FuzzySingleton)
        _input[0] = ((FuzzySingleton)Temperatura).getValue();
    if (PS instanceof FuzzySingleton)
        _input[1] = ((FuzzySingleton)PS).getValue();
    if (HumedadSuelo instanceof FuzzySingleton)
        _input[2] = ((FuzzySingleton)HumedadSuelo).getValue();
    // A fresh operator set is created for each call and shared by all conclusions of Tiempo.
    OP_Operador _op = new OP_Operador();
    OutputMembershipFunction Tiempo =
        new OutputMembershipFunction();
        // 19 must equal the number of rules below: one more set call would throw
        // ArrayIndexOutOfBoundsException, and an unfilled slot would stay null and fail in defuz.
        Tiempo.set(19, _op, _input);
// The term sets are rebuilt on every call; each bell takes its scan grid from its TP_ class.
TP_Grados _t_Temperatura = new TP_Grados();
TP_NivelRadiacion _t_PS = new TP_NivelRadiacion();
TP_GradoHS _t_HumedadSuelo = new TP_GradoHS();
TP_Minutos _t_Tiempo = new TP_Minutos();

 int _i_Tiempo = 0;
 // The three Temperatura terms crossed with the three PS terms and the two HumedadSuelo terms give
 // 18 min-combined rules, each stored at the next _i_Tiempo. With a singleton Temperatura of 0,
 // Frio.isSmallerOrEqual is 1 because 0 is below center 2.5; at 12.5 it is exp(-1) ≈ 0.37.
 double _rl = _op.and(_op.and(_t_Temperatura.Frio.isSmallerOrEqual(Temperatura),_t_PS.Optima.isGreaterOrEqual(PS)),_t_HumedadSuelo.Humedo.isEqual(HumedadSuelo));
   Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Poco);
  _i_Tiempo++;


 _rl = _op.and(_op.and(_t_Temperatura.Frio.isSmallerOrEqual(Temperatura),_t_PS.Optima.isGreaterOrEqual(PS)),_t_HumedadSuelo.Seco.isSmallerOrEqual(HumedadSuelo));
   Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Medio);
  _i_Tiempo++;


 _rl = _op.and(_op.and(_t_Temperatura.Frio.isSmallerOrEqual(Temperatura),_t_PS.Aceptable.isEqual(PS)),_t_HumedadSuelo.Humedo.isEqual(HumedadSuelo));
   Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.MuyPoco);
  _i_Tiempo++;


 _rl = _op.and(_op.and(_t_Temperatura.Frio.isSmallerOrEqual(Temperatura),_t_PS.Aceptable.isEqual(PS)),_t_HumedadSuelo.Seco.isSmallerOrEqual(HumedadSuelo));
   Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Poco);
  _i_Tiempo++;


 _rl = _op.and(_op.and(_t_Temperatura.Frio.isSmallerOrEqual(Temperatura),_t_PS.Nula.isSmallerOrEqual(PS)),_t_HumedadSuelo.Humedo.isEqual(HumedadSuelo));
   Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Nada);
  _i_Tiempo++;


 _rl = _op.and(_op.and(_t_Temperatura.Frio.isSmallerOrEqual(Temperatura),_t_PS.Nula.isSmallerOrEqual(PS)),_t_HumedadSuelo.Seco.isSmallerOrEqual(HumedadSuelo));
   Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.MuyPoco);
  _i_Tiempo++;


 // The Templado rules use isEqual, so Temperatura matches only near 20 instead of a one-sided ramp
 // like Frio and Calor.
 _rl = _op.and(_op.and(_t_Temperatura.Templado.isEqual(Temperatura),_t_PS.Optima.isGreaterOrEqual(PS)),_t_HumedadSuelo.Humedo.isEqual(HumedadSuelo));
   Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Medio);
  _i_Tiempo++;


 _rl = _op.and(_op.and(_t_Temperatura.Templado.isEqual(Temperatura),_t_PS.Optima.isGreaterOrEqual(PS)),_t_HumedadSuelo.Seco.isSmallerOrEqual(HumedadSuelo));
   Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Bastante);
  _i_Tiempo++;


 _rl = _op.and(_op.and(_t_Temperatura.Templado.isEqual(Temperatura),_t_PS.Aceptable.isEqual(PS)),_t_HumedadSuelo.Humedo.isEqual(HumedadSuelo));
   Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Poco);
  _i_Tiempo++;


 _rl = _op.and(_op.and(_t_Temperatura.Templado.isEqual(Temperatura),_t_PS.Aceptable.isEqual(PS)),_t_HumedadSuelo.Seco.isSmallerOrEqual(HumedadSuelo));
   Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Medio);
  _i_Tiempo++;


 // The 0.5 factor halves this rule's firing degree, so at most 0.5 reaches defuz and this MuyPoco
 // conclusion weighs half as much as an equally matched rule.
 _rl = 0.5*_op.and(_op.and(_t_Temperatura.Templado.isEqual(Temperatura),_t_PS.Nula.isSmallerOrEqual(PS)),_t_HumedadSuelo.Humedo.isEqual(HumedadSuelo));
   Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.MuyPoco);
  _i_Tiempo++;


 _rl = _op.and(_op.and(_t_Temperatura.Templado.isEqual(Temperatura),_t_PS.Nula.isSmallerOrEqual(PS)),_t_HumedadSuelo.Seco.isSmallerOrEqual(HumedadSuelo));
   Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Poco);
  _i_Tiempo++;


 // Calor.isGreaterOrEqual is 1 for any Temperatura above 37.5, a one-sided ramp mirroring Frio.
 _rl = _op.and(_op.and(_t_Temperatura.Calor.isGreaterOrEqual(Temperatura),_t_PS.Optima.isGreaterOrEqual(PS)),_t_HumedadSuelo.Humedo.isEqual(HumedadSuelo));
   Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Mucho);
  _i_Tiempo++;


 _rl = _op.and(_op.and(_t_Temperatura.Calor.isGreaterOrEqual(Temperatura),_t_PS.Optima.isGreaterOrEqual(PS)),_t_HumedadSuelo.Seco.isSmallerOrEqual(HumedadSuelo));
   Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Muchisimo);
  _i_Tiempo++;


 _rl = _op.and(_op.and(_t_Temperatura.Calor.isGreaterOrEqual(Temperatura),_t_PS.Aceptable.isEqual(PS)),_t_HumedadSuelo.Humedo.isEqual(HumedadSuelo));
   Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Bastante);
  _i_Tiempo++;


 _rl = _op.and(_op.and(_t_Temperatura.Calor.isGreaterOrEqual(Temperatura),_t_PS.Aceptable.isEqual(PS)),_t_HumedadSuelo.Seco.isSmallerOrEqual(HumedadSuelo));
   Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Mucho);
  _i_Tiempo++;


 _rl = _op.and(_op.and(_t_Temperatura.Calor.isGreaterOrEqual(Temperatura),_t_PS.Nula.isSmallerOrEqual(PS)),_t_HumedadSuelo.Humedo.isEqual(HumedadSuelo));
   Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Medio);
  _i_Tiempo++;


 _rl = _op.and(_op.and(_t_Temperatura.Calor.isGreaterOrEqual(Temperatura),_t_PS.Nula.isSmallerOrEqual(PS)),_t_HumedadSuelo.Seco.isSmallerOrEqual(HumedadSuelo));
   Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Bastante);
  _i_Tiempo++;


 // A single-premise rule outside the 18-rule grid: for any HumedadSuelo above 85, such as 90,
 // Encharcado.isGreaterOrEqual is 1, giving this Nada conclusion (center 0) full degree whatever
 // the other inputs are.
 _rl = _t_HumedadSuelo.Encharcado.isGreaterOrEqual(HumedadSuelo);
   Tiempo.set(_i_Tiempo, _rl, _t_Tiempo.Nada);
  _i_Tiempo++;



    // The crisp result is wrapped as a FuzzySingleton, so callers receive a singleton rather than
    // the aggregated set.
    MembershipFunction[] _output= new MembershipFunction[1];
    _output[0] = new FuzzySingleton(Tiempo.defuzzify());
    return _output;
  }
  
  private MembershipFunction[] RL_ReglasPercSolar(
    MembershipFunction NNub,
    MembershipFunction Est) {
    
    // As in RL_ReglasGenerales, a slot stays 0.0 unless its argument is a FuzzySingleton.
    double[] _input = new double[2];
    if (NNub instanceof FuzzySingleton)
        _input[0] = ((FuzzySingleton)NNub).getValue();
    if (Est instanceof FuzzySingleton)
        _input[1] = ((FuzzySingleton)Est).getValue();
    OP_Operador _op = new OP_Operador();
    OutputMembershipFunction PS =
        new OutputMembershipFunction();
        // 13 slots: three NNub terms crossed with four Est terms make 12 rules, plus one
        // MuyNublado rule.
        PS.set(13, _op, _input);
TP_NivelNubosidad _t_NNub = new TP_NivelNubosidad();
TP_Estacion _t_Est = new TP_Estacion();
TP_NivelRadiacion _t_PS = new TP_NivelRadiacion();

 int _i_PS = 0;
 // Each premise is the minimum of two bell degrees. With NNub 12.5 and Est 5, Despejado and
 // Primavera both give 1, so this Optima conclusion fires fully.
 double _rl = _op.and(_t_NNub.Despejado.isEqual(NNub),_t_Est.Primavera.isEqual(Est));
   PS.set(_i_PS, _rl, _t_PS.Optima);
  _i_PS++;


 _rl = _op.and(_t_NNub.Despejado.isEqual(NNub),_t_Est.Verano.isEqual(Est));
   PS.set(_i_PS, _rl, _t_PS.Optima);
  _i_PS++;


 _rl = _op.and(_t_NNub.Despejado.isEqual(NNub),_t_Est.Otono.isEqual(Est));
   PS.set(_i_PS, _rl, _t_PS.Optima);
  _i_PS++;


 _rl = _op.and(_t_NNub.Despejado.isEqual(NNub),_t_Est.Invierno.isEqual(Est));
   PS.set(_i_PS, _rl, _t_PS.Aceptable);
  _i_PS++;


 _rl = _op.and(_t_NNub.CasiDespejado.isEqual(NNub),_t_Est.Primavera.isEqual(Est));
   PS.set(_i_PS, _rl, _t_PS.Aceptable);
  _i_PS++;


 _rl = _op.and(_t_NNub.CasiDespejado.isEqual(NNub),_t_Est.Verano.isEqual(Est));
   PS.set(_i_PS, _rl, _t_PS.Optima);
  _i_PS++;


 _rl = _op.and(_t_NNub.CasiDespejado.isEqual(NNub),_t_Est.Otono.isEqual(Est));
   PS.set(_i_PS, _rl, _t_PS.Aceptable);
  _i_PS++;


 _rl = _op.and(_t_NNub.CasiDespejado.isEqual(NNub),_t_Est.Invierno.isEqual(Est));
   PS.set(_i_PS, _rl, _t_PS.Nula);
  _i_PS++;


 _rl = _op.and(_t_NNub.Nublado.isEqual(NNub),_t_Est.Primavera.isEqual(Est));
   PS.set(_i_PS, _rl, _t_PS.Aceptable);
  _i_PS++;


 _rl = _op.and(_t_NNub.Nublado.isEqual(NNub),_t_Est.Verano.isEqual(Est));
   PS.set(_i_PS, _rl, _t_PS.Aceptable);
  _i_PS++;


 _rl = _op.and(_t_NNub.Nublado.isEqual(NNub),_t_Est.Otono.isEqual(Est));
   PS.set(_i_PS, _rl, _t_PS.Nula);
  _i_PS++;


 _rl = _op.and(_t_NNub.Nublado.isEqual(NNub),_t_Est.Invierno.isEqual(Est));
   PS.set(_i_PS, _rl, _t_PS.Nula);
  _i_PS++;


 // Single premise: heavy NNub drives Nula whatever Est is.
 _rl = _t_NNub.MuyNublado.isEqual(NNub);
   PS.set(_i_PS, _rl, _t_PS.Nula);
  _i_PS++;



    MembershipFunction[] _output= new MembershipFunction[1];
    // The crisp PS becomes a FuzzySingleton, so its premises in RL_ReglasGenerales take the
    // singleton branch of each comparison.
    _output[0] = new FuzzySingleton(PS.defuzzify());
    return _output;
  }
  
  //----------------------------------------------------
  //INFERENCE CALCULATION
  
  public double[] crispInference(double[] _input) {
    // LINGUISTIC VARIABLEs -- INPUT
    // TERM_SETS ASSIGNMENT ----------------------------------------------------
    MembershipFunction Temperatura = new FuzzySingleton(_input[0]); //Index = 0
    // Slots are read as Temperatura [0], HumedadSuelo [1], Est [2] and NNub [3]; an array with
    // fewer than four entries throws ArrayIndexOutOfBoundsException, and extra entries are
    // ignored.
    MembershipFunction HumedadSuelo = new FuzzySingleton(_input[1]); //Index = 1
    MembershipFunction Est = new FuzzySingleton(_input[2]); //Index = 2
    MembershipFunction NNub = new FuzzySingleton(_input[3]); //Index = 3
    // -------------------------------------------------------------------------
    
    // CALL OF INFERENCE ENGINE
    
    MembershipFunction[] _call = RL_ReglasPercSolar
        (NNub, Est);
    // PS must be produced before RL_ReglasGenerales runs, since it is that rule base's second
    // input.
    MembershipFunction PS = _call[0];
    _call = RL_ReglasGenerales
        (Temperatura, PS, HumedadSuelo);
    MembershipFunction Tiempo = _call[0];
    
    double [] _output = new double[1];
    // RL_ReglasGenerales always returns a FuzzySingleton, so the value is read from it directly.
    if (Tiempo instanceof FuzzySingleton)
        _output[0]=((FuzzySingleton)Tiempo).getValue();
    else
        _output[0]=((OutputMembershipFunction)Tiempo).defuzzify();
    return _output;
  }
  
  public double[] crispInference(MembershipFunction[] _input) {
    // LINGUISTIC VARIABLEs -- INPUT
    // TERM_SETS ASSIGNMENT ----------------------------------------------------
    MembershipFunction Temperatura = _input[0]; //Index = 0
    // Same slot order as the crisp overload. Arguments that are not singletons are matched by the
    // grid scans of each premise, over that term's own universe.
    MembershipFunction HumedadSuelo = _input[1]; //Index = 1
    MembershipFunction Est = _input[2]; //Index = 2
    MembershipFunction NNub = _input[3]; //Index = 3
    // -------------------------------------------------------------------------
    
    // CALL OF INFERENCE ENGINE
    
    MembershipFunction[] _call = RL_ReglasPercSolar
        (NNub, Est);
    MembershipFunction PS = _call[0];
    _call = RL_ReglasGenerales
        (Temperatura, PS, HumedadSuelo);
    MembershipFunction Tiempo = _call[0];
    
    double [] _output = new double[1];
    if (Tiempo instanceof FuzzySingleton)
        _output[0]=((FuzzySingleton)Tiempo).getValue();
    else
        _output[0]=((OutputMembershipFunction)Tiempo).defuzzify();
    return _output;
  }
  
  /**
   * Runs the same two-stage chain as crispInference, but returns the result as a
   * MembershipFunction array of length one.
   */
  public MembershipFunction[] fuzzyInference
  (double[] _input) {
    
    // LINGUISTIC VARIABLEs -- INPUT
    // TERM_SETS ASSIGNMENT ----------------------------------------------------
    MembershipFunction Temperatura = new FuzzySingleton(_input[0]); //Index = 0
    MembershipFunction HumedadSuelo = new FuzzySingleton(_input[1]); //Index = 1
    MembershipFunction Est = new FuzzySingleton(_input[2]); //Index = 2
    MembershipFunction NNub = new FuzzySingleton(_input[3]); //Index = 3
    // -------------------------------------------------------------------------
    
    // CALL OF INFERENCE ENGINE
    
    MembershipFunction[] _call = RL_ReglasPercSolar(
        NNub, Est);
    MembershipFunction PS = _call[0];
    _call = RL_ReglasGenerales(
        Temperatura, PS, HumedadSuelo);
    MembershipFunction Tiempo = _call[0];
    
    MembershipFunction[] _output = new MembershipFunction[1];
    // The returned element is the FuzzySingleton from RL_ReglasGenerales, holding the already
    // defuzzified value rather than the aggregated rule output.
    _output[0] = Tiempo;
    return _output;
  }
  
  /**
   * MembershipFunction overload: the caller supplies the four inputs in the slot order above, and
   * non-singleton inputs are handled by the sampled comparisons.
   */
  public MembershipFunction[] fuzzyInference
  (MembershipFunction[] _input) {
    
    // LINGUISTIC VARIABLEs -- INPUT
    // TERM_SETS ASSIGNMENT ----------------------------------------------------
    MembershipFunction Temperatura = _input[0]; //Index = 0
    MembershipFunction HumedadSuelo = _input[1]; //Index = 1
    MembershipFunction Est = _input[2]; //Index = 2
    MembershipFunction NNub = _input[3]; //Index = 3
    // -------------------------------------------------------------------------
    
    // CALL OF INFERENCE ENGINE
    
    MembershipFunction[] _call = RL_ReglasPercSolar(
        NNub, Est);
    MembershipFunction PS = _call[0];
    _call = RL_ReglasGenerales(
        Temperatura, PS, HumedadSuelo);
    MembershipFunction Tiempo = _call[0];
    
    MembershipFunction[] _output = new MembershipFunction[1];
    // As in the other fuzzyInference overload, this single element is the defuzzified
    // FuzzySingleton.
    _output[0] = Tiempo;
    return _output;
  }
}
