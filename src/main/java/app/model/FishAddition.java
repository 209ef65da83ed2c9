/*
 * Holds one stocking event in memory. The site, pond and fish type are shared references, the
 * strain and notes are text, and the counts and costs are numbers that start at 0. Setters store
 * values as given.
 */
package app.model;

/**
 * Fish stocked into a pond: a row of the fish_additions table.
 */
public class FishAddition extends Timestamps {
    private String date;
    private SiteModel site;
    private PondModel pond;
    private FishType fishType;
    private String fishTypeStrain;
    /**
     * A whole number of fish, unlike the float quantities used for feed.
     */
    private int quantity;
    /**
     * Kept as a float average per fish; nothing multiplies it by quantity for a total weight.
     */
    private float avgStockingWeight;
    private double costPerFish;
    /**
     * Not computed from costPerFish and quantity: 200 fish at 1.5 each make 300 only if the caller
     * sets 300 here.
     */
    private double totalCost;
    private String notes;

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }

    public SiteModel getSite() { return site; }
    public void setSite(SiteModel site) { this.site = site; }

    public PondModel getPond() { return pond; }
    public void setPond(PondModel pond) { this.pond = pond; }

    public FishType getFishType() { return fishType; }
    public void setFishType(FishType fishType) { this.fishType = fishType; }

    public String getFishTypeStrain() { return fishTypeStrain; }
    public void setFishTypeStrain(String fishTypeStrain) { this.fishTypeStrain = fishTypeStrain; }

    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }

    public float getAvgStockingWeight() { return avgStockingWeight; }
    public void setAvgStockingWeight(float avgStockingWeight) { this.avgStockingWeight = avgStockingWeight; }

    public double getCostPerFish() { return costPerFish; }
    public void setCostPerFish(double costPerFish) { this.costPerFish = costPerFish; }

    public double getTotalCost() { return totalCost; }
    public void setTotalCost(double totalCost) { this.totalCost = totalCost; }

    public String getNotes() { return notes; }
    public void setNotes(String notes) { this.notes = notes; }
}
