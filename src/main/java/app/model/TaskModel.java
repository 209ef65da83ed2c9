package app.model;

public class TaskModel extends Timestamps {

    private String name;
    private String planStatus;
    private String date;
    private String notes;
    private String specificToSite;
    /**
     * Holds the passed SiteModel itself, not a copy, so later changes to that object show
     * through getSite.
     */
    private SiteModel site;
    private String specificToPond;
    /**
     * Null until setPond is called. The PondModel object is shared, not copied, and nothing here
     * checks it.
     */
    private PondModel pond;

    public TaskModel() {}

    public void setPond(PondModel pond) { this.pond = pond; }
    public void setSite(SiteModel site) { this.site = site; }

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getNotes() { return notes; }
    public void setNotes(String notes) { this.notes = notes; }

    public String getPlanStatus() { return planStatus; }
    public void setPlanStatus(String planStatus) { this.planStatus = planStatus; }

    public void setSpecificToPond(String specificToPond) {
        this.specificToPond = specificToPond;
    }

    public PondModel getPond() {
        return pond;
    }

    public void setSpecificToSite(String specificToSite) {
        this.specificToSite = specificToSite;
    }

    public SiteModel getSite() {
        return site;
    }

    public String getSpecificToPond() {
        return specificToPond;
    }

    public String getSpecificToSite() {
        return specificToSite;
    }

}
