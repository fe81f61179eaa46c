/*
 * Base for the runnable examples: a subclass sets description in its constructor and implements
 * execute, and the caller sets parameters and idExample before calling executeExample.
 * executeExample prints the description, waits for ENTER, runs execute, and prints the success
 * line only if execute returns normally.
 */
package es.welrenix.main.examples;

import es.welrenix.utils.parameters.Colors;

import java.util.Properties;

public abstract class Example {

  protected Properties parameters;

  protected String idExample;

  protected String description;

  /**
   * Obtiene el identificador del ejemplo.
   * 
   * @return
   */
  public String getIdExample() {
    return idExample;
  }

  public void setIdExample(String idExample) {
    this.idExample = idExample;
  }

  public Properties getParameters() {
    return parameters;
  }

  public void setParameters(Properties parameters) {
    this.parameters = parameters;
  }

  public void executeExample() throws Exception {

    System.out.println(description);

    System.out.println("Presiona ENTER para ejecutar el ejemplo...");

    try {
      // Reads a single byte, so any other characters typed before ENTER stay in System.in for
      // later readers; an exception here is ignored.
      System.in.read();
    } catch (Exception e) {
    }

    System.out.println("\n\n");

    execute();

    System.out.println("\n\n" + Colors.ANSI_GREEN + "INFO: " + Colors.ANSI_RESET + "[" + this.toString()
      + "] ejecutado correctamente =)");

  }

  protected abstract void execute() throws Exception;

  @Override
  public String toString() {
    // This string is what Main prints in its info and error messages.
    return "example " + idExample;
  }

}
