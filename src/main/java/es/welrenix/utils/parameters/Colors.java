package es.welrenix.utils.parameters;

/**
 * Secuencias ANSI para colorear los mensajes de la consola.
 */
public class Colors {

  /**
   * Follow coloured text with ANSI_RESET so later output is uncoloured.
   */
  public static final String ANSI_RED = "\u001B[31m";

  public static final String ANSI_GREEN = "\u001B[32m";

  public static final String ANSI_RESET = "\u001B[0m";

}
