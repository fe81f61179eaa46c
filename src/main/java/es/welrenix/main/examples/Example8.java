package es.welrenix.main.examples;

import es.welrenix.examples.parser.analyzer.SpanishAnalyzerStemmerAndStopWords;
import es.welrenix.examples.parser.to.DocumentTOSpanish;
import es.welrenix.utils.collection.CollectionUtils;
import es.welrenix.utils.parameters.Parameters;

import java.io.File;
import java.util.List;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;

/**
 * Builds a new index from the Spanish blog collection, using the stemming and stop-word analyzer
 * for the analysed fields.
 */
public class Example8 extends Example {

	public Example8() {

		description = "\n\n"
				+ "Descripción: Ejemplo de indexación para español con Snowball analyzer. \n";
	}

	@Override
	protected void execute() throws Exception {

		String directory = parameters.getProperty(Parameters.COL_PATH
				.toString());
		String indexPath = parameters.getProperty(Parameters.INDEX_PATH
				.toString());

		Analyzer analyzer = new SpanishAnalyzerStemmerAndStopWords();
		long start = System.currentTimeMillis();

		System.out.print("1.Parseando coleccion ... ");
		// 1. Parseo de la Colección de documentos

		List<DocumentTOSpanish> documents = CollectionUtils
				.readBlogsSpanish(directory);

		long elapsedTimeMillis = System.currentTimeMillis() - start;

		System.out
				.println(documents.size()
						+ " documents leídos correctamente en "
						+ (elapsedTimeMillis / 1000F) + "(s)");

		start = System.currentTimeMillis();
		System.out.print("2.Creando índice " + indexPath
				+ " con boosting para el campo título ... ");

		// 2. Indexación de la colección
		Directory dir = FSDirectory.open(new File(indexPath));

		IndexWriterConfig iwc = new IndexWriterConfig(Version.LUCENE_30,
				analyzer);
		// CREATE replaces any index already at indexPath instead of appending to it.
		iwc.setOpenMode(IndexWriterConfig.OpenMode.CREATE);
		IndexWriter writer = new IndexWriter(dir, iwc);

		long nDocs = 0;

		/*
		 *  Creación de cada documento a ser indexado.
		 * Cada campo se debe explícito en create new Field(...)
		 * p. ejemplo, new Field (<nombre>, <contenido>, <store>, <index>, <TermVector>)
		 * <nombre> nos permitirá hacer consultas por campo
		 * <store> indica si s guarda o no el contenido (si lo queremos mostrar sin acceder al fichero)
		 * <index> indica si se va a tokenizar o no.
		 *   NO para cuando no lo vamos a realizar consultas por él (p.ej. URL)
		 *   ANALYZED para cuando lo vamos a tokenizar.
		 *   NOT_ANALYZED hace el match exacto
		 * TermVector.WITH_POSITIONS_OFFSETS describe para obtener información para los snippets
		 */
		for (DocumentTOSpanish d : documents) {
			Document doc = new Document();
			// The id is stored only. It can be shown with results but cannot be searched.
			doc.add(new Field("id", d.getId(), Field.Store.YES,
					Field.Index.NO));

			// The url is indexed as a single exact term.
			doc.add(new Field("url", d.getUrl(), Field.Store.YES,
					Field.Index.NOT_ANALYZED));
			// The title field boost is 2.0.
			Field title = new Field("title", d.getTitle(), Field.Store.YES,
					Field.Index.ANALYZED);
			title.setBoost(2.0f);
			doc.add(title);

			// Term vectors with positions and offsets let the highlighter rebuild tokens for
			// "text" without analysing it again.
			doc.add(new Field("text", d.getText(), Field.Store.YES,
					Field.Index.ANALYZED, Field.TermVector.WITH_POSITIONS_OFFSETS));

			// A document that fails to index is reported and skipped, so nDocs counts only the
			// documents that were added.
			try {
				writer.addDocument(doc);
				nDocs++;
			} catch (Exception e) {
				System.err.println("ERROR añadiendo documento al writer id = "
						+ doc.get("id"));
				e.printStackTrace();
			}

		}

		// The index is only complete on disk after close.
		writer.close();
		elapsedTimeMillis = System.currentTimeMillis() - start;

		System.out.println(nDocs + " documents indexados correctamente en "
				+ (elapsedTimeMillis / 1000F) + "(s)");

	}

}
