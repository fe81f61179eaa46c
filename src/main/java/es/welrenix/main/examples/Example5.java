/*
 * Reads one query from standard input, then pages through its results over the index at
 * INDEX_PATH, showing N_RESULTS hits per page. Each page re-runs the search for the top startIndex
 * + count hits and prints only the slice starting at startIndex. startIndex and rank are the state
 * changed by the navigation prompt, which accepts previous, next, a page number or quit.
 */
package es.welrenix.main.examples;

import es.welrenix.utils.parameters.Parameters;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.queryParser.MultiFieldQueryParser;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;

public class Example5 extends Example {

  public Example5() {
    description = "\n\nDescripción: Ejemplo de búsqueda con paginación. \n";
  }

  @Override
  protected void execute() throws Exception {

    String indexPath = parameters.getProperty(Parameters.INDEX_PATH.toString());

    File f = new File(indexPath);
    Directory dir = FSDirectory.open(f);

    IndexReader reader = IndexReader.open(dir);

    // count is the page size and must parse as an int.
    int count = Integer.parseInt(parameters.getProperty(Parameters.N_RESULTS.toString()));

    String fields = parameters.getProperty(Parameters.FIELDS.toString());

    String[] fields_a = fields.split(",");

    QueryParser parser = new MultiFieldQueryParser(Version.LUCENE_30, fields_a, new StandardAnalyzer(Version.LUCENE_30));
    IndexSearcher searcher = new IndexSearcher(reader);

    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));

    int startIndex = 0;
    int rank = 0;

    System.out.print("\n\nIntroduce la consulta (Enter para salir): ");

    String line = in.readLine();

    // System.exit ends the JVM, so an empty first query skips both the closing of the reader and
    // the success message from executeExample.
    if (line == null || line.length() == -1) {
      System.exit(0);
    }

    line = line.trim();

    if (line.length() == 0) {
      System.exit(0);
    }

    Query query = parser.parse(line);

    while (true) {

      // search takes no offset, so each page asks for every hit up to its end, e.g. count 10 on
      // the third page fetches 30 and prints hits[20..29].
      TopDocs docs = searcher.search(query, startIndex + count);

      int totalHits = docs.totalHits;

      System.out.println("Consulta de query parser: " + query.toString());
      System.out.println("Número de documentos para la consulta: " + totalHits);
      System.out.println();
      System.out.println("pos\tID_int\tID_col\tdate_norm\tpuntuación\ttítulo");
      System.out.println("---------------------------------------------------------------");

      ScoreDoc[] hits = docs.scoreDocs;

      // The returned array holds min(startIndex + count, totalHits) entries and the second bound
      // stops at the last hit, e.g. 25 hits with count 10 on the third page prints hits[20..24].
      for (int i = startIndex; i < startIndex + count && i <= totalHits - 1; i++) {

        ScoreDoc sd = hits[i];
        Document doc = searcher.doc(sd.doc);
        String title = doc.get("title");
        String id = doc.get("id");
        String date_s = doc.get("date");
        long date_milis = Long.parseLong(date_s);
        Date date = new Date(date_milis);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String date_norm = sdf.format(date);

        // rank is zero-based and reset to startIndex whenever the page changes, so it equals the
        // hit's array index.
        System.out.println(rank + "\t" + sd.doc + "\t" + id + "\t" + date_norm + "\t" + sd.score + "\t" + title);
        rank++;

      }

      System.out.println("-------------------------------------------------------");

      boolean quit = false;
      // Re-prompts until a valid choice; break leaves with the new startIndex, and quit also ends
      // the outer loop.
      do {

        System.out.print("\n\nPresiona ");
        if (startIndex - count >= 0) {
          System.out.print("(a)página anterior, ");
        }
        if (startIndex + count < totalHits) {
          System.out.print("(s)página siguiente, ");
        }
        System.out.print("(q) para salir o un número para saltar a una página: ");
        line = in.readLine();

        // End of input, an empty line or anything starting with q quits.
        if (line == null || line.length() == 0 || line.charAt(0) == 'q') {
          quit = true;
          break;
        }
        if (line.charAt(0) == 'a') {
          // Math.max keeps startIndex at 0 on the first page, which redisplays that page.
          startIndex = Math.max(0, startIndex - count);
          rank = startIndex;
          break;
        } else if (line.charAt(0) == 's') {

          // With no next page the choice is ignored and the prompt repeats.
          if (startIndex + count < totalHits) {
            startIndex += count;
            rank = startIndex;
            break;
          }

        } else {

          // Any other input must be an integer, otherwise NumberFormatException propagates out of
          // executeExample.
          int page = Integer.parseInt(line);

          // Pages are one-based: with count 10 and 35 hits, page 4 starts at 30 < 35 and is
          // accepted, while page 5 would start at 40 and is rejected.
          if (page >= 1 && (page - 1) * count < totalHits) {
            startIndex = (page - 1) * count;
            rank = startIndex;
            break;
          } else {

            System.out.println("No existe esa página");
          }
        }

      } while (true);

      if (quit) {
        break;
      }

    }
    reader.close();
    dir.close();

  }
}
