/*
 * Builds the SQLite database named "tables" on first creation. It reads a bundled XML resource and
 * runs the text of each "s" element as one SQL statement. onCreate passes the open database to
 * setupAllDb, which calls executeStatements; there a SAX DataHandler collects element text and
 * calls execSQL as each "s" element closes. Any setup exception becomes a long toast on the
 * constructor's Activity.
 */
package com.melrezo.util;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melrezo.R;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class DatabaseHelper extends SQLiteOpenHelper {
  public static final String DATABASE_NAME = "tables";

  private boolean hasError = false;
  private String error = null;
  private Activity context;

  public DatabaseHelper(Activity context) {
    // Schema version 1 with the default cursor factory; SQLiteOpenHelper calls onCreate only when
    // the database file does not exist yet.
    super(context, DatabaseHelper.DATABASE_NAME, null, 1);
    this.context = context;
  }

  public void onCreate(SQLiteDatabase db) {
    setupAllDb(db);
  }

  /**
   * Creates all tables from the bundled SQL statements and shows any error to the user.
   * @param db
   */
  public void setupAllDb(SQLiteDatabase db) {

    try {
      executeStatements(db, R.raw.tables);
    }
    catch(Exception e) {
      // Statements that ran before the failure stay applied, because nothing here wraps them in a
      // transaction.
      hasError = true;
      error = e.toString();
    }

    if(hasError)
      UiUtils.showMessage(error, this.context);
  }

  /**
   * Parses the given raw XML resource and executes the SQL text of every "s" element.
   * @param db
   * @param resourceId
   * @throws javax.xml.parsers.ParserConfigurationException
   * @throws org.xml.sax.SAXException
   * @throws java.io.IOException
   */
  private void executeStatements(SQLiteDatabase db, int resourceId) throws ParserConfigurationException, SAXException, IOException {

    SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
    SAXParser parser = saxParserFactory.newSAXParser();
    XMLReader xmlReader = parser.getXMLReader();
    // Both calls turn off external entity loading. A reader that does not recognize a feature
    // throws a SAXException, which is ignored so parsing still goes ahead.
    try {
      xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    }
    catch(SAXException ignored) {
      // parser doesn't support these features
    }
    xmlReader.setContentHandler(new DataHandler(db));

    InputStream stream = context.getResources().openRawResource(resourceId);
    InputSource is = new InputSource(stream);
    try {
      xmlReader.parse(is);
    }
    finally {
      // Closing in finally releases the raw resource stream even when parsing or an execSQL call
      // throws.
      stream.close();
    }
  }

  private class DataHandler extends DefaultHandler {
    private SQLiteDatabase db;
    private StringBuilder builder = new StringBuilder();

    public DataHandler(SQLiteDatabase db) {
      this.db = db;
    }

    @Override
    public void startElement(String nsUri, String localName, String tag, Attributes attributes) throws SAXException {
      // Because the builder is cleared at every start tag, an "s" element's statement is only the
      // text collected since the latest start tag.
      builder.delete(0, builder.length());
    }

    @Override
    public void endElement(String nsUri, String localName, String tag) throws SAXException {
      if("s".equals(tag))
        db.execSQL(builder.toString());
    }

    /**
     * A parser may split one text node over several calls, so the chunks are appended.
     */
    public void characters(char[] ch, int start, int length) throws SAXException {
      builder.append(ch, start, length);
    }

  }

  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
  }

}
