/*
 * Runs an interactive console search over a Lucene index using a Spanish analyzer, printing
 * relevance-ordered results one page at a time with score, title and url. A single query from
 * standard input is parsed against the configured fields. The outer loop then searches and prints
 * a page, and the inner loop reads a navigation command that moves startIndex and rank before the
 * next search.
 */
package es.welrenix.main.examples;

import es.welrenix.examples.parser.analyzer.SpanishAnalyzerStemmerAndStopWords;
import es.welrenix.utils.parameters.Parameters;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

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

public class Example9 extends Example {

	public Example9(){
		 
		description = 	"\n\n" +
					 	"Descripción: Ejemplo de búsqueda para español. \n"; 
	}
	
	@Override
	protected void execute() throws Exception {

		
		String indexPath = parameters.getProperty(Parameters.INDEX_PATH.toString());
		File f = new File(indexPath);
		Directory dir  = FSDirectory.open(f);
		IndexReader reader = IndexReader.open(dir);

		int count = Integer.parseInt(parameters.getProperty(Parameters.N_RESULTS.toString()));
		
		String fields = parameters.getProperty(Parameters.FIELDS.toString());
		
		String []fields_a = fields.split(",");
		
		// Queries pass through the same Spanish stemming and stop-word analyzer class that
		// Example8 indexes with, so query words reduce to the forms stored in the index.
		QueryParser parser = new MultiFieldQueryParser(Version.LUCENE_30, fields_a, new SpanishAnalyzerStemmerAndStopWords());
		
		IndexSearcher searcher = new IndexSearcher( reader );
		
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));

		// startIndex is the zero-based first hit of the current page; rank is the number printed
		// beside each hit, reset to startIndex on every page change.
		int startIndex = 0;
    	int rank = 0;
		System.out.print("\n\nIntroduce la consulta (Enter para salir): ");
		String line = in.readLine();
		if (line == null || line.length() == -1)
			System.exit(0);
		line = line.trim();
		if (line.length() == 0)
			System.exit(0);
		Query query = parser.parse(line);
		

		// Each pass asks for the top startIndex + count hits and prints only those from
		// startIndex, so with count 10 page 3 fetches 30 and prints positions 20 to 29, fewer if
		// totalHits is smaller.
		while (true) {
    	    				
    		// buscamos la pagina
    		TopDocs docs = searcher.search(query,startIndex + count);
    		int totalHits = docs.totalHits;
    		
    		System.out.println("Consulta de query parser: "+query.toString());
    		System.out.println("Número de documentos para la consulta: "+totalHits);
    		System.out.println();
    		System.out.println("pos\tID_int\tID_col\tdate_norm\tpuntuación\ttítulo");
    		System.out.println("---------------------------------------------------------------");
    		ScoreDoc [] hits = docs.scoreDocs;
    	 
    		for(int i=startIndex; i<startIndex + count && i<=totalHits-1;i++){
    			
    			ScoreDoc sd = hits[i];
    		    Document doc = searcher.doc(sd.doc);
    		    String title = doc.get("title");
    		    String url = doc.get("url");
    		    String id = doc.get("id");

    		    System.out.println(rank+"\t"+sd.doc+"\t"+id+"\t"+sd.score+"\t"+title+"\t"+url);
    		    rank++;
    		}
    		System.out.println("-------------------------------------------------------");
    	    	
    	    	
    		boolean quit = false;
    		while (true) {
    			System.out.print("\n\nPresiona ");
    			// Previous is offered only when a full page lies before startIndex, next only when
    			// hits remain after this page.
    			if (startIndex - count >= 0)
    				System.out.print("(a)página anterior, ");
    			if (startIndex + count < totalHits)
    				System.out.print("(s)página siguiente, ");
    			System.out.print("(q) para salir o un número para saltar a una página: ");
    			line = in.readLine();
    			if (line == null || line.length() == 0 || line.charAt(0) == 'q') {
    				quit = true;
    				break;
    			}
    			if (line.charAt(0) == 'a') {
    				// On the first page this keeps startIndex at 0 and shows the same page again.
    				startIndex = Math.max(0, startIndex - count);
    				rank = startIndex;
    			} else if (line.charAt(0) == 's') {
    				if (startIndex + count < totalHits){
    					startIndex += count;
    					rank = startIndex;
    				} else {
    					continue;
    				}
    			} else {
    				// Other input is a one-based page number: with count 10 and 25 hits, page 3
    				// gives startIndex 20 and page 4 is refused, and a non-numeric line makes
    				// parseInt throw.
    				int page = Integer.parseInt(line);
    				if (page >= 1 && (page - 1) * count < totalHits) {
    					startIndex = (page - 1) * count;
    					rank = startIndex;
    				} else {
    					System.out.println("No existe esa página");
    					continue;
    				}
    			}
    			break;
			}
    		if (quit) break;
		  }
		reader.close();
		dir.close();

	}

}
