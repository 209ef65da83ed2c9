package app.model;

public class DetailRecord extends Timestamps {

    private String key;
    private String label;
    private String text;
    private String extra;
    private String summary;
    /**
     * Holds the passed SiteModel itself, not a copy, so later changes to that object show
     * through getDetail.
     */
    private SiteModel detail;
    private String note;
    /**
     * Null until setParent is called. The PondModel object is shared, not copied, and nothing here
     * checks it.
     */
    private PondModel parent;

    public DetailRecord() {}

    public void setParent(PondModel parent) { this.parent = parent; }
    public void setDetail(SiteModel detail) { this.detail = detail; }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }

    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }

    public void setNote(String note) {
        this.note = note;
    }

    public PondModel getParent() {
        return parent;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public SiteModel getDetail() {
        return detail;
    }

    public String getNote() {
        return note;
    }

    public String getSummary() {
        return summary;
    }

}
