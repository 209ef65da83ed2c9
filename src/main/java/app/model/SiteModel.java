/*
 * Holds one site's name, location, establishment date and notes as text, each null until set, with
 * the id, uid and sync status inherited from Timestamps.
 */
package app.model;

public class SiteModel extends Timestamps {

    private String name;
    private String location;
    /**
     * Unparsed text; nothing checks its format.
     */
    private String dateEstablished;
    private String notes;

    public SiteModel() {}

    public String getDateEstablished() { return dateEstablished; }
    public void setDateEstablished(String dateEstablished) { this.dateEstablished = dateEstablished; }

    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getNotes() {
        return notes;
    }

}
