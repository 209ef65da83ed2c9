/*
 * Holds one removal of fish in memory. The site, pond and fish type are shared references, the
 * type, customer and notes are text, and quantity, weight and price are numbers starting at 0. All
 * are set without checks.
 */
package app.model;

/**
 * Fish taken out of a pond: a row of the fish_reductions table.
 */
public class FishReduction extends Timestamps {
    private String date;
    private SiteModel site;
    private PondModel pond;
    private FishType fishType;
    /**
     * Free text; nothing here limits it to a fixed set of values.
     */
    private String type;
    private int quantity;
    /**
     * A float weight next to an int count; the two are independent, so any average weight is left
     * to the caller.
     */
    private float weight;
    /**
     * Stored as given, not computed from quantity or weight here.
     */
    private double price;
    private String customerName;
    private String notes;

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }

    public SiteModel getSite() { return site; }
    public void setSite(SiteModel site) { this.site = site; }

    public PondModel getPond() { return pond; }
    public void setPond(PondModel pond) { this.pond = pond; }

    public FishType getFishType() { return fishType; }
    public void setFishType(FishType fishType) { this.fishType = fishType; }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }

    public float getWeight() { return weight; }
    public void setWeight(float weight) { this.weight = weight; }

    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }

    public String getCustomerName() { return customerName; }
    public void setCustomerName(String customerName) { this.customerName = customerName; }

    public String getNotes() { return notes; }
    public void setNotes(String notes) { this.notes = notes; }
}
