package app.base.core.model;

import app.model.Timestamps;

/**
 * A feed name: a row of the feed_names table.
 */
public class FeedNameModel extends Timestamps {
    private String name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
