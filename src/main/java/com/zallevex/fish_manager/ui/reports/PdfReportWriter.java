/*
 * Builds a landscape A4 PDF report of fish additions with iText and then hands it to a PDF viewer.
 * createFile must run first: it picks the output target, which is a MediaStore Downloads entry on
 * Android 10 and later or a file under Downloads/My_Fish_Manager on older versions. It also
 * creates the Document and PdfWriter and opens the document. Callers then add content with
 * addTitle, addParagraph, addLogo, createTable and addWebsiteFooter, all of which share the
 * mutable paragraph field, then call closeDocument and finally openReport. The content methods
 * other than addElement and setMetadata catch any Exception and only log it, so a failed step
 * leaves that content out instead of stopping the caller.
 */
package com.zallevex.fish_manager.ui.reports;

import android.annotation.TargetApi;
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

import com.zallevex.fish_manager.R;
import app.model.FishAddition;
import app.util.FormHelper;
import app.util.PageLabelRenderer;
import com.zallevex.fish_manager.db.adapter.FishAdditionAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

public class PdfReportWriter
{
    /**
     * Null until createFile runs; every content method and closeDocument dereference it.
     */
    private Document document;
    /**
     * Shared working paragraph: addParagraph, addTitle and createTable replace it, addElement
     * appends to it, and addLogo adds whatever it currently holds right after the logo.
     */
    private Paragraph paragraph;
    private Font titleFont = new Font(Font.FontFamily.TIMES_ROMAN, 20f, Font.BOLD);
    private Font tableFont = new Font(Font.FontFamily.TIMES_ROMAN, 15f, Font.BOLD);
    private Font headingFont = new Font(Font.FontFamily.TIMES_ROMAN, 17f, Font.BOLD);
    private Font captionFont = new Font(Font.FontFamily.TIMES_ROMAN, 14f, Font.BOLD);
    private Font dateFont = new Font(Font.FontFamily.TIMES_ROMAN, 20f, Font.BOLD, BaseColor.RED);
    private Context context;
    /**
     * Kept after createFile so addWebsiteFooter can draw on the direct content of the current
     * page.
     */
    PdfWriter writer;
    /**
     * Set only on devices below Android 10, and openReport checks it first to pick the file-based
     * viewing path.
     */
    private File outputFile;
    /**
     * Turns each cursor row into a FishAddition inside createTable.
     */
    FishAdditionAdapter adapter = FishAdditionAdapter.getInstance();
    /**
     * Set only on Android 10 and later, from the MediaStore insert; openReport uses it when
     * outputFile is null.
     */
    Uri outputUri;
    /**
     * Opened on the MediaStore entry and handed to PdfWriter in createFile; openReport closes it
     * after launching the viewer or the fallback dialog.
     */
    OutputStream outputStream;

    public PdfReportWriter(Context context) {
        this.context = context;
    }

    /**
     * Fallback that openReport shows when no installed app handles ACTION_VIEW for a PDF.
     */
    private void showReportGeneratedDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.title_report_generated));
        builder.setMessage(FormHelper.fromHtmlText(activity.getString(R.string.message_report_generated)));
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.okay, new FishReportDialogCancelListener(this));
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new ButtonThemeShowListener(this, activity));
        dialog.show();
    }

    // Android 10+ writes through MediaStore; older versions write a file in the public Downloads folder.
    @TargetApi(Build.VERSION_CODES.Q)
    private void createOutputFile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues valuesPDF = new ContentValues();
            // The display name is Fish_Addition_Report_ plus the key from FormHelper.buildFileKey,
            // the same pattern used for the older-version file name.
            valuesPDF.put(MediaStore.MediaColumns.DISPLAY_NAME, "Fish_Addition_Report_"+FormHelper.buildFileKey()+".pdf");
            valuesPDF.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
            valuesPDF.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + File.separator + "My_Fish_Manager");
            // If insert returns null, requireNonNull throws NullPointerException. Only
            // FileNotFoundException is caught here, and createFile calls this method outside its
            // try, so that exception reaches createFile's caller.
            outputUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, valuesPDF);
            try {
                outputStream = resolver.openOutputStream(Objects.requireNonNull(outputUri));
            } catch (FileNotFoundException e) {
                // On this failure outputStream stays null, and createFile passes that null to
                // PdfWriter.getInstance.
                e.printStackTrace();
            }
        }
        else
        {
            File folderReports = new File(
                    Environment.getExternalStoragePublicDirectory
                            (Environment.DIRECTORY_DOWNLOADS).toString(), "My_Fish_Manager");
            if (!folderReports.exists()) {
                // mkdir creates only the last directory level and its result is not checked; a
                // failure shows up later when FileOutputStream cannot open the file.
                folderReports.mkdir();
            }
            outputFile = new File(folderReports, "Fish_Addition_Report_"+FormHelper.buildFileKey()+".pdf");
        }
    }

    public void addLogo() {
        try {
            Drawable drawable = context.getResources().getDrawable(R.drawable.logo_report);
            // The cast assumes the drawable is a BitmapDrawable; a ClassCastException here is
            // caught below, and the logo is skipped.
            Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Re-encodes the bitmap as PNG bytes so iText can build an Image from them; PNG is
            // lossless, so the quality value of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            Image image = Image.getInstance(stream.toByteArray());
            image.setAlignment(Image.MIDDLE);
            document.add(image);
            // Adds the current shared paragraph again after the logo, so its content depends on
            // which builder ran last.
            document.add(paragraph);
        } catch (Exception e) {
            Log.e("addParagraph", e.toString());
        }
    }

    public void openReport(Activity activity) {
        // The path depends on which output field createOutputFile set; if neither is set, nothing
        // happens.
        if (outputFile!=null) {
            if (outputFile.exists()) {
                // Wraps the file in a FileProvider content URI so another app can read it. The
                // authority is the package name plus ".provider" and must match a provider
                // declared by the app.
                Uri pdf = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider" , outputFile);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(pdf, "application/pdf");

                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    showReportGeneratedDialog(activity);
                }
            } else {
                // Reached when the pre-Android 10 file was never written, for example when
                // FileOutputStream failed in createFile.
                Toast.makeText(activity.getApplicationContext(), "No file found! Check if the app is granted storage permission under device settings!", Toast.LENGTH_LONG).show();
            }
        }
        else if (outputUri!=null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(outputUri, "application/pdf");
            try {
                activity.startActivity(intent);
                try {
                    // The MediaStore stream is closed on both outcomes: here after the viewer
                    // starts, and below after the fallback dialog.
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (ActivityNotFoundException ex) {
                showReportGeneratedDialog(activity);
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void addElement(Paragraph element) {
        // Throws NullPointerException if no paragraph exists yet, because nothing here is caught;
        // addTitle creates the paragraph before calling this.
        element.setAlignment(Element.ALIGN_CENTER);
        paragraph.add(element);
    }

    public void addParagraph(String paragraphString) {
        try {
            // Replaces the shared paragraph, so a later addLogo adds this heading again after the
            // logo.
            paragraph = new Paragraph(paragraphString, headingFont);
            paragraph.setSpacingBefore(5f);
            paragraph.setSpacingAfter(5f);
            paragraph.setAlignment(Element.ALIGN_LEFT);
            document.add(paragraph);
        } catch (Exception e) {
            Log.e("addParagraph",e.toString());
        }
    }

    public void setMetadata(String title, String company, String author) {
        // Not wrapped in try/catch, so calling this before createFile throws NullPointerException.
        document.addTitle(title);
        document.addSubject(company);
        document.addAuthor(author);
    }

    public void createTable(String[] header, Cursor dataResults) {
        try {
            // The seven widths match the seven values built for each row. If header.length is not
            // 7, setWidths throws, the catch logs it, and the whole table is left out.
            float[] columnWidths = new float[]{10f, 10f, 7f, 10f, 10f, 10f, 20};
            paragraph = new Paragraph();
            paragraph.setFont(headingFont);
            // The column count comes from header.length, so the header array must have exactly
            // seven entries.
            PdfPTable table = new PdfPTable(header.length);
            table.setWidthPercentage(100f);
            table.setSpacingBefore(20f);
            table.setWidths(columnWidths);
            for (String s : header) {
                PdfPCell hcell = new PdfPCell(new Phrase(s, tableFont));
                hcell.setPadding(4f);
                hcell.setBackgroundColor(BaseColor.GREEN);
                hcell.setHorizontalAlignment(Element.ALIGN_LEFT);
                table.addCell(hcell);
            }
            // Running totals over all rows. For example, rows with quantities 100 and 250 and
            // total costs 50.0 and 125.0 give 350 and 175.0.
            int totalQuantity = 0;
            double totalAmount = 0;
            while (dataResults.moveToNext()) {
                FishAddition model = adapter.buildModelInstance(dataResults);
                totalQuantity += model.getQuantity();
                totalAmount += model.getTotalCost();
                // Row values in column order: date, fish type, quantity, cost per fish, total
                // cost, average stocking weight and notes; the empty-string prefixes turn numbers
                // into text.
                String[] data = new String[]{model.getDate(),
                        model.getFishType().getName(),
                        "" + model.getQuantity(),
                        "" + FormHelper.formatCurrency(model.getCostPerFish()),
                        "" + FormHelper.formatCurrency(model.getTotalCost()),
                        "" + model.getAvgStockingWeight(),
                        model.getNotes()
                };
                // One cell per header column
                for (int i = 0; i < header.length; i++) {
                    // Data cells use the default iText font rather than tableFont.
                    PdfPCell cell = new PdfPCell(new Phrase(data[i]));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setPadding(4f);
                    table.addCell(cell);
                }
            }
            // Totals row
            PdfPCell totalsLabel = new PdfPCell(new Phrase("Total", tableFont));
            // The colspans 2+1+1+1+2 fill the seven columns: Total spans date and type, then come
            // the quantity sum, an empty cost-per-fish cell, the cost sum, and one empty cell
            // across weight and notes.
            totalsLabel.setColspan(2);
            totalsLabel.setHorizontalAlignment(Element.ALIGN_LEFT);
            totalsLabel.setPadding(4f);
            table.addCell(totalsLabel);
            PdfPCell totalQuantityL = new PdfPCell(new Phrase("" + totalQuantity, tableFont));
            totalQuantityL.setColspan(1);
            totalQuantityL.setHorizontalAlignment(Element.ALIGN_LEFT);
            totalQuantityL.setPadding(4f);
            table.addCell(totalQuantityL);
            PdfPCell totalQuantityU = new PdfPCell(new Phrase("", tableFont));
            totalQuantityU.setColspan(1);
            totalQuantityU.setHorizontalAlignment(Element.ALIGN_LEFT);
            totalQuantityU.setPadding(4f);
            table.addCell(totalQuantityU);
            PdfPCell totalAmountL = new PdfPCell(new Phrase("" + FormHelper.formatCurrency(totalAmount), tableFont));
            totalAmountL.setColspan(1);
            totalAmountL.setHorizontalAlignment(Element.ALIGN_LEFT);
            totalAmountL.setPadding(4f);
            table.addCell(totalAmountL);
            PdfPCell emptySupplier = new PdfPCell(new Phrase("", tableFont));
            emptySupplier.setColspan(2);
            emptySupplier.setHorizontalAlignment(Element.ALIGN_LEFT);
            emptySupplier.setPadding(4f);
            table.addCell(emptySupplier);

            paragraph.add(table);
            document.add(paragraph);
            // Closes the cursor only after the table is in the document; if any earlier step
            // throws, this line is skipped.
            FormHelper.closeCursor(dataResults);
        } catch (Exception e) {
            Log.e("createTable",e.toString());
        }
    }

    public void addWebsiteFooter() {
        try {
            // Draws the text once, on whatever page is current at call time, centred on x=110 and
            // y=30 points from the bottom-left corner, with no rotation.
            ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER, new Phrase("www.reportsoft.example"), 110f, 30f, 0f);
        } catch (Exception e) {
            Log.e("addParagraph", e.toString());
        }
    }

    public void addTitle(String reportName, String companyName, String date) {
        try {
            // A fresh paragraph collects the three centred lines from addElement and gets 30pt of
            // space before it.
            paragraph = new Paragraph();
            addElement(new Paragraph(reportName, titleFont));
            addElement(new Paragraph(companyName, tableFont));
            addElement(new Paragraph("Date: " + date, dateFont));
            paragraph.setSpacingBefore(30f);
            document.add(paragraph);
        } catch (Exception e) {
            Log.e("addTitle",e.toString());
        }
    }

    public void closeDocument() {
        // Must run before openReport so the viewer receives a finished PDF.
        document.close();
    }

    @TargetApi(Build.VERSION_CODES.Q)
    public void createFile() {
        createOutputFile();
        try {
            // rotate() swaps the A4 width and height to give a landscape page.
            document = new Document(PageSize.A4.rotate());
            PageLabelRenderer renderer = new PageLabelRenderer();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Android 10 and later this writes to the MediaStore stream; otherwise it opens
                // a new FileOutputStream on outputFile.
                writer = PdfWriter.getInstance(document, outputStream);
            }
            else
                writer = PdfWriter.getInstance(document, new FileOutputStream(outputFile));
            // The page event handler is registered before open so it sees every page.
            writer.setPageEvent(renderer);
            document.open();
        } catch (Exception e) {
            Log.e("createFile",e.toString());
        }
    }

}
