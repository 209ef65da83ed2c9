/*
 * Holds one feed purchase in memory. The feed name, site and pond are shared object references,
 * price is a double and quantity a float. Setters store values unchecked, with numbers at 0 and
 * the rest null until set.
 */
package app.model;

import app.base.core.model.FeedNameModel;

/**
 * A feed purchase: a row of the feeds table.
 */
public class FeedModel extends Timestamps {
    private FeedNameModel feedName;
    /**
     * Price and quantity are stored independently; nothing here derives a unit price or a total
     * from them.
     */
    private double price;
    private float quantity;
    /**
     * The date is unparsed text, so its format is whatever the caller wrote.
     */
    private String date;
    private String description;
    private String specificToSite;
    private SiteModel site;
    private String specificToPond;
    private PondModel pond;

    public FeedNameModel getFeedName() { return feedName; }
    public void setFeedName(FeedNameModel feedName) { this.feedName = feedName; }

    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }

    public float getQuantity() { return quantity; }
    public void setQuantity(float quantity) { this.quantity = quantity; }

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public String getSpecificToSite() { return specificToSite; }
    public void setSpecificToSite(String specificToSite) { this.specificToSite = specificToSite; }

    public SiteModel getSite() { return site; }
    public void setSite(SiteModel site) { this.site = site; }

    public String getSpecificToPond() { return specificToPond; }
    public void setSpecificToPond(String specificToPond) { this.specificToPond = specificToPond; }

    public PondModel getPond() { return pond; }
    public void setPond(PondModel pond) { this.pond = pond; }
}
