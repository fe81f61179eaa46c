package es.welrenix.utils.collection;

import es.welrenix.examples.parser.to.DocumentTO;
import es.welrenix.examples.parser.to.DocumentTOSpanish;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Lectura de las colecciones de documentos de los ejemplos.
 */
public class CollectionUtils {

  /**
   * NEWID comes from the opening tag, and the lazy body stops at the first closing tag, so each
   * record matches once. DOTALL lets a record span lines.
   */
  private static final Pattern REUTERS = Pattern.compile("<REUTERS[^>]*NEWID=\"(\\d+)\"[^>]*>(.*?)</REUTERS>",
    Pattern.DOTALL);

  /**
   * Lee los ficheros SGML (.sgm, ISO-8859-1) de la colección Reuters-21578: un documento por cada
   * registro <REUTERS ... NEWID="n">.
   */
  public static List<DocumentTO> readDocumentsReuters(String directory) throws IOException {
    List<DocumentTO> documents = new ArrayList<>();
    for (String content : readFiles(directory, ".sgm", StandardCharsets.ISO_8859_1)) {
      Matcher m = REUTERS.matcher(content);
      while (m.find()) {
        String record = m.group(2);
        // The pattern captures only digits, but a NEWID beyond int range still makes parseInt
        // throw. DATE is passed on without decoding.
        documents.add(new DocumentTO(Integer.parseInt(m.group(1)), decode(tag(record, "BODY")),
          decode(tag(record, "TITLE")), tag(record, "DATE")));
      }
    }
    return documents;
  }

  /**
   * Lee la colección de blogs en español: ficheros UTF-8 con registros <DOC> que contienen <ID>,
   * <URL>, <TITLE> y <TEXT>.
   */
  public static List<DocumentTOSpanish> readBlogsSpanish(String directory) throws IOException {
    List<DocumentTOSpanish> documents = new ArrayList<>();
    for (String content : readFiles(directory, "", StandardCharsets.UTF_8)) {
      for (String record : tags(content, "DOC")) {
        documents.add(new DocumentTOSpanish(tag(record, "ID"), tag(record, "TEXT"), tag(record, "TITLE"),
          tag(record, "URL")));
      }
    }
    return documents;
  }

  private static List<String> readFiles(String directory, String suffix, Charset charset) throws IOException {
    List<String> contents = new ArrayList<>();
    try (Stream<Path> files = Files.list(Paths.get(directory))) {
      // Files are read in name order so documents come out in the same order every run; an empty
      // suffix accepts every file.
      for (Path file : files.filter(f -> f.toString().endsWith(suffix)).sorted().collect(Collectors.toList())) {
        contents.add(new String(Files.readAllBytes(file), charset));
      }
    }
    return contents;
  }

  private static List<String> tags(String text, String name) {
    // The lazy match pairs each opening tag with the next closing tag of the same name; each value
    // is trimmed.
    Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(text);
    List<String> values = new ArrayList<>();
    while (m.find()) {
      values.add(m.group(1).trim());
    }
    return values;
  }

  /**
   * Texto del primer elemento <name> del registro, o cadena vacía si no lo tiene.
   */
  private static String tag(String record, String name) {
    List<String> values = tags(record, name);
    return values.isEmpty() ? "" : values.get(0);
  }

  private static String decode(String text) {
    // &amp; is replaced last, so "&amp;lt;" becomes "&lt;" and not "<".
    return text.replace("&#2;", "").replace("&#3;", "").replace("&lt;", "<").replace("&gt;", ">")
      .replace("&amp;", "&").trim();
  }

}
