/*
 * Runs an interactive search loop over the index at INDEX_PATH. Each line read from standard input
 * is parsed as a query across the comma-separated FIELDS parameter. The top N_RESULTS hits are
 * printed with their rank, internal doc number, stored id, date and score. An empty line or end of
 * input ends the loop, after which the reader and directory are closed.
 */
package es.welrenix.main.examples;

import es.welrenix.utils.parameters.Parameters;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.queryParser.MultiFieldQueryParser;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;

public class Example4 extends Example {

  public Example4() {
    description = "\n\nDescripción: Ejemplo de búsqueda básica con ParseQuery. \n";
  }

  @Override
  protected void execute() throws IOException, ParseException {

    String indexPath = parameters.getProperty(Parameters.INDEX_PATH.toString());

    File f = new File(indexPath);
    Directory dir = FSDirectory.open(f);

    IndexReader reader = IndexReader.open(dir);

    // N_RESULTS must parse as an int, otherwise NumberFormatException is thrown before any query
    // is read.
    int nResults = Integer.parseInt(parameters.getProperty(Parameters.N_RESULTS.toString()));

    String fields = parameters.getProperty(Parameters.FIELDS.toString());

    // E.g. "title,text" gives {"title", "text"}; names are not trimmed, so "title, text" yields a
    // field named " text".
    String[] fields_a = fields.split(",");

    // MultiFieldQueryParser expands each unqualified term into one clause per listed field, e.g.
    // oil becomes title:oil text:oil.
    QueryParser parser = new MultiFieldQueryParser(Version.LUCENE_30, fields_a, new StandardAnalyzer(Version.LUCENE_30));
    IndexSearcher searcher = new IndexSearcher(reader);

    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));

    while (true) {

      System.out.print("\n\nIntroduce la consulta (Enter para salir): ");

      String line = in.readLine();

      if (line == null || line.length() == -1) {
        break;
      }

      line = line.trim();

      if (line.length() == 0) {
        break;
      }

      // Invalid query syntax throws ParseException, which leaves execute and ends the loop.
      Query query = parser.parse(line);

      TopDocs docs = searcher.search(query, nResults);

      // totalHits counts every matching document, so it can exceed the nResults rows printed
      // below.
      int totalHits = docs.totalHits;

      System.out.println("Consulta de query parser: " + query.toString());
      System.out.println("Número de documentos para la consulta: " + totalHits);
      System.out.println();
      System.out.println("pos\tID_int\tID_col\tdate_norm\tpuntuación\ttítulo");
      System.out.println("---------------------------------------------------------------");

      int rank = 1;

      for (ScoreDoc sd : docs.scoreDocs) {

        Document doc = searcher.doc(sd.doc);
        String title = doc.get("title");
        String id = doc.get("id");
        String date_s = doc.get("date");
        // The stored date is the millisecond string written at indexing time; 0 formats as the
        // epoch date in the JVM default time zone.
        long date_milis = Long.parseLong(date_s);
        Date date = new Date(date_milis);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String date_norm = sdf.format(date);

        // sd.doc is Lucene's internal document number, while id is the collection identifier
        // stored at indexing time.
        System.out.println(rank + "\t" + sd.doc + "\t" + id + "\t" + date_norm + "\t" + sd.score + "\t" + title);
        rank++;

      }

    }
    reader.close();
    dir.close();
  }

}
