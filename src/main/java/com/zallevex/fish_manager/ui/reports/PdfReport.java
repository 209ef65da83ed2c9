/*
 * Builds PDF reports of feed purchases, feed reductions and per-feed totals with iText, then hands
 * them to a PDF viewer. createDocument runs first: it picks the output target (a MediaStore
 * Downloads entry from Android 10, a file in public Downloads before that) and opens an A4
 * document. The add methods then append content, close finishes the PDF and openReport launches a
 * viewer. The builders share the section paragraph: each one replaces it, fills it and adds it to
 * the document, while addElement and addLogo work on whatever it currently holds. Exceptions in
 * the content-adding methods are caught and logged, and the affected content is left out.
 */
package com.zallevex.fish_manager.ui.reports;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfWriter;

import app.model.FeedModel;
import com.zallevex.fish_manager.app.model.FeedReduction;
import app.util.FormHelper;
import app.util.PageLabelRenderer;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.db.adapter.FeedAdapter;
import com.zallevex.fish_manager.db.adapter.FeedNameAdapter;
import com.zallevex.fish_manager.db.adapter.ReducedFeedsAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

public class PdfReport {

    FeedNameAdapter feedNameAdapter;
    FeedAdapter feedAdapter;
    ReducedFeedsAdapter reducedFeedsAdapter;
    /**
     * Set only on Android 10 and later, where it is the MediaStore stream the writer fills;
     * openReport closes it after requesting a viewer.
     */
    OutputStream outputStream;
    /**
     * Content URI of the inserted Downloads entry, set only on Android 10 and later; openReport
     * uses it when pdfFile is null.
     */
    Uri outputUri;
    /**
     * Kept after createDocument so addFooter can draw on the current page's direct content.
     */
    PdfWriter writer;
    /**
     * Target file before Android 10 and null otherwise, which is how openReport tells the two
     * storage paths apart.
     */
    private File pdfFile;
    /**
     * Paragraph most recently started by a builder; addElement appends to it and addLogo adds it
     * again, so both depend on which builder ran last.
     */
    private Paragraph section;
    private Document document;
    private Context context;
    private Font titleFont;
    private Font cellFont;
    private Font headerFont;
    private Font smallFont;
    private Font dateFont;

    /**
     * Every font is bold Times Roman sized 14 to 20 points, and the date font is also red; the
     * adapters come from getInstance, so instances share them.
     */
    public PdfReport(Context context) {
        titleFont = new Font(Font.FontFamily.TIMES_ROMAN, 20f, Font.BOLD);
        cellFont = new Font(Font.FontFamily.TIMES_ROMAN, 15f, Font.BOLD);
        headerFont = new Font(Font.FontFamily.TIMES_ROMAN, 17f, Font.BOLD);
        smallFont = new Font(Font.FontFamily.TIMES_ROMAN, 14f, Font.BOLD);
        dateFont = new Font(Font.FontFamily.TIMES_ROMAN, 20f, Font.BOLD, BaseColor.RED);
        this.feedNameAdapter = FeedNameAdapter.getInstance();
        this.feedAdapter = FeedAdapter.getInstance();
        this.reducedFeedsAdapter = ReducedFeedsAdapter.getInstance();
        this.context = context;
    }

    /**
     * Shown by openReport when no app can display the PDF; the styler is set as show listener
     * because the positive button exists only once the dialog is shown.
     */
    private void showReportDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.title_report_generated));
        builder.setMessage(FormHelper.fromHtmlText(activity.getString(R.string.message_report_generated)));
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.okay, new FeedReportDialogCancelListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new ReportButtonStyler(this, activity));
        alertDialog.show();
    }

    /**
     * Only prepares the target: from Android 10 the entry is inserted and its stream opened here,
     * while below that only the File object is built and createDocument's FileOutputStream creates
     * it.
     */
    private void createOutputFile() {
        //save file to download folder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            // The name is Feeds_Report_ plus the key from FormHelper.buildFileKey, stored under
            // Download/My_Fish_Manager.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "Feeds_Report_" + FormHelper.buildFileKey() + ".pdf");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + File.separator + "My_Fish_Manager");
            outputUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
            try {
                // If the stream cannot be opened, the error is only printed and outputStream stays
                // null for createDocument.
                outputStream = resolver.openOutputStream(Objects.requireNonNull(outputUri));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // The mkdir result is not checked; if the folder cannot be made, opening the file in
            // createDocument fails and is logged.
            File pdfFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString(), "My_Fish_Manager");
            if (!pdfFolder.exists()) {
                pdfFolder.mkdir();
            }
            pdfFile = new File(pdfFolder, "Feeds_Report_" + FormHelper.buildFileKey() + ".pdf");
        }
    }

    /**
     * The drawable is re-encoded as PNG bytes, a lossless format that ignores the quality value,
     * because iText's Image takes encoded image data rather than an Android Bitmap. The cast
     * assumes a BitmapDrawable, and any failure is logged under the addParagraph tag without being
     * rethrown.
     */
    public void addLogo() {
        try {
            Bitmap bm = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.logo_report)).getBitmap();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
            Image image = Image.getInstance(stream.toByteArray());
            image.setAlignment(Image.MIDDLE);
            document.add(image);
            document.add(section);
        } catch (Exception e) {
            Log.e("addParagraph", e.toString());
        }
    }

    /**
     * close should run first so the viewer gets a finished PDF. Before Android 10 the file is
     * shared through FileProvider, whose authority (package name plus .provider) must match the
     * provider the app declares. From Android 10 the MediaStore URI is passed directly. Read
     * permission is granted on the intent so the viewer can open a URI it does not own. When
     * neither pdfFile nor outputUri is set, nothing happens.
     */
    public void openReport(Activity activity) {
        if (pdfFile != null) {
            if (pdfFile.exists()) {
                Uri pdfPath = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", pdfFile);
                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                pdfIntent.setDataAndType(pdfPath, "application/pdf");
                try {
                    activity.startActivity(pdfIntent);
                } catch (ActivityNotFoundException e) {
                    showReportDialog(activity);
                }
            } else {
                // pdfFile is set but absent on disk, for example when the FileOutputStream could
                // not be created without storage permission.
                Toast.makeText(activity.getApplicationContext(), "No file found! Check if the app is granted storage permission under device settings!", Toast.LENGTH_LONG).show();
            }
        } else if (outputUri != null) {
            // the MediaStore stream is closed once the viewer has been requested
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(outputUri, "application/pdf");
            try {
                activity.startActivity(pdfIntent);
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (ActivityNotFoundException e) {
                // The stream is closed on this path too, so it is released whether or not a viewer
                // was found.
                showReportDialog(activity);
                try {
                    outputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Centers the element and adds it only to section, not to the document; it reaches the page
     * when the caller adds section, as addTitle does. With section null this throws a
     * NullPointerException.
     */
    public void addElement(Paragraph element) {
        element.setAlignment(Element.ALIGN_CENTER);
        section.add(element);
    }

    /**
     * Replaces section with a left-aligned header-font paragraph and adds it to the document at
     * once.
     */
    public void addParagraph(String text) {
        try {
            section = new Paragraph(text, headerFont);
            section.setSpacingBefore(5f); //top
            section.setSpacingAfter(5f); //bottom
            section.setAlignment(Element.ALIGN_LEFT);
            document.add(section);
        } catch (Exception e) {
            Log.e("addParagraph", e.toString());
        }
    }

    /**
     * Writes PDF metadata on document, so createDocument must already have run.
     */
    public void setDocumentInfo(String title, String subject, String author) {
        document.addTitle(title);
        document.addSubject(subject);
        document.addAuthor(author);
    }

    /**
     * Builds one table from the caller's cursor: a green header row, one row per record turned
     * into a FeedModel by feedAdapter, then a total row. The pond name is appended to the feed
     * name, and each price is added to the total.
     */
    public void addConsumptionTable(String[] header, Cursor cursor) {
        try {
            section = new Paragraph();
            section.setFont(headerFont);
            // The column count comes from header, yet each row supplies five values: more than
            // five headers makes rowData[i] throw and the whole table is dropped after logging,
            // while fewer headers leave out the trailing values.
            PdfPTable datatable = new PdfPTable(header.length);
            datatable.setWidthPercentage(100f);
            datatable.setSpacingBefore(20f);
            for (int i = 0; i < header.length; i++) {
                PdfPCell cell;
                Phrase chunk = new Phrase(header[i], cellFont);
                cell = new PdfPCell(chunk);
                cell.setPadding(4f);
                cell.setBackgroundColor(BaseColor.GREEN);
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);
            }
            // Running sum of prices as a double; for example, prices 12.5 and 7.5 give 20.0, which
            // formatCurrency renders in the total row.
            double total = 0;
            while (cursor.moveToNext()) {
                FeedModel feedModel = feedAdapter.buildModelInstance(cursor);
                String feedName = feedModel.getFeedName().getName();
                String category = "";
                if (feedModel.getPond() != null) {
                    // The pond follows the feed name when one is set. For example, feed Pellets
                    // for pond P1 gives "Pellets (P1)".
                    category = " (" + feedModel.getPond().getName() + ")";
                }
                feedName += category;
                double value = feedModel.getPrice();
                total += value;
                String c2 = FormHelper.floatToString(feedModel.getQuantity());
                String place = feedModel.getDescription();

                // Column order is date, name with pond, quantity, price, description.
                String[] rowData = new String[]{feedModel.getDate(), feedName, c2, FormHelper.formatCurrency(value), place};
                for (int i = 0; i < header.length; i++) {
                    PdfPCell cell;
                    // Data cells use iText's default font, unlike the header cells, which use
                    // cellFont.
                    Phrase chunk = new Phrase(rowData[i]);
                    cell = new PdfPCell(chunk);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setPadding(4f);
                    datatable.addCell(cell);
                }
            }
            // The total row spans 3 + 1 + 1 = 5 columns: the label under the first three, the sum
            // under price and an empty cell under description, so it lines up with a five-column
            // header.
            PdfPCell cell;
            Phrase chunk = new Phrase("Total", cellFont);
            cell = new PdfPCell(chunk);
            cell.setColspan(3);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setPadding(4f);
            datatable.addCell(cell);

            chunk = new Phrase("" + FormHelper.formatCurrency(total), cellFont);
            cell = new PdfPCell(chunk);
            cell.setColspan(1);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setPadding(4f);
            datatable.addCell(cell);

            chunk = new Phrase("", cellFont);
            cell = new PdfPCell(chunk);
            cell.setColspan(1);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setPadding(4f);
            datatable.addCell(cell);

            section.add(datatable);
            document.add(section);
            // The caller's cursor is closed here, once the table has been added.
            FormHelper.closeCursor(cursor);
        } catch (Exception e) {
            Log.e("createTable", e.toString());
        }
    }

    /**
     * Lists, for one feed or for all feeds, the total and reduced total between startDate and
     * endDate for the given category, both looked up by the feed's uid. The value "default" for
     * feedId selects every feed name, sorted case-insensitively by name; any other value selects
     * the one feed with that id.
     */
    public void addFeedSummaryTable(String[] header, String startDate, String endDate, String feedId, String category) {
        try {
            section = new Paragraph();
            section.setFont(headerFont);
            PdfPTable datatable = new PdfPTable(header.length);
            datatable.setWidthPercentage(100f);
            datatable.setSpacingBefore(20f);
            for (int i = 0; i < header.length; i++) {
                Phrase chunk = new Phrase(header[i], cellFont);
                PdfPCell cell = new PdfPCell(chunk);
                cell.setPadding(4f);
                cell.setBackgroundColor(BaseColor.GREEN);
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);
            }
            Cursor cursor = null;
            if (!"default".equals(feedId)) {
                cursor = feedNameAdapter.getFeedName(feedId);
                // Columns are read without moving the cursor, so the cursor from getFeedName must
                // already be positioned on its row.
                String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
                float total = feedAdapter.getFeedTotal(startDate, endDate, category, uid);
                float reducedTotal = reducedFeedsAdapter.getReducedFeedTotal(startDate, endDate, category, uid);
                // Each row holds three values (name, total, reduced total), so more than three
                // headers makes rowData[i] throw and the table is skipped.
                String[] rowData = new String[]{name, "" + FormHelper.floatToString(total), "" + FormHelper.floatToString(reducedTotal)};
                for (int i = 0; i < header.length; i++) {
                    Phrase chunk = new Phrase(rowData[i]);
                    PdfPCell cell = new PdfPCell(chunk);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setPadding(4f);
                    datatable.addCell(cell);
                }
            } else {
                cursor = feedNameAdapter.fetchAllRecords("name COLLATE NOCASE ASC");
                while (cursor.moveToNext()) {
                    String feed_name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
                    float total = feedAdapter.getFeedTotal(startDate, endDate, category, uid);
                    float reducedTotal = reducedFeedsAdapter.getReducedFeedTotal(startDate, endDate, category, uid);
                    String[] rowData = new String[]{feed_name, "" + FormHelper.floatToString(total), "" + FormHelper.floatToString(reducedTotal)};
                    for (int i = 0; i < header.length; i++) {
                        Phrase chunk = new Phrase(rowData[i]);
                        PdfPCell cell = new PdfPCell(chunk);
                        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        cell.setPadding(4f);
                        datatable.addCell(cell);
                    }
                }
            }
            // Closed after either branch has read all totals; unlike the cursor-taking tables,
            // this method opened the cursor itself.
            FormHelper.closeCursor(cursor);
            section.add(datatable);
            document.add(section);
        } catch (Exception e) {
            Log.e("createTable", e.toString());
        }
    }

    /**
     * Draws the text centered on x = 110 at y = 30 points from the page's bottom-left origin,
     * unrotated, on the page that is current at the call only. writer must exist, so
     * createDocument has to run first.
     */
    public void addFooter() {
        try {
            ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER, new Phrase("www.fishfarm.example"), 110, 30, 0);
        } catch (Exception e) {
            Log.e("addParagraph", e.toString());
        }
    }

    /**
     * section is reset first because addElement appends to it; the three lines (title, pond and
     * the red Date: line) are centered and the block gets 30 points of space above.
     */
    public void addTitle(String title, String pond, String date) {
        try {
            section = new Paragraph();
            addElement(new Paragraph(title, titleFont));
            addElement(new Paragraph(pond, cellFont));
            addElement(new Paragraph("Date: " + date, dateFont));
            section.setSpacingBefore(30f);
            document.add(section);
        } catch (Exception e) {
            Log.e("addTitle", e.toString());
        }
    }

    /**
     * Same layout as addConsumptionTable, but with five values per row, no total row, and the
     * quantity printed unformatted.
     */
    public void addReducedFeedsTable(String[] header, Cursor cursor) {
        try {
            section = new Paragraph();
            section.setFont(headerFont);
            PdfPTable datatable = new PdfPTable(header.length);
            datatable.setWidthPercentage(100f);
            datatable.setSpacingBefore(20f);
            for (int i = 0; i < header.length; i++) {
                PdfPCell cell;
                Phrase chunk = new Phrase(header[i], cellFont);
                cell = new PdfPCell(chunk);
                cell.setPadding(4f);
                cell.setBackgroundColor(BaseColor.GREEN);
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);
            }
            while (cursor.moveToNext()) {
                FeedReduction model = reducedFeedsAdapter.buildModelInstance(cursor);
                String feedName = model.getFeedName().getName();
                String category = "";
                if (model.getPond() != null) {
                    category = " (" + model.getPond().getName() + ")";
                }
                feedName += category;
                String place = model.getDescription();

                // The remark is printed through FormHelper.getStockLossReasonLabel rather than as
                // stored, and the quantity is concatenated with an empty string, so it appears in
                // Java's default string form.
                String[] rowData = new String[]{model.getDate(), feedName, model.getQuantity() + "", FormHelper.getStockLossReasonLabel(model.getRemark()), place};
                for (int i = 0; i < header.length; i++) {
                    PdfPCell cell;
                    Phrase chunk = new Phrase(rowData[i]);
                    cell = new PdfPCell(chunk);
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setPadding(4f);
                    datatable.addCell(cell);
                }
            }
            section.add(datatable);
            document.add(section);
            FormHelper.closeCursor(cursor);
        } catch (Exception e) {
            Log.e("createTable", e.toString());
        }
    }

    /**
     * Finishes the PDF; openReport should be called only after this so the viewer reads a complete
     * document.
     */
    public void close() {
        document.close();
    }

    /**
     * Must run before any add method. It prepares the output target, then binds a PdfWriter to the
     * Android 10 stream or to a new FileOutputStream on pdfFile, and opens the document. The
     * version check matches the one in createOutputFile, so each branch uses the target that
     * method set. Failures are only logged, which can leave document or writer unset and make
     * later calls fail.
     */
    public void createDocument() {
        createOutputFile();
        try {
            document = new Document(PageSize.A4);
            PageLabelRenderer event = new PageLabelRenderer();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                writer = PdfWriter.getInstance(document, outputStream);
            } else {
                writer = PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
            }
            // The page event is registered before open so it sees pages from the first one on.
            writer.setPageEvent(event);
            document.open();
        } catch (Exception e) {
            Log.e("createFile", e.toString());
        }
    }

    /**
     * Only starts a new page; close still has to be called to finish the file.
     */
    public void endDocument() {
        document.newPage();
    }

}
