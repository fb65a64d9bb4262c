package logica;

/**
 * Función de pertenencia: grado de pertenencia de x, entre 0 y 1.
 */
public interface MembershipFunction {
  double compute(double x);
}
