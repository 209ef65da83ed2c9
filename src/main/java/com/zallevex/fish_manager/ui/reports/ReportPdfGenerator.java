/*
 * Builds a PDF transactions report with iText and then hands it to a PDF viewer. generate() must
 * run first: it picks the destination and opens an A4 document with a page event attached. On API
 * 29 and above the destination is a Downloads MediaStore entry; below that it is a file in the
 * public Downloads folder. Callers then add the title, paragraphs, logo and the income and expense
 * tables, call close(), and finally openReport(). The add methods share the document, the staging
 * paragraph currentParagraph and the two running totals, so the income table must be built before
 * the expense table for the net line to include income.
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

import app.model.ExpenseModel;
import app.model.Income;
import app.util.FormHelper;
import app.util.PageLabelRenderer;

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
import com.zallevex.fish_manager.db.adapter.ExpenseAdapter;
import com.zallevex.fish_manager.db.adapter.IncomeAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

public class ReportPdfGenerator {
    /**
     * Supplies resources, the content resolver and the package name for the FileProvider
     * authority.
     */
    private Context context;
    /**
     * Created anew by each generate() call; every add method dereferences it, so none may run
     * before generate().
     */
    private Document document;
    /**
     * Set in generate(); addFooter draws through its direct content, so it is null until then or
     * if opening the output failed.
     */
    PdfWriter pdfWriter;
    /**
     * Opened only on API 29 and above; openReport closes it after launching the viewer or showing
     * the fallback dialog.
     */
    OutputStream outputStream;
    /**
     * Set only below API 29. openReport tests this first, so on newer devices it stays null and
     * the outputUri branch is taken.
     */
    private File pdfFile;
    /**
     * Staging paragraph shared by the add methods; each builder replaces it, and addLogo re-adds
     * whatever it last held.
     */
    private Paragraph currentParagraph;
    /**
     * All fonts are bold Times Roman, sized in points; only the date font is coloured (red).
     */
    private Font titleFont = new Font(Font.FontFamily.TIMES_ROMAN, 20f, Font.BOLD);
    private Font bodyFont = new Font(Font.FontFamily.TIMES_ROMAN, 15f, Font.BOLD);
    private Font sectionFont = new Font(Font.FontFamily.TIMES_ROMAN, 17f, Font.BOLD);
    private Font smallFont = new Font(Font.FontFamily.TIMES_ROMAN, 14f, Font.BOLD);
    private Font dateFont = new Font(Font.FontFamily.TIMES_ROMAN, 20f, Font.BOLD, BaseColor.RED);
    /**
     * Both adapters turn the current cursor row into a model object inside the table loops.
     */
    IncomeAdapter incomeAdapter = IncomeAdapter.getInstance();
    ExpenseAdapter expenseAdapter = ExpenseAdapter.getInstance();
    /**
     * MediaStore row created on API 29 and above; it is also the URI given to the viewer.
     */
    Uri outputUri;
    /**
     * Income total from the last createIncomeTable run; it stays 0 if that table was never built,
     * so the net line then shows minus the expenses.
     */
    double incomeTotal = 0;
    double expenseTotal = 0;
    // When false, the expense table is followed by the net (income minus expenses) line
    public boolean includeNet = false;
    /**
     * Creates no document; generate() has to be called before any content is added.
     */
    public ReportPdfGenerator(Context context) {
        this.context = context;
    }

    /**
     * Fallback shown when no app can handle the PDF view intent; the button and show listeners
     * receive this generator, and the show listener also gets the activity.
     */
    private void showReportDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.title_report_generated));
        builder.setMessage(FormHelper.fromHtmlText(activity.getString(R.string.message_report_generated)));
        builder.setCancelable(true);
        builder.setPositiveButton(
                R.string.okay,
                new TransactionReportDialogCancelListener(this));

        AlertDialog alertDialog = builder.create();

        alertDialog.setOnShowListener(new TransactionReportDialogShowListener(this, activity));
        alertDialog.show();
    }

    private void createOutputFile() {
        final ContentValues values;
        // API 29 and above write through MediaStore, so no file path or storage permission is
        // involved; older versions write a plain file.
        if (Build.VERSION.SDK_INT >= 29) {
            ContentResolver resolver = context.getContentResolver();
            values = new ContentValues();
            // The same FormHelper.buildFileKey() call names the file in both branches, so
            // uniqueness depends on that key.
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "Transactions_Report_" + FormHelper.buildFileKey() + ".pdf");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + File.separator + "My_Fish_Manager");
            // Inserts the Downloads entry under Downloads/My_Fish_Manager; insert can return null.
            outputUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            try {
                // A null URI makes requireNonNull throw NullPointerException, which this
                // FileNotFoundException catch does not handle, so it leaves createOutputFile and
                // generate().
                outputStream = resolver.openOutputStream(Objects.requireNonNull(outputUri));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            // Only a File object is built here; the stream itself is opened later by
            // FileOutputStream in generate().
            File pdfFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString(), "My_Fish_Manager");

            if (!pdfFolder.exists()) {
                // mkdir creates only the last level, which is enough because the public Downloads
                // folder already exists.
                pdfFolder.mkdir();
            }
            pdfFile = new File(pdfFolder, "Transactions_Report_" + FormHelper.buildFileKey() + ".pdf");
        }
    }

    /**
     * Adds the report logo centered, then re-adds currentParagraph, so it should follow a method
     * that set that paragraph; otherwise the second add fails after the image is already placed.
     */
    public void addLogo() {
        try {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.logo_report);
            Bitmap bitmap = bitmapDrawable.getBitmap();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 is ignored; the bytes only serve to build
            // an iText Image.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            Image stamp = Image.getInstance(stream.toByteArray());
            stamp.setAlignment(Image.MIDDLE);
            document.add(stamp);
            document.add(currentParagraph);
        } catch (Exception e) {
            Log.e("addParagraph", e.toString());
        }
    }

    /**
     * Chooses the branch by whichever destination createOutputFile set; if neither is set, nothing
     * happens. Call it after close() so the viewer reads a finished PDF.
     */
    public void openReport(Activity activity) {

        if (pdfFile != null) {
            // Below API 29 a missing file usually means the FileOutputStream could not be created,
            // which is why the message points to storage permission.
            if (!pdfFile.exists()) {
                Toast.makeText(activity.getApplicationContext(), "No file found! Check if the app is granted storage permission under device settings!", Toast.LENGTH_LONG).show();
                return;
            }
            // The authority is the package name plus ".provider" and must match the provider
            // declared in the manifest, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", pdfFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the external viewer read the content URI without permissions of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");

            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                showReportDialog(activity);
            }
        } else if (outputUri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(outputUri, "application/pdf");
            try {
                activity.startActivity(intent);
                try {
                    // The stream is closed in both the success and the fallback path.
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (ActivityNotFoundException e) {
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
     * Centers the given paragraph and nests it in currentParagraph; currentParagraph must already
     * exist, as addTitle ensures by creating it first.
     */
    public void addElement(Paragraph pdfParagraph) {
        pdfParagraph.setAlignment(Element.ALIGN_CENTER);
        currentParagraph.add(pdfParagraph);
    }

    /**
     * Replaces currentParagraph with a left-aligned section heading, 5pt above and below, and adds
     * it at once.
     */
    public void addParagraph(String text) {
        try {
            currentParagraph = new Paragraph(text, sectionFont);
            currentParagraph.setSpacingBefore(5f);
            currentParagraph.setSpacingAfter(5f);
            currentParagraph.setAlignment(Element.ALIGN_LEFT);
            document.add(currentParagraph);
        } catch (Exception e) {
            Log.e("addParagraph", e.toString());
        }
    }

    /**
     * Writes the PDF metadata fields (title, subject, author), not visible page content.
     */
    public void setDocumentInfo(String title, String description, String author) {
        document.addTitle(title);
        document.addSubject(description);
        document.addAuthor(author);
    }

    public void createExpenseTable(String[] header, Cursor cursor) {
        try {
            // Relative widths over a total of 55: the date column gets 10/55, about 18% of the
            // page width, and the description column gets 20/55, about 36%. setWidths throws if
            // the header does not have exactly four entries; the catch then logs the error.
            float[] columnWidths = new float[]{10f, 20f, 10f, 15f};
            currentParagraph = new Paragraph();
            currentParagraph.setFont(sectionFont);
            // One column per header entry; the content array below has four entries, so a longer
            // header would index past it.
            PdfPTable table = new PdfPTable(header.length);
            table.setWidthPercentage(100f);
            table.setSpacingBefore(20f);
            table.setWidths(columnWidths);
            for (int i = 0; i < header.length; i++) {
                PdfPCell cell;
                String oneHead = header[i];
                cell = new PdfPCell(new Phrase(oneHead, bodyFont));
                cell.setPadding(4f);
                cell.setBackgroundColor(BaseColor.GREEN);
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                table.addCell(cell);
            }
            double total = 0;
            // Each cursor row becomes one table row in the order date, label, amount, details.
            while (cursor.moveToNext()) {
                ExpenseModel model = expenseAdapter.buildModelInstance(cursor);
                String reportLabel = null;
                double amount = 0;
                String typeName = model.getType();
                String details = model.getNotes();
                amount = model.getAmount();
                String date = model.getDate();
                // A null type makes the string switch throw, and the catch then logs it without
                // adding the table. An unknown type keeps a null label and the row's own amount,
                // date and notes.
                switch (typeName) {
                    case "OTHER":
                        // The pond's name follows when the expense is linked to a pond.
                        reportLabel = new StringBuilder().append(model.getName()).append(model.getPond() != null ? " (" + model.getPond().getName() + ")" : "").toString();
                        break;
                    case "CATEGORY":
                        // Quantity 3, category "Lime" and pond "P1" give "Lime [3]  (P1)"; the "]
                        // " plus " (" gives two spaces.
                        reportLabel = new StringBuilder().append(model.getExpenseCategory().getName()).append(" [")
                                .append(model.getQuantity()).append("] ")
                                .append(model.getPond() != null ? " (" + model.getPond().getName() + ")" : "")
                                .toString();
                        break;
                    case "FEEDS":
                        // Fallback label, kept only when the feed purchase has no pond.
                        reportLabel = model.getFeed().getFeedName().getName() + " (" + model.getFeed().getQuantity() + ")";
                        // Feed "Starter", pond "A" and quantity 10 give "Starter (A) (10)"; with
                        // no pond the label stays "Starter (10)".
                        reportLabel = model.getFeed().getPond() != null
                                ? model.getFeed().getFeedName().getName() + " (" + model.getFeed().getPond().getName() + ") "
                                + "(" + model.getFeed().getQuantity() + ")"
                                : reportLabel;
                        // Feed rows take price, date and description from the linked feed record
                        // rather than from the expense row.
                        amount = model.getFeed().getPrice();
                        date = model.getFeed().getDate();
                        details = model.getFeed().getDescription();
                        break;
                    case "FISH":
                        reportLabel = new StringBuilder().append(model.getFishAddition().getFishType().getName()).append(",  ")
                                .append(model.getFishAddition().getQuantity())
                                .append(" (").append(model.getFishAddition().getFishTypeStrain()).append(")").toString();
                        // Fish purchases likewise take cost, date and notes from the fish-addition
                        // record.
                        amount = model.getFishAddition().getTotalCost();
                        date = model.getFishAddition().getDate();
                        details = model.getFishAddition().getNotes();
                        break;
                }
                total += amount;
                final String[] content = new String[]{date, reportLabel,
                        FormHelper.formatCurrency(amount), details};
                for (int j = 0; j < header.length; j++) {
                    PdfPCell cell = new PdfPCell(new Phrase(content[j]));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setPadding(4f);
                    table.addCell(cell);
                }
            }
            // Stored so the net line, here or in a later report, can subtract it.
            expenseTotal = total;
            // Totals row: label over the date and description columns, then the amount
            PdfPCell cell = new PdfPCell(new Phrase("Total", bodyFont));
            // Colspans 2 + 1 + 1 fill exactly the four columns, so the total sits under the amount
            // column and the details column is blank.
            cell.setColspan(2);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setPadding(4f);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase("" + FormHelper.formatCurrency(total), bodyFont));
            cell.setColspan(1);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setPadding(4f);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase("", bodyFont));
            cell.setColspan(1);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setPadding(4f);
            table.addCell(cell);

            currentParagraph.add(table);
            document.add(currentParagraph);
            // Reached only on success. On an exception the catch below closes the cursor.
            FormHelper.closeCursor(cursor);

            // With incomes of 500 and expenses of 200 the line reads "Net:   " followed by the
            // formatted 300, right-aligned.
            if (!includeNet) {
                // ADD NET
                currentParagraph = new Paragraph("Net:   " + FormHelper.formatCurrency(incomeTotal - expenseTotal),
                        sectionFont);
                currentParagraph.setSpacingBefore(20f);
                currentParagraph.setSpacingAfter(10f);
                currentParagraph.setAlignment(Element.ALIGN_RIGHT);
                document.add(currentParagraph);
            }
        } catch (Exception e) {
            Log.e("createTable", e.toString());
            FormHelper.closeCursor(cursor);
        }
    }

    public void addFooter() {
        try {
            // Draws fixed footer text centered on x=110, 30pt above the bottom edge, with no
            // rotation, on the page that is current at call time only.
            ColumnText.showTextAligned(pdfWriter.getDirectContent(), Element.ALIGN_CENTER, new Phrase("www.publisher.example"),
                    110f, 30f, 0f);
        } catch (Exception e) {
            Log.e("addParagraph", e.toString());
        }
    }

    /**
     * Groups the title, subtitle and red date as centered children of one paragraph; the 30pt
     * spacing applies to the whole group.
     */
    public void addTitle(String title, String subtitle, String date) {
        try {
            currentParagraph = new Paragraph();
            addElement(new Paragraph(title, titleFont));
            addElement(new Paragraph(subtitle, bodyFont));
            addElement(new Paragraph("Date: " + date, dateFont));
            currentParagraph.setSpacingBefore(30f);
            document.add(currentParagraph);
        } catch (Exception e) {
            Log.e("addTitle", e.toString());
        }
    }

    /**
     * Same layout, width rules and totals row as the expense table, but it stores incomeTotal and
     * adds no net line.
     */
    public void createIncomeTable(String[] header, Cursor cursor) {
        try {
            float[] columnWidths = new float[]{10f, 20f, 10f, 15f};
            currentParagraph = new Paragraph();
            currentParagraph.setFont(sectionFont);
            PdfPTable table = new PdfPTable(header.length);
            table.setWidthPercentage(100f);
            table.setSpacingBefore(20f);
            table.setWidths(columnWidths);
            for (int i = 0; i < header.length; i++) {
                PdfPCell cell;
                String oneHead = header[i];
                cell = new PdfPCell(new Phrase(oneHead, bodyFont));
                cell.setPadding(4f);
                cell.setBackgroundColor(BaseColor.GREEN);
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                table.addCell(cell);
            }
            double total = 0;
            while (cursor.moveToNext()) {
                Income income = incomeAdapter.buildModelInstance(cursor);
                String label = "";
                double amount = income.getAmount();
                String details = income.getNotes();
                String date = income.getDate();
                // As in the expense table, a null type throws into the catch and an unknown type
                // leaves an empty label.
                switch (income.getType()) {
                    case "OTHER":
                        // The pond's name follows when the income is linked to a pond, matching
                        // the expense table.
                        label = new StringBuilder().append(income.getName()).append(income.getPond() != null ? " (" + income.getPond().getName() + ")" : "").toString();
                        break;
                    case "CATEGORY":
                        label = new StringBuilder().append(income.getIncomeCategory().getName()).append(" [")
                                .append(income.getQuantity()).append("] ")
                                .append(income.getPond() != null ? " (" + income.getPond().getName() + ")" : "")
                                .toString();
                        break;
                    case "FISH":
                        // Quantity 50 and weight 12.5 give "Fish sale [50 (12.5)]".
                        label = new StringBuilder().append("Fish sale [")
                                .append(income.getFishReduction().getQuantity())
                                .append(" (").append(income.getFishReduction().getWeight()).append(")]").toString();
                        // The price and date come from the fish-reduction record, while the
                        // details stay the income's own notes.
                        amount = income.getFishReduction().getPrice();
                        date = income.getFishReduction().getDate();
                        break;
                }
                total += amount;
                final String[] content = new String[]{date, label, FormHelper.formatCurrency(amount), details};
                for (int j = 0; j < header.length; j++) {
                    PdfPCell cell = new PdfPCell(new Phrase(content[j]));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setPadding(4f);
                    table.addCell(cell);
                }
            }
            // Must be set before createExpenseTable runs for the net line to use it.
            incomeTotal = total;
            // Totals row: label over the date and description columns, then the amount
            PdfPCell cell = new PdfPCell(new Phrase("Total", bodyFont));
            cell.setColspan(2);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setPadding(4f);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase("" + FormHelper.formatCurrency(total), bodyFont));
            cell.setColspan(1);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setPadding(4f);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase("", bodyFont));
            cell.setColspan(1);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setPadding(4f);
            table.addCell(cell);

            currentParagraph.add(table);
            document.add(currentParagraph);
            FormHelper.closeCursor(cursor);
        } catch (Exception e) {
            Log.e("createTable", e.toString());
        }
    }

    public void close() {
        // Finishes the PDF; openReport should come after this so the viewer gets a complete file.
        document.close();
    }

    /**
     * Any failure here is only logged, leaving document or pdfWriter unusable for the later add
     * calls.
     */
    public void generate() {
        createOutputFile();
        try {
            document = new Document(PageSize.A4);
            PageLabelRenderer event = new PageLabelRenderer();
            // Writes to the MediaStore stream on API 29 and above and to a new FileOutputStream on
            // older versions; an unwritable file throws here and is logged.
            pdfWriter = Build.VERSION.SDK_INT >= 29
                    ? PdfWriter.getInstance(document, outputStream)
                    : PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
            // Registered before open() so the page event sees every page.
            pdfWriter.setPageEvent(event);
            document.open();
        } catch (Exception e) {
            Log.e("createFile", e.toString());
        }
    }

    public void newPage() {
        // Later content starts on a fresh page.
        document.newPage();
    }
}
