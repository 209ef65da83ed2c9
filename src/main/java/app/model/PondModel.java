/*
 * Holds one pond in memory. Its name, type, construction date and notes are text, its site is a
 * shared reference, and its size is three floats that start at 0. Setters store values unchecked.
 */
package app.model;

/**
 * A pond of a site: a row of the ponds table.
 */
public class PondModel extends Timestamps {
    private String name;
    private SiteModel site;
    private String type;
    /**
     * No area or volume is computed here; a 10 by 5 by 1.5 pond gives 75 only when the caller
     * multiplies the three.
     */
    private float length;
    private float width;
    private float depth;
    private String dateConstructed;
    private String notes;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public SiteModel getSite() { return site; }
    public void setSite(SiteModel site) { this.site = site; }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public float getLength() { return length; }
    public void setLength(float length) { this.length = length; }

    public float getWidth() { return width; }
    public void setWidth(float width) { this.width = width; }

    public float getDepth() { return depth; }
    public void setDepth(float depth) { this.depth = depth; }

    public String getDateConstructed() { return dateConstructed; }
    public void setDateConstructed(String dateConstructed) { this.dateConstructed = dateConstructed; }

    public String getNotes() { return notes; }
    public void setNotes(String notes) { this.notes = notes; }
}
