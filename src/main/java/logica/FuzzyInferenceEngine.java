package logica;

/**
 * Sistema de inferencia fuzzy: convierte las entradas nítidas en las salidas nítidas.
 */
public interface FuzzyInferenceEngine {
  double[] crispInference(double[] _input);
}
