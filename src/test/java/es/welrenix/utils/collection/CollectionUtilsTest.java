/*
 * Checks the Reuters reader against the fixture: record count, ids, decoded titles and bodies, a
 * parsed date, and ISO-8859-1 text.
 */
package es.welrenix.utils.collection;

import static org.junit.Assert.assertEquals;

import es.welrenix.examples.parser.to.DocumentTO;

import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;

public class CollectionUtilsTest {

  @Test
  public void readsReutersRecords() throws Exception {
    List<DocumentTO> documents = CollectionUtils.readDocumentsReuters("src/test/resources/reuters");
    // Each REUTERS element found across the .sgm files becomes one document, regardless of how
    // many files hold them.
    assertEquals(4, documents.size());

    DocumentTO first = documents.get(0);
    assertEquals(1, first.getId());
    assertEquals("BAHIA COCOA REVIEW", first.getTitle());
    assertEquals("Showers helped the cocoa crop in Bahia this week,\n"
      + "farmers said, and the harvest is expected to be larger.\n Reuter", first.getText());

    // references decoded; date with a leading space
    DocumentTO second = documents.get(1);
    assertEquals("COCOA EXPORTS RISE & PRICES FALL", second.getTitle());
    assertEquals("<Gill and Duffus Ltd> said", second.getText().substring(0, 26));
    // GregorianCalendar months start at 0, so 2 means March. Both sides are cut to whole seconds,
    // so milliseconds in the parsed date do not matter.
    assertEquals(new GregorianCalendar(1987, 2, 2, 10, 20, 5).getTimeInMillis() / 1000, second.getDate() / 1000);

    // a brief record has a title but no body
    assertEquals(3, documents.get(2).getId());
    assertEquals("COCOA TALKS TO RESUME", documents.get(2).getTitle());
    // tag returns an empty string when the record has no BODY element, and decoding keeps it
    // empty.
    assertEquals("", documents.get(2).getText());

    // the files are ISO-8859-1
    assertEquals("Wheat shipments were delayed by ice on the river\nfor Société Française.",
      documents.get(3).getText());
  }

}
