package es.welrenix.utils.parameters;

/**
 * Claves del fichero de parametros; toString() devuelve el nombre de la clave.
 */
public enum Parameters {

  /**
   * Renaming a constant changes the key read from existing params files.
   */
  ID_EXAMPLE, COL_PATH, INDEX_PATH, N_RESULTS, FIELDS

}
