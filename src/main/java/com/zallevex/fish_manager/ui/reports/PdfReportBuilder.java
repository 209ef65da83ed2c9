/*
 * Builds a site or pond report as a PDF in a My_Fish_Manager folder under Downloads and hands it
 * to a PDF viewer. Call generate first: it picks the output target, creates the iText document and
 * writer, and opens the document. The add methods then write titles, paragraphs, the logo, tables
 * from cursors or a map, and a footer. closeDocument finishes the file, and openReport launches a
 * viewer. addTitle, addParagraph and the table methods replace the shared currentParagraph,
 * addCenteredParagraph appends to it, and addLogo adds it again. Most add methods catch any
 * exception and only log it, so a failed section is skipped and the rest of the report still gets
 * written.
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

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import app.model.PondModel;
import app.model.SiteModel;
import app.util.FormHelper;
import app.util.PageLabelRenderer;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.db.adapter.PondAdapter;
import com.zallevex.fish_manager.db.adapter.SiteAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.Objects;

public class PdfReportBuilder {

    /**
     * Set by generate; addWebsiteFooter draws on its direct content, so it is null until generate
     * has run.
     */
    PdfWriter pdfWriter;
    PondAdapter pondAdapter = PondAdapter.getInstance();
    SiteAdapter siteAdapter = SiteAdapter.getInstance();
    /**
     * When true, generate lays out landscape A4 pages instead of portrait A4; no font in this
     * class reads it.
     */
    public boolean useBoldFont = false;
    /**
     * Set only on API 29 and above, from the MediaStore entry; openReport closes it after starting
     * the viewer or showing the dialog.
     */
    OutputStream outputStream;
    /**
     * MediaStore Uri of the report on API 29 and above; on older releases it stays null and
     * pdfFile is used instead.
     */
    Uri fileUri;
    private Context context;
    private Document document;
    /**
     * Last paragraph built by addTitle, addParagraph or a table method; addCenteredParagraph nests
     * into it and addLogo writes it again.
     */
    private Paragraph currentParagraph;
    /**
     * Bold Times Roman fonts with sizes in points; dateFont is the only coloured one and is used
     * for the date line in addTitle.
     */
    private Font
            titleFont = new Font(Font.FontFamily.TIMES_ROMAN, 20f, Font.BOLD),
            subtitleFont = new Font(Font.FontFamily.TIMES_ROMAN, 15f, Font.BOLD),
            headerFont = new Font(Font.FontFamily.TIMES_ROMAN, 17f, Font.BOLD),
            smallFont = new Font(Font.FontFamily.TIMES_ROMAN, 14f, Font.BOLD),
            dateFont = new Font(Font.FontFamily.TIMES_ROMAN, 20f, Font.BOLD,
                    BaseColor.RED);
    /**
     * Target file on releases below API 29; on API 29 and above it stays null, and openReport uses
     * that to tell the two storage paths apart.
     */
    private File pdfFile;

    public PdfReportBuilder(Context context) {
        this.context = context;
    }

    /**
     * Shown when no installed app can open a PDF; the parameter shadows the context field, so the
     * dialog is built on the given activity.
     */
    private void showReportGeneratedDialog(Activity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.title_report_generated));
        builder.setMessage(
                FormHelper.fromHtmlText(context.getString(R.string.message_report_generated)));
        builder.setCancelable(true);

        builder.setPositiveButton(R.string.okay, new DialogCancelListener(this));

        // show the alert
        AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogShowListener(this, context));

        alertDialog.show();
    }

    /**
     * Chooses where the PDF goes based on the platform release: a MediaStore Downloads entry on
     * API 29 and above, a plain file below that. Both name it Site_Report_ plus
     * FormHelper.buildFileKey() with a .pdf extension, inside a My_Fish_Manager folder under
     * Downloads.
     */
    private void createOutputFile() {
        if (Build.VERSION.SDK_INT >= 29) {
            ContentValues values = new ContentValues();
            ContentResolver resolver = context.getContentResolver();
            values.put(MediaStore.Downloads.DISPLAY_NAME, "Site_Report_" + FormHelper.buildFileKey() + ".pdf");
            values.put(MediaStore.Downloads.MIME_TYPE, "application/pdf");
            values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + File.separator + "My_Fish_Manager");
            // insert can return null; requireNonNull then throws NullPointerException, which the
            // FileNotFoundException handler does not catch, so the exception leaves generate.
            fileUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            try {
                outputStream = resolver.openOutputStream(Objects.requireNonNull(fileUri));
            } catch (FileNotFoundException e) {
                // On FileNotFoundException only the stack trace is printed, and outputStream stays
                // null.
                e.printStackTrace();
            }
        } else {

            File file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).toString(), "My_Fish_Manager");
            // mkdir creates only this last folder; if it fails, opening the FileOutputStream in
            // generate throws, and that error is only logged there.
            if (!file.exists()) file.mkdir();
            pdfFile = new File(file, "Site_Report_" + FormHelper.buildFileKey() + ".pdf");
        }
    }

    //ADD LOGO
    public void addLogo() {
        try {
            // The cast requires a BitmapDrawable, or it throws and the logo is skipped; the bitmap
            // is encoded to PNG because Image.getInstance takes encoded image bytes.
            Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.logo_report)).getBitmap();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            Image myImg = Image.getInstance(stream.toByteArray());
            myImg.setAlignment(Image.MIDDLE);
            document.add(myImg);
            // Writes whichever paragraph addTitle, addParagraph or a table method built last a
            // second time, directly after the image.
            document.add(currentParagraph);
        } catch (Exception e) {
            Log.e("addParagraph", e.toString());
        }
    }

    /**
     * Call after closeDocument, because iText writes the end of the PDF when the document closes.
     */
    public void openReport(Activity activity) {
        if (pdfFile != null) {
            if (pdfFile.exists()) {
                // An app-private file needs a content Uri from FileProvider, whose authority here
                // is the package name plus .provider; the read-grant flag lets the viewer open it.
                Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", pdfFile);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/pdf");
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    showReportGeneratedDialog(activity);
                }
            } else {
                // The file is missing when generate could not create it; the message points the
                // user at the storage permission.
                Toast.makeText(activity.getApplicationContext(), "No file found! Check if the app is granted storage permission under device settings!", Toast.LENGTH_LONG).show();
            }
        } else {
            // A MediaStore Uri is already a content Uri, so no FileProvider step is needed; if
            // insert failed, fileUri is null and nothing happens.
            if (fileUri != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(fileUri, "application/pdf");
                try {
                    activity.startActivity(intent);
                    try {
                        // The stream is closed on both outcomes, after the viewer starts or after
                        // the dialog is shown.
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (ActivityNotFoundException e) {
                    showReportGeneratedDialog(activity);
                    try {
                        outputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Centres the given paragraph and nests it in currentParagraph without writing to the
     * document; the caller must create currentParagraph first and add it afterwards, as addTitle
     * does.
     */
    public void addCenteredParagraph(Paragraph myTxt) {
        myTxt.setAlignment(Element.ALIGN_CENTER);
        currentParagraph.add(myTxt);
    }


    /**
     * Replaces currentParagraph with a left-aligned paragraph in headerFont, with 5 points of
     * space above and below, and writes it straight away.
     */
    public void addParagraph(String text) {
        try {
            currentParagraph = new Paragraph(text, headerFont);
            currentParagraph.setSpacingBefore(5f);
            currentParagraph.setSpacingAfter(5f);
            currentParagraph.setAlignment(Element.ALIGN_LEFT);
            document.add(currentParagraph);
        } catch (Exception e) {
            Log.e("addParagraph", e.toString());
        }
    }

    /**
     * document is null until generate has run, so call this afterwards.
     */
    public void setDocumentInfo(String title, String subject, String author) {
        document.addTitle(title);
        document.addSubject(subject);
        document.addAuthor(author);
    }

    /**
     * Writes one header row, then one row for each cursor row from the cursor's current position
     * on, mapping each row to a PondModel through pondAdapter. The cursor is closed only after the
     * table is written; if an exception is thrown first, it stays open.
     */
    public void addPondTable(String[] headers, Cursor cursor) {
        // Relative widths for exactly seven columns, summing to 100, so the name column takes 20%
        // of the page width; if headers has a different length, setWidths throws and the table is
        // skipped.
        float[] valueColumnWidths = new float[]{
                20,
                15,
                15,
                10,
                10,
                10,
                20
        };
        try {
            currentParagraph = new Paragraph();

            currentParagraph.setFont(headerFont);

            // Create Table
            PdfPTable table = new PdfPTable(headers.length);
            // 100 % width
            table.setWidthPercentage(100f);

            // Create space before table
            table.setSpacingBefore(20f);
            // Set Column widths
            table.setWidths(valueColumnWidths);

            // Add header row data

            for (int i = 0; i < headers.length; i++
            ) {
                PdfPCell pdfCell = new PdfPCell(new Phrase(headers[i], subtitleFont));
                pdfCell.setPadding(4f);
                // Header cells use subtitleFont on a green background; body cells below use
                // iText's default font.
                pdfCell.setBackgroundColor(BaseColor.GREEN);
                pdfCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                table.addCell(pdfCell);
            }

            while (cursor.moveToNext()) {
                PondModel pondModel = pondAdapter.buildModelInstance(cursor);
                // Order must match headers and the widths; length, width and depth become text by
                // string concatenation, and the type code is converted by
                // FormHelper.parsePoolMaterial.
                String[] values = new String[]{
                        pondModel.getName(),
                        pondModel.getDateConstructed(),
                        FormHelper.parsePoolMaterial(pondModel.getType()).toString(),
                        pondModel.getLength() + "",
                        pondModel.getWidth() + "",
                        pondModel.getDepth() + "",
                        pondModel.getNotes()
                };
                for (int i = 0; i < headers.length; i++
                ) {
                    PdfPCell pdfCell = new PdfPCell(new Phrase(values[i]));
                    pdfCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    pdfCell.setPadding(4f);
                    table.addCell(pdfCell);
                }
            }
            currentParagraph.add(table);
            document.add(currentParagraph);

            FormHelper.closeCursor(cursor);
        } catch (Exception e) {
            Log.e("createTable", e.toString());
        }
    }

    /**
     * Writes a key and value row for each map entry, in the map's iteration order, below a green
     * header row; no widths are set, so the columns share the width equally.
     */
    public void addMapTable(String[] headers, Map<String, String> map) {
        try {
            currentParagraph = new Paragraph();

            currentParagraph.setFont(headerFont);

            // Create Table
            PdfPTable table = new PdfPTable(headers.length);
            // 100 % width
            table.setWidthPercentage(100f);

            // Create space before table
            table.setSpacingBefore(20f);

            // Add header row data

            for (int i = 0; i < headers.length; i++
            ) {
                PdfPCell pdfCell = new PdfPCell(new Phrase(headers[i], subtitleFont));
                pdfCell.setPadding(4f);
                pdfCell.setBackgroundColor(BaseColor.GREEN);
                pdfCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                table.addCell(pdfCell);
            }

            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                // Two entries only: headers longer than two make values[i] throw and the table is
                // skipped, and a single header keeps only the key column.
                String[] values = new String[]{key, value};
                for (int i = 0; i < headers.length; i++) {
                    PdfPCell pdfCell = new PdfPCell(new Phrase(values[i]));
                    pdfCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    pdfCell.setPadding(4f);
                    table.addCell(pdfCell);
                }
            }
            currentParagraph.add(table);
            document.add(currentParagraph);

        } catch (Exception e) {
            Log.e("createTable", e.toString());
        }
    }

    /**
     * Draws the address centred on x 110, y 30 points from the page's bottom left, with no
     * rotation, on the current page only; it sits outside the text flow, and it fails with a log
     * entry if generate has not set pdfWriter.
     */
    public void addWebsiteFooter() {
        try {
            ColumnText.showTextAligned(pdfWriter.getDirectContent(), Element.ALIGN_CENTER, new Phrase("www.fishreports.example"), 110f, 30f, 0f);
        } catch (Exception e) {
            Log.e("addParagraph", e.toString());
        }

    }

    /**
     * Builds a fresh container paragraph with three centred lines (title, site name, then a red
     * "Date: " line) and 30 points of space above it, then writes it.
     */
    public void addTitle(String title, String siteName, String entry) {
        try {
            currentParagraph = new Paragraph();

            addCenteredParagraph(new Paragraph(title, titleFont));

            addCenteredParagraph(new Paragraph(siteName, subtitleFont));

            addCenteredParagraph(new Paragraph("Date: " + entry, dateFont));

            currentParagraph.setSpacingBefore(30f);

            document.add(currentParagraph);
        } catch (Exception e) {
            Log.e("addTitle", e.toString());
        }
    }

    /**
     * Works like addPondTable, but maps each row through siteAdapter to a SiteModel and writes
     * four columns.
     */
    public void addSiteTable(String[] headers, Cursor cursor) {
        // Relative widths summing to 65: name gets 15/65, about 23% of the page width, and notes
        // 25/65, about 38%; headers must have exactly four entries.
        float[] valueColumnWidths = new float[]{
                15,
                15,
                10,
                25,
        };
        try {
            currentParagraph = new Paragraph();

            currentParagraph.setFont(headerFont);

            // Create Table
            PdfPTable table = new PdfPTable(headers.length);
            // 100 % width
            table.setWidthPercentage(100f);

            // Create space before table
            table.setSpacingBefore(20f);
            // Set Column widths
            table.setWidths(valueColumnWidths);

            // Add header row data

            for (int i = 0; i < headers.length; i++
            ) {
                PdfPCell pdfCell = new PdfPCell(new Phrase(headers[i], subtitleFont));
                pdfCell.setPadding(4f);
                pdfCell.setBackgroundColor(BaseColor.GREEN);
                pdfCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                table.addCell(pdfCell);
            }

            while (cursor.moveToNext()) {
                SiteModel siteModel = siteAdapter.buildModelInstance(cursor);
                String[] values = new String[]{
                        siteModel.getName(),
                        siteModel.getLocation(),
                        siteModel.getDateEstablished(),
                        siteModel.getNotes(),
                };
                for (int i = 0; i < headers.length; i++
                ) {
                    PdfPCell pdfCell = new PdfPCell(new Phrase(values[i]));
                    pdfCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    pdfCell.setPadding(4f);
                    table.addCell(pdfCell);
                }
            }
            currentParagraph.add(table);
            document.add(currentParagraph);

            FormHelper.closeCursor(cursor);
        } catch (Exception e) {
            Log.e("createTable", e.toString());
        }
    }

    /**
     * Must follow every add call and come before openReport.
     */
    public void closeDocument() {
        document.close();
    }

    /**
     * Must run before any add method. createOutputFile runs outside the try, so its exceptions
     * reach the caller; failures after that are only logged and leave the document unopened.
     */
    public void generate() {
        createOutputFile();
        try {
            if (useBoldFont) {
                // rotate swaps A4's width and height, giving landscape pages.
                document = new Document(PageSize.A4.rotate());
            } else {
                document = new Document(PageSize.A4);
            }
            PageLabelRenderer event = new PageLabelRenderer();


            // Location to save
            if (Build.VERSION.SDK_INT >= 29) {
                pdfWriter = PdfWriter.getInstance(document, outputStream);
            } else {
                pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
            }
            // Registered before open, so the event is in place from the first page.
            pdfWriter.setPageEvent(event);

            // Open to write
            document.open();
        } catch (Exception e) {
            Log.e("createFile", e.toString());
        }
    }

    /**
     * Needs the document that generate opened.
     */
    public void addPage() {
        document.newPage();
    }

}
