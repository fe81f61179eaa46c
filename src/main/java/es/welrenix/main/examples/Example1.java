/*
 * Reads the Reuters collection from the COL_PATH parameter into DocumentTO objects and writes them
 * to a new Lucene index at INDEX_PATH, timing and reporting both phases. Each DocumentTO becomes
 * one Lucene Document with four fields: id is stored only, title and text are analyzed, and date
 * is stored as a single untokenized millisecond string that the search examples parse back with
 * Long.parseLong.
 */
package es.welrenix.main.examples;

import es.welrenix.examples.parser.to.DocumentTO;
import es.welrenix.utils.collection.CollectionUtils;
import es.welrenix.utils.parameters.Parameters;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;

public class Example1 extends Example {

  public Example1() {
    description = "\n\nDescripción: Ejemplo de creación básica de índice invertido en Lucene\n";

  }

  @Override
  public void execute() throws IOException {

    // Parseamos los parametros requeridos para el caso
    String directory = parameters.getProperty(Parameters.COL_PATH.toString());
    String indexPath = parameters.getProperty(Parameters.INDEX_PATH.toString());
    Analyzer analyzer = new StandardAnalyzer(Version.LUCENE_36);
    long start = 0;
    long elapsedTimeMillis = 0;

    // Se lee la colección de la ruta especificada
    start = System.currentTimeMillis();
    System.out.print("1.Parseando coleccion ... ");
    List<DocumentTO> documents = CollectionUtils.readDocumentsReuters(directory);
    elapsedTimeMillis = System.currentTimeMillis() - start;

    // Dividing by 1000F gives seconds as a float, e.g. 2500 ms prints as 2.5.
    System.out.println(documents.size() + " documents leídos correctamente en " + elapsedTimeMillis / 1000F + "(s)");

    // Se crea el indice de la colección
    start = System.currentTimeMillis();
    System.out.print("2.Creando índice " + indexPath + " ... ");
    Directory dir = FSDirectory.open(new File(indexPath));
    IndexWriterConfig iwc = new IndexWriterConfig(Version.LUCENE_36, analyzer);
    // CREATE replaces any index already at indexPath instead of appending to it.
    iwc.setOpenMode(IndexWriterConfig.OpenMode.CREATE);
    IndexWriter writer = new IndexWriter(dir, iwc);
    long nDocs = 0;
    for (DocumentTO d : documents) {

      // make a new, empty document
      Document doc = new Document();

      // id (identificador del documento en la colección)
      Field id = new Field("id", Integer.toString(d.getId()), Field.Store.YES, Field.Index.NO);
      // Stored but not indexed: the id comes back with search results but cannot be matched by a
      // query.
      doc.add(id);

      // title
      Field title = new Field("title", d.getTitle(), Field.Store.YES, Field.Index.ANALYZED);
      doc.add(title);

      // text
      Field text = new Field("text", d.getText(), Field.Store.YES, Field.Index.ANALYZED,
        Field.TermVector.WITH_POSITIONS_OFFSETS);
      // Term vectors with positions and offsets are kept for text alone, so per-document term
      // positions exist only for this field.
      doc.add(text);

      // date
      Field date = new Field("date", Long.toString(d.getDate()), Field.Store.YES, Field.Index.NOT_ANALYZED);
      // NOT_ANALYZED indexes the whole millisecond string as one term; a date that DocumentTO
      // could not parse is stored as 0.
      doc.add(date);

      // add doc to writer

      try {

        writer.addDocument(doc);
        // Counted only after addDocument succeeds, so a document that throws is reported and
        // skipped, and the final count can be lower than documents.size().
        nDocs++;

      } catch (Exception e) {
        System.err.println("ERROR añadiendo documento al writer id = " + doc.get("id"));
        e.printStackTrace();
      }
    }

    // Closing the writer commits the added documents; until then a reader opened on indexPath does
    // not see them.
    writer.close();

    elapsedTimeMillis = System.currentTimeMillis() - start;

    System.out.println(nDocs + " documents indexados correctamente en " + elapsedTimeMillis / 1000F + "(s)");

  }
}
