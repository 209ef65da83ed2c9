/*
 * Writes a landscape A4 task report as a PDF into a My_Fish_Manager folder under Downloads, then
 * opens it in a PDF viewer. createFile must run first: it picks the target and opens the shared
 * document. The add methods then append titles, text, a logo, a task table and footer text, close
 * finishes the document, and openReport launches the viewer. On Android Q and later the target is
 * a MediaStore download held in pdfUri and outputStream; below Q it is a plain File. openReport
 * chooses its path by whichever of the two is set. Several methods catch and log their own
 * exceptions rather than throwing.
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
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.util.FormHelper;
import app.util.PageLabelRenderer;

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

import app.model.TaskModel;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.db.adapter.TaskAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

public class PdfReportGenerator {

    /**
     * Folder name used under Downloads on every API level.
     */
    private static final String internalStorageRootDirectory = "My_Fish_Manager";
    private final Context context;
    /**
     * The open iText document shared by all the add methods; it stays null until createFile runs.
     */
    private Document document;
    /**
     * The current paragraph. addTitle, addParagraph and createTable replace it, addElement appends
     * to it, and addLogo adds it again after the image.
     */
    private Paragraph paragraph;
    /**
     * In iText, style 1 is bold, so all five fonts are bold Times Roman; only the last one is red.
     */
    private Font bf = new Font(Font.FontFamily.TIMES_ROMAN, 20.0F,
            1);
    private Font bfBoldUnderlined = new Font(Font.FontFamily.TIMES_ROMAN, 15.0F,
            1);
    private Font fontCellText = new Font(Font.FontFamily.TIMES_ROMAN, 17.0F,
            1);
    private Font fontWaterMark = new Font(Font.FontFamily.TIMES_ROMAN, 14.0F,
            1);
    private Font bfItalicBlue = new Font(Font.FontFamily.TIMES_ROMAN, 20.0F,
            1, BaseColor.RED);
    private File pdfFile;
    /**
     * Set only on Q and later, together with pdfUri. openReport closes it after trying to launch
     * the viewer.
     */
    OutputStream outputStream;
    Uri pdfUri;
    PdfWriter pdfWriter;
    TaskAdapter taskAdapter = TaskAdapter.getInstance();

    public PdfReportGenerator(Context context) {
        this.context = context;
    }

    /**
     * Fallback used when no app can view the PDF: shows the report-generated message in a dialog
     * the user can cancel.
     */
    private void showReportGeneratedDialog(Activity activity) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.title_report_generated));
        builder.setMessage(FormHelper.fromHtmlText(activity.getString(R.string.message_report_generated)));
        builder.setCancelable(true);
        builder.setPositiveButton(
                R.string.okay,
                new TaskReportDialogCancelListener(this));

        AlertDialog alert11 = builder.create();
        alert11.setOnShowListener(new DialogButtonStyleListener(this, activity));
        alert11.show();
    }

    /**
     * Picks the output target and records it in fields. The file name is "Tasks_Report_" plus
     * FormHelper.buildFileKey() plus ".pdf".
     */
    private void prepareOutputFile() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final ContentResolver resolver = context.getContentResolver();
            final ContentValues contentValues = new ContentValues();

            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "Tasks_Report_" + FormHelper.buildFileKey() + ".pdf");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
            contentValues.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DOWNLOADS
                            + File.separator
                            + internalStorageRootDirectory
            );

            // insert creates the MediaStore row in Downloads/My_Fish_Manager. If it returns null,
            // requireNonNull throws a NullPointerException. The FileNotFoundException catch does
            // not handle it, so it leaves createFile, which calls this method before its own try
            // block.
            pdfUri = resolver.insert(
                    MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                    contentValues
            );

            try {
                outputStream = resolver.openOutputStream(Objects.requireNonNull(pdfUri));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // mkdir creates only the last folder, so the public Downloads folder must already
            // exist.
            final File downloadsPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString(), internalStorageRootDirectory);
            if (!downloadsPath.exists()) {
                downloadsPath.mkdir();
            }

            pdfFile = new File(downloadsPath, "Tasks_Report_" + FormHelper.buildFileKey() + ".pdf");
        }
    }

    /**
     * Adds the report logo as a centred image, then the current paragraph. If the drawable is not
     * a BitmapDrawable, the cast fails and the error is only logged.
     */
    public void addLogo() {
        try {
//Create a drawable and get its bitmap
            Drawable d = context.getResources().getDrawable(R.drawable.logo_report);
            BitmapDrawable bitDw = ((BitmapDrawable) d);
            Bitmap bmp = bitDw.getBitmap();

            // Convert to Byte array
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect here.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);

            //Add to document
            Image image = Image.getInstance(stream.toByteArray());
            image.setAlignment(Image.MIDDLE);
            document.add(image);
            document.add(paragraph);

        } catch (Exception e) {
            Log.e("addParagraph", e.toString());
        }

    }

    /**
     * Uses the pre-Q file when one is set, shared through FileProvider with the package name plus
     * ".provider" as authority; otherwise it uses the MediaStore uri. A missing file gives a
     * storage-permission toast, and a missing viewer app falls back to showReportGeneratedDialog.
     */
    public void openReport(Activity activity) {
        if (pdfFile != null) {
            if (pdfFile.exists()) {
                Uri path = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", pdfFile);
                Intent objIntent = new Intent(Intent.ACTION_VIEW);
                objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                objIntent.setDataAndType(path, "application/pdf");
                try {
                    activity.startActivity(objIntent);
                } catch (ActivityNotFoundException e) {
                    showReportGeneratedDialog(activity);
                }
            } else {
                Toast.makeText(
                        activity.getApplicationContext(),
                        "Please check if the app is granted storage permission under device settings!",
                        Toast.LENGTH_LONG).show();
            }
        } else if (pdfUri != null) {

            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            objIntent.setDataAndType(pdfUri, "application/pdf");
            try {

                activity.startActivity(objIntent);

                // The MediaStore stream is closed both when the viewer starts and on the no-viewer
                // path.
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (ActivityNotFoundException e) {
                showReportGeneratedDialog(activity);
                try {
                    outputStream.close();
                } catch (IOException se) {
                    se.printStackTrace();
                }
            }
        }
    }

    /**
     * Centres the given paragraph and nests it inside the current one, so the paragraph field must
     * already be set.
     */
    public void addElement(Paragraph paragraph1) {
        paragraph1.setAlignment(Element.ALIGN_CENTER);
        paragraph.add(paragraph1);
    }

    public void addParagraph(String text) {
        try {
            paragraph = new Paragraph(text, fontCellText);
            paragraph.setSpacingBefore(5.0F);
            paragraph.setSpacingAfter(5.0F);
            paragraph.setAlignment(Element.ALIGN_LEFT);
            document.add(paragraph);
        } catch (Exception e) {
            Log.e("addParagraph", e.toString());
        }
    }

    public void setMetadata(String title, String subject, String author) {
        document.addTitle(title);
        document.addSubject(subject);
        document.addAuthor(author);
    }

    /**
     * header must have exactly six entries. setWidths throws when its six widths do not match the
     * column count, and each row holds six values indexed by header position. Any exception is
     * logged and the table is not added.
     */
    public void createTable(String[] header, Cursor cursor) {

        PdfPTable table;

        try {
            float[] pointColumnWidths = {12.0F, 20F, 15F, 15F, 7f, 20f};
            paragraph = new Paragraph();
            paragraph.setFont(fontCellText);

            table = new PdfPTable(header.length);
            table.setWidthPercentage(100.0F);
            table.setSpacingBefore(20.0F);
            table.setWidths(pointColumnWidths);
// add header cell in this loop
            for (int i = 0; i < header.length; i++) {
                PdfPCell cell = new PdfPCell(new Phrase(header[i], bfBoldUnderlined));
                cell.setPadding(4.0F);
                cell.setBackgroundColor(BaseColor.GREEN);
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                table.addCell(cell);
            }
// add a row for each record in this loop
            String[] row;

            // Reads from the cursor's current position to its end and closes the cursor only after
            // the whole table has been added.
            while (cursor.moveToNext()) {
                TaskModel task = taskAdapter.buildModelInstance(cursor);
                // Column order is date, name, site name, pond name, parsed plan status, then the
                // raw "notes" column. A missing site or pond becomes an empty string.
                row = new String[]{
                        task.getDate(),
                        task.getName(),
                        task.getSite() != null ? task.getSite().getName() : "",
                        task.getPond() != null ? task.getPond().getName() : "",
                        FormHelper.parseTaskStatus(task.getPlanStatus()).toString(),
                        cursor.getString(cursor.getColumnIndexOrThrow("notes"))
                };

                for (int i2 = 0; i2 < header.length; i2++) {
                    PdfPCell cell = new PdfPCell(new Phrase(row[i2]));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setPadding(4.0F);
                    table.addCell(cell);
                }
            }
            paragraph.add(table);
            document.add(paragraph);
            FormHelper.closeCursor(cursor);
        } catch (Exception e) {
            Log.e("createTable", e.toString());
        }
    }

    /**
     * Draws fixed footer text straight onto the current page, centred (alignment 1) at x 110, y 30
     * points, with no rotation. pdfWriter must already be set by createFile.
     */
    public void addWatermark() {
        try {
            ColumnText.showTextAligned(
                    pdfWriter.getDirectContent(),
                    1,
                    new Phrase("www.vendor.example"),
                    110f, 30f, 0f);
        } catch (Exception e) {
            Log.e("addParagraph", e.toString());
        }
    }

    /**
     * Builds one block of three centred lines, set 30 below the previous content: the title, the
     * account title, and "Date: " plus the date in red. It then adds the block to the document.
     */
    public void addTitle(String title, String accountTitle, String date) {
        try {

            paragraph = new Paragraph();
            addElement(new Paragraph(title, bf));
            addElement(new Paragraph(accountTitle, bfBoldUnderlined));
            addElement(new Paragraph("Date: " + date, bfItalicBlue));
            paragraph.setSpacingBefore(30f);
            document.add(paragraph);
        } catch (Exception e) {
            Log.e("addTitle", e.toString());
        }
    }

    public void close() {
        document.close();
    }

    /**
     * PageSize.A4.rotate() gives landscape pages. On Q and later the writer wraps the MediaStore
     * stream; below Q it opens a new FileOutputStream on pdfFile. The PageLabelRenderer is
     * registered as page event before document.open().
     */
    public void createFile() {

        prepareOutputFile();

        try {
            document = new Document(PageSize.A4.rotate());
            PageLabelRenderer writerEventListener = new PageLabelRenderer();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                pdfWriter = PdfWriter.getInstance(document, outputStream);
            } else
                pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
            pdfWriter.setPageEvent(writerEventListener);
            document.open();
        } catch (Exception e) {
            Log.e("createFile", e.toString());
        }
    }
}
