/*
 * Builds a landscape A4 PDF report of fish reductions with iText and then opens it in a PDF
 * viewer. createDocument must run first: it picks the output target (a MediaStore Downloads entry
 * on Android 10 and later, a file in the public Downloads folder before that), binds a PdfWriter
 * to it and opens the document. The content methods (title, paragraphs, logo, tables, footer) then
 * write through the shared document, pdfWriter and currentElement fields. closeDocument finishes
 * the file, and openReport chooses between the file path and the MediaStore URI depending on which
 * one was set. Most failures are logged rather than thrown.
 */
package com.zallevex.fish_manager.ui.reports;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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

import app.enums.FishReductionType;
import app.model.FishReduction;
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

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.db.adapter.FishReductionAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

public class FishReductionPdfReport {

    private Font titleFont = new Font(Font.FontFamily.TIMES_ROMAN, 20.0F, Font.BOLD);
    private Font labelFont = new Font(Font.FontFamily.TIMES_ROMAN, 15.0F, Font.BOLD);
    private Font sectionFont = new Font(Font.FontFamily.TIMES_ROMAN, 17.0F, Font.BOLD);
    private Font smallFont = new Font(Font.FontFamily.TIMES_ROMAN, 14.0F, Font.BOLD);
    /**
     * Red variant used only for the date line in addTitle.
     */
    private Font dateFont = new Font(Font.FontFamily.TIMES_ROMAN, 20.0F, Font.BOLD, BaseColor.RED);


    /**
     * Null until createDocument runs, so every add method and closeDocument depend on that call
     * having come first.
     */
    private Document document;
    /**
     * Paragraph being built; addParagraph, addTitle and both table methods replace it, and
     * addElement appends to whichever one is current.
     */
    private Paragraph currentElement;
    /**
     * Set only on the pre-Android-10 path; openReport checks it before outputUri.
     */
    private File reportFile;
    OutputStream outputStream;
    /**
     * Set only on the Android 10 and later path, together with outputStream, which openReport
     * closes.
     */
    Uri outputUri;
    /**
     * Kept so addFooter can draw directly on the current page.
     */
    PdfWriter pdfWriter;
    private Context context;

    /**
     * Shared adapter that turns cursor rows into FishReduction models and runs the per-type
     * quantity totals.
     */
    FishReductionAdapter fishReductionAdapter = FishReductionAdapter.getInstance();

    public FishReductionPdfReport(Context context) {
        this.context = context;
    }

    /**
     * Fallback used by openReport when no installed app can view a PDF: it tells the user the
     * report was generated and styles the dialog's button when it is shown.
     */
    private void showReportCreatedDialog(Activity activity) {
        AlertDialog.Builder adb = new AlertDialog.Builder(activity);
        adb.setTitle(activity.getString(R.string.title_report_generated));
        adb.setMessage(FormHelper.fromHtmlText(activity.getString(R.string.message_report_generated)));
        adb.setCancelable(true);
        adb.setPositiveButton(R.string.okay, new CancelDialogListener(this));
        AlertDialog dialog = adb.create();
        dialog.setOnShowListener(new DialogButtonStyler(this, activity));
        dialog.show();
    }

    private void prepareOutputFile() {
        // Android 10+ writes through MediaStore; older versions write to the public Downloads folder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "Fish_Reduction_Report_" + FormHelper.buildFileKey() + ".pdf");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + File.separator + "My_Fish_Manager");

            // If insert returns null, requireNonNull throws a NullPointerException that the catch
            // below does not handle, so it escapes from createDocument. If opening the stream
            // fails, outputStream stays null and the writer setup in createDocument fails and is
            // logged.
            outputUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
            try {
                outputStream = resolver.openOutputStream(Objects.requireNonNull(outputUri));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            File appFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString(), "My_Fish_Manager");
            if (!appFolder.exists()) {
                // mkdir creates only the last folder level and its result is not checked; a
                // failure shows up later when createDocument opens the FileOutputStream, and is
                // logged there.
                appFolder.mkdir();
            }
            reportFile = new File(appFolder, "Fish_Reduction_Report_" + FormHelper.buildFileKey() + ".pdf");
        }
    }

    /**
     * Converts the logo drawable to PNG bytes for iText and adds it centered. A drawable that is
     * not a BitmapDrawable fails the cast, and that exception is only logged, so the report is
     * built without the logo.
     */
    public void addLogo() {
        try {
            Resources resources = context.getResources();
            Drawable logo = resources.getDrawable(R.drawable.logo_report);
            Bitmap bitmap = ((BitmapDrawable) logo).getBitmap();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            Image image = Image.getInstance(stream.toByteArray());
            image.setAlignment(Image.MIDDLE);
            document.add(image);
        } catch (Exception e) {
            Log.e("addParagraph", e.toString());
        }
    }

    /**
     * When reportFile is set, the file is shared through a FileProvider URI whose authority is the
     * package name plus ".provider"; a missing file leads to a permission hint toast. Otherwise
     * the MediaStore URI is opened. If neither is set, nothing happens.
     */
    public void openReport(Activity activity) {
        if (reportFile != null) {
            if (reportFile.exists()) {
                Uri downloadedUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName()
                        + ".provider", reportFile);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The read grant lets the viewer app open a URI that it could not otherwise
                // access.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(downloadedUri, "application/pdf");

                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    showReportCreatedDialog(activity);
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), "No file found! Check if the app is granted storage permission under device settings!", Toast.LENGTH_LONG).show();
            }
        } else if (outputUri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(outputUri, "application/pdf");
            try {
                activity.startActivity(intent);
                try {
                    // The output stream is closed on both the success and the failure branch;
                    // startActivity returns before the viewer reads the URI.
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (ActivityNotFoundException e) {
                showReportCreatedDialog(activity);
                try {
                    outputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Requires currentElement to be set already, for example by addTitle; the element is forced to
     * center alignment before being appended.
     */
    public void addElement(Paragraph element) {
        element.setAlignment(Element.ALIGN_CENTER);
        currentElement.add(element);
    }

    /**
     * Replaces currentElement with a left-aligned section paragraph that has 5 pt of spacing above
     * and below, and adds it to the document at once.
     */
    public void addParagraph(String text) {
        try {
            currentElement = new Paragraph(text, sectionFont);
            currentElement.setSpacingBefore(5.0F);
            currentElement.setSpacingAfter(5.0F);
            currentElement.setAlignment(Element.ALIGN_LEFT);
            document.add(currentElement);
        } catch (Exception e) {
            Log.e("addParagraph", e.toString());
        }
    }

    /**
     * The creator argument is written into the PDF author field.
     */
    public void setMetadata(String title, String subject, String creator) {
        document.addTitle(title);
        document.addSubject(subject);
        document.addAuthor(creator);
    }

    /**
     * Builds a detail table with one column per header. Each row is filled from the six values
     * built below, so headers must have exactly six entries in the order date, pond, reason,
     * quantity, value, notes. With more headers, the array index fails, the error is logged and no
     * table is added.
     */
    public void addCursorTable(String[] headers, Cursor cursor) {
        try {
            currentElement = new Paragraph();
            currentElement.setFont(sectionFont);
            PdfPTable table = new PdfPTable(headers.length);
            table.setWidthPercentage(100.0F);
            table.setSpacingBefore(20.0F);

            for (int i = 0; i < headers.length; i++) {
                // Header cells use the bold label font on a green background; data cells further
                // down use iText's default font.
                PdfPCell header = new PdfPCell(new Phrase(headers[i], labelFont));
                header.setPadding(4.0F);
                header.setBackgroundColor(BaseColor.GREEN);
                header.setHorizontalAlignment(Element.ALIGN_LEFT);
                table.addCell(header);
            }

            int totalQty = 0;
            double totalValue = 0D;
            // Reading starts from the cursor's current position, so a fresh cursor at position -1
            // yields every row.
            while (cursor.moveToNext()) {
                FishReduction fishReduction = fishReductionAdapter.buildModelInstance(cursor);

                String reason = fishReduction.getType();
                int qty = fishReduction.getQuantity();
                double value = fishReduction.getPrice();

                totalQty += qty;
                totalValue += value;

                String[] cellValues = {
                        fishReduction.getDate(),
                        fishReduction.getPond().getName(),
                        FormHelper.parseDisposalReason(reason).toString(),
                        qty + "",
                        value > 0 ? FormHelper.formatCurrency(value) : "",
                        fishReduction.getNotes()
                };

                for (int i = 0; i < headers.length; i++) {
                    PdfPCell cell = new PdfPCell(new Phrase(cellValues[i]));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setPadding(4.0F);
                    table.addCell(cell);
                }
            }

            // The totals row spans 3 + 1 + 1 + 1 = 6 columns: the label covers date, pond and
            // reason, so the quantity and value totals line up under their columns.
            PdfPCell totalHeader = new PdfPCell(new Phrase("Total", labelFont));
            totalHeader.setColspan(3);
            totalHeader.setHorizontalAlignment(Element.ALIGN_LEFT);
            totalHeader.setPadding(4.0F);
            table.addCell(totalHeader);

            PdfPCell totalQtyCell = new PdfPCell(new Phrase(totalQty + "", labelFont));
            totalQtyCell.setColspan(1);
            totalQtyCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            totalQtyCell.setPadding(4.0F);
            table.addCell(totalQtyCell);

            PdfPCell totalValueCell = new PdfPCell(new Phrase(FormHelper.formatCurrency(totalValue), labelFont));
            totalValueCell.setColspan(1);
            totalValueCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            totalValueCell.setPadding(4.0F);
            table.addCell(totalValueCell);

            PdfPCell totalRemarkCell = new PdfPCell(new Phrase("", labelFont));
            totalRemarkCell.setColspan(1);
            totalRemarkCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            totalRemarkCell.setPadding(4.0F);
            table.addCell(totalRemarkCell);

            currentElement.add(table);
            document.add(currentElement);

            // Reached only when the table was added without an exception.
            FormHelper.closeCursor(cursor);
        } catch (Exception e) {
            Log.e("createTable", e.toString());
        }
    }

    /**
     * Builds a two-column summary of reduced quantities for a date range and site. The key
     * "DEFAULT" produces one row per FishReductionType except DEFAULT itself; any other key
     * produces a single row for that type. headers must have two entries to match the two cell
     * values and the two-cell total row.
     */
    public void addReductionTable(String[] headers, String startDate, String endDate, String siteId, String key) {
        try {
            currentElement = new Paragraph();
            currentElement.setFont(sectionFont);
            PdfPTable table = new PdfPTable(headers.length);
            table.setWidthPercentage(100.0F);
            table.setSpacingBefore(20.0F);

            for (int i = 0; i < headers.length; i++) {
                PdfPCell header = new PdfPCell(new Phrase(headers[i], labelFont));
                header.setPadding(4.0F);
                header.setBackgroundColor(BaseColor.GREEN);
                header.setHorizontalAlignment(Element.ALIGN_LEFT);
                table.addCell(header);
            }

            int totalQty = 0;

            if ("DEFAULT".equals(key)) {
                for (FishReductionType fishReductionType : FishReductionType.values()) {
                    if (!FishReductionType.DEFAULT.name().equals(fishReductionType.name())) {
                        String remarkName = fishReductionType.toString();
                        // Each type costs one adapter query. For example, per-type totals of 4, 0
                        // and 2 give three rows and a total of 6.
                        int qty = fishReductionAdapter.getReducedFishTotal(startDate, endDate, siteId, fishReductionType.name());
                        totalQty += qty;
                        String[] cellValues = {
                                remarkName,
                                qty + ""
                        };

                        for (int i = 0; i < headers.length; i++) {
                            PdfPCell cell = new PdfPCell(new Phrase(cellValues[i]));
                            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            cell.setPadding(4.0F);
                            table.addCell(cell);
                        }
                    }
                }
            } else {
                // A specific key gets its label from FormHelper.parseDisposalReason, while the
                // DEFAULT branch uses each enum constant's toString.
                String remarkName = FormHelper.parseDisposalReason(key).toString();
                int qty = fishReductionAdapter.getReducedFishTotal(startDate, endDate, siteId, key);
                totalQty += qty;
                String[] cellValues = {
                        remarkName,
                        qty + ""
                };

                for (int i = 0; i < headers.length; i++) {
                    PdfPCell cell = new PdfPCell(new Phrase(cellValues[i]));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setPadding(4.0F);
                    table.addCell(cell);
                }
            }


            PdfPCell totalHeader = new PdfPCell(new Phrase("Total", labelFont));
            totalHeader.setHorizontalAlignment(Element.ALIGN_LEFT);
            totalHeader.setPadding(4.0F);
            table.addCell(totalHeader);

            PdfPCell totalQtyCell = new PdfPCell(new Phrase(totalQty + "", labelFont));
            totalQtyCell.setColspan(1);
            totalQtyCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            totalQtyCell.setPadding(4.0F);
            table.addCell(totalQtyCell);

            currentElement.add(table);
            document.add(currentElement);
        } catch (Exception e) {
            Log.e("createTable", e.toString());
        }
    }

    public void addFooter() {
        try {
            // Draws the text centered on x = 110 and y = 30 points on the current page only, and
            // needs pdfWriter from createDocument. On landscape A4, which is 842 × 595 points,
            // that point sits near the lower left.
            ColumnText.showTextAligned(pdfWriter.getDirectContent(), Element.ALIGN_CENTER, new Phrase("www.fishapp.example"), 110.0F, 30.0F, 0.0F);
        } catch (Exception e) {
            Log.e("addParagraph", e.toString());
        }
    }

    /**
     * Groups title, subtitle and a red "Date:" line into one paragraph. Each line is centered
     * through addElement, and the block gets 30 pt of space above it.
     */
    public void addTitle(String title, String subtitle, String date) {
        try {
            currentElement = new Paragraph();

            addElement(new Paragraph(title, titleFont));
            addElement(new Paragraph(subtitle, labelFont));
            addElement(new Paragraph("Date: " + date, dateFont));
            currentElement.setSpacingBefore(30.0F);

            document.add(currentElement);
        } catch (Exception e) {
            Log.e("addTitle", e.toString());
        }
    }

    /**
     * Finishes the PDF, so call it after all content and before openReport, so the viewer gets a
     * complete file.
     */
    public void closeDocument() {
        document.close();
    }

    /**
     * Order matters. prepareOutputFile picks the target before the writer is bound to it, and the
     * renderer is attached before document.open() is called. Exceptions are only logged, which can
     * leave document or pdfWriter unset.
     */
    public void createDocument() {
        prepareOutputFile();

        try {
            // The rotated A4 page size gives landscape pages wide enough for the six-column table.
            document = new Document(PageSize.A4.rotate());
            PageLabelRenderer renderer = new PageLabelRenderer();
            // The branch must match the one in prepareOutputFile, because only outputStream or
            // only reportFile is set, depending on the Android version.
            pdfWriter = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? PdfWriter.getInstance(document, outputStream) : PdfWriter.getInstance(document, new FileOutputStream(reportFile));

            pdfWriter.setPageEvent(renderer);
            document.open();
        } catch (Exception e) {
            Log.e("createFile", e.toString());
        }
    }

    /**
     * Only starts a new page; closing the document is done by closeDocument.
     */
    public void endDocument() {
        document.newPage();
    }
}
