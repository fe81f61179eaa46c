package es.welrenix.main.examples.utils;

import es.welrenix.main.examples.Example;
import es.welrenix.utils.parameters.Colors;
import es.welrenix.utils.parameters.Parameters;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * Crea el ejemplo que indica el fichero de parametros (ID_EXAMPLE = 1 ... 9).
 */
public class ExecutionDealer {

  private static final ExecutionDealer INSTANCE = new ExecutionDealer();

  private ExecutionDealer() {
  }

  public static ExecutionDealer getInstance() {
    return INSTANCE;
  }

  /**
   * Carga el fichero de parametros y devuelve el ejemplo que nombra, listo para ejecutar; si no
   * puede, imprime el error y termina el programa.
   */
  public Example getExample(String paramsFile) {

    Properties parameters = new Properties();
    try (InputStream in = new FileInputStream(paramsFile)) {
      parameters.load(in);
    } catch (Exception e) {
      return exit("No se puede leer el fichero de parametros " + paramsFile);
    }

    // The class loaded is Example's name plus this value, e.g. ID_EXAMPLE=3 loads Example3 in the
    // same package; a missing key tries the name Example alone.
    String idExample = parameters.getProperty(Parameters.ID_EXAMPLE.toString(), "").trim();
    try {
      Example example = (Example) Class.forName(Example.class.getName() + idExample).getDeclaredConstructor()
        .newInstance();
      example.setIdExample(idExample);
      example.setParameters(parameters);
      return example;
    } catch (Exception e) {
      return exit("No existe el ejemplo [" + idExample + "]");
    }
  }

  private Example exit(String message) {
    System.out.println(Colors.ANSI_RED + "ERROR: " + Colors.ANSI_RESET + " " + message);
    // System.exit does not return; the null only satisfies the return type so callers can write
    // return exit(...).
    System.exit(1);
    return null;
  }

}
