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

import c.g.b.J;
import c.g.b.K;
import c.g.b.L;
import c.g.b.e_2;
import c.g.b.k;
import c.g.b.q;
import c.g.b.u;
import c.g.b.f.Qa;
import c.g.b.f.Ua;
import c.g.b.f.l;
import c.g.b.f.yb;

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

/**
 * Builds the transactions report. generate() assigns document and pdfWriter, so every other method
 * here needs it to have run first. The net line reads incomeTotal, so createIncomeTable must run
 * before createExpenseTable. With income 500 and expenses 200 the net shows 300, but in the
 * reverse order it would show -200.
 */
public class ReportPdfGenerator {
    private Context context;
    private k document;
    yb pdfWriter;
    OutputStream outputStream;
    private File pdfFile;
    private K currentParagraph;
    private q titleFont = new q(q.a_2.TIMES_ROMAN, 20f, 1);
    private q bodyFont = new q(q.a_2.TIMES_ROMAN, 15f, 1);
    private q sectionFont = new q(q.a_2.TIMES_ROMAN, 17f, 1);
    private q smallFont = new q(q.a_2.TIMES_ROMAN, 14f, 1);
    private q dateFont = new q(q.a_2.TIMES_ROMAN, 20f, 1, e_2.f);
    IncomeAdapter incomeAdapter = IncomeAdapter.getInstance();
    ExpenseAdapter expenseAdapter = ExpenseAdapter.getInstance();
    Uri outputUri;
    /**
     * Set only by the table builders, each to the sum of that table's rows.
     */
    double incomeTotal = 0;
    double expenseTotal = 0;
    // When false, the expense table is followed by the net (income minus expenses) line
    public boolean includeNet = false;
    public ReportPdfGenerator(Context context) {
        this.context = context;
    }

    private void showReportDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.title_report_generated));
        builder.setMessage(FormHelper.fromHtmlText(activity.getString(R.string.message_report_generated)));
        builder.setCancelable(true);
        builder.setPositiveButton(
                R.string.okay,
                new DialogCancelListener2(this));

        AlertDialog alertDialog = builder.create();

        alertDialog.setOnShowListener(new DialogShowListener2(this, activity));
        alertDialog.show();
    }

    /**
     * Only one target is set. On API 29+ it is outputUri plus outputStream; below that it is
     * pdfFile. openReport branches on which one is non-null.
     */
    private void createOutputFile() {
        final ContentValues values;
        if (Build.VERSION.SDK_INT >= 29) {
            ContentResolver resolver = context.getContentResolver();
            values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "Transactions_Report_" + FormHelper.buildFileKey() + ".pdf");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + File.separator + "My_Fish_Manager");
            // On API 29+ the MediaStore entry is created in Downloads/My_Fish_Manager, so no
            // storage permission is needed to write it.
            outputUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            try {
                outputStream = resolver.openOutputStream(Objects.requireNonNull(outputUri));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            File pdfFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString(), "My_Fish_Manager");

            // mkdir creates only the last folder and its result is ignored. If it fails, opening
            // the stream in generate() fails and is logged, and openReport then shows the "No file
            // found" toast.
            if (!pdfFolder.exists()) {
                pdfFolder.mkdir();
            }
            pdfFile = new File(pdfFolder, "Transactions_Report_" + FormHelper.buildFileKey() + ".pdf");
        }
    }

    public void addLogo() {
        try {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.logo_report);
            Bitmap bitmap = bitmapDrawable.getBitmap();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            u stamp = u.a(stream.toByteArray());
            stamp.d(1);
            document.a(stamp);
            document.a(currentParagraph);
        } catch (Exception e) {
            Log.e("addParagraph", e.toString());
        }
    }

    public void openReport(Activity activity) {

        if (pdfFile != null) {
            if (!pdfFile.exists()) {
                Toast.makeText(activity.getApplicationContext(), "No file found! Check if the app is granted storage permission under device settings!", Toast.LENGTH_LONG).show();
                return;
            }
            // The authority must match the FileProvider declared in the manifest, otherwise
            // getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", pdfFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the receiving viewer read a URI it does not own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");

            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app handles application/pdf, so the dialog is shown instead.
                showReportDialog(activity);
            }
        } else if (outputUri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(outputUri, "application/pdf");
            try {
                activity.startActivity(intent);
                // The MediaStore stream is closed on both the success and the no-viewer path. The
                // pre-29 path has no stream of its own to close here.
                try {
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
     * Expects currentParagraph to be non-null already; addTitle creates it before the first call.
     */
    public void addElement(K pdfParagraph) {
        pdfParagraph.e(1);
        currentParagraph.add(pdfParagraph);
    }

    public void addParagraph(String text) {
        try {
            currentParagraph = new K(text, sectionFont);
            currentParagraph.e(5f);
            currentParagraph.f(5f);
            currentParagraph.e(0);
            document.a(currentParagraph);
        } catch (Exception e) {
            Log.e("addParagraph", e.toString());
        }
    }

    /**
     * Not inside a try, so calling it before generate() throws.
     */
    public void setDocumentInfo(String title, String description, String author) {
        document.c(title);
        document.b(description);
        document.a(author);
    }

    /**
     * The header must have four entries. Each row builds four values and indexes them up to
     * header.length, so a longer header throws. The catch then logs and drops the whole table and
     * the net line. The totals row also spans 2+1+1 = 4 columns.
     */
    public void createExpenseTable(String[] header, Cursor cursor) {
        try {
            float[] columnWidths = new float[]{10f, 20f, 10f, 15f};
            currentParagraph = new K();
            currentParagraph.a(sectionFont);
            Ua table = new Ua(header.length);
            table.d(100f);
            table.b(20f);
            table.a(columnWidths);
            for (int i = 0; i < header.length; i++) {
                Qa cell;
                String oneHead = header[i];
                cell = new Qa(new L(oneHead, bodyFont));
                cell.m(4f);
                cell.a(e_2.j);
                cell.e(0);
                table.a(cell);
            }
            double total = 0;
            while (cursor.moveToNext()) {
                ExpenseModel model = expenseAdapter.buildModelInstance(cursor);
                String reportLabel = null;
                double amount = 0;
                String typeName = model.getType();
                String details = model.getDescription();
                amount = model.getAmount();
                String date = model.getDate();
                // A null type makes the String switch throw, which abandons the table through the
                // outer catch. An unlisted type leaves reportLabel null, with amount, date and
                // description taken from the expense itself.
                switch (typeName) {
                    case "OTHER":
                        // A linked label is preferred over the linked entity's name. Neither is
                        // shown when there is no linked entity.
                        reportLabel = new StringBuilder().append(model.getItemName()).append(model.getLinkedEntity() != null ? model.getLinkedLabel() != null ? " (" + model.getLinkedLabel().toString() + ")" : " (" + model.getLinkedEntity().getName() + ")" : "").toString();
                        break;
                    case "CATEGORY":
                        reportLabel = new StringBuilder().append(model.getCategory().getName()).append(" [")
                                .append(model.getCategoryItem()).append("] ")
                                .append(model.getLinkedEntity() != null ? model.getLinkedLabel() != null ? " (" + model.getLinkedLabel().toString() + ")" : " (" + model.getLinkedEntity().getName() + ")" : "")
                                .toString();
                        break;
                    case "FEEDS":
                        // Fallback label, kept only when the feed purchase has no linked entity.
                        reportLabel = model.getFeedPurchase().getFeed().getName() + " (" + model.getFeedPurchase().getQuantity() + ")";
                        reportLabel = model.getFeedPurchase().getLinkedEntity() != null
                                ? model.getLinkedLabel() != null
                                ? model.getFeedPurchase().getFeed().getName() + " (" + model.getLinkedLabel().toString() + ") "
                                + "(" + model.getFeedPurchase().getQuantity() + ")"
                                : model.getFeedPurchase().getFeed().getName() + " (" + model.getFeedPurchase().getLinkedEntity().getName() + ") "
                                + "(" + model.getFeedPurchase().getQuantity() + ")"
                                : reportLabel;
                        // Feed rows take amount, date and description from the feed purchase, not
                        // from the expense record.
                        amount = model.getFeedPurchase().getAmount();
                        date = model.getFeedPurchase().getDate();
                        details = model.getFeedPurchase().getDescription();
                        break;
                    case "FISH":
                        reportLabel = new StringBuilder().append(model.getFishPurchase().getFish().getName()).append(",  ")
                                .append(model.getFishPurchase().getQuantity().toString())
                                .append(" (").append(model.getFishPurchase().getUnit()).append(")").toString();
                        // Fish purchases likewise take amount, date and description from the
                        // purchase.
                        amount = model.getFishPurchase().getAmount();
                        date = model.getFishPurchase().getDate();
                        details = model.getFishPurchase().getDescription();
                        break;
                }
                total += amount;
                // Order must match the header: date, label, amount, description.
                final String[] content = new String[]{date, reportLabel,
                        FormHelper.formatCurrency(amount), details};
                for (int j = 0; j < header.length; j++) {
                    Qa cell = new Qa(new L(content[j]));
                    cell.e(0);
                    cell.m(4f);
                    table.a(cell);
                }
            }
            // Stored only after all rows succeed. An exception partway leaves the previous value
            // in place.
            expenseTotal = total;
            // Totals row: label over the date and description columns, then the amount
            Qa cell = new Qa(new L("Total", bodyFont));
            cell.d(2);
            cell.e(0);
            cell.m(4f);
            table.a(cell);
            cell = new Qa(new L("" + FormHelper.formatCurrency(total), bodyFont));
            cell.d(1);
            cell.e(0);
            cell.m(4f);
            table.a(cell);
            cell = new Qa(new L("", bodyFont));
            cell.d(1);
            cell.e(0);
            cell.m(4f);
            table.a(cell);

            currentParagraph.add(table);
            document.a(currentParagraph);
            // Reached only on success. On an exception the cursor is left open here.
            FormHelper.closeCursor(cursor);

            // The net uses whatever incomeTotal holds now. It is 0 if no income table was built on
            // this instance.
            if (!includeNet) {
                // ADD NET
                currentParagraph = new K("Net:   " + FormHelper.formatCurrency(incomeTotal - expenseTotal),
                        sectionFont);
                currentParagraph.e(20f);
                currentParagraph.f(10f);
                currentParagraph.e(2);
                document.a(currentParagraph);
            }
        } catch (Exception e) {
            Log.e("createTable", e.toString());
        }
    }

    public void addFooter() {
        try {
            l.a(pdfWriter.n(), 1, new L("www.publisher.example"),
                    110f, 30f, 0f);
        } catch (Exception e) {
            Log.e("addParagraph", e.toString());
        }
    }

    public void addTitle(String title, String subtitle, String date) {
        try {
            currentParagraph = new K();
            addElement(new K(title, titleFont));
            addElement(new K(subtitle, bodyFont));
            addElement(new K("Date: " + date, dateFont));
            currentParagraph.e(30f);
            document.a(currentParagraph);
        } catch (Exception e) {
            Log.e("addTitle", e.toString());
        }
    }

    /**
     * Same four-column contract as createExpenseTable. An unlisted type leaves the label empty
     * rather than null.
     */
    public void createIncomeTable(String[] header, Cursor cursor) {
        try {
            float[] columnWidths = new float[]{10f, 20f, 10f, 15f};
            currentParagraph = new K();
            currentParagraph.a(sectionFont);
            Ua table = new Ua(header.length);
            table.d(100f);
            table.b(20f);
            table.a(columnWidths);
            for (int i = 0; i < header.length; i++) {
                Qa cell;
                String oneHead = header[i];
                cell = new Qa(new L(oneHead, bodyFont));
                cell.m(4f);
                cell.a(e_2.j);
                cell.e(0);
                table.a(cell);
            }
            double total = 0;
            while (cursor.moveToNext()) {
                Income income = incomeAdapter.buildModelInstance(cursor);
                String label = "";
                double amount = income.getAmount();
                String details = income.getDescription();
                String date = income.getDate();
                switch (income.getType()) {
                    case "OTHER":
                        // A linked label wins over the linked entity's name, matching the expense
                        // table.
                        label = new StringBuilder().append(income.getItemName()).append(income.getLinkedEntity() != null ? income.getLinkedLabel() != null ? " (" + income.getLinkedLabel().toString() + ")" : " (" + income.getLinkedEntity().getName() + ")" : "").toString();
                        break;
                    case "CATEGORY":
                        label = new StringBuilder().append(income.getCategory().getName()).append(" [")
                                .append(income.getCategoryItem()).append("] ")
                                .append(income.getLinkedEntity() != null ? income.getLinkedLabel() != null ? " (" + income.getLinkedLabel().toString() + ")" : " (" + income.getLinkedEntity().getName() + ")" : "")
                                .toString();
                        break;
                    case "FISH":
                        label = new StringBuilder().append("Fish sale [")
                                .append(income.getFishSale().getQuantity().toString())
                                .append(" (").append(income.getFishSale().getUnit()).append(")]").toString();
                        // Fish sales take amount and date from the sale, but details keep the
                        // income's own description.
                        amount = income.getFishSale().getAmount();
                        date = income.getFishSale().getDate();
                        break;
                }
                total += amount;
                final String[] content = new String[]{date, label, FormHelper.formatCurrency(amount), details};
                for (int j = 0; j < header.length; j++) {
                    Qa cell = new Qa(new L(content[j]));
                    cell.e(0);
                    cell.m(4f);
                    table.a(cell);
                }
            }
            // Must be set before createExpenseTable runs, which reads it for the net line.
            incomeTotal = total;
            // Totals row: label over the date and description columns, then the amount
            Qa cell = new Qa(new L("Total", bodyFont));
            cell.d(2);
            cell.e(0);
            cell.m(4f);
            table.a(cell);
            cell = new Qa(new L("" + FormHelper.formatCurrency(total), bodyFont));
            cell.d(1);
            cell.e(0);
            cell.m(4f);
            table.a(cell);
            cell = new Qa(new L("", bodyFont));
            cell.d(1);
            cell.e(0);
            cell.m(4f);
            table.a(cell);

            currentParagraph.add(table);
            document.a(currentParagraph);
            FormHelper.closeCursor(cursor);
        } catch (Exception e) {
            Log.e("createTable", e.toString());
        }
    }

    public void close() {
        document.close();
    }

    /**
     * Any failure here is only logged, leaving document or pdfWriter null, so later calls on this
     * instance throw or log.
     */
    public void generate() {
        createOutputFile();
        try {
            document = new k(J.k);
            PageLabelRenderer event = new PageLabelRenderer();
            // Must use the same SDK check as createOutputFile. Only the matching target was
            // prepared, and the other is null.
            pdfWriter = Build.VERSION.SDK_INT >= 29
                    ? yb.a(document, outputStream)
                    : yb.a(document, new FileOutputStream(pdfFile));
            pdfWriter.a(event);
            document.a();
        } catch (Exception e) {
            Log.e("createFile", e.toString());
        }
    }

    public void newPage() {
        document.b();
    }
}
