/*
 * Builds the same four-field index as the basic indexing example, reading the collection from
 * COL_PATH and writing to INDEX_PATH in CREATE mode. The difference is that the title field gets
 * an index-time boost of 2. Both the analyzer and the writer config use the LUCENE_30
 * compatibility version.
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

public class Example2 extends Example {

  public Example2() {
    description = "\n\nDescripción: Ejemplo de creación básica de índice invertido en Lucene, con boosting para el campo título. \n";
  }

  @Override
  protected void execute() throws IOException {

    String directory = parameters.getProperty(Parameters.COL_PATH.toString());
    String indexPath = parameters.getProperty(Parameters.INDEX_PATH.toString());
    Analyzer analyzer = new StandardAnalyzer(Version.LUCENE_30);
    long start = 0;
    long elapsedTimeMillis = 0;

    // Se lee la colección de la ruta especificada
    start = System.currentTimeMillis();
    System.out.print("1.Parseando coleccion ... ");
    List<DocumentTO> documents = CollectionUtils.readDocumentsReuters(directory);
    elapsedTimeMillis = System.currentTimeMillis() - start;

    System.out.println(documents.size() + " documents leídos correctamente en " + elapsedTimeMillis / 1000F + "(s)");

    // Se crea el indice de la colección
    start = System.currentTimeMillis();
    System.out.print("2.Creando índice " + indexPath + " con boosting para el campo título ... ");
    Directory dir = FSDirectory.open(new File(indexPath));
    IndexWriterConfig iwc = new IndexWriterConfig(Version.LUCENE_30, analyzer);
    // CREATE discards any index already at indexPath, so running this replaces an index built by
    // the unboosted example at the same path.
    iwc.setOpenMode(IndexWriterConfig.OpenMode.CREATE);
    IndexWriter writer = new IndexWriter(dir, iwc);
    long nDocs = 0;
    for (DocumentTO d : documents) {

      // make a new, empty document
      Document doc = new Document();

      // id (identificador del documento en la colección)
      Field id = new Field("id", Integer.toString(d.getId()), Field.Store.YES, Field.Index.NO);
      // The id is stored but not indexed, so it is returned with hits but cannot be searched.
      doc.add(id);

      // Campo titulo con boosting
      Field title = new Field("title", d.getTitle(), Field.Store.YES, Field.Index.ANALYZED);
      // In Lucene 3.x an index-time field boost is folded into the title field's norm, which is
      // stored in one byte, so a title match scores roughly twice a comparable unboosted match;
      // matches in text are unaffected.
      title.setBoost(2f);
      doc.add(title);

      // text
      Field text = new Field("text", d.getText(), Field.Store.YES, Field.Index.ANALYZED,
        Field.TermVector.WITH_POSITIONS_OFFSETS);
      doc.add(text);

      // date
      Field date = new Field("date", Long.toString(d.getDate()), Field.Store.YES, Field.Index.NOT_ANALYZED);
      // One untokenized term holding the milliseconds from DocumentTO, which is 0 when its date
      // string failed to parse.
      doc.add(date);

      // add doc to writer

      try {

        writer.addDocument(doc);
        // Incremented only on success, so a failing document is reported and skipped without
        // stopping the loop.
        nDocs++;

      } catch (Exception e) {
        System.err.println("ERROR añadiendo documento al writer id = " + doc.get("id"));
        e.printStackTrace();
      }
    }

    // close commits the index; searchers opened before this point see none of these documents.
    writer.close();

    elapsedTimeMillis = System.currentTimeMillis() - start;

    // Elapsed milliseconds divided by 1000F give seconds, e.g. 1234 ms prints 1.234.
    System.out.println(nDocs + " documents indexados correctamente en " + elapsedTimeMillis / 1000F + "(s)");

  }

}
