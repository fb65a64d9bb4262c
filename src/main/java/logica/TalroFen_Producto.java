/*
 * Runs a two-stage fuzzy inference over four inputs and yields one number. The first rule base
 * combines NNub and Est into a value on the TP_NivelRadiacion universe. It defuzzifies that value
 * into a singleton, which becomes the PS input of the second rule base, alongside Temperatura and
 * HumedadSuelo. The second stage yields Tiempo on the TP_Minutos universe. Every term is a
 * Gaussian bell sampled over its variable's [min, max] at a fixed step. Both rule bases use
 * OP_Operador: product for AND, min for implication, max for aggregation and a basis-weighted
 * average of centers for defuzzification. Each call builds all its objects anew, so calls share no
 * state.
 */
package logica;

/**
 * The four public inference methods are the only entry points; they differ only in whether inputs
 * are crisp numbers or membership functions and whether the result is unwrapped to a double.
 */
public class TalroFen_Producto implements FuzzyInferenceEngine
{ 	
/**
 * Base for a term defined on a grid of samples from min to max with spacing step. Subclasses
 * supply pointwise isEqual. The relational methods compare this term with another
 * MembershipFunction by taking, over the grid, the largest min of both memberships.
 */
private	abstract class InnerMembershipFunction
{
	double min, max, step;

	/**
	 * Returns the i-th shape parameter; getDiscreteValues reads param(0) as a singleton
	 * conclusion's position.
	 */
	abstract double param(int i);
	/**
	 * Defaults of 0 mean a subclass that does not override center and basis adds nothing to either
	 * sum in OP_Operador.defuz.
	 */
	double center()			{ return 0; }
	double basis() 			{ return 0; }

	abstract double isEqual(double x);

	/**
	 * Takes the largest isEqual(y) over grid points y from max down to x, giving the degree to
	 * which x lies at or below the term. Example: for a bell centered at 20 and x = 10, the scan
	 * passes 20, so the result is 1. If x > max, the loop never runs and the result is 0.
	 * MF_xfl_bell replaces this with a closed form.
	 */
	double isSmallerOrEqual(double x)	
	{
		double degree=0,mu;

		for (double y=max; y>=x; y-=step) if ( (mu=isEqual(y)) > degree) degree=mu;
		return degree;
	}
	/**
	 * Mirror of isSmallerOrEqual: scans from min up to x, so an x below min yields 0.
	 */
	double isGreaterOrEqual(double x)
	{
		double degree=0,mu;

		for (double y=min; y<=x; y+=step) if ( (mu=isEqual(y)) > degree) degree=mu;
		return degree;
	}

	/**
	 * Handles three input shapes. A singleton is read at its value. An all-singleton output takes
	 * the best min of membership at each position and that position's degree. Anything else is
	 * sampled on this term's grid, not mf's.
	 */
	double isEqual(MembershipFunction mf)
	{
		if (mf instanceof FuzzySingleton)
			return isEqual(((FuzzySingleton)mf).getValue());
		else
		if (mf instanceof OutputMembershipFunction && ((OutputMembershipFunction)mf).isDiscrete())
		{
			double[][] val=((OutputMembershipFunction)mf).getDiscreteValues();
			double deg=0,mu,minmu;

			for (int i=0; i<val.length; i++)
			{
				mu=isEqual(val[i][0]);
				// Caps the match by the conclusion's own degree, so a weakly fired position cannot
				// score higher than it fired.
				minmu=(mu<val[i][1])?mu:val[i][1];
				if (deg<minmu) deg=minmu;
			}
			return deg;
		}
		else
    		{
			double  degree=0,mu1,mu2,minmu;
			// Steps accumulate in floating point; with step = (max-min)/255, as in every TP_
			// class, this gives about 256 samples.
			for (double x=min;x<=max;x+=step)
			{
				mu1=mf.compute(x);
				mu2=isEqual(x);
				minmu=(mu1<mu2)?mu1:mu2;
				if (degree < minmu) degree=minmu;
			}
			return degree;
		}
	}
	/**
	 * Sup-min of mf against the set of points at or above this term: each sample x is judged by
	 * how well some y ≤ x matches.
	 */
	double isGreaterOrEqual(MembershipFunction mf)
	{

		if (mf instanceof FuzzySingleton)
			return isGreaterOrEqual(((FuzzySingleton)mf).getValue());
		else
		if (mf instanceof OutputMembershipFunction && ((OutputMembershipFunction)mf).isDiscrete())
		{
			double[][] val=((OutputMembershipFunction)mf).getDiscreteValues();
			double deg=0,mu,minmu;

			for (int i=0; i<val.length; i++)
			{
				mu=isGreaterOrEqual(val[i][0]);
				minmu=(mu<val[i][1])?mu:val[i][1];
				if (deg<minmu) deg=minmu;
			}
			return deg;
		}
		else
    		{
			// greq is the running maximum of isEqual from min upward, so at each x it equals the
			// best match for any y ≤ x. This is the grid form of isGreaterOrEqual(x), kept in one
			// pass.
			double  degree=0,mu1,mu2,minmu,greq=0;
			for (double x=min;x<=max;x+=step)
			{
				mu1=mf.compute(x);
				mu2=isEqual(x);
				if (mu2 > greq) greq=mu2;
				minmu=(mu1 < greq)?mu1:greq;
				if (degree<minmu) degree=minmu;
			}
			return degree;
		}
	}
	/**
	 * Same as isGreaterOrEqual(mf) but scans from max downward, so smeq holds the best match for
	 * any y ≥ x.
	 */
	double isSmallerOrEqual(MembershipFunction mf)
	{
		if (mf instanceof FuzzySingleton)
			return isSmallerOrEqual(((FuzzySingleton)mf).getValue());
		else
		if (mf instanceof OutputMembershipFunction && ((OutputMembershipFunction)mf).isDiscrete())
		{
			double[][] val=((OutputMembershipFunction)mf).getDiscreteValues();
			double deg=0,mu,minmu;

			for (int i=0; i<val.length; i++)
			{
				mu=isSmallerOrEqual(val[i][0]);
				minmu=(mu<val[i][1])?mu:val[i][1];
				if (deg<minmu) deg=minmu;
			}
			return deg;
		}
		else
    		{
			double  degree=0,mu1,mu2,minmu,smeq=0;
			// Descending order matters: smeq must only have seen points at or above x when it is
			// combined with mf at x.
			for (double x=max;x>=min;x-=step)
			{
				mu1=mf.compute(x);
				mu2=isEqual(x);
				if (mu2 > smeq) smeq=mu2;
				minmu = (mu1 < smeq)?mu1:smeq;
				if (degree<minmu) degree=minmu;
			}
			return degree;
		}
	}
	/**
	 * Strict greater is the negation of smaller-or-equal; with OP_Operador, not(a) = 1 - a.
	 * Example: isSmallerOrEqual = 0.3 gives 0.7.
	 */
	double isGreater(MembershipFunction mf,InnerOperatorset op)
	{
		if (mf instanceof FuzzySingleton)
			{ return op.not(isSmallerOrEqual(((FuzzySingleton)mf).getValue())) ; }
		else
		if (mf instanceof OutputMembershipFunction && ((OutputMembershipFunction)mf).isDiscrete())
		{
			double[][] val=((OutputMembershipFunction)mf).getDiscreteValues();
			double deg=0,mu,minmu;

			for (int i=0; i<val.length; i++)
			{
				mu=op.not(isSmallerOrEqual(val[i][0]));
				minmu=(mu<val[i][1])?mu:val[i][1];
				if (deg<minmu) deg=minmu;
			}
			return deg;
		}
		else
    		{
			double  degree=0,mu1,mu2,minmu,smeq=0,gr;
			for (double x=max;x>=min;x-=step)
			{
				mu1=mf.compute(x);
				mu2=isEqual(x);
				if (mu2 > smeq) smeq=mu2;
				// Negates the running sup before the min, so points where this term is still
				// reachable above x score low.
				gr=op.not(smeq);
				minmu=(mu1 < gr)?mu1:gr;
				if (degree<minmu) degree=minmu;
			}
			return degree;
		}
	}
	/**
	 * Strict smaller is the negation of greater-or-equal, built on the ascending running maximum.
	 */
	double isSmaller(MembershipFunction mf,InnerOperatorset op)
	{
		if (mf instanceof FuzzySingleton)
			return op.not(isGreaterOrEqual(((FuzzySingleton)mf).getValue()));
		else
		if (mf instanceof OutputMembershipFunction && ((OutputMembershipFunction)mf).isDiscrete())
		{
			double[][] val=((OutputMembershipFunction)mf).getDiscreteValues();
			double deg=0,mu,minmu;

			for (int i=0; i<val.length; i++)
			{
				mu=op.not(isGreaterOrEqual(val[i][0]));
				minmu=(mu<val[i][1])?mu:val[i][1];
				if (deg<minmu) deg=minmu;
			}
			return deg;
		}
		else
    		{
			double  degree=0,mu1,mu2,minmu,greq=0,sm;
			for (double x=min;x<=max;x+=step)
			{
				mu1=mf.compute(x);
				mu2=isEqual(x);
				if (mu2 > greq) greq=mu2;
				sm=op.not(greq);
				minmu=(mu1 < sm)?mu1:sm;
				if (degree<minmu) degree=minmu;
			}
			return degree;
		}
	}
	/**
	 * Matches mf against the complement of this term, sample by sample.
	 */
	double isNotEqual(MembershipFunction mf,InnerOperatorset op)
	{
		if (mf instanceof FuzzySingleton)
			{ return  op.not(isEqual(((FuzzySingleton)mf).getValue())) ; }
		else
		if (mf instanceof OutputMembershipFunction && ((OutputMembershipFunction)mf).isDiscrete())
		{
			double[][] val=((OutputMembershipFunction)mf).getDiscreteValues();
			double deg=0,mu,minmu;

			for (int i=0; i<val.length; i++)
			{
				mu=op.not(isEqual(val[i][0]));
				minmu=(mu<val[i][1])?mu:val[i][1];
				if (deg<minmu) deg=minmu;
			}
			return deg;
		}
		else
    		{
			double  degree=0,mu1,mu2,minmu;
			for (double x=min;x<=max;x+=step)
			{
				mu1=mf.compute(x);
				mu2=op.not(isEqual(x));
				minmu=(mu1 < mu2)?mu1:mu2;
				if (degree<minmu) degree=minmu;
			}
			return degree;
		}
	}

	/**
	 * Hedged equality: with OP_Operador, moreorless is the square root, so a match of 0.25 becomes
	 * 0.5.
	 */
	double isApproxEqual(MembershipFunction mf,InnerOperatorset op)
	{
		if (mf instanceof FuzzySingleton)
			{ return  op.moreorless(isEqual(((FuzzySingleton)mf).getValue())) ; }
		else
		if (mf instanceof OutputMembershipFunction && ((OutputMembershipFunction)mf).isDiscrete())
		{
			double[][] val=((OutputMembershipFunction)mf).getDiscreteValues();
			double deg=0,mu,minmu;

			for (int i=0; i<val.length; i++)
			{
				mu=op.moreorless(isEqual(val[i][0]));
				minmu=(mu<val[i][1])?mu:val[i][1];
				if (deg<minmu) deg=minmu;
			}
			return deg;
		}
		else
    		{
			double  degree=0,mu1,mu2,minmu;
			for (double x=min;x<=max;x+=step)
			{
				mu1=mf.compute(x);
				mu2=op.moreorless(isEqual(x));
				minmu=(mu1 < mu2)?mu1:mu2;
				if (degree<minmu) degree=minmu;
			}
			return degree;
		}
	}

	/**
	 * Hedged equality: with OP_Operador, very squares the match, so 0.5 becomes 0.25.
	 */
	double isVeryEqual(MembershipFunction mf,InnerOperatorset op)
	{
		if (mf instanceof FuzzySingleton)
			{ return op.very(isEqual(((FuzzySingleton)mf).getValue()));   }

		else
		if (mf instanceof OutputMembershipFunction && ((OutputMembershipFunction)mf).isDiscrete())
		{
			double[][] val=((OutputMembershipFunction)mf).getDiscreteValues();
			double deg=0,mu,minmu;

			for (int i=0; i<val.length; i++)
			{
				mu=op.very(isEqual(val[i][0]));
				minmu=(mu<val[i][1])?mu:val[i][1];
				if (deg<minmu) deg=minmu;
			}
			return deg;
		}
		else
    		{
			double  degree=0,mu1,mu2,minmu;
			for (double x=min;x<=max;x+=step)
			{
				mu1=mf.compute(x);
				mu2=op.very(isEqual(x));
				minmu=(mu1 < mu2)?mu1:mu2;
				if (degree<minmu) degree=minmu;
			}
			return degree;
		}
	}

	/**
	 * Hedged equality: with OP_Operador, slightly is 4a(1-a), which is 1 at a = 0.5 and 0 at both
	 * 0 and 1.
	 */
	double isSlightlyEqual(MembershipFunction mf,InnerOperatorset op)
	{
		if (mf instanceof FuzzySingleton)
			{ return op.slightly(isEqual(((FuzzySingleton)mf).getValue()));  }
		else
		if (mf instanceof OutputMembershipFunction && ((OutputMembershipFunction)mf).isDiscrete())
		{
			double[][] val=((OutputMembershipFunction)mf).getDiscreteValues();
			double deg=0,mu,minmu;

			for (int i=0; i<val.length; i++)
			{
				mu=op.slightly(isEqual(val[i][0]));
				minmu=(mu<val[i][1])?mu:val[i][1];
				if (deg<minmu) deg=minmu;
			}
			return deg;
		}
		else
    		{
			double  degree=0,mu1,mu2,minmu;
			for (double x=min;x<=max;x+=step)
			{
				mu1=mf.compute(x);
				mu2=op.slightly(isEqual(x));
				minmu=(mu1 < mu2)?mu1:mu2;
				if (degree<minmu) degree=minmu;
			}
			return degree;
		}
	}

}

/**
 * Operator family used by rule evaluation, conclusions, aggregation and defuzzification;
 * OP_Operador is its implementation here.
 */
private	abstract class InnerOperatorset
{
	abstract double and(double a,double b);
	abstract double or(double a,double b);
	abstract double also(double a,double b);
	abstract double imp(double a,double b);
	abstract double not(double a);
	abstract double very(double a);
	abstract double moreorless(double a);
	abstract double slightly(double a);

	abstract double defuz(OutputMembershipFunction mf);
}

/**
 * One fired rule: the rule's degree and its consequent term, with op used to clip the term.
 */
private	class InnerConclusion
{
	private double degree;
	private InnerMembershipFunction mf;
	private InnerOperatorset op;

	InnerConclusion(double dg, InnerMembershipFunction imf,InnerOperatorset _op)
	{
		op=_op;
		degree=dg;
		mf=imf;
	}
	public double degree()		{ return degree; }
	/**
	 * Clips the consequent by the firing degree through imp. Example: degree 0.3 with isEqual(x) =
	 * 0.8 gives min = 0.3.
	 */
	public double compute(double x) { return op.imp(degree,mf.isEqual(x)); }
	public double center()		{ return mf.center(); }
	public double basis()		{ return mf.basis(); }
	public double param(int i)	{ return mf.param(i); }
	public double min()		{ return mf.min; }
	public double max()		{ return mf.max; }
	public double step()		{ return mf.step; }
	/**
	 * Detects singletons by the runtime class-name suffix; an inner MF_xfl_bell conclusion does
	 * not match, so it reports false.
	 */
	public boolean isSingleton()	{ return mf.getClass().getName().endsWith("MF_xfl_singleton"); }
}

/**
 * Aggregated output of one rule base. set(size, op, input) must run first, since it allocates conc
 * and fixes the op given to every conclusion. Then each position from 0 to size-1 is filled with
 * set(pos, degree, term) before compute or defuzzify.
 */
private class OutputMembershipFunction implements MembershipFunction
{
	/**
	 * Starts empty; compute on an empty array fails at conc[0], and so do min, max and step.
	 */
	public InnerConclusion[] conc=new InnerConclusion[0];
	public double[] input;
	private InnerOperatorset op;

	OutputMembershipFunction() {}
	public void set(int size, InnerOperatorset _op, double[] _input)
	{
		input=_input;
		op=_op;
		// Replaces any earlier conclusions with an array of nulls of the given size.
		conc=new InnerConclusion[size];
	}
	public void set(int pos, double dg, InnerMembershipFunction imf)
	{
		conc[pos]=new InnerConclusion(dg,imf,op);
	}
	/**
	 * Aggregates all clipped conclusions pointwise with also, which is max under OP_Operador.
	 */
	public double compute(double x)
	{
		double dom=conc[0].compute(x);

		for (int i=1; i<conc.length; i++)
    		dom=op.also(dom,conc[i].compute(x));

		return dom;
	}
	public double defuzzify()
	{
		return op.defuz(this);
	}
	/**
	 * Universe bounds come from the first conclusion. In both rule bases every conclusion is a
	 * term of the same TP_ object, so they share one grid.
	 */
	public double min()	{ return conc[0].min(); }
	public double max()	{ return conc[0].max(); }
	public double step()	{ return conc[0].step(); }
  /**
   * True only if every conclusion is a singleton; vacuously true when conc is empty.
   */
  public boolean isDiscrete()
  {
    for (int i=0; i<conc.length; i++)
      if (!conc[i].isSingleton()) return false;
    return true;
  }
  /**
   * One row per conclusion: [position from param(0), firing degree], as consumed by the discrete
   * branches of InnerMembershipFunction.
   */
  public double[][] getDiscreteValues()
  {
    double[][] value = new double[conc.length][2];
    for (int i=0; i<conc.length; i++)
    {
      value[i][0] = conc[i].param(0);
      value[i][1] = conc[i].degree();
    }
    return value;
  }
}
/**
 * Gaussian bell exp(-(x-a)^2 / b^2) with center a and width b. Example: Templado, a = 20 and b =
 * 10, at x = 30 gives exp(-1) ≈ 0.368.
 */
private class MF_xfl_bell extends InnerMembershipFunction
{
	double a, b;

	MF_xfl_bell(double min, double max, double step, double[] param)
	{
		this.min=min;
		this.max=max;
		this.step=step;
		a=param[0];
		b=param[1];
	}

	/**
	 * Indices other than 0 and 1 yield 0.0.
	 */
	double param(int _i) {
		switch(_i) {
			case 0: return a;
			case 1: return b;
			default: return 0.0;
		}
	}
	double isEqual(double x)	{ return Math.exp(-(a-x)*(a-x)/(b*b)); }
	/**
	 * Closed form replacing the base scan: 1 for any x above the center, otherwise the bell value.
	 * So Calor (a = 37.5) at x = 40 gives 1.
	 */
	double isGreaterOrEqual(double x){ return (x>a) ? 1 : Math.exp(-(x-a)*(x-a)/(b*b)); }
	/**
	 * Closed form: 1 below the center, else the bell value. Frio (a = 2.5, b = 10) at 20 gives
	 * exp(-3.0625) ≈ 0.047.
	 */
	double isSmallerOrEqual(double x){ return (x<a) ? 1 : Math.exp(-(x-a)*(x-a)/(b*b)); }
	double center() 	{ return a; }
	double basis()		{ return b; }
}


/**
 * Product t-norm for and, probabilistic sum for or, max for also, min for imp, 1-a for not, square
 * for very and square root for moreorless.
 */
private class OP_Operador extends InnerOperatorset
{
	private OP_Operador() {}

	double and(double a,double b) { return a*b; }
	double or(double a,double b) { return (a+b)-(a*b); }
	double also(double a,double b){ return (a>b)?a:b; }
	double imp(double a, double b){ return (a<b)?a:b; }
	double not(double a) 	{ return (1-a); }
	double very(double a) 	{ double w=2; return Math.pow(a,w);	}
	double moreorless(double a){ double w=.5; return Math.pow(a,w); }
	double slightly(double a)
	{
		return 4*a*(1-a);
	}

	/**
	 * Ignores the aggregated shape and uses only each conclusion's degree, center and basis.
	 * Example: centers 10 and 15, basis 5, degrees 0.2 and 0.6 give num = 10 + 45 = 55 and denom =
	 * 1 + 3 = 4, so 13.75. When every degree is 0, the midpoint is returned instead, e.g. 15 on
	 * TP_Minutos.
	 */
	double defuz(OutputMembershipFunction mf)
	{
		double min=mf.min(),max=mf.max(); 	// "mf" stands for output-membership-function and not for its
		double num=0,denom=0;			// inner-conclusion MFs
		for (int i=0; i<mf.conc.length; i++)
		{
			num   += mf.conc[i].degree()*(mf.conc[i].basis())*(mf.conc[i].center());
			denom += mf.conc[i].degree()*(mf.conc[i].basis());
		}
		if (denom==0)
			return (min+max)/2;
		else
			return (num/denom);
	}
}

/**
 * Each TP_ class holds one variable's universe and its named bell terms, each parameter array
 * being {center, width}. Field initializers create the arrays before the constructor body runs.
 * The constructor must set min, max and step before building the bells, because each bell copies
 * them. Here step = 50/255.
 */
private class TP_Grados
{
	private double min, max, step;
	MF_xfl_bell Frio;
	double[] _p_Frio={2.500000e+00,1.000000e+01};
		MF_xfl_bell Templado;
	double[] _p_Templado={2.000000e+01,1.000000e+01};
		MF_xfl_bell Calor;
	double[] _p_Calor={3.750000e+01,1.000000e+01};
	
	private TP_Grados()
	{ 		min=-5;
		max=45;
		step=0.19607843137254902;
		Frio=new MF_xfl_bell(min,max,step,_p_Frio);
		Templado=new MF_xfl_bell(min,max,step,_p_Templado);
		Calor=new MF_xfl_bell(min,max,step,_p_Calor);
	}
}

private class TP_NivelRadiacion
{
	private double min, max, step;
	MF_xfl_bell Nula;
	double[] _p_Nula={1.500000e+01,1.000000e+01};
		MF_xfl_bell Aceptable;
	double[] _p_Aceptable={5.000000e+01,1.330000e+01};
		MF_xfl_bell Optima;
	double[] _p_Optima={8.500000e+01,1.000000e+01};
	
	/**
	 * Universe 0 to 100 with step = 100/255; used both as the first stage's output and as the
	 * second stage's PS input.
	 */
	private TP_NivelRadiacion()
	{ 		min=0;
		max=100;
		step=0.39215686274509803;
		Nula=new MF_xfl_bell(min,max,step,_p_Nula);
		Aceptable=new MF_xfl_bell(min,max,step,_p_Aceptable);
		Optima=new MF_xfl_bell(min,max,step,_p_Optima);
	}
}

private class TP_GradoHS
{
	private double min, max, step;
	MF_xfl_bell Seco;
	double[] _p_Seco={1.500000e+01,1.000000e+01};
		MF_xfl_bell Humedo;
	double[] _p_Humedo={5.000000e+01,1.350000e+01};
		MF_xfl_bell Encharcado;
	double[] _p_Encharcado={8.500000e+01,1.000000e+01};
	
	private TP_GradoHS()
	{ 		min=0;
		max=100;
		step=0.39215686274509803;
		Seco=new MF_xfl_bell(min,max,step,_p_Seco);
		Humedo=new MF_xfl_bell(min,max,step,_p_Humedo);
		Encharcado=new MF_xfl_bell(min,max,step,_p_Encharcado);
	}
}

private class TP_Minutos
{
	private double min, max, step;
	MF_xfl_bell Nada;
	double[] _p_Nada={0.000000e+00,5.000000e+00};
		MF_xfl_bell MuyPoco;
	double[] _p_MuyPoco={5.000000e+00,5.000000e+00};
		MF_xfl_bell Poco;
	double[] _p_Poco={1.000000e+01,5.000000e+00};
		MF_xfl_bell Medio;
	double[] _p_Medio={1.500000e+01,5.000000e+00};
		MF_xfl_bell Bastante;
	double[] _p_Bastante={2.000000e+01,5.000000e+00};
		MF_xfl_bell Mucho;
	double[] _p_Mucho={2.500000e+01,5.000000e+00};
		MF_xfl_bell Muchisimo;
	double[] _p_Muchisimo={3.000000e+01,5.000000e+00};
	
	/**
	 * Universe 0 to 30 with step = 30/255; seven terms centered every 5 units from 0 to 30, all of
	 * width 5.
	 */
	private TP_Minutos()
	{ 		min=0;
		max=30;
		step=0.11764705882352941;
		Nada=new MF_xfl_bell(min,max,step,_p_Nada);
		MuyPoco=new MF_xfl_bell(min,max,step,_p_MuyPoco);
		Poco=new MF_xfl_bell(min,max,step,_p_Poco);
		Medio=new MF_xfl_bell(min,max,step,_p_Medio);
		Bastante=new MF_xfl_bell(min,max,step,_p_Bastante);
		Mucho=new MF_xfl_bell(min,max,step,_p_Mucho);
		Muchisimo=new MF_xfl_bell(min,max,step,_p_Muchisimo);
	}
}

private class TP_Estacion
{
	private double min, max, step;
	MF_xfl_bell Invierno;
	double[] _p_Invierno={2.000000e+00,1.000000e+00};
		MF_xfl_bell Primavera;
	double[] _p_Primavera={5.000000e+00,1.000000e+00};
		MF_xfl_bell Verano;
	double[] _p_Verano={8.000000e+00,1.000000e+00};
		MF_xfl_bell Otono;
	double[] _p_Otono={1.100000e+01,1.000000e+00};
	
	/**
	 * Universe 1 to 12 with step = 11/255; four terms centered at 2, 5, 8 and 11, each of width 1.
	 */
	private TP_Estacion()
	{ 		min=1;
		max=12;
		step=0.043137254901960784;
		Invierno=new MF_xfl_bell(min,max,step,_p_Invierno);
		Primavera=new MF_xfl_bell(min,max,step,_p_Primavera);
		Verano=new MF_xfl_bell(min,max,step,_p_Verano);
		Otono=new MF_xfl_bell(min,max,step,_p_Otono);
	}
}

private class TP_NivelNubosidad
{
	private double min, max, step;
	MF_xfl_bell Despejado;
	double[] _p_Despejado={1.250000e+01,1.000000e+01};
		MF_xfl_bell CasiDespejado;
	double[] _p_CasiDespejado={3.750000e+01,1.000000e+01};
		MF_xfl_bell Nublado;
	double[] _p_Nublado={6.250000e+01,1.000000e+01};
		MF_xfl_bell MuyNublado;
	double[] _p_MuyNublado={8.750000e+01,1.000000e+01};
	
	private TP_NivelNubosidad()
	{ 		min=0;
		max=100;
		step=0.39215686274509803;
		Despejado=new MF_xfl_bell(min,max,step,_p_Despejado);
		CasiDespejado=new MF_xfl_bell(min,max,step,_p_CasiDespejado);
		Nublado=new MF_xfl_bell(min,max,step,_p_Nublado);
		MuyNublado=new MF_xfl_bell(min,max,step,_p_MuyNublado);
	}
}

  /**
   * Second rule base. Each firing degree is the product of three antecedent matches, taken through
   * isEqual, isSmallerOrEqual or isGreaterOrEqual on the input memberships. For singleton inputs
   * these are pointwise values: Temperatura = 20 gives Templado.isEqual = 1 and
   * Frio.isSmallerOrEqual ≈ 0.047.
   */
  private MembershipFunction[] RL_ReglasGenerales(final MembershipFunction Temperatura,final MembershipFunction PS,final MembershipFunction HumedadSuelo) {
    double[] _input = new double[3];
          if (Temperatura instanceof FuzzySingleton) { _input[0]=((FuzzySingleton)Temperatura).getValue();}
          if (PS instanceof FuzzySingleton) { _input[1]=((FuzzySingleton)PS).getValue();}
          if (HumedadSuelo instanceof FuzzySingleton) { _input[2]=((FuzzySingleton)HumedadSuelo).getValue();}
    OP_Operador _op=new OP_Operador();
    OutputMembershipFunction Tiempo=new OutputMembershipFunction();
    // The size must equal the number of rules written below (19), since defuzzify reads every slot
    // and an unfilled one is null.
    Tiempo.set(19,_op,_input);
    TP_Grados _t_Temperatura=new TP_Grados();
    TP_NivelRadiacion _t_PS=new TP_NivelRadiacion();
    TP_GradoHS _t_HumedadSuelo=new TP_GradoHS();
    TP_Minutos _t_Tiempo=new TP_Minutos();
    // Running slot index; each rule fills its slot, then advances it by one.
    int _i_Tiempo = 0;
    double _rl = _op.and(_op.and(_t_Temperatura.Frio.isSmallerOrEqual(Temperatura),_t_PS.Optima.isGreaterOrEqual(PS)),_t_HumedadSuelo.Humedo.isEqual(HumedadSuelo));
    Tiempo.set(_i_Tiempo,_rl, _t_Tiempo.Poco);
  	 _i_Tiempo += 1;
    _rl = _op.and(_op.and(_t_Temperatura.Frio.isSmallerOrEqual(Temperatura),_t_PS.Optima.isGreaterOrEqual(PS)),_t_HumedadSuelo.Seco.isSmallerOrEqual(HumedadSuelo));
    Tiempo.set(_i_Tiempo,_rl, _t_Tiempo.Medio);
  	 _i_Tiempo += 1;
    _rl = _op.and(_op.and(_t_Temperatura.Frio.isSmallerOrEqual(Temperatura),_t_PS.Aceptable.isEqual(PS)),_t_HumedadSuelo.Humedo.isEqual(HumedadSuelo));
    Tiempo.set(_i_Tiempo,_rl, _t_Tiempo.MuyPoco);
  	 _i_Tiempo += 1;
    _rl = _op.and(_op.and(_t_Temperatura.Frio.isSmallerOrEqual(Temperatura),_t_PS.Aceptable.isEqual(PS)),_t_HumedadSuelo.Seco.isSmallerOrEqual(HumedadSuelo));
    Tiempo.set(_i_Tiempo,_rl, _t_Tiempo.Poco);
  	 _i_Tiempo += 1;
    _rl = _op.and(_op.and(_t_Temperatura.Frio.isSmallerOrEqual(Temperatura),_t_PS.Nula.isSmallerOrEqual(PS)),_t_HumedadSuelo.Humedo.isEqual(HumedadSuelo));
    Tiempo.set(_i_Tiempo,_rl, _t_Tiempo.Nada);
  	 _i_Tiempo += 1;
    _rl = _op.and(_op.and(_t_Temperatura.Frio.isSmallerOrEqual(Temperatura),_t_PS.Nula.isSmallerOrEqual(PS)),_t_HumedadSuelo.Seco.isSmallerOrEqual(HumedadSuelo));
    Tiempo.set(_i_Tiempo,_rl, _t_Tiempo.MuyPoco);
  	 _i_Tiempo += 1;
    _rl = _op.and(_op.and(_t_Temperatura.Templado.isEqual(Temperatura),_t_PS.Optima.isGreaterOrEqual(PS)),_t_HumedadSuelo.Humedo.isEqual(HumedadSuelo));
    Tiempo.set(_i_Tiempo,_rl, _t_Tiempo.Medio);
  	 _i_Tiempo += 1;
    _rl = _op.and(_op.and(_t_Temperatura.Templado.isEqual(Temperatura),_t_PS.Optima.isGreaterOrEqual(PS)),_t_HumedadSuelo.Seco.isSmallerOrEqual(HumedadSuelo));
    Tiempo.set(_i_Tiempo,_rl, _t_Tiempo.Bastante);
  	 _i_Tiempo += 1;
    _rl = _op.and(_op.and(_t_Temperatura.Templado.isEqual(Temperatura),_t_PS.Aceptable.isEqual(PS)),_t_HumedadSuelo.Humedo.isEqual(HumedadSuelo));
    Tiempo.set(_i_Tiempo,_rl, _t_Tiempo.Poco);
  	 _i_Tiempo += 1;
    _rl = _op.and(_op.and(_t_Temperatura.Templado.isEqual(Temperatura),_t_PS.Aceptable.isEqual(PS)),_t_HumedadSuelo.Seco.isSmallerOrEqual(HumedadSuelo));
    Tiempo.set(_i_Tiempo,_rl, _t_Tiempo.Medio);
  	 _i_Tiempo += 1;
    // This rule's firing degree is halved, so an antecedent product of 0.8 contributes 0.4 to
    // MuyPoco.
    _rl = 0.5*_op.and(_op.and(_t_Temperatura.Templado.isEqual(Temperatura),_t_PS.Nula.isSmallerOrEqual(PS)),_t_HumedadSuelo.Humedo.isEqual(HumedadSuelo));
    Tiempo.set(_i_Tiempo,_rl, _t_Tiempo.MuyPoco);
  	 _i_Tiempo += 1;
    _rl = _op.and(_op.and(_t_Temperatura.Templado.isEqual(Temperatura),_t_PS.Nula.isSmallerOrEqual(PS)),_t_HumedadSuelo.Seco.isSmallerOrEqual(HumedadSuelo));
    Tiempo.set(_i_Tiempo,_rl, _t_Tiempo.Poco);
  	 _i_Tiempo += 1;
    _rl = _op.and(_op.and(_t_Temperatura.Calor.isGreaterOrEqual(Temperatura),_t_PS.Optima.isGreaterOrEqual(PS)),_t_HumedadSuelo.Humedo.isEqual(HumedadSuelo));
    Tiempo.set(_i_Tiempo,_rl, _t_Tiempo.Mucho);
  	 _i_Tiempo += 1;
    _rl = _op.and(_op.and(_t_Temperatura.Calor.isGreaterOrEqual(Temperatura),_t_PS.Optima.isGreaterOrEqual(PS)),_t_HumedadSuelo.Seco.isSmallerOrEqual(HumedadSuelo));
    Tiempo.set(_i_Tiempo,_rl, _t_Tiempo.Muchisimo);
  	 _i_Tiempo += 1;
    _rl = _op.and(_op.and(_t_Temperatura.Calor.isGreaterOrEqual(Temperatura),_t_PS.Aceptable.isEqual(PS)),_t_HumedadSuelo.Humedo.isEqual(HumedadSuelo));
    Tiempo.set(_i_Tiempo,_rl, _t_Tiempo.Bastante);
  	 _i_Tiempo += 1;
    _rl = _op.and(_op.and(_t_Temperatura.Calor.isGreaterOrEqual(Temperatura),_t_PS.Aceptable.isEqual(PS)),_t_HumedadSuelo.Seco.isSmallerOrEqual(HumedadSuelo));
    Tiempo.set(_i_Tiempo,_rl, _t_Tiempo.Mucho);
  	 _i_Tiempo += 1;
    _rl = _op.and(_op.and(_t_Temperatura.Calor.isGreaterOrEqual(Temperatura),_t_PS.Nula.isSmallerOrEqual(PS)),_t_HumedadSuelo.Humedo.isEqual(HumedadSuelo));
    Tiempo.set(_i_Tiempo,_rl, _t_Tiempo.Medio);
  	 _i_Tiempo += 1;
    _rl = _op.and(_op.and(_t_Temperatura.Calor.isGreaterOrEqual(Temperatura),_t_PS.Nula.isSmallerOrEqual(PS)),_t_HumedadSuelo.Seco.isSmallerOrEqual(HumedadSuelo));
    Tiempo.set(_i_Tiempo,_rl, _t_Tiempo.Bastante);
  	 _i_Tiempo += 1;
    // Single-antecedent rule. For a singleton HumedadSuelo above 85, Encharcado.isGreaterOrEqual
    // is 1, which fully fires Nada whatever the other inputs are.
    _rl = _t_HumedadSuelo.Encharcado.isGreaterOrEqual(HumedadSuelo);
    Tiempo.set(_i_Tiempo,_rl, _t_Tiempo.Nada);
  	 _i_Tiempo += 1;
    MembershipFunction[] _output = new MembershipFunction[1];
    // Collapses the aggregate to a crisp singleton, so callers receive a FuzzySingleton rather
    // than the clipped output set.
    _output[0]=new FuzzySingleton(Tiempo.defuzzify());
    return _output;
  }
  /**
   * First rule base. Each of 13 rules multiplies an NNub term match by an Est term match; the last
   * rule uses MuyNublado alone. Example: NNub = 12.5 and Est = 8 fully fire the Despejado–Verano
   * rule toward Optima, so the result lands near 85.
   */
  private MembershipFunction[] RL_ReglasPercSolar(final MembershipFunction NNub,final MembershipFunction Est) {
    double[] _input = new double[2];
          if (NNub instanceof FuzzySingleton) { _input[0]=((FuzzySingleton)NNub).getValue();}
          if (Est instanceof FuzzySingleton) { _input[1]=((FuzzySingleton)Est).getValue();}
    OP_Operador _op=new OP_Operador();
    OutputMembershipFunction PS=new OutputMembershipFunction();
    // Slot count 13 must match the rule count below, for the same reason as in RL_ReglasGenerales.
    PS.set(13,_op,_input);
    TP_NivelNubosidad _t_NNub=new TP_NivelNubosidad();
    TP_Estacion _t_Est=new TP_Estacion();
    TP_NivelRadiacion _t_PS=new TP_NivelRadiacion();
    int _i_PS = 0;
    double _rl = _op.and(_t_NNub.Despejado.isEqual(NNub),_t_Est.Primavera.isEqual(Est));
    PS.set(_i_PS,_rl, _t_PS.Optima);
  	 _i_PS += 1;
    _rl = _op.and(_t_NNub.Despejado.isEqual(NNub),_t_Est.Verano.isEqual(Est));
    PS.set(_i_PS,_rl, _t_PS.Optima);
  	 _i_PS += 1;
    _rl = _op.and(_t_NNub.Despejado.isEqual(NNub),_t_Est.Otono.isEqual(Est));
    PS.set(_i_PS,_rl, _t_PS.Optima);
  	 _i_PS += 1;
    _rl = _op.and(_t_NNub.Despejado.isEqual(NNub),_t_Est.Invierno.isEqual(Est));
    PS.set(_i_PS,_rl, _t_PS.Aceptable);
  	 _i_PS += 1;
    _rl = _op.and(_t_NNub.CasiDespejado.isEqual(NNub),_t_Est.Primavera.isEqual(Est));
    PS.set(_i_PS,_rl, _t_PS.Aceptable);
  	 _i_PS += 1;
    _rl = _op.and(_t_NNub.CasiDespejado.isEqual(NNub),_t_Est.Verano.isEqual(Est));
    PS.set(_i_PS,_rl, _t_PS.Optima);
  	 _i_PS += 1;
    _rl = _op.and(_t_NNub.CasiDespejado.isEqual(NNub),_t_Est.Otono.isEqual(Est));
    PS.set(_i_PS,_rl, _t_PS.Aceptable);
  	 _i_PS += 1;
    _rl = _op.and(_t_NNub.CasiDespejado.isEqual(NNub),_t_Est.Invierno.isEqual(Est));
    PS.set(_i_PS,_rl, _t_PS.Nula);
  	 _i_PS += 1;
    _rl = _op.and(_t_NNub.Nublado.isEqual(NNub),_t_Est.Primavera.isEqual(Est));
    PS.set(_i_PS,_rl, _t_PS.Aceptable);
  	 _i_PS += 1;
    _rl = _op.and(_t_NNub.Nublado.isEqual(NNub),_t_Est.Verano.isEqual(Est));
    PS.set(_i_PS,_rl, _t_PS.Aceptable);
  	 _i_PS += 1;
    _rl = _op.and(_t_NNub.Nublado.isEqual(NNub),_t_Est.Otono.isEqual(Est));
    PS.set(_i_PS,_rl, _t_PS.Nula);
  	 _i_PS += 1;
    _rl = _op.and(_t_NNub.Nublado.isEqual(NNub),_t_Est.Invierno.isEqual(Est));
    PS.set(_i_PS,_rl, _t_PS.Nula);
  	 _i_PS += 1;
    _rl = _t_NNub.MuyNublado.isEqual(NNub);
    PS.set(_i_PS,_rl, _t_PS.Nula);
  	 _i_PS += 1;
    MembershipFunction[] _output = new MembershipFunction[1];
    _output[0]=new FuzzySingleton(PS.defuzzify());
    return _output;
  }
  /**
   * Expects at least four values in the order Temperatura, HumedadSuelo, Est, NNub. The first
   * stage must run first, because its singleton output is the PS argument of the second.
   */
  public double[] crispInference(double[] _input) {
    MembershipFunction Temperatura=new FuzzySingleton(_input[0]);
    MembershipFunction HumedadSuelo=new FuzzySingleton(_input[1]);
    MembershipFunction Est=new FuzzySingleton(_input[2]);
    MembershipFunction NNub=new FuzzySingleton(_input[3]);
    MembershipFunction [] _call = RL_ReglasPercSolar(NNub,Est);
    MembershipFunction percSolar=_call[0];
     _call = RL_ReglasGenerales(Temperatura,percSolar,HumedadSuelo);
    MembershipFunction Tiempo=_call[0];
    double[] _output = new double[1];
          // RL_ReglasGenerales wraps its result in a FuzzySingleton, so getValue yields the crisp
          // Tiempo.
          if (Tiempo instanceof FuzzySingleton) { _output[0]=((FuzzySingleton)Tiempo).getValue();}
          else {_output[0]=((OutputMembershipFunction)Tiempo).defuzzify(); }
    return _output;

   }
    /**
     * Same pipeline with membership-function inputs in the same order. Non-singleton inputs make
     * each antecedent a sup-min scan over the term's grid of about 256 samples.
     */
    public double[] crispInference(MembershipFunction[] _input) {
      MembershipFunction Temperatura=_input[0];
      MembershipFunction HumedadSuelo=_input[1];
      MembershipFunction Est=_input[2];
      MembershipFunction NNub=_input[3];
    MembershipFunction [] _call = RL_ReglasPercSolar(NNub,Est);
    MembershipFunction percSolar=_call[0];
     _call = RL_ReglasGenerales(Temperatura,percSolar,HumedadSuelo);
    MembershipFunction Tiempo=_call[0];
    double[] _output = new double[1];
          if (Tiempo instanceof FuzzySingleton) { _output[0]=((FuzzySingleton)Tiempo).getValue();}
          else {_output[0]=((OutputMembershipFunction)Tiempo).defuzzify(); }
    return _output;

   	  }
    /**
     * Returns the second stage's output unchanged; because it is already defuzzified, the result
     * is a singleton at the crisp value.
     */
    public MembershipFunction[] fuzzyInference(double[] _input) {
      MembershipFunction Temperatura=new FuzzySingleton(_input[0]);
      MembershipFunction HumedadSuelo=new FuzzySingleton(_input[1]);
      MembershipFunction Est=new FuzzySingleton(_input[2]);
      MembershipFunction NNub=new FuzzySingleton(_input[3]);
    MembershipFunction [] _call = RL_ReglasPercSolar(NNub,Est);
    MembershipFunction percSolar=_call[0];
     _call = RL_ReglasGenerales(Temperatura,percSolar,HumedadSuelo);
    MembershipFunction Tiempo=_call[0];
    MembershipFunction[] _output = new MembershipFunction[1];
    _output[0]=Tiempo; 
    return _output;

   }
    /**
     * Membership-function variant of fuzzyInference; input order as in crispInference.
     */
    public MembershipFunction[] fuzzyInference(MembershipFunction[] _input) {
      MembershipFunction Temperatura=_input[0];
      MembershipFunction HumedadSuelo=_input[1];
      MembershipFunction Est=_input[2];
      MembershipFunction NNub=_input[3];
    MembershipFunction [] _call = RL_ReglasPercSolar(NNub,Est);
    MembershipFunction percSolar=_call[0];
     _call = RL_ReglasGenerales(Temperatura,percSolar,HumedadSuelo);
    MembershipFunction Tiempo=_call[0];
    MembershipFunction[] _output = new MembershipFunction[1];
    _output[0]=Tiempo; 
    return _output;

   }
}
