/*
 * Holds one use of feed in memory. The feed name, site and pond are shared references, the
 * quantity is a float starting at 0, and the remark, description, feeder and date are text.
 * Setters store all of these without checks.
 */
package com.zallevex.fish_manager.app.model;

import app.base.core.model.FeedNameModel;
import app.model.PondModel;
import app.model.SiteModel;
import app.model.Timestamps;

/**
 * Feed taken out of stock: a row of the reduced_feeds table.
 */
public class FeedReduction extends Timestamps {
    private FeedNameModel feedName;
    /**
     * A float keeps only about seven significant digits; nothing here checks it against the stock
     * bought in feed records.
     */
    private float quantity;
    /**
     * Remark and description are two separate free-text fields; nothing copies one into the other.
     */
    private String remark;
    private String date;
    private String description;
    private String fedBy;
    /**
     * The flag text and the site reference are set apart, and nothing keeps them in agreement; the
     * same holds for the pond pair.
     */
    private String specificToSite;
    private SiteModel site;
    private String specificToPond;
    private PondModel pond;

    public FeedNameModel getFeedName() { return feedName; }
    public void setFeedName(FeedNameModel feedName) { this.feedName = feedName; }

    public float getQuantity() { return quantity; }
    public void setQuantity(float quantity) { this.quantity = quantity; }

    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public String getFedBy() { return fedBy; }
    public void setFedBy(String fedBy) { this.fedBy = fedBy; }

    public String getSpecificToSite() { return specificToSite; }
    public void setSpecificToSite(String specificToSite) { this.specificToSite = specificToSite; }

    public SiteModel getSite() { return site; }
    public void setSite(SiteModel site) { this.site = site; }

    public String getSpecificToPond() { return specificToPond; }
    public void setSpecificToPond(String specificToPond) { this.specificToPond = specificToPond; }

    public PondModel getPond() { return pond; }
    public void setPond(PondModel pond) { this.pond = pond; }
}
