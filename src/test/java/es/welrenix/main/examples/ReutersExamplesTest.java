/*
 * End-to-end tests of examples 1 to 7 on the small Reuters fixture. Example 1 indexes the
 * collection once into a class-level temporary folder, and the search tests reuse that index. Each
 * input starts with a newline that answers the ENTER prompt.
 */
package es.welrenix.main.examples;

import static es.welrenix.main.MainTest.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.welrenix.main.MainTest;

import java.io.File;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReutersExamplesTest {

  @ClassRule
  public static TemporaryFolder folder = new TemporaryFolder();

  private static File index;

  private static String indexed;

  /**
   * This runs before any test. The index and the captured output are shared, so every later test
   * that searches depends on this step having indexed all four documents.
   */
  @BeforeClass
  public static void indexCollection() throws Exception {
    index = folder.newFolder("reuters");
    indexed = reuters("1", index, 10, "\n");
  }

  private static String reuters(String idExample, File indexDir, int nResults, String input) throws Exception {
    return MainTest.runExample(idExample, "reuters", indexDir, nResults, input);
  }

  /**
   * The score of the first hit that Example4 prints.
   */
  private static float firstScore(String output) {
    // This anchors on the line whose first column is 1, skips three more columns and captures the
    // fifth column as the score.
    Matcher m = Pattern.compile("(?m)^1\\t\\d+\\t\\d+\\t\\S+\\t(\\S+)\\t").matcher(output);
    assertTrue(output, m.find());
    return Float.parseFloat(m.group(1));
  }

  @Test
  public void example1IndexesTheCollection() throws Exception {
    assertTrue(indexed.contains("Ejecutando ejemplo [example 1]"));
    assertTrue(indexed.contains("4 documents leídos correctamente"));
    assertTrue(indexed.contains("4 documents indexados correctamente"));
    assertTrue(indexed.contains("[example 1] ejecutado correctamente"));

    // a record without a date is still indexed
    String noDate = MainTest.runExample("1", "reuters-no-date", folder.newFolder("no-date"), 10, "\n");
    assertTrue(noDate, noDate.contains("1 documents indexados correctamente"));
  }

  @Test
  public void example2BoostsTheTitle() throws Exception {
    File boosted = folder.newFolder("boosted");
    assertTrue(reuters("2", boosted, 10, "\n").contains("4 documents indexados correctamente"));
    String query = "\ntitle:resume\n";
    // The same title query runs against the boosted index and the plain index. The boost from
    // example 2 must lift the top score.
    assertTrue(firstScore(reuters("4", boosted, 10, query)) > firstScore(reuters("4", index, 10, query)));
  }

  @Test
  public void example3RanksTermsByDocumentFrequency() throws Exception {
    String output = reuters("3", index, 10, "\n");
    assertTrue(output.contains("Número de términos del vocabulario: 46"));
    // The dotted separator followed by rank 1 pins cocoa, with a count of 3, as the top term.
    assertTrue(output.contains("...........................\n1\tcocoa\t3\n2\t"));
  }

  @Test
  public void example4AnswersQueriesUntilAnEmptyLine() throws Exception {
    // The empty line ends the query loop, so wheat is never searched and the four ids come from
    // cocoa and grain only.
    String output = reuters("4", index, 10, "\ncocoa\ngrain\n\nwheat\n");
    assertEquals(Arrays.asList("1", "2", "3", "4"), ids(output));
    assertTrue(output.contains("Número de documentos para la consulta: 3"));
    assertTrue(output.contains("[example 4] ejecutado correctamente"));
  }

  @Test
  public void example5PagesThroughTheResults() throws Exception {
    // With one result per page, the inputs after cocoa show pages 2, 1 and 3 in turn. They then
    // ask for page 0, which does not exist, before q quits.
    String output = reuters("5", index, 1, "\ncocoa\ns\na\n3\n0\nq\n");
    assertEquals(Arrays.asList("1", "2", "1", "3"), ids(output));
    assertTrue(output.contains("No existe esa página"));
    assertTrue(output.contains("[example 5] ejecutado correctamente"));
  }

  @Test
  public void example6HighlightsTheSnippet() throws Exception {
    String output = reuters("6", index, 10, "\ncocoa\nq\n");
    assertTrue(output.contains("Showers helped the <B>cocoa</B> crop in Bahia"));
  }

  @Test
  public void example7OrdersByDateNewestFirst() throws Exception {
    // Only the three cocoa documents match, and they are printed from the newest date to the
    // oldest.
    assertEquals(Arrays.asList("3", "2", "1"), ids(reuters("7", index, 10, "\ncocoa\nq\n")));
  }

}
