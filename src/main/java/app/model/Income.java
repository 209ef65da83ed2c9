/*
 * Holds one income in memory. The category, fish reduction, site and pond are shared references
 * and the rest are text or numbers. Setters store them without checks, with numbers at 0 and text
 * null until set. The id, uid and sync status come from Timestamps.
 */
package app.model;

/**
 * An income: a row of the income table.
 */
public class Income extends Timestamps {
    private String name;
    private String type;
    /**
     * A double, while quantity is a float; nothing here relates the two or computes amount from a
     * price.
     */
    private double amount;
    private String date;
    private IncomeCategory incomeCategory;
    private String notes;
    private String receiptNumber;
    /**
     * The linked reduction carries its own customer name and price; this record's customerName and
     * amount are separate, and nothing here copies or compares them.
     */
    private FishReduction fishReduction;
    /**
     * The flag text and site reference are set one by one and nothing makes them agree; the same
     * goes for the pond pair.
     */
    private String specificToSite;
    private SiteModel site;
    private String specificToPond;
    private PondModel pond;
    /**
     * A float holds about seven significant digits, so 1234567.8 comes back as 1234567.75.
     */
    private float quantity;
    private String customerName;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }

    public IncomeCategory getIncomeCategory() { return incomeCategory; }
    public void setIncomeCategory(IncomeCategory incomeCategory) { this.incomeCategory = incomeCategory; }

    public String getNotes() { return notes; }
    public void setNotes(String notes) { this.notes = notes; }

    public String getReceiptNumber() { return receiptNumber; }
    public void setReceiptNumber(String receiptNumber) { this.receiptNumber = receiptNumber; }

    public FishReduction getFishReduction() { return fishReduction; }
    public void setFishReduction(FishReduction fishReduction) { this.fishReduction = fishReduction; }

    public String getSpecificToSite() { return specificToSite; }
    public void setSpecificToSite(String specificToSite) { this.specificToSite = specificToSite; }

    public SiteModel getSite() { return site; }
    public void setSite(SiteModel site) { this.site = site; }

    public String getSpecificToPond() { return specificToPond; }
    public void setSpecificToPond(String specificToPond) { this.specificToPond = specificToPond; }

    public PondModel getPond() { return pond; }
    public void setPond(PondModel pond) { this.pond = pond; }

    public float getQuantity() { return quantity; }
    public void setQuantity(float quantity) { this.quantity = quantity; }

    public String getCustomerName() { return customerName; }
    public void setCustomerName(String customerName) { this.customerName = customerName; }
}
