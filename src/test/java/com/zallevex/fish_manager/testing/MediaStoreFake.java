package com.zallevex.fish_manager.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A MediaStore for Robolectric, which has no provider for the "media" authority: each insert adds
 * a row, and ContentResolver.openOutputStream on the Uri it returns writes into bytes kept here, so
 * the PDF writers' reports (Downloads/My_Fish_Manager on API 29+) can be read back.
 *
 * <pre>
 * MediaStoreFake media = MediaStoreFake.install();   // before the job runs
 * ... click the job's print item ...
 * assertEquals(1, media.uris().size());
 * assertTrue(media.row(media.uris().get(0)).getAsString(MediaStore.MediaColumns.DISPLAY_NAME).startsWith("Tasks_Report_"));
 * assertTrue(media.lastPdfText().contains("Feed the ponds"));
 * </pre>
 */
public class MediaStoreFake extends ContentProvider {
    private final Map<Uri, ContentValues> rows = new LinkedHashMap<>();
    private final Map<Uri, ByteArrayOutputStream> files = new LinkedHashMap<>();

    /** Registers a fresh store for the "media" authority and returns it. */
    public static MediaStoreFake install() {
        return Robolectric.setupContentProvider(MediaStoreFake.class, MediaStore.AUTHORITY);
    }

    /** The Uris that insert handed out, oldest first. */
    public List<Uri> uris() {
        return new ArrayList<>(rows.keySet());
    }

    /** The values inserted for a Uri (DISPLAY_NAME, MIME_TYPE, RELATIVE_PATH ...). */
    public ContentValues row(Uri uri) {
        return rows.get(uri);
    }

    /** The bytes written to a Uri (empty if nothing was written). */
    public byte[] bytes(Uri uri) {
        return files.get(uri).toByteArray();
    }

    /** The text of the last PDF written, all pages. */
    public String lastPdfText() throws IOException {
        List<Uri> uris = uris();
        if (uris.isEmpty()) throw new AssertionError("no file was inserted in MediaStore");
        return pdfText(bytes(uris.get(uris.size() - 1)));
    }

    /** The text of a PDF, page after page, as iText reads it. */
    public static String pdfText(byte[] pdf) throws IOException {
        PdfReader reader = new PdfReader(pdf);
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
        }
        reader.close();
        return text.toString();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri item = ContentUris.withAppendedId(uri, rows.size() + 1);
        rows.put(item, new ContentValues(values));
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        files.put(item, file);
        // Robolectric's resolver hands out this stream (emptied, as mode "w" truncates) for the Uri.
        shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(item, () -> {
            file.reset();
            return file;
        });
        return item;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        ContentValues row = rows.get(uri);
        return row == null ? null : row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        files.remove(uri);
        return rows.remove(uri) == null ? 0 : 1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
