/*
 * Builds a Spanish analysis chain on every call. The reader passes through a standard tokenizer,
 * then the standard, lowercase and Spanish stop-word filters, and ends at the Snowball Spanish
 * stemmer.
 */
package es.welrenix.examples.parser.analyzer;

import java.io.Reader;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.LowerCaseFilter;
import org.apache.lucene.analysis.StopFilter;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.es.SpanishAnalyzer;
import org.apache.lucene.analysis.snowball.SnowballFilter;
import org.apache.lucene.analysis.standard.StandardFilter;
import org.apache.lucene.analysis.standard.StandardTokenizer;
import org.apache.lucene.util.Version;
import org.tartarus.snowball.ext.SpanishStemmer;

/**
 * Analizador Snowball para español: tokenizador estándar, minúsculas, palabras vacías del español
 * y stemmer Snowball Spanish.
 */
public class SpanishAnalyzerStemmerAndStopWords extends Analyzer {

	@Override
	public TokenStream tokenStream(String fieldName, Reader reader) {
		TokenStream stream = new StandardTokenizer(Version.LUCENE_36, reader);
		stream = new StandardFilter(Version.LUCENE_36, stream);
		stream = new LowerCaseFilter(Version.LUCENE_36, stream);
		// This runs after lowercasing because the default Spanish stop set holds lowercase words.
		// It runs before stemming so that words are dropped by their full form.
		stream = new StopFilter(Version.LUCENE_36, stream, SpanishAnalyzer.getDefaultStopSet());
		return new SnowballFilter(stream, new SpanishStemmer());
	}

}
