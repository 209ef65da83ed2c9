/*
 * Robolectric tests for the report screens. Each test stores incomes, expenses, feeds, fish
 * records or tasks through the adapter singletons, and sites and ponds through Farm. It starts a
 * report and reads what it shows: TextViews, TableLayout rows joined by "|", chart entries, and
 * the text of the PDF the print item writes into MediaStoreFake. Records dated TODAY fall in the
 * reported period, while older ones are expected to be left out. The toolbar spinner narrows
 * figures to one site. Feed and fish addition reports open only after WalletApplication records a
 * one-time purchase.
 */
package com.zallevex.fish_manager.ui.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.navigation.NavigationView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import com.zallevex.fish_manager.app.model.FeedReduction;
import com.zallevex.fish_manager.db.adapter.DatabaseAdapter;
import com.zallevex.fish_manager.db.adapter.ExpenseAdapter;
import com.zallevex.fish_manager.db.adapter.FeedAdapter;
import com.zallevex.fish_manager.db.adapter.FeedNameAdapter;
import com.zallevex.fish_manager.db.adapter.FishAdditionAdapter;
import com.zallevex.fish_manager.db.adapter.FishReductionAdapter;
import com.zallevex.fish_manager.db.adapter.FishTypeAdapter;
import com.zallevex.fish_manager.db.adapter.IncomeAdapter;
import com.zallevex.fish_manager.db.adapter.ReducedFeedsAdapter;
import com.zallevex.fish_manager.db.adapter.TaskAdapter;
import com.zallevex.fish_manager.testing.Farm;
import com.zallevex.fish_manager.testing.MediaStoreFake;
import com.zallevex.fish_manager.testing.Ui;
import com.zallevex.fish_manager.ui.home.HomeActivity;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.base.core.model.FeedNameModel;
import app.model.TaskModel;
import app.model.ExpenseModel;
import app.model.FeedModel;
import app.model.FishAddition;
import app.model.FishReduction;
import app.model.FishType;
import app.model.Income;
import app.model.PondModel;
import app.model.SiteModel;

/**
 * The report screens, each started as the app starts it and read as a user reads it, on records
 * saved through the adapters.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * Joda LocalDate.toString gives the ISO year-month-day form, so substring(5) yields the
     * month-day text the fish sheet rows show.
     */
    private static final String TODAY = new LocalDate().toString();

    private static <T extends Activity> T start(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // setup takes the activity to resumed; the idle call that follows lets work posted during
        // startup finish before the views are read.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Ui.idle();
        return activity;
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Each row of a table as its cells' texts joined with "|". */
    private static List<String> rows(Activity a, int tableId) {
        // Each child must be a TableRow of TextViews. For example, cells "Type", "Added" and
        // "Reduced" become "Type|Added|Reduced".
        TableLayout table = a.findViewById(tableId);
        List<String> rows = new ArrayList<>();
        for (int r = 0; r < table.getChildCount(); r++) {
            ViewGroup row = (TableRow) table.getChildAt(r);
            StringBuilder cells = new StringBuilder();
            for (int c = 0; c < row.getChildCount(); c++) {
                // The separator goes only before the second and later cells, so a single-cell row
                // has no "|".
                cells.append(c == 0 ? "" : "|").append(((TextView) row.getChildAt(c)).getText());
            }
            rows.add(cells.toString());
        }
        return rows;
    }

    private static void pickSite(Activity a, int position) {
        ((Spinner) a.findViewById(R.id.toolbar_spinner)).setSelection(position);
        Ui.idle();
    }

    /** Grants storage, as a user does at the system prompt, and clicks the PDF item. */
    private static MediaStoreFake printPdf(Activity a) {
        // The returned store holds what the report writes; tests read the written PDF from it with
        // lastPdfText.
        MediaStoreFake store = MediaStoreFake.install();
        Application app = RuntimeEnvironment.getApplication();
        // Granting both storage permissions up front means no prompt blocks the write.
        // checkActivities(true) makes Robolectric fail when a started intent resolves to no
        // activity.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(app).checkActivities(true);
        shadowOf(a).clickMenuItem(R.id.print_pdf);
        return store;
    }

    private static void income(double amount, String type, String date, SiteModel site) {
        Income income = new Income();
        // The double amount is concatenated, so 300 gives the name "Sale 300.0", as the balance
        // sheet rows expect.
        income.setName("Sale " + amount);
        income.setType(type);
        income.setAmount(amount);
        income.setDate(date);
        income.setNotes("");
        // A null site stores the record as not site-specific, which the line chart test uses for
        // farm-wide figures.
        income.setSpecificToSite(site == null ? "NO" : "YES");
        income.setSite(site);
        income.setSpecificToPond("NO");
        IncomeAdapter.getInstance().addRecord(income, DatabaseAdapter.UpdateMethod.insert);
    }

    private static void expense(double amount, String name, String date, SiteModel site) {
        ExpenseModel expense = new ExpenseModel();
        expense.setAmount(amount);
        expense.setName(name);
        expense.setDate(date);
        expense.setNotes("");
        // Expenses are stored with the type OTHER, and the tests tell them apart by name.
        expense.setType("OTHER");
        expense.setSpecificToSite(site == null ? "NO" : "YES");
        expense.setSite(site);
        expense.setSpecificToPond("NO");
        ExpenseAdapter.getInstance().addRecord(expense, DatabaseAdapter.UpdateMethod.insert);
    }

    private static FishType fishType(String name) {
        FishType type = new FishType();
        type.setName(name);
        FishTypeAdapter.getInstance().addRecord(type, DatabaseAdapter.UpdateMethod.insert);
        return type;
    }

    /** A reduction as the form saves it, in a pond and so in its site. */
    private static FishReduction reduction(String reason, int quantity, double price, PondModel pond) {
        // The reduction is dated TODAY and takes its site from the pond, so site filters and pond
        // names both apply to it.
        FishReduction reduction = new FishReduction();
        reduction.setDate(TODAY);
        reduction.setSite(pond.getSite());
        reduction.setPond(pond);
        reduction.setType(reason);
        reduction.setQuantity(quantity);
        reduction.setPrice(price);
        reduction.setNotes("");
        FishReductionAdapter.getInstance().addRecord(reduction, DatabaseAdapter.UpdateMethod.insert);
        return reduction;
    }

    @Test
    public void drawerOpensReportsAndFishReductionsOpensAfterTheAdStandInLoadsNone() {
        HomeActivity home = start(HomeActivity.class);
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // The drawer's reports item must start ReportActivity; the test then starts that screen
        // itself.
        drawer.getMenu().performIdentifierAction(R.id.nav_reports, 0);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), opened.getComponent().getClassName());

        ReportActivity reports = start(ReportActivity.class);
        // Ads are on here, yet the fish reductions and tasks buttons still start their reports.
        assertTrue(WalletApplication.areAdsEnabled());
        reports.findViewById(R.id.btn_fish_reductions).performClick();
        assertEquals(FishReductionsReportActivity.class.getName(),
                shadowOf(reports).getNextStartedActivity().getComponent().getClassName());
        reports.findViewById(R.id.btn_tasks).performClick();
        assertEquals(TasksReportActivity.class.getName(),
                shadowOf(reports).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedsAndFishSheetOpenOnlyWhenPaid() {
        ReportActivity reports = start(ReportActivity.class);
        // Without a purchase each of these buttons shows the premium dialog and starts nothing.
        // Each dialog is dismissed before the next click.
        for (int button : new int[]{R.id.btn_feeds, R.id.btn_fish_additions}) {
            reports.findViewById(button).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals(reports.getString(R.string.title_premium_feature), shadowOf(dialog).getTitle().toString());
            assertNull(shadowOf(reports).getNextStartedActivity());
            dialog.dismiss();
        }
        // Once the purchase status is true, the same buttons start their reports.
        WalletApplication.setOneTimePurchaseStatus(true);
        reports.findViewById(R.id.btn_feeds).performClick();
        assertEquals(FeedsReportActivity.class.getName(),
                shadowOf(reports).getNextStartedActivity().getComponent().getClassName());
        reports.findViewById(R.id.btn_fish_additions).performClick();
        assertEquals(FishSheetActivity.class.getName(),
                shadowOf(reports).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void transactionsShowTotalsForAllSitesAndOneSiteAndWriteThePdf() throws Exception {
        SiteModel north = Farm.site("North");
        SiteModel south = Farm.site("South");
        income(500, "OTHER", TODAY, north);
        income(100, "OTHER", TODAY, south);
        // This income carries an old date, so it must stay out of both the totals and the PDF.
        income(999, "OTHER", "2001-01-01", north);
        expense(800, "Nets", TODAY, north);

        TransactionsReportActivity report = start(TransactionsReportActivity.class);
        // Today's incomes are 500 + 100 = 600, expenses are 800, and net worth is 600 - 800 =
        // -200. The pie slices carry the same 600 and 800.
        assertEquals("$600.00", text(report, R.id.total_assets));
        assertEquals("$800.00", text(report, R.id.total_liabilities));
        assertEquals("-$200.00", text(report, R.id.net_worth));
        List<PieEntry> slices = ((PieChart) report.findViewById(R.id.pie_chart)).getData().getDataSet().getEntries();
        assertEquals(600f, slices.get(0).getValue(), 0.001f);
        assertEquals(800f, slices.get(1).getValue(), 0.001f);

        pickSite(report, 1);
        // With North picked, assets are 500 against the same 800 expense, so net worth is 500 -
        // 800 = -300.
        assertEquals("$500.00", text(report, R.id.total_assets));
        assertEquals("-$300.00", text(report, R.id.net_worth));

        // The PDF follows the picked site and names it, lists the Nets expense, and leaves out the
        // old 999 income.
        String pdf = printPdf(report).lastPdfText();
        assertTrue(pdf, pdf.contains("Site: North"));
        assertTrue(pdf, pdf.contains("Nets"));
        assertFalse(pdf, pdf.contains("999"));
    }

    @Test
    public void balanceSheetListsIncomeAndExpenseByKindWithTheNet() throws Exception {
        SiteModel north = Farm.site("North");
        income(300, "OTHER", TODAY, north);
        // A sale books its income too, as the fish reduction form does.
        Income sale = new Income();
        // The sale ties its income to a reduction of 5 fish, so the sheet can show the count.
        sale.setFishReduction(reduction("SOLD", 5, 250, Farm.pond(north, "Pond A")));
        sale.setType("FISH");
        sale.setAmount(250);
        sale.setDate(TODAY);
        sale.setNotes("");
        sale.setSpecificToSite("YES");
        sale.setSite(north);
        sale.setSpecificToPond("NO");
        IncomeAdapter.getInstance().addRecord(sale, DatabaseAdapter.UpdateMethod.insert);
        expense(120, "Nets", TODAY, north);

        BalanceSheetActivity sheet = start(BalanceSheetActivity.class);
        // Assets are 250 + 300 = 550, liabilities are 120, and the net is 550 - 120 = 430. The
        // fish sale row shows its 5 fish in brackets.
        assertEquals(List.of("Fish sales (5)|$250.00", "Sale 300.0|$300.00", "Total|$550.00"), rows(sheet, R.id.table_assets));
        assertEquals(List.of("Nets|$120.00", "Total|$120.00"), rows(sheet, R.id.table_liabilities));
        assertEquals("$430.00", text(sheet, R.id.total_liability_and_equity));

        String pdf = printPdf(sheet).lastPdfText();
        assertTrue(pdf, pdf.contains("Fish sale [5") && pdf.contains("Sale 300.0") && pdf.contains("Nets"));
        // The PDF prints the net with three spaces after "Net:".
        assertTrue(pdf, pdf.contains("Net:   $430.00"));
    }

    @Test
    public void lineChartHoldsTheMonthsIncomeAndExpense() {
        // Neither record belongs to a site, so the chart counts them farm-wide.
        income(600, "OTHER", TODAY, null);
        expense(800, "Nets", TODAY, null);

        LineChartActivity chart = start(LineChartActivity.class);
        LineChart lines = chart.findViewById(R.id.line_chart);
        // Data set 0 holds incomes and data set 1 holds expenses. Their last entries are the
        // current month, where today's 600 and 800 land.
        LineDataSet incomes = lines.getData().getDataSets().get(0);
        LineDataSet expenses = lines.getData().getDataSets().get(1);
        assertEquals("Incomes", incomes.getLabel());
        Entry month = incomes.getEntries().get(incomes.getEntries().size() - 1);
        assertEquals(600f, month.getY(), 0.001f);
        assertEquals(800f, expenses.getEntries().get(expenses.getEntries().size() - 1).getY(), 0.001f);
    }

    @Test
    public void feedsReportSumsBoughtAgainstUsedAndItsPdfHoldsTheRows() throws Exception {
        SiteModel north = Farm.site("North");
        FeedNameModel pellets = new FeedNameModel();
        pellets.setName("Pellets");
        FeedNameAdapter.getInstance().addRecord(pellets, DatabaseAdapter.UpdateMethod.insert);
        FeedModel bought = new FeedModel();
        bought.setFeedName(pellets);
        bought.setPrice(75);
        // 50 units are bought and 20 are used, which the table shows as the floats 50.0 and 20.0
        // under a header row.
        bought.setQuantity(50);
        bought.setDate(TODAY);
        bought.setDescription("first bags");
        bought.setSpecificToSite("YES");
        bought.setSite(north);
        bought.setSpecificToPond("NO");
        FeedAdapter.getInstance().addRecord(bought, DatabaseAdapter.UpdateMethod.insert);
        FeedReduction used = new FeedReduction();
        used.setFeedName(pellets);
        used.setQuantity(20);
        used.setRemark("CONSUMED");
        used.setDate(TODAY);
        used.setDescription("morning feed");
        used.setSpecificToSite("YES");
        used.setSite(north);
        used.setSpecificToPond("NO");
        ReducedFeedsAdapter.getInstance().addRecord(used, DatabaseAdapter.UpdateMethod.insert);

        FeedsReportActivity report = start(FeedsReportActivity.class);
        assertEquals(List.of("Type|Added|Reduced", "Pellets|50.0|20.0"), rows(report, R.id.table_records));

        String pdf = printPdf(report).lastPdfText();
        // The PDF row joins the same values with spaces, and the purchase and usage descriptions
        // appear beside it.
        assertTrue(pdf, pdf.contains("Pellets 50.0 20.0"));
        assertTrue(pdf, pdf.contains("first bags"));
        assertTrue(pdf, pdf.contains("morning feed"));
    }

    @Test
    public void fishSheetTotalsTheStockingAndItsPdfHoldsTheRows() throws Exception {
        SiteModel north = Farm.site("North");
        FishAddition stocked = new FishAddition();
        stocked.setDate(TODAY);
        stocked.setSite(north);
        stocked.setFishType(fishType("Tilapia"));
        stocked.setFishTypeStrain("");
        stocked.setQuantity(100);
        // The total cost is stored as given and is not computed here; 100 fish at 2.5 each matches
        // the 250.
        stocked.setCostPerFish(2.5);
        stocked.setTotalCost(250);
        stocked.setNotes("fingerlings");
        FishAdditionAdapter.getInstance().addRecord(stocked, DatabaseAdapter.UpdateMethod.insert);

        FishSheetActivity sheet = start(FishSheetActivity.class);
        List<String> rows = rows(sheet, R.id.table_assets);
        // A stocking row reads month-day, count and cost. The last row totals the count and the
        // cost.
        assertTrue(rows.toString(), rows.contains(TODAY.substring(5) + "|100|$250.00"));
        assertEquals("Total|100|$250.00", rows.get(rows.size() - 1));

        String pdf = printPdf(sheet).lastPdfText();
        assertTrue(pdf, pdf.contains("Tilapia") && pdf.contains("fingerlings") && pdf.contains("$250.00"));
    }

    @Test
    public void fishReductionsCountPerReason() throws Exception {
        PondModel pond = Farm.pond(Farm.site("North"), "Pond A");
        // Sold is 5 and Death is 3 + 2 = 5. Every reason gets a row, even with a zero count, and
        // the total is 10.
        reduction("SOLD", 5, 250, pond);
        reduction("DEATH", 3, 0, pond);
        reduction("DEATH", 2, 0, pond);

        FishReductionsReportActivity report = start(FishReductionsReportActivity.class);
        assertEquals(List.of("Remark|Reduced", "Sold|5", "Consumed|0", "Death|5", "Lost|0", "Other|0", "Total|10"),
                rows(report, R.id.table_records));
        ((Spinner) report.findViewById(R.id.remarkSpinner)).setSelection(3);
        // Spinner position 3 narrows the table to Death, whose 5 is then also the total.
        Ui.idle();
        assertEquals(List.of("Remark|Reduced", "Death|5", "Total|5"), rows(report, R.id.table_records));

        String pdf = printPdf(report).lastPdfText();
        // The PDF follows the selected remark and leaves Sold out. Each reduction appears as date,
        // pond, reason and quantity, such as the Death of 3.
        assertTrue(pdf, pdf.contains("Remark: Death") && pdf.contains("Death 5") && !pdf.contains("Sold"));
        assertTrue(pdf, pdf.contains(TODAY + " Pond A Death 3"));
    }

    @Test
    public void tasksReportListsThePeriodsTasksWithTheirSite() throws Exception {
        SiteModel north = Farm.site("North");
        // One task is dated today and one five months back; only today's falls in the reported
        // period.
        for (String[] task : new String[][]{{"Feed the ponds", TODAY}, {"Old task", new LocalDate().minusMonths(5).toString()}}) {
            TaskModel record = new TaskModel();
            record.setName(task[0]);
            record.setDate(task[1]);
            record.setSpecificToSite("YES");
            record.setSite(north);
            record.setSpecificToPond("NO");
            record.setNotes("");
            record.setPlanStatus("PLANNED");
            TaskAdapter.getInstance().addRecord(record, DatabaseAdapter.UpdateMethod.insert);
        }

        TasksReportActivity report = start(TasksReportActivity.class);
        List<String> rows = rows(report, R.id.table_records_reductions);
        // Two rows means the header and the single task in the period. Its last two cells are the
        // task name and its site.
        assertEquals(2, rows.size());
        assertTrue(rows.get(1), rows.get(1).endsWith("|Feed the ponds|North"));

        String pdf = printPdf(report).lastPdfText();
        // The PDF holds the same period's task and leaves out the older one.
        assertTrue(pdf, pdf.contains("Feed the ponds") && !pdf.contains("Old task"));
    }
}
