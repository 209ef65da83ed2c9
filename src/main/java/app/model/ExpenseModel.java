/*
 * Holds one expense in memory without checks. Each setter stores its value as given, so the linked
 * category, feed, site, pond and fish addition are shared references. Numbers start at 0 and the
 * other fields at null. The id, uid and sync status come from Timestamps, whose getUid makes a uid
 * the first time it is read without one.
 */
package app.model;

/**
 * An expense: a row of the expenses table.
 */
public class ExpenseModel extends Timestamps {
    /**
     * Nothing here ties amount to quantity; a total is whatever the caller sets, not a product of
     * the two.
     */
    private double amount;
    private String name;
    private String date;
    private String notes;
    private String type;
    private ExpenseCategory expenseCategory;
    private FeedModel feed;
    private String receiptNumber;
    /**
     * The text flag and the site reference are set separately and nothing keeps them consistent;
     * the same holds for the pond pair.
     */
    private String specificToSite;
    private SiteModel site;
    private String specificToPond;
    private PondModel pond;
    private FishAddition fishAddition;
    /**
     * A float keeps about seven significant digits: 1234567.8 is stored as 1234567.75.
     */
    private float quantity;

    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }

    public String getNotes() { return notes; }
    public void setNotes(String notes) { this.notes = notes; }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public ExpenseCategory getExpenseCategory() { return expenseCategory; }
    public void setExpenseCategory(ExpenseCategory expenseCategory) { this.expenseCategory = expenseCategory; }

    public FeedModel getFeed() { return feed; }
    public void setFeed(FeedModel feed) { this.feed = feed; }

    public String getReceiptNumber() { return receiptNumber; }
    public void setReceiptNumber(String receiptNumber) { this.receiptNumber = receiptNumber; }

    public String getSpecificToSite() { return specificToSite; }
    public void setSpecificToSite(String specificToSite) { this.specificToSite = specificToSite; }

    public SiteModel getSite() { return site; }
    public void setSite(SiteModel site) { this.site = site; }

    public String getSpecificToPond() { return specificToPond; }
    public void setSpecificToPond(String specificToPond) { this.specificToPond = specificToPond; }

    public PondModel getPond() { return pond; }
    public void setPond(PondModel pond) { this.pond = pond; }

    public FishAddition getFishAddition() { return fishAddition; }
    public void setFishAddition(FishAddition fishAddition) { this.fishAddition = fishAddition; }

    public float getQuantity() { return quantity; }
    public void setQuantity(float quantity) { this.quantity = quantity; }
}
