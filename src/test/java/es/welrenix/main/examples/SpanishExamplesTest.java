/*
 * End-to-end tests of examples 8 and 9 on the Spanish blog fixture. Example 8 indexes the
 * collection once into a shared temporary folder, and example 9 searches that index.
 */
package es.welrenix.main.examples;

import static es.welrenix.main.MainTest.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.welrenix.main.MainTest;

import java.io.File;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SpanishExamplesTest {

  @ClassRule
  public static TemporaryFolder folder = new TemporaryFolder();

  private static File index;

  private static String indexed;

  @BeforeClass
  public static void indexCollection() throws Exception {
    index = folder.newFolder("blogs");
    indexed = MainTest.runExample("8", "blogs", index, 10, "\n");
  }

  @Test
  public void example8IndexesTheCollection() {
    assertTrue(indexed.contains("3 documents indexados correctamente"));
  }

  @Test
  public void example9SearchesThroughTheStemmer() throws Exception {
    // The singular canción finds blog-1, whose title uses canciones, so the query and the document
    // must reduce to the same stem.
    String output = MainTest.runExample("9", "blogs", index, 10, "\ncanción\nq\n");
    assertEquals(Arrays.asList("blog-1"), ids(output));
    assertTrue(output.contains("Las canciones del verano\thttp://blogs.example.com/musica/canciones-del-verano"));

    // el is a Spanish stop word, so this query matches no documents.
    String stopWord = MainTest.runExample("9", "blogs", index, 10, "\nel\nq\n");
    assertTrue(stopWord.contains("Número de documentos para la consulta: 0"));
  }

}
