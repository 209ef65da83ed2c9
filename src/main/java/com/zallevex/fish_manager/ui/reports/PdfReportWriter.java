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

import c.g.b.J;
import c.g.b.K;
import c.g.b.L;
import c.g.b.e_2;
import c.g.b.k;
import c.g.b.m;
import c.g.b.q;
import c.g.b.u;
import c.g.b.f.Qa;
import c.g.b.f.Ua;
import c.g.b.f.l;
import c.g.b.f.yb;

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

/**
 * Builds the fish addition report as a PDF. Call createFile first so document, writer and the
 * output exist. Then call the add methods, then closeDocument, then openReport. Most methods log
 * and swallow their exceptions instead of throwing.
 */
public class PdfReportWriter
{
    private k document;
    private K paragraph;
    private q titleFont = new q(q.a_2.TIMES_ROMAN, 20f, 1);
    private q tableFont = new q(q.a_2.TIMES_ROMAN, 15f, 1);
    private q headingFont = new q(q.a_2.TIMES_ROMAN, 17f, 1);
    private q captionFont = new q(q.a_2.TIMES_ROMAN, 14f, 1);
    private q dateFont = new q(q.a_2.TIMES_ROMAN, 20f, 1, e_2.f);
    private Context context;
    yb writer;
    /**
     * Only one output target is set. Before Android 10 it is outputFile; from Android 10 it is
     * outputUri and outputStream. openReport picks its sharing path by which of the two fields is
     * non-null.
     */
    private File outputFile;
    FishAdditionAdapter adapter = FishAdditionAdapter.getInstance();
    Uri outputUri;
    OutputStream outputStream;

    public PdfReportWriter(Context context) {
        this.context = context;
    }

    private void showReportGeneratedDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.title_report_generated));
        builder.setMessage(FormHelper.fromHtmlText(activity.getString(R.string.message_report_generated)));
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.okay, new DialogCancelListener4(this));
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
            valuesPDF.put(MediaStore.MediaColumns.DISPLAY_NAME, "Fish_Addition_Report_"+FormHelper.buildFileKey()+".pdf");
            valuesPDF.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
            valuesPDF.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + File.separator + "My_Fish_Manager");
            // If insert returns null, requireNonNull throws NullPointerException. This catch does
            // not handle it, so it propagates out of createFile.
            outputUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, valuesPDF);
            try {
                outputStream = resolver.openOutputStream(Objects.requireNonNull(outputUri));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        else
        {
            File folderReports = new File(
                    Environment.getExternalStoragePublicDirectory
                            (Environment.DIRECTORY_DOWNLOADS).toString(), "My_Fish_Manager");
            // mkdir creates only the last folder level, so the public Downloads folder must
            // already exist.
            if (!folderReports.exists()) {
                folderReports.mkdir();
            }
            outputFile = new File(folderReports, "Fish_Addition_Report_"+FormHelper.buildFileKey()+".pdf");
        }
    }

    /**
     * Adds the logo as a PNG image, then re-adds the current paragraph. An earlier add call must
     * have set paragraph.
     */
    public void addLogo() {
        try {
            Drawable drawable = context.getResources().getDrawable(R.drawable.logo_report);
            // The cast requires logo_report to be a bitmap drawable. Anything else throws
            // ClassCastException, which is logged, and the logo is skipped.
            Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            u image = u.a(stream.toByteArray());
            image.d(1);
            document.a((m) image);
            document.a(paragraph);
        } catch (Exception e) {
            Log.e("addParagraph", e.toString());
        }
    }

    public void openReport(Activity activity) {
        // The file path is shared through the app's FileProvider authority, which is the package
        // name plus ".provider". The MediaStore path below passes its Uri directly.
        if (outputFile!=null) {
            if (outputFile.exists()) {
                Uri pdf = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider" , outputFile);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Without this grant the viewer app cannot read the content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(pdf, "application/pdf");

                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    showReportGeneratedDialog(activity);
                }
            } else {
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

    /**
     * Appends to the current paragraph, so a paragraph must already exist, as addTitle ensures.
     */
    public void addElement(K element) {
        element.e(1);
        paragraph.add(element);
    }

    public void addParagraph(String paragraphString) {
        try {
            // Replaces the current paragraph; later addElement calls go into this one.
            paragraph = new K(paragraphString, headingFont);
            paragraph.e(5f);
            paragraph.f(5f);
            paragraph.e(0);
            document.a(paragraph);
        } catch (Exception e) {
            Log.e("addParagraph",e.toString());
        }
    }

    public void setMetadata(String title, String company, String author) {
        document.c(title);
        document.b(company);
        document.a(author);
    }

    /**
     * data always holds seven values and columnWidths seven entries, so header must have seven
     * names. A longer header throws inside the row loop, and the table is then not added.
     */
    public void createTable(String[] header, Cursor dataResults) {
        try {
            float[] columnWidths = new float[]{10f, 10f, 7f, 10f, 10f, 10f, 20};
            paragraph = new K();
            paragraph.a(headingFont);
            Ua table = new Ua(header.length);
            table.d(100f);
            table.b(20f);
            table.a(columnWidths);
            for (String s : header) {
                Qa hcell = new Qa(new L(s, tableFont));
                hcell.m(4f);
                hcell.a(e_2.j);
                hcell.e(0);
                table.a(hcell);
            }
            // Totals run over every row. For example, quantities 5 and 3 give 8, and costs 12.5
            // and 7.5 give 20.0.
            int totalQuantity = 0;
            double totalAmount = 0;
            // An empty cursor still yields the header row and a totals row showing 0.
            while (dataResults.moveToNext()) {
                FishAddition model = adapter.buildModelInstance(dataResults);
                totalQuantity += model.getQuantity();
                totalAmount += model.getTotalCost();
                String[] data = new String[]{model.getFishType(),
                        model.getSite().getName(),
                        "" + model.getQuantity(),
                        "" + FormHelper.formatCurrency(model.getUnitPrice()),
                        "" + FormHelper.formatCurrency(model.getTotalCost()),
                        "" + model.getSupplier(),
                        model.getNotes()
                };
                // One cell per header column
                for (int i = 0; i < header.length; i++) {
                    Qa cell = new Qa(new L(data[i]));
                    cell.e(0);
                    cell.m(4f);
                    table.a(cell);
                }
            }
            // Totals row
            Qa totalsLabel = new Qa(new L("Total", tableFont));
            totalsLabel.d(2);
            totalsLabel.e(0);
            totalsLabel.m(4f);
            table.a(totalsLabel);
            Qa totalQuantityL = new Qa(new L("" + totalQuantity, tableFont));
            totalQuantityL.d(1);
            totalQuantityL.e(0);
            totalQuantityL.m(4f);
            table.a(totalQuantityL);
            Qa totalQuantityU = new Qa(new L("", tableFont));
            totalQuantityU.d(1);
            totalQuantityU.e(0);
            totalQuantityU.m(4f);
            table.a(totalQuantityU);
            Qa totalAmountL = new Qa(new L("" + FormHelper.formatCurrency(totalAmount), tableFont));
            totalAmountL.d(1);
            totalAmountL.e(0);
            totalAmountL.m(4f);
            table.a(totalAmountL);
            Qa emptySupplier = new Qa(new L("", tableFont));
            emptySupplier.d(2);
            emptySupplier.e(0);
            emptySupplier.m(4f);
            table.a(emptySupplier);

            paragraph.add(table);
            document.a(paragraph);
            // Reached only when nothing above threw. On an exception the cursor is left open.
            FormHelper.closeCursor(dataResults);
        } catch (Exception e) {
            Log.e("createTable",e.toString());
        }
    }

    public void addWebsiteFooter() {
        try {
            // Uses writer, so createFile must have succeeded first.
            l.a(writer.n(), 1, new L("www.reportsoft.example"), 110f, 30f, 0f);
        } catch (Exception e) {
            Log.e("addParagraph", e.toString());
        }
    }

    /**
     * Title block of report name, company and date, each added through addElement into a fresh
     * paragraph.
     */
    public void addTitle(String reportName, String companyName, String date) {
        try {
            paragraph = new K();
            addElement(new K(reportName, titleFont));
            addElement(new K(companyName, tableFont));
            addElement(new K("Date: " + date, dateFont));
            paragraph.e(30f);
            document.a(paragraph);
        } catch (Exception e) {
            Log.e("addTitle",e.toString());
        }
    }

    public void closeDocument() {
        document.close();
    }

    @TargetApi(Build.VERSION_CODES.Q)
    public void createFile() {
        // This call sits outside the try, so its exceptions, such as a null MediaStore Uri, reach
        // the caller.
        createOutputFile();
        try {
            document = new k(J.k.B());
            PageLabelRenderer renderer = new PageLabelRenderer();
            // Repeats the SDK check from createOutputFile, so each branch uses the field that
            // branch set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                writer = yb.a(document, outputStream);
            }
            else
                writer = yb.a(document, new FileOutputStream(outputFile));
            writer.a(renderer);
            document.a();
        } catch (Exception e) {
            Log.e("createFile",e.toString());
        }
    }

}
