/*
 * Runs an interactive console search over a Lucene index, showing results a page at a time with
 * highlighted excerpts. One query is read from standard input and parsed against the configured
 * fields. The outer loop then searches and prints a page, and the inner loop reads a navigation
 * command that moves startIndex and rank before the next search.
 */
package es.welrenix.main.examples;

import es.welrenix.utils.parameters.Parameters;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.queryParser.MultiFieldQueryParser;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.search.highlight.Fragmenter;
import org.apache.lucene.search.highlight.Highlighter;
import org.apache.lucene.search.highlight.QueryScorer;
import org.apache.lucene.search.highlight.SimpleFragmenter;
import org.apache.lucene.search.highlight.TokenSources;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;

public class Example6 extends Example {
	
	public Example6(){
		 
		description = 	"\n\n" +
					 	"Descripción: Ejemplo de búsqueda con paginación y resumen. \n"; 
	}

	@Override
	protected void execute() throws Exception {
		
		
		String indexPath = parameters.getProperty(Parameters.INDEX_PATH.toString());
		File f = new File(indexPath);
		Directory dir  = FSDirectory.open(f);
		IndexReader reader = IndexReader.open(dir);

		// Page size; a non-numeric N_RESULTS value makes parseInt throw before any searching.
		int count = Integer.parseInt(parameters.getProperty(Parameters.N_RESULTS.toString()));
		
		String fields = parameters.getProperty(Parameters.FIELDS.toString());
		
		String []fields_a = fields.split(",");
		
		QueryParser parser = new MultiFieldQueryParser(Version.LUCENE_30, fields_a, new StandardAnalyzer(Version.LUCENE_30));
		
		IndexSearcher searcher = new IndexSearcher( reader );
		
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));

		// startIndex is the zero-based position of the first hit on the current page; rank is the
		// number printed beside each hit and is reset to startIndex whenever the page changes.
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
		
		// The scorer weighs only query terms that match in the text field, so a term that matched
		// just the title is not highlighted.
		QueryScorer scorer = new QueryScorer(query, "text");
		
		// Text is cut into fragments of about 100 characters, and the best-scoring ones are chosen
		// from these.
		Fragmenter fragmenter = new SimpleFragmenter(100);
		 
		Highlighter highlighter = new Highlighter(scorer);
		 
		highlighter.setTextFragmenter(fragmenter);
		while (true) {
    	    				
    		// buscamos la pagina
    		TopDocs docs = searcher.search(query,startIndex + count);
    		// Lucene returns at most startIndex + count hits, so with count 10 page 3 fetches 30
    		// and the loop prints positions 20 to 29, or fewer if totalHits is smaller.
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
    		    String id = doc.get("id");
    		    String content = doc.get("text");
    		    
    		    // Tokens for the stored text come from this document's term vector in the index,
    		    // or from re-analysing the content with a StandardAnalyzer if none is stored.
    		    TokenStream stream = TokenSources.getAnyTokenStream(searcher.getIndexReader(), sd.doc, "text", doc, new StandardAnalyzer(Version.LUCENE_30));
    		    // At most three fragments are returned, best first.
    		    String []snippet = highlighter.getBestFragments(stream, content, 3);
    		    
    		    String date_s = doc.get("date");
    		    // The stored date is read as milliseconds since the epoch and shown as
    		    // day/month/year in the default time zone; a non-numeric value makes parseLong
    		    // throw.
    		    long date_milis = Long.parseLong(date_s);
    		    Date date = new Date(date_milis);
    		    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    		    String date_norm = sdf.format(date);
    		    
    		    System.out.println(rank+"\t"+sd.doc+"\t"+id+"\t"+date_norm+"\t"+sd.score+"\t"+title);
    		    
    		    System.out.println("--------------------Snippet-------------------");
    		    for ( String lineSnippet : snippet)
    		    {
    		    	System.out.print(lineSnippet);
    		    	System.out.print("...");
    		    }
    		    
    		    rank++;
    		    System.out.println("\n-------------------------------------------------------\n\n\n");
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
    				// Other input is a one-based page number; a non-numeric line makes parseInt
    				// throw out of execute.
    				int page = Integer.parseInt(line);
    				// With count 10 and 25 hits, page 3 gives startIndex 20, while page 4 would
    				// give 30, which is not below 25, so it is refused.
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
