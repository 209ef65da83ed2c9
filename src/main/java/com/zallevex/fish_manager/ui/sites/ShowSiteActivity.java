/*
 * Displays one site, chosen by the "siteUid" intent extra, in a two-tab pager with an options menu
 * for a new pond, a PDF report, editing and deleting. onCreate binds the views and builds the
 * pager. onResume reloads the site from SiteAdapter each time, so the shared `site` field is set
 * only once a resume has found the row. A PDF export runs exportPdf, then an optional permission
 * request through requestStoragePermissions and onRequestPermissionsResult, and ends in
 * buildReport. buildReport reads `site` and that site's ponds.
 */
package com.zallevex.fish_manager.ui.sites;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import com.zallevex.fish_manager.db.adapter.PondAdapter;
import com.zallevex.fish_manager.db.adapter.SiteAdapter;
import com.zallevex.fish_manager.ui.passcode.PasscodeActivity;
import com.zallevex.fish_manager.ui.reports.PdfReportBuilder;
import com.google.android.material.tabs.TabLayout;

import app.model.SiteModel;
import app.util.FormHelper;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShowSiteActivity extends PasscodeActivity {

    /**
     * Request code given to requestPermissions, so onRequestPermissionsResult can tell this
     * request apart and pass any other code to super.
     */
    private static final int WRITE_STORAGE_PERMISSION = 200;

    @BindView(R.id.pager) ViewPager viewPager;
    @BindView(R.id.tab_layout) TabLayout tabLayout;

    final SiteAdapter siteAdapter = SiteAdapter.getInstance();
    PondAdapter pondAdapter = PondAdapter.getInstance();

    public SiteModel site = null;
    /**
     * Indexed by tab position: setTabIcons puts element 0 on tab 0 and element 1 on tab 1.
     */
    private int tabIcons[] = {R.drawable.ic_info, R.drawable.pond_icon};
    /**
     * Read once in onCreate; onResume uses it to look up the site row again.
     */
    String siteUid;
    private PdfReportBuilder reportBuilder;


    /**
     * The LinkedHashMap keeps insertion order, so the details table prints name, location, date
     * established and notes in that order. Appending "" turns each value into text, and a null
     * value becomes the text "null".
     */
    private Map<String, String> buildDetails(SiteModel siteModel) {
        Map<String, String> details = new LinkedHashMap<String, String>();
        details.put(getString(R.string.label_name), siteModel.getName() + "");
        details.put(getString(R.string.label_location), siteModel.getLocation() + "");
        details.put(getString(R.string.label_date_established), siteModel.getDateEstablished() + "");
        details.put(getString(R.string.card_notes), siteModel.getNotes() + "");


        return details;
    }


    // True when both storage permissions are denied
    private boolean hasStoragePermissions() {
        int permissionWriteExternal = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        int permissionReadExternal = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);

        return permissionWriteExternal != PackageManager.PERMISSION_GRANTED && permissionReadExternal != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Needs site to have been loaded in onResume, because the header, the details table and the
     * pond query all read from it.
     */
    private void buildReport() {
        // `site` stays null when no resume has found the row, so the report is dropped with a
        // toast instead of reading a missing model.
        if (site == null) {
            FormHelper.showToast(getString(R.string.nolonger_exists));
            return;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Farm name and location come from the default shared preferences, and the placeholder
        // texts print in the title when they are unset.
        String farm = sharedPreferences.getString(getString(R.string.exported_farm_name), "Set farm name under app settings!");
        String farm_location = sharedPreferences.getString(getString(R.string.exported_farm_location), "Set farm location under app settings!");
        reportBuilder = new PdfReportBuilder(this);
        // The builder's flag turns the page to landscape when true; this report is portrait.
        reportBuilder.useBoldFont = false;
        // The builder calls run in a fixed order: generate first, then document info and content,
        // then closeDocument before openReport.
        reportBuilder.generate();
        reportBuilder.setDocumentInfo("Site Report", "Site Report", "My Fish Manager");
        reportBuilder.addTitle(farm + "\n" + farm_location, "Site Report \n Site: " + site.getName(), FormHelper.getTodayDateTime());

        reportBuilder.addMapTable(new String[]{"Details", ""}, buildDetails(site));
        reportBuilder.addParagraph("");

        reportBuilder.addParagraph("Ponds");
        // Ponds are queried by the site's uid when the report is built, so the table lists the
        // ponds stored at that moment.
        reportBuilder.addPondTable(new String[]{"Name", "Constructed", "Type", "Length", "Width", "Depth", "Notes"}, pondAdapter.getAllBySite(site.getUid()));
        reportBuilder.addWebsiteFooter();
        reportBuilder.closeDocument();
        reportBuilder.openReport(this);
    }

    private void requestStoragePermissions() {
        // If the permissions are not granted
        if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Explain why the permissions are needed
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, READ_EXTERNAL_STORAGE)) {
                AlertDialog.Builder permissionDialogBuilder = new AlertDialog.Builder(this);
                permissionDialogBuilder.setCancelable(true);
                permissionDialogBuilder.setTitle(getString(R.string.permission_necessary));
                permissionDialogBuilder.setMessage(R.string.storage_permission_is_encessary_to_wrote_event);
                permissionDialogBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(ShowSiteActivity.this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, WRITE_STORAGE_PERMISSION);
                    }
                });
                AlertDialog alertDialog = permissionDialogBuilder.create();
                alertDialog.show();
                Log.e("", "permission denied, show dialog");
            } else {
                // Request the permissions without explanation
                ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, WRITE_STORAGE_PERMISSION);
            }
        } else {
            // Build the report
            buildReport();
        }
    }

    /**
     * Called from onResume, and only after the site row was found.
     */
    private void styleTabs() {
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.theme_primary));
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.bpDark_gray), ContextCompat.getColor(this, R.color.theme_primary));
        tabLayout.setTabIconTint(ContextCompat.getColorStateList(this, R.color.theme_primary));
    }


    private void setTabIcons() {
        // getTabAt needs at least two tabs to exist, which setupWithViewPager in onCreate creates
        // from the pager adapter, so this must run after that call.
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
    }

    /**
     * The confirm, cancel and on-show behaviour of the delete dialog sit in the three listener
     * classes, each of which receives this activity.
     */
    private void confirmDelete() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(getString(R.string.title_delete_site));
        dialogBuilder.setMessage(getString(R.string.message_delete_site));
        dialogBuilder.setCancelable(true);
        dialogBuilder.setPositiveButton(R.string.delete, new ShowSiteDeleteConfirmListener(this));
        dialogBuilder.setNegativeButton(R.string.cancel_add, new ShowSiteDeleteCancelListener(this));
        AlertDialog deleteDialog = dialogBuilder.create();
        deleteDialog.setOnShowListener(new ShowSiteDialogShowListener(this, this));
        deleteDialog.show();
    }


    /**
     * The site is queried again by its uid, so a site deleted in the meantime gives a toast
     * instead of opening the editor, which receives the uid as "siteUid".
     */
    public void editSite() {
        String siteUid = getIntent().getStringExtra("siteUid");
        Cursor cursor = siteAdapter.getSite(siteUid);
        if (cursor == null) {
            FormHelper.showToast(getString(R.string.nolonger_exists));
        } else {
            Intent copyIntent = new Intent(this, CreateSiteActivity.class);
            copyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            copyIntent.putExtra("siteUid", siteUid);
            FormHelper.closeCursor(cursor);
            startActivity(copyIntent);
        }
        FormHelper.closeCursor(cursor);
    }

    /**
     * Makes the same existence check as editSite, then opens the pond form with this site's uid so
     * the new pond is tied to this site.
     */
    public void newPond() {
        String siteUid = getIntent().getStringExtra("siteUid");
        Cursor cursor = siteAdapter.getSite(siteUid);
        if (cursor == null) {
            FormHelper.showToast(getString(R.string.nolonger_exists));
        } else {
            Intent copyIntent = new Intent(this, CreatePondActivity.class);
            copyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            copyIntent.putExtra("siteUid", siteUid);
            FormHelper.closeCursor(cursor);
            startActivity(copyIntent);
        }
        FormHelper.closeCursor(cursor);
    }

    public void exportPdf() {
        // While ads are enabled, export is blocked and the premium dialog is shown instead.
        if(WalletApplication.areAdsEnabled()){
            WalletApplication.showPremiumFeatureDialog(this);
        }else{
            FormHelper.showToast("Generating report ....");
            // hasStoragePermissions is true only when both permissions are denied, so the report
            // is built directly in every other case. For example, write granted and read denied
            // builds at once, while both denied goes to requestStoragePermissions.
            if (!hasStoragePermissions() || !hasStoragePermissions()) {
                buildReport();
            } else {
                requestStoragePermissions();
            }
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_site);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);


        setSupportActionBar(toolbar);

        siteUid = getIntent().getStringExtra("siteUid");

        // Build pager
        SiteDetailsPagerAdapter adapter = new SiteDetailsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // Set icons for the tabs
        setTabIcons();

    }

    /**
     * Loads the site on every resume, so an edit made from this screen shows in the title and the
     * PDF.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Toolbar toolbar = findViewById(R.id.toolbar);
        // When the cursor is null, `site` keeps its earlier value, which is null on the first
        // resume, and neither the title nor the tab styling is applied.
        Cursor cursor = siteAdapter.getSite(siteUid);

        if (cursor != null) {
            site = siteAdapter.buildModelInstance(cursor);
            this.styleTabs();
            toolbar.setTitle(site.getName());
        }
        FormHelper.closeCursor(cursor);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_site, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_new_pond:
                newPond();
                return true;
            case R.id.action_pdf:
                exportPdf();
                return true;
            case R.id.action_edit:
                editSite();
                return true;
            case R.id.action_delete_site:
                confirmDelete();
                return true;
            case android.R.id.home:
                // The toolbar's up arrow finishes with RESULT_CANCELED, while back uses the
                // default behaviour.
                setResult(RESULT_CANCELED);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case WRITE_STORAGE_PERMISSION: {
                boolean storaagePermissionGranted = false;
                // The request counts as granted only when both arrays are non-empty and every
                // result is granted. Empty arrays, as Android returns for an interrupted request,
                // count as denied.
                if (permissions.length > 0 && grantResults.length > 0) {
                    storaagePermissionGranted = true;
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            storaagePermissionGranted = false;
                            break;
                        }
                    }
                }
                if (storaagePermissionGranted) {
                    // Build report
                    buildReport();
                } else {
                    // Permission denied
                    finish();
                }
                break;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
