package app.model;

/**
 * Three free-text fields, each null until set. Nothing here checks their length or content.
 */
public class TitledRecord extends Timestamps {

    private String title;
    private String subtitle;
    private String body;

    public TitledRecord() {}

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getBody() { return body; }
    public void setBody(String body) { this.body = body; }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

}
