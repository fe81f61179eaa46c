package es.welrenix.main.examples;

import es.welrenix.utils.parameters.Parameters;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.TermEnum;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;

/**
 * Walks every term in the index and prints terms ranked by document frequency.
 */
public class Example3 extends Example {

  public Example3() {
    description = "\n\nDescripción: Ejemplo de recorrido y estadísticas de un índice \n";
  }

  @Override
  protected void execute() throws IOException {

    String indexPath = parameters.getProperty(Parameters.INDEX_PATH.toString());

    System.out.println("Abriendo indice: " + indexPath + "\n\n");

    File f = new File(indexPath);
    Directory dir = FSDirectory.open(f);

    IndexReader reader = IndexReader.open(dir);

    // map para guardar los terminos y sus datos, necesario para generar el
    // ranking
    TreeMap<Integer, List<String>> map = new TreeMap<>();

    // iterador de términos
    TermEnum terms = reader.terms();
    int totalTerms = 0;

    // iteramos términos
    while (terms.next()) {

      // obtenemos lista asociada a df
      List<String> lista = map.get(terms.docFreq());

      // Si no existe, la creamos
      if (lista == null) {
        // The new list is stored by the put below, so both branches end with the list in the map.
        lista = new ArrayList<>();
      }

      // añadimos término
      lista.add(terms.term().text());

      // guardamos la lista asociada a df
      map.put(terms.docFreq(), lista);

      totalTerms++;
    }

    // Terms are already copied into the map, so the reader can be closed before printing.
    reader.close();

    // Cambiamos el orden del tree map (decreciente)
    Map<Integer, List<String>> finalmap = map.descendingMap();

    // Imprimimos el ranking obtenido
    int nTerms = 1;
    System.out.println("Número de términos del vocabulario: " + totalTerms);
    System.out.println("\nRanking de términos");
    System.out.print("pos. \t term \t #documentos\n");
    System.out.print("...........................\n");

    // nTerms advances per frequency group, not per term, so the limit of 100 counts groups and
    // terms sharing a frequency print with the same position.
    for (Iterator<Map.Entry<Integer, List<String>>> it = finalmap.entrySet().iterator(); it.hasNext() && nTerms <= 100; nTerms++) {
      Map.Entry<Integer, List<String>> e = it.next();

      for (String term : e.getValue()) {
        System.out.print(nTerms + "\t" + term + "\t" + e.getKey() + "\n");
      }
    }

  }
}
