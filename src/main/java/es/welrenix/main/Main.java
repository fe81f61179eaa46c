/*
 * Takes exactly one argument, the parameters file path, and asks ExecutionDealer for the matching
 * Example. It then runs that example through executeExample. A wrong argument count prints an
 * error and returns, and any exception from the run is printed with its stack trace instead of
 * propagating.
 */
package es.welrenix.main;

import es.welrenix.main.examples.Example;
import es.welrenix.main.examples.utils.ExecutionDealer;
import es.welrenix.utils.parameters.Colors;

public class Main {

  public static void main(String[] args) {

    if (args.length != 1) {
      System.out.println(Colors.ANSI_RED + "ERROR: " + Colors.ANSI_RESET
        + " Debes especificar el fichero de parametros del sistema");
      return;
    }

    Example example = ExecutionDealer.getInstance().getExample(args[0]);

    System.out.println(Colors.ANSI_GREEN + "INFO: " + Colors.ANSI_RESET + " Ejecutando ejemplo [" + example + "] ...");

    try {
      example.executeExample();
    } catch (Exception e) {
      System.out.println(Colors.ANSI_RED + "ERROR: " + Colors.ANSI_RESET + " Error de ejecución asociado al ejemplo: "
        + example);
      e.printStackTrace();
    }
  }

}
