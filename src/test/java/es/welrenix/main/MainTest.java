/*
 * End-to-end helpers and tests that start the program in a separate JVM, feed its standard input
 * and check the printed text. runExample writes a temporary params file and calls run, and ids
 * pulls result ids out of the output for the other test classes.
 */
package es.welrenix.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class MainTest {

  /**
   * Runs the program as a user does, java Main [params file], with the given standard input, and
   * returns what it prints.
   */
  public static String run(String input, String... args) throws Exception {
    // The child JVM reuses this JVM's classpath. file.encoding is forced to UTF-8 so that accented
    // messages are written in the charset the output is decoded with.
    List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
      "-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path"), Main.class.getName()));
    command.addAll(Arrays.asList(args));
    // Stderr is merged into the returned text, so stack traces show up there; the assertFalse
    // checks on "Exception" rely on this.
    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
    // Closing stdin after writing gives the program end of input once the given lines are read.
    try (OutputStream in = process.getOutputStream()) {
      in.write(input.getBytes(StandardCharsets.UTF_8));
    }
    // The output is read to the end before waitFor, so a child that fills the pipe buffer cannot
    // block both processes.
    String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    process.waitFor();
    return output;
  }

  /**
   * Runs an example with a params file on a collection in src/test/resources.
   */
  public static String runExample(String idExample, String collection, File index, int nResults, String input)
    throws Exception {
    File params = File.createTempFile("params", ".properties");
    params.deleteOnExit();
    Files.write(params.toPath(), Arrays.asList("ID_EXAMPLE=" + idExample, "COL_PATH=src/test/resources/" + collection,
      "INDEX_PATH=" + index.getPath(), "N_RESULTS=" + nResults, "FIELDS=title,text"));
    return run(input, params.getPath());
  }

  /**
   * The collection ids (ID_col column) of the result rows, in the order printed.
   */
  public static List<String> ids(String output) {
    // This matches lines that start with two numeric columns and captures the third column up to
    // the next tab. For example, "1\t0\tblog-1\t..." yields blog-1.
    Matcher m = Pattern.compile("(?m)^\\d+\\t\\d+\\t(\\S+)\\t").matcher(output);
    List<String> ids = new ArrayList<>();
    while (m.find()) {
      ids.add(m.group(1));
    }
    return ids;
  }

  @Test
  public void paramsFileRunsTheExampleItNames() throws Exception {
    String output = runExample("3", "reuters", new File("target/no-index"), 10, "\n");
    assertTrue(output.contains("Ejecutando ejemplo [example 3]"));
    assertTrue(output.contains("Ejemplo de recorrido y estadísticas de un índice"));
    assertTrue(output.contains("Presiona ENTER para ejecutar el ejemplo..."));
    // the missing index fails inside the example, and Main reports it
    assertTrue(output.contains("Error de ejecución asociado al ejemplo: example 3"));
  }

  @Test
  public void startErrorsPrintOneErrorLine() throws Exception {
    assertTrue(run("").contains("ERROR: \u001B[0m Debes especificar el fichero de parametros del sistema"));

    String unreadable = run("", "target/no-such.properties");
    assertTrue(unreadable.contains("No se puede leer el fichero de parametros target/no-such.properties"));
    assertFalse(unreadable.contains("Exception"));

    // ExecutionDealer looks up a class named Example plus "12". When no such class exists, it
    // prints the red ERROR prefix, the reset code and the message, then exits before any example
    // runs.
    String unknown = runExample("12", "reuters", new File("target/no-index"), 10, "");
    assertTrue(unknown.contains("ERROR: \u001B[0m No existe el ejemplo [12]"));
    assertFalse(unknown.contains("Ejecutando"));
    assertFalse(unknown.contains("Exception"));
  }

}
