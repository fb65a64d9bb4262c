package logica;

/**
 * Valor nítido visto como función de pertenencia: 1 en su valor y 0 en el resto.
 */
public class FuzzySingleton implements MembershipFunction {
  private double value;

  public FuzzySingleton(double value) {
    this.value = value;
  }

  public double getValue() {
    return value;
  }

  public double compute(double x) {
    return (x == value) ? 1 : 0;
  }
}
